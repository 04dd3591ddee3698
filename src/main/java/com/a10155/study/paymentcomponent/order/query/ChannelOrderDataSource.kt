/*
 * Fetches one page of the logged-in user's channel orders and reports to a ChannelOrdersCallback
 * either a parsed ChannelOrderInfo or an integer error code. ORDER_TYPE_CHANNEL is a shared
 * top-level constant.
 */
package com.a10155.study.paymentcomponent.order.query

import com.a10155.study.paymentcomponent.bean.ChannelOrderInfo
import com.a10155.study.paymentcomponent.callback.ChannelOrdersCallback
import com.google.gson.Gson
import com.luojilab.component.basicres.network.ApiNewService
import com.luojilab.component.basicres.network.http.callback.CallBack
import com.luojilab.component.basicres.network.http.exception.ApiException
import com.luojilab.component.basicres.network.http.model.NewCommonResult
import com.luojilab.componentservice.mine.UserData

const val ORDER_TYPE_CHANNEL = 1

class ChannelOrderDataSource {

    fun getChannelOrderList(page: Int, status: Int, pageSize: Int, callback: ChannelOrdersCallback) {
        // Without a login the request is never sent, and the callback gets code 1.
        if (!UserData.isLogin()) {
            callback.onError(1)
            return
        }

        // userId is converted to Int for the request; onStart and onCompleted are left empty, so
        // only onError and onSuccess reach the callback.
        ApiNewService.getSingleton().getMyBoughtOrders(1, status, page, pageSize, UserData.getUserBean().userId.toInt(), object : CallBack<NewCommonResult<String>>() {
            override fun onStart() {

            }

            override fun onCompleted() {

            }

            override fun onError(e: ApiException?) {
                // A null exception is reported as -1.
                callback.onError(e?.code ?: -1)
            }

            // result holds JSON text, which is parsed into ChannelOrderInfo. A result that is not
            // successful reports the server's code through onError.
            override fun onSuccess(t: NewCommonResult<String>?) {
                if (t?.isSuccess!!) {
                    callback.onSuccess(Gson().fromJson(t.result, ChannelOrderInfo::class.java))
                } else {
                    callback.onError(t.code)
                }
            }
        })
    }
}
