package com.a10155.study.playercomponent.videoplayer.model

/**
 * A course as the player page loads it, part by part: every part is nullable until loaded.
 */
data class Course(
    var details: CourseDetails?,
    var chapters: List<Chapter>?,
    //频道数据
    var channelDetails: ChannelDetails?,
    var userRelation: CourseUserRelationship?,
    var record: CourseRecordInfo?
)
