package com.a10155.study.brandcomponent.home

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import com.a10155.study.brand.R
import com.a10155.study.brandcomponent.TabFragmentAdapter
import com.a10155.study.brandcomponent.bean.ChannelList
import com.a10155.study.brandcomponent.bean.HotSearch
import com.a10155.study.brandcomponent.search.SearchActivity
import com.luojilab.component.basiclib.dao.TabTitle
import com.luojilab.component.basiclib.utils.EventBusUtils
import com.luojilab.component.basicres.BaseApplication
import com.luojilab.component.basicres.BaseMvpFragment
import com.luojilab.component.componentlib.router.ui.UIRouter
import com.luojilab.componentservice.base.LoginUtil
import com.luojilab.componentservice.brand.ChannelClickEvent
import com.luojilab.componentservice.mine.UserData
import kotlinx.android.synthetic.main.brand_activity_main.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainFragment : BaseMvpFragment<MainPresenter, HomeModel>(), HomeContract.MainView, View.OnClickListener {
    private val strings = ArrayList<String>()
    private var tabFragmentAdapter: TabFragmentAdapter? = null

    private val fragments = ArrayList<Fragment>()
    private var mTabTitles: List<TabTitle> = ArrayList()
    private var mChannelList: ChannelList? = null
    private var openNavigation = false
    private val recommendPage = NewRecommendFragment.newInstance()
    private val tabPages = HashMap<Int, RecommendFragment>()
    private var channelPage: NewChannelFragment? = null
    private var channelTitle = ""
    /**
     * -1 means no page has been selected yet; onPageSelected keeps this in step with the pager.
     */
    private var preTabSelectedPosition = -1
    private var isUpdateTab = false


    override fun getContentViewId(): Int {
        // Reading the layout id also loads the stored tab titles, so this must run before
        // initView, because initFragments builds its pages from mTabTitles.
        mTabTitles = BaseApplication.getAppContext()!!.daoSession.tabTitleDao.loadAll()
        return R.layout.brand_activity_main
    }

    companion object {

        fun newInstance(): MainFragment {
            val fragment = MainFragment()
            return fragment
        }
    }

    override fun initView() {
        initFragments()
        tabFragmentAdapter = TabFragmentAdapter(fragments, strings, childFragmentManager, activity)
        viewpager.adapter = tabFragmentAdapter
        tablayout.setupWithViewPager(viewpager)
        /*设置滚动过程监听*/
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {
                // Passes the page index and scroll offset so the tab indicator follows the swipe
                // between pages.
                tablayout.redrawIndicator(i, v)
            }

            override fun onPageSelected(position: Int) {
                preTabSelectedPosition = position
            }

            override fun onPageScrollStateChanged(i: Int) {

            }
        })
        // Keeps up to three pages on each side of the current one alive, so nearby tabs are not
        // rebuilt when revisited.
        viewpager.offscreenPageLimit = 3
        tabFragmentAdapter!!.notifyDataSetChanged()
        viewpager.adapter!!.notifyDataSetChanged()
        iv_edit_user_pager.setOnClickListener(this)
        tv_search_hint.setOnClickListener(this)
        iv_collect.setOnClickListener(this)
        iv_history.setOnClickListener(this)
        iv_channel_navigation.setOnClickListener(this)
        EventBusUtils.register(this)
        // The stored titles are only a cache: the server's list replaces them.
        mPresenter.getTabTitles()
        mPresenter.getChannelList()
    }


    private fun initFragments() {
        // fragments and strings are parallel lists, with entry i of one matching entry i of the
        // other. Clearing both first stops old tabs from staying behind when the title list is
        // replaced. The fixed home tab (the first constant one, kept first by the tab editor)
        // shows the recommend feed, the other tabs their page, and the channel page last opened
        // by a ChannelClickEvent comes last. Before any title is known the feed stands alone.
        fragments.clear()
        strings.clear()
        val homeTab = mTabTitles.firstOrNull { it.isConstant == 1 }
        fragments.add(recommendPage)
        strings.add(homeTab?.viewPageName ?: "推荐")
        for (tabTitle in mTabTitles) {
            if (tabTitle === homeTab) continue
            fragments.add(tabPages.getOrPut(tabTitle.viewPageId) { RecommendFragment.newInstance(tabTitle.viewPageId) })
            strings.add(tabTitle.viewPageName)
        }
        channelPage?.let {
            fragments.add(it)
            strings.add(channelTitle)
        }
        // A tab page no longer listed is gone: answers it still waits for are dropped, as its view is.
        val gone = tabPages.values.filter { it !in fragments }
        gone.forEach { it.mPresenter?.dropView() }
        tabPages.values.removeAll(gone)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // The search screen opens with the hot searches, once they arrive in setHotSearch.
            R.id.tv_search_hint -> mPresenter.getHotSearch()
            R.id.iv_channel_navigation -> {
                openNavigation = true
                mPresenter.getChannelList()
            }
            R.id.iv_collect -> LoginUtil.loginWrapper(activity, object : LoginUtil.LoginCallback {
                override fun loginCallback() {
                    UIRouter.getInstance().openUri(activity, "DDComp://mine/CollectionPage", null)
                }
            })
            R.id.iv_history -> LoginUtil.loginWrapper(activity, object : LoginUtil.LoginCallback {
                override fun loginCallback() {
                    UIRouter.getInstance().openUri(activity, "DDComp://mine/PlayHistoryPage", null)
                }
            })
            // Uses the result-based login wrapper with this fragment, so the login result comes
            // back to onActivityResult.
            R.id.iv_edit_user_pager -> LoginUtil.loginWrapperForResult(this, object : LoginUtil.LoginCallback {
                override fun loginCallback() {
                    showUserPage()
                }
            }, 0x01)


        }
    }

    override fun setHotSearch(hotSearch: HotSearch?) {
        startActivity(Intent(activity, SearchActivity::class.java).putExtra("hotSearch", hotSearch ?: HotSearch()))
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError() {

    }


    override fun setTabTitles(beans: List<TabTitle>?) {
        if (beans != null) {
            mTabTitles = beans
            initFragments()
            // The pager and the linked tab layout follow the rebuilt pages and titles; pages kept
            // from before keep their views.
            tabFragmentAdapter!!.notifyDataSetChanged()
        }
    }

    override fun setChannelList(channelList: ChannelList?) {
        mChannelList = channelList
        if (openNavigation && channelList != null) {
            openNavigation = false
            startActivity(Intent(activity, ChannelNavigationActivity::class.java)
                    .putExtra(ChannelNavigationActivity.CHANNEL_LIST, channelList))
        }
    }

    /**
     * Channel "0" is the home feed, page 0. Any other channel opens as the last page, in place of
     * the channel page opened before. Payment and login notices are left to the channel pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChannelClickEventPost(event: ChannelClickEvent) {
        when (event.type) {
            ChannelClickEvent.ChannelClickType.FROM_COURSE_PAY_SUCCESS, ChannelClickEvent.ChannelClickType.FROM_COURSE_PAY,
            ChannelClickEvent.ChannelClickType.FROM_LOGIN_OUT, ChannelClickEvent.ChannelClickType.FROM_LOGIN_SUCCESS -> return
            else -> {}
        }
        if (event.channelId == null || event.channelId == "0") {
            viewpager.currentItem = 0
            return
        }
        val channel = mChannelList?.list?.firstOrNull { it.cl_id == event.channelId }
        channelTitle = channel?.cl_label_name ?: "频道"
        channelPage?.let { EventBusUtils.unregister(it) }
        channelPage = NewChannelFragment().apply {
            arguments = Bundle().apply {
                putString(NewChannelFragment.CHANNEL_ID, event.channelId)
                putString(NewChannelFragment.CHANNEL_LABEL_TYPE, channel?.cl_label_type ?: "0")
            }
        }
        initFragments()
        tabFragmentAdapter!!.notifyDataSetChanged()
        viewpager.currentItem = fragments.size - 1
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0 && data != null) {
            val resultTitles: Bundle? = data.getBundleExtra("userpage")
            if (resultTitles != null) {
                mTabTitles = resultTitles.getSerializable("userpagelist") as List<TabTitle>
                // Clamps the selection to the last index when the new list is shorter. With
                // position 4 and three new titles, it becomes 2.
                if (mTabTitles.size - 1 < preTabSelectedPosition) {
                    preTabSelectedPosition = mTabTitles.size - 1
                }
                initFragments()
                tabFragmentAdapter!!.notifyDataSetChanged()
                viewpager.adapter = tabFragmentAdapter
                tablayout.setupWithViewPager(viewpager)
                viewpager.setCurrentItem(preTabSelectedPosition)
            }
        } else if (requestCode == 0) {
            // The editor saved on the server without handing back its list: ask for the titles.
            mPresenter.getTabTitles()
        } else if (requestCode == 0x01 && UserData.isLogin()) {
            // A login started by the edit button goes on to the tab editor.
            startActivityForResult(Intent(activity, UserPageActivity::class.java), 0)
        } else if (resultCode == 1) {
            // Result code 1 goes back to the first tab and asks the presenter for the titles
            // again.
            preTabSelectedPosition = 0
            mPresenter.getTabTitles()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTabListEventPost(resultTitles: List<TabTitle>?) {
        // The edited list replaces the tab pages, as a reply from the server would; the feed stays
        // page 0.
        setTabTitles(resultTitles)
    }


    private fun showUserPage() {
        val userPageDialogFragment = UserPageDialogFragment()
        userPageDialogFragment.show(fragmentManager, "userPageFragment")
    }
}
