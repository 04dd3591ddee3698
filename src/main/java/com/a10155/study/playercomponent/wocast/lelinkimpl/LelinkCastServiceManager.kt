/*
 * Wraps the Lelink SDK's service manager behind IWoLinkServiceManager as a single shared instance
 * that getInstance creates lazily. init passes the SDK a setting built from the app id and key
 * constants. A browse listener relays each discovery result to the app listener. startBrowse
 * rejects types outside TYPE_SET before asking the SDK to browse.
 */
package com.a10155.study.playercomponent.wocast.lelinkimpl

import android.content.Context

import com.a10155.study.playercomponent.wocast.api.IWoBrowseListener
import com.a10155.study.playercomponent.wocast.api.IWoLinkServiceManager
import com.a10155.study.playercomponent.wocast.api.TYPE_SET
import com.hpplay.sdk.source.browse.api.ILelinkServiceManager
import com.hpplay.sdk.source.browse.api.LelinkServiceManager
import com.hpplay.sdk.source.browse.api.LelinkSetting

private const val LECAST_APP_ID = "YOUR_LECAST_APP_ID"
private const val LECAST_SECRET_KEY = "YOUR_LECAST_SECRET_KEY"

/**
 * Lelink投屏服务发现
 */
class LelinkCastServiceManager private constructor(val context: Context) :
    IWoLinkServiceManager {

    /**
     * Obtained through the SDK's own getInstance, using the context given at construction.
     */
    private val mServiceManager: ILelinkServiceManager =
        LelinkServiceManager.getInstance(context)

    companion object {
        @Volatile
        var instance: LelinkCastServiceManager? = null
        // Uses double-checked locking. The outer null test skips the lock once the instance
        // exists, and the inner test stops two threads that both saw null from each building an
        // instance. @Volatile makes the stored instance visible across threads. Only the first
        // caller's context is used.
        fun getInstance(context: Context): LelinkCastServiceManager {
            if (instance == null) {
                synchronized(LelinkCastServiceManager::class) {
                    if (instance == null)
                        instance =
                            LelinkCastServiceManager(
                                context
                            )
                }
            }
            return instance!!
        }
    }


    /**
     * 初始化乐播投屏SDK
     */
    override fun init() {
        // Builds the setting from the two constants declared at the top of this file.
        val lelinkSetting = LelinkSetting.LelinkSettingBuilder(
            LECAST_APP_ID,
            LECAST_SECRET_KEY
        ).build()
        mServiceManager.setLelinkSetting(lelinkSetting)
    }

    override fun setOnBrowseListener(listener: IWoBrowseListener) {
        // The browse type and service list are passed straight to the app listener.
        mServiceManager.setOnBrowseListener {browseType,serviceList->
            listener.onBrowse(browseType,serviceList)
        }
    }

    override fun startBrowse(type: Int) {
        // An unlisted type throws IllegalArgumentException, so the SDK is only asked to browse
        // with types in TYPE_SET.
        if (!TYPE_SET.contains(type)) {
            throw IllegalArgumentException("invalid browse type")
        }
        mServiceManager.browse(type)
    }

    override fun stopBrowse() {
        mServiceManager.stopBrowse()
    }

    override fun release() {
        mServiceManager.release()
    }

}
