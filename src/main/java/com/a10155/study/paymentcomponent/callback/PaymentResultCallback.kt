/*
 * Signals a payment outcome: bare success, or failure with only an integer code.
 */
package com.a10155.study.paymentcomponent.callback

interface PaymentResultCallback {
    fun onSuccess()
    fun onError(errorCode: Int)
}
