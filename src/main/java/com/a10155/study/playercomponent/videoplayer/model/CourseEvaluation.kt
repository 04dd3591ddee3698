package com.a10155.study.playercomponent.videoplayer.model

/**
 *
 *@Description 课程评价
 */
data class CourseEvaluation(
    var uc_id: Int,
    var uc_creator: Int,
    var uc_user_name: String,
    var uc_user_avatar: String,
    var uc_type: Int,
    var uc_text: String,
    var uc_reply_id: String,
    var uc_relative_id: Int,
    var uc_data: Int,
    var uc_et_uuid: String,
    var uc_es_uuid: String,
    var uc_oo_id: Int,
    var uc_create_time: Int,
    var uc_is_end: Int
)
