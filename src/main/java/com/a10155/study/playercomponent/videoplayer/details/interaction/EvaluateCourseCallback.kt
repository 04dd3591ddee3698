package com.a10155.study.playercomponent.videoplayer.details.interaction

/**
 * Result of one evaluation submit. errorCode is 1 or 2 when the model reports it.
 */
interface EvaluateCourseCallback {
    fun onSuccess()
    fun onError(errorCode: Int, errorMsg: String)
}
