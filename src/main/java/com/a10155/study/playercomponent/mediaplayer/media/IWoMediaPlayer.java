package com.a10155.study.playercomponent.mediaplayer.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.FloatRange;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * Player interface.
 */
public interface IWoMediaPlayer {

    /**
     * Error and info codes share numbers, for example MEDIA_ERROR_UNKNOWN and MEDIA_INFO_UNKNOWN
     * are both 1. A 'what' value must be read according to the callback it arrives in. ListenerMux
     * reports an early completion with code 200.
     */
    static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
    static final int MEDIA_ERROR_IO = -1004;
    static final int MEDIA_ERROR_MALFORMED = -1007;
    static final int MEDIA_ERROR_SERVER_DIED = 100;
    static final int MEDIA_ERROR_TIMED_OUT = -110;
    static final int MEDIA_ERROR_UNKNOWN = 1;
    static final int MEDIA_ERROR_UNSUPPORTED = -1010;
    static final int MEDIA_INFO_BAD_INTERLEAVING = 800;
    /**
     * Buffering start (701) and buffering end (702) arrive through OnInfoListener, not through
     * OnBufferingUpdateListener.
     */
    static final int MEDIA_INFO_BUFFERING_START = 701;
    static final int MEDIA_INFO_BUFFERING_END = 702;
    static final int MEDIA_INFO_METADATA_UPDATE = 802;
    static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    static final int MEDIA_INFO_UNKNOWN = 1;

    static final int MEDIA_INFO_NOT_SEEKABLE = 801;

    // Type 0 indicates previous sync sample, type 1 indicates next sync sample,
    // type 2 indicates the closest sync sample, and type 3 indicates closest sample which not
    // must be sync sample.
    static final int SEEK_PREVIOUS_SYNC = 0;
    static final int SEEK_NEXT_SYNC = 1;
    static final int SEEK_CLOSEST_SYNC = 2;
    static final int SEEK_CLOSEST = 3;

    static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;
    static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;

    interface OnBufferingUpdateListener {
        /**
         * Called to update status in buffering a media stream.
         *
         * @param mp      the MediaPlayer the update pertains to
         * @param percent the percentage (0-100) of the content that has been buffered or played
         *                thus far
         */
        void onBufferingUpdate(IWoMediaPlayer mp, int percent);
    }

    public static final int MEDIA_INFO_AUDIO_NOT_PLAYING = 804;
    public static final int MEDIA_INFO_VIDEO_NOT_PLAYING = 805;

    // subtitle
    public static final int MEDIA_INFO_UNSUPPORTED_SUBTITLE = 901;
    public static final int MEDIA_INFO_SUBTITLE_TIMED_OUT = 902;


    /**
     * Set wake mode.
     *
     * @param context
     * @param mode
     */
    void setWakeMode(Context context, int mode);

    /**
     * Unlike setWakeMode, this takes no Context.
     */
    void setScreenOnWhilePlaying(boolean screenOn);

    /**
     * set generic data source path .
     *
     * @param context
     * @param uri
     * @throws IOException
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     */
    void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    /**
     * set data source path with headers .
     *
     * @param context
     * @param uri     uriValue
     * @param headers headersValue
     * @throws IOException
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     */
    @TargetApi(14)
    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;


    /**
     * set data source path .
     *
     * @param path pathValue
     * @throws IOException
     * @throws IllegalArgumentException
     * @throws SecurityException
     * @throws IllegalStateException
     */
    void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    /**
     * Sets the data source (FileDescriptor) to use.
     *
     * @param fd the FileDescriptor for the file you want to play
     * @throws IllegalStateException    if it is called in an invalid state
     * @throws IllegalArgumentException if fd is not a valid FileDescriptor
     * @throws IOException              if fd can not be read
     */
    void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException;

    /**
     * Prepares the player for playback, synchronously.
     */
    void prepare();

    /**
     * This is the asynchronous counterpart of prepare(), which is documented as synchronous.
     */
    void prepareAsync();

    void start();

    void stop();

    void pause();


    int getVideoWidth();

    int getVideoHeight();

    boolean isPlaying();

    /**
     * The target position is given in milliseconds. No seek mode parameter is taken, so the SEEK_*
     * constants are not passed through this call.
     */
    void seekTo(int msec);

