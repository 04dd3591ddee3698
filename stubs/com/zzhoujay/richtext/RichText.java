// Stand-in for the RichText library (com.zzhoujay.richtext): only the image cache folder setup the
// player calls.
package com.zzhoujay.richtext;

import android.content.Context;

import java.io.File;

public class RichText {

    private static File sCacheDir;

    /** Makes the folder under the app's cache dir where rich-text images are cached. */
    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "richText");
        if (dir.isDirectory() || dir.mkdirs()) {
            sCacheDir = dir;
        }
    }
}
