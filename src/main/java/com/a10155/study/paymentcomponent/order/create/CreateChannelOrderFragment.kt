/*
 * Fills the shared create-order screen for a channel purchase. The channel id passed to
 * newInstance is read back from the arguments in onCreate and returned as the product id. The
 * course header is hidden. The order info is shown as the channel name plus a line whose course
 * count is colored. Tapping the channel header posts a ChannelClickEvent on the event bus.
 */
package com.a10155.study.paymentcomponent.order.create

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import com.a10155.study.paymentcomponent.bean.OrderInfo
import com.luojilab.component.basiclib.utils.EventBusUtils
import com.luojilab.componentservice.brand.ChannelClickEvent

import kotlinx.android.synthetic.main.payment_fragment_create_order.*

class CreateChannelOrderFragment : BaseCreateOrderFragment() {

    companion object {
        @JvmStatic
        fun newInstance(channelId: Int): CreateChannelOrderFragment {
            val fragment = CreateChannelOrderFragment()
            val args = Bundle()
            args.putInt(ARG_CHANNEL_ID, channelId)
            fragment.arguments = args
            return fragment
        }
    }

    private var mChannelId = 0

    override fun initPrivate() {
        layout_course_header.visibility = View.GONE
        layout_channel_header.setOnClickListener {
            EventBusUtils.post(ChannelClickEvent(mChannelId.toString(), ChannelClickEvent.ChannelClickType.FROM_COURSE_PAY))
        }
    }

    override fun showOrderInfoSeparately(orderInfo: OrderInfo?) {
        tv_channel_name.text = orderInfo!!.name
        val channelDesc = "内含" + orderInfo.relativeNum + "个精品课程免费任看"
        val builder = SpannableString(channelDesc)
        val colorSpan = ForegroundColorSpan(Color.rgb(30, 97, 174))
        // The span runs from just after 含 to just before 个, so it colors only the number; with
        // relativeNum 12 the text is 内含12个…, giving start 2 and end 4.
        builder.setSpan(colorSpan, channelDesc.indexOf("含") + 1, channelDesc.indexOf("个"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_channel_courses_count.text = builder
    }

    override fun getProductId(): Int {
        return mChannelId
    }

    override fun getProductType(): Int {
        return ORDER_TYPE_CHANNEL
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mChannelId = arguments?.getInt(ARG_CHANNEL_ID)!!
    }
}
