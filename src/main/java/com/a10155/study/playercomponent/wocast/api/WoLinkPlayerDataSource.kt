/*
 * Mutable settings handed to IWoLinkPlayer.setDataSource: URL or local path, quality levels, start
 * position, type and target device.
 */
package com.a10155.study.playercomponent.wocast.api

import android.app.Activity

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

class WoLinkPlayerDataSource {
    var activity: Activity? = null
    var url: String? = null
    var localPath: String? = null
    var bitRateLevel = 0
    var resolutionLevel = 0
    var startPosition = 0
    var type = 0
    var mirrorAudioEnable = false
    var serviceInfo: LelinkServiceInfo? = null
}
