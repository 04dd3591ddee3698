/*
 * Declares the view and presenter pair for the reply form: the presenter submits a reply to a
 * doubt, and the view shows messages, supplies a Context and learns whether to close.
 */
package com.a10155.study.playercomponent.videoplayer.details.answer.reply

import android.content.Context
import com.a10155.study.playercomponent.BasePlayerPresenter
import com.a10155.study.playercomponent.BasePlayerView

interface CourseNewReplyContract {

    interface View : BasePlayerView<Presenter> {

        fun showMessage(message: String)
        fun getContextInView(): Context?

        fun notifySuccess(isSuccess: Boolean)
    }

    interface Presenter : BasePlayerPresenter {
        fun submitNewReply(doubtId: Int, replyId: Int, replyContent: String)
    }
}
