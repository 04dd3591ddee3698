package com.a10155.study.paymentcomponent;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.a10155.study.runalone.AppTestSupport;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.basicres.BaseApplication;
import com.luojilab.component.basiclib.dao.UserInfo;
import com.luojilab.component.basicres.network.http.EasyHttp;
import com.luojilab.component.basicres.network.http.model.HttpHeaders;
import com.luojilab.componentservice.mine.UserData;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the payment tests: a user signed in, routes opened and started as the app does. */
abstract class PaymentTestSupport extends AppTestSupport {

    /**
     * Each test starts and ends signed out: the app keeps its user, and the HTTP layer its token,
     * in statics that outlive a test.
     */
    @Before
    @After
    public void signedOut() {
        UserData.removeUser();
        EasyHttp.getInstance().addCommonHeaders(new HttpHeaders("Auto-Token", ""));
    }

    static Store store() {
        return AppTestSupport.SERVER.store();
    }

    /**
     * Marks an order paid, as the billing side would confirm it: the stand-in's billing always
     * answers unpaid, so only tests set an order paid.
     */
    static void markPaid(int orderId) {
        synchronized (store()) {
            Store.Order o = store().order(orderId);
            o.status = 1;
            o.start = Store.now();
            Store.PayScheme ps = store().scheme(o.payId);
            if (ps != null && ps.days > 0) {
                o.end = o.start + 86400L * ps.days;
            }
        }
    }

    /**
     * Signs a user in on the stand-in server (made there if new) and in the app, as a finished
     * login leaves it. Tests that add orders use a phone of their own, since the server's store
     * lives for the whole run.
     */
    static void signIn(String phone) {
        UserInfo user = new UserInfo();
        user.setToken(store().signIn(phone));
        user.setUserMobile(phone);
        user.setUserId(store().userByPhone(phone).id);
        UserData.updateUserData(BaseApplication.getAppContext(), user);
    }

    /** The stand-in server's address with a port nothing listens on: no call reaches a server. */
    static String unreachableServer() throws java.io.IOException {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return SERVER.url().replaceAll(":\\d+$", ":" + socket.getLocalPort());
        }
    }

    /** Opens a DDComp:// route the way the app does and starts the activity it leads to. */
    static Activity openRoute(String uri, Bundle extras) {
        return openRouteController(uri, extras).get();
    }

    static ActivityController<? extends Activity> openRouteController(String uri, Bundle extras) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(uri, UIRouter.getInstance().openUri(app, uri, extras));
        return startNextController();
    }

    /** Starts the activity the app last asked for, as Android would. */
    static Activity startNext() {
        return startNextController().get();
    }

    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> startNextController() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> activity = Robolectric.buildActivity(type, intent).setup();
            AppTestSupport.idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view that holds this text, or its nearest clickable parent: a tap on it. */
    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppTestSupport.idle();
    }
}
