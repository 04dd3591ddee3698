package com.a10155.study.paymentcomponent.paymentmethod.unicom.callback

/**
 * @function: 支付结果监听器
 */
interface PaymentCallback {

    /**
     * 交易成功回调
     */
    fun onSuccess()

    /**
     * 交易失败回调
     * @param errorCode 交易失败错误码
     * @param errorMsg 交易失败原因
     */
    fun onError(errorCode: Int, errorMsg: String)
}
