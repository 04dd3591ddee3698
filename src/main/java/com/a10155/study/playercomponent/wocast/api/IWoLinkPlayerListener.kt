/*
 * Callbacks for cast playback events; positions arrive in seconds, as Long for updates but Int for
 * seek completion.
 */
package com.a10155.study.playercomponent.wocast.api

interface IWoLinkPlayerListener {

    fun onPositionUpdate(durationInSec: Long, positionInSec: Long)

    fun onVolumeChanged(volume: Float)

    fun onLoading()

    fun onStart()

    fun onPause()

    fun onResume()

    fun onStop()

    fun onSeekComplete(positionInSec: Int)

    fun onComplete()

    fun onError(what: Int, extra: Int)

    fun onInfo(what: Int, extra: Int)
}
