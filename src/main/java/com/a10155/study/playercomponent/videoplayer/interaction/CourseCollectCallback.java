/*
 * Reports a collection add or remove result, or an error code.
 */
package com.a10155.study.playercomponent.videoplayer.interaction;

public interface CourseCollectCallback {
    /**
     *
     * @param addState true表示添加到收藏成功，false表示取消添加到收藏
     */
    void onSuccess(boolean addState);
    void onError(int code);
}
