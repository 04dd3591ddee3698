/*
 * Contract for a casting player with calls to pick a target device, check which online or local
 * media kinds it can play, connect, pass a data source, then drive playback and volume. Playback
 * events go to the player listener and link events to the connect listener, both set on the
 * player.
 */
package com.a10155.study.playercomponent.wocast.api

import android.support.annotation.IntRange

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

interface IWoLinkPlayer {

    fun isSupportDanmuku(): Boolean

    val connectServiceInfos: MutableList<LelinkServiceInfo>

    fun setPlayerListener(listener: IWoLinkPlayerListener)

    fun setConnectListener(listener: IWoConnectListener)

    fun canPlayOnlineVideo(targetServiceInfo: LelinkServiceInfo): Boolean
    fun canPlayOnlineAudio(targetServiceInfo: LelinkServiceInfo): Boolean
    fun canPlayOnlinePhoto(targetServiceInfo: LelinkServiceInfo): Boolean
    fun canPlayLocalVideo(targetServiceInfo: LelinkServiceInfo): Boolean
    fun canPlayLocalAudio(targetServiceInfo: LelinkServiceInfo): Boolean
    fun canPlayLocalPhoto(targetServiceInfo: LelinkServiceInfo): Boolean

    fun connect(targetServiceInfo: LelinkServiceInfo)

    fun setDataSource(dataSource: WoLinkPlayerDataSource)

    fun disconnect(targetServiceInfo: LelinkServiceInfo)

    fun addVolume()

    fun subVolume()

    fun start()

    fun pause()

    fun resume()

    /**
     * Position is in whole seconds, marked as never negative.
     */
    fun seekTo(@IntRange(from = 0) positionInSec: Int)

    fun release()

    fun stop()
}
