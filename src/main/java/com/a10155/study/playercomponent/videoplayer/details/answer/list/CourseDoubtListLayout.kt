/*
 * Shows a course's doubts in a pull-to-refresh list and passes user actions on. Construction
 * inflates the layout, wires the buttons and refresh gestures, and creates a presenter that
 * registers itself through setPresenter. The host sets a course id and a listener, then calls
 * start. The presenter answers through the View methods, which switch between the list and an
 * empty-state layout and end the refresh or load-more animations. Hide, new-doubt and item taps go
 * to the listener, while refresh, load-more and like taps go to the presenter.
 */
package com.a10155.study.playercomponent.videoplayer.details.answer.list

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.a10155.study.playercomponent.R
import com.a10155.study.playercomponent.videoplayer.adapters.CourseDoubtAdapter
import com.a10155.study.playercomponent.videoplayer.model.CourseDoubtItem
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import kotlinx.android.synthetic.main.player_course_doubt_list.view.*

class CourseDoubtListLayout : LinearLayout, CourseDoubtListContract.View {

    // Course whose doubts are loaded; it stays 0 until setCourseId, and start and the refresh
    // gestures read it only when they run.
    private var mCourseId: Int = 0
    private var mListener: OnDoubtListInteractionListener? = null
    private var mPresenter: CourseDoubtListContract.Presenter? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    // The attribute constructors chain into the four-argument one, so initView runs on every
    // construction path.
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.player_course_doubt_list, this)
        iv_course_hide_doubt_list.setOnClickListener {
            mListener?.onHideDoubtList()
        }

        btn_new_doubt.setOnClickListener {
            mListener?.onNewDoubtEvent()
        }

        // The gestures read mPresenter and mCourseId when they fire, not when they are wired, so
        // creating the presenter last is harmless and a course id set later is still used.
        trl_doubt_list.setOnRefreshListener(object : RefreshListenerAdapter() {

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                mPresenter?.loadMoreDoubtList(mCourseId)
            }

            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                mPresenter?.refreshDoubtList(mCourseId)
            }
        })

        // The presenter registers itself through setPresenter
        CourseDoubtListPresenter(this, CourseDoubtListDataSource())
    }

    fun setCourseId(courseId: Int) {
        mCourseId = courseId
    }

    fun setListener(listener: OnDoubtListInteractionListener) {
        mListener = listener
    }

    // Call after setCourseId: the id is copied into the presenter before it loads the liked ids
    // and the first page.
    fun start() {
        mPresenter?.setCourseId(mCourseId)
        mPresenter?.start()
    }

    override fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    // An empty list hides the refresh container and shows the empty-state layout. Otherwise a new
    // layout manager and adapter are installed on every call, and the list jumps to
    // scrollToPosition, e.g. 10 after page 2 of size 10 is loaded.
    override fun showDoubtList(doubtList: List<CourseDoubtItem>, scrollToPosition: Int) {
        if (doubtList.isEmpty()) {
            trl_doubt_list.visibility = View.GONE
            layout_no_doubt.visibility = View.VISIBLE
        } else {
            trl_doubt_list.visibility = View.VISIBLE
            layout_no_doubt.visibility = View.GONE

            rv_doubt_list.layoutManager = LinearLayoutManager(context)
            rv_doubt_list.adapter =
                CourseDoubtAdapter(doubtList, { clickDoubt(it) }, { clickReply(it) }, { clickLike(it) })
            rv_doubt_list.scrollToPosition(scrollToPosition)
        }
    }

    override fun notifyDoubtListChange() {
        rv_doubt_list.adapter?.notifyDataSetChanged()
    }

    override fun getContextInView(): Context? = context

    override fun setPresenter(presenter: CourseDoubtListContract.Presenter?) {
        mPresenter = presenter
    }

    override fun finishRefresh() {
        trl_doubt_list.finishRefreshing()
    }

    override fun finishLoadMore() {
        trl_doubt_list.finishLoadmore()
    }

    // The adapter gets the callbacks in this order: clickDoubt forwards to onReplyDoubtEvent, and
    // clickReply forwards to onDoubtDetailsEvent.
    private fun clickDoubt(item: CourseDoubtItem) {
        mListener?.onReplyDoubtEvent(item)
    }

    private fun clickReply(item: CourseDoubtItem) {
        mListener?.onDoubtDetailsEvent(item)
    }

    // Items already marked liked are ignored, so this view only ever asks the presenter to like,
    // and a repeated tap on a liked item sends nothing.
    private fun clickLike(item: CourseDoubtItem) {
        if (item.uv_is_like) {
            return
        }
        mPresenter?.changeDoubtLikeState(item.uv_id)
    }

    // Implemented by the host to react to hiding the panel, asking a new doubt, or opening a
    // doubt's reply or details flow.
    interface OnDoubtListInteractionListener {

        fun onHideDoubtList()

        fun onNewDoubtEvent()

        fun onReplyDoubtEvent(doubtItem: CourseDoubtItem)

        fun onDoubtDetailsEvent(doubtItem: CourseDoubtItem)
    }
}
