/*
 * Wraps a list of ChannelOrder records together with five integer count fields.
 */
package com.a10155.study.paymentcomponent.bean

data class ChannelOrderInfo(

    var list: List<ChannelOrder>,
    var pages : Int,
    var size : Int,
    var count : Int,
    var expiredCount : Int,
    var pn: Int
)
