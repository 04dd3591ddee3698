/*
 * Gives the app one process-wide entry point to the cast player running in WoCastPlayerService.
 * connectService starts and binds the service, and the ServiceConnection callback stores the
 * service instance; playback, device and listener calls are then forwarded to it. Until that
 * callback runs, the forwarding methods do nothing and the nullable getters return null, while the
 * capability, danmuku and device-list getters throw. disconnectService unbinds and drops the
 * stored instance, which returns the manager to that unbound state. An optional
 * IBindServiceListener is told when the binding is made or lost.
 */
package com.a10155.study.playercomponent.castplayer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.support.annotation.IntRange

import com.a10155.study.playercomponent.castplayer.listener.IBindServiceListener
import com.a10155.study.playercomponent.castplayer.listener.IPlayerListStateListener
import com.a10155.study.playercomponent.castplayer.service.CAST_PLAYER_STATE_DISCONNECTED
import com.a10155.study.playercomponent.castplayer.service.WoCastPlayerService
import com.a10155.study.playercomponent.videoplayer.managers.PlayerListManager
import com.a10155.study.playercomponent.videoplayer.model.Course
import com.a10155.study.playercomponent.videoplayer.model.Section
import com.a10155.study.playercomponent.wocast.api.IWoConnectListener
import com.a10155.study.playercomponent.wocast.api.IWoLinkPlayerListener
import com.a10155.study.playercomponent.wocast.api.WoLinkPlayerDataSource
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

/**
 * Singleton that binds to [WoCastPlayerService] and forwards cast player calls to it.
 */
class WoCastPlayerManager private constructor(private val mContext: Context) {
    private val TAG = "WoCastPlayerManager"
    /**
     * Set only in onServiceConnected and cleared in disconnectService; while it is null, every
     * forwarding call is skipped by the safe call.
     */
    private var mService: WoCastPlayerService? = null
    private var mBindListener: IBindServiceListener? = null
    /**
     * Backs isBindToService; it becomes true only after the bind callback has run, not when
     * bindService is called.
     */
    private var mIsServiceBinded: Boolean = false

    companion object {
        /**
         * Volatile so the unsynchronized first null check in getInstance sees a fully constructed
         * instance.
         */
        @Volatile
        private var manager: WoCastPlayerManager? = null

        /**
         * Double-checked locking means only the first call constructs the manager, so the context
         * passed on later calls is ignored and the first caller's context is kept for starting and
         * binding the service.
         */
        fun getInstance(context: Context): WoCastPlayerManager {
            if (manager == null) {
                synchronized(WoCastPlayerManager::class) {
                    if (manager == null)
                        manager = WoCastPlayerManager(context)
                }
            }
            return manager!!
        }
    }

    fun setBindServiceListener(listener: IBindServiceListener) {
        mBindListener = listener
    }

    private val mServiceConnection = object : ServiceConnection {
        // Only notifies the listener; mService and the bound flag keep their values.
        override fun onServiceDisconnected(name: ComponentName?) {
            mBindListener?.onServiceDisconnected()
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The cast throws ClassCastException if the service returns any binder other than
            // CastPlayerBinder.
            mService = (service as WoCastPlayerService.CastPlayerBinder).getService()
            // The listener runs before the flag is set, so isBindToService still returns false
            // inside onServiceConnected.
            mBindListener?.onServiceConnected()
            mIsServiceBinded = true
        }
    }

