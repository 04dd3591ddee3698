/*
 * Adapts the Lelink SDK player to the app's IWoLinkPlayer interface by forwarding each call to one
 * wrapped LelinkPlayer. Listener registrations wrap the app's listeners in SDK listener objects
 * that relay each callback, with connect callbacks also narrowing nullable service infos to
 * non-null. Before a data source reaches the SDK, its fields are copied into a new
 * LelinkPlayerInfo. LelinkServiceInfo is the one SDK type that passes through the interface
 * unchanged, both as an argument and in the connected-services list.
 */
package com.a10155.study.playercomponent.wocast.lelinkimpl

import android.content.Context

import com.a10155.study.playercomponent.wocast.api.IWoConnectListener
import com.a10155.study.playercomponent.wocast.api.IWoLinkPlayer
import com.a10155.study.playercomponent.wocast.api.IWoLinkPlayerListener
import com.a10155.study.playercomponent.wocast.api.WoLinkPlayerDataSource
import com.hpplay.sdk.source.api.IConnectListener
import com.hpplay.sdk.source.api.ILelinkPlayerListener
import com.hpplay.sdk.source.api.LelinkPlayer
import com.hpplay.sdk.source.api.LelinkPlayerInfo
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

/**
 * Lelink 投屏播放器
 */
class LelinkCastPlayer(val context: Context) : IWoLinkPlayer {

    /**
     * Created together with the wrapper from the constructor's context, and every method below
     * delegates to it.
     */
    private val mLelinkPlayer = LelinkPlayer(context)

    override fun connect(targetServiceInfo: LelinkServiceInfo) {
        mLelinkPlayer.connect(targetServiceInfo)
    }

    override fun disconnect(targetServiceInfo: LelinkServiceInfo) {
        mLelinkPlayer.disConnect(targetServiceInfo)
    }

    override fun setConnectListener(listener: IWoConnectListener) {
        // A new SDK IConnectListener object is built on every call to wrap the given app listener.
        mLelinkPlayer.setConnectListener(object : IConnectListener {
            override fun onConnect(serviceInfo: LelinkServiceInfo?, extra: Int) {
                // The SDK passes a nullable service info, but the app interface takes a non-null
                // one, so !! asserts it. A null here throws NullPointerException inside the SDK
                // callback instead of reaching the listener.
                listener.onConnect(serviceInfo!!, extra)
            }

            override fun onDisconnect(serviceInfo: LelinkServiceInfo?, what: Int, extra: Int) {
                // The same non-null assertion as in onConnect applies, and what and extra are
                // passed through unchanged.
                listener.onDisconnect(serviceInfo!!, what, extra)
            }
        })
    }

    override fun setPlayerListener(listener: IWoLinkPlayerListener) {
        // Relays each SDK playback callback to the matching method of the app listener, with
        // arguments unchanged.
        mLelinkPlayer.setPlayerListener(object : ILelinkPlayerListener {
            override fun onLoading() {
                listener.onLoading()
            }

            override fun onPause() {
                listener.onPause()
            }

            override fun onCompletion() {
                // This is the only callback whose name differs between the two interfaces: SDK
                // onCompletion maps to app onComplete.
                listener.onComplete()
            }

            override fun onStop() {
                listener.onStop()
            }

            override fun onSeekComplete(positionInSec: Int) {
                listener.onSeekComplete(positionInSec)
            }

            override fun onInfo(what: Int, extra: Int) {
                listener.onInfo(what, extra)
            }

            override fun onVolumeChanged(volume: Float) {
                listener.onVolumeChanged(volume)
            }

            override fun onPositionUpdate(durationInSec: Long, positionInSec: Long) {
                // Duration and position stay in seconds but arrive as Long, while seekTo and
                // onSeekComplete use Int seconds.
                listener.onPositionUpdate(durationInSec, positionInSec)
            }

            override fun onError(what: Int, extra: Int) {
                listener.onError(what, extra)
            }

            override fun onStart() {
                listener.onStart()
            }
        })
    }

    override fun setDataSource(dataSource: WoLinkPlayerDataSource) {
        // The app data source is converted first, so the SDK receives a freshly built
        // LelinkPlayerInfo on every call.
        mLelinkPlayer.setDataSource(convertToLelinkPlayerInfo(dataSource))
    }

    override fun start() {
        mLelinkPlayer.start()
    }

    override fun pause() {
        mLelinkPlayer.pause()
    }

    override fun resume() {
        mLelinkPlayer.resume()
    }

    override fun stop() {
        mLelinkPlayer.stop()
    }

    override fun release() {
        mLelinkPlayer.release()
    }

    override fun seekTo(positionInSec: Int) {
        mLelinkPlayer.seekTo(positionInSec)
    }

    override fun addVolume() {
        // Volume is stepped up or down rather than set to a value, and the SDK decides the step
        // size.
        mLelinkPlayer.addVolume()
    }

    override fun subVolume() {
        mLelinkPlayer.subVolume()
    }

    override val connectServiceInfos: MutableList<LelinkServiceInfo>
        get() = mLelinkPlayer.connectLelinkServiceInfos

    override fun canPlayLocalPhoto(targetServiceInfo: LelinkServiceInfo): Boolean {
        // Each of the six capability checks asks the SDK about one media kind, local or online,
        // for the given target service.
        return mLelinkPlayer.canPlayLocalPhoto(targetServiceInfo)
    }

    override fun canPlayLocalVideo(targetServiceInfo: LelinkServiceInfo): Boolean {
        return mLelinkPlayer.canPlayLocalVideo(targetServiceInfo)
    }

    override fun canPlayLocalAudio(targetServiceInfo: LelinkServiceInfo): Boolean {
        return mLelinkPlayer.canPlayLocalAudio(targetServiceInfo)
    }

    override fun canPlayOnlinePhoto(targetServiceInfo: LelinkServiceInfo): Boolean {
        return mLelinkPlayer.canPlayOnliePhoto(targetServiceInfo)
    }

    override fun canPlayOnlineVideo(targetServiceInfo: LelinkServiceInfo): Boolean {
        return mLelinkPlayer.canPlayOnlieVideo(targetServiceInfo)
    }

    override fun canPlayOnlineAudio(targetServiceInfo: LelinkServiceInfo): Boolean {
        return mLelinkPlayer.canPlayOnlieAudio(targetServiceInfo)
    }

    override fun isSupportDanmuku(): Boolean {
        // Unlike the capability checks above, this one takes no service and asks the wrapped
        // player as a whole.
        return mLelinkPlayer.isSupportDanmuku
    }

    /**
     * Copies nine fields one to one, and the data source's serviceInfo becomes lelinkServiceInfo.
     * Any other LelinkPlayerInfo fields keep the values of a newly constructed object.
     */
    private fun convertToLelinkPlayerInfo(woLinkPlayerDataSource: WoLinkPlayerDataSource): LelinkPlayerInfo {
        return LelinkPlayerInfo().apply {
            type = woLinkPlayerDataSource.type
            url = woLinkPlayerDataSource.url
            activity = woLinkPlayerDataSource.activity
            bitRateLevel = woLinkPlayerDataSource.bitRateLevel
            localPath = woLinkPlayerDataSource.localPath
            mirrorAudioEnable = woLinkPlayerDataSource.mirrorAudioEnable
            resolutionLevel = woLinkPlayerDataSource.resolutionLevel
            startPosition = woLinkPlayerDataSource.startPosition
            lelinkServiceInfo = woLinkPlayerDataSource.serviceInfo
        }
    }
}
