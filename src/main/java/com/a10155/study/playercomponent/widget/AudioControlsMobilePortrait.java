/*
 * Portrait audio controls built on VideoControls: transport buttons, a seek bar with time labels,
 * a round album image and three overlay layouts for starting play, buying the course and retrying
 * without network. retrieveViews binds the layout's views, including fields inherited from
 * VideoControls, and registerListeners wires them after the parent's own listeners; button clicks
 * go to mButtonsListener and seek gestures to mSeekListener or internalListener. Progress updates
 * from playback move the bar and labels unless a drag is in progress, and showPlayTipBtn picks
 * which overlay and cover image are shown for a UserSectionState.
 */
package com.a10155.study.playercomponent.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.a10155.study.playercomponent.R;
import com.a10155.study.playercomponent.mediaplayer.ui.widget.VideoControls;
import com.a10155.study.playercomponent.mediaplayer.util.TimeFormatUtil;
import com.a10155.study.playercomponent.videoplayer.typeenum.UserSectionState;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class AudioControlsMobilePortrait extends VideoControls {

    private SeekBar mSeekBar;
    private CircleImageView mAlbumCircleImgView;
    /**
     * URL of the album art stored by setAlbumImage and reused by showCover for the full cover
     * image.
     */
    private String mCoverImgUrl;

    /**
     * True while the user drags the seek bar; updateProgress skips its updates then so playback
     * ticks do not move the thumb under the finger.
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
    private ImageView mCoverImgView;

    public AudioControlsMobilePortrait(Context context) {
        super(context);
    }

    public AudioControlsMobilePortrait(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioControlsMobilePortrait(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AudioControlsMobilePortrait(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.player_audio_controls_mobile_protrait;
    }


    @Override protected void retrieveViews() {
        // These controls are fields of VideoControls; the listeners registered below use them, so
        // this lookup has to happen first.
        mPlayPauseButton = (ImageButton) findViewById(R.id.img_btn_audio_player_play_or_pause);
        mPreviousButton = (ImageButton) findViewById(R.id.img_btn_audio_player_pre);
        mNextButton = (ImageButton) findViewById(R.id.img_btn_audio_player_next);
        mRewindButton = (ImageButton) findViewById(R.id.img_btn_audio_player_rewind);
        mFastForwardButton = (ImageButton) findViewById(R.id.img_btn_audio_player_fast_forward);
        mCurrentTimeTextView = (TextView) findViewById(R.id.player_controls_current_time);
        mEndTimeTextView = (TextView) findViewById(R.id.player_controls_end_time);
        mSeekBar = (SeekBar) findViewById(R.id.player_controls_video_seek);
        mAlbumCircleImgView = (CircleImageView) findViewById(R.id.civ_course_album_bg);

        mLoadingProgressBar = (ProgressBar) findViewById(R.id.player_controls_video_loading);

        mStartPlayLayout = (ViewGroup) findViewById(R.id.player_controls_start_play_layout);
        mStartPlayBtn = (ImageView) findViewById(R.id.iv_start_play);
        mPlayHintTv1 = (TextView) findViewById(R.id.player_controls_hint_tv_1);
        mPlayHintTv2 = (TextView) findViewById(R.id.player_controls_hint_tv_2);

        mNeedBuyLayout = (ViewGroup) findViewById(R.id.player_controls_buy_course_layout);
        mNeedBuyBtn = (TextView) findViewById(R.id.player_controls_buy_course_btn);

        mNoNetworkLayout = (ViewGroup) findViewById(R.id.player_controls_no_network_layout);
        mRetryBtn = (TextView) findViewById(R.id.player_controls_retry_btn);

        mCoverImgView = (ImageView) findViewById(R.id.player_controls_cover_img);
    }

    @Override protected void registerListeners() {
        super.registerListeners();
        mPreviousButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                mButtonsListener.onPreviousClicked();
            }
        });
        mNextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                mButtonsListener.onNextClicked();
            }
        });
        mRewindButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Steps back 15000 from the current position, 15 seconds in the millisecond units
                // the time labels are formatted in.
                mVideoView.seekTo((int) mVideoView.getCurrentPosition() - 15000);
            }
        });

        mFastForwardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Same step forward.
                mVideoView.seekTo((int) mVideoView.getCurrentPosition() + 15000);
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());

        // All three overlay buttons call onStartPlayClicked and then hide their own overlay; the
        // listener decides what starting means in each state.
        mStartPlayBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mButtonsListener.onStartPlayClicked();
                mStartPlayLayout.setVisibility(GONE);
            }
        });

        mNeedBuyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mButtonsListener.onStartPlayClicked();
                mNeedBuyLayout.setVisibility(GONE);
            }
        });
        
        mRetryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mButtonsListener.onStartPlayClicked();
                mNoNetworkLayout.setVisibility(GONE);
            }
        });
    }

    /**
     * Mirrors drags into the time label and hands seek start and end to the external seek
     * listener, falling back to internalListener when none is set or when it returns false.
     */
    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Last progress the user dragged to, sent on touch release. On release it is taken from
         * the bar's current progress, so a touch that ends without moving keeps the position.
         */
        int seekToTime;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
            // Progress set by code, such as from updateProgress or setPosition, is ignored so only
            // drags rewrite the label.
            if (!isFromUser) {
                return;
            }

            seekToTime = progress;

            if (mCurrentTimeTextView != null) {
                mCurrentTimeTextView.setText(TimeFormatUtil.formatMs(seekToTime));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isUserInteracting = true;

            // Notify the listeners that the seeking is started
            if (mSeekListener != null) {
                // A false return means the external listener did not handle the event, so the
                // internal one does.
                if (!mSeekListener.onSeekStarted()) {
                    internalListener.onSeekStarted();
                }
            } else {
                internalListener.onSeekStarted();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isUserInteracting = false;
            seekToTime = seekBar.getProgress();

            // Notify the listeners that the seeking has ended
            if (mSeekListener != null) {
                if (!mSeekListener.onSeekEnded(seekToTime)) {
                    internalListener.onSeekEnded(seekToTime);
                }
            } else {
                internalListener.onSeekEnded(seekToTime);
            }
        }
    }

    @Override
    public void setPosition(long position) {
        // Sets label and bar directly, without the drag check updateProgress applies.
        mCurrentTimeTextView.setText(TimeFormatUtil.formatMs(position));
        mSeekBar.setProgress((int) position);
    }

    /**
     * 更新进度条、缓冲进度和时间
     */
    @Override
    public void updateProgress(long time, long duration, int percent) {
        if (!isUserInteracting) {
            mCurrentTimeTextView.setText(TimeFormatUtil.formatMs(time));
            mEndTimeTextView.setText(TimeFormatUtil.formatMs(duration));
            // The maximum is the duration, so progress and secondary progress are in the same
            // units as time.
            mSeekBar.setMax((int) duration);

            // The buffered mark runs two percent ahead of percent and is capped at the maximum:
            // with duration 200000 and percent 50 it is 200000 × 0.52 = 104000, and percent 99
            // gives 202000, clamped to 200000.
            int offset = (int)(mSeekBar.getMax() * ((percent + 2) / 100.0f) ) ;
            offset = offset > mSeekBar.getMax() ? mSeekBar.getMax() : offset;
            mSeekBar.setSecondaryProgress(offset);

            // Progress is set after the max so the new time is not clipped to an older, smaller
            // maximum.
            mSeekBar.setProgress((int) time);
        }
    }

    @Override
    public void setDuration(long duration) {
        // Only changes label and maximum when the duration differs from the current max, compared
        // as long against int.
        if (duration != mSeekBar.getMax()) {
            mEndTimeTextView.setText(TimeFormatUtil.formatMs(duration));
            mSeekBar.setMax((int) duration);
        }
    }

    @Override
    public void showPlayTipBtn(UserSectionState state) {
        // Each case makes at most one of the three overlays visible; every state but SECTION_NONE
        // also shows the cover image, and unknown states change nothing.
        switch (state) {
            case SECTION_FREE:
                mStartPlayLayout.setVisibility(VISIBLE);
                mNeedBuyLayout.setVisibility(GONE);
                mNoNetworkLayout.setVisibility(GONE);
                // The two hint texts are set for each start-play state; the other states leave
                // them as they were.
                mPlayHintTv1.setText("立即试听");
                mPlayHintTv2.setText("联通免流播放");
                showCover();
                break;

            case SECTION_NEED_BUY:
                mNeedBuyLayout.setVisibility(VISIBLE);
                mStartPlayLayout.setVisibility(GONE);
                mNoNetworkLayout.setVisibility(GONE);
                showCover();
                break;

            case SECTION_FIRST_STUDY:
                mStartPlayLayout.setVisibility(VISIBLE);
                mNeedBuyLayout.setVisibility(GONE);
                mNoNetworkLayout.setVisibility(GONE);
                mPlayHintTv1.setText("立即播放");
                mPlayHintTv2.setText("联通免流播放");
                showCover();
                break;

            case SECTION_CONTINUE_STUDY:
                mStartPlayLayout.setVisibility(VISIBLE);
                mNeedBuyLayout.setVisibility(GONE);
                mNoNetworkLayout.setVisibility(GONE);
                mPlayHintTv1.setText("继续播放");
                mPlayHintTv2.setText("联通免流播放");
                showCover();
                break;

            case SECTION_NONE:
                mStartPlayLayout.setVisibility(GONE);
                mNeedBuyLayout.setVisibility(GONE);
                mNoNetworkLayout.setVisibility(GONE);
                hideCover();
                break;

            case SECTION_NO_NETWORK:
                mStartPlayLayout.setVisibility(GONE);
                mNeedBuyLayout.setVisibility(GONE);
                mNoNetworkLayout.setVisibility(VISIBLE);
                showCover();
                break;

            default:
                break;
        }
    }

    public void setAlbumImage(String albumImgUrl) {
        mCoverImgUrl = albumImgUrl;

        // The URL is kept so later showCover calls load the same image into the larger cover view.
        Glide.with(mContext).load(mCoverImgUrl).into(mAlbumCircleImgView);
    }

    private void showCover() {
        mCoverImgView.setVisibility(VISIBLE);
        // Loads mCoverImgUrl each time it is shown, so the cover reflects the last setAlbumImage
        // call; before any call the field is still null.
        Glide.with(mContext).load(mCoverImgUrl).into(mCoverImgView);
    }

    private void hideCover() {
        mCoverImgView.setVisibility(GONE);
    }

    /**
     * Empty without calling super, so loading calls do nothing in this view.
     */
    @Override
    public void showLoading(boolean isLoading) {
    }

    /**
     * Empty like showLoading.
     */
    @Override
    public void finishLoading() {
    }

    /**
     * Empty: the controls are not animated in or out here.
     */
    @Override
    protected void animateVisibility(final boolean toVisible) {
    }

    @Override
    protected void updateTextContainerVisibility() {
        // Do nothing
    }
}
