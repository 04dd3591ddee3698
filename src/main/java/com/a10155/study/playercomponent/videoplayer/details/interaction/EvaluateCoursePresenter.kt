/*
 * Submits a learner's score and written evaluation for a course through the model and turns the
 * async result into view updates. The presenter registers itself with the view at construction. On
 * error code 2 it also opens the login flow.
 */
package com.a10155.study.playercomponent.videoplayer.details.interaction

import com.luojilab.component.basiclib.dao.UserBean
import com.luojilab.componentservice.base.LoginUtil

class EvaluateCoursePresenter(val evaluateView: EvaluateCourseContract.View,
                              val evaluateModel: EvaluateCourseModel): EvaluateCourseContract.Presenter{
    init {
        // Runs during construction, so the view holds this presenter before any submitEvaluation
        // call can come from it.
        evaluateView.setPresenter(this)
    }

    override fun start() {

    }

    override fun submitEvaluation(courseId: Int, score: Int, evaluation: String) {
        evaluateModel.evaluateCourse(courseId, score, evaluation, object : EvaluateCourseCallback{
            override fun onSuccess() {
                // Only success calls notifySubmitState; a failure shows the error message.
                evaluateView.notifySubmitState(1)
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                evaluateView.run {
                    showMessage(errorMsg)
                }
                // 2: the server wants a login first
                if (errorCode == 2) {
                    LoginUtil.loginWrap(evaluateView.getContextInView(), object : LoginUtil.Callback {
                        // Both login callbacks are empty, so a successful login does not resend
                        // the evaluation; the user must submit again.
                        override fun isLogin(isLogin: Boolean, userBean: UserBean?) {}
                        override fun userLogin(isLogin: Boolean, userBean: UserBean?) {}
                    })
                }
            }
        })
    }
}
