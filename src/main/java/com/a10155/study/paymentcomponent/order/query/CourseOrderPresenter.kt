/*
 * Builds one mixed list for the orders view: valid course orders come page by page, and after the
 * last valid page an expired-section header is added, followed by expired orders paged the same
 * way. The shared mCourseOrderList collects headers, placeholders and orders across the
 * data-source callbacks, and the whole list is passed to view.showOrders each time. The
 * mIsLoadingExpiredCourse flag decides whether loadMoreOrderList advances the valid or the expired
 * page counter. refreshOrderList clears that flag and starts again at valid page 1.
 */
package com.a10155.study.paymentcomponent.order.query

import android.content.Context

import com.a10155.study.paymentcomponent.bean.CourseOrderInfo
import com.a10155.study.paymentcomponent.bean.ExpiredCourseOrderEmptyBody
import com.a10155.study.paymentcomponent.bean.ExpiredOrderHeader
import com.a10155.study.paymentcomponent.bean.SceneNoOrder
import com.a10155.study.paymentcomponent.bean.SceneUserNotLogin
import com.a10155.study.paymentcomponent.bean.ValidCourseOrderEmptyBody
import com.a10155.study.paymentcomponent.bean.ValidOrderHeader
import com.a10155.study.paymentcomponent.callback.CourseOrderCallback

/**
 * Page size requested for both the valid and the expired list.
 */
internal const val ORDER_PAGE_SIZE = 10
/**
 * Status values are sent to the data source and written into each order's uc_watch_status, so
 * every order item records which section it belongs to.
 */
internal const val ORDER_STATUS_VALID = 1
internal const val ORDER_STATUS_EXPIRED = 0

