/*
 * Sets up the course order list screen: it registers the item view for each row class, creates
 * CourseOrderPresenter, and uses an EventBus event to skip one data load. When a course-details
 * navigation event arrives, isFromPlayer is set. The next needLoadData call then returns false
 * once and clears the flag, so exactly one load is skipped.
 */
package com.a10155.study.paymentcomponent.order.query

import com.a10155.study.paymentcomponent.bean.CourseOrder
import com.a10155.study.paymentcomponent.bean.ExpiredCourseOrderEmptyBody
import com.a10155.study.paymentcomponent.bean.ExpiredOrderHeader
import com.a10155.study.paymentcomponent.bean.SceneNoNetwork
import com.a10155.study.paymentcomponent.bean.SceneNoOrder
import com.a10155.study.paymentcomponent.bean.SceneUserNotLogin
import com.a10155.study.paymentcomponent.bean.ValidCourseOrderEmptyBody
import com.a10155.study.paymentcomponent.bean.ValidOrderHeader
import com.a10155.study.paymentcomponent.event.SkipEvent
import com.a10155.study.paymentcomponent.itemviews.CourseOrderView
import com.a10155.study.paymentcomponent.itemviews.ExpiredCourseOrderEmptyBodyView
import com.a10155.study.paymentcomponent.itemviews.ExpiredOrderHeaderView
import com.a10155.study.paymentcomponent.itemviews.SceneNoNetworkView
import com.a10155.study.paymentcomponent.itemviews.SceneNoOrderView
import com.a10155.study.paymentcomponent.itemviews.SceneUserNotLoginView
import com.a10155.study.paymentcomponent.itemviews.ValidCourseOrderEmptyBodyView
import com.a10155.study.paymentcomponent.itemviews.ValidOrderHeaderView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseOrderFragment : BaseOrderFragment() {

    /**
     * One-shot flag: set only by onSkipEvent, cleared by the first needLoadData call that sees it.
     */
    private var isFromPlayer = false

    /**
     * Example: after an event is received, this returns false and resets the flag; the next call
     * returns true again.
     */
    override fun needLoadData(): Boolean {
        //收到跳转课程详情页事件后，跳过一次加载
        if (isFromPlayer) {
            isFromPlayer = false
            return false
        }

        return true
    }

    /**
     * Header and scene row types are shared with ChannelOrderFragment; only the order and
     * empty-body types differ.
     */
    override fun initMultiAdapter() {
        mMultiAdapter.register(ValidOrderHeader::class.java, ValidOrderHeaderView())
        mMultiAdapter.register(ExpiredOrderHeader::class.java, ExpiredOrderHeaderView())
        mMultiAdapter.register(CourseOrder::class.java, CourseOrderView())
        mMultiAdapter.register(ValidCourseOrderEmptyBody::class.java, ValidCourseOrderEmptyBodyView())
        mMultiAdapter.register(ExpiredCourseOrderEmptyBody::class.java, ExpiredCourseOrderEmptyBodyView())
        mMultiAdapter.register(SceneNoOrder::class.java, SceneNoOrderView())
        mMultiAdapter.register(SceneUserNotLogin::class.java, SceneUserNotLoginView())
        mMultiAdapter.register(SceneNoNetwork::class.java, SceneNoNetworkView())
    }

    /**
     * As in ChannelOrderFragment, the presenter attaches itself to this view in its constructor;
     * context!! throws if no context is available.
     */
    override fun bindPresenter() {
        CourseOrderPresenter(this, CourseOrderDataSource(), context!!)
    }

    /**
     * EventBus calls this on the main thread, and only while this object is registered; other
     * event types leave the flag unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSkipEvent(event: SkipEvent) {
        when (event.eventType) {
            SkipEvent.EventType.GO_TO_COURSE_DETAILS_PAGE -> isFromPlayer = true
            else -> {}
        }
    }
}
