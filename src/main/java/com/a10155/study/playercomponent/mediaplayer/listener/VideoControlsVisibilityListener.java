/*
 * Callbacks fired when the player's controls are shown or hidden.
 */
package com.a10155.study.playercomponent.mediaplayer.listener;

public interface VideoControlsVisibilityListener {

    void onControlsShown();

    void onControlsHidden();
}
