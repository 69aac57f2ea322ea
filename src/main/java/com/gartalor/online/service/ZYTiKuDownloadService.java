/*
 * Downloads question-bank papers inside a bound Android service and mirrors their state into the
 * local database through LocalDataDao. DownloadBinder.startDownload creates or reuses a
 * DownloadTask for a server id and registers it, with its paper record and exam info, in three
 * static maps. The shared downloadCallback writes status and byte counts back to the database; on
 * completion it clears the maps and starts the next paper. onWifi, set by the connectivity
 * receiver or refreshNetworkState, decides whether a task starts, is queued or is paused, and
 * every change is announced with a downloadstatus broadcast.
 */
package com.gartalor.online.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;

import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ZYTiKuKaoShi;
import com.gartalor.online.provider.ChooseTikuTypeRecord;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.utils.FileUtils;
import com.gartalor.online.utils.ListUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

//题库资源下载
public class ZYTiKuDownloadService extends Service {
    private final String tag = ZYTiKuDownloadService.class.getSimpleName();
    //缓存正在下载的任务
    public static ConcurrentHashMap<Integer, DownloadTask> downloadTasks = new ConcurrentHashMap<>();
    //下载记录缓存
    public static ConcurrentHashMap<Integer, ChooseTikuTypeRecord> downloadRecords = new ConcurrentHashMap<>();
    //下载任务对应的考试信息
    public static ConcurrentHashMap<Integer, ZYTiKuKaoShi> examMap = new ConcurrentHashMap<>();
    private Context context;
    private ConnectivityManager connectivityManager;//控制网络连接
    private NetworkInfo networkInfo;  //查看当前网络状态
    private long lastCheckTime;
    /**
     * Starts false; onStartCommand sets it true when it receives an intent, and isStarted reports
     * it.
     */
    private boolean started = false;
    /**
     * False until a connectivity broadcast or refreshNetworkState sets it; while false,
     * startDownload can only queue tasks and startPendingTasks starts nothing.
     */
    private boolean onWifi = false;
    private DownloadBinder binder = new DownloadBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private DownloadCallback downloadCallback = new DownloadCallback() {
        @Override
        public void onStatusChanged(final String url, final int progress) {

            // The first argument carries the server id as decimal text, so a non-numeric value
            // throws NumberFormatException here.
            final int i = Integer.parseInt(url);
            Intent intent = new Intent("com.gartalor.online.service.downloadstatus");
            // The broadcast goes out before the record lookup, so listeners hear about ids this
            // service no longer tracks as well.
            sendBroadcast(intent);

            ChooseTikuTypeRecord courseRecord = downloadRecords.get(i);
            if (courseRecord == null) {
                return;
            }

            // Maps task codes to stored paper status: 200 to 1, 300 to 2, 400 to 4, 500 to 3; any
            // other code changes nothing in the database.
            switch (progress) {
                case 200:
                    LocalDataDao.updatePaperStatus(context, courseRecord.serverId, 1);
                    break;
                case 300:
                    LocalDataDao.updatePaperStatus(context, courseRecord.serverId, 2);
                    break;
                case 400://下载完成
                    LocalDataDao.updatePaperStatus(context, courseRecord.serverId, 4);
                    // Once the paper is marked done, the file at its stored local path is measured
                    // and that size is saved as its downloaded bytes.
                    String path = LocalDataDao.getPaperLocalPath(context, courseRecord.serverId);
                    long fileSize = FileUtils.getFileSize(new File(path));
                    LocalDataDao.setPaperDownloadSize(context, courseRecord.serverId, fileSize);

                    // The id is removed from all three maps before refreshCurrentTask, so
                    // countCompletedTasks no longer counts this task and the next paper is free to
                    // start.
                    downloadTasks.remove(Integer.valueOf(i));
                    examMap.remove(Integer.valueOf(i));
                    downloadRecords.remove(Integer.valueOf(i));

                    refreshCurrentTask();//刷新当前任务状态
                    //通知下载完成了
                    Intent intent1 = new Intent("com.gartalor.online.service.tikudownloaded");
                    sendBroadcast(intent1);
                    break;
                case 500:
                    LocalDataDao.updatePaperStatus(context, courseRecord.serverId, 3);
                    break;
            }
        }

        @Override
        public void onProgress(long currentLength, long totalLength, final String path) {
            //已经下载的百分比
            int a = (int) ((currentLength / (double) totalLength) * 100);
            if (a <= 100) {
                // The third argument holds the server id as text, not a file path.
                int serverId = Integer.parseInt(path);
                ChooseTikuTypeRecord courseRecord = downloadRecords.get(serverId);
                if (courseRecord == null) {
                    return ;
                }
                LocalDataDao.updatePaperDownloadSize(context, courseRecord.serverId, currentLength);
                LocalDataDao.updatePaperTotalSize(context, courseRecord.serverId, totalLength);
            }
        }
        @Override
        public void onMessage(String taskId) {
        }
    };

