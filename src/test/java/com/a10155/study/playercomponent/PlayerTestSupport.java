package com.a10155.study.playercomponent;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.a10155.study.playercomponent.castplayer.service.WoCastPlayerService;
import com.a10155.study.playercomponent.videoplayer.VideoPlayerActivity;
import com.a10155.study.runalone.AppTestSupport;
import com.luojilab.component.basicres.network.http.EasyHttp;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import android.app.Activity;
import android.view.View;

import com.a10155.study.playercomponent.mediaplayer.ui.widget.VideoView;
import com.a10155.study.playercomponent.mediaplayer.video.WoSurfaceVideoView;
import com.luojilab.component.basicres.network.http.model.HttpHeaders;
import com.luojilab.componentservice.mine.UserData;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the player's tests share: the in-process cast service bound the way Android binds it,
 * media the MediaPlayer can play, and the course page opened through its route.
 */
public final class PlayerTestSupport {

    /** Every section plays for this long under Robolectric's MediaPlayer. */
    public static final int MEDIA_MS = 600_000;

    private PlayerTestSupport() {
    }

    /**
     * Android creates the app's own WoCastPlayerService and hands its binder to bindService;
     * Robolectric needs to be given that binder.
     */
    public static void bindCastService() {
        Application app = RuntimeEnvironment.getApplication();
        WoCastPlayerService service = Robolectric.setupService(WoCastPlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WoCastPlayerService.class), service.onBind(null));
    }

    /**
     * Points the app's HTTP layer at the stand-in server, as BaseApplication does when the server
     * setting is there before the Application starts (it may come later in a test class).
     */
    public static void useServer() {
        EasyHttp.getInstance().setServerHost(AppTestSupport.SERVER.url());
    }

    /**
     * Any media address plays, MEDIA_MS long, prepared after 100 ms; like a device's player it
     * reports the first frame drawn (info 3) just after it starts from the beginning.
     */
    public static void playableMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(MEDIA_MS, 100);
            info.scheduleInfoAtOffset(10, 3, 0);
            return info;
        });
    }

    /** Opens DDComp://player/VideoPlayerPage with the extras and waits for the course to load. */
    public static ActivityController<VideoPlayerActivity> openCourse(Bundle extras) {
        playableMedia();
        Application app = RuntimeEnvironment.getApplication();
        UIRouter.getInstance().openUri(app, "DDComp://player/VideoPlayerPage", extras);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route started no activity", intent);
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // On a device the first frame (layout, the pager's pages) is drawn long before the server
        // answers the request made in onResume; under Robolectric the clock stands still, so the
        // frame is run before the page resumes.
        ActivityController<VideoPlayerActivity> page = Robolectric.buildActivity(VideoPlayerActivity.class, intent)
                .create().start().postCreate(null).visible();
        advance(100);
        page.resume().postResume();
        AppTestSupport.idle();
        return page;
    }

    public static ActivityController<VideoPlayerActivity> openCourse(int courseId) {
        Bundle extras = new Bundle();
        extras.putInt("courseId", courseId);
        return openCourse(extras);
    }

    /**
     * Lets the looper's clock run (50 ms a step) until the condition holds: the media plays on
     * that clock and the server's answers come back on the main looper.
     */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            advance(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Each test starts as a guest: the HTTP layer and UserData's cached user outlive the test's
     * Application, so an earlier test's sign-in is undone.
     */
    public static void asGuest() {
        useServer();
        EasyHttp.getInstance().addCommonHeaders(new HttpHeaders("Auto-Token", ""));
        UserData.removeUser();
    }

    /** Signs the user in the way the app's sign-in page does: a code sent, read back, logged in. */
    public static void login(String phone) {
        useServer();
        AppTestSupport.signInBySms(phone);
    }

    public static VideoView videoView(Activity page) {
        return page.findViewById(R.id.video_view_player);
    }

    /** The player's own surface view, which holds the player. */
    public static WoSurfaceVideoView surface(Activity page) {
        VideoView view = videoView(page);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof WoSurfaceVideoView) {
                return (WoSurfaceVideoView) view.getChildAt(i);
            }
        }
        throw new AssertionError("no surface in the player");
    }

    /** Taps the start overlay of the controls shown and waits until the section plays. */
    public static void startPlaying(Activity page) {
        videoView(page).findViewById(R.id.iv_start_play).performClick();
        until("playback", () -> videoView(page).isPlaying());
    }

    /**
     * The view of the course page's tab at the index (0 intro, 1 schedule) as the pager shows it;
     * the tab host keeps copies of the tabs' fragments, unlaid, that findViewById may meet first.
     */
    public static View tab(VideoPlayerActivity page, int index) {
        return ((android.support.v4.app.FragmentActivity) page).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_course + ":" + index).getView();
    }

    /** Runs the main looper for the given time of the looper's clock. */
    public static void advance(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }
}
