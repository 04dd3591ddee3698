/*
 * Exercises SMS sign-in through the routed login page. It covers the phone step and the code step,
 * with the code taken from what the test server last issued for that phone. It also covers
 * re-login by token, the agreement link, the login interceptor guarding the message page, and
 * filling the code from a broadcast SMS. toCodeStep is the shared entry: it types a phone and
 * waits until both the code view and the server's code exist. Two tests drive the main looper by
 * hand, either one task at a time or by advancing its clock, to order events against activity
 * destruction and the resend countdown.
 */
package com.a10155.study.minecomponent;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.a10155.study.minecomponent.login.AgreementActivity;
import com.a10155.study.minecomponent.login.LoginActivity;
import com.a10155.study.minecomponent.message.MessageMenuActivity;
import com.a10155.study.runalone.AppTestSupport;
import com.luojilab.component.basiclib.dao.FavBean;
import com.luojilab.component.basicres.network.http.EasyHttp;
import com.luojilab.component.basicres.network.http.model.HttpHeaders;
import com.luojilab.componentservice.interceptor.LoginInterceptor;
import com.luojilab.componentservice.mine.UserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS sign-in: the login page, its code step, the token re-login, the agreement and the login gate. */
@RunWith(RobolectricTestRunner.class)
public class MineLoginTest extends AppTestSupport {

    @Before
    public void setUp() {
        MineTests.reset();
    }

    @After
    public void signOut() {
        // the tests after these run without this test's user, on the server as well
        MineTests.signOut();
    }

    /** Phone step, code step with the server's code, then the user is stored and the page closes. */
    private LoginActivity toCodeStep(String phone) {
        return toCodeStep(MineTests.route("DDComp://mine/LoginPage"), phone);
    }

    /**
     * Waits on both conditions because the code-step view and the server's code can appear at
     * different times. Callers can then read lastCode(phone) straight away.
     */
    private LoginActivity toCodeStep(LoginActivity login, String phone) {
        MineTests.type(login, R.id.et_phone, phone);
        MineTests.click(login, R.id.btn_next);
        AppTestSupport.waitFor("the code step", () -> login.findViewById(R.id.tv_get_code) != null
                && AppTestSupport.SERVER.lastCode(phone) != null);
        return login;
    }

    @Test
    public void theLoginPageSignsInWithTheSmsCodeStoresTheUserAndUploadsLocalFavourites() {
        // A local favourite added before sign-in lets the test check that signing in uploads it
        // and empties the local list.
        UserData.getSingleton().addFav(new FavBean(null, "105", "本地收藏", "0", "0", "", "", 0, "0", 0));
        String phone = "13900000011";
        LoginActivity login = toCodeStep(phone);
        assertTrue(AppTestSupport.shows(login, phone));

        MineTests.type(login, R.id.et_code, AppTestSupport.SERVER.lastCode(phone));
        MineTests.click(login, R.id.btn_next);
        AppTestSupport.waitFor("the sign-in", login::isFinishing);

        assertEquals(phone, UserData.getUserBean().getMobile());
        assertEquals(phone, login.getSharedPreferences("Phone", Context.MODE_PRIVATE).getString("last_phone", null));
        AppTestSupport.waitFor("the favourites upload", () -> UserData.getSingleton().getFavs().isEmpty());
        // the stand-in names 移动 for 13x numbers: operator code 2
        AppTestSupport.waitFor("the operator", () -> UserData.getOpCode(login) == 2);
    }

    @Test
    public void theOperatorIsStoredWhenItsAnswerComesAfterTheClosedLoginPageIsDestroyed() throws Exception {
        String phone = "13800000016";
        // A controller is used instead of a started activity so the test itself can drive the page
        // through pause, stop and destroy.
        ActivityController<LoginActivity> page = MineTests.routeController("DDComp://mine/LoginPage");
        LoginActivity login = toCodeStep(page.get(), phone);
        MineTests.type(login, R.id.et_code, AppTestSupport.SERVER.lastCode(phone));
        assertTrue(login.findViewById(R.id.btn_next).performClick());
        // the sign-in answer closes the page and starts the carrier lookup; Android destroys the
        // page before the lookup answers
        runTasksUntil(login::isFinishing);
        // The page is destroyed right after it finishes, before any further main-looper task runs.
        // The operator answer must therefore be stored without a live page, and the test reads it
        // through the application context.
        page.pause().stop().destroy();

        AppTestSupport.waitFor("the operator", () -> UserData.getOpCode(RuntimeEnvironment.getApplication()) == 2);
    }

