/*
 * Landscape player controls layered over a base VideoControls class: a layout is inflated, its
 * views are bound in retrieveViews, and click and seek listeners are wired in registerListeners.
 * Playback callbacks feed setDuration, setPosition and updateProgress, which drive the seek bar
 * and time labels unless the user is dragging. Three overlays (start play, need buy, no network)
 * are chosen by showPlayTipBtn, and while any of them is visible animateVisibility leaves the
 * controls alone. A lock flag keeps the top and bottom bars hidden. A slide-in menu hosts the
 * speed fragment and, while open, takes over the next visibility toggle.
 */
package com.a10155.study.playercomponent.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.a10155.study.playercomponent.R;
import com.a10155.study.playercomponent.mediaplayer.ui.animation.BottomViewHideShowAnimation;
import com.a10155.study.playercomponent.mediaplayer.ui.animation.LeftViewHideShowAnimation;
import com.a10155.study.playercomponent.mediaplayer.ui.animation.RightViewHideShowAnimation;
import com.a10155.study.playercomponent.mediaplayer.ui.animation.TopViewHideShowAnimation;
import com.a10155.study.playercomponent.mediaplayer.ui.widget.VideoControls;
import com.a10155.study.playercomponent.mediaplayer.util.TimeFormatUtil;
import com.a10155.study.playercomponent.videoplayer.cast.search.SearchCastDeviceDialogFactory;
import com.a10155.study.playercomponent.videoplayer.speedsettings.SpeedSettingsFragment;
import com.a10155.study.playercomponent.videoplayer.typeenum.UserSectionState;

/**
 * Views not declared here are inherited fields assigned in retrieveViews, so every listener and
 * update method depends on that binding having happened first.
 */
public class VideoControlsMobileLandscape extends VideoControls {

    private ImageButton mBackImgBtn;
    private ImageButton mShareImgBtn;
    private ImageButton mCastImgBtn;
    private SeekBar mSeekBar;

    private ViewGroup mSlideMenuContainer;
    private ImageButton mLockOperationImgBtn;

    private TextView mResolutionSwitchTextView;
    private TextView mSpeedSwitchTextView;

    private SpeedSettingsFragment mSpeedSettingsFragment;

    /**
     * True from touch start to touch end on the seek bar; updateProgress checks it so playback
     * ticks do not move the thumb or time label under the user's finger.
     */
    private boolean isUserInteracting;

    private ViewGroup mStartPlayLayout;
    private ImageView mStartPlayBtn;
    private TextView mPlayHintTv1;
    private TextView mPlayHintTv2;
    private ViewGroup mNeedBuyLayout;
    private TextView mNeedBuyBtn;
    private ViewGroup mNoNetworkLayout;
    private TextView mRetryBtn;

    /**
     * When true, the top and bottom bars stay hidden and animateVisibility only slides the lock
     * button in and out.
     */
    private boolean isLocking;
    private boolean isLockVisiable;


    public VideoControlsMobileLandscape(Context context) {
        super(context);
    }

