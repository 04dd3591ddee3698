/*
 * Returns the Lelink service manager typed only as IWoLinkServiceManager.
 */
package com.a10155.study.playercomponent.wocast

import android.content.Context

import com.a10155.study.playercomponent.wocast.api.IWoLinkServiceManager
import com.a10155.study.playercomponent.wocast.lelinkimpl.LelinkCastServiceManager

class WoLinkServiceManagerFactory {
    companion object {
        /**
         * Comes from LelinkCastServiceManager.getInstance rather than a constructor, unlike the
         * player factory's new player per call.
         */
        fun newLelinkCastServiceManager(context: Context): IWoLinkServiceManager =
            LelinkCastServiceManager.getInstance(context)

    }
}
