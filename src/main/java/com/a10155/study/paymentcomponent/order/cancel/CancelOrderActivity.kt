/*
 * Hosts the order-cancellation screen. It reads the course and channel ids and names from the
 * launching intent's extras and pairs them with the signed-in user's mobile number. It then places
 * a CancelOrderFragment built from those values into the layout container. The fragment's back
 * button reaches the activity through OnFragmentInteractionListener, which closes the activity.
 */
package com.a10155.study.paymentcomponent.order.cancel

import android.os.Bundle

import com.a10155.study.paymentcomponent.R
import com.a10155.study.paymentcomponent.order.CancelOrderFragment
import com.luojilab.componentservice.base.CastEntryBaseActivity
import com.luojilab.componentservice.mine.UserData

class CancelOrderActivity : CastEntryBaseActivity(), CancelOrderFragment.OnFragmentInteractionListener {

    private var mCourseId = 0
    private var mCourseName = ""
    private var mChannelId = 0
    private var mChannelName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar()
        setContentView(R.layout.payment_activity_cancel_order)
        // The !! throws if the activity was started without extras, while a missing key falls back
        // to 0 or an empty string.
        val bundle = intent.extras!!
        mCourseId = bundle.getInt("courseId", 0)
        mCourseName = bundle.getString("courseName", "")
        mChannelId = bundle.getInt("channelId", 0)
        mChannelName = bundle.getString("channelName", "")

        // 获取用户手机号码
        val mUserBean = UserData.getUserBean()
        val mobile = mUserBean.mobile
        val editCancelOrderFragment = CancelOrderFragment.newInstance(
            mobile,
            mCourseId,
            mCourseName,
            mChannelId,
            mChannelName
        )
        supportFragmentManager.beginTransaction().also {
            it.replace(R.id.fl_cancel_order_fragment, editCancelOrderFragment)
            it.commit()
        }
    }

    override fun onCancelFragmentBackBtn() {
        finish()
    }
}
