package com.a10155.study.paymentcomponent.order.create

/**
 * One cell of the price grid: a pay scheme, keyed by its id as markId.
 */
class SelectPriceBean(
    var markId: String,
    var periodName: String,
    var price: Double,
    var isSelected: Boolean
)
