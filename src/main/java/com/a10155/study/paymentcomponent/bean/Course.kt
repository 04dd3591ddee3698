/*
 * Bundles five nullable course parts, so callers must null-check each part before use.
 */
package com.a10155.study.paymentcomponent.bean

data class Course(
    var details: CourseDetails?,
    var chapters:List<Chapter>?,
    //频道数据
    var channelDetails:ChannelDetails?,
    var userRelation: CourseUserRelationship?,
    var record:CourseRecordInfo?
)
