package com.a10155.study.playercomponent.mediaplayer.util;

import java.util.Locale;

/**
 * Formats play positions for the controls.
 */
public class TimeFormatUtil {

    /**
     * 12_345 ms gives "00:12", 3_723_000 ms gives "1:02:03"; a negative time gives "--:--".
     */
    public static String formatMs(long milliseconds) {
        if (milliseconds < 0) {
            return "--:--";
        }
        long seconds = (milliseconds / 1000) % 60;
        long minutes = (milliseconds / 60_000) % 60;
        long hours = milliseconds / 3_600_000;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
