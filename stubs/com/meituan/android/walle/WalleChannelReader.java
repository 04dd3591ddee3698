// Stand-in for Walle (com.meituan.android.walle), the reader of the channel name that the
// packaging tool writes into a signed APK. Here the app runs from unsigned build output, so no
// channel was ever written: the reader answers null, as for any APK without one.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /**
     * The channel written into this app's APK, or null when none was written.
     */
    public static String getChannel(Context context) {
        return null;
    }
}
