/*
 * Loads pages of replies for one doubt and toggles its like state, turning data source callbacks
 * into calls on the view. Creating it registers it on the view, so it can be used as soon as the
 * view builds it. Refresh and load-more share the page counters and the accumulated mReplyList,
 * and the view receives the whole list each time. Like requests are guarded by mDoubtId, so only
 * one is in flight at a time.
 */
package com.a10155.study.playercomponent.videoplayer.details.answer.details

import com.a10155.study.playercomponent.videoplayer.details.answer.list.LikeDoubtCallback
import com.a10155.study.playercomponent.videoplayer.model.CourseDoubtReplyListData
import com.a10155.study.playercomponent.videoplayer.model.UserReplyInfo
import com.luojilab.component.basiclib.dao.UserBean
import com.luojilab.componentservice.base.LoginUtil

class CourseDoubtDetailsPresenter(private val view:CourseDoubtDetailsContract.View, private val dataSource: CourseDoubtDetailsDataSource):CourseDoubtDetailsContract.Presenter {
    // Id of the doubt whose like request is in flight, 0 when none
    private var mDoubtId = 0
    /**
     * Page number from the last successful response; load-more asks for the page after it.
     */
    private var mCurrentPage:Int = 0
    private var mPageSize:Int = 0
    /**
     * Count of items in the last page received, not the number of pages.
     */
    private var mPageCount:Int = 0
    /**
     * Holds every reply loaded since the last refresh; the same instance is handed to the view on
     * each update.
     */
    private var mReplyList:MutableList<UserReplyInfo> = mutableListOf()

    init {
        view.setPresenter(this)
    }

    override fun start() {

    }

    override fun refreshReplyList(doubtId: Int) {
        dataSource.getDoubtReplyList(doubtId, 1, object :CourseDoubtReplyCallback{
            override fun onSuccess(doubtReply: CourseDoubtReplyListData) {
                mCurrentPage = doubtReply.pn
                mPageSize = doubtReply.size
                mPageCount = doubtReply.list?.size ?: throw  NullPointerException()
                mReplyList.clear()
                mReplyList.addAll(doubtReply.list ?: throw  NullPointerException())
                // A short page means there are no more replies. For example, with size 10 and 4
                // items, the 4th is marked as the end. If load-more returns an empty page, the
                // previous last reply gets the mark instead.
                if(mPageCount < mPageSize){
                    mReplyList.lastOrNull()?.ur_is_end = true
                }
                view.showReplyList(mReplyList, 0)
                view.finishRefresh()
            }

            override fun onError(errorCode: Int) {
                // Only code 1 ends the refresh indicator; other codes leave it unchanged.
                when(errorCode){
                    1 ->  view.finishRefresh()
                }
            }

        })
    }

    override fun loadMoreReplyList(doubtId: Int) {
        dataSource.getDoubtReplyList(doubtId, mCurrentPage + 1, object :CourseDoubtReplyCallback{
            override fun onSuccess(doubtReply: CourseDoubtReplyListData) {
                mCurrentPage = doubtReply.pn
                mPageSize = doubtReply.size
                mPageCount = doubtReply.list?.size ?: throw  NullPointerException()
                mReplyList.addAll(doubtReply.list ?: throw  NullPointerException())
                if(mPageCount < mPageSize){
                    mReplyList.lastOrNull()?.ur_is_end = true
                }
                // For example, page 3 with size 10 scrolls to position 20, which is the first row
                // of that page when the earlier pages were full.
                view.showReplyList(mReplyList, (mCurrentPage - 1) * mPageSize)
                view.finishLoadMore()
            }

            override fun onError(errorCode: Int) {
                when(errorCode){
                    1 ->  view.finishLoadMore()
                }
            }

        })
    }

    override fun changeLikeState(doubtId: Int) {
        // A request made while another is pending only shows a message. Each callback path resets
        // mDoubtId to 0, which allows the next request.
        if(mDoubtId == 0){
            mDoubtId = doubtId
            dataSource.likeOrUnlikeDoubt(doubtId, object :LikeDoubtCallback{
                override fun onLikeSuccess() {
                    view.showMessage("点赞成功")
                    view.showDoubtLike(true)
                    mDoubtId = 0
                }

                override fun onUnlikeSuccess() {
                    view.showMessage("取消点赞成功")
                    view.showDoubtLike(false)
                    mDoubtId = 0
                }

                override fun onError(errorCode: Int) {
                    when(errorCode){
                        1 -> view.showMessage("操作失败")
                        2 -> {
                            view.showMessage("请先登录后再进行此操作")
                            // Error code 2 opens the login flow; both of its callbacks are empty,
                            // so the like is not retried after login.
                            LoginUtil.loginWrap(view.getContextInView(), object : LoginUtil.Callback {
                                override fun isLogin(isLogin: Boolean, userBean: UserBean?) {}
                                override fun userLogin(isLogin: Boolean, userBean: UserBean?) {}
                            })
                        }
                    }
                    mDoubtId = 0
                }

            })
        }else{
            view.showMessage("请勿频繁进行点赞操作")
        }
    }
}
