/*
 * Base for order-list screens built on a pull-to-refresh layout around a RecyclerView. In
 * onActivityCreated it first routes refresh and load-more gestures to the presenter, then lets the
 * subclass bind that presenter, then sets up the list. The presenter reaches mPresenter through
 * setPresenter and drives the screen back through contract methods such as showOrders and
 * finishRefresh. The fragment is registered on the event bus from initView until onDestroyView,
 * and it restarts the presenter after a successful login.
 */
package com.a10155.study.paymentcomponent.order.query

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Toast

import com.a10155.study.paymentcomponent.R
import com.a10155.study.paymentcomponent.requireView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.luojilab.component.basiclib.utils.EventBusUtils
import com.luojilab.component.basicres.BaseFragment
import com.luojilab.componentservice.brand.LoginCallBackEvent
import com.wenld.multitypeadapter.MultiTypeAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseOrderFragment : BaseFragment(), BaseOrderContract.View {

    override fun getContentViewId(): Int {
        return R.layout.payment_fragment_base_order
    }

    override fun initView() {
        EventBusUtils.register(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // When the layout lacks the refresh view, no gesture listener is installed, and the
        // presenter is only started from onStart or a login event.
        val refreshLayout: TwinklingRefreshLayout? = requireView().findViewById(R.id.orderTRefreshLayout)
        refreshLayout?.let {
            it.setOnRefreshListener(object : RefreshListenerAdapter() {
                override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                    super.onLoadMore(refreshLayout)
                    mPresenter?.loadMoreOrderList()
                }

                override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                    super.onRefresh(refreshLayout)
                    mPresenter?.refreshOrderList()
                }
            })
        }
        // Until setPresenter has run, mPresenter is null and the listeners, onStart and the login
        // handler do nothing.
        bindPresenter()
        initRecyclerView()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs every time the fragment becomes visible again, so start may be called more
        // than once.
        if (needLoadData()) {
            mPresenter?.start()
        }
    }

    /**
     * 子类是否需要在onStart时加载数据
     */
    protected abstract fun needLoadData(): Boolean

    /**
     * 子类初始化列表适配器
     */
    protected abstract fun initMultiAdapter()

    /**
     * 子类绑定对应的presenter
     */
    protected abstract fun bindPresenter()

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusUtils.unregister(this)
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.myOrdersRv).layoutManager = LinearLayoutManager(context)
        // The subclass registers its item types here, after the layout manager is set and before
        // mMultiAdapter is attached.
        initMultiAdapter()
        requireView().findViewById<RecyclerView>(R.id.myOrdersRv).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.myOrdersRv).adapter = mMultiAdapter
    }

    override fun showOrders(orders: List<Any>) {
        // Replaces the whole item list and redraws everything; no per-item change is computed.
        mMultiAdapter.items = orders
        mMultiAdapter.notifyDataSetChanged()
    }

    override fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading() {
        TODO("not implemented")
    }

    override fun cancelLoading() {
        TODO("not implemented")
    }

    override fun finishRefresh() {
        // These helpers do nothing without a view, or with no refresh layout.
        view?.findViewById<TwinklingRefreshLayout>(R.id.orderTRefreshLayout)?.finishRefreshing()
    }

    override fun finishLoadMore() {
        view?.findViewById<TwinklingRefreshLayout>(R.id.orderTRefreshLayout)?.finishLoadmore()
    }

    override fun setEnableRefresh(enable: Boolean) {
        view?.findViewById<TwinklingRefreshLayout>(R.id.orderTRefreshLayout)?.setEnableRefresh(enable)
    }

    override fun setEnableLoadMore(enable: Boolean) {
        view?.findViewById<TwinklingRefreshLayout>(R.id.orderTRefreshLayout)?.setEnableLoadmore(enable)
    }

    override fun setPresenter(presenter: BaseOrderContract.Presenter?) {
        mPresenter = presenter
    }

    private var mPresenter: BaseOrderContract.Presenter? = null

    protected val mMultiAdapter = MultiTypeAdapter()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(callBack: LoginCallBackEvent) {
        // Failed logins are ignored; a successful one starts the presenter even when needLoadData
        // is false.
        if (callBack.isSuccess) {
            mPresenter?.start()
        }
    }
}