    fun connectService() {
        val intent = Intent()
        intent.setClass(mContext, WoCastPlayerService::class.java)
        // Starting before binding keeps the service running after unbindService until it is
        // stopped, and BIND_AUTO_CREATE creates it if needed. Binding is asynchronous, so mService
        // is only filled in later by onServiceConnected.
        mContext.startService(intent)
        mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)
    }

    fun disconnectService() {
        val intent = Intent()
        intent.setClass(mContext, WoCastPlayerService::class.java)
        // unbindService throws IllegalArgumentException if this connection is not currently bound,
        // so call this only after connectService.
        mContext.unbindService(mServiceConnection)
        mIsServiceBinded = false
        mService = null
    }

    fun connect(targetServiceInfo: LelinkServiceInfo) {
        mService?.connect(targetServiceInfo)
    }

    fun disconnect(targetServiceInfo: LelinkServiceInfo) {
        mService?.disconnect(targetServiceInfo)
    }

    fun addConnectListener(listener: IWoConnectListener) {
        mService?.addConnectListener(listener)
    }

    fun removeConnectListener(listener: IWoConnectListener) {
        mService?.removeConnectListener(listener)
    }

    fun addPlayerListener(listener: IWoLinkPlayerListener) {
        mService?.addPlayerListener(listener)
    }

    fun addPlayerListListener(listener: IPlayerListStateListener) {
        mService?.addPlayerListListener(listener)
    }

    fun removePlayerListListener(listener: IPlayerListStateListener) {
        mService?.removePlayerListListener(listener)
    }

    fun setPlayerListManager(manager: PlayerListManager) {
        mService?.setPlayerListManager(manager)
    }

    fun removePlayerListener(listener: IWoLinkPlayerListener) {
        mService?.removePlayerListener(listener)
    }

    /**
     * Before the service is bound no device can be connected, so this reads 1 (disconnected).
     */
    fun getPlayerState(): Int = mService?.getPlayerState() ?: CAST_PLAYER_STATE_DISCONNECTED

    fun setDataSource(dataSource: WoLinkPlayerDataSource) {
        mService?.setDataSource(dataSource)
    }

    fun setSectionToPlay(sectionId: Int) {
        mService?.setSectionToPlay(sectionId)
    }

    fun start() {
        mService?.start()
    }

    fun pause() {
        mService?.pause()
    }

    fun resume() {
        mService?.resume()
    }

    fun stop() {
        mService?.stop()
    }

    fun release() {
        mService?.release()
    }

    fun next() {
        mService?.next()
    }

    fun previous() {
        mService?.previous()
    }

    fun rewind(stepInSec: Int) {
        mService?.rewind(stepInSec)
    }

    fun fastForward(stepInSec: Int) {
        mService?.fastForward(stepInSec)
    }

    /**
     * IntRange is a lint annotation only; a negative value still reaches the service unchanged.
     */
    fun seekTo(@IntRange(from = 0L) positionInSec: Int) {
        mService?.seekTo(positionInSec)
    }

    fun addVolume() {
        mService?.addVolume()
    }

    fun subVolume() {
        mService?.subVolume()
    }

    /**
     * The !! throws NullPointerException if called before the service is bound.
     */
    fun getConnectServiceInfos(): List<LelinkServiceInfo> = mService?.getConnectServiceInfos()!!

    /**
     * The same rule applies to each capability check here: it needs a bound service, or !! throws
     * instead of returning false.
     */
    fun canPlayLocalPhoto(targetServiceInfo: LelinkServiceInfo): Boolean = mService?.canPlayLocalPhoto(targetServiceInfo)!!

    fun canPlayLocalVideo(targetServiceInfo: LelinkServiceInfo): Boolean = mService?.canPlayLocalVideo(targetServiceInfo)!!

    fun canPlayLocalAudio(targetServiceInfo: LelinkServiceInfo): Boolean = mService?.canPlayLocalAudio(targetServiceInfo)!!

    fun canPlayOnlinePhoto(targetServiceInfo: LelinkServiceInfo): Boolean = mService?.canPlayOnlinePhoto(targetServiceInfo)!!

    fun canPlayOnlineVideo(targetServiceInfo: LelinkServiceInfo): Boolean = mService?.canPlayOnlineVideo(targetServiceInfo)!!

    fun canPlayOnlineAudio(targetServiceInfo: LelinkServiceInfo): Boolean = mService?.canPlayOnlineAudio(targetServiceInfo)!!

    /**
     * Also throws before binding rather than reporting no support.
     */
    fun isSupportDanmuku(): Boolean = mService?.isSupportDanmuku()!!

    /**
     * Null here can mean either that the service is not bound yet or that the service returned
     * null.
     */
    fun getPlayingCourse(): Course? = mService?.getPlayingCourse()

    fun getCurrentService(): LelinkServiceInfo? = mService?.getCurrentService()

    fun getPlayingSection(): Section? = mService?.getPlayingSection()

    /**
     * Stays true after onServiceDisconnected; only disconnectService resets it.
     */
    fun isBindToService(): Boolean = mIsServiceBinded
}
