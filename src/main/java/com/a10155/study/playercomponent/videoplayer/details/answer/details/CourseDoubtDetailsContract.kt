/*
 * Pairs the doubt-details presenter, which refreshes, pages and toggles likes by doubt id, with
 * its view. The view receives reply lists with a scroll position, the like state, end-of-refresh
 * and end-of-load signals, and messages.
 */
package com.a10155.study.playercomponent.videoplayer.details.answer.details

import android.content.Context
import com.a10155.study.playercomponent.BasePlayerPresenter
import com.a10155.study.playercomponent.BasePlayerView
import com.a10155.study.playercomponent.videoplayer.model.UserReplyInfo

interface CourseDoubtDetailsContract{

  interface Presenter : BasePlayerPresenter{
    fun refreshReplyList(doubtId:Int)
    fun loadMoreReplyList(doubtId: Int)
    fun changeLikeState(doubtId:Int)
  }

  interface View : BasePlayerView<Presenter>{
    fun showReplyList(replyList:List<UserReplyInfo>,scrollToPosition:Int)
    fun showDoubtLike(isLike:Boolean)
    fun finishRefresh()
    fun finishLoadMore()
    fun showMessage(message:String)
    fun getContextInView(): Context?
  }
}
