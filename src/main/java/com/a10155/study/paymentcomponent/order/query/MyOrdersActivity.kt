/*
 * Hosts the orders screen reached through the "/MyOrdersPage" route: on create it sets the status
 * bar, inflates the layout and places a MyOrdersFragment in orderContentLayout.
 */
package com.a10155.study.paymentcomponent.order.query

import android.os.Bundle

import com.a10155.study.paymentcomponent.R
import com.luojilab.component.basicres.BaseActivity
import com.luojilab.router.facade.annotation.RouteNode

@RouteNode(path = "/MyOrdersPage", desc = "我的订购界面")
class MyOrdersActivity: BaseActivity() {

    private lateinit var mOrdersFragment: MyOrdersFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBar()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payment_activity_my_orders)
        mOrdersFragment = MyOrdersFragment.newInstance("","13800000000")
        showOrdersFragment()
    }

    private fun showOrdersFragment(){
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.orderContentLayout,mOrdersFragment)
        // Does not throw if the activity state is already saved, but the transaction can then be
        // lost.
        fragmentTransaction.commitAllowingStateLoss()
    }
}
