/*
 * Holds one page of notifications: a page marker, a page size and a list of entries whose fields
 * are all nullable strings.
 */
package com.luojilab.componentservice.share.bean

class QuestNotifyBean {

    /**
     * Unlike size, the page marker is kept as a string.
     */
    var pn: String? = null
    var size: Int = 0
    /**
     * Null, not empty, until assigned.
     */
    var list: List<ListBean>? = null

    class ListBean {
        //消息类型: 0专家评论主问题   1专家评论追问   2专家回复主问题  3专家回复追问  4专家打赏提问者  5专家开课  6 专家添加了您关注的专题   8直播间审核成功9直播间审核失败   10禁言信息
        var un_id: String? = null
        var un_read_status: String? = null
        var un_user: String? = null
        var un_n_id: String? = null
        var un_n_type: String? = null
        var un_n_target: String? = null
        var un_n_target_type: String? = null
        var un_n_action: String? = null
        var un_n_sender: String? = null
        var un_create_time: String? = null
        var status: String? = null
        var un_sender_name: String? = null
    }
}
