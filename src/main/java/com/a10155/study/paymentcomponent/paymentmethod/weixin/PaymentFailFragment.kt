/*
 * Shows the payment-failed screen, reading order, course and channel ids from its arguments, and
 * lets the user either leave or query the result again. Building the presenter in onCreate
 * registers it back through setPresenter, so the retry tap can reach it. A paid result is reported
 * to the host activity, which must implement the listener or attaching throws.
 */
package com.a10155.study.paymentcomponent.paymentmethod.weixin

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.a10155.study.paymentcomponent.R
import com.luojilab.component.basicres.BaseFragment

private const val ARG_ORDER_ID = "order_id"
private const val ARG_COURSE_ID = "course_id"
private const val ARG_CHANNEL_ID = "channel_id"

/**
 * @function: 支付失败 Fragment
 */
class PaymentFailFragment : BaseFragment(), PaymentResultContract.View {

    private var mOrderId: String? = null
    private var mChannelId = 0
    private var mCourseId = 0
    private var mPresenter: PaymentResultContract.Presenter? = null
    private var listener: OnFragmentInteractionListener? = null

    override fun initView() {
        // Course id takes priority over channel id when both are positive. With neither positive,
        // the button keeps the text from its layout.
        if (mCourseId > 0) {
            view!!.findViewById<Button>(R.id.btn_finish_payment).text = "返回课程"
        } else if (mChannelId > 0) {
            view!!.findViewById<Button>(R.id.btn_finish_payment).text = "返回频道"
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mOrderId = it.getString(ARG_ORDER_ID)
            // getInt gives 0 for a missing key, which initView treats as having no course or
            // channel.
            mCourseId = it.getInt(ARG_COURSE_ID)
            mChannelId = it.getInt(ARG_CHANNEL_ID)
        }
        // The result is not kept here; the presenter's init calls setPresenter on this fragment,
        // and that fills mPresenter.
        PaymentResultPresenter(this, PaymentResultDataSource())
    }



    override fun getContentViewId(): Int {
        return R.layout.payment_fragment_payment_fail
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val finishBtn = view!!.findViewById<Button>(R.id.btn_finish_payment)
        finishBtn.setOnClickListener {
            activity?.finish()
        }

        val queryAgain = view!!.findViewById<TextView>(R.id.tv_query_again)
        queryAgain.setOnClickListener {
            // A paid answer reaches notifyResult, which forwards true to the listener. A failed
            // answer is ignored, so this screen stays open.
            mPresenter?.queryPaymentResult(mOrderId!!)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun showMessage(message: String) { }

    override fun notifyResult(isSuccess: Boolean) {
        if (isSuccess) {
            listener?.onFailFragmentInteraction(true)
        }
    }

    override fun setPresenter(presenter: PaymentResultContract.Presenter?) {
        mPresenter = presenter
    }

    interface OnFragmentInteractionListener {

        fun onFailFragmentInteraction(isSuccess: Boolean)
    }

    companion object {

        /**
         * The ids go into the arguments bundle rather than fields so that onCreate can read them
         * back.
         */
        @JvmStatic
        fun newInstance(orderId: String, courseId: Int, channelId: Int): PaymentFailFragment {
            return PaymentFailFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ORDER_ID, orderId)
                    putInt(ARG_COURSE_ID, courseId)
                    putInt(ARG_CHANNEL_ID, channelId)
                }
            }
        }
    }

}
