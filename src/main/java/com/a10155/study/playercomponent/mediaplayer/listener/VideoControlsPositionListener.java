package com.a10155.study.playercomponent.mediaplayer.listener;

/**
 * Receives playback progress; both position and duration are in milliseconds.
 */
public interface VideoControlsPositionListener {
    /**
     * Called when the position changes.
     *
     * @param position the current position, in milliseconds
     * @param duration the duration, in milliseconds
     */
    void onPositionChange(long position, long duration);
}
