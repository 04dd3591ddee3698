/*
 * Fetches a course's doubts page by page, the user's liked doubts, and like toggles, each through
 * ApiService, and turns each response into a callback. The page list is parsed field by field with
 * org.json, while the liked list is decoded whole by Gson. Every transport error reports code 1.
 */
package com.a10155.study.playercomponent.videoplayer.details.answer.list

import com.a10155.study.playercomponent.videoplayer.model.CourseDoubtItem
import com.a10155.study.playercomponent.videoplayer.model.CourseDoubtList
import com.a10155.study.playercomponent.videoplayer.model.UserLikeDoubtListData
import com.a10155.study.playercomponent.videoplayer.model.UserReplyInfo
import com.google.gson.Gson
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack
import com.luojilab.component.basicres.network.http.exception.ApiException
import com.luojilab.component.basicres.network.http.model.ApiResult
import com.luojilab.componentservice.base.ApiService
import org.json.JSONObject

class CourseDoubtListDataSource {

    /**
     * Parses one page into a CourseDoubtList holding pn, size and the items. Response code 0 is
     * parsed, and code 1 maps to error code 1.
     */
    fun getCourseDoubtList(courseId: Int, page: Int, callback: CourseDoubtListCallback) {
        ApiService.getSingleton().getCourseDoubtList(courseId, page, object : SimpleCallBack<ApiResult<String>>() {
            override fun onError(e: ApiException?) {
                callback.onError(1)
            }

            override fun onSuccess(t: ApiResult<String>) {
                when (t.code) {
                    0 -> {
                        val gson = Gson()
                        val courseDoubtList = CourseDoubtList()
                        // Every listed key is required: org.json getters throw JSONException when
                        // a key is missing or cannot be converted to the requested type.
                        val resultObj = JSONObject(t.data)
                        courseDoubtList.pn = resultObj.getInt("pn")
                        courseDoubtList.size = resultObj.getInt("size")
                        val doubtArray = resultObj.getJSONArray("list")
                        val doubtList = ArrayList<CourseDoubtItem>()

                        for (i in 0 until doubtArray.length()) {
                            val doubtObj = doubtArray.getJSONObject(i)
                            val doubtItem = CourseDoubtItem()
                            doubtItem.uv_id = doubtObj.getInt("uv_id")
                            doubtItem.uv_user = doubtObj.getInt("uv_user")
                            doubtItem.uv_user_name = doubtObj.getString("uv_user_name")
                            doubtItem.uv_user_avatar = doubtObj.getString("uv_user_avatar")
                            doubtItem.uv_style = doubtObj.getInt("uv_style")
                            doubtItem.uv_content = doubtObj.getString("uv_content")
                            doubtItem.uv_img = doubtObj.getString("uv_img")
                            doubtItem.uv_video = doubtObj.getString("uv_video")
                            doubtItem.uv_relative = doubtObj.getInt("uv_relative")
                            doubtItem.uv_reply_num = doubtObj.getInt("uv_reply_num")
                            doubtItem.uv_like_num = doubtObj.getInt("uv_like_num")
                            doubtItem.uv_create_time = doubtObj.getLong("uv_create_time")
                            doubtItem.uv_update_time = doubtObj.getLong("uv_update_time")
                            doubtItem.uv_stick = doubtObj.getInt("uv_stick")
                            doubtItem.uv_status = doubtObj.getInt("uv_status")
                            // These two flags are not read from the response, so every parsed item
                            // starts unliked and not ended, and any other state must be set after
                            // parsing.
                            doubtItem.uv_is_like = false
                            doubtItem.uv_is_end = false

                            // uv_replay_info becomes null when it is absent or holds a string.
                            // Otherwise the value is written back to JSON text and decoded by Gson
                            // into UserReplyInfo. A JSON null is not a String, so it takes that
                            // last branch: its text is "null", and Gson decodes that to null.
                            if (!doubtObj.has("uv_replay_info")) {
                                doubtItem.uv_replay_info = null
                            } else {
                                if (doubtObj.get("uv_replay_info") is String) {
                                    doubtItem.uv_replay_info = null
                                } else {
                                    val replyInfoString = doubtObj.get("uv_replay_info").toString()
                                    doubtItem.uv_replay_info = gson.fromJson(replyInfoString, UserReplyInfo::class.java)
                                }
                            }
                            doubtList.add(doubtItem)
                        }
                        // Items are added in response order, and the page reaches the callback
                        // only after every item has parsed.
                        courseDoubtList.list = doubtList
                        callback.onSuccess(courseDoubtList)
                    }
                    1 -> callback.onError(1)
                }
            }

        })
    }

    /**
     * Decodes the whole data object into UserLikeDoubtListData and passes on only its list.
     */
    fun getUserLikeDoubtList(courseId: Int, callback: UserLikeDoubtCallback) {
        ApiService.getSingleton().getUserLikeDoubtList(courseId, object : SimpleCallBack<ApiResult<String>>() {
            override fun onSuccess(t: ApiResult<String>) {
                when (t.code) {
                    0 -> {
                        val gson = Gson()
                        val resultData = gson.fromJson(t.data, UserLikeDoubtListData::class.java)
                        callback.onSuccess(resultData.list)
                    }
                    // Unlike the submit path, codes 1 and 2 both collapse to error code 1 here, so
                    // the caller cannot tell them apart.
                    1, 2 -> callback.onError(1)
                }
            }

            override fun onError(e: ApiException?) {
                callback.onError(1)
            }
        })
    }

    /**
     * One request toggles the like. The data field "result" tells which way it went: 1 calls
     * onLikeSuccess, 3 calls onUnlikeSuccess, and other values call neither.
     */
    fun likeOrUnlikeDoubt(doubtId: Int, callback: LikeDoubtCallback) {
        ApiService.getSingleton().likeOrUnlikeDoubt(doubtId, object : SimpleCallBack<ApiResult<String>>() {
            override fun onError(e: ApiException?) {
                callback.onError(1)
            }

            override fun onSuccess(t: ApiResult<String>) {
                when (t.code) {
                    0 -> {
                        val result = JSONObject(t.data)
                        val state = result.getInt("result")
                        if (state == 1) {
                            callback.onLikeSuccess()
                        } else if (state == 3) {
                            callback.onUnlikeSuccess()
                        }
                    }
                    // Here codes 1 and 2 are passed on unchanged, so the caller can treat them
                    // differently.
                    1, 2 -> callback.onError(t.code)
                }
            }
        })
    }
}
