/*
 * Base class for player control overlays. Construction inflates the subclass's layout, lets the
 * subclass find its views, and then attaches click listeners to whichever buttons it found.
 * Visibility runs through one Handler: show, hide and hideDelayed each clear its queue first, so
 * only the latest request counts. VideoView calls updatePlaybackState on start and pause, which
 * chooses between a delayed hide and showing. The default actions need the VideoView set through
 * setVideoView; without one they return false and do nothing.
 */
package com.a10155.study.playercomponent.mediaplayer.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a10155.study.playercomponent.mediaplayer.listener.VideoControlsButtonListener;
import com.a10155.study.playercomponent.mediaplayer.listener.VideoControlsSeekListener;
import com.a10155.study.playercomponent.mediaplayer.listener.VideoControlsVisibilityListener;
import com.a10155.study.playercomponent.videoplayer.typeenum.UserSectionState;

/**
 * The controls laid over a VideoView. A subclass names its layout and finds its views; this class
 * wires the common buttons, the show/hide timing and the play/pause state. A button click goes to
 * the button listener first; when that returns false, the internal listener does the default
 * (play/pause toggles the player, rewind and fast-forward step 15 s).
 */
public abstract class VideoControls extends RelativeLayout {

    /** Controls hide this long after they were shown while playing. */
    public static final long DEFAULT_CONTROL_HIDE_DELAY = 2000;
    /**
     * Rewind and fast-forward step 15000 ms.
     */
    private static final long SEEK_STEP_MS = 15000;

    protected Context mContext;

    protected TextView mCurrentTimeTextView;
    protected TextView mEndTimeTextView;
    protected TextView mTitleTextView;
    protected ImageButton mPlayPauseButton;
    protected ImageButton mPreviousButton;
    protected ImageButton mNextButton;
    protected ImageButton mRewindButton;
    protected ImageButton mFastForwardButton;
    protected ProgressBar mLoadingProgressBar;
    protected ViewGroup mControlsContainer;
    protected ViewGroup mTextContainer;

    /**
     * This Handler carries only the delayed hides, so clearing all of its callbacks cancels just
     * those.
     */
    protected Handler mContainerVisibilityHandler = new Handler();

    @Nullable
    protected VideoView mVideoView;
    @Nullable
    protected VideoControlsSeekListener mSeekListener;
    @Nullable
    protected VideoControlsButtonListener mButtonsListener;
    @Nullable
    protected VideoControlsVisibilityListener mVisibilityListener;
    protected InternalListener internalListener = new InternalListener();

    /**
     * This class only reads the flag, but the tap toggle in VideoView and onVisibilityChanged
     * depend on subclasses keeping it current in animateVisibility.
     */
    protected boolean isVisible = true;
    protected boolean isLoading = false;
    protected boolean hideEmptyTextContainer = true;

    public VideoControls(Context context) {
        super(context);
        setup(context);
    }

    public VideoControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public VideoControls(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    @TargetApi(21)
    public VideoControls(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context);
    }

    private void setup(Context context) {
        mContext = context;
        // This runs inside the superclass constructor, before subclass field initializers, so
        // retrieveViews must not depend on subclass fields that have initializers.
        View.inflate(context, getLayoutResource(), this);
        retrieveViews();
        // Listeners attach only to buttons that retrieveViews found; a button left null gets no
        // click handling.
        registerListeners();
    }

    @LayoutRes
    protected abstract int getLayoutResource();

    /** Finds the views of the subclass's layout. */
    protected void retrieveViews() {
    }

    protected void registerListeners() {
        if (mPlayPauseButton != null) {
            mPlayPauseButton.setOnClickListener(v -> {
                if (mButtonsListener == null || !mButtonsListener.onPlayPauseClicked()) {
                    internalListener.onPlayPauseClicked();
                }
            });
        }
        if (mPreviousButton != null) {
            mPreviousButton.setOnClickListener(v -> {
                // The internal previous and next actions return false, so without a button
                // listener these buttons do nothing.
                if (mButtonsListener == null || !mButtonsListener.onPreviousClicked()) {
                    internalListener.onPreviousClicked();
                }
            });
        }
        if (mNextButton != null) {
            mNextButton.setOnClickListener(v -> {
                if (mButtonsListener == null || !mButtonsListener.onNextClicked()) {
                    internalListener.onNextClicked();
                }
            });
        }
        if (mRewindButton != null) {
            mRewindButton.setOnClickListener(v -> {
                if (mButtonsListener == null || !mButtonsListener.onRewindClicked()) {
                    internalListener.onRewindClicked();
                }
            });
        }
        if (mFastForwardButton != null) {
            mFastForwardButton.setOnClickListener(v -> {
                if (mButtonsListener == null || !mButtonsListener.onFastForwardClicked()) {
                    internalListener.onFastForwardClicked();
                }
            });
        }
    }

    /**
     * The subclass runs the show or hide animation and should keep isVisible in step.
     */
    protected abstract void animateVisibility(boolean toVisible);

    protected abstract void updateTextContainerVisibility();

    public abstract void setPosition(long position);

    public abstract void setDuration(long duration);

    /**
     * VideoView's progress poll calls this every 500 ms while playing, and once with position
     * equal to duration when playback ends.
     */
    public abstract void updateProgress(long position, long duration, int bufferPercent);

    /**
     * VideoView calls this with true from setVideoURI; finishLoading follows when the media is
     * prepared.
     */
    public abstract void showLoading(boolean mayShowThumbnail);

