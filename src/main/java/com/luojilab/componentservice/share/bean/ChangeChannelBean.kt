/*
 * Holds one page of channel results as mutable fields: a size, a pn string and an optional list of
 * ListBean entries with ids, labels, images and timestamps.
 */
package com.luojilab.componentservice.share.bean

class ChangeChannelBean {

    var size: Int = 0
    var pn: String? = null
    var list: List<ListBean>? = null

    class ListBean {

        var cl_id: Long = 0
        var cl_label_name: String? = null
        var cl_img: String? = null
        var cl_buy_num: Int = 0
        var cl_buy_time: Long = 0
        var cl_start_time: Long = 0
        var cl_end_time: Long = 0
        var cl_final_time: Long = 0
        var cl_oc_validity: Float = 0.toFloat()
    }
}
