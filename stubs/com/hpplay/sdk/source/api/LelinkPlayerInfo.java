// Stand-in for the hpplay (Lelink) TV-cast SDK's LelinkPlayerInfo: what to play on the receiver.
package com.hpplay.sdk.source.api;

import android.app.Activity;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class LelinkPlayerInfo {

    /** 101 audio, 102 video. */
    private int type;
    private String url;
    private Activity activity;
    private int bitRateLevel;
    private String localPath;
    private boolean mirrorAudioEnable;
    private int resolutionLevel;
    /** Seconds. */
    private int startPosition;
    private LelinkServiceInfo lelinkServiceInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int getBitRateLevel() {
        return bitRateLevel;
    }

    public void setBitRateLevel(int bitRateLevel) {
        this.bitRateLevel = bitRateLevel;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean getMirrorAudioEnable() {
        return mirrorAudioEnable;
    }

    public void setMirrorAudioEnable(boolean mirrorAudioEnable) {
        this.mirrorAudioEnable = mirrorAudioEnable;
    }

    public int getResolutionLevel() {
        return resolutionLevel;
    }

    public void setResolutionLevel(int resolutionLevel) {
        this.resolutionLevel = resolutionLevel;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public LelinkServiceInfo getLelinkServiceInfo() {
        return lelinkServiceInfo;
    }

    public void setLelinkServiceInfo(LelinkServiceInfo lelinkServiceInfo) {
        this.lelinkServiceInfo = lelinkServiceInfo;
    }
}
