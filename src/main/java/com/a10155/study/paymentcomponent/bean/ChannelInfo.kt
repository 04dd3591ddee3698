/*
 * Data class of channel fields with generated equals, hashCode and copy; every constructor
 * parameter is required, none having defaults.
 */
package com.a10155.study.paymentcomponent.bean

data class ChannelInfo (
    var cl_id: Int,
    var cl_label_type: Int,
    var cl_label_name: String,
    var cl_label_order: Int,
    var cl_label_parent: Int,
    var cl_status: Int,
    var cl_img: String,
    var cl_pay_type: Int,
    var cl_price: Float,
    var cl_product_cu: Int,
    var cl_product_ct: Int,
    var cl_product_un: Int,
    var cl_buy_num: Int,
)
