package com.a10155.study.minecomponent;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.a10155.study.playercomponent.PlayerTestSupport;
import com.a10155.study.runalone.AppTestSupport;
import com.a10155.study.runalone.TestActivity;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.mine.UserData;
import com.zhmf.library.bottomnavigation.BottomNavigationBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the mine tests share: the mine tab opened from the app's start, and a signed-in user. */
final class MineTests {

    private MineTests() {
    }

    /** Clears what a test before may have left: the signed-in user, local favourites and history. */
    static void reset() {
        PlayerTestSupport.bindCastService();
        UserData.removeUser();
        UserData.getSingleton().delAllFav();
        UserData.getSingleton().delAllHistory();
    }

    /**
     * Adds a redeem code to the stand-in's store for a course (type 0) or channel (type 1): the
     * stand-in ships none, so only tests add one.
     */
    static void addCdkey(String code, int type, int product, int days) {
        Store.Cdkey key = new Store.Cdkey();
        key.code = code;
        key.type = type;
        key.product = product;
        key.days = days;
        synchronized (AppTestSupport.SERVER.store()) {
            AppTestSupport.SERVER.store().d.cdkeys.add(key);
        }
    }

    /** Ends the session on the server and removes the user from the app. */
    static void signOut() {
        AtomicReference<Object> done = new AtomicReference<>();
        ApiService.getSingleton().logout(callback(done));
        AppTestSupport.waitFor("the sign-out", () -> done.get() != null);
        UserData.removeUser();
    }

    /** Opens a DDComp:// route from the application and starts the activity it names. */
    static <T extends Activity> T route(String uri) {
        assertTrue(uri, UIRouter.getInstance().openUri(RuntimeEnvironment.getApplication(), uri, null));
        return started(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** As route, keeping the controller that plays Android's part: to close or recreate the page. */
    static <T extends Activity> ActivityController<T> routeController(String uri) {
        assertTrue(uri, UIRouter.getInstance().openUri(RuntimeEnvironment.getApplication(), uri, null));
        return startedController(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Creates, starts and resumes the activity the intent names, as Android would. */
    static <T extends Activity> T started(Intent intent) {
        return MineTests.<T>startedController(intent).get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> startedController(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> activity = Robolectric.buildActivity(type, intent).setup();
            AppTestSupport.idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that the given one started last. */
    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        AppTestSupport.idle();
    }

    static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        AppTestSupport.idle();
    }

    /** Starts the app and selects its third bottom tab, the mine page. */
    static TestActivity openMineTab() {
        TestActivity app = AppTestSupport.startApp().get();
        ((BottomNavigationBar) app.findViewById(com.a10155.study.runalone.R.id.bottom_navigation_bar)).selectTab(2);
        AppTestSupport.idle();
        return app;
    }

    /** Signs the phone in through the app's own SMS calls, with the code the server logged. */
    static void signIn(String phone) {
        AppTestSupport.signInBySms(phone);
    }

    static <T> SimpleCallBack<T> callback(AtomicReference<Object> into) {
        return new SimpleCallBack<T>() {
            @Override
            public void onError(ApiException e) {
                into.set(e);
            }

            @Override
            public void onSuccess(T t) {
                into.set(t == null ? "" : t);
            }
        };
    }
}
