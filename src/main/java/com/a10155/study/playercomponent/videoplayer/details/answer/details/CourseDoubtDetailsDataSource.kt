/*
 * Wraps two ApiService calls for a doubt and turns their string results into callbacks. The reply
 * list for a page is parsed with Gson into CourseDoubtReplyListData, and a like toggle is read
 * from the "result" field of the JSON data.
 */
package com.a10155.study.playercomponent.videoplayer.details.answer.details

import com.a10155.study.playercomponent.videoplayer.details.answer.list.LikeDoubtCallback
import com.a10155.study.playercomponent.videoplayer.model.CourseDoubtReplyListData
import com.google.gson.Gson
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack
import com.luojilab.component.basicres.network.http.exception.ApiException
import com.luojilab.component.basicres.network.http.model.ApiResult
import com.luojilab.componentservice.base.ApiService

import org.json.JSONObject

class CourseDoubtDetailsDataSource {

  fun getDoubtReplyList(doubtId:Int,page:Int,callback:CourseDoubtReplyCallback){
    ApiService.getSingleton().getCourseDoubtReplyList(doubtId, page, object :SimpleCallBack<ApiResult<String>>(){
      override fun onSuccess(result: ApiResult<String>) {
        // Code 0 carries data and code 1 maps to onError(1). Any other code leaves the callback
        // uncalled.
        when(result.code){
          0 -> {
            val resultData = Gson().fromJson(result.data, CourseDoubtReplyListData::class.java)
            callback.onSuccess(resultData)
          }
          1 -> callback.onError(1)
        }
      }

      override fun onError(e: ApiException?) {
        // Network failures are reported as error 1, the same value as a code-1 result.
        callback.onError(1)
      }
    })
  }

  fun likeOrUnlikeDoubt(doubtId: Int,callback: LikeDoubtCallback){
    ApiService.getSingleton().likeOrUnlikeDoubt(doubtId, object : SimpleCallBack<ApiResult<String>>(){
      override fun onError(e: ApiException?) {
        callback.onError(1)
      }

      override fun onSuccess(result: ApiResult<String>) {
        when(result.code){
          0 -> {
            // 1 means liked, 3 means unliked
            val resultCode = JSONObject(result.data).getInt("result")
            // Only result values 1 and 3 reach the callback, so any other value gets no callback
            // at all.
            when(resultCode){
              1 -> { callback.onLikeSuccess() }
              3 -> { callback.onUnlikeSuccess() }
            }
          }
          // Codes 1 and 2 are passed through unchanged, while the network failure path always
          // sends 1. Any other code gets no callback.
          1,2 -> callback.onError(result.code)
        }
      }
    })
  }


}
