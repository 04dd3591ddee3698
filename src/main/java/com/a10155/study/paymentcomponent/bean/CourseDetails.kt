/*
 * Holds one course's details, covering its name, media, chapter counts, pricing, discount window,
 * ratings, recommendation settings and status, as a single plain value object.
 */
package com.a10155.study.paymentcomponent.bean

/**
 * Every property is a non-null var with no default, so every value must be supplied when
 * constructing it. Equality, hashing, toString and copy use all the properties. The real price is
 * a String while the price and lower price are Floats, so comparing them needs a conversion first.
 */
data class CourseDetails(
    var oc_id: Int, //课程id
    var oc_visit: Int,
    var oc_name: String,//课程名
    var oc_media_type: Int,
    var oc_cl_id: Int,
    var oc_crowd: String,
    var oc_grade: String,
    var oc_goal: String,
    var oc_level: String,
    var oc_position: String,
    var oc_update_intro: String,
    var oc_teacher: String,
    var oc_slogan: String,
    var oc_breif: String,
    var oc_cate: Int,
    var oc_img: String,
    var oc_vertical_img: String,//封面图
    var oc_chapter_num: Int,
    var oc_section_num: Int,
    var oc_free_try: Int,
    var oc_isPEpay: Int,
    var oc_payType: Int,
    var oc_pp_id: Int,
    var oc_pp_un_id: Int,
    var oc_pp_ct_id: Int,
    var oc_price: Float,
    var oc_lower_price: Float,
    var oc_discount_begin: String,
    var oc_discount_end: String,
    var oc_real_price: String,//实际价格
    var oc_period: Int,
    var oc_buy_num: Int,
    var oc_evaluate_num: Int,
    var oc_evaluate: Float,
    var oc_detail: String,
    var oc_detail_status: Int,
    var oc_model_detail: String,
    var oc_share_num: Int,
    var oc_recommend: String,
    var oc_recommend_img: String,
    var oc_recommend_order: String,
    var oc_recommend_home: String,
    var oc_status: Int,
    var oc_createtime: Int,
    var oc_updatetime: Int,
    var TP_ID: String,
    var CP_ID: String,
    var STATUS: String,
    var oc_view_num: String
)
