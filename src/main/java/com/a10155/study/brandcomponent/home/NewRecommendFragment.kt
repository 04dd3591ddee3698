/*
 * Builds a home recommendation feed as a single RecyclerView of seven fixed slots, which the
 * presenter fills asynchronously and which taps route to players, web pages, channel events or
 * subscription pages. initView registers one item view per bean class on a MultiTypeAdapter, so
 * the class of the object stored in a slot picks how that slot is drawn. initData then seeds every
 * slot with a String placeholder and asks the presenter for each section plus an update check.
 * Each presenter callback overwrites its own slot, notifies the adapter and stops the
 * pull-to-refresh spinner. Click callbacks from the item views come back into this fragment
 * through ItemViewClickListener, and several of them pass through LoginUtil.loginWrap before
 * opening a subscription page.
 */
package com.a10155.study.brandcomponent.home

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.a10155.study.brand.R
import com.a10155.study.brandcomponent.WebViewActivity
import com.a10155.study.brandcomponent.bean.BannerList
import com.a10155.study.brandcomponent.bean.FlashSale
import com.a10155.study.brandcomponent.bean.HomeCourse
import com.a10155.study.brandcomponent.bean.HomeCourseList
import com.a10155.study.brandcomponent.bean.HomeTopic
import com.a10155.study.brandcomponent.bean.IconMenuList
import com.a10155.study.brandcomponent.bean.NewCourse
import com.a10155.study.brandcomponent.bean.RecommendResult
import com.a10155.study.brandcomponent.bean.RecommendUpdate
import com.a10155.study.brandcomponent.itemview.FlashSaleItemView
import com.a10155.study.brandcomponent.itemview.HomeBannerItemView
import com.a10155.study.brandcomponent.itemview.HomeCourseItemView
import com.a10155.study.brandcomponent.itemview.HomeTopicItemView
import com.a10155.study.brandcomponent.itemview.IconMenuItemView
import com.a10155.study.brandcomponent.itemview.NewCourseItemView
import com.a10155.study.brandcomponent.itemview.SearchHistoryExpandItemView
import com.a10155.study.brandcomponent.itemview.UpdateItemView
import com.a10155.study.brandcomponent.itemview.infer.ItemViewClickListener
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.luojilab.component.basiclib.dao.UserBean
import com.luojilab.component.basiclib.utils.DateUtil
import com.luojilab.component.basiclib.utils.EventBusUtils
import com.luojilab.component.basiclib.utils.SPUtils
import com.luojilab.component.basicres.BaseMvpFragment
import com.luojilab.component.basicres.network.http.model.CommonResult
import com.luojilab.component.componentlib.router.ui.UIRouter
import com.luojilab.componentservice.base.LoginUtil
import com.luojilab.componentservice.brand.ChannelClickEvent
import com.luojilab.componentservice.brand.LoginCallBackEvent
import com.meituan.android.walle.WalleChannelReader
import com.wenld.multitypeadapter.MultiTypeAdapter

import customview.BottomPopupWindow

import java.util.Date

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves both as the MVP view that RecommendPresenter pushes results into and as the shared click
 * listener for every item view registered in initView.
 */
