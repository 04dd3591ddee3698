/*
 * Drives the help, about and free-flow pages of the mine tab under Robolectric. Each page is
 * reached by clicking the view that launches it and then starting the activity that click asked
 * for. The feedback form is checked both signed in and signed out, and the agreement page is
 * reached through the about page.
 */
package com.a10155.study.minecomponent;

import android.app.Activity;

import com.a10155.study.minecomponent.help.AboutUsActivity;
import com.a10155.study.minecomponent.help.FreeFlowActivity;
import com.a10155.study.minecomponent.help.HelpListActivity;
import com.a10155.study.minecomponent.help.MenuListActivity;
import com.a10155.study.minecomponent.login.AgreementActivity;
import com.a10155.study.runalone.AppTestSupport;
import com.a10155.study.runalone.TestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The service menu of the mine tab: help with feedback, about with the agreement, free flow. */
@RunWith(RobolectricTestRunner.class)
public class MineHelpTest extends AppTestSupport {

    @Before
    public void setUp() {
        MineTests.reset();
    }

    @After
    public void signOut() {
        // the tests after these run without this test's user, on the server as well
        MineTests.signOut();
    }

    /**
     * Clicks the view with the given id on the source page, then hands the intent MineTests.next
     * reads from that page to MineTests.started. The page type is inferred from the variable the
     * caller assigns to, so a click that launches some other activity fails with a
     * ClassCastException at that assignment.
     */
    private static <T extends Activity> T open(Activity from, int id) {
        MineTests.click(from, id);
        return MineTests.started(MineTests.next(from));
    }

    @Test
    public void loggedInTheHelpPageTakesFeedbackAndRefusesAnEmptyOne() {
        MineTests.signIn("13800000061");
        TestActivity app = MineTests.openMineTab();
        MenuListActivity menu = open(app, R.id.ll_service);
        HelpListActivity help = open(menu, R.id.ll_service2);
        assertTrue(AppTestSupport.shows(help, "如何订购课程？"));

        // The feedback field is still empty here, so the send button is expected to answer with a
        // toast.
        MineTests.click(help, R.id.btn_action);
        assertEquals("请填入您需要反馈的内容", ShadowToast.getTextOfLatestToast());

        MineTests.type(help, R.id.et_feedback, "希望增加更多编程课程");
        // The counter shows the typed length over the 200-character limit. The typed text is 10
        // characters, so it reads 10/200.
        assertTrue(AppTestSupport.shows(help, "10/200"));
        MineTests.click(help, R.id.btn_action);
        // Sending is asynchronous, so the test polls until the counter is back at 0/200, which it
        // shows once the field has been emptied.
        AppTestSupport.waitFor("the feedback sent", () -> AppTestSupport.shows(help, "0/200"));
    }

    @Test
    public void loggedOutTheHelpPageHasNoFeedbackForm() {
        // Started directly with no user signed in, rather than through the menu, the page must not
        // contain the feedback field at all.
        HelpListActivity help = MineTests.started(new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), HelpListActivity.class));
        assertNull(help.findViewById(R.id.et_feedback));
    }

    @Test
    public void aboutLeadsToTheAgreementAndFreeFlowOpensFromTheMenuAndTheTab() {
        TestActivity app = MineTests.openMineTab();
        MenuListActivity menu = open(app, R.id.ll_service);
        FreeFlowActivity fromMenu = open(menu, R.id.ll_service1);
        assertTrue(AppTestSupport.shows(fromMenu, "免流量"));
        AboutUsActivity about = open(menu, R.id.ll_service3);
        AgreementActivity agreement = open(about, R.id.tv_register);
        assertTrue(AppTestSupport.shows(agreement, "用户协议"));

        // The same free-flow page also opens from a view on the mine tab itself, not only from the
        // service menu.
        FreeFlowActivity freeFlow = open(app, R.id.rl_mianli);
        assertTrue(AppTestSupport.shows(freeFlow, "免流量"));
        // The back button finishes the page rather than starting another one.
        MineTests.click(freeFlow, R.id.btn_back);
        assertTrue(freeFlow.isFinishing());
    }
}
