/*
 * Puts a paid channel membership for a fresh user straight into the server's store, then
 * unsubscribes it from the bought list. The cancel page is reached through the list's unsubscribe
 * button, sends a code as it opens and offers reasons. The first test walks the empty-code check,
 * the reason choice, the confirm dialog, the result toast and the refreshed list. The second makes
 * the code route answer 503 and expects the send-failure toast.
 */
package com.a10155.study.paymentcomponent;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.a10155.study.paymentcomponent.order.cancel.CancelOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 5: unsubscribing a monthly channel membership from the bought list. */
@RunWith(RobolectricTestRunner.class)
public class UnsubscribeTest extends PaymentTestSupport {

    @Test
    public void aCodeAndAReasonUnsubscribeAndTheListFollows() {
        signIn("13900000109");
        int user = store().userByPhone("13900000109").id;
        markPaid(store().newOrder(user, 1, 3, 21, "UN", 20, 1, false, 0, 1).id);

        // The controller is kept, not just the activity, so the list can be paused, stopped and
        // brought back through its lifecycle.
        ActivityController<? extends Activity> orders = openRouteController("DDComp://payment/MyOrdersPage", null);
        tap(orders.get(), "频道会员");
        waitFor("the membership", () -> shows(orders.get(), "考研") && shows(orders.get(), "退订"));
        tap(orders.get(), "退订");
        // The list is paused and stopped as it would be when the cancel page covers it, so
        // restarting it later runs its return path.
        orders.pause().stop();

        Activity cancel = startNext();
        assertEquals(CancelOrderActivity.class, cancel.getClass());
        // The code is sent when the cancel page opens. Both the toast and the reasons must be in
        // before any tap.
        waitFor("the code and the reasons", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()) && shows(cancel, "价格太贵"));
        assertTrue(shows(cancel, "其它原因"));

        tap(cancel, "退订");
        // With no code typed, the unsubscribe tap is refused with a toast.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) cancel.findViewById(R.id.authCodeInputBoxEt)).setText(SERVER.lastCode("13900000109"));
        tap(cancel, "价格太贵");
        tap(cancel, "退订");
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.getWindow().getDecorView(), "确认退订");
        waitFor("the answer", cancel::isFinishing);
        assertEquals("频道退订成功", ShadowToast.getTextOfLatestToast());

        // back on the list, the membership now runs to its end instead of offering to unsubscribe
        orders.restart().start().resume();
        // Restarting the stopped list reloads it, and the membership must now show an end date
        // with no unsubscribe button.
        waitFor("the list again", () -> shows(orders.get(), "有效期至"));
        assertFalse(shows(orders.get(), "退订"));
    }

    @Test
    public void aCodeTheServerFailsToSendIsReportedAsNotSent() throws Exception {
        signIn("13900000111");
        int user = store().userByPhone("13900000111").id;
        markPaid(store().newOrder(user, 1, 3, 21, "UN", 20, 1, false, 0, 1).id);

        Activity orders = openRoute("DDComp://payment/MyOrdersPage", null);
        tap(orders, "频道会员");
        waitFor("the membership", () -> shows(orders, "退订"));
        // withRoute makes the code route answer an empty 503 only while the block runs. The cancel
        // page must be started inside the block, since it sends the code as it opens.
        withRoute("PaymentOrder/sendCancelCode", r -> new StubServer.Raw(503, "text/plain", new byte[0]), () -> {
            tap(orders, "退订");
            startNext();
            waitFor("the failure", () -> "验证码发送失败".equals(ShadowToast.getTextOfLatestToast()));
        });
    }
}
