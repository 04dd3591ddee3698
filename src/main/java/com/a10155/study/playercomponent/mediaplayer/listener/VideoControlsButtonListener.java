/*
 * Callbacks for presses on the player's control buttons, one method per button, each returning a
 * boolean.
 */
package com.a10155.study.playercomponent.mediaplayer.listener;

public interface VideoControlsButtonListener {
    boolean onPlayPauseClicked();

    boolean onPreviousClicked();

    boolean onNextClicked();

    boolean onRewindClicked();

    boolean onFastForwardClicked();

    boolean onExitClicked();

    boolean onStartPlayClicked();
}
