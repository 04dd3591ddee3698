// Stand-in for the hpplay (Lelink) TV-cast SDK's browse callback (the app passes it as a lambda).
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    /** resultCode 1: the list holds the receivers found. */
    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
