/*
 * Casts a course's sections to a TV found through the cast search, with receivers listed in the
 * hpplay.receivers system property, and checks the player page and the cast manager together. The
 * property is cleared before and after each test. After each test the manager's TV is stopped and
 * disconnected, because the manager outlives the test's Application. Helpers open course 104, open
 * the device search dialog by its fragment tag, and cast to the first listed receiver, waiting for
 * state 3, which the tests treat as playing. The tests then drive pause, seeks to a section's end,
 * schedule taps, quitting, leaving and reopening the page, and the floating entry on another
 * screen.
 */
package com.a10155.study.playercomponent;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.a10155.study.playercomponent.castplayer.WoCastPlayerManager;
import com.a10155.study.playercomponent.videoplayer.VideoPlayerActivity;
import com.a10155.study.playercomponent.videoplayer.cast.helper.CastHelperActivity;
import com.a10155.study.runalone.AppTestSupport;
import com.a10155.study.runalone.TestActivity;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Casting to a TV, from the course page, through the stand-in receiver on this machine. */
@RunWith(RobolectricTestRunner.class)
public class CastingTest extends AppTestSupport {

    @Before
    public void signedIn() {
        PlayerTestSupport.asGuest();
        // Clearing the property means no receivers are listed unless a test sets them itself.
        System.clearProperty("hpplay.receivers");
        // user 1 has bought 104, so every section may be cast
        PlayerTestSupport.login("13800000001");
    }

    /** The cast service outlives the test's Application: the TV is let go for the next test. */
    @After
    public void letGoOfTheTv() {
        // Only a connected TV is stopped and disconnected; getCurrentService is null when nothing
        // was cast.
        WoCastPlayerManager manager = manager();
        LelinkServiceInfo tv = manager.getCurrentService();
        if (tv != null) {
            manager.stop();
            manager.disconnect(tv);
        }
        System.clearProperty("hpplay.receivers");
    }

    private static WoCastPlayerManager manager() {
        // Looked up through the current Application each time it is needed.
        return WoCastPlayerManager.Companion.getInstance(RuntimeEnvironment.getApplication());
    }

    private static VideoPlayerActivity course() {
        // The schedule tab's text and a section title are waited for, so later taps find the page
        // filled in from the server.
        VideoPlayerActivity page = PlayerTestSupport.openCourse(104).get();
        PlayerTestSupport.until("the course", () -> shows(page, "目录") && shows(page, "Excel 办公技巧"));
        return page;
    }

    private static View searchDialog(VideoPlayerActivity page) {
        // The entry opens the search as a DialogFragment tagged cast_device. The short advance
        // lets the fragment and its view come up before they are looked for.
        page.findViewById(R.id.iv_cast_entry).performClick();
        PlayerTestSupport.advance(100);
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("cast_device");
        assertNotNull("no device search", dialog);
        return dialog.getView();
    }

    private static String castState(VideoPlayerActivity page) {
        return String.valueOf(((TextView) page.findViewById(R.id.tv_cast_state)).getText());
    }

    /** Searches, taps the stand-in TV and waits until the section plays on it. */
    private static void castTo(VideoPlayerActivity page) {
        View dialog = searchDialog(page);
        RecyclerView receivers = dialog.findViewById(R.id.rv_cast_receiver_list);
        // Receivers arrive asynchronously from the search, and the first row is the one tapped.
        PlayerTestSupport.until("the receivers", () -> receivers.getChildCount() > 0);
        receivers.getChildAt(0).performClick();
        PlayerTestSupport.until("playing on the TV", () -> manager().getPlayerState() == 3);
    }

    @Test
    public void theSearchListsTheDlnaReceiversAndATapPlaysTheSectionOnTheTv() {
        // Two receivers are listed as name|protocols, separated by a semicolon. Only the one with
        // DLNA among its protocols is expected, so one of the two shows.
        System.setProperty("hpplay.receivers", "StandIn TV|Lelink,DLNA;Lelink Box|Lelink");
        VideoPlayerActivity page = course();
        View dialog = searchDialog(page);
        RecyclerView receivers = dialog.findViewById(R.id.rv_cast_receiver_list);
        PlayerTestSupport.until("the receivers", () -> receivers.getChildCount() > 0);
        // The count comes from the adapter, not the child views, so every listed receiver counts.
        assertEquals(1, receivers.getAdapter().getItemCount());
        assertEquals("StandIn TV", ((TextView) receivers.getChildAt(0).findViewById(R.id.tv_cast_device_name)).getText().toString());

        receivers.getChildAt(0).performClick();
        PlayerTestSupport.until("playing on the TV", () -> manager().getPlayerState() == 3);
        assertEquals(104, manager().getPlayingCourse().getDetails().getOc_id());
        assertEquals("StandIn TV", manager().getCurrentService().getName());
        assertEquals("正在投屏播放", castState(page));
        // While the TV plays, the local video view must stay still.
        assertEquals(false, PlayerTestSupport.videoView(page).isPlaying());
    }

