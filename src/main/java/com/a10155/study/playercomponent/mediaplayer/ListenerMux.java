/*
 * Receives every callback of one player, through all seven of its listener interfaces, and fans
 * each event out to two receivers. The Notifier given at construction is called first, then an
 * optional listener of the same kind set through a setter. Prepared events go through a Handler,
 * so both receivers run later on that Handler's thread. An early completion is rerouted into the
 * error path, and info and error results come from the optional listener, or false when none is
 * set.
 */
package com.a10155.study.playercomponent.mediaplayer;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.a10155.study.playercomponent.mediaplayer.media.IWoMediaPlayer;
import com.a10155.study.playercomponent.mediaplayer.video.ClearableSurface;

import java.lang.ref.WeakReference;

public class ListenerMux  implements IWoMediaPlayer.OnPreparedListener,
        IWoMediaPlayer.OnBufferingUpdateListener, IWoMediaPlayer.OnCompletionListener, IWoMediaPlayer.OnSeekCompleteListener,
        IWoMediaPlayer.OnInfoListener, IWoMediaPlayer.OnErrorListener,
        IWoMediaPlayer.OnVideoSizeChangedListener {
    private static final long COMPLETED_DURATION_LEEWAY = 1000;


    /**
     * Each optional listener stays null until its setter is called, and a null one is skipped.
     */
    private @Nullable IWoMediaPlayer.OnPreparedListener mPreparedListener;
    private @Nullable IWoMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener;
    private @Nullable IWoMediaPlayer.OnCompletionListener mCompletionListener;
    private @Nullable IWoMediaPlayer.OnSeekCompleteListener mSeekCompleteListener;
    private @Nullable IWoMediaPlayer.OnErrorListener mErrorListener;
    private @Nullable IWoMediaPlayer.OnInfoListener mInfoListener;
    @Nullable
    IWoMediaPlayer.OnVideoSizeChangedListener mVideoSizeChangedListener;

    private boolean mIsPrepared;
    /**
     * The Handler is created with no Looper argument, so it posts to the Looper of the thread that
     * constructs this object; constructing on a thread without a Looper throws.
     */
    private @NonNull Handler mDelayedHandler = new Handler();
    private @NonNull WeakReference<ClearableSurface> clearableSurfaceRef = new WeakReference<ClearableSurface>(null);

    /**
     * Extend this class if you want simple notifications about the player that don't require the
     * power of one of the fully fledged listeners.
     */
    public static abstract class Notifier {
        public void onPrepared() {

        }

        public abstract void onMediaPlaybackEnded();

        public abstract void onPlayerError(IWoMediaPlayer mp, Exception exception);

        public void onSeekComplete() {

        }

        public void onVideoSizeChanged(final int width, final int height, final int unAppliedRotationDegrees, final float pixelWidthHeightRatio) {

        }

        public void onBufferingUpdate(final int percent) {

        }

        public void onPreviewImageStateChanged(boolean isCleared) {

        }

        public abstract boolean shouldNotifyCompletion(final long endThreshold);

    }

    private Notifier mNotifier;


    /**
     * Every callback calls the notifier without a null check, so a null here surfaces as a
     * NullPointerException on the first event.
     */
    public ListenerMux(@NonNull final Notifier notifier) {
        mNotifier = notifier;

    }


    @Override
    public void onPrepared(final IWoMediaPlayer wmp) {

        mIsPrepared = true;
        // Posting defers both calls until the Handler's queue runs, after the player's own
        // callback has returned; the notifier still runs before the prepared listener.
        mDelayedHandler.post(new Runnable() {
            @Override
            public void run() {
                mNotifier.onPrepared();
                if (mPreparedListener != null) {
                    mPreparedListener.onPrepared(wmp);
                }
            }

        });

    }

    @Override
    public void onCompletion(IWoMediaPlayer player) {
        Log.d("tzp", "ListenerMux onCompletion duration = " + player.getDuration() + ", current = " + player.getCurrentPosition());
        // Both values are cut to whole seconds by integer division. A duration of 120500 ms gives
        // 120 and a position of 114900 ms gives 114, so 114 + 5 = 119 < 120 takes the error path;
        // a position of 115000 ms gives 115, and 120 is not below 120, so playback counts as
        // ended.
        int duration = player.getDuration()/1000;
        int current = player.getCurrentPosition()/1000;
        // Completion more than 5 seconds before the end is reported as an error
        if (current + 5 < duration) {
            // An early completion goes to the notifier's error callback and the error listener
            // with code 200 and returns. Neither the notifier's end callback nor the completion
            // listener fires in that case.
            this.onError(player, IWoMediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK, 0);
            return;
        }

        mNotifier.onMediaPlaybackEnded();

        if (mCompletionListener != null) {
            mCompletionListener.onCompletion(player);
        }
    }

    @Override
    public void onBufferingUpdate(IWoMediaPlayer player, int percent) {
        mNotifier.onBufferingUpdate(percent);

        if (mBufferingUpdateListener != null) {
            mBufferingUpdateListener.onBufferingUpdate(player, percent);
        }
    }

    @Override
    public void onSeekComplete(IWoMediaPlayer player) {
        mNotifier.onSeekComplete();

        if (mSeekCompleteListener != null) {
            mSeekCompleteListener.onSeekComplete(player);
        }
    }

    @Override
    public void onVideoSizeChanged(final IWoMediaPlayer player, final int width, final int height, int sarNum, int sarDen) {
        // Rotation is always passed as 0, and the ratio is sarNum over sarDen in float, so 4 and 3
        // give about 1.333; a sarDen of 0 yields Infinity, or NaN when sarNum is also 0, rather
        // than an exception.
        mNotifier.onVideoSizeChanged(width, height, 0, sarNum / (float) sarDen);


        if (mVideoSizeChangedListener != null) {
                mVideoSizeChangedListener.onVideoSizeChanged(player, width, height, sarNum, sarDen);
        }
    }

    @Override
    public boolean onError(IWoMediaPlayer player, int what, int extra) {
        // The notifier gets the codes as an Exception message, such as "what = 200, extra = 0" for
        // an early completion, while the listener's return value is passed back to the caller.
        mNotifier.onPlayerError(player, new Exception("what = " + what + ", extra = " + extra));

        if (mErrorListener != null) {
            return mErrorListener.onError(player, what, extra);
        }
        return false;
    }

    @Override
    public boolean onInfo(IWoMediaPlayer player, int what, int extra) {
        Log.d("tzp", "ListenerMux onInfo what = " + what +", extra = " + extra);
        // Only a what of 10007 reaches the notifier, reported as a preview image that is not
        // cleared; every info event still goes on to the listener.
        if (10007 == what) {
            mNotifier.onPreviewImageStateChanged(false);
        }

        if (mInfoListener != null) {

            return mInfoListener.onInfo(player, what, extra);
        }

        return false;
    }



    /**
     * Passing null here or to any other setter removes that listener, so the matching callback
     * then reaches only the notifier.
     */
    public void setOnPreparedListener(IWoMediaPlayer.OnPreparedListener mPreparedListener) {
        this.mPreparedListener = mPreparedListener;
    }



    public void setOnBufferingUpdateListener(IWoMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener) {
        this.mBufferingUpdateListener = mBufferingUpdateListener;
    }



    public void setOnCompletionListener(IWoMediaPlayer.OnCompletionListener mCompletionListener) {
        this.mCompletionListener = mCompletionListener;
    }



    public void setOnSeekCompleteListener(IWoMediaPlayer.OnSeekCompleteListener mSeekCompleteListener) {
        this.mSeekCompleteListener = mSeekCompleteListener;
    }



    public void setOnVideoSizeChanagedListener(IWoMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener) {
        this.mVideoSizeChangedListener = videoSizeChangedListener;
    }


    public void setOnInfoListener(IWoMediaPlayer.OnInfoListener infoListener) {
        this.mInfoListener = infoListener;
    }


    public void setOnErrorListener(IWoMediaPlayer.OnErrorListener errorListener) {
        this.mErrorListener = errorListener;
    }

}