    /** Runs the main looper's tasks one at a time until the condition holds, and none after. */
    private static void runTasksUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 30 seconds of wall time. When the looper has nothing queued, it sleeps 5
        // ms so background threads can post their answers. Otherwise it runs exactly one task and
        // checks the condition again, so it returns with later tasks still queued.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (main.isIdle()) {
                Thread.sleep(5);
            } else {
                main.runOneTask();
            }
        }
    }

    @Test
    public void aRecreatedLoginPageShowsOnePhoneStepThatStillGoesOnToTheCodeStep() {
        ActivityController<LoginActivity> page = MineTests.routeController("DDComp://mine/LoginPage");
        // Recreating rebuilds the activity. fl_content must end up with exactly one phone-step
        // child, not two, and that step must still lead on to the code step.
        page.recreate();
        AppTestSupport.idle();

        assertEquals(1, ((ViewGroup) page.get().findViewById(R.id.fl_content)).getChildCount());
        toCodeStep(page.get(), "13800000017");
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStaysOnTheCodeStep() {
        String phone = "13800000012";
        LoginActivity login = toCodeStep(phone);
        // Adds one to the server's code, wraps it with % 10000 and pads it to four digits with
        // %04d. For example, 0042 becomes 0043 and 9999 becomes 0000, so the typed code never
        // equals the issued one.
        String wrong = String.format("%04d", (Integer.parseInt(AppTestSupport.SERVER.lastCode(phone)) + 1) % 10000);

        MineTests.type(login, R.id.et_code, wrong);
        MineTests.click(login, R.id.btn_next);
        AppTestSupport.waitFor("the answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(login.isFinishing());
        assertNotNull(login.findViewById(R.id.tv_get_code));
        assertFalse(UserData.isLogin());

        // the resend link opens when the 60 s countdown ends, and sends a new code
        TextView resend = login.findViewById(R.id.tv_get_code);
        assertFalse(resend.isEnabled());
        // Advancing the main looper's clock by 60 seconds runs the countdown to its end without
        // waiting in real time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        assertEquals("重新获取", resend.getText().toString());
        // taps less than a second apart are dropped, as repeated calls
        long later = System.currentTimeMillis() + 1000;
        // This wait is on real time, not on the shadow looper's clock.
        AppTestSupport.waitFor("a second", () -> System.currentTimeMillis() > later);
        MineTests.click(login, R.id.tv_get_code);
        AppTestSupport.waitFor("the new code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(resend.isEnabled());
    }

    @Test
    public void aReturningPhoneWithASavedTokenSignsInAgainByToken() {
        String phone = "13800000013";
        MineTests.signIn(phone);
        // The token is read before removeUser clears the stored user, so it can be sent back as a
        // header.
        String token = UserData.getToken();
        UserData.removeUser();
        // The session is still held the way the server hands it out, as its token cookie, which
        // the HTTP layer keeps no store for; the header stands in for it.
        EasyHttp.getInstance().addCommonHeaders(new HttpHeaders("Auto-Token", token));
        // Read before the re-login, so the last assert can show that the token path asked the
        // server for no new SMS code.
        String codeBefore = AppTestSupport.SERVER.lastCode(phone);

        LoginActivity login = MineTests.route("DDComp://mine/LoginPage");
        assertTrue(AppTestSupport.shows(login, "欢迎回来"));
        // With the token header set, the page opens on a welcome text, and its button reads as a
        // plain sign-in instead of moving on to the code step.
        assertEquals("登录", ((Button) login.findViewById(R.id.btn_next)).getText().toString());
        MineTests.click(login, R.id.btn_next);
        AppTestSupport.waitFor("the token sign-in", login::isFinishing);

        assertTrue(UserData.isLogin());
        assertEquals(phone, UserData.getUserBean().getMobile());
        assertEquals(codeBefore, AppTestSupport.SERVER.lastCode(phone));
    }

    @Test
    public void theAgreementOpensFromTheLoginPage() {
        LoginActivity login = MineTests.route("DDComp://mine/LoginPage");
        MineTests.click(login, R.id.tv_register);
        Intent next = MineTests.next(login);
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        Activity agreement = MineTests.started(next);
        assertTrue(AppTestSupport.shows(agreement, "用户协议"));
    }

    @Test
    public void aGuardedPageOpensTheLoginPageFirstAndGoesOnOnceSignedIn() {
        MessageMenuActivity menu = MineTests.route("DDComp://mine/MessagePage");
        // Routing to the guarded message page with no user shows the sign-in toast and starts the
        // login page for a result, using the interceptor's request code.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult login = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(LoginInterceptor.REQUEST_CODE_LOGIN, login.requestCode);

        MineTests.signIn("13800000014");
        // The result is RESULT_CANCELED, yet the page stays open and shows its content, because a
        // user is signed in when the result arrives.
        shadowOf(menu).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertFalse(menu.isFinishing());
        assertTrue(AppTestSupport.shows(menu, "课程更新"));
    }

    @Test
    public void aGuardedPageClosesWhenTheLoginPageReturnsWithoutAUser() {
        MessageMenuActivity menu = MineTests.route("DDComp://mine/MessagePage");
        ShadowActivity.IntentForResult login = shadowOf(menu).getNextStartedActivityForResult();
        // The same cancelled result with no user signed in makes the guarded page finish.
        shadowOf(menu).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void theCodeOfAnIncomingSmsFillsTheCodeStep() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
        // one that comes while the phone step shows is left alone
        LoginActivity early = MineTests.route("DDComp://mine/LoginPage");
        sms("Your code 1111, valid 10 min");
        // The early page is finished before the next login page is routed.
        early.finish();

        LoginActivity login = toCodeStep("13800000015");
        sms("Your code 4321, valid 10 min");

        assertEquals("4321", ((TextView) login.findViewById(R.id.et_code)).getText().toString());
    }

    private static void sms(String text) {
        // Wraps one PDU in an SMS_RECEIVED broadcast, with the 3gpp format extra alongside the
        // pdus array. It then idles so any receiver runs before the caller checks the page.
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        sms.putExtra("pdus", new Object[]{deliverPdu(text)});
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        AppTestSupport.idle();
    }

    /** A GSM SMS-DELIVER PDU carrying the text in the 7-bit alphabet (ASCII letters and digits). */
    private static byte[] deliverPdu(String text) {
        // The fixed header bytes are written as they stand. Only the last one depends on the text,
        // and it counts characters, not packed bytes.
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        int[] head = {0x00, 0x04, 0x08, 0x81, 0x01, 0x96, 0x00, 0x00, 0x00, 0x00,
                0x62, 0x21, 0x71, 0x01, 0x00, 0x00, 0x00, text.length()};
        for (int b : head) {
            pdu.write(b);
        }
        int bits = 0;
        int acc = 0;
        // Packs each character's low 7 bits into an accumulator starting at the lowest free bit,
        // and writes out every whole byte. For two characters, the first fills bits 0–6 and the
        // second bits 7–13; one byte (bits 0–7) is written, and 6 bits stay in the accumulator. c
        // & 0x7f only matches the 7-bit alphabet for the characters the javadoc allows.
        for (char c : text.toCharArray()) {
            acc |= (c & 0x7f) << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(acc & 0xff);
                acc >>= 8;
                bits -= 8;
            }
        }
        // Leftover bits, fewer than 8, go out as a final byte padded with zeros. Three characters
        // are 21 bits, written as two full bytes plus one holding 5 bits.
        if (bits > 0) {
            pdu.write(acc & 0xff);
        }
        return pdu.toByteArray();
    }
}
