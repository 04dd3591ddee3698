/*
 * Holds one record whose mutable fields fall into two groups, prefixed cl_ and uc_.
 */
package com.a10155.study.paymentcomponent.bean

/**
 * As a data class, equality, hashCode and copy use every constructor property; only uc_end_time is
 * a Long.
 */
data class ChannelOrder(

    var cl_id:Int,
    var cl_label_type:Int,
    var cl_label_name:String,
    var cl_label_order:Int,
    var cl_label_parent:Int,
    var cl_status:Int,
    var cl_buy_num:Int,
    var cl_create_time:Int,
    var cl_update_time:Int,
    var cl_img:String,
    var uc_id:Int,
    var uc_course_type:Int,
    var uc_pay_type:Int,
    var uc_oc_id:Int,
    var uc_create_time:Int,
    var uc_end_time:Long,
    var uc_status:Int,
    var uc_update_time:Int,
    var uc_progress:Int,
    var uc_watch_status:Int

)
