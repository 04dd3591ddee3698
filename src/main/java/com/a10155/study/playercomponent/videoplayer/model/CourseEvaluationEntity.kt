/*
 * Bundles a user's evaluation state, the course score and a page of evaluations; each part stays
 * null until assigned.
 */
package com.a10155.study.playercomponent.videoplayer.model

class CourseEvaluationEntity {
    var userEvaluationState: UserEvaluationState? = null // 用户课程评价状态
    var courseEvaluationScore: CourseEvaluationScore? = null // 课程评分
    var courseEvaluationInfo: CourseEvaluationInfo? = null // 课程评价列表
}
