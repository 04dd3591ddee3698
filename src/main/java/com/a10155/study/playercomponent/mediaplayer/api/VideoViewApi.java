package com.a10155.study.playercomponent.mediaplayer.api;

import android.net.Uri;
import android.support.annotation.FloatRange;

import com.a10155.study.playercomponent.mediaplayer.ListenerMux;

import java.io.IOException;

/**
 * video 播放器API接口定义
 */

public interface VideoViewApi {

    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    /**
     * The position is given in milliseconds, as the parameter name states.
     */
    void seekTo(int msec);

    void release();

    //播放网络视频时的缓存百分比
    int getCachePosition();

    int getVideoHeight();

    int getVideoWidth();

    boolean isLooping();

    /**
     * Callers are expected to keep speed within 0.5 to 1.5, per the annotation; nothing here
     * enforces it.
     */
    void setSpeed(@FloatRange(from = 0.5, to = 1.5) float speed);

    float getSpeed();

    /**
     * <p>Sets the audio stream type.</p>
     *
     * @param streamType the audio stream type
     * @see android.media.AudioManager
     */
    void setAudioStreamType(int streamType);

    /**
     * <p>Sets the player to be looping or non-looping after this call.</p>
     *
     * @param looping whether to loop or not
     */
    void setLooping(boolean looping);

    /**
     * <p>Sets the left and right output volume.</p>
     */
    void setVolume(@FloatRange(from = 0.0, to = 1.0) float leftVolume, @FloatRange(from = 0.0, to = 1.0) float rightVolume);



    /**
     * <p>Sets whether the screen stays on while displaying.</p>
     */
    void setScreenOnWhenDisplay(boolean isScreenOnWhenPlaying);

    /**
     * <p>Sets the wake mode.</p>
     */
    void setWakeMode(int mode);

    /**
     * <p>Sets the video file path to be played.</p>
     *
     * @param videoPath the video file path
     */
    void setVideoPath(String videoPath) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    /**
     * <p>Sets the video Uri.</p>
     *
     * @param videoUri the video Uri
     * @see #setVideoPath(String)
     */
    void setVideoUri(Uri videoUri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    /**
     * <p>Starts playback.</p>
     */
    void start();


    /**
     * <p>Stops playback.</p>
     */
    void stop(boolean mediaInlayerVideoState);


    /**
     * <p>Pauses the video.</p>
     */
    void pause();

    /**
     * <p>Resets the video.</p>
     */
    void reset();

    // re-start the playback
    boolean restart();

    /**
     * <p>Set the background mode.</p>
     */

    void setBackgroundMode(boolean isBackgroundMode);

    /**
     * <p>Determine background mode is running.</p>
     */
    boolean isBackgroundMode();

    /**
     * <p>Takes screen shot.</p>
     */
    void screenShot(String path);

    /**
     * <p>startRecord.</p>
     */
    void startRecord(String filePath);

    /**
     * <p>stopRecord.</p>
     */
    void stopRecord();

    void prepare();

    /**
     * This is the asynchronous counterpart of prepare(); the interface does not say how readiness
     * is reported.
     */
    void prepareAsync();

    /**
     * <p>Sets the specified listener to the VideoView.</p>
     */
    void setListenerMux(ListenerMux listenerMux);

    void updateVideoSizeChange(int width, int height, int sarNum, int sarDen);

    void suspend();
}
