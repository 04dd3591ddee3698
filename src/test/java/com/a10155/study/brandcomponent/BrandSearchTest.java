package com.a10155.study.brandcomponent;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.search.SearchActivity;
import com.a10155.study.brandcomponent.search.SearchHomeModel;
import com.a10155.study.runalone.AppTestSupport;
import com.luojilab.component.basiclib.dao.SearchHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.a10155.study.brandcomponent.BrandTests.click;
import static com.a10155.study.brandcomponent.BrandTests.find;
import static com.a10155.study.brandcomponent.BrandTests.next;
import static com.a10155.study.brandcomponent.BrandTests.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Search (issue 6): hot searches, paged results, the empty state, and the stored history. */
@RunWith(RobolectricTestRunner.class)
public class BrandSearchTest extends AppTestSupport {

    @Test
    public void searchOpensWithTheHotSearchesAndFindsCourses() {
        AppCompatActivity host = BrandTests.openHomeTab();
        new SearchHomeModel().clearSearchHistory();
        click(host.getWindow().getDecorView(), "搜索课程");
        AppTestSupport.waitFor("the hot searches", () -> org.robolectric.Shadows.shadowOf(host).peekNextStartedActivity() != null);
        SearchActivity search = BrandTests.start(SearchActivity.class, next(host, SearchActivity.class.getName()));
        View screen = search.getWindow().getDecorView();
        assertEquals("大家都在搜:考研", String.valueOf(((TextView) search.findViewById(R.id.et_search)).getHint()));
        assertNotNull(find(screen, "Excel"));

        click(screen, "Python");
        waitForText(screen, "Python 编程入门");
        click(screen, "Python 编程入门");
        assertEquals(101, next(search, BrandTests.PLAYER).getIntExtra("courseId", 0));

        // back to the search home: the keyword is now in the history
        search.findViewById(R.id.iv_back).performClick();
        idle();
        waitForText(screen, "清空");
        assertNotNull(find(search.findViewById(R.id.rv_search_history), "Python"));

        ((TextView) search.findViewById(R.id.et_search)).setText("没有这门课");
        click(screen, "搜索");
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
        assertEquals(List.of("k9", "k8", "k7", "k6", "k5", "k4", "k3", "k2"), words(model));
        // searching a stored keyword again moves it to the front without a second copy
        model.insertSearchHistoryFromDao("k5");
        assertEquals(List.of("k5", "k9", "k8", "k7", "k6", "k4", "k3", "k2"), words(model));
        model.deleteSearchHistory(model.getSearchHistories().get(1));
        assertEquals(List.of("k5", "k8", "k7", "k6", "k4", "k3", "k2"), words(model));
        model.clearSearchHistory();
        assertEquals(List.of(), words(model));
    }

    private static List<String> words(SearchHomeModel model) {
        List<String> out = new ArrayList<>();
        for (SearchHistory h : model.getSearchHistories()) {
            out.add(h.getSearchContent());
        }
        return out;
    }
}
