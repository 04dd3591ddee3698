/*
 * Opens the subscribe page through its DDComp route with a course or channel id and checks what it
 * loads from the server. The tests cover a course's schemes and pay methods, the toast for a
 * course with no schemes, the login flow for a signed-out user, the service agreement page, and a
 * channel's price grid. Each pay path ends with the page finishing and the next started activity
 * being the WeChat pay page. The last test also reads the server's store to see which scheme the
 * new order was made for. Tests that make orders sign in with a phone of their own.
 */
package com.a10155.study.paymentcomponent;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.a10155.study.minecomponent.login.LoginActivity;
import com.a10155.study.paymentcomponent.order.create.UserServiceAgreementActivity;

import com.a10155.study.paymentcomponent.paymentmethod.weixin.WeiXinPaymentWebActivity;
import com.luojilab.componentservice.interceptor.LoginInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the subscribe page, from its route; job 6: its service agreement. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest extends PaymentTestSupport {

    /**
     * Course 103 is opened by courseId. The pay method list appearing is taken as the sign that
     * the schemes have loaded.
     */
    @Test
    public void theCoursePageShowsSchemesAndMethodsAndPaysWithWeChat() {
        signIn("13900000102");
        Bundle extras = new Bundle();
        extras.putInt("courseId", 103);
        Activity page = openRoute("DDComp://payment/SubscribePage", extras);
        waitFor("the schemes", () -> shows(page, "微信支付"));
        // All visible texts are joined with |, so a price matches only as a whole text. For
        // example, |29.9| matches neither 129.9 nor 29.90.
        String texts = String.join("|", texts(page));
        // the course's lower price, not a price for every course
        assertTrue(texts, texts.contains("数据分析实战") && texts.contains("|29.9|"));
        // the SIM is Unicom's (operator code 0), so Telecom's phone-bill payment is left out
        assertTrue(texts, texts.contains("联通话费支付") && !texts.contains("电信话费支付"));

        // No scheme or method is tapped, so the page pays with what it chose by default, and that
        // must lead to WeChat.
        page.findViewById(R.id.btn_go_to_pay).performClick();
        // The page finishes once it has asked for the pay page, so finishing means startNext has
        // an intent to start.
        waitFor("the pay page", page::isFinishing);
        Activity web = startNext();
        assertEquals(WeiXinPaymentWebActivity.class, web.getClass());
    }

    @Test
    public void aCourseTheServerDoesNotSellSaysItsSchemesCouldNotBeHad() {
        // This course id has no schemes on the server.
        signIn("13900000122");
        Bundle extras = new Bundle();
        extras.putInt("courseId", 9999);
        openRoute("DDComp://payment/SubscribePage", extras);
        // The page gets no text to wait on, so the test waits for every server answer before
        // reading the latest toast.
        waitForServerAnswers();
        assertEquals("获取订购方案失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutThePageOffersTheLoginAndPaysOnlyAfterIt() {
        // There is no signIn, and the base class signs out before each test, so the page opens
        // signed out.
        Bundle extras = new Bundle();
        extras.putInt("channelId", 2);
        Activity page = openRoute("DDComp://payment/SubscribePage", extras);
        // the page's login check runs first: signed out, it opens the login page for a result
        ShadowActivity.IntentForResult check = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull("the login check opened no login page", check);
        assertEquals(LoginActivity.class.getName(), check.intent.getComponent().getClassName());
        assertEquals(LoginInterceptor.REQUEST_CODE_LOGIN, check.requestCode);
        // Even signed out, the schemes load, and the page shows its signed-out prompt.
        waitFor("the schemes", () -> shows(page, "微信支付"));
        assertTrue(shows(page, "您还未登录，点击登录后订购"));

        // The notice dialog must show the auto-renew string resource and close on its dismiss
        // button.
        tap(page, "自动续费服务声明");
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(texts(notice.getWindow().getDecorView()).contains(page.getString(R.string.payment_auto_renew_notice)));
        tap(notice.getWindow().getDecorView(), "我知道了");
        assertFalse(notice.isShowing());

        // Paying while signed out shows the login form in a popup window instead of leaving the
        // page. The form is filled and submitted as a user would.
        tap(page, "立即支付");
        PopupWindow login = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View form = login.getContentView();
        ((EditText) form.findViewById(com.a10155.study.minecomponent.R.id.et_phone)).setText("13900000103");
        form.findViewById(com.a10155.study.minecomponent.R.id.btn_sendCode).performClick();
        // The code reaches the server asynchronously, so the test polls for the last code issued
        // to that phone.
        waitFor("the sign-in code", () -> SERVER.lastCode("13900000103") != null);
        ((EditText) form.findViewById(com.a10155.study.minecomponent.R.id.et_code)).setText(SERVER.lastCode("13900000103"));
        form.findViewById(com.a10155.study.minecomponent.R.id.btn_login).performClick();
        // signed in, the schemes are loaded again for the user and the chosen one is paid
        waitFor("the pay page", page::isFinishing);
        assertEquals(WeiXinPaymentWebActivity.class, startNext().getClass());
    }

    @Test
    public void theAgreementLinkOpensTheServiceAgreement() {
        // The agreement link needs no schemes and no user, so nothing is waited for before the
        // tap.
        Bundle extras = new Bundle();
        extras.putInt("channelId", 2);
        Activity page = openRoute("DDComp://payment/SubscribePage", extras);
        tap(page, "支付即表示同意《用户服务协议》");
        Activity agreement = startNext();
        assertEquals(UserServiceAgreementActivity.class, agreement.getClass());
        assertTrue(shows(agreement, "用户服务协议"));
        // The back icon must finish the agreement page.
        agreement.findViewById(R.id.iv_back).performClick();
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void thePriceGridChoosesTheSchemeThatTheOrderPays() {
        signIn("13900000110");
        Bundle extras = new Bundle();
        extras.putInt("channelId", 1);
        Activity page = openRoute("DDComp://payment/SubscribePage", extras);
        // Channel 1's grid shows prices with one decimal. Confirm stays disabled until a price is
        // chosen.
        waitFor("the price grid", () -> shows(page, "¥198.0"));
        assertFalse(page.findViewById(R.id.btn_confirm_order).isEnabled());

        tap(page, "¥198.0");
        assertTrue(shows(page, "¥198"));
        assertTrue(page.findViewById(R.id.btn_confirm_order).isEnabled());
        tap(page, "确认订单");
        waitFor("the pay page", page::isFinishing);
        assertEquals(WeiXinPaymentWebActivity.class, startNext().getClass());
        int user = store().userByPhone("13900000110").id;
        Store.Order paid = null;
        // The store keeps the orders of every test. The loop keeps the last order of this test's
        // user, which is the one just made; if none is found, paid stays null and the assertion
        // below throws.
        for (Store.Order o : store().d.orders) {
            if (o.user == user) {
                paid = o;
            }
        }
        // The order must carry the scheme of the tapped price.
        assertEquals(22, paid.payId);
    }
}
