/*
 * Intent action strings for the playback notification's controls: tapping the notification itself,
 * play, pause, previous, next, and close.
 */
package com.dralelio.drama.business.ximalaya.notification;

public class GlobalDeclare {

    public static final String ACTION_NOTIFICATION_CLICK = "com.ACTION_NOTIFICATION_CLICK";

    public static final String ACTION_PLAY_CLICK = "com.ACTION_PLAY_CLICK";
    public static final String ACTION_PAUSE_CLICK = "com.ACTION_PAUSE_CLICK";

    public static final String ACTION_PREVIOUS_CLICK = "com.ACTION_PREVIOUS_CLICK";
    public static final String ACTION_NEXT_CLICK = "com.ACTION_NEXT_CLICK";

    public static final String ACTION_CLOSE_CLICK = "com.ACTION_CLOSE_CLICK";

}
