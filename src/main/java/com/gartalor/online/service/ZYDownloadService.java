/*
 * Runs lesson downloads in the background and gives clients a binder whose calls look up a lesson
 * by server id, choose its stream URL from the lesson's type, and create, start, pause, stop or
 * delete a DownloadTask2 held in two static maps keyed by that URL. A shared callback copies each
 * task's progress and status into LocalDataDao, and when a task reports status 400 it drops that
 * task and moves on to the next lesson. The canDownload flag, set from the network state by the
 * connectivity receiver or refreshNetworkState, decides whether tasks may start. countRunning
 * keeps at most one task at status 200. onCreate registers the receiver and resumes the first
 * pending or downloading lesson for a logged-in user.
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
import android.text.TextUtils;

import com.gartalor.online.activity.ZYApplication;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.provider.ChooseClassData;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.utils.ListUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ZYDownloadService extends Service {
	/**
	 * Decides whether tasks may start. It is set true on Wi-Fi, when the Wi-Fi-only preference is
	 * off, or when isFinishOnExit is true, and false on other networks. startDownload reads it to
	 * choose between starting and pausing.
	 */
	private boolean canDownload;
	private final String tag = "ZYDownloadService";
	/**
	 * Stays true until onStartCommand receives a non-null intent; the binder exposes it.
	 */
	private boolean isInitial = true;
	/**
	 * Type of the last lesson handled, read from data3. "2" and "3" select data1 and data2 as the
	 * stream URL, and anything else selects tstopUrl. Every binder call overwrites it.
	 */
	private String currentType = "0";
	/**
	 * Static, so the tasks outlive any single service instance. The key is the type-specific
	 * stream URL, which is also the url the callback receives.
	 */
	public static ConcurrentHashMap<String, DownloadTask2> downloadTasks = new ConcurrentHashMap<String, DownloadTask2>();
	/**
	 * Lesson row for each URL in downloadTasks. The callback uses it to turn a URL back into a
	 * serverId, so once an entry is removed, later callbacks for that URL do nothing.
	 */
	public static ConcurrentHashMap<String, ChooseClassData> downloadInfos = new ConcurrentHashMap<String, ChooseClassData>();

	private DownloadBinder binder = new DownloadBinder();
	private Context context;
	private ConnectivityManager connectivityManager;
	private NetworkInfo networkInfo;
	
	private ConnectivityManager getConnectivityManager() {
		if(connectivityManager == null) {
			connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		}
		return connectivityManager;
		
	}

	/**
	 * Client-facing API. Each lesson-level call takes a serverId and turns it into a URL key
	 * through LocalDataDao.
	 */
	public class DownloadBinder extends Binder {

		/**
		 * Creates the task on the first call for a URL, then starts or pauses it depending on
		 * canDownload and whether another task is at status 200. Example: a lesson of type "3"
		 * with a non-empty data2 uses data2 as its key; if another task is already at 200, this
		 * lesson is stored with status 3 and its task is paused.
		 */
		public void startDownload(int serverId) {
			if (ZYApplication.getInstance().isFinishOnExit()) {
				canDownload = true;
			}
			ChooseClassData data = LocalDataDao.getLessonById(context, serverId);
			if (data == null)
				return;
			currentType = data.data3;
			// An empty data3 falls back to type 1, and that value is later parsed into the task's
			// int type.
			if (TextUtils.isEmpty(currentType)) {
				currentType = String.valueOf(1);
			}
			// type 2 and 3 use the alternative stream urls
			String tstopUrl = data.tstopUrl;
			if(TextUtils.equals(currentType, String.valueOf(2))){
				tstopUrl = data.data1;
			}else if(TextUtils.equals(currentType, String.valueOf(3))){
				tstopUrl = data.data2;
			}
			if (!TextUtils.isEmpty(tstopUrl) && tstopUrl.length() > 0) {
				DownloadTask2 downloadTask = downloadTasks.get(tstopUrl);
				if (downloadTask == null) {
					// Returns without creating a task when no download directory is available.
					// Otherwise the lesson's local path is rewritten to output.m3u8 inside that
					// directory.
					File dir = ListUtils.getDownloadDir(context, data.localPath,String.valueOf(data.serverId));
					if (dir == null)
						return;
					// 更新本地文件路径
					LocalDataDao.updateLocalPath(context, serverId,
							dir.getAbsolutePath() + "/" + "output.m3u8");
					//创建下载任务
					downloadTask = new DownloadTask2(context, dir, tstopUrl,
							data.examId,Integer.parseInt(currentType));
					downloadTasks.put(tstopUrl, downloadTask);
					downloadInfos.put(tstopUrl, data);
					downloadTask.setListener(listener);
				} else {
					// For a task that already exists, only a missing info entry or listener is
					// restored.
					if (!downloadTasks.containsKey(tstopUrl)) {
						downloadTasks.put(tstopUrl, downloadTask);
					}
					if (!downloadInfos.containsKey(tstopUrl)) {
						downloadInfos.put(tstopUrl, data);
					}
					if (listener != null && downloadTask.getListener() == null) {
						downloadTask.setListener(listener);
					}
				}
				//更新下载标志
				LocalDataDao.updateIsDown(context, serverId, 5);
				// Only one task may be at status 200, so a second request is queued by storing
				// status 3 and pausing its task.
				if (canDownload) {
					if (countRunning() - (downloadTask.getStatus() == 200 ? 1 : 0) >= 1) {
						LocalDataDao.updateDownloadStatus(context, serverId,
								3);
						downloadTask.pause();
					} else {
						LocalDataDao.updateDownloadStatus(context, serverId,
								1);
						
						downloadTask.start();
					}
				} else {
					// While downloads are held back, only a task whose status is 100 is paused;
					// tasks in any other status are left as they are.
					if (downloadTask.getStatus() == 100) {
						LocalDataDao.updateDownloadStatus(context, serverId,
								3);
						downloadTask.pause();
					}
				}
			}
		}

		/**
		 * Stores status 3 before the lookup, so the saved status changes even when no task exists
		 * for the lesson.
		 */
		public void pauseTask(int serverId) {
			LocalDataDao.updateDownloadStatus(context, serverId,
					3);
			//暂停下载任务
			ChooseClassData data = LocalDataDao.getLessonById(context, serverId);
			if (data == null)
				return;
			currentType = data.data3;
			String tstopUrl = data.tstopUrl;
			if(TextUtils.equals(currentType, String.valueOf(2))){
				tstopUrl = data.data1;
			}else if(TextUtils.equals(currentType, String.valueOf(3))){
				tstopUrl = data.data2;
			}
			if (!TextUtils.isEmpty(tstopUrl) && tstopUrl.length() > 0) {
				DownloadTask2 downloadTask = downloadTasks.get(tstopUrl);
				if (downloadTask == null)
					return;
				downloadTask.pause();
			}
		}

		/**
		 * After stopping the task, resumeCurrentDownload lets another lesson take the free slot.
		 */
		public void stopTask(int serverId) {
			LocalDataDao.updateDownloadStatus(context, serverId, 2);
			//停止下载任务
			ChooseClassData data = LocalDataDao.getLessonById(context, serverId);
			if (data == null)
				return;
			currentType = data.data3;
			String tstopUrl = data.tstopUrl;
			if(TextUtils.equals(currentType, String.valueOf(2))){
				tstopUrl = data.data1;
			}else if(TextUtils.equals(currentType, String.valueOf(3))){
				tstopUrl = data.data2;
			}
			if (!TextUtils.isEmpty(tstopUrl)) {
				DownloadTask2 downloadTask = downloadTasks.get(tstopUrl);
				if (downloadTask == null)
					return;
				downloadTask.stop();
				resumeCurrentDownload();
			}
		}

		/**
		 * Cancels the task, clears both maps and resets the lesson's status and isDown to 0. When
		 * no task exists for the URL, the database is left untouched.
		 */
		public void deleteTask(int serverId) {
			ChooseClassData data = LocalDataDao.getLessonById(context, serverId);
			if (data == null)
				return;
			currentType = data.data3;
			String tstopUrl = data.tstopUrl;
			if(TextUtils.equals(currentType, String.valueOf(2))){
				tstopUrl = data.data1;
			}else if(TextUtils.equals(currentType, String.valueOf(3))){
				tstopUrl = data.data2;
			}
			if (!TextUtils.isEmpty(tstopUrl)) {
				DownloadTask2 downloadTask = downloadTasks.get(tstopUrl);
				if (downloadTask == null)
					return;
				downloadTask.cancel();
				downloadTasks.remove(tstopUrl);
				downloadInfos.remove(tstopUrl);
				LocalDataDao.updateDownloadStatus(context, serverId, 0);
				LocalDataDao.updateIsDown(context, serverId, 0);
			}
		}
		
		/**
		 * Looks the task up by the url of the lesson's type, as the download was keyed. Returns 100
		 * when no task exists for it and 0 when it is empty.
		 */
		public int getTaskStatus(int serverId) {
			ChooseClassData data = LocalDataDao.getLessonById(context, serverId);
			String tstopUrl = data.tstopUrl;
			if(TextUtils.equals(data.data3, String.valueOf(2))){
				tstopUrl = data.data1;
			}else if(TextUtils.equals(data.data3, String.valueOf(3))){
				tstopUrl = data.data2;
			}
			if(tstopUrl.length() > 0) {
				DownloadTask2 downloadTask = downloadTasks.get(tstopUrl);
				if(downloadTask == null) {
					return 100;
				}else {
					return downloadTask.getStatus();
				}
			}else {
				return 0;
			}
		}

		/**
		 * Returns the server_id of the first pending download, or 0 when no user is logged in or
		 * no row is found. The cursor is closed on both paths.
		 */
		public Integer getServerId() {
			if (ListUtils.getLoginUser() == null)
				return 0;
			Cursor cursor = LocalDataDao.queryPendingDownloads(context);
			if(cursor != null && cursor.moveToFirst()) {
				int mid = cursor.getInt(cursor.getColumnIndex("server_id"));
				cursor.close();
				return mid;
			}else {
				if(cursor != null)
					cursor.close();
				return 0;
			}
		}

		public boolean isInitial() {
			return isInitial;
		}
		
		/**
		 * The type is stored in data3 first because startDownload reads the type back from the
		 * database rather than from currentType.
		 */
		public void startDownloadWithType(int serverId,int type){
			currentType = String.valueOf(type);
			LocalDataDao.updateData3(context, serverId, currentType);
			this.startDownload(serverId);
		}

		/**
		 * Suspends every task first, then restarts only if the wifi-down preference is set or the
		 * active network is Wi-Fi. With no active network, downloads stay suspended and
		 * canDownload keeps its old value.
		 */
		public void refreshNetworkState() {
			ZYDownloadService.this.pauseDownloads();
			if(AppPreferences.isWifiDown()){
				canDownload = true;
				ZYDownloadService.this.startDownloads();
			}else{
				connectivityManager = getConnectivityManager();
				networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo != null) {
					switch (networkInfo.getType()) {
					case ConnectivityManager.TYPE_WIFI:
						canDownload = true;
						ZYDownloadService.this.startDownloads();
						break;
					case ConnectivityManager.TYPE_MOBILE:
						canDownload = false;
						ZYDownloadService.this.pauseDownloads();
						break;
					default:
						canDownload = false;
						ZYDownloadService.this.pauseDownloads();
						break;
					}
				}
			}
		}

		/**
		 * Starts a task only while no task is at status 200 and the database has a pending or
		 * downloading lesson. Which task starts follows the map's iteration order, not the row the
		 * query returned.
		 */
		public synchronized void startAll() {
			canDownload = true;
			for (Map.Entry<String, DownloadTask2> entry : downloadTasks
					.entrySet()) {
				DownloadTask2 downloadTask = entry.getValue();
				if (downloadTask != null && countRunning() < 1) {
					Cursor cursor = LocalDataDao.queryPendingDownloads(context);
					if(!cursor.moveToFirst()){
						cursor.close();
						cursor = LocalDataDao.queryDownloadingLessons(context);
					}
					if(cursor != null && cursor.moveToFirst()){
						downloadTask.start();
					}
					if(cursor != null)
						cursor.close();
				}
			}
		}

		public void pauseAll() {
			ZYDownloadService.this.pauseDownloads();
		}

		/**
		 * Stores status 2 for every known lesson and cancels its task, but leaves both maps
		 * filled.
		 */
		public synchronized void cancelAll() {
			for (Map.Entry<String, ChooseClassData> entry : downloadInfos.entrySet()) {
				ChooseClassData data = entry.getValue();
				if (data != null) {
					LocalDataDao.updateDownloadStatus(context, data.serverId, 2);
				}
				DownloadTask2 downloadTask = downloadTasks.get(entry.getKey());
				if(downloadTask !=  null) {
					downloadTask.cancel();
				}
			}
		}
	}

	/**
	 * Shared by every task. It turns each event for a URL into database updates for the matching
	 * lesson in downloadInfos.
	 */
	private DownloadCallback listener = new DownloadCallback() {

		@Override
		public void onEvent(final String url) {
		}
		
		@Override
		public void onProgress(final long downloadSize, final long totalSize,
				final String url) {
			// Example: 150 of 100 bytes gives 150, which is ignored. A totalSize of 0 with bytes
			// downloaded gives Infinity, which casts to Integer.MAX_VALUE and is also ignored,
			// while 0 of 0 gives NaN, which casts to 0 and is written.
			int p = (int) ((double) downloadSize / totalSize * 100);
			if ( p > 100) {
				return;
			}
			ChooseClassData chooseClass = downloadInfos
					.get(url);
			if (chooseClass == null)
				return;
			LocalDataDao.updateDownloadSizes(context, chooseClass.serverId, downloadSize, totalSize);
		}

		@Override
		public void onStatusChanged(final String url, int status) {
			ChooseClassData d = downloadInfos.get(url);
			if(d == null) return;
			// Task statuses are saved as stored statuses 200→1, 300→2, 400→4 and 500→3; any other
			// value changes nothing.
			switch (status) {
			case 200:
				try {
					LocalDataDao.updateDownloadStatus(context, d.serverId, 1);
				} catch (Exception e) {
				}
				break;
			case 300:
				LocalDataDao.updateDownloadStatus(context, d.serverId, 2);
				break;
			case 400:
				LocalDataDao.updateDownloadStatus(context, d.serverId, 4);
				// The entries are removed before resuming, which frees the running slot and makes
				// later callbacks for this URL return early.
				downloadTasks.remove(url);
				downloadInfos.remove(url);
				//启动下一个把需要下载的未下载下来的课程下载下来
				ZYDownloadService.this.resumeCurrentDownload();
				break;
			case 500:
				LocalDataDao.updateDownloadStatus(context, d.serverId, 3);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	//watch network
	public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		// The filter also delivers ACTION_TIME_TICK, which is dropped here, so only connectivity
		// changes have any effect.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!action
					.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				return;
			}
			// When the Wi-Fi-only preference is off or there is no connection, downloads are
			// allowed and started, and isFinishOnExit is cleared. Otherwise, mobile data continues
			// only if isFinishOnExit is set.
			if (!AppPreferences.getDownloadWifi() || !ListUtils.isNetworkConnected(ZYDownloadService.this.context)) {
				canDownload = true;
				ZYApplication.getInstance().setFinishOnExit(false);
				ZYDownloadService.this.startDownloads();
			}else{
				connectivityManager = getConnectivityManager();
				networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo != null) {
					switch (networkInfo.getType()) {
					case ConnectivityManager.TYPE_WIFI:
						canDownload = true;
						ZYDownloadService.this.startDownloads();
						break;
					case ConnectivityManager.TYPE_MOBILE:
						if (ZYApplication.getInstance().isFinishOnExit()) {
							canDownload = true;
							ZYDownloadService.this.startDownloads();
						} else {
							canDownload = false;
							ZYDownloadService.this.pauseDownloads();
						}
						break;
					default:
						canDownload = false;
						ZYDownloadService.this.pauseDownloads();
						break;
					}
				}
			}

		}
	};
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		// Called for its side effect of creating the app's external files directory.
		getExternalFilesDir(null);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
		// Resumes a single lesson: the first pending one or, if there is none, the first
		// downloading one.
		if (ListUtils.getLoginUser() != null) {
			Cursor cursor = LocalDataDao.queryPendingDownloads(context);
			if(!cursor.moveToFirst()) {
				cursor.close();
				cursor = LocalDataDao.queryDownloadingLessons(context);
			}
			if(cursor != null && cursor.moveToFirst()) {
				int serverId = cursor.getInt(cursor.getColumnIndex("server_id"));
				if(binder != null) {
					binder.startDownload(serverId);
				}
			}
			if(cursor != null)
				cursor.close();
		}
	}
	
	/**
	 * Does nothing unless queryLastPendingDownload returns a lesson. With canDownload set it starts
	 * that lesson; otherwise it hands over to startDownloads, which checks canDownload itself.
	 */
	private synchronized void resumeCurrentDownload() {
		ChooseClassData finishedLesson = LocalDataDao.queryLastPendingDownload(context);
		if(finishedLesson != null) {
			if(canDownload) {
				binder.startDownload(finishedLesson.serverId);
			}else {
				//把所有等待下载和暂停的下载下载下来
				ZYDownloadService.this.startDownloads();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(networkReceiver);
	}
	
	/**
	 * Counts tasks at status 200. The start paths treat a count of 1 as full.
	 */
	private synchronized int countRunning() {
		int count = 0;
		for (Map.Entry<String, DownloadTask2> entry : downloadTasks.entrySet()) {
			DownloadTask2 downloadTask = entry.getValue();
			if (downloadTask != null
					&& downloadTask.getStatus() == 200) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Follows the same rule as startAll but also requires canDownload, so nothing starts while
	 * downloads are held back.
	 */
	private synchronized void startDownloads() {
		for (Map.Entry<String, DownloadTask2> entry : downloadTasks.entrySet()) {
			Cursor cursor;
			DownloadTask2 downloadTask = entry.getValue();
			if (downloadTask != null && canDownload) {
				if (countRunning() < 1) {
					cursor =  LocalDataDao.queryPendingDownloads(context);
					if(!cursor.moveToFirst()) {
						cursor.close();
						cursor = LocalDataDao.queryDownloadingLessons(context);
					}
					if(cursor != null && cursor.moveToFirst()) {
						downloadTask.start();
					}
					if(cursor != null)
						cursor.close();
				}
			}
		}
	}

	/**
	 * Stores status 3 for every known lesson and suspends its task. The maps are kept so that
	 * startDownloads can resume them later.
	 */
	private synchronized void pauseDownloads() {
		for (Map.Entry<String, ChooseClassData> entry : downloadInfos
				.entrySet()) {
			ChooseClassData data = entry.getValue();
			if (data != null)
				LocalDataDao.updateDownloadStatus(context, data.serverId, 3);
			DownloadTask2 downloadTask = downloadTasks.get(entry.getKey());
			if (downloadTask != null) {
				downloadTask.suspend();
			}
		}
	}

	/**
	 * A null intent, as on a sticky restart, leaves isInitial and paused lessons unchanged. An
	 * explicit start clears isInitial and resets paused lessons through LocalDataDao.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return START_STICKY;
		}
		isInitial = false;
		LocalDataDao.updateDownloadingLesson(context);
		return super.onStartCommand(intent, flags, startId);
	}
}
