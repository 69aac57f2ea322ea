/*
 * Stand-in for the Gensee replay SDK: looks up the recording of a room from the room settings. No
 * recording server is reached: each lookup answers onVodObject on the main looper with an id of
 * its own, which only VODPlayer reads.
 */
package com.gensee.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.InitParam;

public class VodSite {

    public interface OnVodListener {
        void onVodObject(String vodId);

        void onVodErr(int errCode);
    }

    private static int lookups;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnVodListener listener;

    public VodSite(Context context) {
    }

    /**
     * A null listener drops the answers still to come.
     */
    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    public void getVodObject(InitParam param) {
        final String vodId = "vod-" + (++lookups);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVodObject(vodId);
                }
            }
        });
    }
}
