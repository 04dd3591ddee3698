/*
 * Mutable data holder for one reply record: the author and the replied-to user each carry an id,
 * name and avatar, alongside the content, type, status, two Long timestamps and an end flag.
 */
package com.a10155.study.playercomponent.videoplayer.model

data class UserReplyInfo(
    var ur_id: Int,
    var ur_user: Int,
    var ur_user_name: String,
    var ur_user_avatar: String,
    var ur_content: String,
    var ur_reply: Int,
    var ur_reply_name: String,
    var ur_reply_avatar: String,
    var ur_type: Int,
    var ur_relative: Int,
    var ur_status: Int,
    var ur_create_time: Long,
    var ur_update_time: Long,
    var ur_is_end: Boolean
)
