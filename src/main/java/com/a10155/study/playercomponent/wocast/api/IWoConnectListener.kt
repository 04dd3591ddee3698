/*
 * Callback told when a cast link to a Lelink device opens or closes.
 */
package com.a10155.study.playercomponent.wocast.api

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

interface IWoConnectListener {
    fun onConnect(serviceInfo: LelinkServiceInfo, extra: Int)

    fun onDisconnect(serviceInfo: LelinkServiceInfo, what: Int, extra: Int)
}
