/*
 * Shows a payment-success screen that posts one event about the purchase when its host activity is
 * created, then counts down two seconds before finishing that activity. The ids come in through
 * the arguments bundle built by newInstance and are read back in onCreate. onActivityCreated uses
 * them to choose which event to post. The countdown runs only between onResume and onPause.
 */
package com.a10155.study.paymentcomponent.paymentmethod.weixin

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.TextView
import com.a10155.study.paymentcomponent.R
import com.a10155.study.paymentcomponent.requireView
import com.luojilab.component.basiclib.utils.EventBusUtils
import com.luojilab.component.basicres.BaseFragment
import com.luojilab.componentservice.brand.ChannelClickEvent
import com.luojilab.componentservice.payment.PayResultEvent

private const val ARG_ORDER_ID = "order_id"
private const val ARG_COURSE_ID = "course_id"
private const val ARG_CHANNEL_ID = "channel_id"

/**
 * A simple [Fragment] subclass.
 * Use the [PaymentSuccessFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PaymentSuccessFragment : BaseFragment() {
    private var mOrderId: String? = null
    /**
     * Both ids stay 0 when no arguments are set, and an id of 0 means no event of that kind is
     * posted.
     */
    private var mCourseId: Int = 0
    private var mChannelId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            mOrderId = args.getString(ARG_ORDER_ID)
            mCourseId = args.getInt(ARG_COURSE_ID)
            mChannelId = args.getInt(ARG_CHANNEL_ID)
        }
    }

    override fun initView() {

    }
    override fun getContentViewId(): Int {
        return R.layout.payment_fragment_payment_success
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A positive channel id takes precedence over the course id: with channelId 5 and courseId
        // 9, only the ChannelClickEvent is sent. With both at 0, nothing is posted.
        if (mChannelId > 0) {
            EventBusUtils.post(ChannelClickEvent(mChannelId.toString() + "", ChannelClickEvent.ChannelClickType.FROM_COURSE_PAY_SUCCESS));
        } else if (mCourseId > 0) {
            EventBusUtils.post(PayResultEvent(mCourseId, PayResultEvent.EventType.PAY_COURSE_SUCCESS))
        }
    }

    /**
     * Two-second timer that ticks once a second. onPause cancels it and onResume restarts it from
     * the full two seconds, so leaving the screen and coming back delays the finish.
     */
    private val mCountDownTimer = object : CountDownTimer(2 * 1000, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            val countDownTextView = requireView().findViewById<TextView>(R.id.tv_jump_count_down)
            // Integer division truncates, so a tick at 1999 ms shows 1.
            countDownTextView.text = getString(R.string.payment_jump_count_down, millisUntilFinished / 1000)
        }

        override fun onFinish() {
            val countDownTextView = requireView().findViewById<TextView>(R.id.tv_jump_count_down)
            countDownTextView.text = getString(R.string.payment_jump_count_down, 0)

            // The safe call does nothing when the fragment has no host activity.
            activity?.finish()
        }
    }


    override fun onResume() {
        super.onResume()
        mCountDownTimer.start()

    }

    override fun onPause() {
        super.onPause()
        mCountDownTimer.cancel()

    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param orderId Order id.
         * @param courseId Course id.
         * @param channelId Channel id.
         * @return A new instance of fragment PaymentSuccessFragment.
         */
        @JvmStatic
        fun newInstance(orderId:String, courseId:Int, channelId:Int) =
                PaymentSuccessFragment().apply {
                    // The ids are stored in the arguments bundle so onCreate can read them back,
                    // including when the system recreates the fragment.
                    arguments = Bundle().apply {
                        putString(ARG_ORDER_ID, orderId)
                        putInt(ARG_COURSE_ID, courseId)
                        putInt(ARG_CHANNEL_ID, channelId)
                    }
                }
    }
}
