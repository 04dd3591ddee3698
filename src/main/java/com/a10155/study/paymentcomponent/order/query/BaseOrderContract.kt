/*
 * Pairs an order-list view with its presenter: the view takes a whole list of items, toasts and
 * refresh or load-more state, and the presenter is asked to reload from scratch or fetch more.
 */
package com.a10155.study.paymentcomponent.order.query

import com.a10155.study.paymentcomponent.BasePayPresenter
import com.a10155.study.paymentcomponent.BasePayView

interface BaseOrderContract {

    /**
     * 待实现的view
     */
    interface View : BasePayView<BaseOrderContract.Presenter> {
        fun showOrders(orders: List<Any>)
        fun showMessage(message: String)
        fun showLoading()
        fun cancelLoading()
        fun finishRefresh()
        fun finishLoadMore()
        fun setEnableRefresh(enable: Boolean)
        fun setEnableLoadMore(enable: Boolean)
    }

    /**
     * 待实现的presenter
     */
    interface Presenter : BasePayPresenter {
        fun refreshOrderList()

        fun loadMoreOrderList()
    }
}
