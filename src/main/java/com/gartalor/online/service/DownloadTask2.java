/*
 * Downloads one lesson's HLS stream into its folder: the playlist at the download host for the
 * exam (low.m3u8 for type 1, output.m3u8 for the quality streams of types 2 and 3) is saved as
 * output.m3u8 with each segment pointing at its local copy, and the segments are fetched beside
 * it. Runs on DownloadTask's worker; the callback key is the lesson's stream URL.
 */
package com.gartalor.online.service;

import android.content.Context;

import com.edge.pcdn.PcdnManager;
import com.gartalor.online.api.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class DownloadTask2 extends DownloadTask {
    private final String url;
    private final int examId;
    //1 普通，2、3 清晰度地址
    private final int type;

    public DownloadTask2(Context context, File dir, String url, int examId, int type) {
        super(dir, url, null);
        this.url = url;
        this.examId = examId;
        this.type = type;
    }

    public void setListener(DownloadCallback listener) {
        setCallback(listener);
    }

    public DownloadCallback getListener() {
        return getCallback();
    }

    /**
     * Holds the lesson as waiting (500); the service stores it as queued.
     */
    @Override
    public void pause() {
        halt(STATUS_WAITING, true);
    }

    /**
     * Same as pause; the service calls it for every task when the network no longer allows
     * downloads.
     */
    public void suspend() {
        halt(STATUS_WAITING, true);
    }

    /**
     * Stops without reporting, for a lesson the service is dropping or marking itself.
     */
    public void cancel() {
        halt(STATUS_STOPPED, false);
    }

    @Override
    protected Map<String, String> listFiles(int id) throws IOException {
        String address = AppPreferences.getDownProtocolAt(examId) + "://" + AppPreferences.getDownTypeAt(examId)
                + "/" + url + (type == 1 ? "/low.m3u8" : "/output.m3u8");
        if (AppPreferences.getDownPcdnSite().equals("1")) {
            address = PcdnManager.PCDNAddress("vod", address);
        }
        HttpUrl playlist = HttpUrl.parse(address);
        if (playlist == null) {
            throw new IOException("bad address " + address);
        }
        String text = get(id, address).string();
        Map<String, String> files = new LinkedHashMap<>();
        StringBuilder local = new StringBuilder();
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            if (line.length() > 0 && !line.startsWith("#")) {
                HttpUrl segment = playlist.resolve(line);
                if (segment == null) {
                    throw new IOException("bad segment " + line);
                }
                List<String> path = segment.pathSegments();
                line = path.get(path.size() - 1);
                files.put(line, segment.toString());
            }
            local.append(line).append('\n');
        }
        OutputStream out = new FileOutputStream(new File(dir, "output.m3u8"));
        try {
            out.write(local.toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
        return files;
    }
}
