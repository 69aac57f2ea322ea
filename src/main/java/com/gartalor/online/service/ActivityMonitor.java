/*
 * Tracks the lifecycle of the app's activities through Application.ActivityLifecycleCallbacks and
 * must be registered with the Application to receive calls. It keeps static start, stop, resume
 * and pause counters, a newest-first list of created activities, and a list of resumed ones. When
 * an activity stops and no other is resumed in the foreground, a worker thread waits 500 ms and
 * then shows the constructor's message as a toast on that activity. The toast is skipped if the
 * activity is finishing, its simple class name is on the skip list, or an exit-listed activity was
 * destroyed in the meantime.
 */
package com.gartalor.online.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.utils.ActivityStack;
import com.gartalor.online.utils.toast.ToastMaker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * App状态监测
 */

public class ActivityMonitor implements Application.ActivityLifecycleCallbacks,ActivityStack {
    private String message;  //提示
    /**
     * Static, so all instances share these counters; resetCounters, called from the constructor,
     * zeroes them all except destroyCount.
     */
    private static int resumeCount, pauseCount, startCount, stopCount, destroyCount;
    private WeakReference<Activity> lastActivityRef;
    private List<String> exitNames = new ArrayList<>();  //退出列表
    private List<String> skipToastNames = new ArrayList<>();
    private volatile boolean toastEnabled = true;
    private List<Activity> activityStack=new ArrayList<>();
    private List<Activity> resumedActivities=new ArrayList<>();

    public ActivityMonitor(String message) {
        this.resetCounters();
        this.message = message;
    }

    public static boolean isAllStopped() {
        return startCount == stopCount;
    }

    public static boolean isActivityResumed() {
        return resumeCount > pauseCount;
    }

    public static boolean hasStartedActivity() {
        return startCount > stopCount;
    }

    /**
     * 检查当前app是否在前台
     *
     * @param context Context上下文
     * @return true 在前台
     */
    private boolean isAppForeground(Activity context) {
        // Until the privacy agreement value is above 0, the app is reported as foreground without
        // querying ActivityManager.
        if(AppPreferences.getAgreePrivacy()<=0){
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        if (tasks != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : tasks) {
                // Matches the process whose name equals the package name and whose importance is
                // foreground.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.processName.equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public List<Activity> getActivities() {
        return activityStack;
    }

    @Override
    public boolean isEmpty() {
        // Returns true while resumedActivities has entries, the same result as
        // hasResumedActivities.
        return resumedActivities.size()>0;
    }

    @Override
    public int size() {
        return activityStack.size();
    }

    @Override
    public Activity getTopActivity() {
        // Index 0 holds the most recently created activity, because onActivityCreated inserts at
        // the front.
        return activityStack.size()>0 ? activityStack.get(0):null;
    }

    public boolean hasResumedActivities(){
        return (resumedActivities!=null && !resumedActivities.isEmpty());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.add(0,activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumeCount++;
        // The contains check keeps an activity that is resumed again from being listed twice.
        if(!resumedActivities.contains(activity)){
            resumedActivities.add(activity);
            int size=resumedActivities.size();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pauseCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stopCount++;
        resumedActivities.remove(activity);
        lastActivityRef = new WeakReference<>(activity);
        // No toast is shown when another of this app's activities is resumed and the process is in
        // the foreground, as when moving between screens. Resetting toastEnabled here clears any
        // exit flag set earlier.
        if(isEmpty() && isAppForeground(activity)) return;  //当后台或退出也提示
        toastEnabled = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The delay gives finish and destroy callbacks time to arrive; an exit-listed
                    // destroy in this window sets toastEnabled false.
                    Thread.sleep(500);
                    if (lastActivityRef.get() == null || lastActivityRef.get().isFinishing() || toastEnabled==false) return;
                    if(skipToastNames.contains(lastActivityRef.get().getClass().getSimpleName())) return;  //跳过的页面名称
                    try {
                        // The toast is built and shown on the main thread, whose Looper is
                        // always running.
                        final Activity target = lastActivityRef.get();
                        target.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ToastMaker.with(target)
                                            .setGravity(Gravity.BOTTOM, 0, 20)
                                            .setMessage(message)
                                            .show();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void resetCounters() {
        resumeCount = 0;
        pauseCount = 0;
        startCount = 0;
        stopCount = 0;
        toastEnabled = true;
    }

    /**
     * Names are compared against getSimpleName of the activity class.
     */
    public ActivityMonitor addExitNames(String... names) {
        Collections.addAll(this.exitNames, names);
        return this;
    }

    public ActivityMonitor addSkipToastNames(String... names) {
        Collections.addAll(this.skipToastNames, names);
        return this;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        destroyCount++;
        // Destroying an exit-listed activity suppresses any toast still waiting on the worker
        // thread.
        if (this.exitNames.contains(activity.getClass().getSimpleName())) {
            this.toastEnabled = false;  //退出APP
        }
        activityStack.remove(activity);
    }
}
