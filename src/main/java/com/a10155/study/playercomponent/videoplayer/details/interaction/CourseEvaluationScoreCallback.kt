/*
 * Callback that receives a course's score and evaluation count.
 */
package com.a10155.study.playercomponent.videoplayer.details.interaction

import com.a10155.study.playercomponent.videoplayer.model.CourseEvaluationScore

interface CourseEvaluationScoreCallback {
    fun onSuccess(courseEvaluationScore: CourseEvaluationScore)
}