class NewRecommendFragment : BaseMvpFragment<RecommendPresenter, HomeModel>(), HomeContract.RecommendView,
    ItemViewClickListener {

    companion object {

        fun newInstance(): NewRecommendFragment {
            return NewRecommendFragment()
        }
    }

    /**
     * The loading and channel-info callbacks of the view contract are empty, so presenter calls to
     * them change nothing on screen.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun setChannelInfo(recommendResult: RecommendResult?) {

    }

    /**
     * Handles the update-check response: a result of 1.0 means an optional prompt, limited to one
     * per week, and 2.0 means a blocking update popup; any other result, or a failed response,
     * does nothing.
     */
    override fun checkUpdate(commonResult: CommonResult) {
        if (commonResult.isSuccess) {
            val result = commonResult.result
            // The result is compared as a Double, so the payload must decode to a floating number;
            // an Int 1 would not equal 1.0 here.
            if (result == 1.0) {
                // A stored value of 0L means no prompt has been shown yet, so the first
                // soft-update response always shows it and records the server timestamp.
                val updateTime = SPUtils.get(activity!!, "updateTime", 0L)
                if (updateTime == 0L) {
                    recommendUpdate()
                    SPUtils.put(activity!!, "updateTime", commonResult.timestamp)
                } else {
                    // The stored value is turned into a string and back to a Long so that whatever
                    // type SPUtils hands back can be used as epoch milliseconds.
                    val daysBetweenTwoDates =
                        DateUtil.getDaysBetweenTwoDates(
                            Date(commonResult.timestamp),
                            Date(updateTime.toString().toLong())
                        )
                    // Only a day count above 7 re-prompts: a count of 8 shows the banner and
                    // refreshes the stored time, while 7 leaves the old time in place so the next
                    // check counts from it again.
                    if (daysBetweenTwoDates > 7) {
                        recommendUpdate()
                        SPUtils.put(activity!!, "updateTime", commonResult.timestamp)
                    }
                }
            } else if (result == 2.0) {
                forceUpdate()
            }
        }
    }

    /**
     * Places the update prompt in slot 6, where the adapter draws it through the UpdateItemView
     * registered for RecommendUpdate.
     */
    private fun recommendUpdate() {
        val recommendUpdate = RecommendUpdate(true)
        if (recommendUpdate.isUpdate) {
            items[6] = recommendUpdate
            multiTypeAdapter?.notifyDataSetChanged()
            view!!.findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.finishRefreshing()
        }
    }


    /**
     * Shows a bottom popup anchored to the refresh layout that cannot be dismissed by touching
     * outside it; its button sends the user to the app market.
     */
    private fun forceUpdate() {
        val bottomPopupWindow =
            BottomPopupWindow(context, R.layout.brand_force_update_popwindow)
        bottomPopupWindow.showAtLocation(
            view!!.findViewById<TwinklingRefreshLayout>(
                R.id.refreshLayout
            ), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0
        )
        // Both flags are set after showAtLocation, so they rely on the popup reading them while it
        // is already showing.
        bottomPopupWindow.setCanDismiss(false)
        bottomPopupWindow.isOutsideTouchable = false
        bottomPopupWindow.contentView.findViewById<TextView>(R.id.brand_tv_force_update).setOnClickListener {
            goToMarket(this@NewRecommendFragment.activity!!, "com.a10155.wolexue")
        }
        // If the popup is dismissed anyway, the host activity is finished, so the user cannot keep
        // using the screen while skipping the forced update.
        bottomPopupWindow.setOnDismissListener {
            this@NewRecommendFragment.activity?.finish()
        }
    }

    /**
     * Same market redirect as the button in the forced-update popup, but triggered from the soft
     * prompt in slot 6.
     */
    override fun onRecommendUpdateClick(clickView: View?) {
        goToMarket(this@NewRecommendFragment.activity!!, "com.a10155.wolexue")
    }

    /**
     * Closing the prompt puts the String placeholder back in slot 6, which switches that row back
     * to the SearchHistoryExpandItemView binding.
     */
    override fun onRecommendUpdateCloseClick(clickView: View?) {
        items[6] = "1"
        multiTypeAdapter?.notifyDataSetChanged()
        view!!.findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.finishRefreshing()
    }

    /**
     * Opens the store listing for the given package through a market URI and falls back to a toast
     * when no installed app can handle that scheme.
     */
    fun goToMarket(context: Context, packageName: String) {
        val uri =
            Uri.parse("market://details?id=$packageName")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            // startActivity throws ActivityNotFoundException when no activity resolves the intent;
            // catching it keeps a missing store app from crashing the fragment.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            Toast.makeText(context, "未找到应用市场", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * An empty banner list returns early, so slot 0 keeps its previous content; a null list skips
     * the check and is still stored.
     */
    override fun setHomeBanner(bannerList: BannerList) {
        bannerList.list?.run {
            if (this.size == 0) return
        }
        items[0] = bannerList
        // Every setter notifies the whole data set and stops refreshing, so the spinner ends as
        // soon as the first of the six section responses lands.
        multiTypeAdapter!!.notifyDataSetChanged()
        view!!.findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.finishRefreshing()
    }

    /**
     * Created in initView; the setters and notifications only work after that has run.
     */
    private var multiTypeAdapter: MultiTypeAdapter? = null
    /**
     * Kept as fields because later callbacks need them: flashSaleItemView is told about a
     * successful claim in getCourseSuccess.
     */
    private var flashSaleItemView: FlashSaleItemView? = null
    private var homeTopicItemView: HomeTopicItemView? = null


    /**
     * The early return fires only when the inner list exists and is empty; a null inner list gives
     * null == 0, which is false, so the menu is still stored in slot 1.
     */
    override fun setIconMenu(menuList: IconMenuList?) {
        menuList?.run {
            if (this.list?.size == 0) return
        }
        items[1] = menuList!!
        multiTypeAdapter!!.notifyDataSetChanged()
        view!!.findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.finishRefreshing()

    }

    /**
     * Dispatches on the menu's action type: 1 opens the video player, 2 and 3 post a channel
     * event, 4 opens the more-course list, 5 to 7 open the web view, 8 opens a fixed login page, 9
     * and 10 open the subscription page after login. Any other value is ignored.
     */
    override fun onIconMenuClick(clickView: View?, menuMenu: IconMenuList.ListBean?, position: Int) {
        when (menuMenu!!.im_action_type) {
            1 -> {
                val bundle = Bundle()
                // The player receives the course id as an Int under the "courseId" key, the same
                // key used by every player route in this class.
                bundle.putInt("courseId", menuMenu.im_action_data.oc_id)
                UIRouter.getInstance()
                    .openUri(
                        activity,
                        "DDComp://player/VideoPlayerPage",
                        bundle
                    )
            }

            2, 3 -> {
                // Channel navigation is not done here; the event goes out on the EventBus for
                // whichever subscriber handles ChannelClickEvent.
                EventBusUtils.post(ChannelClickEvent(menuMenu.im_action_data.cl_id.toString()))
            }
            4 -> {
                val moreCourse = Intent(activity, MoreCourseActivity::class.java)
                // The channel id goes to MoreCourseActivity as a String, while the subscription
                // routes below pass it as an Int.
                moreCourse.putExtra(
                    "channelId",
                    menuMenu.im_action_data.cl_id.toString()
                )
                moreCourse.putExtra(
                    MoreCourseActivity.MORE_COURSE_TITLE,
                    menuMenu.im_title)
                startActivity(moreCourse)
            }
            5, 6, 7 -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("web_address", menuMenu.im_action_data.url)
                startActivity(intent)
            }
            8 -> {
                val webViewIntent = Intent(activity, WebViewActivity::class.java)
                webViewIntent.putExtra(
                    "web_address",
                    "http://sso.example/login_entry"
                )
                // The extra outerLoginType 1 is sent together with the fixed login address; its
                // meaning is up to WebViewActivity.
                webViewIntent.putExtra("outerLoginType", 1)
                startActivity(webViewIntent)
            }
            9 -> {
                // Both callbacks open the same subscription page on a true flag, so the page is
                // reached whether the user was already signed in or signs in through this prompt;
                // a false flag does nothing.
                LoginUtil.loginWrap(activity, object : LoginUtil.Callback {
                    override fun isLogin(loginState: Boolean, userModel: UserBean?) {
                        if (loginState ) {
                            val bundle = Bundle()
                            bundle.putInt("channelId", menuMenu.im_action_data.cl_id)
                            UIRouter.getInstance()
                                .openUri(
                                    activity,
                                    "DDComp://payment/SubscribePage",
                                    bundle
                                )
                        }
                    }

                    override fun userLogin(isSuccess: Boolean, userBean: UserBean?) {
                        if (isSuccess ) {
                            val bundle = Bundle()
                            bundle.putInt("channelId", menuMenu.im_action_data.cl_id)
                            UIRouter.getInstance()
                                .openUri(
                                    activity,
                                    "DDComp://payment/SubscribePage",
                                    bundle
                                )
                        }
                    }
                })
            }
            10 -> {
                // Same login flow as type 9, but the subscription page is keyed by course id
                // instead of channel id.
                LoginUtil.loginWrap(activity, object : LoginUtil.Callback {
                    override fun isLogin(loginState: Boolean, userModel: UserBean?) {
                        if (loginState ) {
                            val bundle = Bundle()
                            bundle.putInt("courseId", menuMenu.im_action_data.oc_id)
                            UIRouter.getInstance()
                                .openUri(
                                    activity,
                                    "DDComp://payment/SubscribePage",
                                    bundle
                                )
                        }
                    }

                    override fun userLogin(isSuccess: Boolean, userBean: UserBean?) {
                        if (isSuccess ) {
                            val bundle = Bundle()
                            bundle.putInt("courseId", menuMenu.im_action_data.oc_id)
                            UIRouter.getInstance()
                                .openUri(
                                    activity,
                                    "DDComp://payment/SubscribePage",
                                    bundle
                                )
                        }
                    }
                })
            }
        }
    }

    /**
     * Fills slot 3 with new courses, with the same empty-list rule as setIconMenu.
     */
    override fun setNewCourse(newCourse: NewCourse?) {
        newCourse?.run {
            if (this.list?.size == 0) return
        }
        items[3] = newCourse!!
        multiTypeAdapter!!.notifyDataSetChanged()
        view!!.findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.finishRefreshing()
    }

    /**
     * Sends a click event with the course id and section label through uploadLog before opening
     * the player.
     */
    override fun onEnterNewCourse(clickView: View?, enterCourse: NewCourse.ListBean?) {
        val hashMap = hashMapOf<String, Any>()
        hashMap["lessionid"] = "${enterCourse!!.oc_id}"
        hashMap["model"] = "新课上架"
        uploadLog(clickView!!,"click_lesn",hashMap)
        val bundle = Bundle()
        // oc_id is converted with toInt, so an id that is not a decimal integer throws
        // NumberFormatException before the player opens.
        bundle.putInt("courseId", enterCourse.oc_id.toInt())
        UIRouter.getInstance()
            .openUri(
                activity,
                "DDComp://player/VideoPlayerPage",
                bundle
            )
    }

    /**
     * Opens the full course list of a home-course section, passing the section's channel id and
     * title.
     */
    override fun onMoreClick(courseTitle: HomeCourse.CourseTitle?) {
        val moreCourse = Intent(activity, MoreCourseActivity::class.java)
        moreCourse.putExtra("channelId", courseTitle!!.clId)
        moreCourse.putExtra(MoreCourseActivity.MORE_COURSE_TITLE, courseTitle.title)
        startActivity(moreCourse)
    }

    /**
     * Fills slot 5 with topics, with the same empty-list rule as setIconMenu.
     */
    override fun setHomeTopic(homeTopic: HomeTopic?) {
        homeTopic?.run {
            if (this.list?.size == 0) return
        }
        items[5] = homeTopic!!
        multiTypeAdapter!!.notifyDataSetChanged()
        view!!.findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.finishRefreshing()

    }

    /**
     * Logs the topic link and its list position, then opens that link in the web view.
     */
    override fun onHomeTopicClick(clickView: View, link: HomeTopic.ListBean, position: Int) {

        val hashMap = hashMapOf<String, Any>()
        hashMap["model"] = "同城活动"
        hashMap["url"] = link.art_link
        hashMap["pos"] = "${position}"
        uploadLog(clickView,"city_func",hashMap)

        val htmlIntent = Intent(activity, WebViewActivity::class.java)
        htmlIntent.putExtra("web_address", link.art_link)
        startActivity(htmlIntent)
    }

    /**
     * Fills slot 2 with flash sales, with the same empty-list rule as setIconMenu.
     */
    override fun setFlashSale(flashSale: FlashSale?) {
        flashSale?.run {
            if (this.list?.size == 0) return
        }
        items[2] = flashSale!!
        multiTypeAdapter!!.notifyDataSetChanged()
        view!!.findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.finishRefreshing()
    }

    /**
     * Unlike the other setters, this one reads homeCourses directly, so an empty list leaves slot
     * 4 unchanged.
     */
    override fun setHomeCourse(homeCourses: HomeCourseList) {
        if (homeCourses.homeCourses.size == 0) {
            return
        }
        items[4] = homeCourses
        multiTypeAdapter!!.notifyDataSetChanged()
        view!!.findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)?.finishRefreshing()
    }

    /**
     * Logs the course id, section label and course label, then opens the player with the id parsed
     * as an Int.
     */
    override fun onEnterCourse(clickView: View, homeCourse: HomeCourse.ListBean?) {

        val hashMap = hashMapOf<String, Any>()
        hashMap["lessionid"] = "${homeCourse!!.oc_id}"
        hashMap["model"] = "好课推荐"
        hashMap["label"] = homeCourse.cl_label_name
        uploadLog(clickView,"click_lesn",hashMap)

        val bundle = Bundle()
        bundle.putInt("courseId", homeCourse.oc_id.toInt())
        UIRouter.getInstance()
            .openUri(
                activity,
                "DDComp://player/VideoPlayerPage",
                bundle
            )
    }

    /**
     * Opens the subscription page for the course's channel, going through the login wrapper the
     * same way as action type 9.
     */
    override fun onOpenChannel(homeCourse: HomeCourse.ListBean?) {
        LoginUtil.loginWrap(activity, object : LoginUtil.Callback {
            override fun isLogin(loginState: Boolean, userModel: UserBean?) {
                if (loginState ) {
                    val bundle = Bundle()
                    bundle.putInt("channelId", homeCourse!!.oc_cl_id.toInt())
                    UIRouter.getInstance()
                        .openUri(
                            activity,
                            "DDComp://payment/SubscribePage",
                            bundle
                        )
                }
            }

            override fun userLogin(isSuccess: Boolean, userBean: UserBean?) {
                if (isSuccess ) {
                    val bundle = Bundle()
                    bundle.putInt("channelId", homeCourse!!.oc_cl_id.toInt())
                    UIRouter.getInstance()
                        .openUri(
                            activity,
                            "DDComp://payment/SubscribePage",
                            bundle
                        )
                }
            }

        })

    }

    /**
     * Forwards the channel id unchanged as a ChannelClickEvent, the same way as action types 2 and
     * 3.
     */
    override fun goToChannel(channelId: String?) {
        EventBusUtils.post(ChannelClickEvent(channelId))
    }

    /**
     * This overload opens an arbitrary URL in the web view, unlike the CourseTitle overload above,
     * which opens MoreCourseActivity.
     */
    override fun onMoreClick(url: String?) {
        val linkIntent = Intent(activity, WebViewActivity::class.java)
        linkIntent.putExtra("web_address", url)
        startActivity(linkIntent)
    }

    /**
     * Seven fixed slots, each filled by one setter: 0 banner, 1 icon menu, 2 flash sale, 3 new
     * course, 4 home course, 5 topic, 6 update prompt. A String in a slot
     * is drawn by SearchHistoryExpandItemView as a placeholder.
     */
    private val items: ArrayList<Any> = ArrayList()

    /**
     * Handles a successful claim: it updates the flash-sale row through its item view, shows a
     * confirmation toast, then opens the claimed course in the player.
     */
    override fun getCourseSuccess(ocId: String?) {
        flashSaleItemView!!.getCourseSuccess()
        Log.e("进入课程", ocId)
        Toast.makeText(activity, "领取成功,可到已购中查看", Toast.LENGTH_SHORT).show()
        val bundle = Bundle()
        bundle.putInt("courseId", ocId!!.toInt())
        UIRouter.getInstance()
            .openUri(
                activity,
                "DDComp://player/VideoPlayerPage",
                bundle
            )
    }

    /**
     * Opens the player for a course id given as a String; the id must not be null and must parse
     * as an Int.
     */
    override fun enterCourse(ocId: String?) {
        Log.e("进入课程", ocId)
        val bundle = Bundle()
        bundle.putInt("courseId", ocId!!.toInt())
        UIRouter.getInstance()
            .openUri(
                activity,
                "DDComp://player/VideoPlayerPage",
                bundle
            )
    }

    /**
     * Logs the tap, then either claims the course through the presenter when its state is
     * ONE_CLICK_COLLECTION (after login) or opens it directly in every other state.
     */
    override fun onFlashSaleClick(clickView: View, item: FlashSale.ListBean?) {
        val hashMap = hashMapOf<String, Any>()
        hashMap["lessionid"] = "${item?.oc_id}"
        uploadLog(clickView,"class_get",hashMap)
        if (item?.flashSaleState == FlashSale.FlashSaleState.ONE_CLICK_COLLECTION) {
            LoginUtil.loginWrap(activity, object : LoginUtil.Callback {
                override fun isLogin(loginState: Boolean, userModel: UserBean?) {
                    if (loginState ) {
                        // Claiming needs both the flash-sale id and the course id; the outcome
                        // comes back through the view contract rather than here.
                        mPresenter.flashSaleApi(item.fsc_id, item.oc_id)
                    }
                }

                override fun userLogin(isSuccess: Boolean, userBean: UserBean?) {
                    if (isSuccess ) {
                        mPresenter.flashSaleApi(item.fsc_id, item.oc_id)
                    }
                }
            })
        } else {
            enterCourse(item?.oc_id)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.brand_fragment_recommend
    }

    /**
     * Only stops the refresh spinner; slots that failed to load keep whatever they held before.
     */
    override fun showError() {
        view!!.findViewById<TwinklingRefreshLayout>(R.id.refreshLayout).finishRefreshing()
    }

    /**
     * Sets up the list, registers one item view per slot type, attaches the adapter, then loads
     * data and wires pull-to-refresh. The isAdded guard keeps it from running while detached, when
     * view and activity could be null.
     */
    override fun initView() {
        if (!isAdded) return

        // Nested scrolling is turned off, so the list does not take part in nested scroll dispatch
        // with the refresh layout around it.
        view!!.findViewById<RecyclerView>(R.id.rlv_multiType_recommend).isNestedScrollingEnabled =
            false
        view!!.findViewById<RecyclerView>(R.id.rlv_multiType_recommend).layoutManager =
            LinearLayoutManager(activity)
        multiTypeAdapter = MultiTypeAdapter()
        val homeBannerItemView = HomeBannerItemView(activity)
        multiTypeAdapter?.register(BannerList::class.java, homeBannerItemView)
        homeBannerItemView.setOnBannerClickListener(this)
        val historyExpandItemView =
            SearchHistoryExpandItemView()
        // Registering String is what makes the "1" placeholders from initData drawable; without it
        // the adapter would have no binding for unfilled slots.
        multiTypeAdapter?.register(String::class.java, historyExpandItemView)
        flashSaleItemView = FlashSaleItemView(activity)
        flashSaleItemView!!.setOnFlashSaleItemClickListener(this)
        multiTypeAdapter?.register(FlashSale::class.java, flashSaleItemView!!)
        val recommendUpdateItemView =
            UpdateItemView()
        recommendUpdateItemView.setRecommendUpdateListener(this)
        multiTypeAdapter?.register(RecommendUpdate::class.java, recommendUpdateItemView)
        val newEnterCourseItemView =
            NewCourseItemView(activity)
        newEnterCourseItemView.setOnNewCourseClickListener(this)
        multiTypeAdapter?.register(NewCourse::class.java, newEnterCourseItemView)
        homeTopicItemView = HomeTopicItemView(activity)
        homeTopicItemView!!.setOnHomeTopicClickListener(this)
        multiTypeAdapter?.register(HomeTopic::class.java, homeTopicItemView!!)
        val homeCourseItemView =
            HomeCourseItemView(activity)
        homeCourseItemView.setOnHomeCourseClickListener(this)
        multiTypeAdapter?.register(HomeCourseList::class.java, homeCourseItemView)
        val iconMenuItemView = IconMenuItemView(activity)
        iconMenuItemView.setIconMenuListener(this)
        multiTypeAdapter?.register(IconMenuList::class.java, iconMenuItemView)
        view!!.findViewById<RecyclerView>(R.id.rlv_multiType_recommend)
            .adapter = multiTypeAdapter
        // The adapter is given the items list here; initData below fills it and the setters
        // overwrite its entries, each followed by a notify call.
        multiTypeAdapter?.items = items

        // initData must run after the adapter is set up, because the presenter callbacks it
        // triggers index into items and notify the adapter.
        initData()
        // Registration is undone in onDestroy; onMessageEventPost only receives events between
        // these two points.
        EventBusUtils.register(this)

        view!!.findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : RefreshListenerAdapter() {
                // A pull reloads the six content sections but not the update check, which runs
                // only from initData.
                override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                    mPresenter.getHomeBanner()
                    mPresenter.getHomeCourse()
                    mPresenter.getNewCourse()
                    mPresenter.getFlashSale()
                    mPresenter.getIconMenuList()
                    mPresenter.getHomeTopic()
                }
            })
        // Load-more is disabled because the feed has a fixed number of slots and no paging.
        view!!.findViewById<TwinklingRefreshLayout>(R.id.refreshLayout)
            .setEnableLoadmore(false)
        setAutoUpload(false)
    }

    /**
     * Seeds exactly seven placeholders before any request, because the setters assign by index and
     * would throw IndexOutOfBoundsException on a shorter list.
     */
    private fun initData() {
        items.clear()
        for (i in 0..6) {
            items.add("1")
        }
        mPresenter.getHomeBanner()
        // The channel read from the installed package by WalleChannelReader is passed to the
        // update check, so the server can answer per distribution channel.
        val channelFromWalle = WalleChannelReader.getChannel(activity!!)
        mPresenter.checkUpdate(channelFromWalle)
        mPresenter.getIconMenuList()
        mPresenter.getHomeCourse()
        mPresenter.getNewCourse()
        mPresenter.getFlashSale()
        mPresenter.getHomeTopic()
    }

    /**
     * After a successful login the flash sales are reloaded, on the main thread, so claim states
     * reflect the signed-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventPost(data: LoginCallBackEvent) {
        if (data.isSuccess) {
            mPresenter.getFlashSale()
        }
    }

    /**
     * Logs the banner position and URL, then dispatches on the banner's action type with the same
     * mapping as onIconMenuClick; 999 is handled like 9. Every branch reads bn_action_data with a
     * non-null assertion.
     */
    override fun onBannerClick(clickView: View?, bannerItem: BannerList.ListBean?, position: Int) {
        val hashMap = hashMapOf<String, Any>()
        hashMap["banner"] = "${position}"
        hashMap["banner_url"] = bannerItem!!.bn_url
        uploadLog(clickView!!,"click_banner",hashMap)
        when (bannerItem.bn_action_type) {
            1 -> {
                val bundle = Bundle()
                bundle.putInt("courseId", bannerItem.bn_action_data!!.oc_id)
                UIRouter.getInstance()
                    .openUri(
                        activity,
                        "DDComp://player/VideoPlayerPage",
                        bundle
                    )
            }
            2, 3 -> {
                EventBusUtils.post(ChannelClickEvent(bannerItem.bn_action_data!!.cl_id.toString()))
            }
            4 -> {
                val moreCourse = Intent(activity, MoreCourseActivity::class.java)
                moreCourse.putExtra(
                    "channelId",
                    bannerItem.bn_action_data!!.cl_id.toString()
                )
                moreCourse.putExtra(
                    MoreCourseActivity.MORE_COURSE_TITLE,
                    bannerItem.bn_title
                )
                startActivity(moreCourse)
            }
            5, 6, 7 -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("web_address", bannerItem.bn_action_data!!.url)
                startActivity(intent)
            }
            8 -> {
                val webViewIntent = Intent(activity, WebViewActivity::class.java)
                webViewIntent.putExtra(
                    "web_address",
                    "http://sso.example/login_entry"
                )
                webViewIntent.putExtra("outerLoginType", 1)
                startActivity(webViewIntent)
            }
            9, 999 -> {
                LoginUtil.loginWrap(activity, object : LoginUtil.Callback {
                    override fun isLogin(loginState: Boolean, userModel: UserBean?) {
                        if (loginState ) {
                            val bundle = Bundle()
                            bundle.putInt("channelId", bannerItem.bn_action_data!!.cl_id)
                            UIRouter.getInstance()
                                .openUri(
                                    activity,
                                    "DDComp://payment/SubscribePage",
                                    bundle
                                )
                        }
                    }

                    override fun userLogin(isSuccess: Boolean, userBean: UserBean?) {
                        if (isSuccess ) {
                            val bundle = Bundle()
                            bundle.putInt("channelId", bannerItem.bn_action_data!!.cl_id)
                            UIRouter.getInstance()
                                .openUri(
                                    activity,
                                    "DDComp://payment/SubscribePage",
                                    bundle
                                )
                        }
                    }
                })

            }
            10 -> {
                LoginUtil.loginWrap(activity, object : LoginUtil.Callback {
                    override fun isLogin(loginState: Boolean, userModel: UserBean?) {
                        if (loginState ) {
                            val bundle = Bundle()
                            bundle.putInt("courseId", bannerItem.bn_action_data!!.oc_id)
                            UIRouter.getInstance()
                                .openUri(
                                    activity,
                                    "DDComp://payment/SubscribePage",
                                    bundle
                                )
                        }
                    }

                    override fun userLogin(isSuccess: Boolean, userBean: UserBean?) {
                        if (isSuccess ) {
                            val bundle = Bundle()
                            bundle.putInt("courseId", bannerItem.bn_action_data!!.oc_id)
                            UIRouter.getInstance()
                                .openUri(
                                    activity,
                                    "DDComp://payment/SubscribePage",
                                    bundle
                                )
                        }
                    }
                })
            }
        }
    }

    /**
     * Unregisters from the EventBus before the base class teardown, matching the registration in
     * initView.
     */
    override fun onDestroy() {
        EventBusUtils.unregister(this)
        super.onDestroy()
    }
}
