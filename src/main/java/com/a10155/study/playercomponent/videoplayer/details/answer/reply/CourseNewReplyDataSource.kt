/*
 * Sends a reply to a doubt through the shared API service and turns the server's result code into
 * a NewReplyCallback call.
 */
package com.a10155.study.playercomponent.videoplayer.details.answer.reply

import com.luojilab.component.basicres.network.http.callback.SimpleCallBack
import com.luojilab.component.basicres.network.http.exception.ApiException
import com.luojilab.component.basicres.network.http.model.ApiResult
import com.luojilab.componentservice.base.ApiService

class CourseNewReplyDataSource {

    fun submitNewReply(doubtId: Int, replyId: Int, replyContent: String, callback: NewReplyCallback) {
        ApiService.getSingleton().submitDoubtReply(doubtId, replyId, replyContent,
            object : SimpleCallBack<ApiResult<String>>() {
                override fun onSuccess(result: ApiResult<String>) {
                    // 0: success, 1: error, 2: not logged in
                    when (result.code) {
                        // Code 0 maps to onSuccess, and codes 1 and 2 pass through as error codes;
                        // any other code calls neither method.
                        0 -> callback.onSuccess()
                        2 -> callback.onError(2)
                        1 -> callback.onError(1)
                    }
                }

                override fun onError(e: ApiException?) {
                    // Any transport or API failure is reported as code 1, the same as a
                    // server-side error.
                    callback.onError(1)
                }
            })
    }
}
