package com.eldatix.bigdata.clientanaytics.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared worker thread, so queued tasks run strictly one after another.
 */
public class ThreadPool {
    public static ExecutorService executor = Executors.newSingleThreadExecutor();
}
