/*
 * Holds one page of course evaluations: a nullable list plus pn and size, both starting at 0.
 */
package com.a10155.study.playercomponent.videoplayer.model

/**
 *
 *@Description 课程评价列表
 */
class CourseEvaluationInfo {
    var list: List<CourseEvaluation>? = null
    var pn: Int = 0
    var size: Int = 0

    /**
     * Embeds each CourseEvaluation through its data-class toString, or prints null when no list is
     * set.
     */
    override fun toString(): String {
        return "CourseEvaluationInfo(list=$list, pn=$pn, size=$size)"
    }
}
