package com.a10155.study.playercomponent;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.a10155.study.playercomponent.castplayer.service.WoCastPlayerService;
import com.a10155.study.playercomponent.videoplayer.VideoPlayerActivity;
import com.a10155.study.runalone.AppTestSupport;
import com.luojilab.component.componentlib.router.ui.UIRouter;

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
    public static final int MEDIA_MS = 60_000;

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

    /** Any media address plays, MEDIA_MS long, prepared after 100 ms. */
    public static void playableMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_MS, 100));
    }

    /** Opens DDComp://player/VideoPlayerPage with the extras and waits for the course to load. */
    public static ActivityController<VideoPlayerActivity> openCourse(Bundle extras) {
        AppTestSupport.SERVER.url();
        bindCastService();
        playableMedia();
        Application app = RuntimeEnvironment.getApplication();
        UIRouter.getInstance().openUri(app, "DDComp://player/VideoPlayerPage", extras);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route started no activity", intent);
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoPlayerActivity> page = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        AppTestSupport.idle();
        return page;
    }

    public static ActivityController<VideoPlayerActivity> openCourse(int courseId) {
        Bundle extras = new Bundle();
        extras.putInt("courseId", courseId);
        return openCourse(extras);
    }

    /** Runs the main looper for the given time of the looper's clock. */
    public static void advance(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }
}
