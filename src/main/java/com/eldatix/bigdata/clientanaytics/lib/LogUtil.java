/*
 * Holds a global flag; both log methods check it, set through setEnabled, before doing anything
 * with the message.
 */
package com.eldatix.bigdata.clientanaytics.lib;

public class LogUtil {

    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    public static void debug(String log) {
        if (enabled) {
        }
    }

    public static void error(String log) {
        if (enabled) {
        }
    }
}
