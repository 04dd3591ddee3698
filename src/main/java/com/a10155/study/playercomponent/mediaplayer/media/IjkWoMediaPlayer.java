/*
 * Wraps android.media.MediaPlayer for the BaseWoMediaPlayer contract. Most calls pass straight
 * through, while each MediaPlayer callback is forwarded to the base class's notify methods. The
 * mPrepared flag is set by a successful prepare or by the async prepared callback, and cleared by
 * stop, reset, release and errors; the size, position, duration and playing queries depend on it.
 * Speed is kept in mSpeed and pushed through PlaybackParams only once the media is prepared,
 * either on start or at once while playing.
 */
package com.a10155.study.playercomponent.mediaplayer.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * The app's player: plays through android.media.MediaPlayer and reports its events through the
 * listeners kept by BaseWoMediaPlayer. Position and duration read 0 until the media is prepared.
 * Screenshots and recording are not offered by MediaPlayer and do nothing.
 */
public class IjkWoMediaPlayer extends BaseWoMediaPlayer {

    private static final String TAG = "IjkWoMediaPlayer";

    // No initializers: the base constructor fills these through createMediaPlayer().
    private MediaPlayer mMediaPlayer;
    /**
     * True from a successful prepare until the next stop, reset, release or error; while it is
     * false the getters return 0 and isPlaying returns false.
     */
    private boolean mPrepared;
    private float mSpeed;
    /**
     * Set once a speed other than 1.0 has been pushed to MediaPlayer, so that a later return to
     * 1.0 is still applied; reset clears it.
     */
    private boolean mSpeedChanged;

    public IjkWoMediaPlayer() {
        super();
    }

    @Override
    protected void createMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mSpeed = 1.0f;
    }

    @Override
    protected void attachAllListeners() {
        // Marks the player prepared before listeners are told, so they can already read duration
        // and size in their callback.
        mMediaPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            notifyOnPrepared();
        });
        mMediaPlayer.setOnCompletionListener(mp -> notifyOnCompletion());
        mMediaPlayer.setOnSeekCompleteListener(mp -> notifyOnSeekComplete());
        mMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> notifyBufferingUpdate(percent));
        // The last two arguments are fixed at 1 because MediaPlayer's size callback reports only
        // width and height.
        mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> notifyVideoSizeChanged(width, height, 1, 1));
        mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
            notifyInfo(what, extra);
            // Returning true tells MediaPlayer the info event was handled.
            return true;
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener; clearing mPrepared makes the getters return 0 after the
            // failure.
            mPrepared = false;
            notifyError(what, extra);
            return true;
        });
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        mMediaPlayer.setWakeMode(context, mode);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        mMediaPlayer.setDataSource(context, uri);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        mMediaPlayer.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        mMediaPlayer.setDataSource(path);
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException {
        mMediaPlayer.setDataSource(fd);
    }

    @Override
    public void prepare() {
        try {
            // Synchronous prepare blocks the calling thread until the media is ready or fails.
            mMediaPlayer.prepare();
            mPrepared = true;
            notifyOnPrepared();
        } catch (IOException e) {
            Log.w(TAG, "prepare failed", e);
            // An I/O failure becomes an error event rather than a thrown exception, so callers
            // learn of it through the error listener, the same way as an async failure.
            notifyError(MEDIA_ERROR_IO, 0);
        }
    }

    @Override
    public void prepareAsync() {
        // mPrepared and the prepared notification come later, from the listener set in
        // attachAllListeners.
        mMediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mMediaPlayer.start();
        // Speed is pushed after start, and only once the media is prepared; see applySpeed.
        applySpeed();
    }

    @Override
    public void stop() {
        // Cleared first, so the getters stop reading the stopped player; MediaPlayer must be
        // prepared again before it can play.
        mPrepared = false;
        mMediaPlayer.stop();
    }

    @Override
    public void pause() {
        mMediaPlayer.pause();
    }

    @Override
    public int getVideoWidth() {
        return mPrepared ? mMediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return mPrepared ? mMediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public boolean isPlaying() {
        return mPrepared && mMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(int msec) {
        // Negative targets are clamped, so seekTo(-500) seeks to 0.
        mMediaPlayer.seekTo(Math.max(0, msec));
    }

    @Override
    public int getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public void release() {
        mPrepared = false;
        mMediaPlayer.release();
    }

    @Override
    public void reset() {
        mPrepared = false;
        // mSpeed is kept, so a speed other than 1.0 is applied again on the first start after a
        // new prepare.
        mSpeedChanged = false;
        mMediaPlayer.reset();
    }

    @Override
    public void setLooping(boolean looping) {
        mMediaPlayer.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return mMediaPlayer.isLooping();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public int getAudioSessionId() {
        return mMediaPlayer.getAudioSessionId();
    }

    @Override
    public void setAudioSessionId(int sessionId) {
        mMediaPlayer.setAudioSessionId(sessionId);
    }

    @Override
    public void setAudioStreamType(int audioStreamType) {
        mMediaPlayer.setAudioStreamType(audioStreamType);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        mMediaPlayer.setDisplay(sh);
    }

    @Override
    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    /**
     * Kept and applied at once while playing, otherwise on the next start.
     */
    @Override
    public void setSpeed(float speed) {
        mSpeed = speed;
        // isPlaying is false before prepare, so a speed set early waits for start.
        if (isPlaying()) {
            applySpeed();
        }
    }

    @Override
    public float getSpeed() {
        return mSpeed;
    }

    @Override
    public void selectTrack(int index) {
        mMediaPlayer.selectTrack(index);
    }

    @Override
    public void deselectTrack(int index) {
        mMediaPlayer.deselectTrack(index);
    }

    @Override
    public void screenShot(String path) {
        Log.w(TAG, "screenShot is not offered by MediaPlayer");
    }

    @Override
    public void startRecord(String filePath) {
        Log.w(TAG, "startRecord is not offered by MediaPlayer");
    }

    @Override
    public void stopRecord() {
    }

    /** Normal speed needs no call unless another speed was set on this media. */
    private void applySpeed() {
        // Example on API 23 or later after prepare: setting 1.5 pushes it and sets mSpeedChanged;
        // setting 1.0 later still passes this test through mSpeedChanged, pushes 1.0 and clears
        // the flag; a speed left at 1.0 all along calls nothing. Below API 23 no speed is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mPrepared && (mSpeed != 1.0f || mSpeedChanged)) {
            mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
            mSpeedChanged = mSpeed != 1.0f;
        }
    }
}
