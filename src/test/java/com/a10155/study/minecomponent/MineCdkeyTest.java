/*
 * Covers the mine tab's redeem-code entry and CdkeyActivity. Signed out, the entry shows a login
 * popup. The SMS code is read from the test server's log, and after the sign-in the redeem page
 * starts. A code registered on the server redeems its course, and the result dialog posts a
 * bought-list event. An unknown code is refused with a toast. reset runs before each test and
 * signOut after.
 */
package com.a10155.study.minecomponent;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.a10155.study.minecomponent.cdkey.CdkeyActivity;
import com.a10155.study.runalone.AppTestSupport;
import com.a10155.study.runalone.TestActivity;
import com.luojilab.componentservice.mine.UserData;
import com.luojilab.componentservice.payment.ToBuyListEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Redeem codes: the mine tab's entry through the login popup, then CdkeyActivity. */
@RunWith(RobolectricTestRunner.class)
public class MineCdkeyTest extends AppTestSupport {

    @Before
    public void setUp() {
        MineTests.reset();
    }

    @After
    public void signOut() {
        // the tests after these run without this test's user, on the server as well
        MineTests.signOut();
    }

    @Test
    public void loggedOutTheRedeemEntrySignsInThroughThePopupAndThenOpensTheRedeemPage() {
        TestActivity tab = MineTests.openMineTab();
        MineTests.click(tab, R.id.ll_code);
        // The popup is not an activity, so it is found as the latest popup shown anywhere in the
        // application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        String phone = "13800000031";
        ((EditText) popup.getContentView().findViewById(R.id.et_phone)).setText(phone);
        popup.getContentView().findViewById(R.id.btn_sendCode).performClick();
        // The code request is asynchronous, so the test waits until the server has logged a code
        // for this phone.
        AppTestSupport.waitFor("the code", () -> AppTestSupport.SERVER.lastCode(phone) != null);
        ((EditText) popup.getContentView().findViewById(R.id.et_code)).setText(AppTestSupport.SERVER.lastCode(phone));
        popup.getContentView().findViewById(R.id.btn_login).performClick();
        // The popup closing is taken as the sign-in being complete.
        AppTestSupport.waitFor("the sign-in", () -> !popup.isShowing());

        assertTrue(UserData.isLogin());
        assertEquals(CdkeyActivity.class.getName(), MineTests.next(tab).getComponent().getClassName());
    }

    @Test
    public void aCodeRedeemsItsCourseAndTheDialogLeadsToTheBoughtList() {
        MineTests.signIn("13800000032");
        CdkeyActivity cdkey = MineTests.started(new android.content.Intent(RuntimeEnvironment.getApplication(), CdkeyActivity.class));
        // The code is registered on the server before it is typed, so the redeem call finds it.
        MineTests.addCdkey("TESTCODE32", 0, 103, 30);
        MineTests.type(cdkey, R.id.et_cdkey, "TESTCODE32");
        MineTests.click(cdkey, R.id.btn_action);
        // Only a dialog whose texts include 兑换成功 ends the wait.
        AppTestSupport.waitFor("the result dialog", () -> ShadowDialog.getLatestDialog() != null
                && AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("兑换成功"));
        RecyclerView courses = ((ViewPager) cdkey.findViewById(R.id.viewpager)).findViewById(R.id.rv_list);
        // A redeemed course row shows a line starting with 有效期至, so any such text means it has
        // arrived in its tab.
        AppTestSupport.waitFor("the redeemed course in its tab", () ->
                AppTestSupport.texts(courses).stream().anyMatch(t -> t.startsWith("有效期至")));

        BoughtListener listener = new BoughtListener();
        // The listener is registered only around the dialog click, so it sees just the event that
        // click posts; the finally unregisters it even if the click throws, keeping it off the
        // default bus for later tests.
        EventBus.getDefault().register(listener);
        try {
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(com.luojilab.component.basicres.R.id.btn_dialog_no).performClick();
            AppTestSupport.idle();
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        // event stays null until a ToBuyListEvent arrives, so this line fails with an exception if
        // none was posted.
        assertEquals(ToBuyListEvent.EventType.TO_COURSE_LIST, listener.event.getEventType());
        assertTrue(cdkey.isFinishing());
    }

    public static class BoughtListener {
        ToBuyListEvent event;

        @Subscribe
        public void on(ToBuyListEvent e) {
            event = e;
        }
    }

    @Test
    public void aCodeTheStandInNeverIssuedIsRefused() {
        MineTests.signIn("13800000033");
        CdkeyActivity cdkey = MineTests.started(new android.content.Intent(RuntimeEnvironment.getApplication(), CdkeyActivity.class));
        // This code was never added to the server, so the redeem must be refused.
        MineTests.type(cdkey, R.id.et_cdkey, "STUDY2024A");
        MineTests.click(cdkey, R.id.btn_action);
        // The test waits for any toast, then pins its text.
        AppTestSupport.waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
    }
}
