/*
 * Stand-in for the Gensee replay SDK: plays a recording found by VodSite into a GSVideoView and a
 * GSDocViewGx. No recording server is reached, so every recording is empty: play reports a
 * length of 0 and then the end, both on the main looper; pause, resume and seekTo have nothing to
 * move.
 */
package com.gensee.media;

import android.os.Handler;
import android.os.Looper;

import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

public class VODPlayer {

    public interface OnVodPlayListener {
        /**
         * result 0 means the recording opened; duration is in milliseconds.
         */
        void onInit(int result, boolean haveVideo, int duration);

        void onPlayStop();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnVodPlayListener listener;
    private GSVideoView videoView;
    private GSDocViewGx docView;

    public void setGSVideoView(GSVideoView videoView) {
        this.videoView = videoView;
    }

    public void setGSDocViewGx(GSDocViewGx docView) {
        this.docView = docView;
    }

    public void play(String vodId, final OnVodPlayListener listener) {
        this.listener = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (VODPlayer.this.listener == listener) {
                    listener.onInit(0, false, 0);
                    listener.onPlayStop();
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

    /**
     * Stops quietly: no onPlayStop follows.
     */
    public void stop() {
        listener = null;
    }

    public void release() {
        stop();
        videoView = null;
        docView = null;
    }
}
