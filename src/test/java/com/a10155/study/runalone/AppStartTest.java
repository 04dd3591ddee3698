/*
 * Checks that the launcher comes up on home, that its bottom bar switches between the three pages,
 * and that the router resolves a URI to its activity. The tab test drives the bar and polls the
 * visible texts. The router test reads the intent Robolectric records instead of starting it, then
 * builds that activity to check what was injected.
 */
package com.a10155.study.runalone;

import android.app.Application;
import android.content.Intent;

import com.a10155.study.paymentcomponent.order.create.CreateOrderActivity;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.zhmf.library.bottomnavigation.BottomNavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: Application, components, the launcher and its three tabs, the router. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestSupport {

    @Test
    public void theAppStartsOnHomeAndItsTabsShowTheBoughtAndMinePages() {
        TestActivity app = startApp().get();
        waitFor("a course of the data file on home", () -> shows(app, "考研数学基础"));

        BottomNavigationBar bar = app.findViewById(R.id.bottom_navigation_bar);
        bar.selectTab(1);
        waitFor("the bought page", () -> shows(app, "已购课程") && shows(app, "频道会员"));
        // shows only sees views that are themselves visible, so home's text vanishing means the
        // tab switch hid it.
        assertFalse("home stays shown under the bought page", shows(app, "考研数学基础"));

        bar.selectTab(2);
        waitFor("the mine page, logged out", () -> shows(app, "登录/注册"));
        assertFalse("the bought page stays shown under the mine page", shows(app, "已购课程"));
    }

    @Test
    public void aRouteOpensItsActivityThroughTheGeneratedRouterWithItsExtrasAutowired() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(UIRouter.getInstance().openUri(app, "DDComp://payment/SubscribePage?courseId=3", null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), intent.getComponent().getClassName());

        // create alone runs onCreate, where the query's 3 must already sit in the private courseId
        // field read here by reflection.
        CreateOrderActivity page = Robolectric.buildActivity(CreateOrderActivity.class, intent).create().get();
        java.lang.reflect.Field courseId = CreateOrderActivity.class.getDeclaredField("courseId");
        courseId.setAccessible(true);
        assertEquals(3, courseId.getInt(page));

        // An unknown path is refused with false.
        assertFalse(UIRouter.getInstance().openUri(app, "DDComp://payment/NoSuchPage", null));
    }
}
