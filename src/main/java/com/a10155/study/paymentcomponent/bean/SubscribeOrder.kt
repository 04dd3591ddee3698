/*
 * Pairs one OrderInfo with its PayScheme list, both reassignable after construction.
 */
package com.a10155.study.paymentcomponent.bean

data class SubscribeOrder(
    var info: OrderInfo,
    var list: List<PayScheme>
)
