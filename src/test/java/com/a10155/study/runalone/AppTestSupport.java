package com.a10155.study.runalone;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a10155.study.playercomponent.castplayer.service.WoCastPlayerService;
import com.luojilab.component.basicres.BaseApplication;
import com.luojilab.component.basicres.network.http.EasyHttp;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.mine.UserData;
import com.luojilab.componentservice.share.bean.UserDataBean;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Base of the app's Robolectric tests: one stand-in server for the whole run, named to the app
 * through BaseApplication's server setting before the Application starts (JUnit runs the
 * BeforeClass before Robolectric creates the Application for the first test).
 */
public abstract class AppTestSupport {

    public static final StubServer SERVER = startServer();

    private static StubServer startServer() {
        StubServer server = StubServer.start(0);
        System.setProperty(BaseApplication.SERVER_PROPERTY, server.url());
        return server;
    }

    @BeforeClass
    public static void startServerFirst() {
        SERVER.url();
    }

    /**
     * Android creates the app's own cast service when an activity binds it (every activity does,
     * through CastEntryBaseActivity and PlayerService); Robolectric has to be handed its binder.
     */
    /**
     * Robolectric gives each test a new Application, but the app's singletons outlive it: each
     * test starts signed out, with no subscriber of an earlier test's pages left on the bus.
     */
    @Before
    public void freshApp() throws Exception {
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        UserData.removeUser();
    }

    @Before
    public void bindCastService() {
        Application app = RuntimeEnvironment.getApplication();
        WoCastPlayerService service = Robolectric.setupService(WoCastPlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WoCastPlayerService.class), service.onBind(null));
    }

    /** Starts the launcher the way Android does: created, started, resumed and shown. */
    public static ActivityController<TestActivity> startApp() {
        ActivityController<TestActivity> app = Robolectric.buildActivity(TestActivity.class).setup();
        idle();
        return app;
    }

    /** Signs the phone in through the app's own SMS calls, with the code the server logged. */
    public static void signInBySms(String phone) {
        AtomicReference<Object> sent = new AtomicReference<>();
        ApiService.getSingleton().sendCode(phone, new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                sent.set(e);
            }

            @Override
            public void onSuccess(String s) {
                sent.set(s);
            }
        });
        waitFor("the sign-in code", () -> sent.get() != null);
        AtomicReference<Object> user = new AtomicReference<>();
        ApiService.getSingleton().codeLogin(phone, SERVER.lastCode(phone), new SimpleCallBack<UserDataBean>() {
            @Override
            public void onError(ApiException e) {
                user.set(e);
            }

            @Override
            public void onSuccess(UserDataBean bean) {
                UserData.updateUserBean(null, bean.getUserBean());
                user.set(bean);
            }
        });
        waitFor("the sign-in", () -> user.get() != null);
        if (!(user.get() instanceof UserDataBean) || !UserData.isLogin()) {
            throw new AssertionError("sign-in failed: " + user.get());
        }
    }

    /** Runs the body with the server answering the path by the handler, then as before. */
    @SuppressWarnings("unchecked")
    public static void withRoute(String path, StubServer.Handler handler, Runnable body) throws Exception {
        java.lang.reflect.Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        StubServer.Handler before = ((java.util.Map<String, StubServer.Handler>) routes.get(SERVER)).get(path);
        SERVER.route(path, handler);
        try {
            body.run();
        } finally {
            SERVER.route(path, before);
        }
    }

    /** The spinner a refresh layout shows at its foot while it loads more. */
    public static View loadMoreSpinner(ViewGroup refreshLayout) {
        View spinner = null;
        for (int c = 0; c < refreshLayout.getChildCount(); c++) {
            if (refreshLayout.getChildAt(c) instanceof ProgressBar) {
                spinner = refreshLayout.getChildAt(c);
            }
        }
        return spinner;
    }

    /** Runs what the main looper holds. */
    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds: answers from the server come back on it. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets the main looper run until no request to the server has been under way for a while, so
     * that the answers to what a screen asked for have come in.
     */
    public static void waitForServerAnswers() {
        Dispatcher calls = EasyHttp.getInstance().getOkHttpClient().dispatcher();
        int[] quiet = {0};
        waitFor("the server's answers", () -> {
            quiet[0] = calls.runningCallsCount() == 0 ? quiet[0] + 1 : 0;
            return quiet[0] > 10;
        });
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static boolean shows(Activity activity, String text) {
        for (String s : texts(activity)) {
            if (s.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The first shown TextView under the view whose text is this text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
