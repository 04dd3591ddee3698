/*
 * Holds one page of course notifications: a size, a String pn and an optional list of ListBean
 * entries. Each entry is a set of nullable String fields plus one Boolean.
 */
package com.luojilab.componentservice.share.bean

class CourseNotifyBean {
    var size: Int = 0
    var pn: String? = null
    var list: List<ListBean>? = null

    class ListBean {
        var un_id: String? = null
        var un_oc_name: String? = null
        var un_create_time: String? = null
        var un_n_id: String? = null
        var un_n_type: String? = null
        var un_n_target: String? = null
        var un_n_target_type: String? = null
        var un_n_action: String? = null
        var un_user: String? = null
        var un_n_sender: String? = null
        var un_occ_name: String? = null
        var un_read_status: String? = null
        var status: String? = null
        /**
         * This is the only non-null, non-String field in an entry, and it starts as false rather
         * than null.
         */
        var openFlag: Boolean = false
    }

}
