/*
 * Receives what a DownloadTask or DownloadTask2 reports, keyed by the text the task was made for
 * (a lesson's stream URL, or a paper's server id): its byte counts and its status codes (200
 * downloading, 300 stopped, 400 finished, 500 waiting).
 */
package com.gartalor.online.service;

public interface DownloadCallback {

    /**
     * totalSize is an estimate until the last file is in: bytes so far scaled by the share of
     * files done.
     */
    void onProgress(long downloadSize, long totalSize, String url);

    void onStatusChanged(String url, int status);

    /**
     * The task has begun fetching on its worker thread.
     */
    default void onEvent(String url) {
    }

    /**
     * A fetch failed; the task has stopped with status 300.
     */
    default void onMessage(String taskId) {
    }
}
