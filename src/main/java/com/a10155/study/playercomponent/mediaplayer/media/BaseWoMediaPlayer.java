/*
 * Base for player wrappers. The constructor runs the subclass's createMediaPlayer and then
 * attachAllListeners, and subclasses report engine events through the protected notify methods,
 * which forward each one to the listener set for it. Each notify method skips an unset listener,
 * so events before a setter call, or after resetAllListeners, are dropped.
 */
package com.a10155.study.playercomponent.mediaplayer.media;

public abstract class BaseWoMediaPlayer implements IWoMediaPlayer {

    private OnPreparedListener mPreparedListener;
    private OnCompletionListener mCompletionListener;
    private OnSeekCompleteListener mSeekCompleteListener;
    private OnBufferingUpdateListener mBufferingUpdateListener;
    private OnInfoListener mInfoListener;
    private OnErrorListener mErrorListener;
    private OnVideoSizeChangedListener mVideoSizeChangedListener;

    /**
     * Both hooks run inside this constructor, before any subclass field initializer or constructor
     * body, so they must not depend on subclass fields being set; attachAllListeners runs after
     * createMediaPlayer, so it can use what that call created.
     */
    public BaseWoMediaPlayer() {
        createMediaPlayer();
        attachAllListeners();
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener l) {
        this.mPreparedListener = l;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener l) {
        this.mCompletionListener = l;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        this.mBufferingUpdateListener = l;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        this.mSeekCompleteListener = l;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        this.mVideoSizeChangedListener = l;
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
        this.mErrorListener = l;
    }

    @Override
    public void setOnInfoListener(OnInfoListener l) {
        this.mInfoListener = l;
    }

    /**
     * Clears all seven listeners at once, so later notify calls do nothing until the setters are
     * called again.
     */
    public void resetAllListeners() {
        mPreparedListener = null;
        mCompletionListener = null;
        mSeekCompleteListener = null;
        mBufferingUpdateListener = null;
        mInfoListener = null;
        mErrorListener = null;
        mVideoSizeChangedListener = null;
    }

    protected abstract void createMediaPlayer();

    protected abstract void attachAllListeners();

    protected void notifyOnPrepared() {
        if (mPreparedListener != null)
            mPreparedListener.onPrepared(this);
    }

    protected void notifyOnCompletion() {
        if (mCompletionListener != null)
            mCompletionListener.onCompletion(this);
    }

    protected void notifyOnSeekComplete() {
        if (mSeekCompleteListener != null)
            mSeekCompleteListener.onSeekComplete(this);
    }

    protected void notifyBufferingUpdate(int percent) {
        if (mBufferingUpdateListener != null)
            mBufferingUpdateListener.onBufferingUpdate(this, percent);
    }

    protected void notifyVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        if (mVideoSizeChangedListener != null)
            mVideoSizeChangedListener.onVideoSizeChanged(this, width, height, sarNum, sarDen);
    }

    /**
     * The listener's boolean result is dropped here and in notifyError, so it is not passed back
     * to the subclass.
     */
    protected void notifyInfo(int what, int extra) {
        if (mInfoListener != null)
            mInfoListener.onInfo(this, what, extra);
    }

    protected void notifyError(int what, int extra) {
        if (mErrorListener != null)
            mErrorListener.onError(this, what, extra);
    }
}
