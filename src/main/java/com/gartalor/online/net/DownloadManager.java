/*
 * Downloads a URL to a file over OkHttp, either writing a fresh file or resuming by appending to a
 * partial file with a Range header. Progress, completion and errors go to a DownloadListener from
 * OkHttp's callback thread. One lazily created instance holds the client and the current Call, and
 * starting either kind of download cancels the previous Call first. Only downloadResumable records
 * its listener and the byte counts, and cancel reads these to report a last progress value.
 */
package com.gartalor.online.net;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {

    /**
     * Created on the first getInstance call and reused after that, so every caller shares one
     * client and one current call.
     */
    private static DownloadManager instance;
    private final OkHttpClient client;
    /**
     * The request in flight; each download method cancels it before replacing it, and cancel()
     * cancels it.
     */
    Call call;
    /**
     * Set only inside downloadResumable: totalBytes is the body's contentLength plus the bytes
     * already on disk, and downloadedBytes is the running sum, which includes bytes already on disk.
     */
    private long totalBytes;
    private long downloadedBytes;
    /**
     * Stored only by downloadResumable so that cancel can report to it; the listener passed to
     * download is never kept here.
     */
    private DownloadListener listener;

    private DownloadManager() {
        client = new OkHttpClient();
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    @NonNull
    private String getFileName(String url) {
        // Returns the text after the last slash, so a/b/c.apk gives c.apk; with no slash,
        // lastIndexOf gives -1 and the whole string comes back.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    private String createDirectory(String savePath) throws IOException {
        File file = new File(savePath);
        // mkdirs returns false when the directory already exists; createNewFile then finds the
        // path taken and changes nothing. The absolute path is returned either way, and
        // IOException goes to the caller.
        if (!file.mkdirs())
            file.createNewFile();
        return file.getAbsolutePath();
    }

    public void cancel() {
        if (call != null)
            call.cancel();
        // Uses the last counts from downloadResumable; for example, 512000 of 1024000 gives 50.
        // When totalBytes is 0, the float division gives NaN or infinity, which the int cast turns
        // into 0 or Integer.MAX_VALUE.
        int progress = (int) (downloadedBytes * 1f / totalBytes * 100);
        if (listener != null)
            listener.onProgress(progress, totalBytes, downloadedBytes);
    }


    /**
     * The downloadedBytes argument only decides whether a Range header is sent. The range start
     * and the write offset both come from the file's current length.
     */
    public void downloadResumable(String url, String savePath, String fileName, long downloadedBytes,
                                  final DownloadListener listener) {
        this.listener = listener;
        try {
            String directory = createDirectory(savePath);
            final File file = new File(directory, fileName);
            // Mode rw keeps the existing bytes and creates the file if it is missing; the callback
            // captures this handle and writes through it.
            final RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
            Request request;
            // Zero or negative means no Range header; a full body then replaces any bytes
            // already in the file.
            if (downloadedBytes <= 0) {
                request = new Request.Builder()
                        .url(url)
                        .build();
            } else {
                // resume from the current length of the partial file
                String range = String.format(Locale.CHINESE, "bytes=%d-", file.length());
                // HTTP header names are case-insensitive, so lowercase range is read as Range; a
                // partial file of 4096 bytes sends bytes=4096-.
                request = new Request.Builder()
                        .addHeader("range", range)
                        .url(url)
                        .build();
            }
            // Cancels any earlier download started by either method before this one is enqueued.
            if (call != null)
                call.cancel();
            call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Called on an OkHttp worker thread when the request fails or is cancelled.
                    try {
                        randomAccessFile.close();
                    } catch (IOException ignored) {
                    }
                    listener.onError();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    int len;
                    byte[] buf = new byte[1024];
                    InputStream is = null;
                    try {
                        ResponseBody responseBody = response.body();
                        // A reply other than 206 carries the whole body, so earlier bytes are dropped.
                        if (response.code() != 206)
                            randomAccessFile.setLength(0);
                        // Moves to the end of the file so new bytes land after the partial data.
                        randomAccessFile.seek(file.length());
                        is = responseBody.byteStream();
                        len = is.read(buf);
                        // contentLength is -1 when the server sends no length.
                        long total = responseBody.contentLength();
                        if (total != -1)
                            total += file.length();
                        totalBytes = total;
                        // Starting from the on-disk length means progress also counts the earlier
                        // part of the file.
                        long sum = file.length();
                        // Each pass writes the chunk already read, updates the counts and reports,
                        // then reads the next one.
                        while (len != -1) {
                            randomAccessFile.write(buf, 0, len);
                            sum += len;
                            DownloadManager.this.downloadedBytes = sum;
                            // For example, a sum of 300 against a total of 1200 gives 0.25 times
                            // 100, which is 25.
                            int progress = (int) (sum * 1f / total * 100);
                            listener.onProgress(progress, total, sum);
                            len = is.read(buf);
                        }
                        listener.onComplete();
                    } catch (Exception e) {
                        // Any exception while reading or writing, including a null body, ends in
                        // onError instead of onComplete.
                        listener.onError();
                    } finally {
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                            // A failed close reports onError even after onComplete or onError has
                            // already been called.
                            listener.onError();
                        }
                        try {
                            randomAccessFile.close();
                        } catch (IOException e) {
                            listener.onError();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Handles failures before anything is enqueued, such as createDirectory or the
            // RandomAccessFile open throwing, or a malformed URL.
            listener.onError();
        }
    }

    /**
     * Writes the whole body into a new FileOutputStream, which replaces any earlier content, and
     * counts progress from 0. It never updates the stored listener or byte counts, so a later
     * cancel reports the values left by the last downloadResumable.
     */
    public void download(String url, String savePath, String fileName, final DownloadListener listener) {
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL, which
            // becomes onError with nothing enqueued.
            request = new Request.Builder()
                    .url(url)
                    .build();
        } catch (Exception e) {
            listener.onError();
            return;
        }
        if (call != null)
            call.cancel();
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                byte[] bytes = new byte[2048];
                try {
                    inputStream = response.body().byteStream();
                    // Runs inside the try, so an IOException here reaches the listener as onError.
                    String directory = createDirectory(savePath);
                    long total = response.body().contentLength();
                    File file = new File(directory, fileName);
                    outputStream = new FileOutputStream(file);
                    long sum = 0;
                    while (true) {
                        int len = inputStream.read(bytes);
                        if (len == -1) {
                            break;
                        }
                        outputStream.write(bytes, 0, len);
                        sum += len;
                        // When total is -1 for an unknown length, the result is negative; for
                        // example, a sum of 2048 gives -204800.
                        int progress = (int) (sum * 1f / total * 100);
                        listener.onProgress(progress, total, sum);
                    }
                    // Flushes before onComplete, so all written bytes have been handed to the file
                    // when completion is reported.
                    outputStream.flush();
                    listener.onComplete();
                } catch (Exception e) {
                    listener.onError();
                } finally {
                    try {
                        if (inputStream != null)
                            inputStream.close();
                    } catch (IOException e) {
                        listener.onError();
                    }
                    try {
                        if (outputStream != null)
                            outputStream.close();
                    } catch (IOException e) {
                        listener.onError();
                    }
                }
            }
        });
    }

    /**
     * progress is sum divided by total times 100, truncated to an int. onProgress from cancel runs
     * on the caller's thread, while every other call comes from OkHttp's background threads, so UI
     * work must be posted back.
     */
    public interface DownloadListener {
        void onComplete();
        void onProgress(int progress, long total, long downloadedBytes);
        void onError();
    }

}
