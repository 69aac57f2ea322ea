/*
 * Stand-in for the Lelink casting SDK's entry point: the one cast receiver is this device, named
 * by its model. A search finds it (a search stopped before that reports the stop), a connection
 * to it succeeds, and a push plays the URL on it: the receiver reads the HLS playlist's length as
 * the Aliyun player stand-in reads it, then counts the position in seconds with the clock,
 * reporting the start, each second's position and the completion, or an error when the playlist
 * can't be read; pause, resume and seek act on what it plays. It decodes nothing. Results come on
 * the main thread.
 */
package com.hpplay.sdk.source.api;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.Collections;

public class LelinkSourceSDK {
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LelinkServiceInfo receiver = new LelinkServiceInfo(Build.MODEL);
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playerListener;
    private boolean browsing, playing;
    /** What the receiver plays: the URL, its length (0 until read) and the position, in seconds. */
    private String url;
    private long duration, position;
    private final Runnable found = new Runnable() {
        @Override
        public void run() {
            report(IBrowseListener.BROWSE_SUCCESS);
        }
    };
    private final Runnable second = new Runnable() {
        @Override
        public void run() {
            position = Math.min(position + 1, duration);
            playerListener.onPositionUpdate(duration, position);
            if (position < duration) {
                handler.postDelayed(this, 1000);
            } else {
                playing = false;
                playerListener.onCompletion();
            }
        }
    };

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void startBrowse() {
        browsing = true;
        handler.post(found);
    }

    public void stopBrowse() {
        if (browsing) {
            handler.removeCallbacks(found);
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
                connectListener.onConnect(info, IConnectListener.TYPE_LELINK);
            }
        });
    }

    /** The URL the receiver was last given to play. */
    public String getPlayingUrl() {
        return url;
    }

    public void startPlayMedia(LelinkServiceInfo info, final String url, int mediaType, boolean isLocalFile) {
        this.url = url;
        duration = 0;
        position = 0;
        setPlaying(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                long ms = 0;
                try {
                    ms = AliyunVodPlayerView.playlistLength(url);
                } catch (Exception ignored) {
                    // reported below as an error of the push
                }
                final long length = Math.round(ms / 1000.0);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!url.equals(LelinkSourceSDK.this.url)) {
                            return;
                        }
                        if (length <= 0) {
                            playerListener.onError(ILelinkPlayerListener.PUSH_ERROR_INIT, ILelinkPlayerListener.PUSH_ERROR_MEDIA);
                            return;
                        }
                        duration = length;
                        position = Math.min(position, duration);
                        setPlaying(true);
                        playerListener.onStart();
                    }
                });
            }
        }).start();
    }

    public void pause() {
        if (playing) {
            setPlaying(false);
            playerListener.onPause();
        }
    }

    public void resume() {
        if (!playing && duration > 0 && position < duration) {
            setPlaying(true);
            playerListener.onStart();
        }
    }

    /** Position in seconds. */
    public void seekTo(int position) {
        this.position = duration > 0 ? Math.min(position, duration) : position;
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        handler.removeCallbacks(second);
        if (playing) {
            handler.postDelayed(second, 1000);
        }
    }

    private void report(int resultCode) {
        browsing = false;
        if (browseListener != null) {
            browseListener.onBrowse(resultCode, resultCode == IBrowseListener.BROWSE_SUCCESS
                    ? new ArrayList<>(Collections.singletonList(receiver)) : new ArrayList<LelinkServiceInfo>());
        }
    }
}
