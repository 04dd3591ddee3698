/*
 * Fills the shared create-order screen for a single course: the course id travels through the
 * fragment arguments into mCourseId, the channel header is hidden, and the course name is shown.
 */
package com.a10155.study.paymentcomponent.order.create

import android.os.Bundle
import android.view.View

import com.a10155.study.paymentcomponent.R
import com.a10155.study.paymentcomponent.bean.OrderInfo

import kotlinx.android.synthetic.main.payment_fragment_create_order.*

class CreateCourseOrderFragment : BaseCreateOrderFragment() {

    companion object {
        @JvmStatic
        fun newInstance(courseId: Int): CreateCourseOrderFragment {
            val fragment = CreateCourseOrderFragment()
            val args = Bundle()
            args.putInt(ARG_COURSE_ID, courseId)
            fragment.arguments = args
            return fragment
        }
    }

    private var mCourseId = 0

    override fun initPrivate() {
        layout_channel_header.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads back what newInstance stored, so the fragment must have arguments by this point.
        mCourseId = arguments?.getInt(ARG_COURSE_ID)!!
    }

    override fun showOrderInfoSeparately(orderInfo: OrderInfo?) {
        // Only a positive relativeId shows the subscribe-channel entry; otherwise the entry keeps
        // its layout visibility and gets no click listener. A click passes relativeId to listener,
        // and does nothing while listener is null.
        if (orderInfo!!.relativeId > 0) {
            layout_subscribe_channel_entry.visibility = View.VISIBLE
            tv_relative_channel_name.text = getString(R.string.payment_subscribe_channel_entry, orderInfo.relativeName)
            layout_subscribe_channel_entry.setOnClickListener { listener?.onWantSubscribeChannel(orderInfo.relativeId) }
        }
        tv_course_name.text = orderInfo.name
    }

    override fun getProductId() = mCourseId

    override fun getProductType(): Int {
        return ORDER_TYPE_COURSE
    }
}
