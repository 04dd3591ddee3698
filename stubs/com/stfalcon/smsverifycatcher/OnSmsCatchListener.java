// Stand-in for stfalcon's SmsVerifyCatcher library (not served by any registry): receives the
// text of each incoming SMS.
package com.stfalcon.smsverifycatcher;

public interface OnSmsCatchListener<T> {
    void onSmsCatch(T message);
}
