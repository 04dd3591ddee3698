/*
 * Shows one channel's page: a top area with an icon menu strip, a banner carousel and a membership
 * prompt, above a tabbed pager of course lists. initView reads the channel id and label type from
 * the arguments, asks the presenter for the icon menu and the channel info, and registers on the
 * event bus. The presenter answers through setIconMenu and setChannelInfo, and setChannelInfo in
 * turn requests the banner list that comes back through setChannelBanner. Taps on icon menu items
 * and banners are dispatched by an action-type code to the player, the payment page, a web view,
 * the more-courses screen or a channel-click event. Bus events for payment, logout and login
 * either redraw the membership prompt or reload the channel info, and onDestroy unregisters from
 * the bus.
 */
package com.a10155.study.brandcomponent.home

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import banner.listener.OnBannerListener

import com.a10155.study.brand.R
import com.a10155.study.brandcomponent.WebViewActivity
import com.a10155.study.brandcomponent.adapter.FragmentPagerItemAdapter
import com.a10155.study.brandcomponent.adapter.IconMenuItemAdapter
import com.a10155.study.brandcomponent.bean.BannerList
import com.a10155.study.brandcomponent.bean.ChannelCourse
import com.a10155.study.brandcomponent.bean.ChannelInfo
import com.a10155.study.brandcomponent.bean.IconMenuList
import com.a10155.study.brandcomponent.itemview.GlideImageLoader
import com.a10155.study.brandcomponent.widget.AutoCalculateSpaceItemDecoration
import com.bumptech.glide.Glide
import com.luojilab.component.basiclib.utils.EventBusUtils
import com.luojilab.component.basiclib.utils.GlideCircleTransform
import com.luojilab.component.basicres.BaseMvpFragment
import com.luojilab.component.componentlib.router.ui.UIRouter
import com.luojilab.componentservice.brand.ChannelClickEvent
import com.luojilab.componentservice.brand.LoginCallBackEvent
import com.luojilab.componentservice.mine.UserData
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.wenld.multitypeadapter.base.OnItemClickListener

import kotlinx.android.synthetic.main.brand_fragment_new_channel.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves both as the channel view that the presenter calls back and as the click listener that the
 * icon menu adapter reports to.
 */
class NewChannelFragment : BaseMvpFragment<ChannelPresenter,HomeModel>(),HomeContract.ChannelView,OnItemClickListener<IconMenuList.ListBean?>{

    /**
     * Argument keys for this fragment; initView reads the same key strings as literals.
     */
    companion object {
        const val CHANNEL_ID = "channelId"
        const val CHANNEL_LABEL_TYPE = "channelLabelType"
    }
    private var iconMenuItemAdapter: IconMenuItemAdapter? = null
    /**
     * True when the channel info reports isBuy == 1; each course tab receives it as
     * "isBuyChannel".
     */
    private var isBuy: Boolean = false
    /**
     * Kept as a string but converted with toInt for presenter and payment calls, so it must hold a
     * numeric id or those calls throw NumberFormatException.
     */
    private var channelId: String = ""
    private var channelLabelType: String = ""
    /**
     * Image for the fallback banner when the banner list is empty; it is assigned only from a
     * non-empty cl_img, right after the banner request is issued.
     */
    private var channelImgUrl = ""
    /**
     * Remembered so that the logout event can rebuild the price prompt; it stays empty until
     * channel info with a price arrives.
     */
    private var channelPrice: String = ""

    override fun finishLoadMore() {

    }

