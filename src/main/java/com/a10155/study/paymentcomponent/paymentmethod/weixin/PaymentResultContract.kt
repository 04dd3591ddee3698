/*
 * Pairs the two sides of the payment result query: the presenter runs queryPaymentResult, and the
 * view receives notifyResult and showMessage.
 */
package com.a10155.study.paymentcomponent.paymentmethod.weixin

import com.a10155.study.paymentcomponent.BasePayPresenter
import com.a10155.study.paymentcomponent.BasePayView

class PaymentResultContract {

    interface View : BasePayView<Presenter> {

        fun notifyResult(isSuccess: Boolean)

        fun showMessage(message: String)
    }

    interface Presenter : BasePayPresenter {

        fun queryPaymentResult(orderId: String)

    }
}
