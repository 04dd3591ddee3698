/*
 * Pairs the course-evaluation form View with a Presenter that submits a score and text for a
 * course.
 */
package com.a10155.study.playercomponent.videoplayer.details.interaction

import android.content.Context
import com.a10155.study.playercomponent.BasePlayerPresenter
import com.a10155.study.playercomponent.BasePlayerView

interface EvaluateCourseContract {
    interface View: BasePlayerView<Presenter> {
        fun showProgress()
        fun hideProgress()
        fun showMessage(message: String)
        /**
         * The fragment returns its activity, which is null while the fragment is detached.
         */
        fun getContextInView(): Context?
        fun notifySubmitState(state: Int)
    }

    /**
     * submitEvaluation takes the whole form in one call: course id, integer score and the
     * evaluation text.
     */
    interface Presenter: BasePlayerPresenter {
        fun submitEvaluation(courseId: Int, score: Int, evaluation: String)
    }
}
