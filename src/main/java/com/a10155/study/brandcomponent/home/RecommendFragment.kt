/*
 * Shows one channel page of the home screen as a scrolling list built from a RecommendResult that
 * the presenter loads by page id. initView maps each bean class to an item view in a
 * MultiTypeAdapter, sets up pull-to-refresh, inflates the loading stub and requests the channel.
 * setChannelInfo then flattens the result into rows, splitting each card into a title row and an
 * item row. Row clicks come back through the listener interface and open a web page, the card list
 * screen or the player route. The isPull flag is set by a pull and cleared by a result or error,
 * and it decides whether a failure shows the error view or only ends the refresh.
 */
package com.a10155.study.brandcomponent.home

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewStub
import android.widget.Button

import com.a10155.study.brand.R
import com.a10155.study.brandcomponent.WebViewActivity
import com.a10155.study.brandcomponent.bean.BannerList
import com.a10155.study.brandcomponent.bean.CardItem
import com.a10155.study.brandcomponent.bean.CardTitle
import com.a10155.study.brandcomponent.bean.ChildItem
import com.a10155.study.brandcomponent.bean.FlashSale
import com.a10155.study.brandcomponent.bean.HomeCourseList
import com.a10155.study.brandcomponent.bean.HomeTopic
import com.a10155.study.brandcomponent.bean.IconMenuList
import com.a10155.study.brandcomponent.bean.NewCourse
import com.a10155.study.brandcomponent.bean.RecommendResult
import com.a10155.study.brandcomponent.itemview.BannerItemView
import com.a10155.study.brandcomponent.itemview.ButtonItemView
import com.a10155.study.brandcomponent.itemview.CardItemView
import com.a10155.study.brandcomponent.itemview.CardTitleItemView
import com.a10155.study.brandcomponent.itemview.ChildPageVerticalItemView
import com.a10155.study.brandcomponent.itemview.IconMenuItemView
import com.a10155.study.brandcomponent.itemview.infer.ItemViewClickListener2
import com.a10155.study.brandcomponent.widget.MyRefreshView
import com.lcodecore.tkrefreshlayout.IHeaderView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.luojilab.component.basiclib.utils.CommonUtils
import com.luojilab.component.basicres.BaseMvpFragment
import com.luojilab.component.basicres.network.http.model.CommonResult
import com.luojilab.component.componentlib.router.ui.UIRouter
import com.wenld.multitypeadapter.MultiTypeAdapter

import java.io.Serializable

