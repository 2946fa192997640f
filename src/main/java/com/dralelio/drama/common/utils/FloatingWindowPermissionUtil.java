package com.dralelio.drama.common.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Tells whether the app may draw the floating window over other apps.
 */
public class FloatingWindowPermissionUtil {

    public static boolean isFloatWindowOpAllowed(Context context) {
        // Before API 23 the overlay permission comes with install, so it counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }
}
