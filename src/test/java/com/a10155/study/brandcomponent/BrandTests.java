package com.a10155.study.brandcomponent;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.a10155.study.brandcomponent.home.MainFragment;
import com.a10155.study.runalone.AppTestSupport;
import com.luojilab.component.basicres.network.http.EasyHttp;
import com.luojilab.component.basicres.network.http.model.HttpHeaders;
import com.luojilab.componentservice.mine.UserData;

import org.robolectric.Robolectric;


import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the brand tests share: the home tab as the launcher shows it, views found by their text, a signed-in user. */
final class BrandTests {

    private BrandTests() {
    }

    /** Starts the app from its launcher, signed out: the home tab is the first screen. */
    static AppCompatActivity openHomeTab() {
        signOut();
        return showHomeTab();
    }

    static void signOut() {
        UserData.removeUser();
        // the token is blanked: the server reads an empty one as none
        EasyHttp.getInstance().addCommonHeaders(new HttpHeaders("Auto-Token", ""));
    }

    /**
     * Starts the app from its launcher for whoever is signed in now, and lets the home take in the
     * server's answers: a channel click, for one, reads the channel list.
     */
    static AppCompatActivity showHomeTab() {
        AppCompatActivity host = AppTestSupport.startApp().get();
        AppTestSupport.waitForServerAnswers();
        return host;
    }

    /** The fragment BrandService handed the launcher for its home tab. */
    static MainFragment home(AppCompatActivity host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                return (MainFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** The view of the home page that shows the given fragment class. */
    static View page(AppCompatActivity host, Class<? extends Fragment> type) {
        for (Fragment f : home(host).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    static void waitForText(View root, String text) {
        AppTestSupport.waitFor(text, () -> AppTestSupport.find(root, text) != null);
    }

    /** Taps the shown text, or the nearest view around it that takes taps. */
    static void click(View root, String text) {
        View view = AppTestSupport.find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
        AppTestSupport.idle();
    }

    /** The activity the given one started last, named by its class. */
    static Intent next(Activity from, String expectedClass) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertTrue(intent.toString(), intent.getComponent() != null && intent.getComponent().getClassName().equals(expectedClass));
        return intent;
    }

    static final String PLAYER = "com.a10155.study.playercomponent.videoplayer.VideoPlayerActivity";
    static final String SUBSCRIBE = "com.a10155.study.paymentcomponent.order.create.CreateOrderActivity";
    static final String LOGIN = "com.a10155.study.minecomponent.login.LoginActivity";

    /** Creates, starts and resumes the activity the intent names, as Android would. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppTestSupport.idle();
        return activity;
    }

    /** Signs the phone in through the app's own SMS calls, with the code the server logged. */
    static void signIn(String phone) {
        AppTestSupport.signInBySms(phone);
    }
}
