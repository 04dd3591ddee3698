package com.a10155.study.paymentcomponent.order.create

/**
 * Points ("积分") part of an order's info: whether the user may pay part of it with points, the
 * text shown for them, and how many points the server allows for this product.
 */
class PointsInfo {
    var canUse: Boolean = false
    var name: String = ""
    var num: Int = 0
}
