package com.a10155.study.paymentcomponent.bean

/**
 * Equality and hashCode cover every field and shift whenever any var changes.
 */
data class OrderInfo(
    var id: Int, var name: String, var productType: Int, var price: Float,
    var isMonthly: Int, var relativeNum: Int,
    var relativeId: Int, var relativeName: String, var payStyle: Int, var isBuy: Boolean
)
