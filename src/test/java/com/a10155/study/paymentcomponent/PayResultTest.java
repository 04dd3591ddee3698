/*
 * Drives a WeChat order from creation through its pay page and back. The order is made through
 * CreateOrderModel, its pay page is started as the subscribe page would start it, and the page is
 * left through the return link scraped from the served HTML. The first result query finds the
 * order unpaid and shows the fail screen. The test then marks the order paid and queries again,
 * expecting the success screen, exactly one PayResultEvent for course 102, and the page closing
 * after its countdown.
 */
package com.a10155.study.paymentcomponent;

import android.app.Activity;
import android.webkit.WebView;

import com.a10155.study.paymentcomponent.bean.PrePayResult;
import com.a10155.study.paymentcomponent.callback.CreateOrderCallback;
import com.a10155.study.paymentcomponent.order.create.CreateOrderModel;
import com.a10155.study.paymentcomponent.paymentmethod.weixin.PaymentWebFactory;
import com.luojilab.component.basiclib.utils.EventBusUtils;
import com.luojilab.componentservice.payment.PayResultEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.time.Duration;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the WeChat pay page, its return, the polled result and the result screens. */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest extends PaymentTestSupport {

    /**
     * Collects each PayResultEvent posted while registered. It is registered only after the fail
     * screen shows, so events from before that point are not counted.
     */
    public static class Events {
        final List<PayResultEvent> paid = new ArrayList<>();

        @Subscribe
        public void on(PayResultEvent event) {
            paid.add(event);
        }
    }

    @Test
    public void anUnpaidOrderEndsOnTheFailScreenAndAPaidOneOnTheSuccessScreen() throws Exception {
        signIn("13900000106");
        // the order PaymentOrder/pay makes for course 102 with WeChat, and its pay page
        AtomicReference<PrePayResult> order = new AtomicReference<>();
        // The callback only stores the result in an AtomicReference, which the waitFor lambda
        // below reads once it is set.
        new CreateOrderModel().payOrder(102, 0, 11, "UN", "13900000106", new CreateOrderCallback<PrePayResult>() {
            @Override
            public void onSuccess(PrePayResult result) {
                order.set(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        waitFor("the pay page address", () -> order.get() != null);
        // as the subscribe page does once it has the address
        Activity subscribePage = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity is enough as the caller, since startNext builds whatever activity the
        // factory asked for from the recorded intent.
        PaymentWebFactory.Companion.startWeixinPaymentWeb(subscribePage, order.get().getUrl(), 102, 0);
        Activity web = startNext();
        WebView webView = web.findViewById(R.id.web_view);
        assertEquals(order.get().getUrl(), shadowOf(webView).getLastLoadedUrl());

        // the user leaves the pay page through its link back to the app
        Matcher back = Pattern.compile("href=\"([^\"]+)\"").matcher(get(order.get().getUrl()));
        // The first href in the served pay page is taken as the return address back into the app.
        assertTrue(back.find());
        // Calling the client's shouldOverrideUrlLoading directly acts as the user following the
        // link. The relative href is made absolute with the server's address.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, SERVER.url() + back.group(1));
        waitFor("the result", () -> shows(web, "支付未完成"));

        Events events = new Events();
        EventBusUtils.register(events);
        try {
            // The regex replaces the whole link with the digits after x=, so a link ending in
            // x=42&type=UN gives 42.
            int orderId = Integer.parseInt(back.group(1).replaceAll(".*x=(\\d+).*", "$1"));
            // The order is marked paid only after the fail screen, so the next query is the first
            // to find it paid.
            markPaid(orderId);
            tap(web, "再次查询");
            waitFor("the success screen", () -> shows(web, "支付成功"));
            assertEquals(1, events.paid.size());
            assertEquals(102, events.paid.get(0).getCourseId());
            // the success screen counts down two seconds, then closes the page
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertTrue(web.isFinishing());
        } finally {
            // Unregistering in finally keeps the collector off the shared event bus even when an
            // assertion fails.
            EventBusUtils.unregister(events);
        }
    }

    /**
     * Reads the whole body as UTF-8, because the \A delimiter makes next() return everything up to
     * the end of input. An empty body makes next() throw.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }
}
