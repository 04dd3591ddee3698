package com.a10155.study.playercomponent.mediaplayer.listener;

/**
 * A seek begins with onSeekStarted and then ends with onSeekEnded.
 */
public interface VideoControlsSeekListener {
    /**
     * Called when a seek starts.
     */
    boolean onSeekStarted();

    /**
     * Called when a seek ends.
     *
     * @param position the position of the video in milliseconds
     */
    boolean onSeekEnded(long position);

}
