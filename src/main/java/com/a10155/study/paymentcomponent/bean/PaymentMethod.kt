/*
 * Mutable holder for one payment method, with the same fields as PayMethod minus id, plus a flag
 * for the cap feature.
 */
package com.a10155.study.paymentcomponent.bean

/**
 * 支付方式
 * */
class PaymentMethod {
    var type: String = ""
    var name: String = ""
    var price: Float = 0f
    var priority: Int = 100
    var isSelected: Boolean = false
    //是否参与上限功能
    var isCapProduct: Boolean = false

    override fun toString(): String {
        // Priority is not printed.
        return "PaymentMethod(type='$type', name='$name', price=$price, isCapProduct = $isCapProduct, isSelected=$isSelected)"
    }

}
