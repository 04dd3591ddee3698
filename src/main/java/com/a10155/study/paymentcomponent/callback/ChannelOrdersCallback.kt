/*
 * Delivers one ChannelOrderInfo result on success, or only an integer error code on failure.
 */
package com.a10155.study.paymentcomponent.callback

import com.a10155.study.paymentcomponent.bean.ChannelOrderInfo

interface ChannelOrdersCallback {
    fun onSuccess(channelOrders: ChannelOrderInfo)
    fun onError(errorCode: Int)
}
