package com.dralelio.drama.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Method;

/**
 * Notification checks and the status bar panel, for the player notification.
 */
public class NotificationsUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * True when the system draws notifications on a dark background (night mode).
     */
    public static boolean isDarkNotificationBar(Context context) {
        // Only the night bits are compared; UI_MODE_NIGHT_UNDEFINED counts as a light bar.
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Closes the pulled-down notification panel, where the system lets the app do so.
     */
    @SuppressLint("WrongConstant")
    public static void collapseStatusBar(Context context) {
        try {
            // The "statusbar" service and collapsePanels are not public API, so they are reached
            // by name and reflection; any failure leaves the panel open.
            Object statusBar = context.getSystemService("statusbar");
            if (statusBar != null) {
                Method collapse = statusBar.getClass().getMethod("collapsePanels");
                collapse.invoke(statusBar);
            }
        } catch (Exception ignore) {
            // not allowed on this system
        }
    }
}