    @Test
    public void aTvThatCannotBeReachedStaysReportedAsInterruptedWithNoLaterTimeout() {
        System.setProperty("hpplay.receivers", "StandIn TV|Lelink,DLNA");
        VideoPlayerActivity page = course();
        RecyclerView receivers = searchDialog(page).findViewById(R.id.rv_cast_receiver_list);
        PlayerTestSupport.until("the receivers", () -> receivers.getChildCount() > 0);
        // the TV goes away between the search and the tap
        System.setProperty("hpplay.receivers", "");
        receivers.getChildAt(0).performClick();
        PlayerTestSupport.until("the failed connect", () -> "设备连接中断".equals(castState(page)));
        // A further ten and a half seconds must not replace the interrupted text with a timeout.
        PlayerTestSupport.advance(10_500);
        assertEquals("设备连接中断", castState(page));
    }

    @Test
    public void noReceiverFoundShowsTheEmptyStateAfterTheSearch() {
        System.setProperty("hpplay.receivers", "");
        VideoPlayerActivity page = course();
        View dialog = searchDialog(page);
        // Advancing 15.5 seconds lets the search end with nothing found.
        PlayerTestSupport.advance(15_500);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_no_device).getVisibility());
        assertEquals("未搜索到可投屏设备", ((TextView) dialog.findViewById(R.id.tv_search_notice)).getText().toString());

        dialog.findViewById(R.id.tv_cast_helper).performClick();
        // The help screen's intent is only read from the application, not started.
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CastHelperActivity.class.getName(), help.getComponent().getClassName());
    }

    @Test
    public void theTvPausesResumesMovesOnAtTheEndAndCompletesTheCourse() {
        VideoPlayerActivity page = course();
        castTo(page);
        // The same button toggles: the first tap must reach state 4, the second must return to
        // state 3.
        page.findViewById(R.id.iv_play_pause).performClick();
        PlayerTestSupport.until("paused", () -> manager().getPlayerState() == 4);
        PlayerTestSupport.advance(100);
        page.findViewById(R.id.iv_play_pause).performClick();
        PlayerTestSupport.until("playing again", () -> manager().getPlayerState() == 3);

        // to the end of the section: the TV goes on with the next one
        int first = manager().getPlayingSection().getOcs_id();
        // MEDIA_MS is in milliseconds while seekTo takes seconds, as the later seekTo(120)
        // followed by a local position from 120000 ms shows. Seeking two seconds before the end
        // lets the TV reach the end by itself.
        manager().seekTo(PlayerTestSupport.MEDIA_MS / 1000 - 2);
        PlayerTestSupport.until("the next section", () -> manager().getPlayingSection().getOcs_id() != first
                && manager().getPlayerState() == 3);

        // the last section of the course, tapped in the schedule: completed
        android.widget.ExpandableListView schedule = PlayerTestSupport.tab(page, 1).findViewById(R.id.elv_course_schedule);
        // Group 1 is expanded so its child 1 gets a row in the list.
        schedule.expandGroup(1);
        PlayerTestSupport.advance(100);
        // The packed position of group 1, child 1 is turned into a flat position, and the row
        // clicked is that position less the first visible one. For example, flat 4 with first
        // visible 0 clicks child view 4.
        int flat = schedule.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(1, 1));
        schedule.performItemClick(schedule.getChildAt(flat - schedule.getFirstVisiblePosition()), flat, 0);
        PlayerTestSupport.until("the last section", () -> manager().getPlayingSection().getOcs_id() == 1040202
                && manager().getPlayerState() == 3);
        manager().seekTo(PlayerTestSupport.MEDIA_MS / 1000 - 2);
        // The end of the last section must leave state 8 and then the completed text on the page.
        PlayerTestSupport.until("the course completed", () -> manager().getPlayerState() == 8);
        PlayerTestSupport.until("the completed text", () -> "投屏播放完成".equals(castState(page)));
    }

    @Test
    public void theCoursePageLeftAndResumedWhileCastingKeepsTheLocalPlayerStill() {
        // The controller is kept so the page can be paused and resumed while the TV plays.
        ActivityController<VideoPlayerActivity> controller = PlayerTestSupport.openCourse(104);
        VideoPlayerActivity page = controller.get();
        PlayerTestSupport.until("the course", () -> shows(page, "目录") && shows(page, "Excel 办公技巧"));
        // Local playback runs first, so the check after resuming shows it does not start again
        // while casting.
        PlayerTestSupport.startPlaying(page);
        castTo(page);
        // the user leaves the page and comes back while the TV plays
        controller.pause().resume();
        PlayerTestSupport.advance(1000);
        assertFalse(PlayerTestSupport.videoView(page).isPlaying());
    }

    @Test
    public void aCastRestoredWhenTheCourseOpensAgainKnowsItsTvWhenTheSameTvIsPicked() {
        VideoPlayerActivity page = course();
        castTo(page);
        // Back leaves the page while the TV keeps playing, and the reopened course must restore
        // the cast state.
        page.onBackPressed();

        VideoPlayerActivity again = course();
        PlayerTestSupport.until("the cast restored", () -> "正在投屏播放".equals(castState(again)));
        again.findViewById(R.id.btn_change_cast_device).performClick();
        PlayerTestSupport.advance(100);
        DialogFragment dialog = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("cast_device");
        RecyclerView receivers = dialog.getView().findViewById(R.id.rv_cast_receiver_list);
        PlayerTestSupport.until("the receivers", () -> receivers.getChildCount() > 0);
        // the TV the course is already on
        receivers.getChildAt(0).performClick();
        // Picking the TV the course is already on must answer with this toast, which shows the
        // restored cast knows its TV.
        assertEquals("当前投屏设备已连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quittingTheCastResumesLocalPlaybackAtTheTvsPosition() {
        VideoPlayerActivity page = course();
        castTo(page);
        // seekTo takes seconds here. After two seconds of play, the local position must fall
        // between 120000 and 125000 ms once the cast is quit.
        manager().seekTo(120);
        PlayerTestSupport.advance(2000);
        page.findViewById(R.id.btn_quit_cast).performClick();
        PlayerTestSupport.until("local playback", () -> PlayerTestSupport.videoView(page).isPlaying());
        long position = PlayerTestSupport.videoView(page).getCurrentPosition();
        assertTrue("position " + position, position >= 120_000 && position < 125_000);
        assertEquals(1, manager().getPlayerState());
    }

    @Test
    public void aSectionThatNeedsBuyingShowsTheBuyAndQuitButtonsWithTheControlsHidden() {
        // user 3 has neither bought 101 nor played it: 1.1 is free, 1.2 needs buying
        PlayerTestSupport.login("13800000003");
        // castTo plays section 1.1, which is free; seeking near its end moves on to 1.2, which
        // needs buying.
        VideoPlayerActivity page = PlayerTestSupport.openCourse(101).get();
        PlayerTestSupport.until("the course", () -> shows(page, "目录") && shows(page, "Python 编程入门"));
        castTo(page);
        manager().seekTo(PlayerTestSupport.MEDIA_MS / 1000 - 2);
        PlayerTestSupport.until("the buy button", () -> page.findViewById(R.id.btn_buy_course).getVisibility() == View.VISIBLE);
        assertFalse(page.findViewById(R.id.layout_volume_control).isShown());
        assertTrue(page.findViewById(R.id.btn_buy_course).isShown());
        assertTrue(page.findViewById(R.id.btn_quit_cast).isShown());
    }

    @Test
    public void anotherScreenShowsTheCastingCourseAndGoesBackToIt() {
        VideoPlayerActivity page = course();
        castTo(page);
        page.onBackPressed();

        // Once the course page is left, starting the home screen must show the casting entry as a
        // popup window.
        TestActivity home = AppTestSupport.startApp().get();
        PlayerTestSupport.advance(100);
        PopupWindow entry = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(entry.isShowing());
        entry.getContentView().performClick();
        // The entry starts the course page from the home activity, so the intent is read from that
        // activity's shadow and must carry courseId 104.
        Intent back = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(104, back.getIntExtra("courseId", 0));
    }
}
