/*
 * Reports success or an error code for a like request.
 */
package com.a10155.study.playercomponent.videoplayer.interaction;

public interface CourseLikeCallback {
    void onSuccess();
    void onError(int code);

}
