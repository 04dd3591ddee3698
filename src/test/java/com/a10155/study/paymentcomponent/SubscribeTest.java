package com.a10155.study.paymentcomponent;

import android.app.Activity;
import android.os.Bundle;

import com.a10155.study.paymentcomponent.paymentmethod.weixin.WeiXinPaymentWebActivity;
import com.a10155.study.runalone.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: the subscribe page, from its route. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest extends PaymentTestSupport {

    @Test
    public void theCoursePageShowsSchemesAndMethodsAndPaysWithWeChat() {
        signIn("13800000002");
        Bundle extras = new Bundle();
        extras.putInt("courseId", 101);
        Activity page = openRoute("DDComp://payment/SubscribePage", extras);
        AppTestSupport.waitFor("the schemes", () -> AppTestSupport.shows(page, "微信支付"));
        String texts = String.join("|", AppTestSupport.texts(page));
        System.out.println("TEXTS " + texts);
        assertTrue(texts, texts.contains("Python 编程入门"));
        // the SIM is Unicom's (operator code 0), so Telecom's phone-bill payment is left out
        assertTrue(texts, texts.contains("联通话费支付") && !texts.contains("电信话费支付"));

        page.findViewById(R.id.btn_go_to_pay).performClick();
        AppTestSupport.waitFor("the pay page", page::isFinishing);
        Activity web = startNext();
        assertEquals(WeiXinPaymentWebActivity.class, web.getClass());
    }
}
