/*
 * Forwards a message to a java.util.logging Logger looked up by the tag, and picks the level from
 * an Android Log priority.
 */
package com.ximalaya.ting.android.opensdk.httputil.logging;

import android.util.Log;

import java.util.logging.Logger;

/**
 * http日志工具类
 */
public class I {

    /**
     * Any attempt to create an instance throws, so callers use the static log method instead.
     */
    public I() {
        throw new UnsupportedOperationException();
    }

    public static void log(int priority, String tag, String message) {
        Logger logger = Logger.getLogger(tag);

        // Log.INFO is logged as info, everything else as warning
        switch (priority) {
            case Log.INFO:
                logger.log(java.util.logging.Level.INFO, message);
                break;
            default:
                logger.log(java.util.logging.Level.WARNING, message);
                break;
        }
    }
}
