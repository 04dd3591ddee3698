/*
 * Connects a cast-player manager to the subscribers of the PlayerService interface. Two lists hold
 * the subscribers. Bind listeners hear when the cast service binds or unbinds. Cast listeners hear
 * connect, disconnect, play start, pause, stop and playlist-complete events. The first
 * setCastServiceListener call registers three listener objects with the manager, and their
 * callbacks fan out through the dispatch methods to every subscriber in the matching list. The
 * other methods ask the manager for the playing course id or the player state, or return a new
 * player fragment.
 */
package com.a10155.study.playercomponent.serviceimpl;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.a10155.study.playercomponent.PlayerFragment;
import com.a10155.study.playercomponent.castplayer.WoCastPlayerManager;
import com.a10155.study.playercomponent.castplayer.listener.IBindServiceListener;
import com.a10155.study.playercomponent.castplayer.listener.IPlayerListStateListener;
import com.a10155.study.playercomponent.videoplayer.model.Course;
import com.a10155.study.playercomponent.videoplayer.model.Section;
import com.a10155.study.playercomponent.videoplayer.typeenum.UserSectionState;
import com.a10155.study.playercomponent.wocast.api.IWoConnectListener;
import com.a10155.study.playercomponent.wocast.api.IWoLinkPlayerListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.luojilab.componentservice.player.IBindCastServiceListener;
import com.luojilab.componentservice.player.ICastServiceListener;
import com.luojilab.componentservice.player.PlayerService;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PlayerServiceImpl implements PlayerService {

    private static final String TAG = "PlayerServiceImpl";
    /**
     * Subscribers to bind events. Adding the same listener twice puts it in the list twice, so it
     * is notified twice, and each remove drops only one occurrence.
     */
    private List<IBindCastServiceListener> mBindServiceListeners;
    /**
     * Subscribers to cast events, added by setCastServiceListener and removed by
     * removeCastServiceListener, with the same duplicate behaviour as the bind list.
     */
    private List<ICastServiceListener> mCastServiceListeners;
    private IWoConnectListener mConnectListener;
    private IPlayerListStateListener mPlayerListStateListener;
    private IWoLinkPlayerListener mPlayerListener;
    /**
     * Set to true once initAndAddListeners has run, so this instance registers its three manager
     * listeners once, however many cast listeners are added later.
     */
    private boolean mIsAddListeners = false;

    public PlayerServiceImpl() {
        mBindServiceListeners = new ArrayList<>();
        mCastServiceListeners = new ArrayList<>();
    }

    @Override
    public Fragment getFragment() {
        return new PlayerFragment();
    }

    /**
     * The listener joins the list before the bound check. If binding is still pending,
     * dispatchBindConnect reaches it later; if the manager is already bound, it is called right
     * away. Each call made while unbound sets a new bind listener on the manager and calls
     * connectService again.
     */
    @Override
    public void connectService(Context context, IBindCastServiceListener listener) {
        WoCastPlayerManager woCastPlayerManager = WoCastPlayerManager.Companion
                .getInstance(context.getApplicationContext());

        mBindServiceListeners.add(listener);
        Log.d(TAG, "add mBindServiceListeners.size = " + mBindServiceListeners.size());

        if (woCastPlayerManager.isBindToService()) {
            listener.onServiceConnected();
        } else {
            woCastPlayerManager.setBindServiceListener(new IBindServiceListener() {
                @Override
                public void onServiceConnected() {
                    Log.d(TAG, "onServiceConnected");
                    dispatchBindConnect();
                }

                @Override
                public void onServiceDisconnected() {
                    Log.d(TAG, "onServiceDisconnected");
                    dispatchBindDisconnect();
                }
            });
            woCastPlayerManager.connectService();
        }

    }

    /**
     * Only takes the subscriber off the list; the manager and its binding are not touched.
     */
    @Override
    public void disconnectService(IBindCastServiceListener listener) {
        mBindServiceListeners.remove(listener);
        Log.d(TAG, "remove mBindServiceListeners.size = " + mBindServiceListeners.size());
    }

    @Override
    public void removeCastServiceListener(ICastServiceListener listener) {
        mCastServiceListeners.remove(listener);
        Log.d(TAG, "remove mCastServiceListeners.size = " + mCastServiceListeners.size());
    }

    /**
     * The context is used only on the first call, to reach the manager and register listeners;
     * later calls just append the subscriber.
     */
    @Override
    public void setCastServiceListener(ICastServiceListener listener, Context context) {
        mCastServiceListeners.add(listener);
        Log.d(TAG, "add mCastServiceListeners.size = " + mCastServiceListeners.size());

        if (mIsAddListeners) return;
        initAndAddListeners(context);
    }

    /**
     * Returns the oc_id from the details of the manager's playing course, or -1 when
     * getPlayingCourse gives null.
     */
    @Override
    public int getPlayingCourseId(Context context) {
        WoCastPlayerManager woCastPlayerManager = WoCastPlayerManager.Companion
                .getInstance(context.getApplicationContext());
        Course course = woCastPlayerManager.getPlayingCourse();
        return course != null ? course.getDetails().getOc_id() : -1;
    }

    /**
     * Passes the manager's player state through unchanged as an int.
     */
    @Override
    public int getCastServiceState(Context context) {
        return WoCastPlayerManager.Companion.getInstance(context.getApplicationContext())
                .getPlayerState();
    }

    /**
     * Builds the three adapters from manager callbacks to the dispatch methods and then registers
     * them. Callbacks with empty bodies reach no subscriber, so item changes, loading, errors,
     * position updates, resume, volume, seek and the player's own onComplete are dropped. The flag
     * is set only after all three are added.
     */
    private void initAndAddListeners(Context context) {
        mConnectListener = new IWoConnectListener() {
            @Override
            public void onConnect(@NotNull LelinkServiceInfo lelinkServiceInfo, int i) {
                Log.d(TAG, "onConnect");
                dispatchCastConnect();
            }

            @Override
            public void onDisconnect(@NotNull LelinkServiceInfo lelinkServiceInfo, int i, int i1) {
                Log.d(TAG, "onDisconnect");
                dispatchCastDisconnect();
            }
        };

        mPlayerListStateListener = new IPlayerListStateListener() {
            @Override
            public void onPlayingItemChange(@NotNull Section section,
                    @NotNull UserSectionState userSectionState) {

            }

            @Override
            public void onPlayerListComplete() {
                Log.d(TAG, "onPlayerListComplete");
                // Playlist completion reaches subscribers only through the list-state listener;
                // the player listener's onComplete does nothing.
                dispatchCastCourseCompleted();
            }

            @Override
            public void onPlayerListLastItem() {
                //do nothing
            }

            @Override
            public void onPlayerListFirstItem() {
                //do nothing
            }
        };

        mPlayerListener = new IWoLinkPlayerListener() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onPause() {
                dispatchCastPause();
            }

            @Override
            public void onError(int i, int i1) {

            }

            @Override
            public void onPositionUpdate(long l, long l1) {

            }

            @Override
            public void onStart() {
                dispatchCastStart();
            }

            @Override
            public void onInfo(int i, int i1) {
                //do nothing
            }

            @Override
            public void onResume() {
                //do nothing
            }

            @Override
            public void onVolumeChanged(float v) {
                //do nothing
            }

            @Override
            public void onSeekComplete(int i) {
                //do nothing
            }

            @Override
            public void onStop() {
                dispatchCastStop();
            }

            @Override
            public void onComplete() {
                //do nothing
            }
        };

        // Uses the application context, as the other manager lookups here do, rather than the
        // caller's context.
        WoCastPlayerManager.Companion.getInstance(context.getApplicationContext())
                .addConnectListener(mConnectListener);
        WoCastPlayerManager.Companion.getInstance(context.getApplicationContext())
                .addPlayerListListener(mPlayerListStateListener);
        WoCastPlayerManager.Companion.getInstance(context.getApplicationContext())
                .addPlayerListener(mPlayerListener);

        mIsAddListeners = true;

    }

    /**
     * Every dispatch method walks its list with the ArrayList iterator, so a subscriber must not
     * add or remove listeners from inside a callback, or a ConcurrentModificationException is
     * thrown.
     */
    private void dispatchBindConnect() {
        for (IBindCastServiceListener listener : mBindServiceListeners) {
            listener.onServiceConnected();
        }
    }

    private void dispatchBindDisconnect() {
        for (IBindCastServiceListener listener : mBindServiceListeners) {
            listener.onServiceDisconnected();
        }
    }

    private void dispatchCastConnect() {
        for (ICastServiceListener listener : mCastServiceListeners) {
            listener.onConnect();
        }
    }

    private void dispatchCastDisconnect() {
        for (ICastServiceListener listener : mCastServiceListeners) {
            listener.onDisconnect();
        }
    }

    private void dispatchCastCourseCompleted() {
        for (ICastServiceListener listener : mCastServiceListeners) {
            listener.onPlayListComplete();
        }
    }

    private void dispatchCastStart() {
        for (ICastServiceListener listener : mCastServiceListeners) {
            listener.onPlayStart();
        }
    }

    private void dispatchCastPause() {
        for (ICastServiceListener listener : mCastServiceListeners) {
            listener.onPlayPause();
        }
    }

    private void dispatchCastStop() {
        for (ICastServiceListener listener : mCastServiceListeners) {
            listener.onPlayStop();
        }
    }
}
