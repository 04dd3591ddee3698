/*
 * Result of a like toggle: liked, unliked, or a numeric error code.
 */
package com.a10155.study.playercomponent.videoplayer.details.answer.list

interface LikeDoubtCallback {
    fun onLikeSuccess()
    fun onUnlikeSuccess()
    fun onError(errorCode: Int)
}
