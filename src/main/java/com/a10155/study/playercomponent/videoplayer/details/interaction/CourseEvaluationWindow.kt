/*
 * Shows a course's evaluations, average score and count in a popup anchored to the bottom of a
 * parent view, and serves as the View for a presenter. The init block inflates and wires the
 * layout, then builds a CourseEvaluationPresenter from this window and a data source. The window
 * holds the presenter only once setPresenter is called, and that call also hands over the course
 * id and starts it. After that, button taps and list gestures go to the presenter, and the
 * presenter drives the screen through the show*, finish* and setLoadMoreEnable callbacks.
 */
package com.a10155.study.playercomponent.videoplayer.details.interaction

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import com.a10155.study.playercomponent.R
import com.a10155.study.playercomponent.videoplayer.adapters.CourseEvaluationAdapter
import com.a10155.study.playercomponent.videoplayer.model.CourseEvaluation
import com.a10155.study.playercomponent.videoplayer.typeenum.CourseEvaluationState
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout

/**
 * mParentView is the anchor passed to showAtLocation, and courseId is passed on only in
 * setPresenter.
 */
class CourseEvaluationWindow(
    private val mContext: Context,
    private val mParentView: View,
    private val courseId: Int) : PopupWindow(mContext), CourseEvaluationContract.View {
    private var mRefreshLayout: TwinklingRefreshLayout? = null
    private var mEvaluationListView: RecyclerView? = null
    private var mScoreTv: TextView? = null
    private var mTakeEvaluationBtn: Button? = null
    private var mNoEvaluationLayout: ViewGroup? = null
    private var mEvaluationNoticeTv: TextView? = null
    /**
     * Stays null until setPresenter runs, and every use goes through ?., so a tap or gesture
     * before then does nothing.
     */
    private var mPresenter: CourseEvaluationContract.Presenter? = null
    private var mEvaluationRatingBar: RatingBar? = null
    private var mEvaluationCountTv: TextView? = null

    init {
        initWindow()
        // The new presenter is not kept here, and mPresenter is filled only through setPresenter.
        CourseEvaluationPresenter(this, CourseEvaluationDataSource())
    }

    private fun initWindow() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.player_course_evaluation, null)

        contentView = view
        // The width and height are raw pixels, so the popup keeps a 1080 by 1110 pixel size
        // whatever the screen density.
        width = 1080
        height = 1110
        // Setting a background drawable, together with isOutsideTouchable, lets a touch outside
        // the popup dismiss it, while the transparent colour keeps the layout's own background
        // visible.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        animationStyle = R.style.player_popup_window_anim_style
        mEvaluationListView = view.findViewById(R.id.rv_course_evaluation)
        mRefreshLayout = view.findViewById(R.id.refresh_layout)
        // The !! means the layout must contain refresh_layout, or inflation here fails with a
        // NullPointerException.
        mRefreshLayout!!.setOnRefreshListener(RefreshListener())
        mScoreTv = view.findViewById(R.id.tv_course_evaluation_score_text)
        mEvaluationNoticeTv = view.findViewById(R.id.tv_course_evaluation_notice)
        mTakeEvaluationBtn = view.findViewById(R.id.btn_evaluate_course)
        mTakeEvaluationBtn?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                mPresenter?.takeEvaluation(mContext)
            }
        })
        mNoEvaluationLayout = view.findViewById(R.id.layout_no_data)
        view.findViewById<ImageView>(R.id.iv_course_hide_evaluation)
            .setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }
            })
        mEvaluationRatingBar = view.findViewById(R.id.rb_course_stars)
        mEvaluationCountTv = view.findViewById(R.id.tv_course_evaluation_count)
        // Load-more starts on and fires automatically near the list end, while pull-to-refresh
        // stays off until the first showEvaluations call turns it on.
        mRefreshLayout?.setEnableLoadmore(true)
        mRefreshLayout?.setAutoLoadMore(true)
        mRefreshLayout?.setEnableRefresh(false)
    }

    fun showWindow() {
        showAtLocation(mParentView, Gravity.BOTTOM, 0, 0)
    }

    override fun showScore(score: Float) {
        mScoreTv?.text = mContext.getString(R.string.player_course_evaluation_score, score)
        mEvaluationRatingBar?.rating = score
    }

    override fun showEvaluations(evaluations: List<CourseEvaluation>, scrollToPosition: Int) {
        // Refresh is turned on by any result, including an empty one.
        mRefreshLayout?.setEnableRefresh(true)

        // For a non-empty list, a new adapter and layout manager are built on each call, so the
        // list always shows exactly the list passed in. For example, a 20-item list with
        // scrollToPosition 10 redraws all 20 rows and jumps to row 10.
        if (evaluations.size > 0) {
            mNoEvaluationLayout?.visibility = View.GONE
            mRefreshLayout?.visibility = View.VISIBLE
            val adapter = CourseEvaluationAdapter(evaluations)
            mEvaluationListView!!.layoutManager = LinearLayoutManager(mContext)
            mEvaluationListView!!.adapter = adapter
            mEvaluationListView!!.scrollToPosition(scrollToPosition)
        } else {
            // An empty list shows the no-data layout and hides the refresh layout, so neither
            // gesture can be used until a non-empty list arrives.
            mNoEvaluationLayout?.visibility = View.VISIBLE
            mRefreshLayout?.visibility = View.GONE
        }
    }

    override fun showCount(count: Int) {
        mEvaluationCountTv?.text = mContext.getString(R.string.player_course_evaluation_count, count)
    }

    override fun showMessage(message: String) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
    }

    override fun finishRefresh() {
        mRefreshLayout?.finishRefreshing()
    }

    override fun finishLoadMore() {
        mRefreshLayout?.finishLoadmore()
    }

    /**
     * CAN_NOT_EVALUATE and EVALUATED each show a notice text and hide the button, CAN_EVALUATE
     * shows only the button, and any other value leaves both views as they were.
     */
    override fun showState(state: CourseEvaluationState) {
        when(state) {
            CourseEvaluationState.CAN_NOT_EVALUATE -> {
                mEvaluationNoticeTv?.visibility = View.VISIBLE
                mEvaluationNoticeTv?.text = "报名后可评价"
                mTakeEvaluationBtn?.visibility = View.GONE
            }
            CourseEvaluationState.CAN_EVALUATE -> {
                mEvaluationNoticeTv?.visibility = View.GONE
                mTakeEvaluationBtn?.visibility = View.VISIBLE
            }
            CourseEvaluationState.EVALUATED -> {
                mEvaluationNoticeTv?.visibility = View.VISIBLE
                mEvaluationNoticeTv?.text = "已评价"
                mTakeEvaluationBtn?.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        mRefreshLayout?.setEnableLoadmore(enable)
    }

    /**
     * The course id is handed to the presenter before start is called on it.
     */
    override fun setPresenter(presenter: CourseEvaluationContract.Presenter?) {
        mPresenter = presenter
        mPresenter?.setCourseId(courseId)
        mPresenter?.start()
    }

    /**
     * Maps the load-more and refresh gestures to presenter calls, and the spinner keeps running
     * until the presenter calls finishLoadMore or finishRefresh.
     */
    inner class RefreshListener: RefreshListenerAdapter() {
        override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
            super.onLoadMore(refreshLayout)
            mPresenter?.loadMoreEvaluation()
        }

        override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
            super.onRefresh(refreshLayout)
            mPresenter?.refreshEvaluation()
        }
    }
}