    public abstract void finishLoading();

    public abstract void showPlayTipBtn(UserSectionState state);

    public void setTitle(@Nullable CharSequence title) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        // This is called even when there is no title view, so the subclass can still hide an empty
        // text container.
        updateTextContainerVisibility();
    }

    public void setButtonListener(@Nullable VideoControlsButtonListener listener) {
        mButtonsListener = listener;
    }

    public void setVisibilityListener(@Nullable VideoControlsVisibilityListener listener) {
        mVisibilityListener = listener;
    }

    /** Called by the VideoView these controls are set on (null when they are taken off). */
    void setVideoView(@Nullable VideoView videoView) {
        mVideoView = videoView;
    }

    /** Shows the controls; while playing they hide again after DEFAULT_CONTROL_HIDE_DELAY. */
    public void show() {
        // A pending delayed hide is dropped first, so an earlier hideDelayed cannot hide the
        // controls that were just shown.
        mContainerVisibilityHandler.removeCallbacksAndMessages(null);
        // This stops a hide animation that is still running before the show animation starts.
        clearAnimation();
        animateVisibility(true);
        // While paused, the controls stay up until they are hidden explicitly.
        if (mVideoView != null && mVideoView.isPlaying()) {
            hideDelayed(DEFAULT_CONTROL_HIDE_DELAY);
        }
    }

    public void hide() {
        // Cancels any pending delayed hide; this hide happens now.
        mContainerVisibilityHandler.removeCallbacksAndMessages(null);
        animateVisibility(false);
    }

    public void hideDelayed(long delay) {
        // Each call restarts the wait: with a 2000 ms delay, calls at 0 ms and 1500 ms hide the
        // controls at 3500 ms.
        mContainerVisibilityHandler.removeCallbacksAndMessages(null);
        mContainerVisibilityHandler.postDelayed(() -> animateVisibility(false), delay);
    }

    public boolean isVisible() {
        return isVisible;
    }

    /** The play/pause button shows pause (selected) while playing and play otherwise. */
    protected void updatePlaybackState(boolean isPlaying) {
        if (mPlayPauseButton != null) {
            mPlayPauseButton.setSelected(isPlaying);
        }
        // Playing starts the hide timer; pausing shows the controls, and show() starts no timer
        // because the player has already stopped playing.
        if (isPlaying) {
            hideDelayed(DEFAULT_CONTROL_HIDE_DELAY);
        } else {
            show();
        }
    }

    protected boolean isTextContainerEmpty() {
        // Only the title counts here, and a missing title view counts as empty.
        return mTitleTextView == null || TextUtils.isEmpty(mTitleTextView.getText());
    }

    protected void onVisibilityChanged() {
        // The visibility listener is optional; without one, changes are not reported.
        if (mVisibilityListener == null) {
            return;
        }
        if (isVisible) {
            mVisibilityListener.onControlsShown();
        } else {
            mVisibilityListener.onControlsHidden();
        }
    }

    /**
     * The defaults behind the buttons and the seek bar: seeking pauses the player and, when the
     * drag ends, seeks and plays on.
     */
    protected class InternalListener implements VideoControlsSeekListener, VideoControlsButtonListener {
        /**
         * Records that onSeekStarted paused playback, so onSeekEnded resumes only in that case; a
         * video paused before the drag stays paused.
         */
        private boolean pausedForSeek = false;

        @Override
        public boolean onPlayPauseClicked() {
            if (mVideoView == null) {
                return false;
            }
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            } else {
                mVideoView.start();
            }
            // Returning true reports the click as handled.
            return true;
        }

        @Override
        public boolean onPreviousClicked() {
            return false;
        }

        @Override
        public boolean onNextClicked() {
            return false;
        }

        @Override
        public boolean onRewindClicked() {
            if (mVideoView == null) {
                return false;
            }
            // For example, at 10 s this seeks to max(0, -5 s), which is 0; at 40 s it seeks to 25
            // s.
            mVideoView.seekTo(Math.max(0, mVideoView.getCurrentPosition() - SEEK_STEP_MS));
            return true;
        }

        @Override
        public boolean onFastForwardClicked() {
            if (mVideoView == null) {
                return false;
            }
            // The target is clamped to the duration: at 50 s of a 60 s video this seeks to 60 s,
            // not 65 s.
            mVideoView.seekTo(Math.min(mVideoView.getDuration(), mVideoView.getCurrentPosition() + SEEK_STEP_MS));
            return true;
        }

        @Override
        public boolean onExitClicked() {
            // There is no default for exit or start-play; these act only through the button
            // listener.
            return false;
        }

        @Override
        public boolean onStartPlayClicked() {
            return false;
        }

        @Override
        public boolean onSeekStarted() {
            if (mVideoView == null) {
                return false;
            }
            if (mVideoView.isPlaying()) {
                pausedForSeek = true;
                mVideoView.pause();
            }
            // The player is paused by this point, so show() starts no hide timer and the controls
            // stay up for the whole drag.
            show();
            return true;
        }

        @Override
        public boolean onSeekEnded(long position) {
            if (mVideoView == null) {
                return false;
            }
            // The seek comes before start, so playback resumes at the new position.
            mVideoView.seekTo(position);
            if (pausedForSeek) {
                pausedForSeek = false;
                mVideoView.start();
            }
            return true;
        }
    }
}
