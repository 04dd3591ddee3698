/*
 * Delivers a list of PaymentMethod values; it declares no error path at all.
 */
package com.a10155.study.paymentcomponent.callback

import com.a10155.study.paymentcomponent.bean.PaymentMethod

interface PayMethodCallback {
    fun onSuccess(callback: List<PaymentMethod>)
}
