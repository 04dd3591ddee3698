/*
 * Drives the launcher through what reaches it from outside the tabs and checks where it lands.
 * Small helpers build launch intents, with push data under TestActivity's push extra or with link
 * extras, and start the activity until home's pager has its adapter. Each check reads state
 * through the view tree: the home pager's current fragment and its channel argument, and which of
 * the three pages is shown. Back presses are timed by moving the activity's lastPressBack mark.
 * The usage-log check counts what the server's store has received, under the store's lock.
 */
package com.a10155.study.runalone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.app.FragmentPagerAdapter;

import com.a10155.study.brandcomponent.WebViewActivity;
import com.a10155.study.brandcomponent.home.MainFragment;
import com.a10155.study.brandcomponent.home.NewChannelFragment;
import com.luojilab.component.basiclib.wolog.LogBean;
import com.a10155.study.playercomponent.videoplayer.VideoPlayerActivity;
import com.google.gson.JsonElement;
import com.luojilab.component.basiclib.utils.EventBusUtils;
import com.luojilab.component.basiclib.utils.MessageEvent;
import com.luojilab.component.basicres.view.AdDialog;
import com.luojilab.componentservice.brand.ChannelClickEvent;
import com.luojilab.componentservice.payment.ToBuyListEvent;
import com.zhmf.library.bottomnavigation.BottomNavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the launcher does beyond hosting the tabs: pushes, links, tab events, back, the usage log. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends AppTestSupport {

    private static Intent launch() {
        return new Intent(RuntimeEnvironment.getApplication(), TestActivity.class);
    }

    /**
     * is_pop follows from the picture: push(2, 2, url) gives type 2, cl_id 2, is_pop true and that
     * url, while a null picture gives is_pop false.
     */
    private static Intent push(int type, int channelId, String picture) {
        Bundle data = new Bundle();
        data.putInt("type", type);
        data.putInt("cl_id", channelId);
        data.putBoolean("is_pop", picture != null);
        data.putString("pop_pic_url", picture);
        return launch().putExtra(TestActivity.XG_PUSH_MESSAGE_DATA, data);
    }

    /**
     * setup alone is not enough; the checks reach pages through the pager's adapter, so this polls
     * until both the pager and its adapter exist.
     */
    private static ActivityController<TestActivity> start(Intent intent) {
        ActivityController<TestActivity> app = Robolectric.buildActivity(TestActivity.class, intent).setup();
        waitFor("the home page", () -> homePager(app.get()) != null && homePager(app.get()).getAdapter() != null);
        return app;
    }

    private static ViewPager homePager(TestActivity app) {
        return app.findViewById(com.a10155.study.brand.R.id.viewpager);
    }

    private static Fragment homePage(TestActivity app) {
        ViewPager pager = homePager(app);
        // Asks the adapter for the fragment at the pager's current position.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private static String shownChannel(TestActivity app) {
        Fragment page = homePage(app);
        // Yields null when the current page is not a channel page, so a "2".equals check stays
        // false and waitFor keeps polling.
        return page instanceof NewChannelFragment ? page.getArguments().getString(NewChannelFragment.CHANNEL_ID) : null;
    }

    /**
     * Maps the one shown page to 0 for home, 1 for bought and 2 for mine, or -1 when none is
     * shown; isShown also requires every ancestor to be visible. Two shown pages fail the
     * assertion.
     */
    private static int selectedTab(TestActivity app) {
        int shown = -1;
        android.view.View bought = app.findViewById(com.a10155.study.paymentcomponent.R.id.myOrdersViewPager);
        android.view.View mine = app.findViewById(com.a10155.study.minecomponent.R.id.tv_user_name);
        android.view.View[] pages = {homePager(app), bought, mine};
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] != null && pages[i].isShown()) {
                assertEquals("two pages shown", -1, shown);
                shown = i;
            }
        }
        return shown;
    }

    @Test
    public void aPushLandsOnHomeOpensItsChannelAndShowsItsPictureThatClosesByItself() {
        TestActivity app = start(push(2, 2, AppTestSupport.SERVER.url() + "/img/ad.png")).get();
        waitFor("channel 2", () -> "2".equals(shownChannel(app)));
        assertEquals(0, selectedTab(app));
        AdDialog ad = (AdDialog) ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Moves the looper's clock ten seconds ahead, running any delayed work due in that span,
        // including whatever closes the picture.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse("the picture stays up", ad.isShowing());

        // a second push to the running launcher, from the mine tab: type 4 is the home channel
        ((BottomNavigationBar) app.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        waitFor("the mine page", () -> selectedTab(app) == 2);
        // Calls onNewIntent directly, as Android would for a launcher that is already running.
        app.onNewIntent(push(4, 0, null));
        waitFor("the home channel", () -> homePager(app).getCurrentItem() == 0);
        assertEquals(0, selectedTab(app));
        // Checks identity: the latest dialog is still the first push's, so this push opened none.
        assertTrue("a push without a picture shows none", ShadowDialog.getLatestDialog() == ad);

        // the tabs the push hid before they were ever opened still show when chosen
        ((BottomNavigationBar) app.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        waitFor("the bought page", () -> selectedTab(app) == 1);
    }

    @Test
    public void aPushOfAnotherTypeOnlyLandsOnHome() {
        TestActivity app = start(push(9, 2, null)).get();
        assertEquals(0, selectedTab(app));
        assertEquals(0, homePager(app).getCurrentItem());
        // Compares with null: this test opened no dialog at all.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aLinkOpensTheCourseTheChannelOrTheWebAddress() {
        // jumpType picks the target: 1 is a course, whose string id "3" reaches the player as the
        // int courseId 3; 2 is a channel and 3 a web address.
        TestActivity course = start(launch().putExtra("jumpType", 1).putExtra("id", "3")).get();
        Intent player = shadowOf(course).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(3, player.getIntExtra("courseId", 0));

        TestActivity channel = start(launch().putExtra("jumpType", 2).putExtra("id", "3")).get();
        waitFor("channel 3", () -> "3".equals(shownChannel(channel)));

        TestActivity web = start(launch().putExtra("jumpType", 3).putExtra("id", "https://web.example/a")).get();
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://web.example/a", browser.getStringExtra("web_address"));
    }

    @Test
    public void aCourseLinkWhoseIdIsNotANumberOpensNothingAndTheHomeStays() {
        TestActivity app = start(launch().putExtra("jumpType", 1).putExtra("id", "abc")).get();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, selectedTab(app));
        // Lets home's own requests finish and their answers run before the test ends.
        waitForServerAnswers();
    }

    @Test
    public void tabEventsSwitchTabsAndTheCoursePayEventRestartsTheLauncher() {
        TestActivity app = start(launch()).get();
        BottomNavigationBar bar = app.findViewById(R.id.bottom_navigation_bar);

        // The bought page is chosen and its inner pager moves to item 1.
        EventBusUtils.post(new ToBuyListEvent(ToBuyListEvent.EventType.TO_CHANNEL_LIST));
        waitFor("the bought page", () -> selectedTab(app) == 1);
        ViewPager bought = app.findViewById(com.a10155.study.paymentcomponent.R.id.myOrdersViewPager);
        waitFor("its channel list", () -> bought.getCurrentItem() == 1);

        EventBusUtils.post(new ChannelClickEvent("0", ChannelClickEvent.ChannelClickType.FROM_CHANNEL_BUY_LIST));
        waitFor("home after the channel buy list", () -> selectedTab(app) == 0);

        // Each event that returns home is sent from the mine tab, so the switch back to 0 can be
        // seen.
        bar.selectTab(2);
        EventBusUtils.post(new ChannelClickEvent("0", ChannelClickEvent.ChannelClickType.FROM_CHANGE_CODE));
        waitFor("home after a redeem code", () -> selectedTab(app) == 0);

        bar.selectTab(2);
        EventBusUtils.post(new MessageEvent());
        waitFor("home after a message event", () -> selectedTab(app) == 0);

        // The pay event makes the launcher start a new copy of itself; one idle delivers it, and
        // the shadow records the started intent.
        EventBusUtils.post(new ChannelClickEvent("0", ChannelClickEvent.ChannelClickType.FROM_COURSE_PAY));
        idle();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void backExitsOnlyOnASecondPressWithinFiveSeconds() {
        TestActivity app = start(launch()).get();
        app.onBackPressed();
        assertEquals("再按一次返回键退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(app.isFinishing());

        // lastPressBack marks the last press in milliseconds, so moving it back 6000 acts as six
        // seconds passing, beyond the 5000 window. The press that follows sets a new mark, which
        // the 3000 shift below measures against.
        app.lastPressBack -= 6000; // six seconds later
        // Clears the first toast so the next check sees only the toast from this press.
        ShadowToast.reset();
        app.onBackPressed();
        assertEquals("a press after 5 s starts over", "再按一次返回键退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(app.isFinishing());

        app.lastPressBack -= 3000; // three seconds later
        app.onBackPressed();
        assertTrue(app.isFinishing());
    }

    @Test
    public void aTabChangeAndAPageVisitUploadUsageLogs() {
        TestActivity app = start(launch()).get();
        // Home's page-in log must arrive first so that the baseline below is taken after startup
        // has logged.
        waitFor("the home page's visit log on the server",
                () -> logs(MainFragment.class.getName() + ":", LogBean.CLICK_PAGEIN) > 0);
        int before = logs(TestActivity.class.getName() + "$", "click");
        ((BottomNavigationBar) app.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        // A single tab change must add exactly one click log tagged by a nested class of the
        // launcher.
        waitFor("the tab's usage log on the server", () -> logs(TestActivity.class.getName() + "$", "click") == before + 1);
    }

    /**
     * Counts the stored logs whose serialNumber starts with the prefix and whose operate equals
     * the given one. A log without serialNumber counts as tag "", which none of the non-empty
     * prefixes used here matches. The lock on the store is held while reading, since the server
     * appends to the log list.
     */
    private static int logs(String tagPrefix, String operate) {
        int n = 0;
        synchronized (AppTestSupport.SERVER.store()) {
            for (JsonElement log : AppTestSupport.SERVER.store().logs) {
                String tag = log.getAsJsonObject().has("serialNumber") ? log.getAsJsonObject().get("serialNumber").getAsString() : "";
                if (tag.startsWith(tagPrefix) && operate.equals(log.getAsJsonObject().get("operate").getAsString())) {
                    n++;
                }
            }
        }
        return n;
    }
}
