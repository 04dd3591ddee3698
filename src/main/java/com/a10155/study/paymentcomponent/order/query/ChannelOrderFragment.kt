/*
 * Sets up the channel order list screen on top of BaseOrderFragment. It tells the shared
 * multi-type adapter which item view draws each kind of row object, always asks for data, and
 * creates the ChannelOrderPresenter that fills the list. The presenter attaches itself to this
 * fragment when it is built, and from then on the rows come from that presenter's showOrders
 * calls.
 */
package com.a10155.study.paymentcomponent.order.query

import com.a10155.study.paymentcomponent.bean.ChannelOrder
import com.a10155.study.paymentcomponent.bean.ExpiredChannelOrderEmptyBody
import com.a10155.study.paymentcomponent.bean.ExpiredOrderHeader
import com.a10155.study.paymentcomponent.bean.SceneNoNetwork
import com.a10155.study.paymentcomponent.bean.SceneNoOrder
import com.a10155.study.paymentcomponent.bean.SceneUserNotLogin
import com.a10155.study.paymentcomponent.bean.ValidChannelOrderEmptyBody
import com.a10155.study.paymentcomponent.bean.ValidOrderHeader
import com.a10155.study.paymentcomponent.itemviews.ChannelOrderView
import com.a10155.study.paymentcomponent.itemviews.ExpiredChannelOrderEmptyBodyView
import com.a10155.study.paymentcomponent.itemviews.ExpiredOrderHeaderView
import com.a10155.study.paymentcomponent.itemviews.SceneNoNetworkView
import com.a10155.study.paymentcomponent.itemviews.SceneNoOrderView
import com.a10155.study.paymentcomponent.itemviews.SceneUserNotLoginView
import com.a10155.study.paymentcomponent.itemviews.ValidChannelOrderEmptyBodyView
import com.a10155.study.paymentcomponent.itemviews.ValidOrderHeaderView

/**
 * 大专栏 - 我的订单列表 - 有效/过期专栏订单
 */
class ChannelOrderFragment : BaseOrderFragment() {

    /**
     * The adapter picks an item view by the row object's class. Each class ChannelOrderPresenter
     * may put into its list needs a matching register call here.
     */
    override fun initMultiAdapter() {
        mMultiAdapter.register(ValidOrderHeader::class.java, ValidOrderHeaderView())
        mMultiAdapter.register(ExpiredOrderHeader::class.java, ExpiredOrderHeaderView())
        mMultiAdapter.register(ChannelOrder::class.java, ChannelOrderView())
        mMultiAdapter.register(ValidChannelOrderEmptyBody::class.java, ValidChannelOrderEmptyBodyView())
        mMultiAdapter.register(ExpiredChannelOrderEmptyBody::class.java, ExpiredChannelOrderEmptyBodyView())
        mMultiAdapter.register(SceneNoOrder::class.java, SceneNoOrderView())
        mMultiAdapter.register(SceneUserNotLogin::class.java, SceneUserNotLoginView())
        mMultiAdapter.register(SceneNoNetwork::class.java, SceneNoNetworkView())
    }

    /**
     * Always true, so unlike CourseOrderFragment there is no one-time skip of a load.
     */
    override fun needLoadData(): Boolean {
        return true
    }

    /**
     * The new presenter registers itself through setPresenter in its init block, so the returned
     * object need not be stored; context!! throws if the fragment has no context at this point.
     */
    override fun bindPresenter() {
        ChannelOrderPresenter(this, ChannelOrderDataSource(), context!!)
    }
}
