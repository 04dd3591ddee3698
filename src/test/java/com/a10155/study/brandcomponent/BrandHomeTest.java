/*
 * Robolectric tests of the brand component's home tab against the stub server behind SERVER. Each
 * test opens the home tab, waits until text from the server's answers shows in a page, and then
 * acts by tapping views, posting event-bus events or calling the browser's WebViewClient directly.
 * It checks which activity is started next and with which extras, or which pager page is current.
 * Some tests sign in, so the @After hook signs out. The update test edits the stub's shared update
 * settings and restores them in finally.
 */
package com.a10155.study.brandcomponent;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.home.CardItemsActivity;
import com.a10155.study.brandcomponent.home.MoreCourseActivity;
import com.a10155.study.brandcomponent.home.NewChannelFragment;
import com.a10155.study.brandcomponent.home.NewRecommendFragment;
import com.a10155.study.brandcomponent.home.RecommendFragment;
import com.a10155.study.runalone.AppTestSupport;
import com.luojilab.component.basicres.network.NetConfig;
import com.luojilab.component.basiclib.utils.EventBusUtils;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.componentservice.brand.ChannelClickEvent;
import com.luojilab.componentservice.brand.LoginCallBackEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.a10155.study.brandcomponent.BrandTests.click;
import static com.a10155.study.brandcomponent.BrandTests.next;
import static com.a10155.study.brandcomponent.BrandTests.page;
import static com.a10155.study.brandcomponent.BrandTests.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: the feed, the tab pages, a channel's page, the course lists and the browser. */
@RunWith(RobolectricTestRunner.class)
public class BrandHomeTest extends AppTestSupport {

    /** The tests after these start signed out. */
    @After
    public void signOut() {
        // Runs after every test, whether it passed or failed, because several tests sign in
        // partway through.
        BrandTests.signOut();
    }


    @Test
    public void theFeedShowsTheServersRowsAndACourseOpensThePlayer() {
        AppCompatActivity host = BrandTests.openHomeTab();
        View feed = page(host, NewRecommendFragment.class);
        // Each wait returns once its text shows in the feed fragment's views; together they need
        // the server's feed rows to have been bound.
        waitForText(feed, "新课上架");
        waitForText(feed, "Python 编程入门");
        waitForText(feed, "限时免费");
        waitForText(feed, "同城活动");
        // the home's visit log carries its page's title
        waitFor("the home's visit log", () -> { synchronized (SERVER.store()) { return SERVER.store().logs.toString().contains("\"title\":\"学乐乐\",\"operate\":\"click_pagein\""); } });
        click(feed, "Python 编程入门");
        // The course id travels as an int extra. The default of 0 stands for a missing extra, so a
        // missing id fails the check.
        assertEquals(101, next(host, BrandTests.PLAYER).getIntExtra("courseId", 0));
    }

    @Test
    public void theTabsComeFromThePageApiAndEachPageShowsItsCards() {
        AppCompatActivity host = BrandTests.openHomeTab();
        ViewPager pager = host.findViewById(R.id.viewpager);
        // page 0 is the feed in the fixed 推荐 tab's place; then 职业技能, 中小学, 考研
        AppTestSupport.waitFor("the server's tabs", () -> pager.getAdapter().getCount() == 4);
        assertEquals("职业技能", pager.getAdapter().getPageTitle(1));
        // Page 0 keeps the fixed tab's title even though its fragment is the feed.
        assertEquals("推荐", pager.getAdapter().getPageTitle(0));
        pager.setCurrentItem(1);
        // Lets the page switch settle so that page finds the fragment of the newly selected tab.
        idle();
        View tab = page(host, RecommendFragment.class);
        waitForText(tab, "编程开发");
        waitForText(tab, "办公数据");
        // the tab's banner opens its course's page
        ((ViewGroup) tab.findViewById(R.id.common_bannerViewPager)).getChildAt(0).performClick();
        // Checking only the ending keeps the assertion independent of the web base address.
        assertTrue(next(host, WebViewActivity.class.getName()).getStringExtra("web_address").endsWith("/course/103"));
        // a card's more link opens that card's paged items
        click(tab, "更多");
        Intent cardItems = next(host, CardItemsActivity.class.getName());
        // The recorded intent is started by hand to check that the card's items load from the
        // server.
        CardItemsActivity items = BrandTests.start(CardItemsActivity.class, cardItems);
        waitForText(items.getWindow().getDecorView(), "Python 编程入门");
        // the collect and history buttons ask for a login first
        click(host.getWindow().getDecorView(), "收藏");
        // next only checks that a login screen was asked for. The sign-in itself is then done by
        // BrandTests.signIn, so the history button goes straight to its screen.
        next(host, BrandTests.LOGIN);
        BrandTests.signIn("13800001004");
        click(host.getWindow().getDecorView(), "历史");
        // The history screen is named by its full class name rather than by a class reference.
        next(host, "com.a10155.study.minecomponent.history.HistoryActivity");
    }

