/*
 * Drives the search screen against the test server: it is opened from the home tab's search entry,
 * a hot keyword is searched and a result is opened in the player, results are paged, blank
 * keywords are refused, and the stored history is checked both through SearchHomeModel and through
 * the history list's rows. The history outlives each activity, so most tests clear it first.
 * openSearch goes from the launcher's home tab to a SearchActivity built from the intent the home
 * started. words reads the stored order and shown reads the rows on screen, so a test can compare
 * the two.
 */
package com.a10155.study.brandcomponent;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.search.SearchActivity;
import com.a10155.study.brandcomponent.search.SearchHomeModel;
import com.a10155.study.runalone.AppTestSupport;
import com.luojilab.component.basiclib.dao.SearchHistory;
import com.wenld.multitypeadapter.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.a10155.study.brandcomponent.BrandTests.click;
import static com.a10155.study.brandcomponent.BrandTests.next;
import static com.a10155.study.brandcomponent.BrandTests.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Search: hot searches, paged results, the empty state, and the stored history. */
@RunWith(RobolectricTestRunner.class)
public class BrandSearchTest extends AppTestSupport {

    @Test
    public void searchOpensWithTheHotSearchesAndFindsCourses() {
        // The history is kept outside the activity, so clearing it first keeps keywords from
        // earlier tests out of the history list checked below.
        new SearchHomeModel().clearSearchHistory();
        SearchActivity search = openSearch();
        View screen = search.getWindow().getDecorView();
        // getHint returns a CharSequence, so it is turned into a String before the comparison;
        // otherwise the String never equals it.
        assertEquals("大家都在搜:考研", String.valueOf(((TextView) search.findViewById(R.id.et_search)).getHint()));
        assertNotNull(find(screen, "Excel"));

        // Tapping a hot keyword runs its search directly. The player intent must then carry course
        // 101, and the default 0 fails the assert when the extra is missing.
        click(screen, "Python");
        waitForText(screen, "Python 编程入门");
        click(screen, "Python 编程入门");
        assertEquals(101, next(search, BrandTests.PLAYER).getIntExtra("courseId", 0));

        // back to the search home: the keyword is now in the history
        search.findViewById(R.id.iv_back).performClick();
        idle();
        // The history row appears once the home is shown again, and 清空 is its clear-all action.
        waitForText(screen, "清空");
        // The search is confined to the history list because Python is also shown among the hot
        // searches.
        assertNotNull(find(search.findViewById(R.id.rv_search_history), "Python"));

        ((TextView) search.findViewById(R.id.et_search)).setText("没有这门课");
        click(screen, "搜索");
        // A keyword with no match shows the empty state instead of a result list.
        waitForText(screen, "没有找到相关课程");
    }

    @Test
    public void theHistoryKeepsTheEightNewestKeywordsNewestFirst() {
        BrandTests.openHomeTab();
        SearchHomeModel model = new SearchHomeModel();
        model.clearSearchHistory();
        for (int i = 1; i <= 9; i++) {
            model.insertSearchHistoryFromDao("k" + i);
        }
        // Nine keywords go in but only eight are kept, so k1, the oldest, is gone.
        assertEquals(List.of("k9", "k8", "k7", "k6", "k5", "k4", "k3", "k2"), words(model));
        // searching a stored keyword again moves it to the front without a second copy
        model.insertSearchHistoryFromDao("k5");
        assertEquals(List.of("k5", "k9", "k8", "k7", "k6", "k4", "k3", "k2"), words(model));
        // After the re-insert, index 1 holds k9, so k9 is the entry deleted.
        model.deleteSearchHistory(model.getSearchHistories().get(1));
        assertEquals(List.of("k5", "k8", "k7", "k6", "k4", "k3", "k2"), words(model));
        model.clearSearchHistory();
        assertEquals(List.of(), words(model));
    }

