/*
 * Builds its layers in code: the surface, the preview image above it, and later the controls. The
 * progressPoll runnable reposts itself every 500 ms on progressHandler from start until pause,
 * stopPlayback, suspend, release, the end of playback or a player error removes it. MuxNotifier
 * turns player events into control updates and caches bufferPercent for the poll. setControls
 * detaches the previous controls and takes new ones from any RelativeLayout parent.
 */
package com.a10155.study.playercomponent.mediaplayer.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.a10155.study.playercomponent.mediaplayer.ListenerMux;
import com.a10155.study.playercomponent.mediaplayer.media.IWoMediaPlayer;
import com.a10155.study.playercomponent.mediaplayer.video.WoSurfaceVideoView;

import java.io.IOException;

/**
 * The player view: a WoSurfaceVideoView for the picture, a preview image over it and the
 * VideoControls on top. Player events come through a ListenerMux, whose Notifier keeps the
 * controls in step (loading, duration, progress every half second while playing); the caller's
 * listeners are passed to the mux. A tap on the view shows or hides the controls.
 */
public class VideoView extends RelativeLayout {

    private static final String TAG = "VideoView";
    /**
     * This is the period of progressPoll, so the shown progress can lag the player by up to 500
     * ms.
     */
    private static final long PROGRESS_PERIOD_MS = 500;

    protected WoSurfaceVideoView videoViewImpl;
    protected ImageView previewImageView;
    @Nullable
    protected VideoControls videoControls;
    protected ListenerMux listenerMux;
    protected Handler progressHandler = new Handler();
    /**
     * The last buffering percent reported, 0 until the first update; each progress update passes
     * it on.
     */
    protected int bufferPercent;

    /**
     * This runnable reposts itself, so it keeps running until removeCallbacks is called for it.
     */
    private final Runnable progressPoll = new Runnable() {
        @Override
        public void run() {
            if (videoControls != null) {
                videoControls.updateProgress(getCurrentPosition(), getDuration(), bufferPercent);
            }
            progressHandler.postDelayed(this, PROGRESS_PERIOD_MS);
        }
    };

