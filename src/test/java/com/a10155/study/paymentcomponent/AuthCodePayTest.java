/*
 * Robolectric tests of the Telecom phone-bill payment on the subscribe page for course 103. The
 * user picks the method and asks for a code. The page refuses an empty code locally, and a wrong
 * one after the server answers. The server's failure to send is also reported. The carrier is set
 * through UserData.setOpCode so the methods offered match a Telecom SIM.
 */
package com.a10155.study.paymentcomponent;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.luojilab.componentservice.mine.UserData;
import com.luojilab.componentservice.share.bean.MobileInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 3: the Telecom phone-bill payment with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class AuthCodePayTest extends PaymentTestSupport {

    @Test
    public void theCodeIsSentAndAnEmptyOrWrongCodeIsRefused() {
        signIn("13900000104");
        // The operator code decides which phone-bill methods the page offers.
        UserData.setOpCode(null, MobileInfoBean.Companion.getCODE_CTCC());
        Bundle extras = new Bundle();
        extras.putInt("courseId", 103);
        Activity page = openRoute("DDComp://payment/SubscribePage", extras);
        waitFor("the methods", () -> shows(page, "电信话费支付"));
        // a Telecom SIM: Unicom's phone bill is not offered
        assertFalse(shows(page, "联通话费支付"));
        tap(page, "电信话费支付");
        tap(page, "立即支付");

        waitFor("the code screen", () -> shows(page, "+ 86 13900000104"));
        waitFor("the code", () -> "已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The real code, read from the server's log of sent codes.
        String code = SERVER.lastCode("13900000104");

        tap(page, "确认支付");
        // Read with no wait, so the empty code is refused before any request is made.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        EditText input = page.findViewById(R.id.et_auth_code);
        // A wrong code that always differs from the real one: 4321 if the real code is 1234,
        // otherwise 1234.
        input.setText(code.equals("1234") ? "4321" : "1234");
        tap(page, "确认支付");
        waitFor("the server's answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // the right code: billing answers unpaid, so the page stays
        input.setText(code);
        tap(page, "确认支付");
        waitFor("the server's answer", () -> ShadowToast.getTextOfLatestToast().startsWith("支付未完成"));
        assertFalse(page.isFinishing());
        assertTrue(shows(page, "电信话费支付"));
    }

    @Test
    public void aCodeTheServerFailsToSendIsReportedAsNotSent() throws Exception {
        signIn("13900000112");
        UserData.setOpCode(null, MobileInfoBean.Companion.getCODE_CTCC());
        Bundle extras = new Bundle();
        extras.putInt("courseId", 103);
        Activity page = openRoute("DDComp://payment/SubscribePage", extras);
        waitFor("the methods", () -> shows(page, "电信话费支付"));
        tap(page, "电信话费支付");
        // During the block the send-code route answers 503 with an empty body. String.valueOf
        // keeps a null toast from failing the startsWith check.
        withRoute("PaymentOrder/sendPayVerifyCode", r -> new StubServer.Raw(503, "text/plain", new byte[0]), () -> {
            tap(page, "立即支付");
            waitFor("the failure", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("发送失败："));
        });
    }
}
