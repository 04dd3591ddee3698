package com.a10155.study.paymentcomponent.bean

import com.a10155.study.paymentcomponent.order.create.PointsInfo

/**
 * Equality and hashCode cover every field and shift whenever any var changes.
 */
data class OrderInfo(
    var id: Int, var name: String, var productType: Int, var price: Float,
    var isMonthly: Int, var relativeNum: Int,
    var relativeId: Int, var relativeName: String, var payStyle: Int, var isBuy: Boolean,
    // The price before any discount, and the points the user may pay part of it with.
    val origin_price: Double = 0.0, val points: PointsInfo? = null
)
