/*
 * Keeps one process-wide cast-device browser around a Lelink service manager and forwards
 * successful browse results to a single listener. Before forwarding, it marks which discovered
 * devices match the connected one. getInstance builds the browser with double-checked locking on
 * the first call, and later calls ignore their context. Callers register a listener, start and
 * stop browsing, and record the connected device with setConnectedService so later results flag
 * it.
 */
package com.a10155.study.playercomponent.castplayer

import android.content.Context
import com.a10155.study.playercomponent.wocast.WoLinkServiceManagerFactory
import com.a10155.study.playercomponent.wocast.api.BROWSE_SUCCESS
import com.a10155.study.playercomponent.wocast.api.IWoBrowseListener
import com.a10155.study.playercomponent.wocast.api.IWoLinkServiceManager
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

class WoCastBrowserManager private constructor(context: Context) {

    companion object {

        /**
         * Volatile, so a thread that sees a non-null value also sees the fully constructed object.
         */
        @Volatile
        private var manager: WoCastBrowserManager? = null
        fun getInstance(context: Context): WoCastBrowserManager {
            if (manager == null) {
                synchronized(WoCastBrowserManager::class) {
                    if (manager == null) {
                        manager = WoCastBrowserManager(context)
                    }
                }
            }
            return manager ?: throw NullPointerException()
        }
    }

    private val mContext: Context = context
    private val mCastServiceManager: IWoLinkServiceManager = WoLinkServiceManagerFactory.newLelinkCastServiceManager(mContext)
    private var mBrowseListener: IWoBrowseListener? = null
    private var mConnectedService: LelinkServiceInfo? = null


    init {
        mCastServiceManager.init()
        mCastServiceManager.setOnBrowseListener(object : IWoBrowseListener {

            override fun onBrowse(resultCode: Int, services: List<LelinkServiceInfo>) {
                // Results that are not a success are dropped and never reach the registered
                // listener.
                if (resultCode == BROWSE_SUCCESS) {

                    //设置连接状态
                    for (info in services) {
                        // A device is flagged as connected only when both its ip and its name
                        // equal those of the stored service. Devices with an empty ip or name keep
                        // their existing flag, and with no stored service every checked device is
                        // set to false.
                        if (!info.ip.isNullOrEmpty() && !info.name.isNullOrEmpty()) {
                            info.setConnect((info.ip == mConnectedService?.ip) && (info.name == mConnectedService?.name))
                        }
                    }

                    mBrowseListener?.onBrowse(resultCode, services)
                }
            }
        })
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnBrowseListener(listener: IWoBrowseListener) {
        mBrowseListener = listener
    }

    fun startBrowse(type: Int) {
        mCastServiceManager.startBrowse(type)
    }

    fun stopBrowse() {
        mCastServiceManager.stopBrowse()
    }

    fun setConnectedService(serviceInfo: LelinkServiceInfo?) {
        mConnectedService = serviceInfo
    }

    fun getConnectedService(): LelinkServiceInfo? {
        return mConnectedService
    }

}
