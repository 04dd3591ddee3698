/*
 * Shows a paged list of courses for one channel, using either the channel's course list or a
 * recommended-course list, as chosen by a launch argument. initView reads the arguments, builds a
 * MultiTypeAdapter wrapped in LoadMoreWrapper2, and registers for EventBus events. Each load-more
 * request bumps the page counter and asks the presenter for the next page; the presenter's results
 * come back through setChannelCourse and finishLoadMore. A "noData" string in the shared item list
 * marks the end of the list and turns off further loading. Purchase-state events for the same
 * channel id update how course rows are drawn.
 */
package com.a10155.study.brandcomponent.home

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.Button

import com.a10155.study.brand.R
import com.a10155.study.brandcomponent.bean.BannerList
import com.a10155.study.brandcomponent.bean.ChannelCourse
import com.a10155.study.brandcomponent.bean.ChannelInfo
import com.a10155.study.brandcomponent.bean.IconMenuList
import com.a10155.study.brandcomponent.bean.InterceptEvent
import com.a10155.study.brandcomponent.itemview.ChannelCourseItemView
import com.a10155.study.brandcomponent.itemview.ChannelInfoItemView
import com.luojilab.component.basiclib.utils.EventBusUtils
import com.luojilab.component.basicres.BaseMvpFragment
import com.luojilab.component.componentlib.router.ui.UIRouter
import com.luojilab.componentservice.brand.ChannelClickEvent
import com.luojilab.componentservice.brand.NoDataItemView
import com.wenld.multitypeadapter.MultiTypeAdapter
import com.wenld.multitypeadapter.wrapper.LoadMoreWrapper2

