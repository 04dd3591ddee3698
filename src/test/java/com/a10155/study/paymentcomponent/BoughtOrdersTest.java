package com.a10155.study.paymentcomponent;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.a10155.study.playercomponent.videoplayer.VideoPlayerActivity;
import com.a10155.study.runalone.TestActivity;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.luojilab.component.basiclib.utils.DateUtil;
import com.luojilab.component.basiclib.utils.EventBusUtils;
import com.luojilab.component.basicres.network.http.EasyHttp;
import com.luojilab.componentservice.payment.ToBuyListEvent;
import com.zhmf.library.bottomnavigation.BottomNavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the bought tab of the launcher, its course and channel lists and their rows. */
@RunWith(RobolectricTestRunner.class)
public class BoughtOrdersTest extends PaymentTestSupport {

    @Test
    public void theBoughtTabListsValidThenExpiredOrdersAndItsRowsOpenTheirPages() {
        signIn("13900000101");
        int user = store().userByPhone("13900000101").id;
        // a free course that runs on, a redeemed one that has ended, a monthly channel membership,
        // paid (only test code marks an order paid), and a redeemed one that runs to a date
        store().newOrder(user, 0, 104, 0, "FREE", 0, 0, true, 0, 0);
        Store.Order ended = store().newOrder(user, 0, 107, 0, "CDKEY", 0, 2, true, 0, 0);
        ended.end = ended.created - 1;
        markPaid(store().newOrder(user, 1, 2, 21, "UN", 20, 1, false, 0, 1).id);
        long end = store().newOrder(user, 1, 3, 0, "CDKEY", 0, 2, true, 30, 0).end;

        TestActivity app = startApp().get();
        ((BottomNavigationBar) app.findViewById(com.a10155.study.runalone.R.id.bottom_navigation_bar)).selectTab(1);
        waitFor("the course orders", () -> shows(app, "英语语法精讲"));
        String texts = String.join("|", texts(app));
        // course 104 under the valid header, course 107 under the expired one
        assertTrue(texts, texts.matches(".*已购课程\\|频道会员\\|.*正在学习\\|.*Excel 办公技巧.*\\|永久有效\\|已过期\\|英语语法精讲.*"));

        tap(app, "Excel 办公技巧");
        Intent course = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(104, course.getIntExtra("courseId", 0));

        EventBusUtils.post(new ToBuyListEvent(ToBuyListEvent.EventType.TO_CHANNEL_LIST));
        waitFor("the channel orders", () -> shows(app, "中小学") && shows(app, "退订"));
        assertTrue(shows(app, "暂时没有过期频道哦~"));
        assertTrue(shows(app, "有效期至" + DateUtil.convertUnixTimeToString("yyyy.MM.dd", end)));

        tap(app, "中小学");
        waitFor("home, on the channel", () -> !shows(app, "已购课程") && shows(app, "搜索课程"));
    }

    @Test
    public void leavingTheAppWhileTheBoughtTabLoadsLetsItsLateListsGo() {
        signIn("13900000120");
        int user = store().userByPhone("13900000120").id;
        store().newOrder(user, 0, 104, 0, "FREE", 0, 0, true, 0, 0);

        ActivityController<TestActivity> app = startApp();
        // what an answer's callback throws goes through RxJava to the thread's uncaught-exception
        // handler, which on a phone ends the app
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // the server answers nothing while the store is held: the lists are still loading
            // when the user leaves
            synchronized (store()) {
                ((BottomNavigationBar) app.get().findViewById(com.a10155.study.runalone.R.id.bottom_navigation_bar)).selectTab(1);
                waitFor("the bought tab's lists", () -> app.get().findViewById(R.id.orderTRefreshLayout) != null);
                app.pause().stop().destroy();
            }
            waitForServerAnswers();
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void aLoadMoreThatCannotReachTheServerStopsItsSpinner() throws Exception {
        TestActivity app = boughtTabWithACourseAndAChannel("13900000121");

        EasyHttp.getInstance().setServerHost(unreachableServer());
        try {
            eachListsLoadMoreStopsItsSpinner(app);
        } finally {
            EasyHttp.getInstance().setServerHost(SERVER.url());
        }
    }

    @Test
    public void aLoadMoreTheServerAnswersAsUnsuccessfulStopsItsSpinner() throws Exception {
        TestActivity app = boughtTabWithACourseAndAChannel("13900000124");

        withRoute("/wlx/api/course/myBuyList", r -> {
            JsonObject o = StubServer.fail(500, "系统繁忙");
            o.addProperty("success", false);
            o.addProperty("result", "");
            o.addProperty("timestamp", System.currentTimeMillis());
            return o;
        }, () -> eachListsLoadMoreStopsItsSpinner(app));
    }

    /** Signs the phone in with a free course and a redeemed channel, and opens the bought tab. */
    private static TestActivity boughtTabWithACourseAndAChannel(String phone) {
        signIn(phone);
        int user = store().userByPhone(phone).id;
        store().newOrder(user, 0, 104, 0, "FREE", 0, 0, true, 0, 0);
        store().newOrder(user, 1, 3, 0, "CDKEY", 0, 2, true, 30, 0);
        TestActivity app = startApp().get();
        ((BottomNavigationBar) app.findViewById(com.a10155.study.runalone.R.id.bottom_navigation_bar)).selectTab(1);
        waitFor("the course and channel orders", () -> shows(app, "Excel 办公技巧") && shows(app, "有效期至"));
        return app;
    }

    /** The course list and the channel list, each pulled up for its next page, stop spinning. */
    private static void eachListsLoadMoreStopsItsSpinner(TestActivity app) {
        ViewPager pages = app.findViewById(R.id.myOrdersViewPager);
        assertEquals(2, pages.getChildCount());
        for (int i = 0; i < pages.getChildCount(); i++) {
            TwinklingRefreshLayout list = pages.getChildAt(i).findViewById(R.id.orderTRefreshLayout);
            list.onLoadMore(list);
            View loading = loadMoreSpinner(list);
            assertEquals(View.VISIBLE, loading.getVisibility());
            // the HTTP layer retries a call that cannot reach the server before it fails
            waitFor("the spinner to stop", () -> loading.getVisibility() == View.GONE);
        }
    }
}
