package com.a10155.study.paymentcomponent;

import android.content.Intent;

import com.a10155.study.playercomponent.videoplayer.VideoPlayerActivity;
import com.a10155.study.runalone.TestActivity;
import com.luojilab.component.basiclib.utils.DateUtil;
import com.luojilab.component.basiclib.utils.EventBusUtils;
import com.luojilab.componentservice.payment.ToBuyListEvent;
import com.zhmf.library.bottomnavigation.BottomNavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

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
}
