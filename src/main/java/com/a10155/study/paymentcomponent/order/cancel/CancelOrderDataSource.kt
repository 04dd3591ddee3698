/*
 * Wraps the three network calls behind subscription cancellation and turns each ApiService
 * response into the app's own callback interfaces. Sending a verification code and submitting the
 * cancellation pass errors on with their codes. Loading reasons never reports an error, because a
 * failed request is handled as a success with no data. Every call hands its work to ApiService
 * with a callback object, so results reach the caller only through the supplied callbacks.
 */
package com.a10155.study.paymentcomponent.order.cancel

import android.util.Log

import com.a10155.study.paymentcomponent.bean.CancelOrderReason
import com.a10155.study.paymentcomponent.bean.CancelOrderReasonInfo
import com.a10155.study.paymentcomponent.callback.CancelOrderCallback
import com.a10155.study.paymentcomponent.callback.CancelReasonCallback
import com.a10155.study.paymentcomponent.paymentmethod.unicom.callback.SendAuthCodeCallback
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack
import com.luojilab.component.basicres.network.http.exception.ApiException
import com.luojilab.component.basicres.network.http.model.ApiResult
import com.luojilab.componentservice.base.ApiService

class CancelOrderDataSource {

    fun sendUnsubscribeAuthCode(
        productId: Int,
        productType: Int,
        mobile: String,
        callback: SendAuthCodeCallback
    ) {
        // The response body is ignored, and any success only signals that the code was sent. A
        // failed request reports the exception's code.
        ApiService.getSingleton().sendUnsubscribeOrderAuthCode(productId, productType, mobile, object : SimpleCallBack<String>() {

            override fun onSuccess(t: String?) {
                callback.onSuccess()
            }

            override fun onError(e: ApiException) {
                callback.onError(e.code)
            }
        }
        )

    }

    /**
     * Builds the reason list for the picker with every item unselected, and always appends a fixed
     * "other reason" entry last. For example, a response listing two reasons yields three items,
     * and a null response or null list yields only the other entry.
     */
    fun getUnsubscribeReason(productType: Int, callback: CancelReasonCallback) {
        ApiService.getSingleton().getCancelOrderReason(productType, object : SimpleCallBack<CancelOrderReasonInfo>() {

            override fun onSuccess(t: CancelOrderReasonInfo?) {
                val reasonList = mutableListOf<CancelOrderReason>()
                t?.list?.forEach {
                    reasonList.add(CancelOrderReason().also { reason ->
                        reason.reason = it
                        reason.isSelected = false
                    })
                }
                // 添加其它原因（最后一项）
                reasonList.add(CancelOrderReason().also { reason ->
                    reason.reason = "其它原因"
                    reason.isSelected = false
                })
                callback.onSuccess(reasonList)
            }

            override fun onError(e: ApiException?) {
                // An error takes the same path as an empty response, so this callback's onError is
                // never called and the user still gets the other entry.
                onSuccess(null)
            }
        })
    }

    fun unsubscribeOrder(
        productId: Int,
        productType: Int,
        mobile: String,
        verifyCode: String,
        reason: String,
        otherReason: String,
        callback: CancelOrderCallback
    ) {
        ApiService.getSingleton().unsubscribeOrder(
            productId,
            productType,
            mobile,
            verifyCode,
            reason,
            otherReason,
            object : SimpleCallBack<ApiResult<String>>() {

                override fun onSuccess(result: ApiResult<String>) {
                    Log.d("tzp", "cancelCourseOrder result = $result")
                    // Code 0 is the only success. Codes 1, 2 and any other code all reach onError
                    // with the server's code and message, so the three error branches end in the
                    // same call.
                    when (result.code) {
                        0 -> {
                            // 退订成功
                            callback.onSuccess()
                        }
                        1 -> {
                            val msg = result.msg
                            callback.onError(1, msg)
                        }
                        2 -> {
                            val msg = result.msg
                            callback.onError(2, msg)
                        }
                        else -> {
                            callback.onError(result.code, result.msg)
                        }
                    }
                }

                override fun onError(e: ApiException) {
                    val code = e.code
                    // The !! throws if the exception carries no message.
                    val message = e.message!!
                    callback.onError(code, message)
                }
            })
    }
}
