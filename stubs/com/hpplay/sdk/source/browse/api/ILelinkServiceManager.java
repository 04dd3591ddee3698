// Stand-in for the hpplay (Lelink) TV-cast SDK's ILelinkServiceManager: receiver discovery.
package com.hpplay.sdk.source.browse.api;

public interface ILelinkServiceManager {
    void setLelinkSetting(LelinkSetting setting);

    void setOnBrowseListener(IBrowseListener listener);

    void browse(int type);

    void stopBrowse();

    void release();
}
