/*
 * Hands out cast players typed only as IWoLinkPlayer, so callers never depend on the Lelink class.
 */
package com.a10155.study.playercomponent.wocast

import android.content.Context

import com.a10155.study.playercomponent.wocast.api.IWoLinkPlayer
import com.a10155.study.playercomponent.wocast.lelinkimpl.LelinkCastPlayer

class WoLinkCastPlayerFactory {
    companion object {
        /**
         * Each call builds a new player.
         */
        fun newLelinkCastPlayer(context: Context): IWoLinkPlayer =
            LelinkCastPlayer(context)
    }
}
