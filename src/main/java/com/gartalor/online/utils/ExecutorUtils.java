/*
 * Shuts a screen's worker executor down when the screen goes away.
 */
package com.gartalor.online.utils;

import java.util.concurrent.ExecutorService;

public class ExecutorUtils {

    public static void shutdown(ExecutorService executor) {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
    }
}
