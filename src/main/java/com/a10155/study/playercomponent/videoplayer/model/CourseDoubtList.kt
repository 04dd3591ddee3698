/*
 * Mutable holder for a nullable list of course doubt items, with pn and size defaulting to zero.
 */
package com.a10155.study.playercomponent.videoplayer.model

/**
 * @filename CourseDoubtList
 * @Description 课程疑问列表
 **/
class CourseDoubtList {
    var list: List<CourseDoubtItem>? = null
    var pn = 0

    var size = 0
}
