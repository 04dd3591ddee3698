/*
 * Builds the channel order list as one flat, mixed list: a valid-orders header, valid orders page
 * by page, then an expired-orders header and expired orders page by page. Refresh restarts from
 * valid page 1 and clears the list. Load-more asks for the next valid page until the last one,
 * after which mIsLoadingExpiredOrder routes it to the expired chain. The last valid page requests
 * expired page 1 from inside its own success callback, so one refresh or load-more can span two
 * requests. Each callback updates the paging fields and sends the whole shared mOrderList to the
 * view.
 */
package com.a10155.study.paymentcomponent.order.query

import android.content.Context
import com.a10155.study.paymentcomponent.bean.ChannelOrderInfo
import com.a10155.study.paymentcomponent.bean.ExpiredChannelOrderEmptyBody
import com.a10155.study.paymentcomponent.bean.ExpiredOrderHeader
import com.a10155.study.paymentcomponent.bean.SceneNoOrder
import com.a10155.study.paymentcomponent.bean.SceneUserNotLogin
import com.a10155.study.paymentcomponent.bean.ValidChannelOrderEmptyBody
import com.a10155.study.paymentcomponent.bean.ValidOrderHeader
import com.a10155.study.paymentcomponent.callback.ChannelOrdersCallback

/**
 * 大专栏 - 我的订单列表 - 有效/过期专栏订单 presenter
 */
class ChannelOrderPresenter(val view: BaseOrderContract.View, private val dataSource: ChannelOrderDataSource, private val context: Context) : BaseOrderContract.Presenter {
    /**
     * Holds header, order, empty-body and scene objects in display order; the same instance is
     * appended to across pages and handed to showOrders each time.
     */
    private val mOrderList: MutableList<Any> = ArrayList()

    /**
     * 有效专栏订单总数
     */
    private var mValidCounts = 0

    /**
     * 有效专栏订单当前所在页
     */
    private var mValidCurrentPage = 0

    /**
     * 有效专栏订单所有页总数
     */
    private var mValidPages = 0

    /**
     * 有效专栏订单每页大小限制
     */
    private var mValidPageSize = 0

    /**
     * 过期专栏订单总数
     */
    private var mExpiredCounts = 0

    /**
     * 过期专栏订单当前所在页
     */
    private var mExpiredCurrentPage = 0

    /**
     * 过期专栏订单每总页数
     */
    private var mExpiredPages = 0

    /**
     * 过期专栏订单每页大小限制
     */
    private var mExpiredPageSize = 0
    /**
     * Hands this presenter to the view during construction; properties declared after this block,
     * such as mIsLoadingExpiredOrder, are initialized only after it runs.
     */
    init {
        //view的工作交给presenter处理
        this.view.setPresenter(this)
    }

    /**
     * 是否正在加载过期专栏订单
     */
    private var mIsLoadingExpiredOrder = false

    /**
     * Resets to the valid chain at page 1 and re-enables load-more, which loadExpiredOrders turns
     * off after the last expired page.
     */
    override fun refreshOrderList() {
        mIsLoadingExpiredOrder = false
        loadValidOrders(1)
        view.setEnableLoadMore(true)
    }

    /**
     * Routes by phase: once loadExpiredOrders has been called, the next page comes from the
     * expired chain, e.g. after expired page 2 it asks for page 3.
     */
    override fun loadMoreOrderList() {
        if (mIsLoadingExpiredOrder) {
            loadExpiredOrders(mExpiredCurrentPage + 1)
        } else {
            loadValidOrders(mValidCurrentPage + 1)
        }

    }

    /**
     * 每次下拉，都从第1页开始加载，并且覆盖掉旧数据（mOrderList）
     */
    override fun start() {
        refreshOrderList()
    }

