/*
 * Static helpers that find the Activity behind a Context and act on its window (orientation,
 * status bar, system bars), plus screen metrics and a duration formatter. Each window helper goes
 * through scanForActivity, so a context with no Activity behind it makes them return without doing
 * anything.
 */
package com.dralelio.player.refactor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Locale;

/**
 * Window, screen and time helpers for the player views.
 */
public class UtilTools {

    /**
     * Unwraps ContextWrapper layers recursively until an Activity appears. A null context, or a
     * chain that ends in a context that is neither, gives null.
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static void setRequestedOrientation(Context context, int orientation) {
        Activity activity = scanForActivity(context);
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }

    public static void hideStatusBar(Context context) {
        Window window = getWindow(context);
        if (window != null) {
            // FLAG_FULLSCREEN is passed as both value and mask, so only that flag changes;
            // showStatusBar clears it again.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void showStatusBar(Context context) {
        Window window = getWindow(context);
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void hideSystemUI(Context context) {
        Window window = getWindow(context);
        if (window != null) {
            // Sticky immersive mode hides the navigation and status bars; a swipe shows them for a
            // moment and they hide again by themselves.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public static void showSystemUI(Context context) {
        Window window = getWindow(context);
        if (window != null) {
            // SYSTEM_UI_FLAG_VISIBLE is zero, so this replaces every visibility flag set on the
            // decor view, not just those hideSystemUI set.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; when it is not found the id
        // is 0 and the height is reported as 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Milliseconds as mm:ss, or h:mm:ss from one hour on; negative values show as 00:00.
     */
    public static String stringForTime(long timeMs) {
        // Negative input is clamped to 0 and leftover milliseconds are dropped. 3723500 ms gives
        // 3723 s, which is 1 h, 2 min and 3 s, shown as 1:02:03; 59999 ms gives 00:59.
        long totalSeconds = Math.max(timeMs, 0) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale; the hour field is not
            // zero-padded.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static Window getWindow(Context context) {
        Activity activity = scanForActivity(context);
        return activity == null ? null : activity.getWindow();
    }
}
