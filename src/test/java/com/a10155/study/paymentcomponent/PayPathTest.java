package com.a10155.study.paymentcomponent;

import android.app.Activity;
import android.os.Bundle;

import com.a10155.study.paymentcomponent.paymentmethod.unicom.unityauth.UnityAuthPaymentWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The pay path follows the chosen method: WeChat opens its pay page (SubscribeTest), Telecom the
 * SMS-code screen (AuthCodePayTest), and Unicom the unified-auth pay page.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPathTest extends PaymentTestSupport {

    @Test
    public void unicomPaysThroughTheUnifiedAuthPage() {
        signIn("13900000105");
        Bundle extras = new Bundle();
        extras.putInt("channelId", 1);
        Activity page = openRoute("DDComp://payment/SubscribePage", extras);
        waitFor("the methods", () -> shows(page, "联通话费支付"));
        tap(page, "联通话费支付");
        tap(page, "立即支付");
        waitFor("the pay page", page::isFinishing);
        Activity unicom = startNext();
        assertEquals(UnityAuthPaymentWebActivity.class, unicom.getClass());
    }
}
