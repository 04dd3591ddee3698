/*
 * Reports whether an auth code send succeeded or failed with a code.
 */
package com.a10155.study.paymentcomponent.paymentmethod.unicom.callback;

public interface SendAuthCodeCallback {
    void onSuccess();
    void onError(int code);
}
