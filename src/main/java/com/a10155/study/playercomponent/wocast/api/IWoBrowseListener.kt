/*
 * Callback for device discovery results, with codes for success and an auth error.
 */
package com.a10155.study.playercomponent.wocast.api

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

const val BROWSE_SUCCESS = 1
const val BROWSE_ERROR_AUTH = -1

interface IWoBrowseListener {
    fun onBrowse(resultCode: Int, services: List<LelinkServiceInfo>)
}