    @Test
    public void aBlankKeywordIsNotSearchedNorStored() {
        new SearchHomeModel().clearSearchHistory();
        SearchActivity search = openSearch();
        ((TextView) search.findViewById(R.id.et_search)).setText("   ");
        click(search.getWindow().getDecorView(), "搜索");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        // the search home stays, with its hot searches, and the history stays empty
        assertNotNull(find(search.getWindow().getDecorView(), "Excel"));
        // No search ran, so the result list was never inflated and the lookup finds nothing.
        assertNull(search.findViewById(R.id.rv_item_view_card));
        // A new model reads the same store, which shows that nothing was written.
        assertEquals(List.of(), words(new SearchHomeModel()));
    }

    @Test
    public void resultsLoadPageByPageUntilAnEmptyPage() {
        SearchActivity search = openSearch();
        ((TextView) search.findViewById(R.id.et_search)).setText("考研");
        click(search.getWindow().getDecorView(), "搜索");
        RecyclerView list = search.findViewById(R.id.rv_item_view_card);
        // pages hold 3 courses: scrolled to its end, the list loads page 2 with the 4th, and the empty
        // page 3 takes the load-more row away
        Set<String> names = new LinkedHashSet<>();
        // The RecyclerView binds only the rows near the screen, so titles are collected on every
        // round before it scrolls to the last row to trigger the next load. After page 1 the list
        // holds 3 courses plus the load-more row, and position 3 is that row, so the wait goes on.
        // After page 2 it holds 4 plus the row. After the empty page 3 it holds exactly 4 courses
        // and the wait ends.
        AppTestSupport.waitFor("all pages", () -> {
            names.addAll(texts(list));
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 4 && list.getAdapter().getItemViewType(3) != MultiTypeAdapter.LOAD_MORE_TYPE;
        });
        names.addAll(texts(list));
        // each course once, in the server's order
        names.retainAll(List.of("考研数学基础", "考研英语阅读", "考研政治串讲", "考研复试面试指导"));
        assertEquals(List.of("考研数学基础", "考研英语阅读", "考研政治串讲", "考研复试面试指导"), new ArrayList<>(names));
    }

    @Test
    public void theHistoryListDeletesOneEntryAndClearsAll() {
        SearchHomeModel model = new SearchHomeModel();
        model.clearSearchHistory();
        for (String k : List.of("a", "b", "c")) {
            model.insertSearchHistoryFromDao(k);
        }
        SearchActivity search = openSearch();
        RecyclerView history = search.findViewById(R.id.rv_search_history);
        // The rows are newest first, the reverse of the order they were inserted.
        assertEquals(List.of("c", "b", "a"), shown(history));
        View row = find(history, "b");
        ((View) row.getParent()).findViewById(R.id.iv_search_history_delete).performClick();
        idle();
        assertEquals(List.of("c", "a"), shown(history));
        assertEquals(List.of("c", "a"), words(model));
        click(search.getWindow().getDecorView(), "清空");
        assertEquals(List.of(), shown(history));
        assertEquals(List.of(), words(model));
    }

    /**
     * Only the children that are laid out are read, which is enough for lists short enough to fit
     * on screen.
     */
    private static List<String> shown(RecyclerView history) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < history.getChildCount(); i++) {
            out.add(String.valueOf(((TextView) history.getChildAt(i).findViewById(R.id.tv_search_history_content)).getText()));
        }
        return out;
    }

    private static SearchActivity openSearch() {
        AppCompatActivity host = BrandTests.openHomeTab();
        click(host.getWindow().getDecorView(), "搜索课程");
        // The condition only waits until the home tab has started some activity; next then checks
        // that it is SearchActivity before the activity is built.
        AppTestSupport.waitFor("the hot searches", () -> org.robolectric.Shadows.shadowOf(host).peekNextStartedActivity() != null);
        return BrandTests.start(SearchActivity.class, next(host, SearchActivity.class.getName()));
    }

    /**
     * Reads the stored order, newest first, independent of any screen.
     */
    private static List<String> words(SearchHomeModel model) {
        List<String> out = new ArrayList<>();
        for (SearchHistory h : model.getSearchHistories()) {
            out.add(h.getSearchContent());
        }
        return out;
    }
}