    /**
     * Routes on im_action_type: 1 plays the course, 2 and 3 post a channel-click event, 4 opens
     * the more-courses list, 5 to 7 open the item's URL in a web view, 8 opens the fixed login
     * page, 9 and 10 open the subscribe page. Any other code does nothing, and a null item throws
     * at the !! check.
     */
    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, item: IconMenuList.ListBean?, position: Int) {
        when (item!!.im_action_type) {
            1 -> {
                //课程
                val bundle = Bundle()
                bundle.putInt("courseId", item.im_action_data.oc_id)
                UIRouter.getInstance().openUri(activity, "DDComp://player/VideoPlayerPage", bundle)
            }
            // This fragment's own subscriber also receives the event, but it only reacts when the
            // id equals its channel and the type is one of the three it handles.
            2 -> {
                //频道
                EventBusUtils.post(ChannelClickEvent(item.im_action_data.cl_id.toString()))
            }
            3 -> {
                EventBusUtils.post(ChannelClickEvent(item.im_action_data.cl_id.toString()))
            }
            4 -> {
                val intent = Intent(activity, MoreCourseActivity::class.java)
                // Uses the same key string as CHANNEL_ID, with cl_id converted to text.
                intent.putExtra("channelId", item.im_action_data.cl_id.toString())
                intent.putExtra(MoreCourseActivity.MORE_COURSE_TITLE, item.im_title)
                startActivity(intent)
            }
            5 -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("web_address", item.im_action_data.url)
                startActivity(intent)
            }
            6 -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("web_address", item.im_action_data.url)
                startActivity(intent)
            }
            7 -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("web_address", item.im_action_data.url)
                startActivity(intent)
            }
            // Ignores the item's action data; the address is fixed, and outerLoginType 1 is passed
            // along to the web view.
            8 -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("web_address", "http://portal.example/sso/login")
                intent.putExtra("outerLoginType", 1)
                startActivity(intent)
            }
            9 -> {
                //频道付费
                val bundle = Bundle()
                // The payment route takes the channel id as an Int, while the course tabs receive
                // it as a String.
                bundle.putInt("channelId", item.im_action_data.cl_id)
                UIRouter.getInstance().openUri(activity, "DDComp://payment/SubscribePage", bundle)
            }
            10 -> {
                //课程付费
                val bundle = Bundle()
                bundle.putInt("courseId", item.im_action_data.oc_id)
                UIRouter.getInstance().openUri(activity, "DDComp://payment/SubscribePage", bundle)
            }
        }
    }


    /**
     * An empty list hides the strip, and if the banner is already gone the whole top layout is
     * hidden too. The adapter is still built with the empty list, because execution does not
     * return here.
     */
    override fun setIconMenu(menuList: IconMenuList?) {
        if (menuList!!.list.size == 0) {
            rv_icon_menu?.visibility = View.GONE
            if (banner != null && banner.visibility == View.GONE) {
                ll_channel_top_layout?.visibility = View.GONE
            }
        }
        iconMenuItemAdapter = IconMenuItemAdapter(activity, IconMenuList.ListBean::class.java, R.layout.common_layout_item_button)
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        // The synthetic view reference can be null when the fragment has no view, so the method
        // stops before touching it.
        if (rv_icon_menu == null) {
            return
        }
        rv_icon_menu?.layoutManager = manager
        // Removes the decoration added by an earlier call so that repeated calls do not stack
        // spacing.
        if (rv_icon_menu.itemDecorationCount > 0) {
            rv_icon_menu.removeItemDecorationAt(0)
        }
        rv_icon_menu.addItemDecoration(AutoCalculateSpaceItemDecoration(activity,4, R.layout.common_layout_item_button,0))
        iconMenuItemAdapter?.setItems(menuList.list)
        iconMenuItemAdapter?.setOnItemClickListener(this)
        rv_icon_menu.adapter = iconMenuItemAdapter
    }

    /**
     * Mirrors setIconMenu: whichever of the banner or the icon strip is hidden second also hides
     * the shared top layout.
     */
    override fun setChannelBanner(bannerList: BannerList?) {
        if (banner == null) return

        if (bannerList == null) {
            banner?.visibility = View.GONE
            if (rv_icon_menu != null && rv_icon_menu.visibility == View.GONE) {
                ll_channel_top_layout?.visibility = View.GONE
            }
            return
        }
        // With no banners but a known channel image, one fallback item is added: the channel
        // image, link type 2, action 999 and the channel id, so a tap leads to the channel's
        // subscribe page.
        if (bannerList.list.size == 0) {
            //添加一个兜底显示
            if (!TextUtils.isEmpty(channelImgUrl)) {
                val item: BannerList.ListBean = BannerList.ListBean()
                item.bn_img = channelImgUrl
                item.bn_link_type = 2
                item.bn_action_type = 999
                val bn_action_data: BannerList.ListBean.BnActionDataBean = BannerList.ListBean.BnActionDataBean()
                // toInt throws if channelId is not numeric.
                bn_action_data.cl_id = channelId.toInt()
                item.bn_action_data = bn_action_data
                bannerList.list.add(item)
            } else {
                // Execution continues after this, so the hidden banner is still started with an
                // empty image list.
                banner?.visibility = View.GONE
                if (rv_icon_menu != null && rv_icon_menu.visibility == View.GONE) {
                    ll_channel_top_layout?.visibility = View.GONE
                }
            }
        }
        val images = arrayListOf<String>()
        for (bannerBean in bannerList.list!!) {
            images.add(bannerBean.bn_img)
        }
        banner.setImages(images).setImageLoader(GlideImageLoader()).start()
        // With one image the whole banner gets a plain click listener that always uses position 0.
        // For example, the fallback item gives one image, so a tap calls bannerJump with 0, which
        // reaches case 999. Otherwise the banner listener supplies the tapped position.
        if (images.size == 1) {
            //显示单个跳转
            banner?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    bannerJump(bannerList, 0)
                }
            })
        } else {
            banner?.setOnBannerListener(object : OnBannerListener {
                override fun OnBannerClick(position: Int) {
                    bannerJump(bannerList, position)
                }
            })
        }
    }

    /**
     * Loading and error callbacks from the view contract do nothing here.
     */
    override fun hideLoading() {

    }

    override fun showError() {

    }

    override fun getContentViewId(): Int {
        return R.layout.brand_fragment_new_channel
    }

    override fun showLoading() {

    }

    /**
     * The !! requires a non-null info. The membership and banner work runs only when info.info is
     * present, but the tab setup below runs either way.
     */
    override fun setChannelInfo(info: ChannelInfo?) {
        if (info!!.info != null) {
            isBuy = info.isBuy == 1
            // The banner request is made here rather than in initView, so banners load only after
            // channel info has arrived.
            mPresenter.getBannerList(2, channelId.toInt())
            if (!TextUtils.isEmpty(info.info.cl_img)) {
                channelImgUrl = info.info.cl_img
            }

            // A logged-in buyer sees the member greeting with a circle-cropped avatar and no open
            // button. Otherwise, if a label name is present, the price prompt is shown. If neither
            // holds, the prompt is left as it was.
            if (UserData.isLogin() && isBuy) {
                tv_open_vip_text?.text = "尊贵的频道会员，您好~"
                iv_user_avatar?.visibility = View.VISIBLE
                if (iv_user_avatar != null){
                    Glide.with(activity).load(UserData.getUserBean()?.u_profle).bitmapTransform(GlideCircleTransform(activity)).into(iv_user_avatar)
                }
                tv_open_vip?.visibility = View.GONE
                // The price is stored in both branches so that a later logout can redraw the
                // prompt text.
                channelPrice = info.info.cl_price
            } else if (!TextUtils.isEmpty(info.info.cl_label_name)) {
                tv_open_vip?.visibility = View.VISIBLE
                channelPrice = info.info.cl_price
                tv_open_vip_text?.let { tv_open_vip_text.text = "开通频道会员，仅需${info.info.cl_price}元！" }
                iv_user_avatar?.visibility = View.GONE
            }

            // Label type "1" hides the open-membership block and zeroes the top layout's top
            // margin so that no gap is left where the block was.
            if (info.info.cl_label_type == "1" && fl_open_vip != null) {
                fl_open_vip.visibility = View.GONE
                val layoutParams = ll_channel_top_layout.layoutParams as CollapsingToolbarLayout.LayoutParams
                layoutParams.topMargin = 0
                ll_channel_top_layout.layoutParams = layoutParams
            }
        }



        //添加全部
        val creator = FragmentPagerItems.with(activity)
        // Inserts an "all" tab with sub id "0" at index 0 of the received list, so it is the first
        // tab and counts in the size check below.
        val listBean: ChannelInfo.ListBean = ChannelInfo.ListBean()
        listBean.cl_id = "0"
        listBean.cl_label_name = "全部"
        info.list.add(0, listBean)

        // Each tab gets the same channel id, its own sub id, the whole info object, the label type
        // and the purchase flag. For example, two labels from the server plus the "all" entry give
        // three ChannelCourseFragment tabs.
        for (i in 0 until info.list.size) {
            val bundle = Bundle()
            bundle.putString("channelId", channelId)
            bundle.putString("channelSubId", info.list[i].cl_id)
            bundle.putSerializable("channelInfo", info)
            bundle.putSerializable("channelLabelType", channelLabelType)
            bundle.putBoolean("isBuyChannel", isBuy)
            creator.add(info.list[i].cl_label_name, ChannelCourseFragment::class.java, bundle)
        }

        // The child fragment manager is only usable while the fragment is attached, so the pager
        // is not built once it is detached.
        if (!isAdded) {
            return
        }

        val adapter = FragmentPagerItemAdapter(childFragmentManager, creator.create())

        if (view_pager == null || viewpagertab == null) {
            return
        }

        view_pager?.adapter = adapter
        viewpagertab.setViewPager(view_pager)
        // A size of 1 means only the "all" tab exists, so the tab strip is hidden.
        if (info.list.size == 1) {
            viewpagertab?.visibility = View.GONE
        }

    }

    /**
     * The !! calls require both string arguments to be present. Registering on the bus comes last,
     * and onDestroy undoes it.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    override fun initView() {
        if (!isAdded) {
            return
        }
        //初始化二级菜单
        channelId = arguments!!.getString("channelId")!!
        channelLabelType = arguments!!.getString("channelLabelType")!!
        // The icon menu and channel info are requested together, and their callbacks may arrive in
        // either order; setIconMenu and setChannelBanner each check the other's visibility.
        mPresenter.getIconMenuList(2, channelId.toInt())
        mPresenter.getChannelInfo(channelId)
        // Tapping the open button reloads the channel info and opens the channel subscribe page.
        tv_open_vip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPresenter.getChannelInfo(channelId)
                val bundle: Bundle = Bundle()
                bundle.putInt("channelId", channelId.toInt())
                UIRouter.getInstance().openUri(activity, "DDComp://payment/SubscribePage", bundle)
            }
        })
        EventBusUtils.register(this)
    }

    /**
     * Only events whose channelId equals this fragment's id are handled. A course payment turns
     * the prompt into the member greeting, logout restores the price prompt from channelPrice, and
     * login success reloads the channel info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventPost(data: ChannelClickEvent) {
        if (data.channelId == channelId) {
            when (data.type) {
                ChannelClickEvent.ChannelClickType.FROM_COURSE_PAY_SUCCESS -> {
                    tv_open_vip_text?.text = "尊贵的频道会员，您好~"
                    if (iv_user_avatar !=null){
                        Glide.with(activity).load(UserData.getUserBean()?.u_profle).bitmapTransform(GlideCircleTransform(activity)).into(iv_user_avatar)
                    }
                    tv_open_vip.visibility = View.GONE
                }
                ChannelClickEvent.ChannelClickType.FROM_LOGIN_OUT -> {
                    //登出操作
                    tv_open_vip_text.text = "开通频道会员，仅需$channelPrice" + "元！"
                    iv_user_avatar.visibility = View.GONE
                    tv_open_vip?.visibility = View.VISIBLE
                }

                ChannelClickEvent.ChannelClickType.FROM_LOGIN_SUCCESS -> {
                    mPresenter.getChannelInfo(channelId)
                }
                else -> {}
            }
        }
    }

    /**
     * Course data for this screen is not used here.
     */
    override fun setChannelCourse(channelCourse: ChannelCourse?) {
    }

    /**
     * Returning false leaves long presses unconsumed.
     */
    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, item: IconMenuList.ListBean?, position: Int): Boolean {
        return false
    }

    /**
     * Uses the same action codes as onItemClick, reading bn_action_data and bn_title instead. It
     * adds 999 for the fallback banner built in setChannelBanner, and position must be a valid
     * index into the list.
     */
    private fun bannerJump(bannerList: BannerList, position: Int) {
        when (bannerList.list[position].bn_action_type) {
            1 -> {
                //课程
                val bundle = Bundle()
                bundle.putInt("courseId",bannerList.list[position].bn_action_data.oc_id)
                UIRouter.getInstance().openUri(activity, "DDComp://player/VideoPlayerPage", bundle)
            }
            2 -> {
                //频道
                EventBusUtils.post(ChannelClickEvent(bannerList.list[position].bn_action_data.cl_id.toString()))
            }
            3 -> {
                EventBusUtils.post(ChannelClickEvent(bannerList.list[position].bn_action_data.cl_id.toString()))
            }
            4 -> {
                val intent = Intent(activity, MoreCourseActivity::class.java)
                intent.putExtra("channelId", bannerList.list[position].bn_action_data.cl_id.toString())
                intent.putExtra(MoreCourseActivity.MORE_COURSE_TITLE, bannerList.list[position].bn_title)
                startActivity(intent)
            }
            5 -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("web_address", bannerList.list[position].bn_action_data.url)
                startActivity(intent)
            }
            6 -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("web_address", bannerList.list[position].bn_action_data.url)
                startActivity(intent)
            }
            7 -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("web_address", bannerList.list[position].bn_action_data.url)
                startActivity(intent)
            }
            8 -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("web_address", "http://portal.example/sso/login")
                intent.putExtra("outerLoginType", 1)
                startActivity(intent)
            }
            9 -> {
                //频道付费
                val bundle = Bundle()
                bundle.putInt("channelId",bannerList.list[position].bn_action_data.cl_id)
                UIRouter.getInstance().openUri(activity, "DDComp://payment/SubscribePage", bundle)
            }
            10 -> {
                //课程付费
                val bundle = Bundle()
                bundle.putInt("courseId",bannerList.list[position].bn_action_data.oc_id)
                UIRouter.getInstance().openUri(activity, "DDComp://payment/SubscribePage", bundle)
            }
            999 -> {
                //频道
                val bundle = Bundle()
                bundle.putInt("channelId", bannerList.list[position].bn_action_data.cl_id)
                UIRouter.getInstance().openUri(activity, "DDComp://payment/SubscribePage", bundle)
            }
        }
    }

    /**
     * Only successful logins reload the channel info. A FROM_LOGIN_SUCCESS event for this channel
     * also reloads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(callBack: LoginCallBackEvent) {
        if (callBack.isSuccess) {
            mPresenter.getChannelInfo(channelId)
        }
    }

    /**
     * Unregisters before the superclass teardown, pairing with the registration at the end of
     * initView.
     */
    override fun onDestroy() {
        EventBusUtils.unregister(this)
        super.onDestroy()
    }
}
