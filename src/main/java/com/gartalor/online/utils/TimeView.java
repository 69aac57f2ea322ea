/*
 * Shows a clock in a text view, either counting up from a start value or counting down from a
 * number of minutes, updated once a second by Runnables posted to the view itself. leftTime is
 * shared by both modes: it holds the remaining seconds when counting down and the shown seconds
 * when counting up. A separate spendTimeTask increments elapsedTime every second alongside either
 * clock. The start, pause, resume, cancel and stop methods post or remove these Runnables; a start
 * should follow a cancel or stop, because posting again while a chain is running makes two chains
 * tick.
 */
package com.gartalor.online.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.gartalor.online.api.AppPreferences;

import java.math.BigDecimal;

/**
 * 计时器，可以做正计时，可以做倒计时
 */

public class TimeView extends AppCompatTextView {


    //剩余时间
    private int leftTime;
    /**
     * Receives the 900-second notice and the finish call; stopCountdown clears it.
     */
    private TickListener onFinishListener;
    /**
     * Only mode 1 saves the remaining minutes to AppPreferences and fires onTick.
     */
    private int mode;

    public interface TickListener {
        //剩余时间到达提醒点时回调
        void onTick(int mode);
        void onFinish();
    }

    /**
     * 正计时的实现
     */
    private Runnable countUpTask = new Runnable() {
        @Override
        public void run() {
            //剩余时间+1
            leftTime++;
            //设置文本时间
            setText(TimeFormat.formatSeconds(leftTime));

            //定时任务
            postDelayed(this, 1000);
        }
    };

    /**
     * 倒计时的实现
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            //剩余时间-1
            leftTime--;

            // In mode 1 the remaining time is stored in minutes rounded to two places, so 754
            // seconds becomes 12.57. Any failure here is ignored so the clock keeps running.
            if (mode == 1) {
                try {
                    AppPreferences.setModeTime(Float.valueOf(divideToString(String.valueOf(leftTime), "60")));
                } catch (Exception e) {

                }

            }

            //设置文本时间
            setText(TimeFormat.formatSeconds(leftTime));

            // Exactly at 900 seconds left, the mode 1 listener is notified once and the countdown
            // carries on.
            if(leftTime == 900){
                if (mode == 1) {
                    if (onFinishListener != null) {
                        onFinishListener.onTick(mode);
                    }
                }
                //定时任务
                postDelayed(this, 1000);
            }else{
                //如果剩余时间不大于0，停止定时任务
                if (leftTime <= 0) {
                    // At zero or below the task is not posted again, so the clock stops after
                    // reporting onFinish; with no listener it simply stops.
                    if (onFinishListener != null) {
                        onFinishListener.onFinish();
                    }
                } else {
                    //定时任务
                    postDelayed(this, 1000);
                }
            }
        }
    };

    /**
     * 倒计时的总时间（秒）
     */
    private int totalTime;

    private String divideToString(String a, String b) {
        // Divides with scale 2 and half-up rounding; b must not be zero.
        BigDecimal ab1 = new BigDecimal(a).divide(new BigDecimal(b), 2, BigDecimal.ROUND_HALF_UP);
        return ab1.toString();


    }

    /**
     * 计算时间的任务
     */
    public int elapsedTime;
    private Runnable spendTimeTask = new Runnable() {
        @Override
        public void run() {
            //消费时间基准
            elapsedTime++;

            postDelayed(this, 1000);
        }
    };

    //<editor-fold desc="Section: Task">

    /**
     * 获取已用的时间
     */
    public int getSpendTime(){
        // This count includes the seconds passed as showtime at start. For example,
        // startCountdown(30, 120, 1) sets totalTime to 1800 and leftTime to 1680, so after 60
        // ticks this returns 180.
        return totalTime - leftTime;
    }

    /**
     * 获取剩余时间
     *
     * @return 剩余时间
     */
    public int getLeaveTime() {
        return leftTime;
    }

    public TimeView(Context context) {
        super(context);
    }

