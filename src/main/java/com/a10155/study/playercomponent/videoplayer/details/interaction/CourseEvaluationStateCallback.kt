/*
 * Callback that receives the user's evaluation state; it has no error method.
 */
package com.a10155.study.playercomponent.videoplayer.details.interaction

import com.a10155.study.playercomponent.videoplayer.model.UserEvaluationState

interface CourseEvaluationStateCallback {
    fun onSuccess(userEvaluationState: UserEvaluationState)
}
