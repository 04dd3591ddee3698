package com.a10155.study.minecomponent;

import android.support.v7.app.AppCompatActivity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a10155.study.minecomponent.login.LoginActivity;
import com.a10155.study.runalone.AppTestSupport;
import com.luojilab.componentservice.mine.UserData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab (MineMainFragment), the app's third bottom tab. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @BeforeClass
    public static void startServer() {
        // the server is named to the app before its Application starts
        AppTestSupport.SERVER.url();
    }

    @Before
    public void setUp() {
        MineTests.reset();
    }

    @Test
    public void loggedOutTheTabOffersTheLoginEntryWhichOpensTheLoginPage() {
        AppCompatActivity app = MineTests.openMineTab();
        assertTrue(AppTestSupport.shows(app, "登录/注册"));
        assertEquals(View.GONE, app.findViewById(R.id.ico_edit).getVisibility());

        app.findViewById(R.id.tv_user_name).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInTheTabShowsTheUserAndTheServersHistoryAndFavourites() {
        MineTests.signIn("13800000001");
        AppCompatActivity app = MineTests.openMineTab();
        AppTestSupport.waitFor("the server's favourites", () ->
                ((RecyclerView) app.findViewById(R.id.rv_fav)).getAdapter() != null
                        && ((RecyclerView) app.findViewById(R.id.rv_history)).getAdapter() != null);
        assertTrue(AppTestSupport.shows(app, UserData.getUserBean().getU_name()));
        assertEquals(View.VISIBLE, app.findViewById(R.id.ico_edit).getVisibility());
        assertTrue(((RecyclerView) app.findViewById(R.id.rv_fav)).getAdapter().getItemCount() > 0);
    }
}
