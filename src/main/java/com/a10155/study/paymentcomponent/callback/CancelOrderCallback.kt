/*
 * Reports whether a cancel-order request succeeded, or gives its error code and message.
 */
package com.a10155.study.paymentcomponent.callback

interface CancelOrderCallback {
    fun onSuccess()
    fun onError(errorCode: Int, errorMsg: String)
}
