/*
 * Flat, mutable record joining a course's details with one order for it; a data class, so
 * equality, hashing, copy and toString cover every constructor field.
 */
package com.a10155.study.paymentcomponent.bean

/**
 * Every field except uc_watch_status, which defaults to 1, must be passed when constructing;
 * uc_end_time is a Long while the other timestamps are Int, and uc_update_time is a String.
 */
data class CourseOrder(
        /*课程订单*/
        var oc_id: Int,
        var oc_visit: Int,
        var oc_cpc_id: Int,
        var oc_name: String,
        var oc_media_type: Int,
        var oc_cl_id: Int,
        var oc_update_intro: String,
        var oc_slogan: String,
        var oc_cate: Int,
        var oc_vertical_img: String,
        var oc_chapter_num: Int,
        var oc_section_num: Int,
        var oc_free_try: Int,
        var oc_payType: Int,
        var oc_price: Float,
        var oc_lower_price: Float,
        var oc_buy_num: Int,
        var oc_evaluate_num: Int,
        var oc_evaluate: Float,
        var oc_share_num: Int,
        var oc_createtime: Int,
        var oc_updatetime: Int,

        /*订单*/
        var uc_id: Int,
        var uc_course_type: Int,
        var uc_pay_type: Int,
        var uc_oc_id: Int,
        var uc_create_time: Int,
        var uc_end_time: Long,
        var uc_status: Int,
        var uc_update_time: String,
        var uc_progress: Int,

        var uc_watch_status:Int = 1//是否能看章节内容
)
