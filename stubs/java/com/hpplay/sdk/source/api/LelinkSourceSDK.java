/*
 * Stand-in for the Lelink casting SDK's entry point: searches for cast receivers, connects to one
 * and controls the media pushed to it. No receiver answers here, so a search ends after its search
 * time with a timeout and an empty list, and a search stopped before that reports the stop; a
 * connection fails, a push fails as not connected, and pause, resume and seek have no media to act
 * on. Results come on the main thread.
 */
package com.hpplay.sdk.source.api;

import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;

public class LelinkSourceSDK {
    private static final long SEARCH_TIME = 3000;
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playerListener;
    private boolean browsing;
    private final Runnable searchEnd = new Runnable() {
        @Override
        public void run() {
            report(IBrowseListener.BROWSE_TIMEOUT);
        }
    };

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void startBrowse() {
        handler.removeCallbacks(searchEnd);
        browsing = true;
        handler.postDelayed(searchEnd, SEARCH_TIME);
    }

    public void stopBrowse() {
        if (browsing) {
            handler.removeCallbacks(searchEnd);
            report(IBrowseListener.BROWSE_STOP);
        }
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        playerListener = listener;
    }

    public void connect(final LelinkServiceInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connectListener != null) {
                    connectListener.onDisconnect(info, IConnectListener.CONNECT_ERROR_FAILED, IConnectListener.CONNECT_ERROR_IO);
                }
            }
        });
    }

    public void startPlayMedia(LelinkServiceInfo info, String url, int mediaType, boolean isLocalFile) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playerListener != null) {
                    playerListener.onError(ILelinkPlayerListener.PUSH_ERROR_INIT, ILelinkPlayerListener.PUSH_ERROR_NOT_CONNECTED);
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void seekTo(int position) {
    }

    private void report(int resultCode) {
        browsing = false;
        if (browseListener != null) {
            browseListener.onBrowse(resultCode, new ArrayList<LelinkServiceInfo>());
        }
    }
}
