/*
 * Robolectric tests of the app's third bottom tab, started from the app's launch activity. Each
 * test clears state first and signs out after. A logged-out test checks the login entry, and
 * logged-in tests check the user's data and where each entry leads. Navigation is checked from the
 * intents the activity records, not by starting the target screens.
 */
package com.a10155.study.minecomponent;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a10155.study.minecomponent.cdkey.CdkeyActivity;
import com.a10155.study.minecomponent.collection.CollectionActivity;
import com.a10155.study.minecomponent.edit.EditActivity;
import com.a10155.study.minecomponent.help.FreeFlowActivity;
import com.a10155.study.minecomponent.help.MenuListActivity;
import com.a10155.study.minecomponent.history.HistoryActivity;
import com.a10155.study.minecomponent.login.LoginActivity;
import com.a10155.study.minecomponent.message.MessageMenuActivity;
import com.a10155.study.runalone.AppTestSupport;
import com.a10155.study.runalone.TestActivity;
import com.luojilab.componentservice.mine.MessageService;
import com.luojilab.componentservice.mine.UserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab (MineMainFragment), the app's third bottom tab. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends AppTestSupport {

    @Before
    public void setUp() {
        MineTests.reset();
    }

    @After
    public void signOut() {
        // the tests after these run without this test's user, on the server as well
        MineTests.signOut();
    }

    @Test
    public void loggedOutTheTabOffersTheLoginEntryWhichOpensTheLoginPage() {
        // Signed out, because setUp has just removed any user.
        TestActivity app = MineTests.openMineTab();
        assertTrue(AppTestSupport.shows(app, "登录/注册"));
        // The edit icon is hidden while nobody is signed in.
        assertEquals(View.GONE, app.findViewById(R.id.ico_edit).getVisibility());

        // Signed out, the name opens the login page; signed in, it opens the profile editor.
        app.findViewById(R.id.tv_user_name).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInTheTabShowsTheUserAndTheServersHistoryAndFavourites() {
        MineTests.signIn("13800000001");
        TestActivity app = MineTests.openMineTab();
        // Waits until both lists have adapters, since the server fills them after the tab opens.
        AppTestSupport.waitFor("the server's favourites", () ->
                ((RecyclerView) app.findViewById(R.id.rv_fav)).getAdapter() != null
                        && ((RecyclerView) app.findViewById(R.id.rv_history)).getAdapter() != null);
        assertTrue(AppTestSupport.shows(app, UserData.getUserBean().getU_name()));
        assertEquals(View.VISIBLE, app.findViewById(R.id.ico_edit).getVisibility());
        // Needs at least one favourite on the server for this phone's user.
        assertTrue(((RecyclerView) app.findViewById(R.id.rv_fav)).getAdapter().getItemCount() > 0);
        // the message and activity dots show the counts that MessageService polls for
        assertEquals(MessageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void loggedInEachEntryOfTheTabOpensItsScreen() {
        MineTests.signIn("13800000002");
        TestActivity app = MineTests.openMineTab();
        // Each pair is a view id name and the class of the activity its click must start.
        String[][] entries = {
                {"tv_user_name", EditActivity.class.getName()},
                {"ll_fav", CollectionActivity.class.getName()},
                {"tv_history_more", HistoryActivity.class.getName()},
                {"ll_code", CdkeyActivity.class.getName()},
                {"btn_msg", MessageMenuActivity.class.getName()},
                {"ll_service", MenuListActivity.class.getName()},
                {"rl_mianli", FreeFlowActivity.class.getName()},
                {"ll_activity", "com.a10155.study.brandcomponent.WebViewActivity"},
        };
        for (String[] entry : entries) {
            // The id is looked up by name at run time. A missing name gives 0, and the click then
            // fails.
            int id = app.getResources().getIdentifier(entry[0], "id", app.getPackageName());
            MineTests.click(app, id);
            // next takes the started intent off the queue, so each pass sees only its own click.
            Intent next = MineTests.next(app);
            // The id name is the failure message, naming the entry that went wrong.
            assertEquals(entry[0], entry[1], next.getComponent().getClassName());
        }
    }
}
