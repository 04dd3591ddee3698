/*
 * Reports a subscription result flag, or an error code on failure.
 */
package com.a10155.study.playercomponent.videoplayer.interaction;

public interface CourseSubscribeCallback {
    /**
     *
     * @param subState true表示订阅该课程成功，否则订阅失败
     */
    void onSuccess(boolean subState);
    void onError(int code);
}
