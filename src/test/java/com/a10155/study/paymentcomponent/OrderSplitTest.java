/*
 * Robolectric tests of how CourseOrderPresenter builds the bought-course list. Shown stands in for
 * the view and records each row as a class name or a course entry. Signed out, and signed in with
 * no orders, each give one scene row. With eleven valid orders and one ended one, the first page
 * and the load-more page give the valid header, the courses, the expired header and the ended
 * course.
 */
package com.a10155.study.paymentcomponent;

import com.a10155.study.paymentcomponent.bean.CourseOrder;
import com.a10155.study.paymentcomponent.bean.ExpiredOrderHeader;
import com.a10155.study.paymentcomponent.bean.SceneNoOrder;
import com.a10155.study.paymentcomponent.bean.SceneUserNotLogin;
import com.a10155.study.paymentcomponent.bean.ValidOrderHeader;
import com.a10155.study.paymentcomponent.order.query.BaseOrderContract;
import com.a10155.study.paymentcomponent.order.query.CourseOrderDataSource;
import com.a10155.study.paymentcomponent.order.query.CourseOrderPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The bought courses as one list: the valid ones page by page under their header, then the
 * expired ones under theirs; a scene row instead when signed out or when nothing was bought.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderSplitTest extends PaymentTestSupport {

    /** What the list shows, as class names and course ids. */
    static class Shown implements BaseOrderContract.View {
        /**
         * Rows as shown by the latest showOrders call.
         */
        final List<String> rows = new ArrayList<>();
        /**
         * Counts showOrders calls, so a wait can tell that an answer came.
         */
        int answers;
        /**
         * Starts as true, so the final check proves the presenter turned load-more off.
         */
        boolean loadMore = true;

        @Override
        public void showOrders(List<?> orders) {
            // Each call carries the whole list so far, not just a new page. The count reaches 14
            // only after the second page is merged with the first.
            rows.clear();
            for (Object o : orders) {
                // A course row is "course <id>/<watch status>", for example "course 112/0".
                rows.add(o instanceof CourseOrder ? "course " + ((CourseOrder) o).getOc_id() + "/" + ((CourseOrder) o).getUc_watch_status()
                        : o.getClass().getSimpleName());
            }
            answers++;
        }

        @Override
        public void setEnableLoadMore(boolean enable) {
            loadMore = enable;
        }

        /**
         * The remaining callbacks are ignored because the checks use only rows and loadMore.
         */
        @Override public void showMessage(String message) { }
        @Override public void showLoading() { }
        @Override public void cancelLoading() { }
        @Override public void finishRefresh() { }
        @Override public void finishLoadMore() { }
        @Override public void setEnableRefresh(boolean enable) { }
        @Override public void setPresenter(BaseOrderContract.Presenter presenter) { }
    }

    @Test
    public void validPagesComeBeforeTheExpiredOnesAndScenesStandInForNoList() {
        // No one is signed in yet, so the only row is the not-logged-in scene.
        Shown signedOut = show();
        assertEquals(Collections.singletonList(SceneUserNotLogin.class.getSimpleName()), signedOut.rows);

        signIn("13900000108");
        assertEquals(Collections.singletonList(SceneNoOrder.class.getSimpleName()), show().rows);

        // eleven running courses and one that has ended: two valid pages, then the expired one
        int user = store().userByPhone("13900000108").id;
        // Courses 101 to 111: eleven orders, each marked paid.
        for (int course = 101; course <= 111; course++) {
            markPaid(store().newOrder(user, 0, course, 11, "UN", 19.9, 1, false, 0, 0).id);
        }
        Store.Order ended = store().newOrder(user, 0, 112, 11, "UN", 19.9, 1, true, 0, 0);
        // An end one unit before creation makes this order expired.
        ended.end = ended.created - 1;

        Shown shown = new Shown();
        CourseOrderPresenter presenter = new CourseOrderPresenter(shown, new CourseOrderDataSource(), RuntimeEnvironment.getApplication());
        presenter.start();
        waitFor("the first page", () -> shown.answers == 1);
        // 11 rows means the header and ten courses, so the first page holds ten.
        assertEquals(11, shown.rows.size());
        assertEquals(ValidOrderHeader.class.getSimpleName(), shown.rows.get(0));

        presenter.loadMoreOrderList();
        // 14 rows: the valid header, eleven valid courses, the expired header and one expired
        // course.
        waitFor("the second page and the expired one", () -> shown.rows.size() == 14);
        assertEquals(ExpiredOrderHeader.class.getSimpleName(), shown.rows.get(12));
        // each course is marked with the list it came in: 1 valid, 0 expired
        assertEquals("course 112/0", shown.rows.get(13));
        // Rows 1 to 11 are the eleven valid courses, and none has watch status 0.
        assertFalse(shown.rows.subList(1, 12).toString().contains("/0"));
        assertFalse("nothing is left to load", shown.loadMore);
    }

    /**
     * Starts a fresh presenter and waits for its first answer.
     */
    private Shown show() {
        Shown shown = new Shown();
        new CourseOrderPresenter(shown, new CourseOrderDataSource(), RuntimeEnvironment.getApplication()).start();
        waitFor("the list", () -> shown.answers > 0);
        return shown;
    }
}
