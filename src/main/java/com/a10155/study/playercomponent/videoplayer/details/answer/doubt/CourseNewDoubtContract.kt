/*
 * Declares the view–presenter pair for posting a new doubt: the view shows messages, supplies a
 * Context and learns of success, and the presenter submits the content.
 */
package com.a10155.study.playercomponent.videoplayer.details.answer.doubt

import android.content.Context
import com.a10155.study.playercomponent.BasePlayerPresenter
import com.a10155.study.playercomponent.BasePlayerView

interface CourseNewDoubtContract {
    interface View : BasePlayerView<Presenter> {
        fun showMessage(message: String)
        fun getContextInView(): Context?
        fun notifySuccess(success: Boolean)
    }

    interface Presenter : BasePlayerPresenter {
        fun submitNewDoubt(courseId: Int, doubtContent: String)
    }
}
