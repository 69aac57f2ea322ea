/*
 * Records voice notes for a question and lists them. Tapping the record button asks the listener
 * to start (onRecordAction(5)); once the screen has the permissions it sends handleEvent and the
 * view records to <app dir>/askQuestionAudio/<time>.amr. A second tap stops the recording, adds
 * it to the list (one ZYAskQuestionRecordBeen each: the start time and the file name) and calls
 * onRecordStop; a recording too short to hold audio is dropped with a showAskMessage. Tapping a
 * listed note plays it, or stops it while it plays.
 */
package com.gartalor.online.customview;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.been.EvenBusBeen;
import com.gartalor.online.been.ZYAskQuestionRecordBeen;
import com.gartalor.online.utils.ListUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ZYAudioRecordView extends LinearLayout {
    /**
     * The level onRecordAction reports when the user asks to record.
     */
    private static final int ACTION_RECORD = 5;
    private final ArrayList<ZYAskQuestionRecordBeen> recordBeens = new ArrayList<>();
    private final TextView recordButton;
    private final LinearLayout recordList;
    private OnRecordListener recordListener;
    private MediaRecorder recorder;
    private MediaPlayer player;
    private long recordStart;
    private String recordName;

    public ZYAudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        recordList = new LinearLayout(context);
        recordList.setOrientation(VERTICAL);
        addView(recordList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recordButton = newRow(context.getString(R.string.customview_record_start));
        recordButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder != null) {
                    stopRecording();
                } else if (recordListener != null) {
                    recordListener.onRecordAction(ACTION_RECORD);
                }
            }
        });
        addView(recordButton);
    }

    public void setRecordListener(OnRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * The screen's go-ahead, sent once the record permissions are granted: recording starts.
     */
    public void handleEvent(EvenBusBeen event) {
        if (recorder != null) {
            return;
        }
        stopPlay();
        File dir = new File(ListUtils.getAppDirPath() + File.separator + "askQuestionAudio");
        dir.mkdirs();
        recordStart = System.currentTimeMillis();
        recordName = recordStart + ".amr";
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(new File(dir, recordName).getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
            recordButton.setText(R.string.customview_record_stop);
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            if (recordListener != null) {
                recordListener.onRecordStop();
            }
        }
    }

    public ArrayList<ZYAskQuestionRecordBeen> getRecordBeens() {
        return recordBeens;
    }

    public void clearRecords() {
        recordBeens.clear();
        recordList.removeAllViews();
    }

    public void pausePlay() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Ends a recording in progress (keeping it) and any playback.
     */
    public void stopAll() {
        if (recorder != null) {
            stopRecording();
        }
        stopPlay();
    }

    private void stopRecording() {
        long seconds = (System.currentTimeMillis() - recordStart) / 1000;
        boolean kept = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // A recording stopped at once holds no audio and is dropped.
            kept = false;
        }
        recorder.release();
        recorder = null;
        recordButton.setText(R.string.customview_record_start);
        if (kept) {
            ZYAskQuestionRecordBeen bean = new ZYAskQuestionRecordBeen();
            bean.setRecordTime(String.valueOf(recordStart));
            bean.setRecordFilePath(recordName);
            recordBeens.add(bean);
            final String path = ListUtils.getAppDirPath() + File.separator + "askQuestionAudio" + File.separator + recordName;
            TextView row = newRow(getContext().getString(R.string.customview_record_item, seconds));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePlay(path);
                }
            });
            recordList.addView(row);
        }
        if (recordListener != null) {
            if (!kept) {
                recordListener.showAskMessage(getContext().getString(R.string.customview_record_too_short));
            }
            recordListener.onRecordStop();
        }
    }

    private void togglePlay(String path) {
        if (player != null && player.isPlaying()) {
            stopPlay();
            return;
        }
        stopPlay();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (IOException e) {
            stopPlay();
        }
    }

    private void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private TextView newRow(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(Color.parseColor("#333333"));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        return row;
    }

    public interface OnRecordListener {
        void onRecordAction(int level);

        void onRecordStop();

        /**
         * A message for the user about the recording, for example that it was too short to keep.
         */
        void showAskMessage(String msg);
    }
}
