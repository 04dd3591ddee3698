/*
 * Callback pair for when the cast service binding is made or lost.
 */
package com.luojilab.componentservice.player;

public interface IBindCastServiceListener {
    void onServiceConnected();

    void onServiceDisconnected();
}
