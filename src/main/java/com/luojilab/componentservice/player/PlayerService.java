/*
 * Contract for cast playback. Callers bind with connectService, register playback listeners, then
 * query the state and the playing course id. They later remove the listeners and disconnect,
 * passing the same listener objects back.
 */
package com.luojilab.componentservice.player;

import android.content.Context;

import com.luojilab.componentservice.base.BaseService;

public interface PlayerService extends BaseService {

    /**
     * Interface fields are implicitly public static final, so codes 1 to 7 are shared compile-time
     * constants.
     */
    static int CAST_PLAYER_STATE_DISCONNECTED = 1;
    static int CAST_PLAYER_STATE_CONNECTED = 2;
    static int CAST_PLAYER_STATE_PLAYING = 3;
    static int CAST_PLAYER_STATE_PAUSED = 4;
    static int CAST_PLAYER_STATE_STOP = 5;
    static int CAST_PLAYER_STATE_COMPLETED = 6;
    static int CAST_PLAYER_STATE_NO_AUTH = 7;

    void connectService(Context context, IBindCastServiceListener listener);

    void disconnectService(IBindCastServiceListener listener);

    void setCastServiceListener(ICastServiceListener listener, Context context);

    void removeCastServiceListener(ICastServiceListener listener);

    int getCastServiceState(Context context);

    int getPlayingCourseId(Context context);

}
