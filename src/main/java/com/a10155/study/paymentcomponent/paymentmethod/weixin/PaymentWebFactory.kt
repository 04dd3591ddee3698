/*
 * Opens a payment web page by passing the address, course id and channel id to
 * WebViewActivity.newInstance, together with the activity class to use. startWeixinPaymentWeb
 * passes WeiXinPaymentWebActivity and startUnityAuthPaymentWeb passes UnityAuthPaymentWebActivity.
 */
package com.a10155.study.paymentcomponent.paymentmethod.weixin

import android.content.Context
import com.a10155.study.paymentcomponent.paymentmethod.unicom.unityauth.UnityAuthPaymentWebActivity

/**
 * 启动支付网页的工厂类
 */
class PaymentWebFactory {

    companion object {

        fun startWeixinPaymentWeb(context: Context, webAddress: String, courseId: Int, channelId: Int) {
            WebViewActivity.newInstance(context, webAddress, courseId, channelId, WeiXinPaymentWebActivity::class.java)
        }

        /**
         * 在该方法中启动 UnityAuthPaymentWebActivity
         */
        fun startUnityAuthPaymentWeb(context: Context, webAddress: String, courseId: Int, channelId: Int) {
            WebViewActivity.newInstance(context, webAddress, courseId, channelId, UnityAuthPaymentWebActivity::class.java)
        }
    }
}
