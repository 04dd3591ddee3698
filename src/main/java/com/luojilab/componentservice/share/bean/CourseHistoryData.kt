/*
 * Holds one page of course history: size, pn and count as Ints, plus an optional list of ListBean
 * entries. Each entry joins ucr_ fields with oc_ course fields, and all of them are nullable
 * Strings.
 */
package com.luojilab.componentservice.share.bean

class CourseHistoryData {
    var size: Int = 0
    var pn: Int = 0
    var count: Int = 0
    var list: List<ListBean>? = null

    class ListBean {

        /**
         * Every entry field, including ids, counts and times, is a String that defaults to null,
         * so callers must null-check and parse before doing arithmetic or comparisons.
         */
        var ucr_oc_id: String? = null
        var ucr_ocs_id: String? = null
        var ucr_progress: String? = null
        var ucr_create_time: String? = null
        var ucr_update_time: String? = null
        var ucr_time: String? = null
        var ucr_order: String? = null
        /**
         * These oc_ names match ChangeCourseBean.ListBean, but the types differ (String? here,
         * Long/Int/Float there), so values need converting between the two.
         */
        var oc_id: String? = null
        var oc_name: String? = null
        var oc_createtime: String? = null
        var oc_updatetime: String? = null
        var oc_share_num: String? = null
        var oc_cate: String? = null
        var oc_media_type: String? = null
        var oc_section_num: String? = null
        var oc_chapter_num: String? = null
        var oc_vertical_img: String? = null
        var oc_payType: String? = null
        var oc_price: String? = null
        var oc_lower_price: String? = null
        var oc_slogan: String? = null
        var oc_visit: String? = null
        var oc_buy_num: String? = null
        var oc_cl_id: String? = null
        var oc_cpc_id: String? = null
        var oc_free_try: String? = null
        var oc_evaluate: String? = null
        var oc_evaluate_num: String? = null
        var oc_update_intro: String? = null
    }
}
