/*
 * Fetches course evaluation data through the shared API service and hands it to callbacks: a page
 * of evaluations, the course's rating and rating count, and the user's evaluation state. Each
 * method issues one request and answers asynchronously through its callback.
 */
package com.a10155.study.playercomponent.videoplayer.details.interaction

import android.util.Log

import com.a10155.study.playercomponent.videoplayer.model.CourseEvaluationInfo
import com.a10155.study.playercomponent.videoplayer.model.CourseEvaluationScore
import com.a10155.study.playercomponent.videoplayer.model.CourseInfo
import com.a10155.study.playercomponent.videoplayer.model.UserEvaluationState
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack
import com.luojilab.component.basicres.network.http.exception.ApiException
import com.luojilab.componentservice.base.ApiService

class CourseEvaluationDataSource {

    fun getCourseEvaluation(courseId: Int, page: Int, callback: CourseEvaluationCallback) {
        ApiService.getSingleton()
            .getCourseEvaluationList(courseId, page,
                object : SimpleCallBack<CourseEvaluationInfo>() {
                    override fun onSuccess(courseEvaluationInfo: CourseEvaluationInfo) {
                        // Logs every fetched page at debug level under the tag "debug".
                        Log.d("debug", "courseEvaluationInfo = $courseEvaluationInfo")
                        callback.onSuccess(courseEvaluationInfo)
                    }

                    override fun onError(e: ApiException) {
                        // message may be null; toString then passes the text "null".
                        callback.onError(e.message.toString())
                    }
                })
    }

    fun getCourseDetails(courseId: Int, callback: CourseEvaluationScoreCallback) {
        ApiService.getSingleton()
            .getCourseInfoDetails(courseId, object : SimpleCallBack<CourseInfo>() {
                override fun onSuccess(courseInfo: CourseInfo) {
                    // Copies only the evaluation count and rating out of the full course info into
                    // a new score object.
                    val courseEvaluationScore = CourseEvaluationScore()
                    courseEvaluationScore.count = courseInfo.course.oc_evaluate_num
                    courseEvaluationScore.score = courseInfo.course.oc_evaluate

                    callback.onSuccess(courseEvaluationScore)
                }

                // Failures are swallowed: the score callback is not called, so the caller gets
                // neither a result nor an error.
                override fun onError(e: ApiException) {

                }
            })
    }

    fun getUserEvaluationState(courseId: Int, callback: CourseEvaluationStateCallback) {
        ApiService.getSingleton()
            .getUserEvaluationState(courseId, object : SimpleCallBack<UserEvaluationState>() {
                override fun onSuccess(userEvaluationState: UserEvaluationState) {
                    callback.onSuccess(userEvaluationState)
                }

                // As with course details, a failed request reaches no callback.
                override fun onError(e: ApiException) {

                }
            })
    }
}
