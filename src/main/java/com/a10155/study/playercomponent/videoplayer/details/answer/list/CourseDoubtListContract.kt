/*
 * Declares the view–presenter pair for a course's doubt list. The presenter refreshes, loads
 * further pages and toggles likes. The view renders items, scrolls to a given position, ends its
 * refresh or load-more state and reports messages.
 */
package com.a10155.study.playercomponent.videoplayer.details.answer.list

import android.content.Context
import com.a10155.study.playercomponent.BasePlayerPresenter
import com.a10155.study.playercomponent.BasePlayerView
import com.a10155.study.playercomponent.videoplayer.model.CourseDoubtItem

interface CourseDoubtListContract {

    interface View : BasePlayerView<Presenter> {
        fun showDoubtList(doubtList: List<CourseDoubtItem>, scrollToPosition: Int)

        fun finishRefresh()

        fun finishLoadMore()

        fun showMessage(message: String)
        fun getContextInView(): Context?

        fun notifyDoubtListChange()
    }

    interface Presenter : BasePlayerPresenter {
        // 请求更新问题列表
        fun refreshDoubtList(courseId: Int)

        // 请求加载问题列表的下一页
        fun loadMoreDoubtList(courseId: Int)

        // 改变问题的点赞状态
        fun changeDoubtLikeState(doubtId: Int)

        fun setCourseId(courseId: Int)
    }
}
