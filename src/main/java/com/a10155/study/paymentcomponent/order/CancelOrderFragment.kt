/*
 * Runs the unsubscribe screen for one course or one channel, taking the target and the user's
 * mobile number from its arguments. As soon as the activity is created, it wires up the header and
 * buttons and asks the presenter for a verification code and the list of reasons. The fragment is
 * the View half of CancelOrderContract. mPresenter is assigned only in setPresenter, so the
 * presenter built in onActivityCreated reaches this fragment only through that callback, and it
 * then drives the screen through the show/hide methods. A positive course id wins over a channel
 * id, and the type sent to the presenter is 0 for a course and 1 for a channel. The host must
 * implement OnFragmentInteractionListener.
 */
package com.a10155.study.paymentcomponent.order

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.a10155.study.paymentcomponent.R
import com.a10155.study.paymentcomponent.requireView
import com.a10155.study.paymentcomponent.adapter.CancelOrderAdapter
import com.a10155.study.paymentcomponent.bean.CancelOrderReason
import com.a10155.study.paymentcomponent.order.cancel.CancelOrderContract
import com.a10155.study.paymentcomponent.order.cancel.CancelOrderDataSource
import com.a10155.study.paymentcomponent.order.cancel.CancelOrderPresenter
import com.luojilab.component.basicres.BaseFragment
import com.luojilab.component.basicres.network.http.subsciber.IProgressDialog
import customview.MessageDialog

/**
 * Argument keys: newInstance writes them and onCreate reads them back, so both sides must use
 * these constants.
 */
private const val ARG_USER_MOBILE = "user_mobile" // 用户手机号码
private const val ARG_COURSE_ID = "course_id" // 课程id
private const val ARG_COURSE_NAME = "course_name" // 课程名称
private const val ARG_CHANNEL_ID = "channel_id" // 专栏id
private const val ARG_CHANNEL_NAME = "channel_name" // 专栏名称

class CancelOrderFragment : BaseFragment(), CancelOrderContract.View {

    // 用户手机号码
    private var mUserMobile: String = ""

    // 课程id
    private var mCourseId: Int = 0

    // 课程名称
    private var mCourseName: String = ""

    // 专栏id
    private var mChannelId: Int = 0

    // 专栏名称
    private var mChannelName: String = ""

    /**
     * The host activity, set in onAttach and cleared in onDetach, so a back tap after detach goes
     * nowhere.
     */
    private var listener: OnFragmentInteractionListener? = null

    // 退订原因集合
    private var mCancelReasonList: List<CancelOrderReason>? = null

    /**
     * Rebuilt on every showCancelReasons call and referenced by its own click handler to refresh
     * the list.
     */
    private var mAdapter: CancelOrderAdapter? = null

    /**
     * Null until the presenter calls setPresenter; every use goes through ?., so calls made before
     * that do nothing.
     */
    private var mPresenter: CancelOrderContract.Presenter? = null

    /**
     * Created on first show and then reused, so its message is built from the names held at that
     * moment.
     */
    private var mCancelNoticeDialog: MessageDialog? = null

    /**
     * Holds the dialog from the last showProgressDialog so hideProgressDialog can cancel it and
     * drop the reference.
     */
    private var mProgressDialog: Dialog? = null

    /**
     * Builds a new ProgressDialog with the fragment's current context on each call.
     */
    private var mIProgressDialog: IProgressDialog = object : IProgressDialog {
        override fun getDialog(): ProgressDialog {
            return ProgressDialog(context).apply {
                setMessage("请稍候...")
            }
        }

    }

    override fun initView() {
    }

    override fun getContentViewId(): Int {
        return R.layout.payment_fragment_cancel_order
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the fields keep "" and 0, so neither id is positive and no code or
        // reasons are requested.
        arguments?.let {
            mUserMobile = it.getString(ARG_USER_MOBILE)
            mCourseId = it.getInt(ARG_COURSE_ID)
            mCourseName = it.getString(ARG_COURSE_NAME)
            mChannelId = it.getInt(ARG_CHANNEL_ID)
            mChannelName = it.getString(ARG_CHANNEL_NAME)
        }
    }

