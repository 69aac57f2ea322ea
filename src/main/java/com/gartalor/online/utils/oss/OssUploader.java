/*
 * Uploads the question's voice recordings to the object store under the given keys: each file is
 * put over HTTP to <the app's OSS address>/<bucket>/<key>, in order, on a thread of its own. The
 * listener hears the keys once all are stored, or one failure.
 */
package com.gartalor.online.utils.oss;

import com.gartalor.online.api.AppPreferences;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OssUploader {

    public interface OnOssResultListener {
        /**
         * The keys of the uploaded files, in the order given.
         */
        void onOssUploadSuccess(List<String> keys);

        void onOssUploadFail();
    }

    private OnOssResultListener listener;

    public void setOnOssResultListener(OnOssResultListener listener) {
        this.listener = listener;
    }

    public void uploadFiles(final String bucket, final ArrayList<String> keys, final ArrayList<String> filePaths) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                try {
                    for (int i = 0; i < keys.size(); i++) {
                        Request request = new Request.Builder()
                                .url(AppPreferences.getOssAudioUrl() + "/" + bucket + "/" + keys.get(i))
                                .put(RequestBody.create(MediaType.parse("audio/amr"), new File(filePaths.get(i))))
                                .build();
                        try (Response response = client.newCall(request).execute()) {
                            if (!response.isSuccessful()) {
                                throw new IOException("HTTP " + response.code());
                            }
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    if (listener != null) {
                        listener.onOssUploadFail();
                    }
                    return;
                }
                if (listener != null) {
                    listener.onOssUploadSuccess(keys);
                }
            }
        }).start();
    }
}
