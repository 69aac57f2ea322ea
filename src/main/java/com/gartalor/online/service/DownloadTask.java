/*
 * Downloads one question-bank paper into its folder on a worker thread: paper.txt holds the paper
 * as JSON, and each image and audio file its questions name is fetched over OkHttp beside it under
 * its last path segment, where the exam screens look for it. Status codes and byte counts go to a
 * DownloadCallback keyed by the paper's server id as text. DownloadTask2 uses the same machinery
 * for a lesson's HLS files.
 */
package com.gartalor.online.service;

import android.content.Context;
import android.text.TextUtils;

import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ZYTiKuKaoShi;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

public class DownloadTask {
    //状态：新建、下载中、已停止、已完成、等待中
    protected static final int STATUS_NEW = 100;
    protected static final int STATUS_DOWNLOADING = 200;
    protected static final int STATUS_STOPPED = 300;
    protected static final int STATUS_FINISHED = 400;
    protected static final int STATUS_WAITING = 500;

    private static final OkHttpClient client = new OkHttpClient();

    //下载目录
    protected final File dir;
    //回调里的任务标识
    private final String key;
    private final ZYTiKuKaoShi record;
    private volatile int status = STATUS_NEW;
    private volatile DownloadCallback callback;
    /**
     * Raised by every start and halt. A worker carries the value it was started with and stops
     * quietly once they differ, so a paused run never reports over a newer one.
     */
    private int run;
    private Call call;

    public DownloadTask(Context context, File dir, int serverId, ZYTiKuKaoShi record) {
        this(dir, String.valueOf(serverId), record);
    }

    protected DownloadTask(File dir, String key, ZYTiKuKaoShi record) {
        this.dir = dir;
        this.key = key;
        this.record = record;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Starts a worker unless one is already downloading. Files already in the folder are kept, so
     * a stopped task goes on where it left off.
     */
    public void start() {
        final int id;
        synchronized (this) {
            if (status == STATUS_DOWNLOADING) {
                return;
            }
            id = ++run;
            status = STATUS_DOWNLOADING;
        }
        report(STATUS_DOWNLOADING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(id);
            }
        }, "download-" + key).start();
    }

    /**
     * A paper the user pauses stops (300), which the service stores as paused.
     */
    public void pause() {
        halt(STATUS_STOPPED, true);
    }

    public void stop() {
        halt(STATUS_STOPPED, true);
    }

    /**
     * Marks the task as waiting for its turn; a task that is downloading goes on.
     */
    public void enqueue() {
        synchronized (this) {
            if (status == STATUS_DOWNLOADING) {
                return;
            }
            status = STATUS_WAITING;
        }
        report(STATUS_WAITING);
    }

    /**
     * Ends the running worker, if any, and cancels its request in flight.
     */
    protected void halt(int newStatus, boolean notify) {
        synchronized (this) {
            run++;
            status = newStatus;
            if (call != null) {
                call.cancel();
            }
        }
        if (notify) {
            report(newStatus);
        }
    }

    // Reported outside the lock: the services' callbacks take their own locks and call back into
    // other tasks.
    private void report(int newStatus) {
        DownloadCallback c = callback;
        if (c != null) {
            c.onStatusChanged(key, newStatus);
        }
    }

    private synchronized boolean isRun(int id) {
        return id == run;
    }

    private void download(int id) {
        DownloadCallback c = callback;
        if (c != null) {
            c.onEvent(key);
        }
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            Map<String, String> files = listFiles(id);
            long done = 0;
            int count = 0;
            for (Map.Entry<String, String> entry : files.entrySet()) {
                File file = new File(dir, entry.getKey());
                if (!file.exists()) {
                    fetch(id, entry.getValue(), file);
                }
                done += file.length();
                count++;
                c = callback;
                if (!isRun(id)) {
                    return;
                }
                if (c != null) {
                    c.onProgress(done, done * files.size() / count, key);
                }
            }
            end(id, STATUS_FINISHED);
        } catch (IOException e) {
            if (end(id, STATUS_STOPPED)) {
                c = callback;
                if (c != null) {
                    c.onMessage(key);
                }
            }
        }
    }

    private boolean end(int id, int newStatus) {
        synchronized (this) {
            if (id != run) {
                return false;
            }
            status = newStatus;
            call = null;
        }
        report(newStatus);
        return true;
    }

    /**
     * The files to fetch, local name to address, in order. Here paper.txt is written first, then
     * each image (QType "2") and audio file of the questions and their sub-questions is listed. An
     * address without "http" is taken relative to the base URL, as the exam screens do online.
     */
    protected Map<String, String> listFiles(int id) throws IOException {
        if (record == null) {
            throw new IOException("no paper for " + key);
        }
        OutputStream out = new FileOutputStream(new File(dir, "paper.txt"));
        try {
            out.write(new Gson().toJson(record).getBytes("UTF-8"));
        } finally {
            out.close();
        }
        Map<String, String> files = new LinkedHashMap<>();
        if (record.getQuestions() != null) {
            for (ZYTiKuKaoShi.ZYTiKuKaoShiBean question : record.getQuestions()) {
                addMedia(question, files);
            }
        }
        return files;
    }

    private void addMedia(ZYTiKuKaoShi.ZYTiKuKaoShiBean question, Map<String, String> files) {
        add(question.getWmaFilePath(), files);
        if (question.getSbjContentList() != null) {
            for (ZYTiKuKaoShi.ZYTiKuKaoShiImageBean image : question.getSbjContentList()) {
                addImage(image.getQType(), image.getQContent(), files);
            }
        }
        addExplains(question.getAnswerList(), files);
        addExplains(question.getExplain(), files);
        addExplains(question.getExplainList(), files);
        if (question.getSbjSubContentList() != null) {
            for (ZYTiKuKaoShi.ZYTiKuKaoShiBean sub : question.getSbjSubContentList()) {
                addMedia(sub, files);
            }
        }
    }

    private void addExplains(List<ZYTiKuKaoShi.ZYExplainBean> explains, Map<String, String> files) {
        if (explains != null) {
            for (ZYTiKuKaoShi.ZYExplainBean explain : explains) {
                addImage(explain.getQType(), explain.getQContent(), files);
            }
        }
    }

    private void addImage(String type, String content, Map<String, String> files) {
        if ("2".equals(type)) {
            add(content, files);
        }
    }

    private void add(String url, Map<String, String> files) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String[] items = url.split("/");
        String name = items.length > 0 ? items[items.length - 1] : url;
        if (!files.containsKey(name)) {
            files.put(name, url.startsWith("http") ? url : AppPreferences.getBaseUrl() + url);
        }
    }

    /**
     * One GET on the worker thread; halt cancels it. A reply other than 2xx counts as a failure.
     */
    protected ResponseBody get(int id, String url) throws IOException {
        Call c;
        synchronized (this) {
            if (id != run) {
                throw new IOException("halted");
            }
            c = call = client.newCall(new Request.Builder().url(url).build());
        }
        Response response = c.execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " " + url);
        }
        return response.body();
    }

    // Written under a .part name and renamed once complete, so a file that exists is whole.
    private void fetch(int id, String url, File file) throws IOException {
        File part = new File(file.getPath() + ".part");
        ResponseBody body = get(id, url);
        try {
            BufferedSink sink = Okio.buffer(Okio.sink(part));
            try {
                sink.writeAll(body.source());
            } finally {
                sink.close();
            }
        } finally {
            body.close();
        }
        if (!part.renameTo(file)) {
            throw new IOException("cannot rename " + part);
        }
    }
}
