package com.ximalaya.ting.android.opensdk.httputil.logging;

import java.util.logging.Logger;

/**
 * http日志工具类
 */
public class I {

    public I() {
        throw new UnsupportedOperationException();
    }

    public static void log(int priority, String tag, String message) {
        Logger logger = Logger.getLogger(tag);

        // priority 4 is logged as info, everything else as warning
        switch (priority) {
            case 4:
                logger.log(java.util.logging.Level.INFO, message);
                break;
            default:
                logger.log(java.util.logging.Level.WARNING, message);
                break;
        }
    }
}
