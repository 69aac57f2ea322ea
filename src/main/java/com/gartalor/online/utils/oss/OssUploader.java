/*
 * Uploads the question's voice recordings to the object store under the given keys: each file is
 * put over HTTP to <the app's OSS address>/<bucket>/<key>, in order, on Rx's io scheduler. The
 * listener hears the keys once all are stored, or one failure.
 */
package com.gartalor.online.utils.oss;

import com.gartalor.online.api.AppPreferences;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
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
        Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws IOException {
                OkHttpClient client = new OkHttpClient();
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
                return keys;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(List<String> stored) {
                if (listener != null) {
                    listener.onOssUploadSuccess(stored);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                if (listener != null) {
                    listener.onOssUploadFail();
                }
            }
        });
    }
}
