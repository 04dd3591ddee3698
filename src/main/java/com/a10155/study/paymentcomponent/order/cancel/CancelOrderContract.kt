/*
 * Defines the view and presenter pair for cancelling a subscription. The Presenter asks for a
 * verification code, loads cancellation reasons and submits the cancellation. It reports back
 * through View calls that show messages, the countdown, the progress dialog, the reason list and
 * the final result.
 */
package com.a10155.study.paymentcomponent.order.cancel

import com.a10155.study.paymentcomponent.BasePayPresenter
import com.a10155.study.paymentcomponent.BasePayView
import com.a10155.study.paymentcomponent.bean.CancelOrderReason

interface CancelOrderContract {

    interface View : BasePayView<Presenter> {

        fun showUserMobile(mobile: String)

        fun showCancelNotice(title: String, content: String)

        fun showStillHasQuestion(title: String, content: String)

        fun showCourseOrChannelName(courseOrChannelName: String)

        fun showAuthCodeBtnText(text: String)

        fun showCountdown(countdown: String)

        fun setRegainBtnEnable(enable: Boolean)

        fun getAuthCode(): String

        fun showMessage(message: String)

        fun showProgressDialog()

        fun hideProgressDialog()

        fun notifyCancelResult(isCanceled: Boolean)

        fun showCancelOrderDialog()

        fun hideCancelOrderDialog()

        fun showCancelReasons(cancelReasons: List<CancelOrderReason>)

    }

    interface Presenter : BasePayPresenter {

        fun obtainAuthCode(productId: Int, productType: Int, mobile: String)

        fun obtainUnsubscribeReasons(productType: Int)

        fun unsubscribeOrder(
            productId: Int,
            productType: Int,
            mobile: String,
            verifyCode: String,
            cancelReason: String,
            otherReason: String
        )

        /**
         * In the shown presenter this only opens the confirmation dialog, and the cancellation
         * itself is sent by unsubscribeOrder.
         */
        fun goToNextStep()

    }
}
