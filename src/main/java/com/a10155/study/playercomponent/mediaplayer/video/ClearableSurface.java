package com.a10155.study.playercomponent.mediaplayer.video;

/**
 * The view that manages the surface a player draws on; WoVideoDelegate and ListenerMux keep a
 * reference to it.
 */
public interface ClearableSurface {
}
