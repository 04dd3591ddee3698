/*
 * Delivers one CourseOrderInfo result on success, or only an integer error code on failure.
 */
package com.a10155.study.paymentcomponent.callback

import com.a10155.study.paymentcomponent.bean.CourseOrderInfo

interface CourseOrderCallback {
    fun onSuccess(courseOrdersInfo: CourseOrderInfo)
    fun onError(errorCode: Int)
}
