/*
 * One cached thread pool is shared by the whole process. Each job reuses an idle thread or starts
 * a new one, and the thread count has no limit.
 */
package com.solvivo.lib_apidata.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short jobs off the main thread.
 */
public class BackgroundHandler {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
