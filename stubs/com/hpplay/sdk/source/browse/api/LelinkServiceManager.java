// Stand-in for the hpplay (Lelink) TV-cast SDK's LelinkServiceManager. No network scan: the
// receivers are in-process stand-ins (see com.hpplay.sdk.source.api.LelinkPlayer, which plays on
// them). The receivers a browse finds come from the system property "hpplay.receivers"
// ("name|types" entries separated by ";"; empty for none); without it there is one receiver that
// speaks Lelink and DLNA. A browse reports on the main thread.
package com.hpplay.sdk.source.browse.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class LelinkServiceManager implements ILelinkServiceManager {

    private static final String TAG = "LelinkServiceManager";
    private static final String DEFAULT_RECEIVERS = "StandIn TV|Lelink,DLNA";
    private static final long BROWSE_DELAY_MS = 500;

    private static LelinkServiceManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LelinkSetting mSetting;
    private IBrowseListener mBrowseListener;
    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            List<LelinkServiceInfo> found = receivers();
            Log.d(TAG, "browse found " + found);
            if (mBrowseListener != null) {
                mBrowseListener.onBrowse(1, found);
            }
        }
    };

    private LelinkServiceManager() {
    }

    public static synchronized ILelinkServiceManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LelinkServiceManager();
        }
        return sInstance;
    }

    @Override
    public void setLelinkSetting(LelinkSetting setting) {
        mSetting = setting;
        Log.d(TAG, "setting applied, app id " + setting.getAppId());
    }

    @Override
    public void setOnBrowseListener(IBrowseListener listener) {
        mBrowseListener = listener;
    }

    @Override
    public void browse(int type) {
        mHandler.removeCallbacks(mReport);
        mHandler.postDelayed(mReport, BROWSE_DELAY_MS);
    }

    @Override
    public void stopBrowse() {
        mHandler.removeCallbacks(mReport);
    }

    @Override
    public void release() {
        stopBrowse();
        mBrowseListener = null;
    }

    /** The stand-in receivers on this machine, each a new info as a real browse returns. */
    static List<LelinkServiceInfo> receivers() {
        String spec = System.getProperty("hpplay.receivers", DEFAULT_RECEIVERS);
        String ip = InetAddress.getLoopbackAddress().getHostAddress();
        List<LelinkServiceInfo> list = new ArrayList<>();
        for (String entry : spec.split(";")) {
            if (entry.trim().isEmpty()) {
                continue;
            }
            String[] parts = entry.split("\\|", 2);
            list.add(new LelinkServiceInfo(parts[0].trim(), ip, parts.length > 1 ? parts[1].trim() : "Lelink"));
        }
        return list;
    }

    /** Whether a receiver with this name and ip is on this machine. */
    public static boolean isReachable(LelinkServiceInfo info) {
        for (LelinkServiceInfo receiver : receivers()) {
            if (receiver.getName().equals(info.getName()) && receiver.getIp().equals(info.getIp())) {
                return true;
            }
        }
        return false;
    }
}
