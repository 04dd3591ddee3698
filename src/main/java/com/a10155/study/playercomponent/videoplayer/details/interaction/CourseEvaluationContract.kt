/*
 * Declares the course evaluation screen's view and presenter: the presenter takes a course id,
 * refreshes or pages evaluations and starts writing one, while the view shows score, count, list,
 * state and refresh or load-more progress.
 */
package com.a10155.study.playercomponent.videoplayer.details.interaction

import android.content.Context

import com.a10155.study.playercomponent.BasePlayerPresenter
import com.a10155.study.playercomponent.BasePlayerView
import com.a10155.study.playercomponent.videoplayer.model.CourseEvaluation
import com.a10155.study.playercomponent.videoplayer.typeenum.CourseEvaluationState

interface CourseEvaluationContract {

    interface View : BasePlayerView<Presenter> {
        fun showMessage(message: String)

        fun showScore(score: Float)

        fun showCount(count: Int)

        fun showEvaluations(evaluations: List<CourseEvaluation>, scrollToPosition: Int)

        fun showState(state: CourseEvaluationState)

        fun setLoadMoreEnable(enable: Boolean)

        fun finishRefresh()

        fun finishLoadMore()
    }

    interface Presenter : BasePlayerPresenter {

        fun setCourseId(courseId: Int)

        fun refreshEvaluation()

        fun loadMoreEvaluation()

        fun takeEvaluation(context: Context)
    }
}