    /**
     * Fails fast when the host cannot receive the back callback.
     */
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

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The presenter must be constructed before the automatic code request and reason request
        // below, because both call through mPresenter and are silently skipped while it is null.
        super.onActivityCreated(savedInstanceState)
        // 头部名称
        if (!TextUtils.isEmpty(mCourseName)) {
            // The course name is preferred; if both names are empty, the title keeps its layout
            // text.
            requireView().findViewById<TextView>(R.id.cancelOrderTitleTv).text = getString(R.string.payment_cancel_order_name, mCourseName)
        } else if (!TextUtils.isEmpty(mChannelName)) {
            requireView().findViewById<TextView>(R.id.cancelOrderTitleTv).text = getString(R.string.payment_cancel_order_name, mChannelName)
        }
        // 用户手机号码
        requireView().findViewById<TextView>(R.id.userMobileNumTv)?.text = getString(R.string.payment_user_mobile_num, mUserMobile)
        // 头部返回按钮点击事件
        requireView().findViewById<ImageView>(R.id.backImgBtn).setOnClickListener { clickBackBtn() }
        // 获取验证码
        requireView().findViewById<TextView>(R.id.obtainAuthCodeTv).setOnClickListener { clickObtainAuthCodeBtn() }
        // 下一步按钮
        requireView().findViewById<Button>(R.id.cancelOrderBtn).setOnClickListener { clickNextStepBtn() }
        // 创建presenter
        CancelOrderPresenter(this, CancelOrderDataSource())
        // 自动获取验证码
        clickObtainAuthCodeBtn()
        // 获取退订原因
        obtainReasonList()
    }

    override fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun showProgressDialog() {
        mProgressDialog = mIProgressDialog.getDialog()
        mProgressDialog?.show()
    }

    override fun hideProgressDialog() {
        mProgressDialog?.cancel()
        mProgressDialog = null
    }

    /**
     * Reuses the dialog built by createNoticeDialog on the first call.
     */
    override fun showCancelOrderDialog() {
        mCancelNoticeDialog = mCancelNoticeDialog ?: createNoticeDialog()
        mCancelNoticeDialog?.show()
    }

    override fun hideCancelOrderDialog() {
        TODO("not implemented")
    }

    /**
     * Lets the presenter replace the title, using the same format string as onActivityCreated.
     */
    override fun showCourseOrChannelName(courseOrChannelName: String) {
        requireView().findViewById<TextView>(R.id.cancelOrderTitleTv)?.text = getString(R.string.payment_cancel_order_name, courseOrChannelName)
    }

    override fun showUserMobile(mobile: String) {
        requireView().findViewById<TextView>(R.id.userMobileNumTv)?.text = getString(R.string.payment_user_mobile_num, mobile)
    }

    /**
     * The countdown shares the obtain-code TextView, so showAuthCodeBtnText later overwrites it.
     */
    override fun showCountdown(countdown: String) {
        requireView().findViewById<TextView>(R.id.obtainAuthCodeTv)?.text = countdown
    }

    /**
     * Lets the presenter block repeat requests while the countdown runs.
     */
    override fun setRegainBtnEnable(enable: Boolean) {
        requireView().findViewById<TextView>(R.id.obtainAuthCodeTv)?.isEnabled = enable
    }

    override fun showAuthCodeBtnText(text: String) {
        requireView().findViewById<TextView>(R.id.obtainAuthCodeTv)?.text = text
    }

    override fun showCancelNotice(title: String, content: String) {
        requireView().findViewById<TextView>(R.id.cancelNoticeTitleTv).text = title
        requireView().findViewById<TextView>(R.id.cancelNoticeContentTv).text = content
    }

    override fun showStillHasQuestion(title: String, content: String) {
        requireView().findViewById<TextView>(R.id.stillHasQuestionTitleTv).text = title
        requireView().findViewById<TextView>(R.id.stillHasQuestionContentTv).text = content
    }

    /**
     * Reads the same field as getVerifyCode, trimmed, so a code of only spaces counts as empty.
     */
    override fun getAuthCode(): String {
        return requireView().findViewById<EditText>(R.id.authCodeInputBoxEt).text.toString().trim()
    }

    override fun setPresenter(presenter: CancelOrderContract.Presenter?) {
        mPresenter = presenter
    }

    /**
     * Single choice: a tap clears every flag, marks the tapped reason and redraws the list. The
     * free-text box is enabled only when the tapped reason's text equals the literal other-reason
     * label.
     */
    override fun showCancelReasons(cancelReasons: List<CancelOrderReason>) {
        mCancelReasonList = cancelReasons
        mAdapter = CancelOrderAdapter(cancelReasons) {
            mCancelReasonList?.forEach { it.isSelected = false }
            it.isSelected = true
            mAdapter?.notifyDataSetChanged()
            requireView().findViewById<EditText>(R.id.otherReasonEt).isEnabled = (it.reason == "其它原因")
        }

        // The layout manager is attached before the adapter, so the list can lay out its rows as
        // soon as the adapter is set.
        requireView().findViewById<RecyclerView>(R.id.cancelOrderReasonRv).apply {
            layoutManager = LinearLayoutManager(this@CancelOrderFragment.context)
        }
        requireView().findViewById<RecyclerView>(R.id.cancelOrderReasonRv).apply {
            adapter = mAdapter
        }
    }

    /**
     * Ends the flow by finishing the host activity; the flag is not read.
     */
    override fun notifyCancelResult(isCanceled: Boolean) {
        activity?.finish()
    }

    // 通知宿主页面返回
    fun onButtonPressed() {
        // Forwards the back tap to the host, which decides where to navigate.
        listener?.onCancelFragmentBackBtn()
    }

    private fun clickBackBtn() {
        onButtonPressed()
    }

    // 类型：0 课程，1 专栏
    private fun clickObtainAuthCodeBtn() {
        // For example, course 12 with channel 3 requests (12, 0, mobile); course 0 with channel 3
        // requests (3, 1, mobile); both 0 sends nothing.
        if (mCourseId > 0) {
            mPresenter?.obtainAuthCode(mCourseId, 0, mUserMobile)
        } else if (mChannelId > 0) {
            mPresenter?.obtainAuthCode(mChannelId, 1, mUserMobile)
        }
    }

    /**
     * Checks the code first and the reason second, so only one toast appears per tap; goToNextStep
     * runs only when both are present.
     */
    private fun clickNextStepBtn() {
        if (TextUtils.isEmpty(getVerifyCode())) {
            showMessage("验证码不能为空")

        } else if (TextUtils.isEmpty(getSelectedReason())) {
            showMessage("请选择退订原因")
        } else {
            // 验证通过进行下一步
            mPresenter?.goToNextStep()
        }

    }

    /**
     * Uses the same course-over-channel choice as clickObtainAuthCodeBtn, with the type alone
     * identifying the list.
     */
    private fun obtainReasonList() {
        if (mCourseId > 0) {
            mPresenter?.obtainUnsubscribeReasons(0)
        } else if (mChannelId > 0) {
            mPresenter?.obtainUnsubscribeReasons(1)
        }
    }

    /**
     * Runs from the notice dialog's confirm button and repeats both checks before sending.
     * otherReason is read whichever reason is chosen, so it may be empty.
     */
    private fun cancelOrder() {
        var verifyCode = getVerifyCode()
        if (TextUtils.isEmpty(verifyCode)) {
            showMessage("验证码不能为空")
            return
        }
        var reason = getSelectedReason()
        if (TextUtils.isEmpty(reason)) {
            showMessage("请选择退订原因")
            return
        }
        var otherReason = getOtherReason()
        if (mCourseId > 0) {
            mPresenter?.unsubscribeOrder(mCourseId, 0, mUserMobile, verifyCode,reason,otherReason)
        } else if (mChannelId > 0) {
            mPresenter?.unsubscribeOrder(mChannelId,1,mUserMobile,verifyCode,reason,otherReason)
        }
    }

    /**
     * Returns the first selected reason's text, or "" when the list is not loaded yet or nothing
     * is selected; the click handler keeps at most one reason selected.
     */
    private fun getSelectedReason() : String{
        mCancelReasonList?.forEach {
            if (it.isSelected) {
                return it.reason
            }
        }
        return ""
    }

    private fun getOtherReason(): String {
        return requireView().findViewById<EditText>(R.id.otherReasonEt).text.toString().trim()
    }

    private fun getVerifyCode(): String {
        return requireView().findViewById<EditText>(R.id.authCodeInputBoxEt).text.toString().trim()
    }

    /**
     * The message is set only when one of the ids is positive. Confirm sends the request and then
     * dismisses, while decline or a touch outside only closes the dialog.
     */
    private fun createNoticeDialog(): MessageDialog {
        return MessageDialog(context).apply {
            setTitle("温馨提示")
            if (mCourseId > 0) {
                setMessage(getString(R.string.payment_cancel_order_notice, mCourseName))
            } else if (mChannelId > 0) {
                setMessage(getString(R.string.payment_cancel_order_notice, mChannelName))
            }
            setYesOnclickListener("确认退订") {
                cancelOrder()
                dismiss()
            }
            setNoOnclickListener("再考虑一下") {
                dismiss()
            }
            setCanceledOnTouchOutside(true)
        }
    }

    /**
     * Implemented by the host activity, and checked in onAttach.
     */
    interface OnFragmentInteractionListener {
        fun onCancelFragmentBackBtn()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         * @return A new instance of fragment CancelOrderFragment.
         */
        @JvmStatic
        fun newInstance(userMobile: String, courseId: Int, courseName: String, channelId: Int, channelName: String) =
            CancelOrderFragment().apply {
                // Both ids are always stored. Callers pass 0 for the unused one, because a
                // positive course id takes priority everywhere.
                arguments = Bundle().apply {
                    putString(ARG_USER_MOBILE, userMobile)
                    putInt(ARG_COURSE_ID, courseId)
                    putString(ARG_COURSE_NAME, courseName)
                    putInt(ARG_CHANNEL_ID, channelId)
                    putString(ARG_CHANNEL_NAME, channelName)
                }
            }
    }
}
