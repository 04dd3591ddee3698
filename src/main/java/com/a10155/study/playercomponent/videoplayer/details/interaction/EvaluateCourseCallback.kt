package com.a10155.study.playercomponent.videoplayer.details.interaction

/**
 * Result of one evaluation submit. errorCode is the server's non-zero code, or 1 when the request fails.
 */
interface EvaluateCourseCallback {
    fun onSuccess()
    fun onError(errorCode: Int, errorMsg: String)
}
