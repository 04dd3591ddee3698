/*
 * Item view for a ChannelTab row in a multi-type adapter, inflating the channel label layout. The
 * secondary constructor stores the host activity, a child fragment manager, the channel id and the
 * label type. Binding leaves the row's views as the layout inflates them.
 */
package com.a10155.study.brandcomponent.itemview

import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import com.a10155.study.brand.R
import com.a10155.study.brandcomponent.bean.ChannelTab
import com.wenld.multitypeadapter.base.MultiItemView
import com.wenld.multitypeadapter.base.ViewHolder

/**
 * With the no-argument constructor, all four fields stay null.
 */
class ChannelLabelItemView() : MultiItemView<ChannelTab>() {
    var activity: FragmentActivity? = null;
    private var channelId: String? = null
    private var channelLabelType: String? = null
    private var childFragmentManager: FragmentManager? = null

    constructor(
        activity: FragmentActivity?,
        childFragmentManager: FragmentManager,
        channelId: String,
        channelLabelType: String
    ) : this() {
        this.childFragmentManager = childFragmentManager
        this.activity = activity
        this.channelId = channelId
        this.channelLabelType = channelLabelType
    }

    override fun getLayoutId(): Int {
        return R.layout.brand_item_view_channel_label
    }

    override fun onBindViewHolder(holder: ViewHolder, tab: ChannelTab, position: Int) {

    }


}
