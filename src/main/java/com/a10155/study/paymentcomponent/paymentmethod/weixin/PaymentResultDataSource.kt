package com.a10155.study.paymentcomponent.paymentmethod.weixin

import android.util.Log
import com.a10155.study.paymentcomponent.callback.PaymentResultCallback
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack
import com.luojilab.component.basicres.network.http.exception.ApiException
import com.luojilab.component.basicres.network.http.model.ApiResult
import com.luojilab.componentservice.base.ApiService

class PaymentResultDataSource {

    fun queryPaymentResult(orderId: String, callback: PaymentResultCallback) {
        ApiService.getSingleton().queryPaymentResult(orderId, object : SimpleCallBack<ApiResult<String>>() {

            override fun onSuccess(result: ApiResult<String>) {
                Log.d("PaymentResult", "queryPaymentResult result = " + result)
                // Code 0 means paid. Codes 1 and 2 (not paid) and any other code are passed on as
                // errors with the same code, so the caller always gets a result.
                when (result.code) {
                    0 -> callback.onSuccess()
                    1 -> callback.onError(1)
                    2 -> callback.onError(2)
                    else -> callback.onError(result.code)
                }
            }

            override fun onError(e: ApiException) {
                callback.onError(e.code)
            }

        })
    }
}
