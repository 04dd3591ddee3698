/*
 * Channel-order variant of the list contract: its view offers the same list, message and refresh
 * controls as BaseOrderContract.View but is typed to this Presenter, which adds opening a channel
 * from a ChannelOrder.
 */
package com.a10155.study.paymentcomponent.order.query

import com.a10155.study.paymentcomponent.BasePayPresenter
import com.a10155.study.paymentcomponent.BasePayView
import com.a10155.study.paymentcomponent.bean.ChannelOrder

interface ChannelOrderContract {

    interface View : BasePayView<Presenter> {
        fun showOrders(orders: List<Any>)
        fun showMessage(message: String)
        fun showLoading()
        fun cancelLoading()
        fun finishRefresh()
        fun finishLoadMore()
        fun setEnableRefresh(enable: Boolean)
        fun setEnableLoadMore(enable: Boolean)
    }

    interface Presenter : BasePayPresenter {
        fun refreshChannelOrderList()

        fun loadMoreChannelOrderList()

        fun gotoChannelPage(order: ChannelOrder)
    }
}
