/*
 * Loads a course's doubts page by page for the view and marks the ones the current user has liked.
 * start fetches the liked ids first and then refreshes page 1, so the flags can be set on the
 * loaded items; load-more appends the next page to the same list. Liking goes through one
 * in-flight request tracked by mDoubtId. On success the shared items are updated in place and the
 * view is only told to redraw.
 */
package com.a10155.study.playercomponent.videoplayer.details.answer.list

import com.a10155.study.playercomponent.videoplayer.model.CourseDoubtItem
import com.a10155.study.playercomponent.videoplayer.model.CourseDoubtList
import com.luojilab.component.basiclib.dao.UserBean
import com.luojilab.componentservice.base.LoginUtil

class CourseDoubtListPresenter(
    private val view: CourseDoubtListContract.View,
    private val dataSource: CourseDoubtListDataSource
) : CourseDoubtListContract.Presenter {

    private var mCourseId: Int = 0
    /**
     * The one list instance handed to the view on every load; item fields are changed in place.
     */
    private var mDoubtList: MutableList<CourseDoubtItem> = mutableListOf()
    /**
     * Ids of doubts the current user has liked, used to set uv_is_like after each load and after
     * each like or unlike.
     */
    private var mUserLikeList: MutableList<Int> = mutableListOf()
    /**
     * Page number and page size as last reported by the data source; load-more asks for
     * mCurrentPage + 1.
     */
    private var mCurrentPage: Int = 0
    private var mPageSize: Int = 0
    // Id of the doubt whose like request is in flight, 0 when none
    private var mDoubtId: Int = 0

    init {
        view.setPresenter(this)
    }

    override fun setCourseId(courseId: Int) {
        mCourseId = courseId
    }

    override fun refreshDoubtList(courseId: Int) {
        dataSource.getCourseDoubtList(courseId, 1, object : CourseDoubtListCallback {

            override fun onSuccess(doubtList: CourseDoubtList) {

                mDoubtList.clear()
                mDoubtList.addAll(doubtList.list!!)
                mCurrentPage = doubtList.pn
                mPageSize = doubtList.size

                // A short page means there is no more data, e.g. page size 10 with 7 items flags
                // the 7th item as the end.
                if (mDoubtList.size < mPageSize) {
                    mDoubtList.lastOrNull()?.uv_is_end = true
                }

                // Marks items whose id is in the liked set; this loop never clears a flag.
                mDoubtList.forEach {
                    if (mUserLikeList.contains(it.uv_id)) {
                        it.uv_is_like = true
                    }
                }

                view.showDoubtList(mDoubtList, 0)
                view.finishRefresh()
            }

            // Only code 1 is handled, and it is shown as an empty list; other codes leave the view
            // and the refresh animation as they are.
            override fun onError(errorCode: Int) {
                when (errorCode) {
                    1 -> {
                        view.showDoubtList(mutableListOf(), 0)
                        view.finishRefresh()
                    }
                }
            }
        })
    }

    override fun loadMoreDoubtList(courseId: Int) {
        dataSource.getCourseDoubtList(courseId, mCurrentPage + 1, object : CourseDoubtListCallback {

            override fun onSuccess(doubtList: CourseDoubtList) {
                mDoubtList.addAll(doubtList.list!!)
                mCurrentPage = doubtList.pn
                mPageSize = doubtList.size

                // Checks the new page's count, not the total, while the flag goes on the last item
                // overall, so an empty page flags the previous page's last item.
                if (doubtList.list!!.size < mPageSize) {
                    mDoubtList.lastOrNull()?.uv_is_end = true
                }

                mDoubtList.forEach {
                    if (mUserLikeList.contains(it.uv_id)) {
                        it.uv_is_like = true
                    }
                }

                // Scrolls to the first item of the new page, assuming full pages: pn 3 with size
                // 10 gives position 20.
                view.showDoubtList(mDoubtList, (mCurrentPage - 1) * mPageSize)
                view.finishLoadMore()
            }

            override fun onError(errorCode: Int) {
                when (errorCode) {
                    1 -> {
                        view.finishLoadMore()
                    }
                }
            }
        })
    }

    /**
     * Liked ids are loaded before the first page so the flags can be applied to it; on error code
     * 1 the page still loads without them.
     */
    override fun start() {
        dataSource.getUserLikeDoubtList(mCourseId, object : UserLikeDoubtCallback {

            override fun onSuccess(userLikeList: List<Int>) {
                mUserLikeList.clear()
                mUserLikeList.addAll(userLikeList)
                refreshDoubtList(mCourseId)
            }

            override fun onError(errorCode: Int) {
                when (errorCode) {
                    1 -> refreshDoubtList(mCourseId)
                }
            }
        })
    }

    /**
     * mDoubtId acts as a lock: while a request is pending, further calls only show a message. It
     * is reset to 0 in every callback, including errors.
     */
    override fun changeDoubtLikeState(doubtId: Int) {
        if (mDoubtId == 0) {
            mDoubtId = doubtId

            dataSource.likeOrUnlikeDoubt(doubtId, object : LikeDoubtCallback {

                override fun onLikeSuccess() {
                    view.showMessage("点赞成功")
                    mUserLikeList.add(mDoubtId)

                    // Recomputes every item's flag from the liked set and changes the count only
                    // on the matching id, e.g. a uv_like_num of 4 becomes 5.
                    mDoubtList.forEach {
                        it.uv_is_like = mUserLikeList.contains(it.uv_id)
                        if (it.uv_id == mDoubtId) {
                            it.uv_like_num = it.uv_like_num.plus(1)
                        }
                    }
                    view.notifyDoubtListChange()
                    mDoubtId = 0
                }

                override fun onUnlikeSuccess() {
                    view.showMessage("取消点赞成功")
                    // Removes the id as a value, not as an index, because Kotlin's remove on a
                    // MutableList<Int> takes an element.
                    mUserLikeList.remove(mDoubtId)

                    mDoubtList.forEach {
                        it.uv_is_like = mUserLikeList.contains(it.uv_id)
                        if (it.uv_id == mDoubtId) {
                            it.uv_like_num = it.uv_like_num.minus(1)
                        }
                    }
                    view.notifyDoubtListChange()
                    mDoubtId = 0
                }

                // Code 1 shows a failure message. Code 2 means the user is not logged in and opens
                // the login flow with callbacks that do nothing.
                override fun onError(errorCode: Int) {
                    when (errorCode) {
                        1 -> view.showMessage("操作失败")
                        2 -> {
                            view.showMessage("请先登录后再进行此操作")
                            LoginUtil.loginWrap(view.getContextInView(), object : LoginUtil.Callback {
                                override fun isLogin(isLogin: Boolean, userBean: UserBean?) {}
                                override fun userLogin(isLogin: Boolean, userBean: UserBean?) {}
                            })
                        }
                    }
                    mDoubtId = 0
                }
            })
        } else {
            view.showMessage("请勿频繁进行点赞操作")
        }
    }
}
