/*
 * Shows a waiting screen with animated dots while it polls the payment result for one order. Each
 * onResume starts a query through the presenter and starts the dot timer. Each failed answer
 * triggers another query until the retry count runs out, and then the host gets
 * QUERY_RESULT_FAILED; a paid answer sends QUERY_RESULT_SUCCESS. The presenter wires itself in
 * through setPresenter when it is built in onCreate.
 */
package com.a10155.study.paymentcomponent.paymentmethod.weixin

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.TextView
import android.widget.Toast
import com.a10155.study.paymentcomponent.R
import com.luojilab.component.basicres.BaseFragment

private const val ARG_ORDER_ID = "order_id"

/**
 * These are the values passed to onQueryingFragmentInteraction for the paid and not-paid outcomes.
 */
const val QUERY_RESULT_SUCCESS = 1
const val QUERY_RESULT_FAILED = 0

/**
 * @function: 查询支付结果 Fragment
 */
class PaymentQueryingFragment : BaseFragment, PaymentResultContract.View {

    private var mOrderId: String? = null
    /**
     * This counts the retries left, starting at 5. The first query plus five retries run before a
     * sixth failed answer reports QUERY_RESULT_FAILED. The count is not reset when onResume
     * queries again.
     */
    private var mQueryCount = 5
    private var mPointCount: Int = 0
    private val MSG_SHOW_ANIMATION = 1
    private var listener: OnFragmentInteractionListener? = null
    private var mPresenter: PaymentResultContract.Presenter? = null

    constructor()

    override fun initView() { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mOrderId = it.getString(ARG_ORDER_ID)
        }
        PaymentResultPresenter(this, PaymentResultDataSource())
    }

    override fun getContentViewId(): Int {
        return R.layout.payment_fragment_payment_querying
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.queryPaymentResult(mOrderId!!)

        startAnimation()
    }

    override fun onPause() {
        super.onPause()
        stopAnimation()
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
        // Removes the pending message so the handler stops updating a view that is going away.
        stopAnimation()
    }

    override fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun notifyResult(isSuccess: Boolean) {
        if (isSuccess) {
            listener?.onQueryingFragmentInteraction(QUERY_RESULT_SUCCESS)
        } else if (mQueryCount > 0) {
            Thread.sleep(500)
            mPresenter?.queryPaymentResult(mOrderId!!)
            mQueryCount--
        } else {
            listener?.onQueryingFragmentInteraction(QUERY_RESULT_FAILED)
        }
    }

    override fun setPresenter(presenter: PaymentResultContract.Presenter) {
        mPresenter = presenter
    }

    /**
     * Each message advances mPointCount and reposts itself 100 ms later. The text cycles through
     * "", ".", ".." and "..." once every 400 ms until stopAnimation removes the pending message.
     */
    private val mHandler = Handler(Handler.Callback { msg ->
        if (msg.what == MSG_SHOW_ANIMATION) {
            mPointCount++

            when (mPointCount % 4) {
                0 -> view!!.findViewById<TextView>(R.id.tv_querying_animation_point).text = ""
                1 -> view!!.findViewById<TextView>(R.id.tv_querying_animation_point).text = "."
                2 -> view!!.findViewById<TextView>(R.id.tv_querying_animation_point).text = ".."
                3 -> view!!.findViewById<TextView>(R.id.tv_querying_animation_point).text = "..."
            }

            startAnimation()
        }

        true
    })

    private fun startAnimation() {
        mHandler.sendEmptyMessageDelayed(MSG_SHOW_ANIMATION, 100)
    }

    private fun stopAnimation() {
        mHandler.removeMessages(MSG_SHOW_ANIMATION)
    }

    interface OnFragmentInteractionListener {

        fun onQueryingFragmentInteraction(queryResult: Int)
    }

    companion object {

        @JvmStatic
        fun newInstance(orderId: String) =
                PaymentQueryingFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_ORDER_ID, orderId)
                    }
                }
    }

}