    public TimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始倒计时的任务
     *
     * @param time 倒计时的分钟数
     */
    public void startCountdown(float time, int showtime, int mode) {
        this.mode = mode;
        // time is in minutes and is converted to seconds before truncation, so 1.5 gives 90.
        // showtime is in seconds and is subtracted from that starting value.
        time = time * 60;
        //设置文本时间
        totalTime = (int) time;
        leftTime = (int) (time - showtime);

        setText(TimeFormat.formatSeconds( leftTime));

        //定时任务
        postDelayed(countdownTask, 1000);

        // elapsedTime counts on its own, independent of leftTime, so the showtime offset does not
        // affect it.
        postDelayed(spendTimeTask, 1000);
    }

    public void restartCountdown(){
        // totalTime is in seconds; half a second keeps the float round trip truncating back to it.
        startCountdown((totalTime + 0.5f) / 60f,0,0);
    }

    public void cancelCountdown() {
        //移除任务
        if (countdownTask != null) {
            removeCallbacks(countdownTask);
        }
        if (spendTimeTask != null)removeCallbacks(spendTimeTask);
    }

    public void stopCountdown() {
        //移除任务
        if (countdownTask != null) {
            removeCallbacks(countdownTask);
        }
        // Unlike cancelCountdown, this also drops the listener, so a later start reports nothing
        // until setOnFinishListener is called again.
        onFinishListener = null;
        if (spendTimeTask != null)removeCallbacks(spendTimeTask);
    }

    /**
     * Once the clock has reached zero, pausing only shows a toast.
     */
    public void pauseCountdown() {
        //正在计时的状态
        if (leftTime > 0) {
            //移除任务
            if (countdownTask != null) {
                removeCallbacks(countdownTask);
            }
            if (spendTimeTask != null)removeCallbacks(spendTimeTask);
        } else {
            Toast.makeText(getContext(), "倒计时已经结束", Toast.LENGTH_SHORT).show();
        }
    }

    public void resumeCountdown() {
        //正在计时的状态
        if (leftTime > 0) {
            //定时任务
            postDelayed(countdownTask, 1000);
        } else {
            Toast.makeText(getContext(), "倒计时已经结束", Toast.LENGTH_SHORT).show();
        }

        if (leftTime > 0) postDelayed(spendTimeTask, 1000);
    }

    /**
     * 开始正计时任务
     * @param time 正计时开始的时间
     */
    public void startCountUpFrom(int time) {
        // In count-up mode leftTime holds the seconds shown, so getLeaveTime and getSpendTimes
        // both return the current reading.
        this.leftTime = time;
        //设置文本时间
        setText(TimeFormat.formatSeconds(leftTime));
        //定时任务
        postDelayed(countUpTask, 1000);

        postDelayed(spendTimeTask, 1000);

    }

    public void cancelCountUp() {
        if (countUpTask != null)removeCallbacks(countUpTask);
        //移除任务
        if (spendTimeTask != null)removeCallbacks(spendTimeTask);
    }

    public void stopCountUp() {
        if (countUpTask != null)removeCallbacks(countUpTask);
        if (spendTimeTask != null)removeCallbacks(spendTimeTask);
    }


    public void resumeCountUp() {
        //定时任务
        postDelayed(countUpTask, 1000);
    }

    /**
     * 设置完成监听
     *
     * @param onFinishListener 完成监听
     */
    public void setOnFinishListener(TickListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    /**
     * v only sets the first text shown; the ticks then continue from the current leftTime.
     */
    public void startCountdownAt(float v) {
        //设置文本时间
        setText(TimeFormat.formatSeconds((int) v));

        //定时任务
        postDelayed(countdownTask, 1000);

        postDelayed(spendTimeTask, 1000);
    }

    public int getSpendTimes() {
        return leftTime;
    }

    public int getElapsedTime(int testid) {
        //消费时间基准
        return elapsedTime;
    }

    /**
     * Removes all three Runnables but keeps the listener and the counters, so a later resume
     * carries on from the current values.
     */
    public void stopAllTimers() {
        if (countUpTask != null)removeCallbacks(countUpTask);
        if (countdownTask != null)removeCallbacks(countdownTask);
        if (spendTimeTask != null)removeCallbacks(spendTimeTask);
    }

    // The exam screen pauses whichever clock runs under this name.
    public void pause() {
        stopAllTimers();
    }
    //</editor-fold>
}
