package com.a10155.study.playercomponent.videoplayer.details.interaction

import com.a10155.study.playercomponent.videoplayer.model.CourseEvaluationInfo

interface CourseEvaluationCallback {

    /**
     * Receives the response for one courseId and page request.
     */
    fun onSuccess(courseEvaluations: CourseEvaluationInfo)

    /**
     * The request failed; errorMsg is the exception's message.
     */
    fun onError(errorMsg: String)
}
