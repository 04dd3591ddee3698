/*
 * Sends a new doubt for a course through the shared ApiService and turns the response into a
 * single NewDoubtCallback result.
 */
package com.a10155.study.playercomponent.videoplayer.details.answer.doubt

import com.luojilab.component.basicres.network.http.callback.SimpleCallBack
import com.luojilab.component.basicres.network.http.exception.ApiException
import com.luojilab.component.basicres.network.http.model.ApiResult
import com.luojilab.componentservice.base.ApiService

class CourseNewDoubtDataSource {

    fun submitNewDoubt(courseId: Int, doubtContent: String, callback: NewDoubtCallback) {
        ApiService.getSingleton().submitNewDoubt(courseId, doubtContent, object : SimpleCallBack<ApiResult<String>>() {
            override fun onError(e: ApiException?) {
                callback.onError(1)
            }

            override fun onSuccess(t: ApiResult<String>) {
                // A transport failure reports code 1, code 0 means success, and codes 1 and 2 pass
                // through unchanged, so code 2 keeps its own meaning for the presenter.
                when (t.code) {
                    0 -> callback.onSuccess()
                    1, 2 -> callback.onError(t.code)
                }
            }

        })
    }
}