    public VideoControlsMobileLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoControlsMobileLandscape(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoControlsMobileLandscape(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.player_controls_mobile_landscape;
    }

    @Override
    protected void retrieveViews(){

        // The IDs must exist in player_controls_mobile_landscape, or the later listener setup will
        // dereference null.
        mBackImgBtn = findViewById(R.id.player_controls_back);
        mTitleTextView = findViewById(R.id.player_controls_title);
        mShareImgBtn = findViewById(R.id.player_controls_share);
        mCastImgBtn = findViewById(R.id.player_controls_cast_entry);

        mTextContainer = findViewById(R.id.player_controls_text_container);
        mRewindButton = findViewById(R.id.player_controls_rewind);
        mSeekBar = findViewById(R.id.player_controls_video_seek);
        mFastForwardButton = findViewById(R.id.player_controls_fast_forward);
        mPlayPauseButton = findViewById(R.id.player_controls_play_pause_btn);
        mCurrentTimeTextView = findViewById(R.id.player_controls_current_time);
        mEndTimeTextView = findViewById(R.id.player_controls_end_time);
        mSpeedSwitchTextView = findViewById(R.id.player_controls_speed_switch);
        mResolutionSwitchTextView = findViewById(R.id.player_controls_resolution_switch);

        mControlsContainer = findViewById(R.id.player_controls_interactive_container);
        mLoadingProgressBar = findViewById(R.id.player_controls_video_loading);
        mSlideMenuContainer = findViewById(R.id.player_controls_slide_menu);

        mLockOperationImgBtn = findViewById(R.id.player_controls_left_lock);
        // Sets the icon from isLocking, so binding the views again while locked still shows the
        // locked icon.
        if(isLocking){
            mLockOperationImgBtn.setBackgroundResource(R.drawable.ico_lock);
        }else{
            mLockOperationImgBtn.setBackgroundResource(R.drawable.ico_unlock);
        }


        mStartPlayLayout= findViewById(R.id.player_controls_start_play_layout);
        mStartPlayBtn= findViewById(R.id.iv_start_play);
        mPlayHintTv1= findViewById(R.id.player_controls_hint_tv_1);
        mPlayHintTv2= findViewById(R.id.player_controls_hint_tv_2);


        mNeedBuyLayout= findViewById(R.id.player_controls_buy_course_layout);
        mNeedBuyBtn= findViewById(R.id.player_controls_buy_course_btn);

        mNoNetworkLayout= findViewById(R.id.player_controls_no_network_layout);
        mRetryBtn= findViewById(R.id.player_controls_retry_btn);



        // A fresh fragment is created on each binding; the speed button later replaces the slide
        // menu content with this instance.
        mSpeedSettingsFragment = new SpeedSettingsFragment();
    }

    @Override
    protected void registerListeners(){
        super.registerListeners();

        mSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());
        // Seeks 15000 ms from the current position, e.g. at 40000 ms rewind targets 25000 and fast
        // forward targets 55000.
        mRewindButton.setOnClickListener(v -> mVideoView.seekTo((int) mVideoView.getCurrentPosition() - 15000));
        mFastForwardButton.setOnClickListener(v -> mVideoView.seekTo((int) mVideoView.getCurrentPosition() + 15000));

        // Casts mContext to Activity, so these controls must be hosted directly by an Activity;
        // requesting sensor portrait is how "back" leaves landscape.
        mBackImgBtn.setOnClickListener(v -> ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT));
        // Sharing and resolution switching only show a fixed toast.
        mShareImgBtn.setOnClickListener(v -> Toast.makeText(mContext,"正在努力开发中", Toast.LENGTH_SHORT).show());

        mResolutionSwitchTextView.setOnClickListener(v -> Toast.makeText(mContext,"正在努力开发中", Toast.LENGTH_SHORT).show());
        mSpeedSwitchTextView.setOnClickListener(v -> {
            // Acts only when the menu is closed, so a second tap while it is open does nothing.
            if(mSlideMenuContainer.getVisibility() == GONE){
                // The top bar, bottom bar and lock button slide out over 300 ms before the menu
                // slides in from the right.
                mTextContainer.startAnimation(new TopViewHideShowAnimation(mTextContainer, false, 300));
                mControlsContainer.startAnimation(new BottomViewHideShowAnimation(mControlsContainer, false, 300));
                mLockOperationImgBtn.startAnimation(new LeftViewHideShowAnimation(mLockOperationImgBtn, false, 300));
                // Requires mContext to be a FragmentActivity; the transaction swaps the speed
                // fragment into the slide menu container.
                FragmentManager fm=((FragmentActivity)mContext).getSupportFragmentManager();
                FragmentTransaction transaction=fm.beginTransaction();
                transaction.replace(R.id.player_controls_slide_menu, mSpeedSettingsFragment);
                transaction.commit();
                mSlideMenuContainer.startAnimation(new RightViewHideShowAnimation(mSlideMenuContainer, true, 300));
                // Drops pending messages on the visibility handler and clears this view's
                // animation, so a pending auto-hide cannot run while the menu is open.
                mContainerVisibilityHandler.removeCallbacksAndMessages(null);
                clearAnimation();
            }
        });

        mLockOperationImgBtn.setOnClickListener(v -> {
            // Unlocking slides both bars back in and locking slides them out; the flag flips only
            // after the animations are started.
            if(isLocking){
                mLockOperationImgBtn.setBackgroundResource(R.drawable.ico_unlock);
                mTextContainer.startAnimation(new TopViewHideShowAnimation(mTextContainer, true, 300));
                mControlsContainer.startAnimation(new BottomViewHideShowAnimation(mControlsContainer, true, 300));
            }else{
                mLockOperationImgBtn.setBackgroundResource(R.drawable.ico_lock);
                mTextContainer.startAnimation(new TopViewHideShowAnimation(mTextContainer, false, 300));
                mControlsContainer.startAnimation(new BottomViewHideShowAnimation(mControlsContainer, false, 300));
            }
            isLocking = !isLocking;
        });

