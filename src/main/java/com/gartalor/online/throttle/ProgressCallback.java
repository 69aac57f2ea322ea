/*
 * Callback reporting progress against a total, with a completion flag.
 */
package com.gartalor.online.throttle;

public interface ProgressCallback {
    void onProgress(long progress, long total, boolean done);
}
