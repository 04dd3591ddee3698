/*
 * Score and count are nullable but start at 0f and 0.
 */
package com.a10155.study.playercomponent.videoplayer.model

/**
 *
 *@Description 课程评分
 */
class CourseEvaluationScore {
    var score: Float? = 0f
    var count: Int? = 0
}
