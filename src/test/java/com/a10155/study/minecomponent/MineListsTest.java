/*
 * Checks the favourites and play-history pages, each reached through its DDComp route, in two
 * modes. Signed in, the lists come from the test server: data is first seeded through ApiService,
 * and the test waits for each asynchronous load. Signed out, entries are put into UserData and are
 * expected on screen as soon as the page is routed. The helpers find the shared RecyclerView, wait
 * for a text, and locate the row view that shows a course name. The tests then click or long-press
 * that row, or reach the action buttons beside it.
 */
package com.a10155.study.minecomponent;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a10155.study.minecomponent.collection.CollectionActivity;
import com.a10155.study.minecomponent.history.HistoryActivity;
import com.a10155.study.runalone.AppTestSupport;
import com.luojilab.component.basiclib.dao.FavBean;
import com.luojilab.component.basiclib.dao.PlayHistory;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.brand.ChannelClickEvent;
import com.luojilab.componentservice.mine.UserData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Favourites (DDComp://mine/CollectionPage) and play history (DDComp://mine/PlayHistoryPage). */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest extends AppTestSupport {

    @Before
    public void setUp() {
        MineTests.reset();
    }

    @After
    public void signOut() {
        // the tests after these run without this test's user, on the server as well
        MineTests.signOut();
    }

    private static RecyclerView list(android.app.Activity page) {
        return page.findViewById(R.id.rv_item_view_card);
    }

    private static void waitForText(android.app.Activity page, String text) {
        AppTestSupport.waitFor(text, () -> AppTestSupport.shows(page, text));
    }

    /** The row (the swipe layout's content) that shows the course name. */
    private static View row(android.app.Activity page, String name) {
        // Searches only the rows the RecyclerView has laid out as children, so a name scrolled off
        // screen is not found. The first child whose texts include the name wins. Its R.id.content
        // child, the swipe layout's content, is returned when present; otherwise the whole row is
        // returned.
        RecyclerView rv = list(page);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppTestSupport.texts(rv.getChildAt(i)).contains(name)) {
                View content = rv.getChildAt(i).findViewById(R.id.content);
                return content != null ? content : rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + name);
    }

    @Test
    public void loggedInTheFavouritesComeFromTheServerAndTheSwipeActionDeletesThere() {
        MineTests.signIn("13800000041");
        AtomicReference<Object> added = new AtomicReference<>();
        // The favourite is added through the API as the signed-in user, so it is stored on the
        // server. The callback's result is what the wait polls for.
        ApiService.getSingleton().batchFavorite(Collections.singletonList("102"), MineTests.callback(added));
        AppTestSupport.waitFor("the favourite", () -> added.get() != null);

        CollectionActivity page = MineTests.route("DDComp://mine/CollectionPage");
        // Once the favourite shows, the delete action (R.id.right) is clicked directly without
        // performing a swipe. It is a sibling of the content inside the swipe layout, so it is
        // reached through the content's parent.
        waitForText(page, "Java 核心技术");
        ((View) row(page, "Java 核心技术").getParent()).findViewById(R.id.right).performClick();
        AppTestSupport.waitFor("the deletion", () -> !AppTestSupport.shows(page, "Java 核心技术"));

        // A freshly routed page loads again from the server, so its empty state shows the deletion
        // reached the server and not only the adapter.
        CollectionActivity again = MineTests.route("DDComp://mine/CollectionPage");
        AppTestSupport.waitFor("the empty list", () -> again.findViewById(R.id.ll_no_result).getVisibility() == View.VISIBLE);
    }

    @Test
    public void loggedInTheFavouritesArePagedTenAtATime() {
        MineTests.signIn("13800000042");
        AtomicReference<Object> added = new AtomicReference<>();
        // Twelve favourites are two more than one page. The first load should therefore show 10,
        // and one load-more should bring the other 2.
        ApiService.getSingleton().batchFavorite(java.util.Arrays.asList("101", "102", "103", "104", "105", "106",
                "107", "108", "109", "110", "111", "112"), MineTests.callback(added));
        AppTestSupport.waitFor("the favourites", () -> added.get() != null);

        CollectionActivity page = MineTests.route("DDComp://mine/CollectionPage");
        // Waiting for any rows first and then asserting exactly 10 checks the page size, not only
        // that loading finished.
        AppTestSupport.waitFor("the first page", () -> list(page).getAdapter().getItemCount() > 0);
        assertEquals(10, list(page).getAdapter().getItemCount());

        com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout more = page.findViewById(R.id.refresh_layout);
        // Calling onLoadMore directly requests the next page without a scroll gesture. The layout
        // is passed as the listener's own argument.
        more.onLoadMore(more);
        AppTestSupport.waitFor("the second page", () -> list(page).getAdapter().getItemCount() > 10);
        assertEquals(12, list(page).getAdapter().getItemCount());
    }

    @Test
    public void loggedOutTheFavouritesAreTheLocalOnesALongPressDeletesAndATapOpensThePlayer() {
        // Signed out, the list is built from UserData's local favourites, so the page is checked
        // without waiting.
        UserData.getSingleton().addFav(new FavBean(null, "106", "高中物理难点突破", "0", "0", "", "", 0, "0", 0));
        UserData.getSingleton().addFav(new FavBean(null, "107", "英语语法精讲", "0", "0", "", "", 0, "0", 0));
        CollectionActivity page = MineTests.route("DDComp://mine/CollectionPage");
        assertTrue(AppTestSupport.shows(page, "英语语法精讲"));

        row(page, "英语语法精讲").performClick();
        AppTestSupport.idle();
        Intent player = MineTests.next(page);
        // The favourite holds the course id as the string 107, but it must reach the player as an
        // int extra. A missing extra would read as the default 0.
        assertEquals(107, player.getIntExtra("courseId", 0));

        assertTrue(row(page, "高中物理难点突破").performLongClick());
        AppTestSupport.idle();
        // The long press opens a list dialog, and clicking its item at position 0 removes the
        // favourite. One of the two local favourites should then be left.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        AppTestSupport.idle();
        assertFalse(AppTestSupport.shows(page, "高中物理难点突破"));
        assertEquals(1, UserData.getSingleton().getFavs().size());
    }

    @Test
    public void theVipTagOfAFavouriteLeadsToItsChannel() {
        // The 3 among the constructor arguments is the value the channel event must carry as its
        // channel id.
        UserData.getSingleton().addFav(new FavBean(null, "103", "数据分析实战", "0", "3", "", "", 0, "0.00", 0));
        CollectionActivity page = MineTests.route("DDComp://mine/CollectionPage");
        ChannelListener home = new ChannelListener();
        // The listener is registered only around the click and removed in finally, so a failing
        // click does not leave it on the default EventBus for later tests.
        EventBus.getDefault().register(home);
        try {
            ((View) row(page, "数据分析实战").getParent()).findViewById(R.id.tv_vip_for_free).performClick();
        } finally {
            EventBus.getDefault().unregister(home);
        }
        assertEquals("3", home.event.getChannelId());
        assertTrue(page.isFinishing());
    }

    /**
     * Keeps the last ChannelClickEvent it receives. Under EventBus's default posting thread mode,
     * on() runs during the post, so the field is set before performClick returns.
     */
    public static class ChannelListener {
        ChannelClickEvent event;

        @Subscribe
        public void on(ChannelClickEvent e) {
            event = e;
        }
    }

    @Test
    public void loggedInTheHistoryComesFromTheServerGroupedIntoTodayAndEarlier() {
        MineTests.signIn("13800000001");
        HistoryActivity page = MineTests.route("DDComp://mine/PlayHistoryPage");
        waitForText(page, "Python 编程入门");
        List<String> texts = AppTestSupport.texts(list(page));
        // The section headers split the flattened texts. Rows between the today header and the
        // earlier header are today's, and rows after the earlier header are older. Comparing
        // indexes therefore checks the grouping.
        int today = texts.indexOf("今天");
        int earlier = texts.indexOf("更早");
        assertTrue(texts.toString(), today >= 0 && earlier > today);
        assertTrue(texts.indexOf("Excel 办公技巧") > today && texts.indexOf("Excel 办公技巧") < earlier);
        assertTrue(texts.indexOf("Python 编程入门") > earlier);
    }

    @Test
    public void loggedOutTheHistoryIsTheLocalOneAndATapOpensItsCourse() {
        // A newly added local entry is expected under the today header, which is therefore the
        // first text in the list.
        UserData.getSingleton().addPlayHistory(PlayHistory.gen(108, 1080102, 300, 100, 0, "", "英语听力训练", "0", "", 12));
        HistoryActivity page = MineTests.route("DDComp://mine/PlayHistoryPage");
        assertEquals("今天", AppTestSupport.texts(list(page)).get(0));

        row(page, "英语听力训练").performClick();
        AppTestSupport.idle();
        assertEquals(108, MineTests.next(page).getIntExtra("courseId", 0));
    }
}
