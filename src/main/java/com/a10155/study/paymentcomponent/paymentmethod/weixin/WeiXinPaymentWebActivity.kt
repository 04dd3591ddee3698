/*
 * Payment web page that intercepts URL loads. A result URL replaces the web view with a querying
 * fragment, and a pay-scheme link is handed to another app through an intent. Every other URL is
 * loaded with a fixed Referer header.
 */
package com.a10155.study.paymentcomponent.paymentmethod.weixin

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import com.a10155.study.paymentcomponent.R

/**
 * 微信支付的类
 */
class WeiXinPaymentWebActivity : WebViewActivity() {

    private val AUTH_DOMAIN = "http://pay.example"

    protected override fun getRefer(): Map<String, String>? {
        val referer = HashMap<String, String>()
        referer.put("Referer", AUTH_DOMAIN)
        return referer
    }

    protected override fun overrideUrlLoading(view: WebView?, url: String?) {
        if (null == url) throw NullPointerException()
        // On the result URL, the order id is the text between the first '=' and the next '&', so
        // "/Api/Pay/unReturn?id=42&s=1" yields "42". With no '=' or '&', the whole URL is kept.
        if (url.contains("/Api/Pay/unReturn")) {
            //微信支付结束后的流程
            val orderId = url.substringAfter("=").substringBefore("&")
            mOrderId = orderId

            // The web controls are hidden before the fragment fills the container.
            // commitAllowingStateLoss lets the swap go ahead even after the activity state has
            // been saved.
            webview.setVisibility(View.GONE)
            progressBar.setVisibility(View.GONE)
            backBtn.setVisibility(View.GONE)
            webTitle.setText("支付结果")

            val fragment = PaymentQueryingFragment.newInstance(orderId)
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.layout_fragment_container, fragment)
            fragmentTransaction.commitAllowingStateLoss()
            return
        }

        // The link is opened with an ACTION_VIEW intent. startActivity throws
        // ActivityNotFoundException if no installed app handles it.
        if (url.startsWith("weixin://wap/pay?")) {
            val weixinPayIntent = Intent()
            weixinPayIntent.setAction(Intent.ACTION_VIEW)
            val weixinPayUri = Uri.parse(url)
            weixinPayIntent.setData(weixinPayUri)
            startActivity(weixinPayIntent)
            return
        }
        // Each branch below puts the same Referer value; the first pass that is not a tenpay URL
        // also sets isFirstLoad to true.
        val referer = HashMap<String, String>()
        if (url.contains("wx.tenpay.com")) {
            referer.put("Referer", AUTH_DOMAIN)
        } else {
            if (!isFirstLoad) {
                referer.put("Referer", AUTH_DOMAIN)
                isFirstLoad = true
            } else {
                referer.put("Referer", AUTH_DOMAIN)
            }

        }

        webview.loadUrl(url, referer)
    }
}
