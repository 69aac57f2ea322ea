/*
 * Uploads the question's voice recordings to the cloud object store under the given keys. That
 * store and its vendor SDK cannot be had here, so this stand-in uploads nothing and reports every
 * upload as failed; the question screen then sends the question without recordings.
 */
package com.gartalor.online.utils.oss;

import java.util.ArrayList;
import java.util.List;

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

    public void uploadFiles(String bucket, ArrayList<String> keys, ArrayList<String> filePaths) {
        if (listener != null) {
            listener.onOssUploadFail();
        }
    }
}
