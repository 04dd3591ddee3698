package com.a10155.study.paymentcomponent.bean

// 章节播放记录
data class CourseRecord(
    var ur_id: Int,
    var ur_user: Int,
    var ur_oc_id: Int,
    var ur_section: Int,
    var ur_time: Int,
    var ur_duration: Int,
    var ur_progress: Int,
    var ur_is_end: Int,
    var ur_create_time: String,
    var ur_update_time: String,
)
