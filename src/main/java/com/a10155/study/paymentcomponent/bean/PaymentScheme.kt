/*
 * Mutable holder for one payment scheme tied to a course and channel, with its type, price, price
 * unit and recommend flag.
 */
package com.a10155.study.paymentcomponent.bean

/**
 * 支付方案
 * */
class PaymentScheme {

    //价格单位
    var priceUnit: Int = 0

    //是否是已选方案
    var isSelected: Boolean = false

    //是否推荐
    var isRecommend: Int = 0

    var courseName: String = ""
    var courseId: Int = 0
    var channelName: String = ""
    var channelId: Int = 0

    var type: Int = 0

    var price: Float = 0f

}
