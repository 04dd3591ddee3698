/*
 * Generic result callback: onSuccess carries a result of caller-chosen type T, and onError carries
 * a code and a message.
 */
package com.a10155.study.paymentcomponent.callback

interface CreateOrderCallback<T> {
    fun onSuccess(result : T)
    fun onError(errorCode:Int, errorMsg : String)
}
