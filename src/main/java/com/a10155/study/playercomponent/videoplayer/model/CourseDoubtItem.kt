package com.a10155.study.playercomponent.videoplayer.model

/**
 * @filename CourseDoubtItem
 * @Description 课程疑问条目
 **/
data class CourseDoubtItem(
    var uv_id: Int = 0,
    var uv_user: Int = 0,
    var uv_user_name: String = "",
    var uv_user_avatar: String = "",
    var uv_style: Int = 0,
    var uv_content: String = "",
    var uv_img: String = "",
    var uv_video: String = "",
    var uv_relative: Int = 0,
    var uv_reply_num: Int = 0,//回复数
    var uv_like_num: Int = 0,
    var uv_create_time: Long = 0,
    var uv_update_time: Long = 0,
    var uv_stick: Int = 0,
    var uv_status: Int = 0,
    var uv_is_like: Boolean = false,//登陆用户是否点赞
    var uv_is_end: Boolean = false,//记录结束字段
    var uv_replay_info: UserReplyInfo? = null
)
