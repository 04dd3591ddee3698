/*
 * Wraps one question's detail in a nested ViewBean whose fields, counts and timestamps included,
 * are all nullable strings.
 */
package com.luojilab.componentservice.share.bean

class QuestDetailBean {

    /**
     * Null until assigned, so check it before reading any question field.
     */
    var view: ViewBean? = null

    class ViewBean {
        var uv_id: String? = null//问题id
        var uv_user: String? = null//发起者id
        var uv_user_name: String? = null//发起人名字
        var uv_user_avatar: String? = null//发起人头像地址
        var uv_style: String? = null//问题类型（0=课程问题，1=专题问题）
        var uv_content: String? = null//问题描述
        var uv_video: String? = null//问题视频
        var uv_relative: String? = null//课程id
        /**
         * Counts are strings and must be parsed before any arithmetic.
         */
        var uv_reply_num: String? = null//问题回复数量
        var uv_like_num: String? = null//点赞个数
        var uv_create_time: String? = null//问题创建时间
        var uv_update_time: String? = null
        var uv_stick: String? = null
        var uv_status: String? = null
        var status: String? = null
    }
}
