/*
 * Fetches one page of the logged-in user's course orders and reports it through
 * CourseOrderCallback. A logged-out user gets error 1 without a network call. Otherwise the
 * request goes to getMyBoughtOrders, and the String result is parsed with Gson into
 * CourseOrderInfo.
 */
package com.a10155.study.paymentcomponent.order.query

import com.a10155.study.paymentcomponent.bean.CourseOrderInfo
import com.a10155.study.paymentcomponent.callback.CourseOrderCallback
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.luojilab.component.basicres.network.ApiNewService
import com.luojilab.component.basicres.network.http.callback.CallBack
import com.luojilab.component.basicres.network.http.exception.ApiException
import com.luojilab.component.basicres.network.http.model.NewCommonResult
import com.luojilab.componentservice.mine.UserData

/**
 * 课程订单类型
 */
const val ORDER_TYPE_COURSE = 0

/**
 * 课程订单 数据获取
 */
class CourseOrderDataSource {
    /**
     * 获取课程订单列表
     * @param page Int
     */
    fun getCourseOrderList(page: Int, status: Int, pageSize: Int, callback: CourseOrderCallback) {
        // Checked first, so the user id read below is only used when someone is logged in.
        if (! UserData.isLogin()) {
            callback.onError(1)
            return
        }

        ApiNewService.getSingleton().getMyBoughtOrders(0, status, page, pageSize,UserData.getUserBean().getUserId().toInt(), object : CallBack<NewCommonResult<String>>() {
            override fun onStart() {}

            override fun onCompleted() {}

            override fun onError(e: ApiException?) {
                // A null exception falls back to 1, the same code sent for a logged-out user.
                callback.onError(e?.code ?: 1)
            }

            override fun onSuccess(t: NewCommonResult<String>?) {
                // A null response throws NullPointerException. A response that is not successful
                // reports the server's code through onError.
                if (t?.isSuccess ?: throw NullPointerException()) {
                    XLog.json(t?.result)
                    // Parses the JSON string in result; the log calls before and after only record
                    // the raw and parsed data.
                    var courseOrder: CourseOrderInfo = Gson().fromJson(t?.result, CourseOrderInfo::class.java)
                    XLog.i(courseOrder)
                    callback.onSuccess(courseOrder)
                } else {
                    callback.onError(t.code)
                }
            }
        })
    }
}
