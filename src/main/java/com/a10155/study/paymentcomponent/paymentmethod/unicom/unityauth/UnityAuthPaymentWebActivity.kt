/*
 * Shows a payment web page and watches every URL the page tries to open. When a URL contains the
 * payment return path, it hides the page and hands the order id to a querying fragment. Any other
 * URL is loaded into the web view.
 */
package com.a10155.study.paymentcomponent.paymentmethod.unicom.unityauth

import android.view.View
import android.webkit.WebView
import com.a10155.study.paymentcomponent.R
import com.a10155.study.paymentcomponent.paymentmethod.weixin.PaymentQueryingFragment
import com.a10155.study.paymentcomponent.paymentmethod.weixin.WebViewActivity

/**
 * @function: 统一认证支付网页，拦截支付返回地址后查询支付结果
 */
class UnityAuthPaymentWebActivity : WebViewActivity() {


    override fun getRefer(): Map<String, String>? {
        return null
    }
    override fun overrideUrlLoading(view: WebView?, url: String?) {
        if (url!!.contains("/Api/Pay/CAPReturn")) {
            // Takes everything after the first "=" in the URL as the order id, so
            // ".../Api/Pay/CAPReturn?orderId=123" gives "123".
            val orderId = url.substring(url.indexOf("=") + 1)
            mOrderId = orderId
            webview.setVisibility(View.GONE)
            progressBar.setVisibility(View.GONE)
            val fragment = PaymentQueryingFragment.newInstance(orderId)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.layout_fragment_container, fragment)
            transaction.commitAllowingStateLoss()
            backBtn.setVisibility(View.GONE)
            webTitle.text = "支付结果"
        } else {
            webview.loadUrl(url)
        }
    }


}
