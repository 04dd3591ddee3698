/*
 * Forwards an order id to the data source and turns its answer into a yes or no for the view:
 * onSuccess reports true, and any error code reports false. Its init registers itself with the
 * view.
 */
package com.a10155.study.paymentcomponent.paymentmethod.weixin

import com.a10155.study.paymentcomponent.callback.PaymentResultCallback

class PaymentResultPresenter(
        val view: PaymentResultContract.View, val dataSource: PaymentResultDataSource)
    : PaymentResultContract.Presenter {

    init {
        view.setPresenter(this)
    }

    override fun start() { }

    override fun queryPaymentResult(orderId: String) {

        dataSource.queryPaymentResult(orderId, object : PaymentResultCallback {

            override fun onSuccess() {
                view.notifyResult(true)
            }

            override fun onError(errorCode: Int) {
                view.notifyResult(false)
            }
        })
    }

}
