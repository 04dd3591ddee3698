/*
 * Delivers one SubscribeOrder on success; onError carries no code or message.
 */
package com.a10155.study.paymentcomponent.callback

import com.a10155.study.paymentcomponent.bean.SubscribeOrder

interface PaySchemeCallback {
    fun onSuccess(callback: SubscribeOrder)
    fun onError()
}