class CourseOrderPresenter(val view: BaseOrderContract.View, private val dataSource: CourseOrderDataSource, private val context: Context):
    BaseOrderContract.Presenter {

    /**
     * Holds items of several types in display order: scene placeholders, section headers,
     * empty-body markers and orders.
     */
    private val mCourseOrderList = ArrayList<Any>()
    private var mValidCurrentPage = 0//当前是第几页
    private var mValidPages = 0//当前有多少页的有效订单数据
    private var mValidPageSize = 0//当前每页有多少条有效订单数据
    private var mValidCounts = 0//当前有效订单的有多少条订单

    private var mExpiredCurrentPage=0//已经请求过第几页的失效订单数据
    private var mExpiredPages=0//当前有多少页的过期订单数据
    private var mExpiredPageSize=0//当前每页的多少条过期订单
    private var mExpiredCounts=0//当前过期订单共有多少条

    /**
     * Becomes true once expired paging has begun, and stays true until the next refresh.
     */
    private var mIsLoadingExpiredCourse = false

    init {
        view.setPresenter(this)
    }

    override fun refreshOrderList() {
        mIsLoadingExpiredCourse =false
        // Load-more is turned on again because the last expired page may have turned it off.
        view.setEnableLoadMore(true)
        loadValidCourseOrders(1)
    }

    override fun loadMoreOrderList() {
        if (mIsLoadingExpiredCourse){
            loadExpiredCourseOrders(mExpiredCurrentPage+1)
        }else{
            loadValidCourseOrders(mValidCurrentPage+1)
        }
    }

    override fun start() {
        refreshOrderList()
    }

    private fun loadValidCourseOrders(toPageIndex: Int){
        dataSource.getCourseOrderList(toPageIndex,ORDER_STATUS_VALID, ORDER_PAGE_SIZE, object: CourseOrderCallback{
            override fun onSuccess(courseOrdersInfo: CourseOrderInfo) {
                mValidPages =courseOrdersInfo.pages
                mValidPageSize = courseOrdersInfo.size
                mValidCurrentPage = courseOrdersInfo.pn
                mValidCounts = courseOrdersInfo.count

                // Page 1 means a refresh, so the earlier items are dropped.
                if (toPageIndex == 1){
                    //当前为刷新，之前加载过的数据全部清空
                    mCourseOrderList.clear()

                    //当前没有任何订单
                    if (mValidCounts ==0&&courseOrdersInfo.expiredCount ==0){
                        mCourseOrderList.add(SceneNoOrder())
                        view.showOrders(mCourseOrderList)
                        view.finishRefresh()
                        // Returns early so that no section headers are added when neither section
                        // has orders.
                        return
                    }
                    //添加有效订单头部
                    mCourseOrderList.add(ValidOrderHeader())
                }
                //有有效订单数据，设置订单类型为有效
                if (mValidCounts>0) {
                    courseOrdersInfo.list.forEach {
                        it.uc_watch_status = ORDER_STATUS_VALID
                    }
                    mCourseOrderList.addAll(courseOrdersInfo.list)
                }else{
                    mCourseOrderList.add(ValidCourseOrderEmptyBody())
                }
                // pages == 0 (no valid orders) counts as the last page. For example, with pages 3
                // and pn 3 the expired section starts here.
                if (mValidCurrentPage==mValidPages||mValidPages==0){
                    //当前已经加载到了最后一页，先插入已过期的订单头，再装载过期订单数据，之后刷新UI即可
                    mCourseOrderList.add(ExpiredOrderHeader())
                    // When expiredCount comes from the valid response and is above zero, the
                    // expired callback shows the list and finishes the refresh or load-more, not
                    // this one.
                    if (courseOrdersInfo.expiredCount>0){
                        //有已过期订单，加载已过期订单，刷新UI放在加载已过期订单后执行
                        loadExpiredCourseOrders(1)
                    }else{
                        //没有已过期订单，直接刷新ui
                        mCourseOrderList.add(ExpiredCourseOrderEmptyBody())
                        view.showOrders(mCourseOrderList)
                        if (toPageIndex== 1) view.finishRefresh() else view.finishLoadMore()
                    }
                }else{
                    //还可以加载更多有效的订单
                    view.showOrders(mCourseOrderList)
                    if (toPageIndex== 1) view.finishRefresh() else view.finishLoadMore()
                }
            }

            override fun onError(errorCode: Int) {
                // Codes 1 and 2 replace the whole list with one scene item. For any other code the
                // list is left as it is and only shown again.
                when(errorCode){
                    1 ->{//用户未登录
                        mCourseOrderList.clear()
                        mCourseOrderList.add(SceneUserNotLogin())
                    }
                    2 ->{//用户没有订单
                        mCourseOrderList.clear()
                        mCourseOrderList.add(SceneNoOrder())
                    }
                }
                view.showOrders(mCourseOrderList)
                if (toPageIndex== 1) view.finishRefresh() else view.finishLoadMore()
            }
        })
    }

    private fun loadExpiredCourseOrders(toPageIndex: Int){
        // The flag is set before the request, so even after a failed request the next load-more
        // asks for expired page mExpiredCurrentPage+1.
        mIsLoadingExpiredCourse =true
        dataSource.getCourseOrderList(toPageIndex,ORDER_STATUS_EXPIRED, ORDER_PAGE_SIZE, object: CourseOrderCallback{
            override fun onSuccess(expiredOrderInfo: CourseOrderInfo) {
                mExpiredPages =expiredOrderInfo.pages
                mExpiredPageSize = expiredOrderInfo.size
                mExpiredCurrentPage = expiredOrderInfo.pn
                mExpiredCounts = expiredOrderInfo.count

                expiredOrderInfo.list.forEach {
                    it.uc_watch_status = ORDER_STATUS_EXPIRED
                }
                // Expired items are appended after everything already in the list.
                mCourseOrderList.addAll(expiredOrderInfo.list)
                view.showOrders(mCourseOrderList)
                // The first expired page closes a refresh only when the valid list had at most one
                // page. If there were 3 valid pages, it arrives during a load-more and
                // finishLoadMore is called instead.
                if (toPageIndex == 1 && mValidCurrentPage <= 1) view.finishRefresh() else view.finishLoadMore()

                // For example, with pages 2 and pn 2 no further load-more is possible, so it is
                // disabled.
                if (mExpiredPages==0||mExpiredPages==mExpiredCurrentPage){
                    view.setEnableLoadMore(false)
                }
            }

            override fun onError(errorCode: Int) {
                when(errorCode){
                    1 ->{//用户未登录
                        mCourseOrderList.clear()
                        mCourseOrderList.add(SceneUserNotLogin())
                    }
                    2 ->{//用户没有订单
                        mCourseOrderList.clear()
                        mCourseOrderList.add(SceneNoOrder())
                    }
                }
                view.showOrders(mCourseOrderList)
                // The choice depends on mValidCurrentPage rather than on the requested expired
                // page.
                if (mValidCurrentPage== 1) view.finishRefresh() else view.finishLoadMore()
            }
        })
    }
}
