/*
 * Delivers the ids of the doubts the user has liked, or an error code.
 */
package com.a10155.study.playercomponent.videoplayer.details.answer.list

interface UserLikeDoubtCallback {
    fun onSuccess(userLikeList: List<Int>)
    fun onError(errorCode: Int)
}
