package com.a10155.study.playercomponent.videoplayer.model

/**
 * @filename CourseDoubtReplyListData
 * @Description 课程疑问回复列表
 **/
data class CourseDoubtReplyListData(
    var list: List<UserReplyInfo>? = null,
    var count: Int = 0,
    var pn: Int = 0,
    var size: Int = 0
)
