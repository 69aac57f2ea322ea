/*
 * Posts a notification for each start request, taking the title and text from the intent and
 * opening MainActivity with page 2 when tapped.
 */
package com.gartalor.online.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.gartalor.online.R;
import com.gartalor.online.activity.MainActivity;

/**
 * 提醒通知服务
 */
public class RemindActionService extends Service {

    private Context context;
    private NotificationManager notificationManager;
    /**
     * One builder is created in onCreate and reconfigured on every start, so each call overwrites
     * the previous title, text and intent.
     */
    private Notification.Builder builder;
    /**
     * Incremented after each post, so notifications get ids 0, 1, 2 and none replaces an earlier
     * one; the count restarts at 0 if the service is recreated.
     */
    private int notificationId = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
        notificationManager = (NotificationManager) getSystemService(context.NOTIFICATION_SERVICE);
        builder = new Notification.Builder(this.context);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent intentToMV = new Intent();
        intentToMV.setClass(this, MainActivity.class);
        intentToMV.putExtra("page", 2);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are replaced by the latest ones; here they are always page
        // 2.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentToMV, PendingIntent.FLAG_UPDATE_CURRENT);
        String title = intent.getStringExtra("title");//消息标题
        String contentText = intent.getStringExtra("contentText");//消息内容
        Notification notification = builder.setContentTitle(title)
                .setContentText(contentText)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND) //默认提示音
                .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL; //点击后自动消失
        notificationManager.notify(notificationId++, notification);
        // Asks the system to restart the service and redeliver the last intent if it is killed,
        // which posts that notification again.
        return Service.START_REDELIVER_INTENT;
    }
}
