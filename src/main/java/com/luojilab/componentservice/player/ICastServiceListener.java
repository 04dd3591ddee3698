/*
 * Callbacks for cast playback transitions and for connect and disconnect events.
 */
package com.luojilab.componentservice.player;

public interface ICastServiceListener {
    void onPlayStart();

    void onPlayPause();

    void onPlayStop();

    void onPlayListComplete();

    void onConnect();

    void onDisconnect();
}
