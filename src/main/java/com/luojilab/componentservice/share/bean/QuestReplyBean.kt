/*
 * Holds one page of replies, with the total count, page number and page size as Ints that default
 * to 0, and the entries as nested ListBean objects of nullable strings.
 */
package com.luojilab.componentservice.share.bean

class QuestReplyBean {

    var count: Int = 0
    var pn: Int = 0
    var size: Int = 0
    /**
     * Null, not empty, until assigned, so check for null before iterating.
     */
    var list: List<ListBean>? = null

    class ListBean {
        var ur_id: String? = null//回答id
        var ur_user: String? = null//回答者id
        var ur_user_name: String? = null//回答者昵称
        var ur_user_avatar: String? = null//回答者头像
        var ur_content: String? = null//回答内容
        var ur_reply: String? = null
        var ur_reply_name: String? = null
        var ur_reply_avatar: String? = null//回复人头像
        var ur_type: String? = null//回复人类型
        var ur_relative: String? = null//课程id
        var ur_status: String? = null//回答状态
        var ur_create_time: String? = null//回答创建时间
        var ur_update_time: String? = null
        var status: String? = null
    }
}
