/*
 * Mutable holder for a payment scheme: its id, style, order, lowest price, selection state, custom
 * text and icon, raw product JSON and the list of PayMethod entries it offers.
 */
package com.a10155.study.paymentcomponent.bean

import com.google.gson.JsonObject

class PayScheme {
    //支付方案ID
    var ps_id: Int = -1

    //支付方案类型
    var ps_style: Int = 0

    //支付方案接口排序
    var ps_order: Int = 0

    //最低支付方式价格
    var ps_lower_price: Float = 0f

    //是否是已选方案
    var isSelected: Boolean = false

    //支付方案自定义文案
    var ps_custom_text: String = ""

    //支付方案自定义icon
    var ps_custom_icon: String = ""

    /**
     * Kept as an unparsed Gson JsonObject and null until set.
     */
    var ps_product: JsonObject? = null

    //支付方式列表
    var ps_product_list: List<PayMethod> = ArrayList()

    override fun toString(): String {
        // Leaves out ps_product, the raw JSON.
        return "PayScheme(ps_id=$ps_id, ps_style=$ps_style, ps_order=$ps_order, ps_lower_price=$ps_lower_price, ps_custom_text=$ps_custom_text, ps_custom_icon=$ps_custom_icon, ps_product_list=$ps_product_list)"
    }


}