    public VideoView(Context context) {
        super(context);
        setup(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        videoViewImpl = new WoSurfaceVideoView(context);
        LayoutParams surfaceParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        surfaceParams.addRule(CENTER_IN_PARENT);
        // Added first so that it is drawn beneath the preview image and the controls.
        addView(videoViewImpl, surfaceParams);

        previewImageView = new ImageView(context);
        previewImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Covers the picture until onPreviewImageStateChanged hides it.
        addView(previewImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        listenerMux = new ListenerMux(new MuxNotifier());
        // Player events reach MuxNotifier and the caller's listeners through this mux.
        videoViewImpl.setListenerMux(listenerMux);

        setOnClickListener(v -> {
            if (videoControls == null) {
                return;
            }
            // Uses the controls' own isVisible flag, so the toggle is only as accurate as the
            // subclass keeps that flag.
            if (videoControls.isVisible()) {
                videoControls.hide();
            } else {
                videoControls.show();
            }
        });
    }

    public void setPreviewImage(@DrawableRes int resourceId) {
        previewImageView.setImageResource(resourceId);
    }

    public ImageView getPreviewImageView() {
        return previewImageView;
    }

    /**
     * Replaces the controls: the old ones are taken off the view, the new ones (if any) laid over
     * the picture.
     */
    public void setControls(@Nullable VideoControls controls) {
        // Setting the same controls again keeps them attached; any other old controls are detached
        // from this view and removed.
        if (videoControls != null && videoControls != controls) {
            videoControls.setVideoView(null);
            removeView(videoControls);
        }
        videoControls = controls;
        // Controls that are already children of this view are neither re-added nor resynced.
        if (controls != null && controls.getParent() != this) {
            if (controls.getParent() instanceof RelativeLayout) {
                ((RelativeLayout) controls.getParent()).removeView(controls);
            }
            controls.setVideoView(this);
            addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The new controls start in step with the player's current duration and position.
            controls.setDuration(getDuration());
            controls.setPosition(getCurrentPosition());
        }
    }

    @Nullable
    public VideoControls getVideoControls() {
        return videoControls;
    }

    public void showControls() {
        if (videoControls != null) {
            videoControls.show();
        }
    }

    public void hideControls() {
        if (videoControls != null) {
            videoControls.hide();
        }
    }

    public void setOnPreparedListener(IWoMediaPlayer.OnPreparedListener listener) {
        listenerMux.setOnPreparedListener(listener);
    }

    public void setOnInfoListener(IWoMediaPlayer.OnInfoListener listener) {
        listenerMux.setOnInfoListener(listener);
    }

    public void setOnErrorListener(IWoMediaPlayer.OnErrorListener listener) {
        listenerMux.setOnErrorListener(listener);
    }

    public void setOnCompletionListener(IWoMediaPlayer.OnCompletionListener listener) {
        listenerMux.setOnCompletionListener(listener);
    }

    /**
     * Sets the media to play; the controls show loading until it is prepared. A source the
     * player cannot open is reported to the error listener as MEDIA_ERROR_IO.
     */
    public void setVideoURI(Uri uri) {
        if (videoControls != null) {
            videoControls.showLoading(true);
        }
        try {
            videoViewImpl.setVideoUri(uri);
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            Log.w(TAG, "cannot open " + uri, e);
            // The open failure goes through the mux as an error with no player, so the caller's
            // error listener sees it the same way as a playback error.
            listenerMux.onError(null, IWoMediaPlayer.MEDIA_ERROR_IO, 0);
        }
    }

    public void preparedAsync() {
        // Preparation finishes in MuxNotifier.onPrepared, which sets the duration on the controls
        // and ends loading.
        videoViewImpl.prepareAsync();
    }

    public void start() {
        videoViewImpl.start();
        // Removing first keeps a single poll chain even when start is called twice; post runs the
        // first update on the next handler turn instead of after 500 ms.
        progressHandler.removeCallbacks(progressPoll);
        progressHandler.post(progressPoll);
        if (videoControls != null) {
            videoControls.updatePlaybackState(true);
        }
    }

    public void pause() {
        videoViewImpl.pause();
        // Stops polling while paused, so the controls keep the last position shown.
        progressHandler.removeCallbacks(progressPoll);
        if (videoControls != null) {
            videoControls.updatePlaybackState(false);
        }
    }

    /** 1.0 is normal speed; see IjkWoMediaPlayer.setSpeed. */
    public void setSpeed(float speed) {
        videoViewImpl.setSpeed(speed);
    }

    public boolean isPlaying() {
        return videoViewImpl.isPlaying();
    }

    public void seekTo(long milliSeconds) {
        // MediaPlayer takes int milliseconds. The controls show the target at once, and
        // onSeekComplete later sets the actual position.
        videoViewImpl.seekTo((int) milliSeconds);
        if (videoControls != null) {
            videoControls.setPosition(milliSeconds);
        }
    }

    public long getDuration() {
        return videoViewImpl.getDuration();
    }

    public long getCurrentPosition() {
        return videoViewImpl.getCurrentPosition();
    }

    /** Stops the media; it plays again only after a new setVideoURI and preparedAsync. */
    public void stopPlayback() {
        progressHandler.removeCallbacks(progressPoll);
        videoViewImpl.stop(true);
    }

    /** Drops the media loaded so that another can be set (the surface is kept). */
    public void suspend() {
        progressHandler.removeCallbacks(progressPoll);
        videoViewImpl.suspend();
    }

    /** Frees the player; the view cannot play after this. */
    public void release() {
        progressHandler.removeCallbacks(progressPoll);
        videoViewImpl.release();
    }

    private class MuxNotifier extends ListenerMux.Notifier {
        @Override
        public void onPrepared() {
            if (videoControls != null) {
                // The duration is known only after prepare, so it is set here.
                videoControls.setDuration(getDuration());
                videoControls.finishLoading();
            }
        }

        @Override
        public void onMediaPlaybackEnded() {
            progressHandler.removeCallbacks(progressPoll);
            if (videoControls != null) {
                // Shows the bar at the end, for example 60 s of a 60 s clip even if the last poll
                // showed 59.6 s.
                videoControls.updateProgress(getDuration(), getDuration(), bufferPercent);
                // With the player stopped, this shows the controls and the play state.
                videoControls.updatePlaybackState(false);
            }
        }

        @Override
        public void onPlayerError(IWoMediaPlayer mp, Exception exception) {
            // Polling stops; the controls are left as they are, and the caller's error listener
            // gets the error through the mux.
            progressHandler.removeCallbacks(progressPoll);
        }

        @Override
        public void onSeekComplete() {
            if (videoControls != null) {
                videoControls.setPosition(getCurrentPosition());
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
            // The reported rotation and pixel ratio are dropped, and 1, 1 is passed instead.
            videoViewImpl.updateVideoSizeChange(width, height, 1, 1);
        }

        @Override
        public void onBufferingUpdate(int percent) {
            // The value is only stored here; it appears on the next progress update.
            bufferPercent = percent;
        }

        @Override
        public void onPreviewImageStateChanged(boolean toVisible) {
            previewImageView.setVisibility(toVisible ? View.VISIBLE : View.GONE);
        }

        @Override
        public boolean shouldNotifyCompletion(long endThreshold) {
            // With endThreshold 1000 and a duration of 60000, this returns true once the position
            // reaches 59000 ms.
            return getCurrentPosition() + endThreshold >= getDuration();
        }
    }
}
