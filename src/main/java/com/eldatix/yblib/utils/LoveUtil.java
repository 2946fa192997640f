/*
 * Loads the Love native library once per process and retries on a later call if loading throws;
 * the lock makes concurrent first callers wait until loading finishes.
 */
package com.eldatix.yblib.utils;

import com.agg.common.love.Love;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoveUtil {
    public static final AtomicBoolean soLoaded = new AtomicBoolean();

    public static void ensureSoLoaded() {
        synchronized (soLoaded) {
            if (!soLoaded.get()) {
                Love.loadSo();
                soLoaded.set(true);
            }
        }
    }
}
