/*
 * Holds one page of course results: a size, an Int pn and an optional list of ListBean entries.
 * Each entry is a flat set of mutable course fields and cl_ purchase fields, every one with a zero
 * or null default.
 */
package com.luojilab.componentservice.share.bean

class ChangeCourseBean {
    var size: Int = 0
    var pn: Int = 0
    var list: List<ListBean>? = null

    class ListBean {

        var oc_id: Long = 0
        var oc_name: String? = null
        var oc_createtime: Long = 0
        var oc_updatetime: Long = 0
        var oc_share_num: Int = 0
        var oc_cate: String? = null
        var oc_media_type: String? = null
        var oc_section_num: Int = 0
        var oc_chapter_num: Int = 0
        var oc_vertical_img: String? = null
        var oc_payType: Int = 0
        var oc_price: String? = null
        var oc_lower_price: Float = 0.toFloat()
        var oc_slogan: String? = null
        var oc_visit: Int = 0
        var oc_buy_num: Int = 0
        var oc_cl_id: Long = 0
        var oc_cpc_id: Long = 0
        var oc_free_try: Int = 0
        var oc_evaluate: String? = null
        var oc_evaluate_num: String? = null
        var oc_update_intro: String? = null
        /**
         * These three cl_ times are Float, unlike the Long times in ChangeChannelBean.ListBean,
         * while cl_final_time below stays Long.
         */
        var cl_buy_time: Float = 0.toFloat()
        var cl_start_time: Float = 0.toFloat()
        var cl_end_time: Float = 0.toFloat()
        var cl_status: Int = 0
        var cl_final_time: Long = 0
        /**
         * This is a String here, whereas ChangeChannelBean.ListBean holds cl_oc_validity as a
         * Float.
         */
        var cl_oc_validity: String? = null
    }
}