import kotlinx.android.synthetic.main.brand_fragment_channel_course.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChannelCourseFragment : BaseMvpFragment<ChannelPresenter, HomeModel>(), HomeContract.ChannelView,
    ChannelCourseItemView.OnChannelCourseItemClickListener, ChannelInfoItemView.OnChannelInfoClickListener {
    /**
     * Copied from the DATA_SOURCE argument so the retry button in showError can pick the same
     * presenter call as the load-more listener.
     */
    private var dataSourceType: Int? = null
    private var layoutManager: LinearLayoutManager? = null
    private var channelInfo: ChannelInfo? = null

    private var channelId = ""
    private var channelSubId = ""
    private var channelLabelType = ""

    /**
     * Holds ChannelCourse.ListBean rows plus, at most, one trailing "noData" String that
     * NoDataItemView draws as the end-of-list row.
     */
    private val items = ArrayList<Any>()
    /**
     * Reset to 0 in initView and raised before each request, so the first load-more request sends
     * page "1".
     */
    private var page = 1
    private var loadMoreWrapper : LoadMoreWrapper2?= null
    private var multiTypeAdapter : MultiTypeAdapter?= null
    private var channelCourseItemView :ChannelCourseItemView?= null
    /**
     * Passed to the course item view after every page and flipped by pay-success and logout
     * events.
     */
    private var isBuy = false
    private var view_no_data: View? = null
    private var view_loading: View? = null
    private var view_network_error: View? = null

    companion object {
        const val CHANNEL_INFO = "channelInfo"
        const val CHANNEL_ID = "channelId"
        const val CHANNEL_SUB_ID = "channelSubId"
        const val IS_BUY_CHANNEL = "isBuyChannel"
        const val DATA_SOURCE_FROM_MORE_COURSE = 1
        const val DATA_SOURCE = "dataSource"

        /**
         * 来源于频道vip更多课程页
         */
        fun newInstance(channelId: String): ChannelCourseFragment {
            val fragment = ChannelCourseFragment()
            val bundle = Bundle()
            bundle.putString(CHANNEL_ID, channelId)
            bundle.putInt(DATA_SOURCE, DATA_SOURCE_FROM_MORE_COURSE)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onChannelCourseItemClick(item: ChannelCourse.ListBean?) {
        val bundle = Bundle()
        // Requires a non-null item whose oc_id parses as an Int; the InterceptEvent(true) post
        // follows the player route.
        bundle.putInt("courseId", item?.oc_id!!.toInt())
        UIRouter.getInstance().openUri(activity, "DDComp://player/VideoPlayerPage", bundle)
        EventBusUtils.post(InterceptEvent(true))
    }

    override fun openChannelVip(channelId: String?) {
        val bundle = Bundle()
        // channelId must be non-null and numeric, because toInt() throws on anything else.
        bundle.putInt("channelId", channelId!!.toInt())
        UIRouter.getInstance().openUri(activity, "DDComp://payment/SubscribePage", bundle)
    }

    override fun onOpenChannel(item: ChannelCourse.ListBean?) {
        val bundle = Bundle()
        bundle.putInt("channelId", item?.oc_cl_id!!.toInt())
        UIRouter.getInstance().openUri(activity, "DDComp://payment/SubscribePage", bundle)
    }

    override fun initView() {
        // A non-empty list means the view was already set up and loaded, so initView does nothing
        // rather than resetting the page state.
        if (items.size > 0) return

        arguments!!.let {
            channelId = it.getString(CHANNEL_ID)
            // Optional arguments are read only when present, so fields keep their empty-string or
            // null defaults otherwise.
            if (it.getString(CHANNEL_SUB_ID) != null) {
                channelSubId = it.getString(CHANNEL_SUB_ID)
            }
            if (it.getString("channelLabelType") != null) {
                channelLabelType = it.getString("channelLabelType")
            }
            if (it.getSerializable(CHANNEL_INFO) != null) {
                channelInfo = it.getSerializable(CHANNEL_INFO) as ChannelInfo
            }
            isBuy = it.getBoolean(IS_BUY_CHANNEL)
        }

        rv_channel_course?.setNestedScrollingEnabled(true)

        layoutManager = LinearLayoutManager(activity)
        rv_channel_course?.setLayoutManager(layoutManager)
        multiTypeAdapter = MultiTypeAdapter()
        channelCourseItemView = ChannelCourseItemView(activity)
        channelCourseItemView?.setOnChannelCourseItemClickListener(this)
        // Course rows go to the shared item view, whose buy state is set later. String items such
        // as "noData" go to NoDataItemView.
        multiTypeAdapter?.register(ChannelCourse.ListBean::class.java, channelCourseItemView!!)
        multiTypeAdapter?.register(String::class.java, NoDataItemView())
        // The wrapper adds the loading footer and fires onLoadMoreRequested; views call
        // notifyDataSetChanged on it rather than on the inner adapter.
        loadMoreWrapper = LoadMoreWrapper2(multiTypeAdapter)

        loadMoreWrapper?.setLoadMoreView(LayoutInflater.from(activity)
            .inflate(R.layout.brand_defalut_loading_layout, rv_channel_course, false))

        rv_channel_course.setAdapter(loadMoreWrapper)

        items.clear()
        page = 0


        // getInt returns 0 when no source was given, which selects the channel-course branch
        // below.
        val dataSource = arguments!!.getInt(DATA_SOURCE)
        dataSourceType = dataSource

        loadMoreWrapper?.setOnLoadMoreListener(object : LoadMoreWrapper2.OnLoadMoreListener {

            override fun onLoadMoreRequested() {
                page++
                if (DATA_SOURCE_FROM_MORE_COURSE == dataSource) {
                    mPresenter.getRecommendCourse(channelId, page.toString())
                }else {
                    mPresenter.getChannelCourse(channelId, channelSubId, page.toString())
                }
            }
        })

        setAutoUpload(false)

        // Paired with the unregister call in onDestroy.
        EventBusUtils.register(this)

    }

    override fun getContentViewId(): Int {
        return R.layout.brand_fragment_channel_course
    }

    override fun setChannelInfo(channelInfo: ChannelInfo?) {
        this.channelInfo = channelInfo
        // Both channelInfo and its getInfo() must be non-null, or the !! calls throw.
        setCustomTitle(channelInfo?.getInfo()!!.cl_label_name)
        setCustomId(channelInfo!!.getInfo().cl_id)
        loadMoreWrapper?.notifyDataSetChanged()
    }

    override fun setChannelCourse(channelCourse: ChannelCourse?) {
        // Appends rather than replaces, so pages build up in order; channelCourse must be
        // non-null.
        items.addAll(channelCourse!!.list)
        multiTypeAdapter?.setItems(items)

        // a page shorter than the page size means there is nothing more to load
        if (channelCourse.list.size < channelCourse.size) {
            items.add("noData")
            multiTypeAdapter?.setItems(items)
            loadMoreWrapper?.setLoadMore(false)
        }

        channelCourseItemView?.setBuy(isBuy)
        loadMoreWrapper?.loadingComplete()
        loadMoreWrapper?.notifyDataSetChanged()
    }

    override fun showError() {
        try {
            // A ViewStub leaves the hierarchy once inflated, so later calls find no stub and reuse
            // the view stored on the first call.
            view!!.findViewById<ViewStub>(R.id.view_stub_network_error)?.let {
                view_network_error = it.inflate()
            }
            if (view_network_error == null) {
                return
            }
            view_network_error?.visibility = View.VISIBLE
            // The listener is set again on each call, replacing the previous one on the same
            // button.
            view_network_error?.findViewById<Button>(R.id.btn_refresh_data)!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Retry asks again for the page the load-more counter last requested.
                    if (DATA_SOURCE_FROM_MORE_COURSE == dataSourceType) {
                        mPresenter.getRecommendCourse(channelId, page.toString())
                    }else {
                        mPresenter.getChannelCourse(channelId, channelSubId, page.toString())
                    }
                }
            })

            if (view_loading == null) {
                return
            }
            // Hides the spinner only if it was ever inflated. Any exception raised while setting
            // up the error view is caught and dropped.
            view_loading?.visibility = View.GONE
        }catch (e: Exception) {

        }

    }

    override fun showLoading() {
        if (view_loading == null) {
            // The first call inflates the stub, which shows the view; later calls just make the
            // stored view visible again.
            view_loading = view!!.findViewById<ViewStub>(R.id.view_stub_loading).inflate()
        }else {
            view_loading?.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        // Returning early here also leaves the error view as it is, because it is hidden only when
        // a loading view exists.
        if (view_loading == null) {
            return
        }
        view_loading?.visibility = View.GONE

        if (view_network_error == null) {
            return
        }
        view_network_error?.visibility = View.GONE
    }

    override fun setChannelBanner(bannerList: BannerList?) {

    }

    override fun setIconMenu(menuList: IconMenuList?) {

    }

    override fun finishLoadMore() {
        // The contains check keeps a second call from adding a duplicate "noData" row; hideLoading
        // runs either way.
        if (refreshLayout != null) {
            if (!items.contains("noData")) {
                items.add("noData")
                multiTypeAdapter?.setItems(items)
                loadMoreWrapper?.setLoadMore(false)
                loadMoreWrapper?.loadingComplete()
                multiTypeAdapter?.notifyDataSetChanged()
            }
        }
        hideLoading()
    }

    /**
     * Delivered on the main thread, so adapter updates are made directly. Events for other channel
     * ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventPost(data: ChannelClickEvent) {
        if (data.getChannelId() == channelId) {
            data.getType()?.let {
                when(it) {
                    // After a purchase, rows are redrawn with buy state on, without reloading
                    // data.
                    ChannelClickEvent.ChannelClickType.FROM_COURSE_PAY_SUCCESS -> {
                        isBuy = true
                        channelCourseItemView?.setBuy(true)
                        loadMoreWrapper?.notifyDataSetChanged()
                    }
                    ChannelClickEvent.ChannelClickType.FROM_LOGIN_OUT -> {
                        isBuy = false
                        channelCourseItemView?.setBuy(false)
                        loadMoreWrapper?.notifyDataSetChanged()
                    }
                    else -> {}
                }

            }
        }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy ensures that no further ChannelClickEvent reaches
        // this fragment once it is gone.
        EventBusUtils.unregister(this)
        super.onDestroy()
    }
}
