// Stand-in for the hpplay (Lelink) TV-cast SDK's LelinkPlayer. The receiver is in-process: a
// connect succeeds for a receiver that LelinkServiceManager lists, and the media is played by an
// android.media.MediaPlayer standing for the TV, which reports loading, start, pause, seek,
// volume, position (each second), completion, stop and errors through the listener, on the main
// thread.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceManager;

import java.util.ArrayList;
import java.util.List;

public class LelinkPlayer {

    private static final String TAG = "LelinkPlayer";
    private static final long POSITION_PERIOD_MS = 1000;
    private static final float VOLUME_STEP = 0.1f;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<LelinkServiceInfo> mConnected = new ArrayList<>();
    private IConnectListener mConnectListener;
    private ILelinkPlayerListener mPlayerListener;
    private LelinkPlayerInfo mPlayerInfo;
    private MediaPlayer mTv;
    private boolean mPrepared;
    private float mVolume = 0.5f;

    private final Runnable mPositionTicker = new Runnable() {
        @Override
        public void run() {
            if (mTv != null && mPrepared && mPlayerListener != null) {
                mPlayerListener.onPositionUpdate(mTv.getDuration() / 1000, mTv.getCurrentPosition() / 1000);
            }
            mHandler.postDelayed(this, POSITION_PERIOD_MS);
        }
    };

    public LelinkPlayer(Context context) {
    }

    public void setConnectListener(IConnectListener listener) {
        mConnectListener = listener;
    }

    public void setPlayerListener(ILelinkPlayerListener listener) {
        mPlayerListener = listener;
    }

    public void connect(final LelinkServiceInfo info) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mConnectListener == null) {
                    return;
                }
                if (LelinkServiceManager.isReachable(info)) {
                    info.setConnect(true);
                    if (!mConnected.contains(info)) {
                        mConnected.add(info);
                    }
                    mConnectListener.onConnect(info, 0);
                } else {
                    info.setConnect(false);
                    mConnectListener.onDisconnect(info, 212000, 212001);
                }
            }
        });
    }

    public void disConnect(LelinkServiceInfo info) {
        info.setConnect(false);
        mConnected.remove(info);
        closeTv();
    }

    public void setDataSource(LelinkPlayerInfo info) {
        mPlayerInfo = info;
    }

    public void start() {
        if (mPlayerInfo == null || mPlayerInfo.getUrl() == null) {
            notifyError(-1, 0);
            return;
        }
        closeTv();
        final int startSec = mPlayerInfo.getStartPosition();
        mTv = new MediaPlayer();
        mTv.setVolume(mVolume, mVolume);
        mTv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (startSec > 0) {
                    mp.seekTo(startSec * 1000);
                }
                mp.start();
                if (mPlayerListener != null) {
                    mPlayerListener.onStart();
                }
                mHandler.removeCallbacks(mPositionTicker);
                mHandler.post(mPositionTicker);
            }
        });
        mTv.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (mPlayerListener != null) {
                    mPlayerListener.onSeekComplete(mp.getCurrentPosition() / 1000);
                }
            }
        });
        mTv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mHandler.removeCallbacks(mPositionTicker);
                if (mPlayerListener != null) {
                    mPlayerListener.onPositionUpdate(mp.getDuration() / 1000, mp.getDuration() / 1000);
                    mPlayerListener.onCompletion();
                }
            }
        });
        mTv.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mHandler.removeCallbacks(mPositionTicker);
                notifyError(what, extra);
                return true;
            }
        });
        if (mPlayerListener != null) {
            mPlayerListener.onLoading();
        }
        try {
            mTv.setDataSource(mPlayerInfo.getUrl());
            mTv.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + mPlayerInfo.getUrl(), e);
            notifyError(-1, 0);
        }
    }

    public void pause() {
        if (mTv != null && mPrepared && mTv.isPlaying()) {
            mTv.pause();
            mHandler.removeCallbacks(mPositionTicker);
            if (mPlayerListener != null) {
                mPlayerListener.onPause();
            }
        }
    }

    public void resume() {
        if (mTv != null && mPrepared && !mTv.isPlaying()) {
            mTv.start();
            if (mPlayerListener != null) {
                mPlayerListener.onStart();
            }
            mHandler.removeCallbacks(mPositionTicker);
            mHandler.post(mPositionTicker);
        }
    }

    public void stop() {
        boolean wasPlaying = mTv != null;
        closeTv();
        if (wasPlaying && mPlayerListener != null) {
            mPlayerListener.onStop();
        }
    }

    public void release() {
        closeTv();
        mPlayerInfo = null;
    }

    public void seekTo(int positionInSec) {
        if (mTv != null && mPrepared) {
            mTv.seekTo(Math.max(0, positionInSec) * 1000);
        }
    }

    public void addVolume() {
        setVolume(mVolume + VOLUME_STEP);
    }

    public void subVolume() {
        setVolume(mVolume - VOLUME_STEP);
    }

    public List<LelinkServiceInfo> getConnectLelinkServiceInfos() {
        return new ArrayList<>(mConnected);
    }

    public boolean canPlayLocalPhoto(LelinkServiceInfo info) {
        return false;
    }

    public boolean canPlayLocalVideo(LelinkServiceInfo info) {
        return false;
    }

    public boolean canPlayLocalAudio(LelinkServiceInfo info) {
        return false;
    }

    public boolean canPlayOnliePhoto(LelinkServiceInfo info) {
        return false;
    }

    public boolean canPlayOnlieVideo(LelinkServiceInfo info) {
        return LelinkServiceManager.isReachable(info);
    }

    public boolean canPlayOnlieAudio(LelinkServiceInfo info) {
        return LelinkServiceManager.isReachable(info);
    }

    public boolean isSupportDanmuku() {
        return false;
    }

    private void setVolume(float volume) {
        mVolume = Math.max(0f, Math.min(1f, volume));
        if (mTv != null) {
            mTv.setVolume(mVolume, mVolume);
        }
        if (mPlayerListener != null) {
            mPlayerListener.onVolumeChanged(mVolume);
        }
    }

    private void notifyError(int what, int extra) {
        if (mPlayerListener != null) {
            mPlayerListener.onError(what, extra);
        }
    }

    private void closeTv() {
        mHandler.removeCallbacks(mPositionTicker);
        if (mTv != null) {
            mTv.release();
            mTv = null;
        }
        mPrepared = false;
    }
}
