/*
 * Shows one channel as a vertical list of three rows: the channel's info, a tab row built from the
 * label names of its list entries, and the whole channel object. initView reads the channel id and
 * label type from the arguments, registers one item view per row type, binds the shared items list
 * and asks the presenter for the channel. The presenter answers through setChannelInfo, which
 * rebuilds the rows. From initView until onDestroy the fragment is subscribed to the EventBus, and
 * a ChannelEvent for the same channel id triggers a reload.
 */
package com.a10155.study.brandcomponent.home

import android.support.v7.widget.LinearLayoutManager
import com.a10155.study.brand.R
import com.a10155.study.brandcomponent.bean.BannerList
import com.a10155.study.brandcomponent.bean.ChannelCourse
import com.a10155.study.brandcomponent.bean.ChannelEvent
import com.a10155.study.brandcomponent.bean.ChannelInfo
import com.a10155.study.brandcomponent.bean.ChannelTab
import com.a10155.study.brandcomponent.bean.IconMenuList
import com.a10155.study.brandcomponent.itemview.ChannelInfoItemView
import com.a10155.study.brandcomponent.itemview.ChannelLabelItemView
import com.a10155.study.brandcomponent.itemview.ChannelListItemView
import com.luojilab.component.basiclib.utils.EventBusUtils
import com.luojilab.component.basicres.BaseMvpFragment
import com.wenld.multitypeadapter.MultiTypeAdapter
import kotlinx.android.synthetic.main.brand_fragment_channel.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description:tab列表
 */

class ChannelFragment : BaseMvpFragment<ChannelPresenter, HomeModel>(),HomeContract.ChannelView{

    private var channelId: String = ""
    private var channelLabelType: String = ""
    private lateinit var adapter: MultiTypeAdapter
    /**
     * Handed to the adapter once in initView, then only cleared and refilled.
     */
    private val items = arrayListOf<Any>()
    companion object {
        const val CHANNEL_ID = "channelId"
        const val CHANNEL_LABEL_TYPE = "channelLabelType"
    }

    override fun initView() {
        setAutoUpload(false)
        // Both argument keys are required: a missing Bundle fails on !!, and a missing key fails
        // when its null value is assigned to the non-null String field.
        channelId = arguments!!.getString(CHANNEL_ID)
        channelLabelType = arguments!!.getString(CHANNEL_LABEL_TYPE)
        adapter = MultiTypeAdapter()
        rv_channel.isNestedScrollingEnabled = false
        rv_channel.layoutManager = LinearLayoutManager(activity)
        adapter.register(ChannelInfo.InfoBean::class.java, ChannelInfoItemView(activity))
        // This view is built with channelId and channelLabelType, so the argument reads above must
        // run first.
        adapter.register(ChannelInfo::class.java, ChannelListItemView(activity, childFragmentManager, channelId, channelLabelType))
        adapter.register(ChannelTab::class.java, ChannelLabelItemView())
        adapter.setItems(items)
        rv_channel.adapter = adapter
        mPresenter.getChannelInfo(channelId)
        EventBusUtils.register(this)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError() {
    }

    override fun finishLoadMore() {
    }

    override fun getContentViewId(): Int {
        return R.layout.brand_fragment_channel
    }

    override fun setChannelBanner(bannerList: BannerList?) {
    }

    override fun setChannelCourse(channelCourse: ChannelCourse?) {
    }

    override fun setChannelInfo(channelInfo: ChannelInfo?) {
        items.clear()
        // The rows always come in this order: info, tabs, full channel. A null channelInfo throws
        // here.
        items.add(channelInfo!!.info)
        val tab = ChannelTab()
        // One tab per list entry, in list order. Labels "A" and "B" give tabs ["A", "B"].
        tab.tabs = (channelInfo.list.indices).map { channelInfo.list[it].cl_label_name }
        items.add(tab)
        items.add(channelInfo)
        adapter.notifyDataSetChanged()
    }

    override fun setIconMenu(menuList: IconMenuList?) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventPost(data: ChannelEvent) {
        // Every ChannelFragment gets the event, but only the one showing that channel reloads.
        if(data.channelId == channelId){
            mPresenter.getChannelInfo(channelId)
        }
    }

    override fun onDestroy() {
        EventBusUtils.unregister(this)
        super.onDestroy()
    }
}