    /**
     * 刷新当前任务状态
     */
    private synchronized void refreshCurrentTask() {
        // Nothing happens when this returns null. The paper is restarted through the binder only
        // on Wi-Fi with its exam info still cached; otherwise every registered task is
        // reconsidered by startPendingTasks.
        ChooseTikuTypeRecord courseRecord = LocalDataDao.queryLastPendingDownloadPaper(context);
        if (courseRecord != null) {
            if (this.onWifi && examMap.get(courseRecord.serverId) != null) {
                binder.startDownload(courseRecord.serverId, examMap.get(courseRecord.serverId));
            } else {
                startPendingTasks();
            }
        }
    }

    /**
     * 获取状态为200的任务数目
     *
     * @return
     */
    private synchronized int countCompletedTasks() {
        // Counts tasks reporting status 200. startDownload and startPendingTasks treat one or more
        // as a download already running, so a new task is started only when this is 0.
        int count = 0;
        for (Map.Entry<Integer, DownloadTask> entry : downloadTasks.entrySet()) {
            DownloadTask downloadTask = entry.getValue();
            if (downloadTask != null && downloadTask.getStatus() == 200) {
                count++;
            }
        }
        return count;
    }

    /**
     * 循环遍历map中所有记录如果有可以下载的条目开始下载
     */
    private synchronized void startPendingTasks() {
        // For each registered task on Wi-Fi with no task at status 200, the task is started if the
        // database holds a pending paper or, failing that, a downloading paper. The count is
        // re-evaluated for every entry.
        for (Map.Entry<Integer, DownloadTask> entry : downloadTasks.entrySet()) {
            DownloadTask downloadTask = entry.getValue();
            if (downloadTask != null) {
                if (onWifi && countCompletedTasks() < 1) {
                    Cursor cursor = LocalDataDao.queryPendingPapers(context);
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        cursor = LocalDataDao.queryDownloadingPapers(context);
                    }
                    if (cursor != null && cursor.moveToFirst()) {
                        ChooseTikuTypeRecord courseRecord = LocalDataDao.getPaperById(context, entry.getKey());
                        if (courseRecord != null) {
                            downloadRecords.put(entry.getKey(), courseRecord);
                        }
                        downloadTask.start();
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            // Sent once per map entry, so nothing is broadcast when no task is registered.
            Intent intent1 = new Intent("com.gartalor.online.service.downloadstatus");
            sendBroadcast(intent1);
        }
    }

    /**
     * 暂停所有任务
     */
    private synchronized void pauseAllTasks() {
        // Each record gets status 3 and is dropped, and its task is stopped, but tasks stay in
        // downloadTasks. Removing entries while iterating is allowed because ConcurrentHashMap
        // iterators are weakly consistent and do not throw.
        for (Map.Entry<Integer, ChooseTikuTypeRecord> entry : downloadRecords.entrySet()) {
            ChooseTikuTypeRecord courseRecord = entry.getValue();
            if (courseRecord != null) {
                //更新数据
                LocalDataDao.updatePaperStatus(context, courseRecord.serverId, 3);
                downloadRecords.remove(entry.getKey());
            }
            DownloadTask downloadTask = downloadTasks.get(entry.getKey());
            if (downloadTask != null) {
                downloadTask.stop();
            }
            Intent intent1 = new Intent("com.gartalor.online.service.downloadstatus");
            sendBroadcast(intent1);
        }
    }

    /**
     * Fetches the system service on first use and caches it in the field.
     */
    private ConnectivityManager getConnectivityManager() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // With the Wi-Fi-only preference on and a network available, the network type
                // decides: mobile or any other type pauses everything, while Wi-Fi starts pending
                // tasks. In every other case onWifi is set true and pending tasks start, so onWifi
                // acts as permission to download rather than a strict Wi-Fi flag.
                if (AppPreferences.getDownloadWifi() && ListUtils.isNetworkAvailable(ZYTiKuDownloadService.this.context)) {
                    connectivityManager = getConnectivityManager();
                    networkInfo = connectivityManager.getActiveNetworkInfo();
                    // With no active network, onWifi and the tasks are left as they are.
                    if (networkInfo != null) {
                        switch (networkInfo.getType()) {
                            case ConnectivityManager.TYPE_MOBILE://移动流量
                                onWifi = false;
                                pauseAllTasks();
                                break;
                            case ConnectivityManager.TYPE_WIFI:
                                ZYTiKuDownloadService.this.onWifi = true;
                                ZYTiKuDownloadService.this.startPendingTasks();
                                break;
                            default:
                                ZYTiKuDownloadService.this.onWifi = false;
                                pauseAllTasks();
                                break;
                        }
                    }
                } else {
                    ZYTiKuDownloadService.this.onWifi = true;
                    ZYTiKuDownloadService.this.startPendingTasks();
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored so LocalDataDao calls and the receiver's inner code share this service as the
        // Context.
        this.context = this;
        // The return value is ignored; Android creates the app-specific external files directory
        // on this call.
        getExternalFilesDir(null);
        IntentFilter filter = new IntentFilter();
        // TIME_TICK is registered, but onReceive acts only on CONNECTIVITY_ACTION.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(this.networkReceiver, filter);
        // For a logged-in user, resumes the first pending paper, or else the first downloading
        // one, from the paper.txt its download wrote; the exam cache is empty in a new process.
        if (ListUtils.getLoginUser() != null) {
            Cursor cursor = LocalDataDao.queryPendingPapers(context);
            if (cursor != null && !cursor.moveToFirst()) {
                cursor.close();
                cursor = LocalDataDao.queryDownloadingPapers(context);
            }
            if (cursor != null && cursor.moveToFirst()) {
                // The column is looked up by name, so a result set without server_id makes
                // getColumnIndex return -1.
                int serverId = cursor.getInt(cursor.getColumnIndex("server_id"));
                if (binder != null) {
                    //下载课程
                    String json = FileUtils.readFile(LocalDataDao.getPaperLocalPath(context, serverId) + "/paper.txt");
                    binder.startDownload(serverId, json == null ? null : new Gson().fromJson(json, ZYTiKuKaoShi.class));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(networkReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the sticky service; in that case the
        // started flag and paused records are left untouched.
        if (intent == null) {
            return START_STICKY;
        }
        this.started=true;
        // Resets paused records through LocalDataDao before handing off to the default handling.
        LocalDataDao.updateDownloadingLesson(context);
        return super.onStartCommand(intent, flags, startId);
    }

    public class DownloadBinder extends Binder {

        /**
         * 取消下载
         */
        public void cancelDownload(int courseId) {
            // Requires both a database row and a live task. The task is stopped, removed from all
            // three maps, and its status and isDown values are reset to 0; ids of 0 or less are
            // ignored.
            ChooseTikuTypeRecord courseRecord = LocalDataDao.getPaperById(context, courseId);
            if (courseRecord == null) {
                return;
            }
            if (courseId > 0) {
                DownloadTask downloadTask = downloadTasks.get(courseId);
                if (downloadTask == null) {
                    return ;
                }

                downloadTask.stop();
                downloadTasks.remove(courseId);
                downloadRecords.remove(courseId);
                examMap.remove(courseId);

                //重置数据库中该记录的状态
                LocalDataDao.updatePaperStatus(context, courseId, 0);
                LocalDataDao.updatePaperIsDown(context, courseId, 0);
            }
        }

        /**
         * 开始下载
         */
        public void startDownload(int courseId, ZYTiKuKaoShi record) {

            // Exam info must come from the caller or from the cache; without either, nothing is
            // created.
            if (examMap.get(courseId)==null&&record==null){

                return;
            }
            ChooseTikuTypeRecord courseRecord = LocalDataDao.getPaperById(context, courseId);
            if (courseRecord == null) {
                return;
            }
            if (courseId > 0) {
                DownloadTask downloadTask = downloadTasks.get(courseId);
                if (downloadTask == null) {
                    //创建下载文件
                    File file = ListUtils.createDownloadFile(context, courseRecord.localPath, courseId);
                    if (file == null) {
                        return;
                    } else {
                        //存储文件地址
                        LocalDataDao.updatePaperLocalPath(context, courseId, file.getAbsolutePath());
                    }

                    //创建下载任务
                    downloadTask = new DownloadTask(context, file,courseId,record);
                    downloadTasks.put(courseId, downloadTask);
                    downloadRecords.put(courseId, courseRecord);

                    examMap.put(courseId, record);
                    //给任务设置回调
                    downloadTask.setCallback(downloadCallback);
                } else {
                    //任务已存在时复用
                    if (!downloadTasks.containsKey(courseId)) {
                        downloadTasks.put(courseId, downloadTask);
                    }
                    if (!downloadRecords.containsKey(courseId)) {
                        downloadRecords.put(courseId, courseRecord);
                    }

                    // Re-attaches the shared callback to a reused task that has lost it.
                    if (downloadCallback != null) {
                        if (downloadTask.getCallback() == null) {
                            downloadTask.setCallback(downloadCallback);
                        }
                    }
                }

                // Runs for both new and reused tasks, before the start-or-queue decision.
                LocalDataDao.updatePaperIsDown(context, courseId, 5);
                //WiFi下直接开始下载
                if (onWifi) {
                    //如果当前已经有正在下载的 那么等待
                    if (countCompletedTasks() >= 1) {
                        //更新数据
                        LocalDataDao.updatePaperStatus(context, courseId, 3);

                        downloadTask.enqueue();
                    } else {
                        //更新数据
                        LocalDataDao.updatePaperStatus(context, courseId, 1);

                        downloadTask.start();
                    }
                } else {
                    if (downloadTask.getStatus() == 100) {
                        LocalDataDao.updatePaperStatus(context, courseId, 3);

                        downloadTask.enqueue();
                    }
                }
            }
        }

        /**
         * 暂停下载
         */
        public void pauseDownload(int courseId) {

            //更新数据
            LocalDataDao.updatePaperStatus(context, courseId, 2);

            ChooseTikuTypeRecord courseRecord = LocalDataDao.getPaperById(context, courseId);
            if (courseRecord == null) {
                return;
            }

            if (courseId > 0) {
                DownloadTask downloadTask = downloadTasks.get(courseId);
                if (downloadTask == null) {
                    return;
                }
                downloadTask.pause();
                // Pausing frees the single download slot, so another paper may be started here.
                refreshCurrentTask();
            }
        }

        public void resumeDownload(int courseId) {

            //更新数据
            LocalDataDao.updateDownloadStatus(context, courseId, 3);

            ChooseTikuTypeRecord courseRecord = LocalDataDao.getPaperById(context, courseId);

            if (courseRecord == null) {
                return;
            }
            if (courseId > 0) {
                DownloadTask downloadTask = downloadTasks.get(courseId);
                if (downloadTask == null) {
                    return;
                }
                downloadTask.enqueue();
            }
        }

        public void pauseAll() {
            pauseAllTasks();
        }

        /**
         * Returns the task's status code, not a percentage: 100 when no task is registered, and 0
         * for ids of 0 or less.
         */
        public int getProgress(int courseId) {
            ChooseTikuTypeRecord courseRecord = LocalDataDao.getPaperById(context, courseId);
            if (courseId > 0) {
                DownloadTask downloadTask = downloadTasks.get(courseId);
                if (downloadTask == null) {
                    return 100;
                }
                //当前任务状态
                return downloadTask.getStatus();
            }
            return 0;
        }

        /**
         * Gives the server id of the first pending paper for a logged-in user, or 0 otherwise; the
         * cursor is closed before returning.
         */
        public Integer getCurrentServerId() {
            Cursor cursor = null;
            int currentServerId = 0;
            if (ListUtils.getLoginUser() != null) {
                cursor = LocalDataDao.queryPendingPapers(context);
                if (cursor != null && cursor.moveToFirst()) {
                    currentServerId = cursor.getInt(cursor.getColumnIndex("server_id"));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return Integer.valueOf(currentServerId);
        }

        public boolean isStarted() {
            return started;
        }

        public void refreshNetworkState() {
            // Everything is paused first, so each call restarts tasks from a paused state. If the
            // isWifiDown preference is on, downloading is allowed regardless of network type.
            pauseAllTasks();
            if (AppPreferences.isWifiDown()) {
                ZYTiKuDownloadService.this.onWifi = true;
                ZYTiKuDownloadService.this.startPendingTasks();
            } else {
                connectivityManager = getConnectivityManager();
                networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    switch (networkInfo.getType()) {
                        case ConnectivityManager.TYPE_MOBILE://移动流量
                            onWifi = false;
                            pauseAllTasks();
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            ZYTiKuDownloadService.this.onWifi = true;
                            ZYTiKuDownloadService.this.startPendingTasks();
                            break;
                        default:
                            ZYTiKuDownloadService.this.onWifi = false;
                            pauseAllTasks();
                            break;
                    }
                }
            }
        }
    }
}
