/*
 * Connects the reply form to the data source: it forwards submissions and turns the callback's
 * success or error code into toasts, then either closes the form or asks the user to log in.
 */
package com.a10155.study.playercomponent.videoplayer.details.answer.reply

import com.luojilab.component.basiclib.dao.UserBean
import com.luojilab.componentservice.base.LoginUtil

class CourseNewReplyPresenter(private val view: CourseNewReplyContract.View, private val dataSource: CourseNewReplyDataSource)
    : CourseNewReplyContract.Presenter {

    init {
        // Registers itself with the view at construction, so the view's mPresenter is set before
        // any submit.
        view.setPresenter(this)
    }

    override fun start() {

    }

    /**
     * Success shows a message and then closes the form through notifySuccess(true). Codes 1 and 2
     * each get their own message; 2 also goes through the login check.
     */
    override fun submitNewReply(doubtId: Int, replyId: Int, replyContent: String) {
        dataSource.submitNewReply(doubtId, replyId, replyContent, object : NewReplyCallback {
            override fun onSuccess() {
                view.showMessage("回复提交成功")
                view.notifySuccess(true)
            }

            override fun onError(errorCode: Int) {
                when (errorCode) {
                    1 -> view.showMessage("回复提交失败")

                    2 -> {
                        view.showMessage("请先登录再进行此操作")
                        // Both login callbacks are empty, so logging in does not resend the reply;
                        // the user must submit again.
                        LoginUtil.loginWrap(view.getContextInView(), object : LoginUtil.Callback {
                            override fun isLogin(isLogin: Boolean, userBean: UserBean?) {}
                            override fun userLogin(isLogin: Boolean, userBean: UserBean?) {}
                        })
                    }
                }
            }
        })
    }
}
