/*
 * A LinearLayout that shows one course doubt with its like state and a paged list of replies. It
 * is the View side of CourseDoubtDetailsContract. initView inflates the layout, wires
 * pull-to-refresh and load-more to the presenter, and builds the presenter, which registers itself
 * through setPresenter. initDoubtDetails must be called before any refresh or click, because those
 * handlers read mCourseDoubt. The presenter answers through showReplyList, finishRefresh,
 * finishLoadMore and showDoubtLike. Taps on the doubt, on a reply or on back are passed to
 * OnDoubtDetailsInteractionListener.
 */
package com.a10155.study.playercomponent.videoplayer.details.answer.details

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.Toast

import com.a10155.study.playercomponent.R
import com.a10155.study.playercomponent.videoplayer.adapters.CourseDoubtReplyAdapter
import com.a10155.study.playercomponent.videoplayer.model.CourseDoubtItem
import com.a10155.study.playercomponent.videoplayer.model.UserReplyInfo
import com.bumptech.glide.Glide
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.luojilab.component.basiclib.utils.DateUtil

import kotlinx.android.synthetic.main.player_course_doubt_details.view.*

class CourseDoubtDetailsLayout: LinearLayout,CourseDoubtDetailsContract.View {
    // Receives reply and back actions; while it is null those taps do nothing.
    private var mListener: OnDoubtDetailsInteractionListener?=null
    // Set by the presenter created in initView; while it is null, refresh, load-more and like
    // requests are silently skipped.
    private var mPresenter:CourseDoubtDetailsContract.Presenter?=null
    // Stays null until initDoubtDetails; until then the refresh, load-more, like and doubt-tap
    // handlers throw NullPointerException.
    private var mCourseDoubt:CourseDoubtItem?=null
    private fun initView(){
        // Inflation must come first, since the synthetic view references below look up children of
        // this layout.
        inflate(context, R.layout.player_course_doubt_details,this)
        iv_doubt_details_back.setOnClickListener { clickBack() }
        trl_all_replies.setOnRefreshListener(object :RefreshListenerAdapter(){
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // The presenter decides which page to fetch next from its own page counter; only
                // the doubt id comes from here.
                mPresenter?.loadMoreReplyList(mCourseDoubt?.uv_id ?: throw NullPointerException())
            }

            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                mPresenter?.refreshReplyList(mCourseDoubt?.uv_id ?: throw NullPointerException())
            }

        })
        // Vertical scrolling is turned off on the list, so it never scrolls by itself.
        rv_all_replies.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // The presenter registers itself with this view through setPresenter
        CourseDoubtDetailsPresenter(this, CourseDoubtDetailsDataSource())
    }

    fun initDoubtDetails(doubtItem: CourseDoubtItem){
        mCourseDoubt = doubtItem
        Glide.with(context).load(doubtItem.uv_user_avatar).into(civ_doubt_details_user_portrait ?: throw NullPointerException())
        tv_doubt_details_user_name.text = doubtItem.uv_user_name
        // Turns the Unix creation time into month-day hour:minute text.
        tv_doubt_details_time.text = DateUtil.convertUnixTimeToString("MM-dd HH:mm",doubtItem.uv_create_time)
        tv_doubt_details_content.text = doubtItem.uv_content
        tv_doubt_details_like_count.text = doubtItem.uv_like_num.toString()
        // The like icon mirrors uv_is_like here, and showDoubtLike keeps it in sync after later
        // changes.
        if(doubtItem.uv_is_like){
            iv_doubt_details_like.setImageResource(R.drawable.ico_zan_selected)
        }else{
            iv_doubt_details_like.setImageResource(R.drawable.ico_zan_normal)
        }
        iv_doubt_details_like.setOnClickListener {
            clickLike()
        }
        iv_doubt_details_reply_doubt.setOnClickListener {
            clickDoubt()
        }
        tv_doubt_details_content.setOnClickListener {
            clickDoubt()
        }
        // The first page of replies is requested last, once the header is filled and mCourseDoubt
        // is set.
        mPresenter?.refreshReplyList(mCourseDoubt?.uv_id ?: throw NullPointerException())
    }

    fun setListener(listener:OnDoubtDetailsInteractionListener){
        mListener = listener
    }

    override fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    // Each call builds a new adapter over the whole list and then jumps to scrollToPosition. That
    // position is 0 after a refresh and the first row of the new page after load-more.
    override fun showReplyList(replyList: List<UserReplyInfo>, scrollToPosition: Int) {
        rv_all_replies.adapter = CourseDoubtReplyAdapter(replyList){
            clickReply(it)
        }
        rv_all_replies.scrollToPosition(scrollToPosition)
    }

    override fun finishRefresh() {
        trl_all_replies.finishRefreshing()
    }

    override fun finishLoadMore() {
        trl_all_replies.finishLoadmore()
    }

    // The presenter passes this Context to LoginUtil when login is required.
    override fun getContextInView(): Context? = context

    override fun setPresenter(presenter: CourseDoubtDetailsContract.Presenter?) {
        mPresenter = presenter
    }

    // Updates the cached doubt as well as the icon. For example, a count of 5 becomes 6 on like or
    // 4 on unlike, and the label is then rewritten from the cached value.
    override fun showDoubtLike(isLike: Boolean) {
        if(isLike){
            iv_doubt_details_like.setImageResource(R.drawable.ico_zan_selected)
            mCourseDoubt?.uv_is_like = true
            mCourseDoubt?.uv_like_num = mCourseDoubt?.uv_like_num?.plus(1) ?: throw NullPointerException()
        }else{
            iv_doubt_details_like.setImageResource(R.drawable.ico_zan_normal)
            mCourseDoubt?.uv_is_like = false
            mCourseDoubt?.uv_like_num = mCourseDoubt?.uv_like_num?.minus(1) ?: throw NullPointerException()
        }
        tv_doubt_details_like_count.text = mCourseDoubt?.uv_like_num.toString()
    }

    private fun clickDoubt(){
        mListener?.onDetailsReplyDoubt(mCourseDoubt ?: throw NullPointerException())
    }
    private fun clickLike(){
        // Only a doubt that is not yet liked reaches the presenter, so tapping an already-liked
        // doubt does nothing.
        if(!(mCourseDoubt?.uv_is_like ?: throw NullPointerException())){
            mPresenter?.changeLikeState(mCourseDoubt?.uv_id ?: throw NullPointerException())
        }
    }

    private fun clickReply(doubtReply: UserReplyInfo){
        mListener?.onDetailsReplyOtherReply(doubtReply)
    }

    private fun clickBack(){
        mListener?.onDetailsBack()
    }

    // Every constructor path runs initView exactly once. The two- and three-argument constructors
    // delegate to the four-argument one, which calls the API 21 LinearLayout constructor.
    constructor(context: Context) : super(context){
        initView()
    }
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet,defStyleAttr:Int):this(context,attrs,defStyleAttr,0)
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet,defStyleAttr: Int,defStyleRes:Int):super(context,attrs,defStyleAttr,defStyleRes){
        initView()
    }
    // Implemented by the host so it can react to actions that lead outside this view.
    interface OnDoubtDetailsInteractionListener{
        fun onDetailsReplyDoubt(courseDoubt: CourseDoubtItem)
        fun onDetailsReplyOtherReply(doubtReply: UserReplyInfo)
        fun onDetailsBack()
    }


}
