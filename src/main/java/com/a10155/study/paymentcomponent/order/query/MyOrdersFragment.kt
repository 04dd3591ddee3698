package com.a10155.study.paymentcomponent.order.query

import android.os.Bundle
import android.support.v4.view.ViewPager

import com.a10155.study.paymentcomponent.R
import com.a10155.study.paymentcomponent.requireView
import com.luojilab.component.basicres.BaseFragment
import com.luojilab.componentservice.payment.ToBuyListEvent
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

/**
 * Bundle keys written by newInstance and read back in onCreate.
 */
internal const val ARG_USER_TOKEN = "user_token"
internal const val ARG_USER_MOBILE = "user_mobile"

/**
 * Holds two tabs, course orders and channel memberships. setTab lets ToBuyListEvent select one of
 * them.
 */
class MyOrdersFragment : BaseFragment(),ToBuyListEvent.TabSelector {

    private var mUserToken: String? = null
    private var mUserMobile : String? = null
    /**
     * The pager starts on this tab when it is built in onActivityCreated.
     */
    private var mInitTabIndex =0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are set by newInstance. Without arguments, both fields stay null.
        arguments?.let {
            mUserToken = it.getString(ARG_USER_TOKEN)
            mUserMobile = it.getString(ARG_USER_MOBILE)
        }
    }

    override fun getContentViewId(): Int  = R.layout.payment_fragment_my_orders

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pages are given as classes, and the adapter creates the fragments. The order of add sets
        // the tab index: 0 is courses, 1 is channel members. The pages are this fragment's
        // children, so they go to its child fragment manager.
        val pages = FragmentPagerItemAdapter(
            childFragmentManager,FragmentPagerItems.with(context)
                .add("已购课程",CourseOrderFragment::class.java)
                .add("频道会员",ChannelOrderFragment::class.java)
                .create()
        )
        requireView().findViewById<ViewPager>(R.id.myOrdersViewPager).adapter = pages
        // The tab strip is bound after the adapter is set, because it reads the page titles from
        // it.
        requireView().findViewById<SmartTabLayout>(R.id.myOrdersTabLayout).setViewPager(requireView().findViewById(R.id.myOrdersViewPager))
        requireView().findViewById<ViewPager>(R.id.myOrdersViewPager).currentItem = mInitTabIndex
    }

    override fun initView() {}

    override fun setTab(index: Int) {
        mInitTabIndex = index;
        // Before the view exists (the tab's first opening is still pending), the stored index is
        // applied when the pager is built.
        view?.findViewById<ViewPager>(R.id.myOrdersViewPager)?.currentItem = mInitTabIndex
    }

    companion object {
        @JvmStatic
        fun newInstance(userToken: String,userMobile: String) =
            MyOrdersFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_USER_TOKEN, userToken)
                    putString(ARG_USER_MOBILE,userMobile)
                }
            }
    }
}
