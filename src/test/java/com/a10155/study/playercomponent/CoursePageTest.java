/*
 * Drives the course page (VideoPlayerActivity) under Robolectric against the test server in
 * SERVER, mostly opening it through PlayerTestSupport.openCourse and then running the main
 * looper's clock until the page shows what a test checks. Every test starts signed out through the
 * @Before hook, and some then sign in, seed play records in the server's store, or swap a server
 * route for the length of the test. The private helpers read a view's text, find the schedule row
 * that carries the playing mark, and wait until the course name and the schedule label are both
 * shown. The assertions cover the tab and start hint the page picks, local playback and its saved
 * progress, collecting, taking a free course, playback speed and the audio controls.
 */
package com.a10155.study.playercomponent;

import android.view.View;
import android.widget.TextView;

import com.a10155.study.playercomponent.videoplayer.VideoPlayerActivity;
import com.a10155.study.runalone.AppTestSupport;
import com.luojilab.component.basiclib.dao.PlayHistory;
import com.luojilab.componentservice.mine.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The course page and its local playback, opened through the route, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CoursePageTest extends AppTestSupport {

    @Before
    public void guest() {
        // Runs before each test, so a sign-in or token left by an earlier test does not carry
        // over; tests that need a user call login after this has run.
        PlayerTestSupport.asGuest();
    }

    private static String text(View root, int id) {
        // Casts whatever view has the id to TextView, so an id missing under root gives a
        // NullPointerException and an id of another kind of view gives a ClassCastException,
        // either of which fails the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The section the schedule marks as playing, or null. */
    private static String playing(VideoPlayerActivity page) {
        // Reads the schedule through PlayerTestSupport.tab so the laid-out copy of the tab is
        // searched. Only rows currently attached as children are scanned, so a playing section in
        // a collapsed group or scrolled out of view yields null.
        android.view.ViewGroup schedule = PlayerTestSupport.tab(page, 1).findViewById(R.id.elv_course_schedule);
        for (int i = 0; i < schedule.getChildCount(); i++) {
            View row = schedule.getChildAt(i);
            View mark = row.findViewById(R.id.iv_lesson_playing_identifier);
            // Rows without the mark view, such as chapter headers, give null and are skipped; the
            // first row whose mark is visible decides the answer.
            if (mark != null && mark.getVisibility() == View.VISIBLE) {
                return text(row, R.id.tv_lesson_name);
            }
        }
        return null;
    }

    private static void waitForCourse(VideoPlayerActivity page, String name) {
        // Both the header's course name and the schedule label must show before a test goes on, so
        // it never acts on a page whose header has filled in ahead of its tabs; until gives up
        // after 10 s of wall time.
        PlayerTestSupport.until("the course " + name, () -> name.equals(text(page.getWindow().getDecorView(), R.id.tv_course_name))
                && AppTestSupport.shows(page, "目录"));
    }

    @Test
    public void theRouteOpensTheCourseOnTheFirstFreeSectionForAGuest() {
        VideoPlayerActivity page = PlayerTestSupport.openCourse(101).get();
        waitForCourse(page, "Python 编程入门");

        // The section count is checked on the whole page, while the next checks read only tab 0,
        // so text from the schedule cannot satisfy them.
        assertTrue(AppTestSupport.shows(page, "共6节"));
        // no HTML intro: the template cards
        PlayerTestSupport.until("the intro cards", () -> AppTestSupport.texts(PlayerTestSupport.tab(page, 0)).contains("课程大纲"));
        assertTrue(AppTestSupport.texts(PlayerTestSupport.tab(page, 0)).contains("李明"));
        assertTrue(AppTestSupport.shows(page, "1.1 基础概念"));
        // not bought: the intro tab, and the free first section offered for a try
        assertEquals(0, ((android.support.v4.view.ViewPager) page.findViewById(R.id.vp_course)).getCurrentItem());
        // The start hint is read from the player's controls, not the page, because the same id may
        // sit in other views.
        assertEquals("立即试看", text(PlayerTestSupport.videoView(page), R.id.player_controls_hint_tv_1));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aScheduleLaidOutBetweenTheDetailsAndTheChaptersShowsTheChapters() throws Exception {
        // The private routes map is read through reflection so the normal chapterList handler can
        // be kept, called from the wrapper and put back in the finally block; the cast is
        // unchecked, hence the suppression.
        java.lang.reflect.Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        StubServer.Handler chapters = ((java.util.Map<String, StubServer.Handler>) routes.get(SERVER)).get("Course/chapterList");
        // asked tells the test that the page has requested the chapters; answer holds the serving
        // thread inside the handler until the test has laid out its first frame.
        java.util.concurrent.CountDownLatch asked = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        SERVER.route("Course/chapterList", r -> {
            asked.countDown();
            answer.await();
            return chapters.handle(r);
        });
        try {
            // Installs media the shadow player can play, since the activity is built here directly
            // instead of through openCourse, which would install it.
            PlayerTestSupport.playableMedia();
            android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
            // Resumes before the activity is made visible, the reverse of openCourse, so the
            // request sent from onResume is already out when the first frame is drawn.
            ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class,
                    intent.putExtra("courseId", 101)).create().start().postCreate(null).resume();
            // the details are in, the chapters not yet: the first frame lays out the tabs now
            PlayerTestSupport.until("the details", () -> asked.getCount() == 0);
            // Lays out the tabs while the chapter list is still held back by the answer latch.
            controller.visible();
            PlayerTestSupport.advance(100);
            // Releases the handler, which then returns the normal chapter list.
            answer.countDown();
            waitForCourse(controller.get(), "Python 编程入门");
            assertTrue(AppTestSupport.texts(PlayerTestSupport.tab(controller.get(), 1)).contains("1.1 基础概念"));
        } finally {
            // Counted down again so a failing assertion never leaves the serving thread blocked in
            // await; a latch already at zero ignores it.
            answer.countDown();
            // Puts the original handler back so later tests get the normal chapter list.
            SERVER.route("Course/chapterList", chapters);
        }
    }

    @Test
    public void theOrderToggleTappedBeforeTheChaptersArriveListsThemInReverseOnceTheyDo() {
        PlayerTestSupport.playableMedia();
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        // Built in the same order as openCourse, but without its final idle, so the toggle can be
        // tapped while the course is still on its way.
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class,
                intent.putExtra("courseId", 101)).create().start().postCreate(null).visible();
        PlayerTestSupport.advance(100);
        controller.resume().postResume();
        // swiped to the schedule, the course not in yet
        ((android.support.v4.view.ViewPager) controller.get().findViewById(R.id.vp_course)).setCurrentItem(1);
        View schedule = PlayerTestSupport.tab(controller.get(), 1);
        // Taps the order toggle on the schedule tab before any chapters are there to sort.
        schedule.findViewById(R.id.ll_course_order).performClick();

        waitForCourse(controller.get(), "Python 编程入门");
        assertEquals("倒序", text(schedule, R.id.tv_course_order_text));
        // the last chapter heads the list
        android.widget.ExpandableListView chapters = schedule.findViewById(R.id.elv_course_schedule);
        // Builds group 0's header straight from the adapter instead of reading the list's
        // children, so the check does not depend on what has been laid out.
        View head = chapters.getExpandableListAdapter().getGroupView(0, true, null, chapters);
        // The header's text is the failure message, so a failing run shows which chapter heads the
        // list.
        assertTrue(text(head, R.id.tv_course_chapter_name), text(head, R.id.tv_course_chapter_name).contains("真题讲解"));
    }

    @Test
    public void aBoughtCourseOpensOnTheScheduleAtTheSectionOfTheLastRecord() {
        PlayerTestSupport.login("13800000001");
        // the latest record, so the one the page goes on from
        AppTestSupport.SERVER.store().recordPlay(1, 104, 1040101, 60, 300, Store.now() + 3600);
        VideoPlayerActivity page = PlayerTestSupport.openCourse(104).get();
        waitForCourse(page, "Excel 办公技巧");

        // Index 1 of the pager is the schedule tab, so a bought course with a record opens there
        // instead of on the intro.
        assertEquals(1, ((android.support.v4.view.ViewPager) page.findViewById(R.id.vp_course)).getCurrentItem());
        assertEquals("继续观看", text(PlayerTestSupport.videoView(page), R.id.player_controls_hint_tv_1));
        PlayerTestSupport.startPlaying(page);
        // the record of section 1.1 stands at 60 s
        long position = PlayerTestSupport.videoView(page).getCurrentPosition();
        // The 60 s record is 60_000 ms; the upper bound of 62_000 allows for the looper time run,
        // 50 ms a step, while startPlaying waits for playback.
        assertTrue("position " + position, position >= 60_000 && position < 62_000);
    }

    @Test
    public void aDeepLinkChoosesItsSectionBeforeTheRecord() {
        PlayerTestSupport.login("13800000001");
        // The same record as in the previous test, so the page could resume section 1.1; the
        // link's own section has to win over it.
        AppTestSupport.SERVER.store().recordPlay(1, 104, 1040101, 60, 300, Store.now() + 3600);
        android.os.Bundle link = new android.os.Bundle();
        link.putInt("courseId", 104);
        link.putInt("chapterId", 10402);
        link.putInt("sectionId", 1040201);
        VideoPlayerActivity page = PlayerTestSupport.openCourse(link).get();
        waitForCourse(page, "Excel 办公技巧");
        // playing finds the marked row in the schedule, which is how the chosen section shows on
        // the page.
        PlayerTestSupport.until("the linked section marked", () -> "2.1 综合练习".equals(playing(page)));
    }

    @Test
    public void localPlaybackPlaysPausesSeeksAndStopsAtASectionThatNeedsBuying() {
        VideoPlayerActivity page = PlayerTestSupport.openCourse(101).get();
        waitForCourse(page, "Python 编程入门");
        PlayerTestSupport.startPlaying(page);
        View player = PlayerTestSupport.videoView(page);

        // Each toggle is checked right after the click with no looper time run, so pause and
        // resume take effect within the click.
        player.findViewById(R.id.player_controls_play_pause_btn).performClick();
        assertFalse(PlayerTestSupport.videoView(page).isPlaying());
        player.findViewById(R.id.player_controls_play_pause_btn).performClick();
        assertTrue(PlayerTestSupport.videoView(page).isPlaying());

        PlayerTestSupport.videoView(page).seekTo(20_000);
        // 100 ms of looper time lets the shadow player apply the seek before the position is read.
        PlayerTestSupport.advance(100);
        assertTrue(PlayerTestSupport.videoView(page).getCurrentPosition() >= 20_000);
        // MEDIA_MS - 3000 is 597_000 ms, so the section completes after about 3 s of looper time,
        // well inside until's limit.
        PlayerTestSupport.videoView(page).seekTo(PlayerTestSupport.MEDIA_MS - 3000);

        // played to the end, the page moves on to 1.2, which needs buying: nothing plays
        PlayerTestSupport.until("the end of 1.1", () ->
                player.findViewById(R.id.player_controls_buy_course_layout).getVisibility() == View.VISIBLE);
        // The next section needs buying, so the controls show the buy layout and nothing starts.
        assertFalse(PlayerTestSupport.videoView(page).isPlaying());
        // a guest's progress is kept on the device
        PlayHistory history = UserData.getSingleton().getPlayHistory(101, 1010101);
        assertNotNull(history);
        // The history holds seconds: MEDIA_MS / 1000 is 600, the full length of section 1.1,
        // played to its end.
        assertEquals(PlayerTestSupport.MEDIA_MS / 1000, history.getTime());
    }

    @Test
    public void aPlayerErrorStopsTheProgressUpdates() {
        VideoPlayerActivity page = PlayerTestSupport.openCourse(101).get();
        waitForCourse(page, "Python 编程入门");
        // the media fails two seconds in
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            org.robolectric.shadows.ShadowMediaPlayer.MediaInfo info =
                    new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(PlayerTestSupport.MEDIA_MS, 100);
            info.scheduleInfoAtOffset(10, 3, 0);
            info.scheduleErrorAtOffset(2000, 1, -1004);
            return info;
        });
        PlayerTestSupport.startPlaying(page);
        // 3000 ms runs past the error at 2000 ms, so the error has already been delivered.
        PlayerTestSupport.advance(3000);

        TextView time = PlayerTestSupport.videoView(page).findViewById(R.id.player_controls_current_time);
        // The text is overwritten by hand; had the progress updates stayed scheduled, the next
        // 1500 ms would have put a time back over it.
        time.setText("--");
        PlayerTestSupport.advance(1500);
        assertEquals("--", time.getText().toString());
    }

    @Test
    public void aTapOnThePortraitSeekBarsThumbKeepsThePosition() {
        VideoPlayerActivity page = PlayerTestSupport.openCourse(101).get();
        waitForCourse(page, "Python 编程入门");
        PlayerTestSupport.startPlaying(page);
        PlayerTestSupport.videoView(page).seekTo(20_000);
        PlayerTestSupport.advance(1000);

        // a tap on the thumb of the portrait controls' seek bar, lifted without a drag
        android.widget.SeekBar bar = PlayerTestSupport.videoView(page).findViewById(R.id.player_controls_video_seek);
        // The usable track is the bar's width less its left and right padding.
        int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // The thumb's x is the left padding plus the track width scaled by progress over max; for
        // example a 300 px track with progress at a tenth of max puts it at padding + 30.
        float x = Math.round(bar.getPaddingLeft() + width * (float) bar.getProgress() / bar.getMax());
        long time = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        // DOWN and UP at the same x, 100 ms apart with no MOVE between them, make a tap without a
        // drag.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 100, android.view.MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        PlayerTestSupport.advance(100);
        long position = PlayerTestSupport.videoView(page).getCurrentPosition();
        // The seek to 20 s plus about 1.1 s of looper time gives some 21_100 ms, inside the window
        // of 20_000 to 23_000 that a jump elsewhere would leave.
        assertTrue("position " + position, position >= 20_000 && position < 23_000);
    }

    @Test
    public void aGuestResumesFromTheProgressKeptOnTheDevice() {
        VideoPlayerActivity first = PlayerTestSupport.openCourse(104).get();
        waitForCourse(first, "Excel 办公技巧");
        PlayerTestSupport.startPlaying(first);
        PlayerTestSupport.videoView(first).seekTo(42_000);
        // 200 ms of looper time lets the player act on the seek before the page is left.
        PlayerTestSupport.advance(200);
        // Leaving through back is what saves a guest's progress on the device for the next
        // opening.
        first.onBackPressed();

        // A new activity instance, so the position can come only from what the first one kept.
        VideoPlayerActivity again = PlayerTestSupport.openCourse(104).get();
        waitForCourse(again, "Excel 办公技巧");
        PlayerTestSupport.startPlaying(again);
        long position = PlayerTestSupport.videoView(again).getCurrentPosition();
        assertTrue("position " + position, position >= 42_000 && position < 44_000);
    }

    @Test
    public void aTapOnTheScheduleMarksAndPlaysThatSectionAndTheLastSectionStaysAtTheEnd() {
        PlayerTestSupport.login("13800000001");
        VideoPlayerActivity page = PlayerTestSupport.openCourse(104).get();
        waitForCourse(page, "Excel 办公技巧");
        android.widget.ExpandableListView schedule = PlayerTestSupport.tab(page, 1).findViewById(R.id.elv_course_schedule);
        // The group is expanded and the looper run so that its child rows exist as views before
        // one is clicked.
        schedule.expandGroup(1);
        PlayerTestSupport.advance(100);
        // group 1, child 1: 2.2, the last section of the course
        int flat = schedule.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(1, 1));
        // Subtracting the first visible position turns the flat position into an index among the
        // list's current children, which performItemClick needs as its view.
        schedule.performItemClick(schedule.getChildAt(flat - schedule.getFirstVisiblePosition()), flat, 0);
        PlayerTestSupport.until("2.2 playing", () -> PlayerTestSupport.videoView(page).isPlaying()
                && "2.2 难点突破".equals(playing(page)));
        PlayerTestSupport.videoView(page).seekTo(PlayerTestSupport.MEDIA_MS - 3000);

        // String.valueOf turns a missing toast into the text null instead of throwing, so the loop
        // keeps waiting.
        PlayerTestSupport.until("the end of 2.2", () -> "已经是最后一节课".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // the last section is loaded again and held at its start
        PlayerTestSupport.until("2.2 loaded again", () -> PlayerTestSupport.videoView(page).getDuration() > 0);
        PlayerTestSupport.advance(1000);
        assertFalse(PlayerTestSupport.videoView(page).isPlaying());
        // Under 1000 ms means it was held at its start and did not run on.
        assertTrue(PlayerTestSupport.videoView(page).getCurrentPosition() < 1000);
    }
    @Test
    public void aGuestCollectsOnTheDeviceAndASignedInUserOnTheServer() {
        VideoPlayerActivity page = PlayerTestSupport.openCourse(102).get();
        waitForCourse(page, "Java 核心技术");
        page.findViewById(R.id.ll_collect).performClick();
        assertEquals("已收藏", text(page.getWindow().getDecorView(), R.id.tv_collect_text));
        // A guest's favourite is kept in UserData, keyed by the course id as a string.
        assertTrue(UserData.getSingleton().isFav("102"));
        page.findViewById(R.id.ll_collect).performClick();
        assertEquals("收藏", text(page.getWindow().getDecorView(), R.id.tv_collect_text));
        assertFalse(UserData.getSingleton().isFav("102"));

        PlayerTestSupport.login("13800000003");
        VideoPlayerActivity signedIn = PlayerTestSupport.openCourse(102).get();
        waitForCourse(signedIn, "Java 核心技术");
        signedIn.findViewById(R.id.ll_collect).performClick();
        // A signed-in user's collect goes through the server, so the label changes only after the
        // answer comes back and has to be waited for.
        AppTestSupport.waitFor("collected", () -> "已收藏".equals(text(signedIn.getWindow().getDecorView(), R.id.tv_collect_text)));
        // The store keys favourites by user id and course id.
        assertTrue(SERVER.store().isFavourite(3, 102));
        signedIn.findViewById(R.id.ll_collect).performClick();
        AppTestSupport.waitFor("uncollected", () -> "收藏".equals(text(signedIn.getWindow().getDecorView(), R.id.tv_collect_text)));
        assertFalse(SERVER.store().isFavourite(3, 102));
    }

    @Test
    public void aFreeCourseIsTakenThroughGetFreeAfterTheSignInCheck() {
        PlayerTestSupport.login("13800000002");
        VideoPlayerActivity page = PlayerTestSupport.openCourse(105).get();
        waitForCourse(page, "初中数学同步讲解");
        // Not bought before the tap, so the later check proves the tap took the course.
        assertFalse(SERVER.store().hasBought(2, 0, 105));

        page.findViewById(R.id.tv_subscribe).performClick();
        AppTestSupport.waitFor("the course taken", () -> SERVER.store().hasBought(2, 0, 105)
                && !page.findViewById(R.id.tv_subscribe).isShown());
        assertEquals("订购成功", ShadowToast.getTextOfLatestToast());
        // bought now: the first section is offered as the start of the course, not as a try
        PlayerTestSupport.until("the bought course", () ->
                "立即观看".equals(text(PlayerTestSupport.videoView(page), R.id.player_controls_hint_tv_1)));
    }

    @Test
    public void theSpeedChosenInTheLandscapeMenuReachesThePlayer() {
        VideoPlayerActivity page = PlayerTestSupport.openCourse(101).get();
        waitForCourse(page, "Python 编程入门");
        PlayerTestSupport.startPlaying(page);
        // A copy of the current configuration with landscape orientation, passed straight to
        // onConfigurationChanged, switches the controls without recreating the activity.
        android.content.res.Configuration landscape = new android.content.res.Configuration(page.getResources().getConfiguration());
        landscape.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        page.onConfigurationChanged(landscape);
        PlayerTestSupport.advance(100);

        // The speed switch is found in the controls after the landscape switch; its menu is then
        // looked up on the page.
        PlayerTestSupport.videoView(page).findViewById(R.id.player_controls_speed_switch).performClick();
        PlayerTestSupport.advance(100);
        page.findViewById(R.id.rb_speed_quicker).performClick();
        // The speed is read from the surface view that holds the player, so the test checks what
        // reached the player and not only the menu.
        assertEquals(1.25f, PlayerTestSupport.surface(page).getSpeed(), 0.001f);
        page.findViewById(R.id.rb_speed_normal).performClick();
        assertEquals(1.0f, PlayerTestSupport.surface(page).getSpeed(), 0.001f);
    }
    @Test
    public void theAudioControlsStepFifteenSecondsAndGoToTheNextAndPreviousSection() {
        PlayerTestSupport.login("13800000003");
        VideoPlayerActivity page = PlayerTestSupport.openCourse(108).get();
        waitForCourse(page, "英语听力训练");
        // Taking the course first, since the audio controls are exercised on a course that is
        // owned.
        page.findViewById(R.id.tv_subscribe).performClick();
        AppTestSupport.waitFor("the course taken", () -> SERVER.store().hasBought(3, 0, 108));
        PlayerTestSupport.until("the bought course", () ->
                "立即播放".equals(text(PlayerTestSupport.videoView(page), R.id.player_controls_hint_tv_1)));
        PlayerTestSupport.startPlaying(page);
        View controls = PlayerTestSupport.videoView(page);

        PlayerTestSupport.videoView(page).seekTo(60_000);
        PlayerTestSupport.advance(100);
        controls.findViewById(R.id.img_btn_audio_player_fast_forward).performClick();
        PlayerTestSupport.advance(100);
        long forward = PlayerTestSupport.videoView(page).getCurrentPosition();
        // One fast-forward from 60_000 ms lands at 75_000 ms, 15 s on, with under a second allowed
        // for looper time.
        assertTrue("position " + forward, forward >= 75_000 && forward < 76_000);
        controls.findViewById(R.id.img_btn_audio_player_rewind).performClick();
        PlayerTestSupport.advance(100);
        long back = PlayerTestSupport.videoView(page).getCurrentPosition();
        // The rewind comes back 15 s, to 60_000 ms.
        assertTrue("position " + back, back >= 60_000 && back < 61_000);

        controls.findViewById(R.id.img_btn_audio_player_next).performClick();
        // Next must both mark section 1.2 in the schedule and start it.
        PlayerTestSupport.until("1.2", () -> "1.2 重点梳理".equals(playing(page))
                && PlayerTestSupport.videoView(page).isPlaying());
        controls.findViewById(R.id.img_btn_audio_player_pre).performClick();
        PlayerTestSupport.until("1.1 again", () -> "1.1 基础概念".equals(playing(page))
                && PlayerTestSupport.videoView(page).isPlaying());
    }
}
