/*
 * Data class wrapping one ChannelInfo, giving generated equality, hashing and copy.
 */
package com.a10155.study.paymentcomponent.bean

data class ChannelDetails(
    var info: ChannelInfo
    )
