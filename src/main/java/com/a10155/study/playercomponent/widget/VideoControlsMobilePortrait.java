/*
 * Portrait player controls built on VideoControls. retrieveViews binds the layout's views to
 * inherited fields and to this class's seek bar and overlays, registerListeners wires them, and
 * the base class then drives the overrides below with loading, duration, position and progress
 * updates. The isLoading and isVisible flags shared with the base class decide which containers
 * animate. The start, buy and no-network overlays are kept to one at a time by showPlayTipBtn, and
 * any visible one blocks the show/hide animation. A seek-bar drag sets isUserInteracting so
 * playback progress stops moving the bar until the finger lifts.
 */
package com.a10155.study.playercomponent.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.a10155.study.playercomponent.R;
import com.a10155.study.playercomponent.mediaplayer.ui.animation.BottomViewHideShowAnimation;
import com.a10155.study.playercomponent.mediaplayer.ui.animation.TopViewHideShowAnimation;
import com.a10155.study.playercomponent.mediaplayer.ui.widget.VideoControls;
import com.a10155.study.playercomponent.mediaplayer.util.TimeFormatUtil;
import com.a10155.study.playercomponent.videoplayer.typeenum.UserSectionState;

/**
 * Video controls in portrait: title, play/pause, times, seek bar and the full-screen button, which
 * turns the Activity to landscape (the landscape controls take over there). The start, buy and
 * no-network overlays work as in the landscape controls.
 */
public class VideoControlsMobilePortrait extends VideoControls {

    private SeekBar mSeekBar;
    private ImageButton mFullScreenBtn;
    /**
     * True from the start to the end of a seek-bar drag; while set, updateProgress leaves the bar
     * and time texts alone so playback does not pull the thumb away from the finger.
     */
    private boolean isUserInteracting;

    /**
     * These overlays, with their buttons and hint texts, are shown by showPlayTipBtn and each is
     * hidden by its own button.
     */
    private ViewGroup mStartPlayLayout;
    private ImageView mStartPlayBtn;
    private TextView mPlayHintTv1;
    private TextView mPlayHintTv2;
    private ViewGroup mNeedBuyLayout;
    private TextView mNeedBuyBtn;
    private ViewGroup mNoNetworkLayout;
    private TextView mRetryBtn;

    public VideoControlsMobilePortrait(Context context) {
        super(context);
    }

    public VideoControlsMobilePortrait(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.player_controls_mobile_portrait;
    }

