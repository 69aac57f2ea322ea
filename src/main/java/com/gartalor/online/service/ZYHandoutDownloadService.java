/*
 * Downloads handouts in the background, one at a time, and gives the handout screens a binder to
 * add, start, pause, stop and remove them. net.DownloadManager fetches each file, resuming a
 * partial one with a Range request, into <download dir>/handout/<server id>/<server id>.<type>;
 * progress, path and status go to the handout table through LocalDataDao (1 downloading, 2 paused,
 * 3 waiting, 4 done). When a handout finishes, the next waiting one starts. While only Wi-Fi may
 * be used and another network is up, or there is no network, handouts wait; the connectivity
 * receiver starts them again.
 */
package com.gartalor.online.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.gartalor.online.activity.ZYApplication;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.net.DownloadManager;
import com.gartalor.online.provider.HandoutRecord;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.utils.FileUtils;
import com.gartalor.online.utils.ListUtils;

import java.io.File;

//讲义下载
public class ZYHandoutDownloadService extends Service {
    private Context context;
    private DownloadBinder binder = new DownloadBinder();
    //正在下载的讲义id，没有为0
    private volatile long currentId;
    /**
     * Raised whenever a download starts, ends or is halted. Each DownloadManager listener keeps the
     * value of its own start and ignores calls once it has changed, such as the onProgress that
     * DownloadManager.cancel sends and the onError of the cancelled call.
     */
    private volatile int downloadSeq;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class DownloadBinder extends Binder {

        /**
         * Puts the handout into the download list (is_down 5), then starts it or lets it wait.
         */
        public void addDownload(long id) {
            LocalDataDao.updateHandoutIsDown(context, id, 5);
            startHandout(id);
        }

        public void startDownload(long id) {
            startHandout(id);
        }

        /**
         * Pausing the running handout frees the slot for the next waiting one.
         */
        public void pauseDownload(long id) {
            LocalDataDao.updateHandoutStatus(context, id, 2);
            if (halt(id)) {
                startNext();
            }
        }

        /**
         * Like pauseDownload, but starts nothing else: the caller starts the handout it wants next.
         */
        public void stopDownload(long id) {
            LocalDataDao.updateHandoutStatus(context, id, 2);
            halt(id);
        }

        /**
         * Ends the handout's download; the caller then deletes its files and resets its record.
         */
        public void removeDownload(long id) {
            if (halt(id)) {
                startNext();
            }
        }

        public Long getCurrentDownloadId() {
            return currentId;
        }
    }

    /**
     * Downloading needs a network and, with the Wi-Fi-only setting on, Wi-Fi or the user's consent
     * to mobile data for this run (isFinishOnExit), the same rule the handout list shows.
     */
    private boolean canDownload() {
        return ListUtils.isNetworkAvailable(context) && (!AppPreferences.getDownloadWifi()
                || ListUtils.isWifiConnected(context) || ZYApplication.getInstance().isFinishOnExit());
    }

    private synchronized void startHandout(final long id) {
        HandoutRecord record = LocalDataDao.getHandoutById(context, id);
        if (record == null || TextUtils.isEmpty(record.downUrl) || id == currentId) {
            return;
        }
        //已有下载或网络不允许则等待
        if (currentId != 0 || !canDownload()) {
            LocalDataDao.updateHandoutStatus(context, id, 3);
            return;
        }
        File dir = new File(ListUtils.getDownloadDir() + File.separator + "handout", String.valueOf(id));
        final File file = new File(dir, id + "." + record.handoutType);
        final String partName = file.getName() + ".part";
        final File part = new File(dir, partName);
        // DownloadManager appends to the file on a partial (206) reply, so a handout with nothing
        // saved starts from an empty file.
        if (record.downloadSize <= 0) {
            FileUtils.deleteFile(part);
        }
        final long startLength = part.length();
        final int seq = ++downloadSeq;
        currentId = id;
        LocalDataDao.updateHandoutLocalPath(context, id, file.getAbsolutePath());
        LocalDataDao.updateHandoutStatus(context, id, 1);
        DownloadManager.getInstance().downloadResumable(record.downUrl, dir.getAbsolutePath(), partName,
                record.downloadSize, new DownloadManager.DownloadListener() {
                    private int lastProgress = -1;

                    @Override
                    public void onProgress(int progress, long total, long downloadedBytes) {
                        // total is the whole file's length, the bytes already on disk included.
                        if (seq == downloadSeq && progress != lastProgress) {
                            lastProgress = progress;
                            LocalDataDao.updateHandoutSizes(context, id, downloadedBytes, total);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (end(seq)) {
                            part.renameTo(file);
                            LocalDataDao.updateHandoutSizes(context, id, file.length(), file.length());
                            LocalDataDao.updateHandoutPathAndStatus(context, id, file.getAbsolutePath(), 4);
                            startNext();
                        }
                    }

                    @Override
                    public void onError() {
                        if (end(seq)) {
                            LocalDataDao.updateHandoutStatus(context, id, 2);
                        }
                    }
                });
    }

    // True for the first end of the current download only.
    private synchronized boolean end(int seq) {
        if (seq != downloadSeq || currentId == 0) {
            return false;
        }
        currentId = 0;
        downloadSeq++;
        return true;
    }

    /**
     * Cancels the download when it is the running one; returns whether it was.
     */
    private synchronized boolean halt(long id) {
        if (id == 0 || id != currentId) {
            return false;
        }
        currentId = 0;
        downloadSeq++;
        DownloadManager.getInstance().cancel();
        return true;
    }

    private synchronized void startNext() {
        if (currentId != 0 || !canDownload()) {
            return;
        }
        HandoutRecord next = LocalDataDao.getLastPendingHandout(context);
        if (next != null) {
            startHandout(next.serverId);
        }
    }

    //网络变化：允许时开始等待的讲义，不允许时让正在下载的等待
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (canDownload()) {
                startNext();
            } else {
                long id = currentId;
                if (halt(id)) {
                    LocalDataDao.updateHandoutStatus(ZYHandoutDownloadService.this.context, id, 3);
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // For a logged-in user, resumes the first waiting handout, or else one left downloading.
        if (ListUtils.getLoginUser() != null) {
            Cursor cursor = LocalDataDao.queryPendingHandouts(context);
            if (cursor != null && !cursor.moveToFirst()) {
                cursor.close();
                cursor = LocalDataDao.queryDownloadingHandouts(context);
            }
            if (cursor != null && cursor.moveToFirst()) {
                startHandout(cursor.getLong(cursor.getColumnIndex("server_id")));
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }
}