    /**
     *
     * @param page Int 当前页
     */
    private fun loadValidOrders(page: Int) {
        // The second argument is 1 here and 0 in loadExpiredOrders, the only difference between
        // the two requests; both ask for 10 per page.
        dataSource.getChannelOrderList(page,
                1,
                10, object : ChannelOrdersCallback {

            override fun onSuccess(channelOrderInfo: ChannelOrderInfo) {
                mValidPages = channelOrderInfo.pages
                mValidPageSize = channelOrderInfo.size
                mValidCurrentPage = channelOrderInfo.pn
                mValidCounts = channelOrderInfo.count
                // Page 1 starts a fresh list; later pages only append below what is already there.
                if (page == 1) {
                    // 首次加载/下拉刷新
                    mOrderList.clear()
                    // expiredCount arrives with the valid response, so the case with no orders at
                    // all is known without an expired request.
                    if (mValidCounts == 0 && channelOrderInfo.expiredCount == 0) {
                        // 如果有效专栏订单和过期专栏订单都是0
                        // 展示场景：无订单
                        mOrderList.add(SceneNoOrder())
                        view.showOrders(mOrderList)
                        view.finishRefresh()
                        return
                    } else {
                        mOrderList.add(ValidOrderHeader())
                    }
                }

                if (mValidCounts > 0) {
                    for (channelOrder in channelOrderInfo.list) {
                        // Valid orders are set to 1 here and expired ones to 0 in
                        // loadExpiredOrders, so the same order row type can tell the two apart.
                        channelOrder.uc_watch_status = 1
                    }
                    //追加到 mOrderList
                    mOrderList.addAll(channelOrderInfo.list)
                } else {
                    // With no valid orders, a placeholder still appears under the valid header.
                    mOrderList.add(ValidChannelOrderEmptyBody())
                }

                // True on the last valid page, or when there are zero pages because there are no
                // valid orders. Example: pages = 3; loading page 3 gives pn = 3, so the expired
                // header is added and expired page 1 is requested, while pages 1 and 2 take the
                // else branch.
                if (mValidCurrentPage == mValidPages || mValidPages == 0) {
                    mOrderList.add(ExpiredOrderHeader())
                    if (channelOrderInfo.expiredCount > 0) {
                        // No showOrders or finish call here; the expired callback does both for
                        // this same refresh or load-more.
                        loadExpiredOrders(1)
                    } else {
                        mOrderList.add(ExpiredChannelOrderEmptyBody())
                        view.showOrders(mOrderList)
                        if (page == 1) {
                            view.finishRefresh()
                        } else {
                            view.finishLoadMore()
                        }
                    }
                } else {
                    view.showOrders(mOrderList)
                    if (page == 1) {
                        view.finishRefresh()
                    } else {
                        view.finishLoadMore()
                    }
                }
            }

            override fun onError(errorCode: Int) {
                // Codes 1 and 2 replace the list with a single scene; any other code keeps the
                // list as it is and only ends the refresh or load-more.
                when (errorCode) {
                    1 -> {
                        mOrderList.clear()
                        mOrderList.add(SceneUserNotLogin())
                    }
                    2 -> {
                        mOrderList.clear()
                        mOrderList.add(SceneNoOrder())
                    }
                }
                view.showOrders(mOrderList)
                if (page == 1) view.finishRefresh() else view.finishLoadMore()
            }
        })
    }

    private fun loadExpiredOrders(page: Int) {
        // Set before the request, so every later loadMoreOrderList goes to expired pages until
        // refreshOrderList clears it.
        mIsLoadingExpiredOrder = true
        dataSource.getChannelOrderList(page,
                0,
                10, object : ChannelOrdersCallback {

            override fun onSuccess(channelOrderInfo: ChannelOrderInfo) {
                mExpiredPages = channelOrderInfo.pages
                mExpiredPageSize = channelOrderInfo.size
                mExpiredCurrentPage = channelOrderInfo.pn
                mExpiredCounts = channelOrderInfo.count
                for (channelOrder in channelOrderInfo.list) {
                    channelOrder.uc_watch_status = 0
                }

                mOrderList.addAll(channelOrderInfo.list)
                view.showOrders(mOrderList)
                // Expired page 1 while valid page 1 is still current belongs to a refresh;
                // otherwise this call was reached through load-more.
                if (page == 1 && mValidCurrentPage == 1) view.finishRefresh() else view.finishLoadMore()

                // Example: pages = 2; after page 2, pn = 2, so load-more is switched off. Zero
                // pages switches it off at once.
                if (mExpiredPages == 0 || mExpiredPages == mExpiredCurrentPage) {
                    view.setEnableLoadMore(false)
                }
            }

            // Handles codes 1 and 2 the same way as the valid request's onError.
            override fun onError(errorCode: Int) {
                when (errorCode) {
                    1 -> {
                        mOrderList.clear()
                        mOrderList.add(SceneUserNotLogin())
                    }
                    2 -> {
                        mOrderList.clear()
                        mOrderList.add(SceneNoOrder())
                    }
                }
                view.showOrders(mOrderList)
                if (mValidCurrentPage == 1) view.finishRefresh() else view.finishLoadMore()
            }
        })
    }
}
