package com.luojilab.component.basiclib.utils;

import android.content.Context;
import android.os.Build;

/**
 * Screen unit conversions and a device check.
 */
public class CommonUtils {

    private CommonUtils() {
    }

    /** dp to whole pixels, rounded: 10dp at density 3 is 30px. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** Pixels to dp: 120px at density 3 is 40dp. */
    public static float px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return pxValue / scale;
    }

    /** True on phones made by Xiaomi (MIUI), whose status bar needs its own dark-mode flag. */
    public static boolean isXiaomiDevices() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