        // The start, buy and retry buttons all report the same onStartPlayClicked event and then
        // hide only their own overlay.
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

        mCastImgBtn.setOnClickListener(v -> {
            // Shows the landscape cast device dialog under the tag "cast_device" through the
            // activity's support fragment manager.
            SearchCastDeviceDialogFactory.Companion.newLandscapeDialog().show(((FragmentActivity)mContext).getSupportFragmentManager(),"cast_device");
        });
    }


    @Override
    protected void animateVisibility(boolean toVisible) {
        // Nothing happens when the requested state already matches.
        if (isVisible == toVisible) {
            return;
        }

        // Any visible overlay blocks the toggle entirely, and isVisible is left unchanged.
        if(mNeedBuyLayout.getVisibility() == VISIBLE){
            return ;
        }

        if(mStartPlayLayout.getVisibility() == VISIBLE){
            return ;
        }
        if(mNoNetworkLayout.getVisibility() == VISIBLE){
            return ;
        }

        // If the slide menu (speed settings) is shown, only hide it
        if(mSlideMenuContainer.getVisibility() == VISIBLE){
            // The menu is always slid out here, even when toVisible is true, yet isVisible still
            // records the requested value.
            mSlideMenuContainer.startAnimation(new RightViewHideShowAnimation(mSlideMenuContainer, false, 300));
            isVisible = toVisible;
            onVisibilityChanged();
            return;
        }

        // The lock button follows every toggle, so a locked screen can still be unlocked.
        mLockOperationImgBtn.startAnimation(new LeftViewHideShowAnimation(mLockOperationImgBtn, toVisible, 300));

        if(!isLocking) {

            // The top bar is skipped only when empty text containers should be hidden and this one
            // is empty.
            if (!hideEmptyTextContainer || !isTextContainerEmpty()) {
                mTextContainer.startAnimation(new TopViewHideShowAnimation(mTextContainer, toVisible, 300));
            }

            // During loading the bottom bar is not animated; showLoading and finishLoading control
            // it directly.
            if (!isLoading) {
                mControlsContainer.startAnimation(new BottomViewHideShowAnimation(mControlsContainer, toVisible, 300));
            }
        }


        isVisible = toVisible;
        onVisibilityChanged();
    }

    @Override
    protected void updateTextContainerVisibility() {
        // Runs only while the controls are shown; a hidden state is left for animateVisibility to
        // handle.
        if (!isVisible) return;

        final boolean empty = isTextContainerEmpty();
        // Hides the container when it became empty and shows it when it gained text or hiding is
        // disabled. The running animation is cleared first so the new one replaces it.
        if (hideEmptyTextContainer && empty && mTextContainer.getVisibility() == VISIBLE) {
            mTextContainer.clearAnimation();
            mTextContainer.startAnimation(new TopViewHideShowAnimation(mTextContainer, false, 300));
        } else if ((!hideEmptyTextContainer || !empty) && mTextContainer.getVisibility() != VISIBLE) {
            mTextContainer.clearAnimation();
            mTextContainer.startAnimation(new TopViewHideShowAnimation(mTextContainer, true, 300));
        }
    }

    @Override
    public void showLoading(boolean mayShowThumbnail) {
        // Repeated calls are ignored until finishLoading resets isLoading.
        if (isLoading) {
            return;
        }
        isLoading = true;
        mLoadingProgressBar.setVisibility(VISIBLE);
        // With a thumbnail allowed, the whole bottom bar is hidden; otherwise it stays but
        // play/pause is disabled.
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
        // Reverses both branches of showLoading regardless of which was taken, then updates the
        // play/pause state from the video view, treating a null view as paused.
        isLoading = false;
        mLoadingProgressBar.setVisibility(GONE);
        mControlsContainer.setVisibility(VISIBLE);
        mPlayPauseButton.setEnabled(true);
        updatePlaybackState(mVideoView != null && mVideoView.isPlaying());
    }



    @Override
    public void setDuration(long duration) {
        // Only changes the label and range when the duration differs from the current max, e.g.
        // 90000 ms sets max 90000 once and later calls with 90000 do nothing.
        if (duration != mSeekBar.getMax()) {
            mEndTimeTextView.setText(TimeFormatUtil.formatMs(duration));
            mSeekBar.setMax((int) duration);
        }
    }

    @Override
    public void setPosition(long position) {
        // Setting progress here fires onProgressChanged with fromUser false, which the seek
        // listener ignores.
        mCurrentTimeTextView.setText(TimeFormatUtil.formatMs(position));
        mSeekBar.setProgress((int) position);
    }


    @Override
    public void updateProgress(long position, long duration, int bufferPercent) {
        // Skipped entirely while the user is dragging.
        if (!isUserInteracting) {
            mCurrentTimeTextView.setText(TimeFormatUtil.formatMs(position));
            mEndTimeTextView.setText(TimeFormatUtil.formatMs(duration));
            mSeekBar.setMax((int) duration);
            // The buffered mark is bufferPercent plus 2, scaled to the max: 50 percent of 60000
            // gives 52/100 × 60000 = 31200, while 99 percent gives 61200, which the next line
            // clamps to 60000.
            int percent= (int) ((bufferPercent+2) / 100.0f * mSeekBar.getMax());
            percent=percent>mSeekBar.getMax() ? mSeekBar.getMax():percent;
            mSeekBar.setSecondaryProgress(percent);
            // Progress is set after the max so the position is kept within the new range.
            mSeekBar.setProgress((int) position);
        }
    }

    @Override
    public void showPlayTipBtn(UserSectionState state) {
        // Each case leaves at most one overlay visible; the three start-play states differ only in
        // the first hint line.
        switch (state) {
            case SECTION_FREE:
                mStartPlayLayout.setVisibility(VISIBLE);
                mNeedBuyLayout.setVisibility(GONE);
                mNoNetworkLayout.setVisibility(GONE);
                mPlayHintTv1.setText("立即试看");
                mPlayHintTv2.setText("联通免流播放");
                break;
            // The need-buy and no-network cases do not touch the hint texts, so the earlier text
            // remains in the hidden start layout.
            case SECTION_NEED_BUY:
                mNeedBuyLayout.setVisibility(VISIBLE);
                mStartPlayLayout.setVisibility(GONE);
                mNoNetworkLayout.setVisibility(GONE);
                break;
            case SECTION_FIRST_STUDY:
                mStartPlayLayout.setVisibility(VISIBLE);
                mNeedBuyLayout.setVisibility(GONE);
                mNoNetworkLayout.setVisibility(GONE);
                mPlayHintTv1.setText("立即观看");
                mPlayHintTv2.setText("联通免流播放");
                break;
            case SECTION_CONTINUE_STUDY:
                mStartPlayLayout.setVisibility(VISIBLE);
                mNeedBuyLayout.setVisibility(GONE);
                mNoNetworkLayout.setVisibility(GONE);
                mPlayHintTv1.setText("继续观看");
                mPlayHintTv2.setText("联通免流播放");
                break;
            case SECTION_NONE:
                mStartPlayLayout.setVisibility(GONE);
                mNeedBuyLayout.setVisibility(GONE);
                mNoNetworkLayout.setVisibility(GONE);
                break;
            case SECTION_NO_NETWORK:
                mStartPlayLayout.setVisibility(GONE);
                mNeedBuyLayout.setVisibility(GONE);
                mNoNetworkLayout.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * seekToTime starts at the thumb's position when a touch begins, follows user drags and is
     * passed on when the drag ends. An external
     * mSeekListener gets first chance at each event, and internalListener handles it when there is
     * none or it returns false.
     */
    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Position in milliseconds that onStopTrackingTouch passes on as the seek target.
         */
        int seekToTime;
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // Programmatic updates from setPosition and updateProgress arrive with fromUser false
            // and must not change the seek target.
            if (!fromUser) {
                return;
            }
            seekToTime = progress;
            if (mCurrentTimeTextView != null) {
                // The label is refreshed during the drag because updateProgress is paused while
                // isUserInteracting is true.
                mCurrentTimeTextView.setText(TimeFormatUtil.formatMs(seekToTime));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            isUserInteracting = true;
            // Starting from the thumb's position means a tap without a drag seeks to where the
            // thumb already was.
            seekToTime = bar.getProgress();
            if (mSeekListener == null || !mSeekListener.onSeekStarted()) {
                internalListener.onSeekStarted();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // The flag is cleared before the seek is dispatched, so the next updateProgress tick
            // can move the thumb again.
            isUserInteracting = false;
            if (mSeekListener == null || !mSeekListener.onSeekEnded(seekToTime)) {
                internalListener.onSeekEnded(seekToTime);
            }
        }
    }



}