    @Test
    public void aChannelClickOpensThatChannelsPageWithItsLabelTabs() {
        AppCompatActivity host = BrandTests.openHomeTab();
        waitForText(host.getWindow().getDecorView(), "考研");
        // FROM_CHANGE_CODE shows channel 1 in the pager's channel page.
        EventBusUtils.post(new ChannelClickEvent("1", ChannelClickEvent.ChannelClickType.FROM_CHANGE_CODE));
        idle();
        ViewPager pager = host.findViewById(R.id.viewpager);
        // The channel's page is the pager's last page.
        assertEquals(pager.getAdapter().getCount() - 1, pager.getCurrentItem());
        View channel = page(host, NewChannelFragment.class);
        // The label tabs, the membership price line and a course from the channel's list all have
        // to appear.
        waitForText(channel, "全部");
        waitForText(channel, "办公数据");
        waitForText(channel, "开通频道会员，仅需30.0元！");
        waitForText(channel, "Java 核心技术");
        // channel 0 is the feed; another channel takes the channel page's place
        EventBusUtils.post(new ChannelClickEvent("0"));
        idle();
        // Channel "0" selects the feed at page 0 instead of the channel page.
        assertEquals(0, pager.getCurrentItem());
        EventBusUtils.post(new ChannelClickEvent("2", ChannelClickEvent.ChannelClickType.FROM_CHANNEL_BUY_LIST));
        idle();
        // Channel 2 now fills the same last page, so both its title and its price line change.
        assertEquals("中小学", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        channel = page(host, NewChannelFragment.class);
        waitForText(channel, "开通频道会员，仅需20.0元！");
        click(channel, "开通会员");
        // The subscribe screen receives the channel id as an int extra.
        assertEquals(2, next(host, BrandTests.SUBSCRIBE).getIntExtra("channelId", 0));
    }

    @Test
    public void aPaidChannelsRowsStayBoughtWhenTheNextPageComesIn() {
        AppCompatActivity host = BrandTests.openHomeTab();
        waitForText(host.getWindow().getDecorView(), "考研");
        EventBusUtils.post(new ChannelClickEvent("1", ChannelClickEvent.ChannelClickType.FROM_CHANGE_CODE));
        View channel = page(host, NewChannelFragment.class);
        waitForText(channel, "Java 核心技术");
        // Lets outstanding server answers finish before the pay-success notice is posted.
        waitForServerAnswers();
        // the payment page's notice; then a scroll to the footer loads page 2 (a page holds three courses)
        EventBusUtils.post(new ChannelClickEvent("1", ChannelClickEvent.ChannelClickType.FROM_COURSE_PAY_SUCCESS));
        View row = find(channel, "Java 核心技术");
        // Climbs from the matched text view to the row view that is the RecyclerView's direct
        // child.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        // The last adapter position is the footer, and scrolling to it is what loads the next
        // page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitForText(channel, "Excel 办公技巧");
        // Each visible row whose price is not "免费" must keep its strike-through after page 2 is
        // merged in. That strike-through is what marks the row as bought.
        int paid = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView price = list.getChildAt(i).findViewById(R.id.tv_card_price);
            if (price != null && !"免费".contentEquals(price.getText())) {
                assertTrue(price.getText() + " struck through", (price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
                paid++;
            }
        }
        // Fails the test if no paid row was on screen, since the loop alone would then pass while
        // checking nothing.
        assertTrue(paid > 0);
    }

    @Test
    public void moreCoursesPagesThroughAChannelsRecommendedCourses() {
        AppCompatActivity host = BrandTests.openHomeTab();
        View feed = page(host, NewRecommendFragment.class);
        waitForText(feed, "职业技能");
        waitForText(feed, "更多");
        click(feed, "更多");
        Intent intent = next(host, MoreCourseActivity.class.getName());
        // The channel id travels as a String extra here, unlike courseId, which is an int.
        assertEquals("1", intent.getStringExtra("channelId"));
        MoreCourseActivity more = BrandTests.start(MoreCourseActivity.class, intent);
        View screen = more.getWindow().getDecorView();
        // The channel's name must be there at once, while the course list loads afterwards.
        assertNotNull(find(screen, "职业技能"));
        waitForText(screen, "Python 编程入门");
        click(screen, "Python 编程入门");
        assertEquals(101, next(more, BrandTests.PLAYER).getIntExtra("courseId", 0));
    }

    @Test
    public void theBrowserLoadsItsAddressAndSendsAppLinksWhereTheyBelong() {
        AppCompatActivity host = BrandTests.openHomeTab();
        Bundle bundle = new Bundle();
        bundle.putString("web_address", NetConfig.WEB_BASE_URL + "/my/activity");
        // openUri reports whether the router found a page for this address.
        assertTrue(UIRouter.getInstance().openUri(host, "DDComp://brand/WebViewPage", bundle));
        WebViewActivity browser = BrandTests.start(WebViewActivity.class, next(host, WebViewActivity.class.getName()));
        WebView web = browser.findViewById(R.id.web_view);
        // The browser loads its address with an apptoken query parameter appended.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(NetConfig.WEB_BASE_URL + "/my/activity?apptoken="));
        WebViewClient client = shadowOf(web).getWebViewClient();

        // Calling the client directly stands in for a page navigation, and true means the app
        // handled the link itself. Both course link forms go to the player with the id taken from
        // the link.
        assertTrue(client.shouldOverrideUrlLoading(web, NetConfig.WEB_BASE_URL + "/course/102?from=share"));
        assertEquals(102, next(browser, BrandTests.PLAYER).getIntExtra("courseId", 0));
        assertTrue(client.shouldOverrideUrlLoading(web, NetConfig.WEB_BASE_URL + "/Wap/Course/info?oc_id=103"));
        assertEquals(103, next(browser, BrandTests.PLAYER).getIntExtra("courseId", 0));
        // A tel: link is handed to the dialler.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(browser).getNextStartedActivity().getAction());
        // A link to another host stays in the WebView: the result is false and nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/page"));
        assertNull(shadowOf(browser).getNextStartedActivity());

        // A purchase link is also caught when it enters the history, which sends course 104 to the
        // subscribe screen.
        client.doUpdateVisitedHistory(web, NetConfig.WEB_BASE_URL + "/course/buy/104?from=share", false);
        assertEquals(104, next(browser, BrandTests.SUBSCRIBE).getIntExtra("courseId", 0));
        // a channel link shows that channel on the home tab and closes the browser
        client.shouldOverrideUrlLoading(web, NetConfig.WEB_BASE_URL + "/channel/3");
        // Lets the channel switch reach the home pager before the browser and the pager are
        // checked.
        idle();
        assertTrue(browser.isFinishing());
        ViewPager pager = host.findViewById(R.id.viewpager);
        assertEquals("考研", pager.getAdapter().getPageTitle(pager.getCurrentItem()));

        // an outer login page gets the signed values of the server's Index/outerLogin
        BrandTests.signIn("13800001005");
        Intent outer = new Intent(host, WebViewActivity.class)
                .putExtra("web_address", "http://sso.example/login_entry").putExtra("outerLoginType", 1);
        WebView outerWeb = BrandTests.start(WebViewActivity.class, outer).findViewById(R.id.web_view);
        AppTestSupport.waitFor("the outer login", () -> shadowOf(outerWeb).getLastLoadedUrl() != null);
        // The stub server's address replaces the entry host while the path is kept. It is followed
        // by a numeric timestamp, the channel code and a signature of 32 lowercase hex digits.
        assertTrue(shadowOf(outerWeb).getLastLoadedUrl().matches(SERVER.url() + "/login_entry\\?timestamp=\\d+&channelCode=STUB1&encrypt=[0-9a-f]{32}"));
    }

    @Test
    public void theOuterLoginPageTellsASignedOutUserTheServersMessage() {
        AppCompatActivity host = BrandTests.openHomeTab();
        Intent outer = new Intent(host, WebViewActivity.class)
                .putExtra("web_address", "http://sso.example/login_entry").putExtra("outerLoginType", 1);
        WebView web = BrandTests.start(WebViewActivity.class, outer).findViewById(R.id.web_view);
        // For a signed-out user, the server's answer is only shown as a toast.
        AppTestSupport.waitFor("the server's message", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // null means the WebView never loaded any address.
        assertNull(shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void flashSaleRowsShowTheirStateAndAClaimNeedsASignIn() {
        AppCompatActivity host = BrandTests.openHomeTab();
        View feed = page(host, NewRecommendFragment.class);
        waitForText(feed, "一键领取");
        // the second item has none left, the third has not started
        assertNotNull(find(feed, "已领完"));
        assertNotNull(find(feed, "尚未开始"));
        // Tapping an item that has not started opens its course instead of claiming it.
        click(feed, "尚未开始");
        assertEquals(110, next(host, BrandTests.PLAYER).getIntExtra("courseId", 0));
        BrandTests.signIn("13800001001");
        // After the sign-in, a claim marks the row as claimed, shows the server's success toast
        // and opens the claimed course, 102.
        click(feed, "一键领取");
        waitForText(feed, "已领取");
        assertEquals("领取成功,可到已购中查看", ShadowToast.getTextOfLatestToast());
        assertEquals(102, next(host, BrandTests.PLAYER).getIntExtra("courseId", 0));
    }

    @Test
    public void bannerAndIconActionsOpenACourseOrAChannel() {
        AppCompatActivity host = BrandTests.openHomeTab();
        View feed = page(host, NewRecommendFragment.class);
        waitForText(feed, "免费课");
        // The banner pager is searched again on each poll because the view is created only when
        // banner data arrives. More than one child means at least two pages are laid out.
        waitFor("the banner", () -> feed.findViewById(R.id.common_bannerViewPager) != null
                && ((ViewGroup) feed.findViewById(R.id.common_bannerViewPager)).getChildCount() > 1);
        ViewGroup bannerPager = feed.findViewById(R.id.common_bannerViewPager);
        // the pages were laid out in order: 1 opens course 101, 2 shows channel 3, 3 a web page
        bannerPager.getChildAt(0).performClick();
        assertEquals(101, next(host, BrandTests.PLAYER).getIntExtra("courseId", 0));
        bannerPager.getChildAt(1).performClick();
        // The banner's channel action reaches the home pager only after pending work has run.
        idle();
        ViewPager pager = host.findViewById(R.id.viewpager);
        assertEquals("考研", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        bannerPager.getChildAt(2).performClick();
        assertTrue(next(host, WebViewActivity.class.getName()).getStringExtra("web_address").endsWith("/web/activity"));
        // Icons act like the banner: "免费课" opens course 104, and a channel icon selects that
        // channel's tab.
        click(feed, "免费课");
        assertEquals(104, next(host, BrandTests.PLAYER).getIntExtra("courseId", 0));
        click(feed, "中小学");
        assertEquals("中小学", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }

    @Test
    public void theHomeIconRowKeepsAllFourIconsOnTheRowWhenItIsBoundAgain() {
        AppCompatActivity host = BrandTests.openHomeTab();
        View feed = page(host, NewRecommendFragment.class);
        waitForText(feed, "免费课");
        // a sign-in reloads the flash sale, and the feed binds its laid-out rows again
        BrandTests.signIn("13800001006");
        EventBusUtils.post(new LoginCallBackEvent(true));
        waitForServerAnswers();
        // The test treats the "免费课" icon as the row's last item and climbs to its view that is a
        // direct child of the RecyclerView.
        View last = find(feed, "免费课");
        while (!(last.getParent() instanceof RecyclerView)) {
            last = (View) last.getParent();
        }
        RecyclerView row = (RecyclerView) last.getParent();
        // The icon's right edge must lie within the row's width, so after the rebind all icons
        // still fit side by side.
        assertTrue(last.getRight() + " > " + row.getWidth(), last.getRight() <= row.getWidth());
    }

    @Test
    public void theUpdateCheckShowsTheUpdateRowOrTheForcedPopupFromTheServersAnswer() {
        // Saves the stub's update settings, which later tests share, so that finally can put them
        // back.
        stubserver.Store.Update update = SERVER.store().d.update;
        int versionNo = update.versionNo;
        int forceBelow = update.forceBelow;
        try {
            // the app reports version 100: a newer one offers the update row, which closes
            update.versionNo = 101;
            AppCompatActivity host = BrandTests.openHomeTab();
            View feed = page(host, NewRecommendFragment.class);
            // the update row and the icon menu show together
            waitFor("the update row and the icons", () -> find(feed, "发现新版本，点击更新") != null && find(feed, "免费课") != null);
            // The "×" closes the update row, so its text must be gone from the feed.
            click(feed, "×");
            assertNull(find(feed, "发现新版本，点击更新"));
            // below the oldest version still served, the update can't be put off
            update.forceBelow = 101;
            // Opens the home tab again so a new update check sees the changed forceBelow.
            host = BrandTests.openHomeTab();
            // The popup is found through the application's shadow, which keeps the latest popup
            // window shown.
            AppTestSupport.waitFor("the forced update", () -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            click(popup.getContentView(), "立即更新");
            Intent market = shadowOf(host).getNextStartedActivity();
            // The forced update opens the market page for the app's package.
            assertEquals("market://details?id=com.a10155.wolexue", market.getDataString());
        } finally {
            // Runs even when an assertion fails, so the changed versions never leak into other
            // tests.
            update.versionNo = versionNo;
            update.forceBelow = forceBelow;
        }
    }
}
