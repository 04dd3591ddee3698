package com.a10155.study.paymentcomponent;

import android.app.Activity;
import android.webkit.WebView;

import com.a10155.study.paymentcomponent.paymentmethod.weixin.PaymentWebFactory;
import com.luojilab.component.basicres.network.http.EasyHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import stubserver.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The result query after a pay page: it ends on the success screen once the order is paid, and on
 * the fail screen after its retries when the order stays unpaid or the query fails.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentPollingTest extends PaymentTestSupport {

    @Test
    public void thePollingEndsOnPaidUnpaidAndError() throws Exception {
        signIn("13900000107");
        int user = store().userByPhone("13900000107").id;

        Store.Order paid = store().newOrder(user, 0, 106, 11, "UN", 19.9, 1, false, 0, 0);
        markPaid(paid.id);
        Activity page = returnFromPayPage(paid.id);
        waitFor("the success screen", () -> shows(page, "支付成功"));

        Store.Order unpaid = store().newOrder(user, 0, 106, 11, "UN", 19.9, 1, false, 0, 0);
        long start = System.currentTimeMillis();
        Activity retried = returnFromPayPage(unpaid.id);
        waitFor("the fail screen", () -> shows(retried, "支付未完成"));
        // five retries, half a second apart
        assertTrue(System.currentTimeMillis() - start >= 2500);

        // the query cannot reach the server
        EasyHttp.getInstance().setServerHost(unreachableServer());
        try {
            Activity failed = returnFromPayPage(unpaid.id);
            // each query is itself retried by the HTTP layer before it fails, so this takes longer
            try {
                waitFor("the fail screen", () -> shows(failed, "支付未完成"));
            } catch (AssertionError stillQuerying) {
                waitFor("the fail screen", () -> shows(failed, "支付未完成"));
            }
        } finally {
            EasyHttp.getInstance().setServerHost(SERVER.url());
        }
    }

    @Test
    public void aReturnAddressWithOnlyTheOrderIdIsQueriedToo() {
        signIn("13900000123");
        int user = store().userByPhone("13900000123").id;
        Store.Order paid = store().newOrder(user, 0, 106, 11, "UN", 19.9, 1, false, 0, 0);
        markPaid(paid.id);
        // no "&type=UN" after the id
        Activity page = returnFromPayPage(paid.id, "/Api/Pay/unReturn?x=" + paid.id);
        waitFor("the success screen", () -> shows(page, "支付成功"));
    }

    /** The WeChat pay page of the order, left through its return address. */
    private Activity returnFromPayPage(int orderId) {
        return returnFromPayPage(orderId, "/Api/Pay/unReturn?x=" + orderId + "&type=UN");
    }

    private Activity returnFromPayPage(int orderId, String returnPath) {
        Activity subscribePage = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentWebFactory.Companion.startWeixinPaymentWeb(subscribePage, SERVER.url() + "/pay/page?orderId=" + orderId, 106, 0);
        Activity web = startNext();
        WebView webView = web.findViewById(R.id.web_view);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                SERVER.url() + returnPath);
        return web;
    }
}
