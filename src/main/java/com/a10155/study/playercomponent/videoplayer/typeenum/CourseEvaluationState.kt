/*
 * Three states telling whether a course can be rated, or already has been.
 */
package com.a10155.study.playercomponent.videoplayer.typeenum

enum class CourseEvaluationState {
    /*
    * 不可以评价
    * */
    CAN_NOT_EVALUATE,

    /*
    * 可以评价，但是没有评价的时候
    * */
    CAN_EVALUATE,

    /*
    * 已评价
    * */
    EVALUATED,
}
