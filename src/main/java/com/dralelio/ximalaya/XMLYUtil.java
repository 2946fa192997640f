package com.dralelio.ximalaya;

import java.util.Locale;

/**
 * Helpers for the audio screens.
 */
public class XMLYUtil {

    /**
     * Seconds as "mm:ss", or "hh:mm:ss" from one hour on; zero or less gives "00:00".
     */
    public static String secToTime(long time) {
        if (time <= 0) {
            return "00:00";
        }
        // Input is seconds, unlike stringForTime. Example: 3725 gives "01:02:05", and 65 gives
        // "01:05".
        long second = time % 60;
        long minute = (time / 60) % 60;
        long hour = time / 3600;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }
}
