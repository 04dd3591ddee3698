/*
 * Drives the cancellation screen by forwarding user actions to CancelOrderDataSource and turning
 * each result into view updates. Constructing it registers it with the view through setPresenter,
 * so the view holds the presenter before any other call. On success, obtainAuthCode disables the
 * resend button and starts a 60-second countdown. unsubscribeOrder shows a progress dialog for the
 * request and hides it on either outcome before telling the view the result.
 */
package com.a10155.study.paymentcomponent.order.cancel

import android.os.CountDownTimer

import com.a10155.study.paymentcomponent.bean.CancelOrderReason
import com.a10155.study.paymentcomponent.callback.CancelOrderCallback
import com.a10155.study.paymentcomponent.callback.CancelReasonCallback
import com.a10155.study.paymentcomponent.paymentmethod.unicom.callback.SendAuthCodeCallback

class CancelOrderPresenter(
    val cancelOrderView: CancelOrderContract.View,
    val cancelOrderDataSource: CancelOrderDataSource
): CancelOrderContract.Presenter {

    /**
     * A single timer instance is shared by every code request. Each one-second tick shows the
     * remaining whole seconds, so 42,500 ms left shows (42秒) because integer division drops the
     * fraction. On finish the label switches back and the button is re-enabled.
     */
    private val mCountDownTimer = object : CountDownTimer(60 * 1000L, 1000L) {

        override fun onTick(millisUntilFinished: Long) {
            cancelOrderView.showCountdown("(${millisUntilFinished / 1000}秒)")
        }

        override fun onFinish() {
            cancelOrderView.showCountdown("重新获取")
            cancelOrderView.setRegainBtnEnable(true)
        }
    }

    init {
        cancelOrderView.setPresenter(this)
    }

    override fun start() {

    }

    override fun obtainAuthCode(productId: Int, productType: Int, mobile: String) {
        cancelOrderDataSource.sendUnsubscribeAuthCode(productId, productType, mobile, object : SendAuthCodeCallback {

            override fun onSuccess() {
                cancelOrderView.showMessage("验证码已发送")
                // Disabling the button stops another code request until the timer's onFinish
                // enables it again.
                cancelOrderView.setRegainBtnEnable(false)
                mCountDownTimer.start()
            }

            override fun onError(errorCode: Int) {
                cancelOrderView.showMessage("验证码发送失败")
            }
        })
    }

    override fun obtainUnsubscribeReasons(productType: Int) {
        cancelOrderDataSource.getUnsubscribeReason(productType, object : CancelReasonCallback {

            override fun onSuccess(cancelReasons: List<CancelOrderReason>) {
                cancelOrderView.showCancelReasons(cancelReasons)
            }

            override fun onError(errorCode: Int) {
                // TODO 获取退订原因失败的处理

            }
        })
    }

    override fun unsubscribeOrder(
        productId: Int,
        productType: Int,
        mobile: String,
        verifyCode: String,
        cancelReason: String,
        otherReason: String
    ) {
        cancelOrderView.showProgressDialog()
        cancelOrderDataSource.unsubscribeOrder(productId, productType, mobile, verifyCode,
            cancelReason, otherReason, object : CancelOrderCallback {
            override fun onSuccess() {
                cancelOrderView.hideProgressDialog()
                // Only product types 0 (course) and 1 (channel) get a message. Any other type
                // shows nothing, but the view still receives notifyCancelResult.
                if (productType == 0) {
                    cancelOrderView.showMessage("课程退订成功")
                } else if (1 == productType) {
                    cancelOrderView.showMessage("频道退订成功")
                }

                cancelOrderView.notifyCancelResult(true)
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                // The progress dialog is hidden on both paths, and the failure message appends the
                // text from the server or exception.
                cancelOrderView.hideProgressDialog()
                if (productType == 0) {
                    cancelOrderView.showMessage("课程退订失败: $errorMsg")
                } else if (1 == productType) {
                    cancelOrderView.showMessage("频道退订失败: $errorMsg")
                }

                cancelOrderView.notifyCancelResult(false)
            }
        })
    }

    override fun goToNextStep() {
        cancelOrderView.showCancelOrderDialog()
    }
}