import kotlinx.android.synthetic.main.brand_fragment_recommend.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendFragment : BaseMvpFragment<RecommendPresenter, HomeModel>(), ItemViewClickListener2,
    HomeContract.RecommendView {

    companion object {
        private const val VIEW_PAGE_ID = "viewPageId"

        /**
         * The id is stored in the arguments bundle so that initView can read it back, and the
         * system keeps arguments when it re-creates the fragment.
         */
        fun newInstance(viewPageId: Int) = RecommendFragment().apply {
            arguments = Bundle().apply {
                putInt(VIEW_PAGE_ID, viewPageId)
            }
        }
    }

    /**
     * Replaced in initView from the arguments and again by each refresh event, and every request
     * sends it as a string.
     */
    private var viewPageId = 1
    private var multiTypeAdapter: MultiTypeAdapter? = null
    /**
     * Inflated from its ViewStub once, in initView, so the null checks elsewhere only matter
     * before that point.
     */
    private var view_loading: View? = null
    /**
     * Stays null until showError inflates the error stub during a failure that is not a pull.
     */
    private var view_network_error: View? = null

    override fun getContentViewId() = R.layout.brand_fragment_recommend

    /**
     * True only while a pull-to-refresh request is outstanding. Both setChannelInfo and the error
     * path reset it.
     */
    private var isPull = false
    private var childPageVerticalItemView: ChildPageVerticalItemView? = null
    /**
     * Reused for every result. It is cleared and refilled, then handed to the adapter as its item
     * list.
     */
    private val items = arrayListOf<Any>()
    override fun initView() {
        // The fragment must come from newInstance, because the arguments are asserted non-null
        // here.
        viewPageId = arguments!!.getInt(VIEW_PAGE_ID)
        // refreshLayout is pointed at sticky_nested further down, so the list itself does not take
        // part in nested scrolling.
        rlv_multiType_recommend!!.isNestedScrollingEnabled = false
        rlv_multiType_recommend!!.layoutManager = LinearLayoutManager(activity)
        multiTypeAdapter = MultiTypeAdapter()

        val bannerItemView = BannerItemView(activity)
            .apply {
                setOnBannerClickListener(this@RecommendFragment)
            }
        // The adapter picks a row's view by the runtime class of each element in items, so every
        // class that setChannelInfo adds needs a registration here.
        multiTypeAdapter!!.register(
            RecommendResult.BannerBean::class.java,
            bannerItemView
        )
        val iconMenuItemView = IconMenuItemView(activity)
        multiTypeAdapter!!.register(
            RecommendResult.ButtonBean::class.java,
            ButtonItemView(activity).apply {
                setOnButtonItemClickListener(this@RecommendFragment)
            }
        )

        val cardTitleItemView = CardTitleItemView().apply {
            setOnCardTitleClickListener(this@RecommendFragment)
        }
        multiTypeAdapter!!.register(
            CardTitle::class.java,
            cardTitleItemView
        )
        val cardItemView = CardItemView(activity).apply {
            setOnCardItemClickListener(this@RecommendFragment)
        }
        multiTypeAdapter!!.register(
            CardItem::class.java,
            cardItemView
        )
        // Kept in a field because setChannelInfo resets its page on each new result.
        childPageVerticalItemView = ChildPageVerticalItemView(activity).apply {
            setOnChildItemClickListener(this@RecommendFragment)
        }
        multiTypeAdapter!!.register(
            RecommendResult.ChildPageBean::class.java,
            childPageVerticalItemView!!
        )

        rlv_multiType_recommend!!.adapter = multiTypeAdapter

        // First load. The result arrives later through setChannelInfo or showError.
        mPresenter.getChannelInfo(viewPageId.toString())

        refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                // Set before the request, so that a failure of this request only stops the refresh
                // header instead of covering the list with the error view.
                isPull = true
                mPresenter.getChannelInfo(viewPageId.toString())
                if (view_loading != null)
                    view_loading!!.visibility = View.GONE
            }
        })
        refreshLayout.setTargetView(sticky_nested)
        val headerView: IHeaderView = MyRefreshView(activity!!)
        refreshLayout.setHeaderView(headerView)
        refreshLayout.setEnableLoadmore(false)
        // Converts 120 px to dip with the shared helper, and that value becomes the header height.
        refreshLayout.headerHeight = CommonUtils.px2dip(activity, 120f)

        if (view_loading == null)
            // A ViewStub can be inflated only once, so the null check keeps this from running
            // twice.
            view_loading = view!!.findViewById<ViewStub>(R.id.view_stub_loading).inflate()

    }

    override fun onCardTitleClick(clickBean: RecommendResult.CardBean.ClickBeanXX) {
        val intent = Intent(activity, CardItemsActivity::class.java)
        // clickBean must implement Serializable, or this cast throws before the activity starts.
        intent.putExtra("CardItems", clickBean as Serializable)
        startActivity(intent)
    }

    override fun onButtonItemClick(itemsBeanX: RecommendResult.ButtonBean.ItemsBeanX) {
        // click type 2 opens the web page
        when (itemsBeanX.click.type) {
            // Any other click type matches no branch, and the tap does nothing.
            2 -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("web_address", itemsBeanX.click.param.webUrl)
                startActivity(intent)
            }
        }
    }

    override fun onBannerClick(bannerItem: RecommendResult.BannerBean.ItemsBean) {
        // click type 2 opens the web page
        when (bannerItem.click.type) {
            // As with buttons, a banner whose click type is not 2 is ignored.
            2 -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("web_address", bannerItem.click.param.webUrl)
                startActivity(intent)
            }
        }
    }

    override fun onCardItemClick(viewCardItemsBean: RecommendResult.CardBean.ViewCardItemsBean) {
        // Card items and child items both route to the player page, passing resourceId as the
        // "courseId" extra.
        val bundle = Bundle()
        bundle.putInt("courseId", viewCardItemsBean.resourceId)
        UIRouter.getInstance().openUri(activity, "DDComp://player/VideoPlayerPage", bundle)
    }

    override fun onChildItemClick(listBean: ChildItem.ListBean) {
        val bundle = Bundle()
        bundle.putInt("courseId", listBean.resourceId)
        UIRouter.getInstance().openUri(activity, "DDComp://player/VideoPlayerPage", bundle)
    }

    override fun setIconMenu(menuList: IconMenuList?) {
        TODO("not implemented")
    }

    override fun setNewCourse(newCourse: NewCourse?) {
    }

    override fun setHomeCourse(homeCourses: HomeCourseList) {
    }

    override fun setHomeBanner(homeBanner: BannerList?) {
    }

    override fun setFlashSale(flashSale: FlashSale?) {
    }

    override fun setHomeTopic(homeTopic: HomeTopic?) {
    }

    override fun enterCourse(ocId: String?) {
    }

    override fun getCourseSuccess(ocId: String?) {
    }

    override fun showLoading() {
        if (view_loading != null) {
            view_loading!!.visibility = View.VISIBLE
            // Hides a visible error view so that it does not overlap the loading view. Nothing
            // happens until the loading stub has been inflated.
            if (view_network_error != null) {
                if (view_network_error!!.visibility == View.VISIBLE) {
                    view_network_error!!.visibility = View.GONE
                }
            }
        }
    }

    override fun hideLoading() {
        if (view_loading != null) {
            view_loading!!.visibility = View.GONE
        }
    }

    override fun showError() {
        // The error stub is inflated only while it can still be found in the view and the failed
        // request was not a pull.
        if (view?.findViewById<ViewStub>(R.id.view_stub_network_error) != null && !isPull)
            view_network_error =
                view!!.findViewById<ViewStub>(R.id.view_stub_network_error).inflate()
        if (view_network_error != null && !isPull) {
            view_network_error!!.visibility = View.VISIBLE
            // The retry button reloads with the current viewPageId. The listener is set again on
            // each error shown.
            view_network_error!!.findViewById<Button>(R.id.btn_refresh_data)!!.setOnClickListener {
                mPresenter.getChannelInfo(viewPageId.toString())
            }
            hideLoading()
        } else {
            refreshLayout?.finishRefreshing()
            isPull = false
        }

    }

    /**
     * Example: a result with a banner, buttons, two cards and a child page gives seven rows:
     * banner, button, title 1, item 1, title 2, item 2 and the child page. If recommendResult is
     * null, items is still cleared but the adapter is neither reassigned nor notified.
     */
    override fun setChannelInfo(recommendResult: RecommendResult?) {
        refreshLayout?.finishRefreshing()
        isPull = false
        items.clear()
        recommendResult?.also {
            it.banner?.also {
                items.add(it)
            }
            it.button?.also {
                items.add(it)
            }
            it.card?.also {
                for (cardBean in it) {
                    items.add(
                        CardTitle(
                            cardBean.click,
                            cardBean.viewCardText,
                            cardBean.viewCardText2
                        )
                    )
                    items.add(
                        CardItem(
                            cardBean.cardStyleId,
                            cardBean.viewCardItems
                        )
                    )
                }
            }
            it.childPage?.also {
                items.add(it)
                // Every fresh result restarts the child page list at page 1.
                childPageVerticalItemView!!.setPage(1)
            }


            multiTypeAdapter!!.items = items
            multiTypeAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * EventBus delivers this on the main thread. An Int event reloads with that page id, and a
     * null event returns before anything changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshDataEventPost(viewPageId: Int?) {
        this.viewPageId = viewPageId ?: return
        mPresenter.getChannelInfo(this.viewPageId.toString())
    }

    override fun checkUpdate(commonResult: CommonResult?) {
        TODO("not implemented")
    }
}
