package com.a10155.study.playercomponent.videoplayer.details.interaction

import com.luojilab.component.basicres.network.http.callback.SimpleCallBack
import com.luojilab.component.basicres.network.http.exception.ApiException
import com.luojilab.component.basicres.network.http.model.ApiResult
import com.luojilab.componentservice.base.ApiService

/**
 * Sends one evaluation through ApiService.userEvaluateCourse and turns the ApiResult code, or a
 * request failure, into one EvaluateCourseCallback call.
 */
class EvaluateCourseModel {
    fun evaluateCourse(courseId: Int, score: Int, evaluation: String, callback: EvaluateCourseCallback) {
        ApiService.getSingleton().userEvaluateCourse(
            courseId,
            score,
            evaluation,
            object : SimpleCallBack<ApiResult<String>>() {
                override fun onSuccess(result: ApiResult<String>) {
                    // Code 0 is success; every other code is reported as an error with its code and
                    // message.
                    when(result.code) {
                        // Only code 0 reaches onSuccess.
                        0 -> callback.onSuccess()
                        1, 2 -> callback.onError(result.code, result.msg)
                        else -> callback.onError(result.code, result.msg)
                    }
                }

                // A failed request is reported with code 1 and a fixed message, the same code a
                // server result of 1 produces, so a callback cannot tell the two apart by code
                // alone.
                override fun onError(e: ApiException) {
                    callback.onError(1, "提交失败")
                }
            }
        )
    }
}