    /**
     * The position is an int in milliseconds; ListenerMux divides it by 1000 to get whole seconds.
     */
    int getCurrentPosition();

    /**
     * Get the media duration.
     *
     * @return the duration in milliseconds.
     */
    int getDuration();

    /**
     * After release() the player is not expected to be reused; reset() is the call that returns it
     * to an idle state.
     */
    void release();

    void reset();


    /**
     * set looping mode.
     *
     * @param looping is looping.
     */
    void setLooping(boolean looping);

    /**
     * get looping mode.
     *
     * @return is looping or not.
     */
    boolean isLooping();

    /**
     * Sets the left and right volume.
     *
     * @param leftVolume  leftVolume
     * @param rightVolume rightVolume
     */
    void setVolume(@FloatRange(from = 0.0, to = 1.0) float leftVolume, @FloatRange(from = 0.0, to = 1.0) float rightVolume);


    /**
     * Gets the audio session id.
     *
     * @return The audio session id.
     */
    int getAudioSessionId();

    void setAudioSessionId(int sessionId);

    /**
     * @param audioStreamType Type DEVICE_DEFAULT, STREAM_SYSTEM, STREAM_MUSIC, STREAM_ALARM,
     *                        STREAM_NOTIFICATION, or STREAM_VOICE_CALL
     */
    void setAudioStreamType(int audioStreamType);


    /**
     * setDisplay and setSurface are two ways of attaching the video output.
     */
    void setDisplay(SurfaceHolder sh);

    void setSurface(Surface surface);

    /**
     * The same 0.5 to 1.5 range as VideoViewApi.setSpeed.
     */
    void setSpeed(@FloatRange(from = 0.5, to = 1.5) float speed);

    float getSpeed();

    void selectTrack(int index);

    void deselectTrack(int index);

    void screenShot(String path);

    void startRecord(String filePath);

    void stopRecord();

    /**
     * Each listener setter holds a single listener, so setting one replaces the previous one, as
     * BaseWoMediaPlayer does.
     */
    void setOnPreparedListener(OnPreparedListener l);

    /**
     * Interface definition for a callback to be invoked when a media source is ready for playback.
     */
    interface OnPreparedListener {
        /**
         * Called when the media source is ready for playback.
         *
         * @param mp the MediaPlayer that is ready for playback
         */
        void onPrepared(IWoMediaPlayer mp);
    }

    void setOnCompletionListener(OnCompletionListener l);

    /**
     * Interface definition for a callback to be invoked when playback of
     * a media source has completed.
     */
    interface OnCompletionListener {
        /**
         * Called when the end of a media source has been reached during playback.
         *
         * @param mp the MediaPlayer that reached the end of the file
         */
        void onCompletion(IWoMediaPlayer mp);
    }

    void setOnBufferingUpdateListener(OnBufferingUpdateListener l);

    void setOnSeekCompleteListener(OnSeekCompleteListener l);

    interface OnSeekCompleteListener {
        public void onSeekComplete(IWoMediaPlayer mp);
    }

    /**
     * Set a listener to be invoked when the video size of a media source has changed.
     *
     * @param l listenerValue.
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l);


    interface OnVideoSizeChangedListener {
        /**
         * ListenerMux passes sar_num / sar_den to the Notifier as a float pixelWidthHeightRatio;
         * for example, 4 and 3 give about 1.33.
         */
        public void onVideoSizeChanged(IWoMediaPlayer mp, int width, int height, int sar_num, int sar_den);
    }

    public void setOnInfoListener(OnInfoListener l);


    /**
     * Interface definition of a callback to be invoked to communicate some
     * info and/or warning about the media source.
     */
    interface OnInfoListener {
        /**
         * The return value is dropped by BaseWoMediaPlayer.notifyInfo. ListenerMux returns false
         * when no info listener is set.
         */
        public boolean onInfo(IWoMediaPlayer mp, int what, int extra);
    }

    void setOnErrorListener(OnErrorListener l);

    /**
     * Interface definition of a callback to be invoked when an error occurs
     * with the media source.
     */
    interface OnErrorListener {
        /**
         * The return value is dropped by BaseWoMediaPlayer.notifyError. ListenerMux returns false
         * when no error listener is set.
         */
        public boolean onError(IWoMediaPlayer mp, int what, int extra);
    }
}
