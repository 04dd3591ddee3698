/*
 * Declares the view and presenter sides of the course order list. The view shows rows and controls
 * its loading, refresh and load-more states; the presenter refreshes or pages the list.
 */
package com.a10155.study.paymentcomponent.order.query

import com.a10155.study.paymentcomponent.BasePayPresenter
import com.a10155.study.paymentcomponent.BasePayView

/**
 * 课程订单列表
 * Presenter/View 接口
 */
interface CourseOrderContract {
    interface View : BasePayView<Presenter> {
        fun cancelLoading()

        fun finishLoadMore()

        fun finishRefresh()

        fun setEnableLoadMore(enable: Boolean)

        fun setEnableRefresh(enable: Boolean)

        fun showLoading()

        fun showMessage(message: String)

        fun showOrders(orders: List<Any>)
    }

    interface Presenter : BasePayPresenter {
        fun loadMoreCourseOrderList()

        fun refreshCourseOrderList()
    }
}
