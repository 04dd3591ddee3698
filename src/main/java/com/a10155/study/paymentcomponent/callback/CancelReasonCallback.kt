/*
 * Delivers the loaded list of cancel reasons, or only an integer error code on failure.
 */
package com.a10155.study.paymentcomponent.callback

import com.a10155.study.paymentcomponent.bean.CancelOrderReason

interface CancelReasonCallback {
    fun onSuccess(cancelReasons: List<CancelOrderReason>)
    fun onError(errorCode: Int)
}
