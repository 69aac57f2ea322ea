/*
 * Plays one audio clip at a time (a file path or URL) for the exam pages and the question lists,
 * and reports its state to a listener: duration, buffered and played position with their
 * "mm:ss" texts, and play/pause. Each report carries the playing index, i.e. the page or row
 * whose clip plays, which the caller sets after starting it.
 */
package com.gartalor.online.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Locale;

public class AudioPlayer {

    /**
     * The exam adapter takes the six main reports. The question screens name the same reports
     * differently (and have further no-op ones), so each main report also goes to its other
     * names; every method has an empty default so a listener overrides only its own set.
     */
    public interface AudioPlayerListener {
        default void onDuration(int index, long duration) {
            onAudioDuration(index, duration);
            onDurationChanged(index, duration);
        }

        default void onBufferedPosition(int index, long position) {
        }

        default void onEndTimeText(int index, String text) {
        }

        default void onProgress(int index, long position) {
            onAudioProgress(index, position);
            onProgressUpdate(index, position);
        }

        default void onStartTimeText(int index, String text) {
        }

        default void onPlayStateChanged(int index, boolean playing) {
            onAudioPlayingChanged(index, playing);
            onAudioStateChanged(index, playing);
        }

        default void onAudioPlayingChanged(int index, boolean playing) {
        }

        default void onAudioStateChanged(int index, boolean playing) {
        }

        default void onAudioDuration(int index, long duration) {
        }

        default void onDurationChanged(int index, long duration) {
        }

        default void onAudioProgress(int index, long position) {
        }

        default void onProgressUpdate(int index, long position) {
        }

        /**
         * When a clip starts, with its source.
         */
        default void onAudioStart(int index, String source) {
        }

        /**
         * When stop ends a clip, with its source.
         */
        default void onAudioStop(int index, String source) {
        }

        /**
         * When a clip plays to its end, with its duration.
         */
        default void onAudioComplete(int index, long duration) {
        }

        /**
         * When a clip cannot be loaded or played.
         */
        default void onRequestError(int index, String message) {
        }

        default void onOperationError(int index, String message) {
        }

        default void onPlaybackPosition(int index, long position) {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private AudioPlayerListener listener;
    private String source;
    private boolean prepared;
    private int playingIndex = -1;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && player.isPlaying()) {
                int position = player.getCurrentPosition();
                if (listener != null) {
                    listener.onProgress(playingIndex, position);
                    listener.onStartTimeText(playingIndex, formatTime(position));
                }
                handler.postDelayed(this, 500);
            }
        }
    };

    /**
     * The context is not needed to play; the screens pass theirs.
     */
    public AudioPlayer(Context context) {
    }

    public void setListener(AudioPlayerListener listener) {
        this.listener = listener;
    }

    private static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Starts the clip at source (a file path or URL) from the beginning, stopping any other.
     */
    public void play(String source) {
        stop();
        this.source = source;
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    mp.start();
                    if (listener != null) {
                        listener.onDuration(playingIndex, mp.getDuration());
                        listener.onEndTimeText(playingIndex, formatTime(mp.getDuration()));
                        listener.onAudioStart(playingIndex, AudioPlayer.this.source);
                        listener.onPlayStateChanged(playingIndex, true);
                    }
                    handler.post(progressTask);
                }
            });
            player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (listener != null && prepared) {
                        listener.onBufferedPosition(playingIndex, (long) mp.getDuration() * percent / 100);
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    handler.removeCallbacks(progressTask);
                    if (listener != null) {
                        listener.onPlayStateChanged(playingIndex, false);
                        listener.onAudioComplete(playingIndex, mp.getDuration());
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    fail("error " + what + "/" + extra);
                    return true;
                }
            });
        }
        try {
            player.setDataSource(source);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            fail(e.getMessage());
        }
    }

    private void fail(String message) {
        handler.removeCallbacks(progressTask);
        prepared = false;
        if (player != null) {
            player.reset();
        }
        if (listener != null) {
            listener.onPlayStateChanged(playingIndex, false);
            listener.onRequestError(playingIndex, message);
        }
    }

    /**
     * Resumes the paused clip when index is the playing one; any other index plays nothing, as
     * that page has no clip loaded.
     */
    public void play(int index) {
        if (index == playingIndex && player != null && prepared && !player.isPlaying()) {
            player.start();
            if (listener != null) {
                listener.onPlayStateChanged(playingIndex, true);
            }
            handler.post(progressTask);
        }
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(progressTask);
            if (listener != null) {
                listener.onPlayStateChanged(playingIndex, false);
            }
        }
    }

    /**
     * Ends the clip; a later play starts from the beginning.
     */
    public void stop() {
        handler.removeCallbacks(progressTask);
        if (player == null || source == null) {
            return;
        }
        boolean wasPrepared = prepared;
        prepared = false;
        player.reset();
        if (listener != null && wasPrepared) {
            listener.onPlayStateChanged(playingIndex, false);
            listener.onAudioStop(playingIndex, source);
        }
        source = null;
    }

    public void release() {
        handler.removeCallbacks(progressTask);
        prepared = false;
        source = null;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void seekTo(int millis) {
        if (player != null && prepared) {
            player.seekTo(millis);
        }
    }

    /**
     * Moves the playing clip to millis, like seekTo.
     */
    public void setProgress(int millis) {
        seekTo(millis);
    }

    /**
     * The page now shown; the clip of any other page is stopped.
     */
    public void setPosition(int index) {
        if (index != playingIndex) {
            stop();
        }
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public void setPlayingIndex(int index) {
        playingIndex = index;
    }

    /**
     * The same playing index, under the name the question lists use.
     */
    public int getPlayingPosition() {
        return playingIndex;
    }

    public void setPlayingPosition(int position) {
        playingIndex = position;
    }
}