    @Override
    protected void retrieveViews() {
        // The fields before the blank line are inherited from VideoControls; each id must exist in
        // player_controls_mobile_portrait, since findViewById gives null otherwise.
        mTextContainer = findViewById(R.id.player_controls_text_container);
        mTitleTextView = findViewById(R.id.player_controls_title);
        mControlsContainer = findViewById(R.id.player_controls_interactive_container);
        mPlayPauseButton = findViewById(R.id.player_controls_play_pause_btn);
        mCurrentTimeTextView = findViewById(R.id.player_controls_current_time);
        mEndTimeTextView = findViewById(R.id.player_controls_end_time);
        mSeekBar = findViewById(R.id.player_controls_video_seek);
        mFullScreenBtn = findViewById(R.id.player_controls_full_screen);
        mLoadingProgressBar = findViewById(R.id.player_controls_video_loading);

        mStartPlayLayout = findViewById(R.id.player_controls_start_play_layout);
        mStartPlayBtn = findViewById(R.id.iv_start_play);
        mPlayHintTv1 = findViewById(R.id.player_controls_hint_tv_1);
        mPlayHintTv2 = findViewById(R.id.player_controls_hint_tv_2);
        mNeedBuyLayout = findViewById(R.id.player_controls_buy_course_layout);
        mNeedBuyBtn = findViewById(R.id.player_controls_buy_course_btn);
        mNoNetworkLayout = findViewById(R.id.player_controls_no_network_layout);
        mRetryBtn = findViewById(R.id.player_controls_retry_btn);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());
        // mContext must be an Activity or the cast throws; the click only requests sensor
        // landscape orientation.
        mFullScreenBtn.setOnClickListener(v -> ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE));

        // All three overlay buttons report the same onStartPlayClicked callback and then hide only
        // their own overlay, so animateVisibility is no longer blocked once none is visible.
        mStartPlayBtn.setOnClickListener(v -> {
            mButtonsListener.onStartPlayClicked();
            mStartPlayLayout.setVisibility(GONE);
        });
        mNeedBuyBtn.setOnClickListener(v -> {
            mButtonsListener.onStartPlayClicked();
            mNeedBuyLayout.setVisibility(GONE);
        });
        mRetryBtn.setOnClickListener(v -> {
            mButtonsListener.onStartPlayClicked();
            mNoNetworkLayout.setVisibility(GONE);
        });
    }

    /** Ignored while an overlay is up, as in the landscape controls. */
    @Override
    protected void animateVisibility(boolean toVisible) {
        // An unchanged state returns early, so a repeated show or hide neither restarts the
        // animation nor calls onVisibilityChanged again.
        if (isVisible == toVisible) {
            return;
        }
        // While an overlay is up, isVisible stays as it was, so the next call after the overlay
        // closes still sees a change to make.
        if (mNeedBuyLayout.getVisibility() == VISIBLE || mStartPlayLayout.getVisibility() == VISIBLE
                || mNoNetworkLayout.getVisibility() == VISIBLE) {
            return;
        }
        if (!hideEmptyTextContainer || !isTextContainerEmpty()) {
            mTextContainer.startAnimation(new TopViewHideShowAnimation(mTextContainer, toVisible, 300));
        }
        // During loading the controls container is left alone, since showLoading may have set it
        // GONE and finishLoading restores it.
        if (!isLoading) {
            mControlsContainer.startAnimation(new BottomViewHideShowAnimation(mControlsContainer, toVisible, 300));
        }
        isVisible = toVisible;
        onVisibilityChanged();
    }

    @Override
    protected void updateTextContainerVisibility() {
        // Acts only while the controls are shown; a hidden title row is handled by the next
        // animateVisibility.
        if (!isVisible) return;
        final boolean empty = isTextContainerEmpty();
        if (hideEmptyTextContainer && empty && mTextContainer.getVisibility() == VISIBLE) {
            // Stops any running title animation before starting the opposite one.
            mTextContainer.clearAnimation();
            mTextContainer.startAnimation(new TopViewHideShowAnimation(mTextContainer, false, 300));
        } else if ((!hideEmptyTextContainer || !empty) && mTextContainer.getVisibility() != VISIBLE) {
            mTextContainer.clearAnimation();
            mTextContainer.startAnimation(new TopViewHideShowAnimation(mTextContainer, true, 300));
        }
    }

    @Override
    public void showLoading(boolean mayShowThumbnail) {
        // Repeated calls are ignored, so each loading phase changes the controls once and
        // finishLoading has one state to undo.
        if (isLoading) {
            return;
        }
        isLoading = true;
        mLoadingProgressBar.setVisibility(VISIBLE);
        // With a thumbnail possible the whole bottom container is hidden; otherwise it stays and
        // only play/pause is disabled.
        if (mayShowThumbnail) {
            mControlsContainer.setVisibility(GONE);
        } else {
            mPlayPauseButton.setEnabled(false);
        }
        show();
    }

    @Override
    public void finishLoading() {
        if (!isLoading) {
            return;
        }
        isLoading = false;
        mLoadingProgressBar.setVisibility(GONE);
        mControlsContainer.setVisibility(VISIBLE);
        mPlayPauseButton.setEnabled(true);
        // The play/pause state is taken from the player, and treated as paused when there is no
        // video view.
        updatePlaybackState(mVideoView != null && mVideoView.isPlaying());
    }

    @Override
    public void setDuration(long duration) {
        // Comparing with the bar's max skips redundant updates; the bar's max is an int, so the
        // millisecond duration is narrowed by the cast.
        if (duration != mSeekBar.getMax()) {
            mEndTimeTextView.setText(TimeFormatUtil.formatMs(duration));
            mSeekBar.setMax((int) duration);
        }
    }

    @Override
    public void setPosition(long position) {
        mCurrentTimeTextView.setText(TimeFormatUtil.formatMs(position));
        mSeekBar.setProgress((int) position);
    }

    @Override
    public void updateProgress(long position, long duration, int bufferPercent) {
        if (!isUserInteracting) {
            mCurrentTimeTextView.setText(TimeFormatUtil.formatMs(position));
            mEndTimeTextView.setText(TimeFormatUtil.formatMs(duration));
            mSeekBar.setMax((int) duration);
            // Two percent is added to the buffered share before scaling, and the result is capped
            // at max: with max 200000, 50 gives 52/100 × 200000 = 104000, and 99 gives 202000,
            // capped to 200000.
            int secondary = (int) ((bufferPercent + 2) / 100.0f * mSeekBar.getMax());
            mSeekBar.setSecondaryProgress(Math.min(secondary, mSeekBar.getMax()));
            // Max is set before progress, since SeekBar clamps progress to the current max.
            mSeekBar.setProgress((int) position);
        }
    }

    @Override
    public void showPlayTipBtn(UserSectionState state) {
        if (state == null) {
            return;
        }
        // All overlays are hidden first so at most one is shown; a state not handled by the switch
        // leaves none.
        mStartPlayLayout.setVisibility(GONE);
        mNeedBuyLayout.setVisibility(GONE);
        mNoNetworkLayout.setVisibility(GONE);
        switch (state) {
            // The three playable states share the start overlay and the second hint; only the
            // first hint text differs.
            case SECTION_FREE:
                mStartPlayLayout.setVisibility(VISIBLE);
                mPlayHintTv1.setText("立即试看");
                mPlayHintTv2.setText("联通免流播放");
                break;
            case SECTION_NEED_BUY:
                mNeedBuyLayout.setVisibility(VISIBLE);
                break;
            case SECTION_FIRST_STUDY:
                mStartPlayLayout.setVisibility(VISIBLE);
                mPlayHintTv1.setText("立即观看");
                mPlayHintTv2.setText("联通免流播放");
                break;
            case SECTION_CONTINUE_STUDY:
                mStartPlayLayout.setVisibility(VISIBLE);
                mPlayHintTv1.setText("继续观看");
                mPlayHintTv2.setText("联通免流播放");
                break;
            case SECTION_NO_NETWORK:
                mNoNetworkLayout.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        int seekToTime;

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // Progress set by setPosition or updateProgress is ignored; during a drag only the
            // time text follows the finger, and the seek itself waits for onStopTrackingTouch.
            if (!fromUser) {
                return;
            }
            seekToTime = progress;
            mCurrentTimeTextView.setText(TimeFormatUtil.formatMs(seekToTime));
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            isUserInteracting = true;
            // Seeded with the current progress so a touch that never moves seeks to where the
            // thumb already is.
            seekToTime = bar.getProgress();
            // The outside seek listener gets first say; when it is missing or returns false, the
            // internal listener handles the event, and the same rule applies when the drag ends.
            if (mSeekListener == null || !mSeekListener.onSeekStarted()) {
                internalListener.onSeekStarted();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Cleared before the seek is reported, so progress updates move the bar again at once.
            isUserInteracting = false;
            if (mSeekListener == null || !mSeekListener.onSeekEnded(seekToTime)) {
                internalListener.onSeekEnded(seekToTime);
            }
        }
    }
}
