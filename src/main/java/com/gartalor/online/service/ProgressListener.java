/*
 * Receives download progress: the bytes read so far, the total length, and whether the stream has
 * ended.
 */
package com.gartalor.online.service;

//下载进度监听
public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
