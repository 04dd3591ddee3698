/*
 * Connects the new-doubt view to its data source: it registers with the view when created,
 * forwards each submission, and turns the outcome into toast messages. On success it also tells
 * the view to close.
 */
package com.a10155.study.playercomponent.videoplayer.details.answer.doubt

import com.luojilab.component.basiclib.dao.UserBean
import com.luojilab.componentservice.base.LoginUtil

class CourseNewDoubtPresenter(
        private val view: CourseNewDoubtContract.View,
        private val dataSource: CourseNewDoubtDataSource
) : CourseNewDoubtContract.Presenter {

    init {
        // Registration happens in init, so constructing the presenter is enough to wire it to the
        // view.
        view.setPresenter(this)
    }

    override fun start() {
    }

    override fun submitNewDoubt(courseId: Int, doubtContent: String) {
        dataSource.submitNewDoubt(courseId, doubtContent, object : NewDoubtCallback {
            override fun onSuccess() {
                view.showMessage("问题提交成功")
                view.notifySuccess(true)
            }

            // Only codes 1 and 2 show a message; 2 means the user must log in first and
            // goes through the login check.
            override fun onError(errorCode: Int) {
                when (errorCode) {
                    1 -> view.showMessage("问题提交失败")
                    2 -> {
                        view.showMessage("请先登录再进行此操作")
                        // Login is requested with the view's Context. Both callbacks are empty, so
                        // nothing is resubmitted after the user logs in.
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
