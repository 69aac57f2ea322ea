/*
 * Acts as the process-wide application object: it sets share-platform keys and default
 * pull-to-refresh header and footer at class load, keeps the running instance for static access,
 * and starts analytics, push, crash and hotfix services once the user has accepted the privacy
 * terms. Screens register themselves in four separate activity lists, and matching finish and
 * remove methods close or drop them in groups. An activity lifecycle monitor is created lazily and
 * registered in onCreate. The onCreate order matters: instance and appContext must be set before
 * initServices runs, because every service init reads appContext.
 */
package com.gartalor.online.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import anet.channel.util.ALog;

import com.bokecc.livemodule.LiveSDKHelper;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.gartalor.online.R;
import com.gartalor.online.api.AppConstants;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.helper.AnalyticsTracker;
import com.gartalor.online.service.ActivityMonitor;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.StartupHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class ZYApplication extends Application {
   /**
    * Main registry used by finishAllActivities, finishAllListed and removeActivity; entries are
    * compared by identity and are only removed through removeActivity.
    */
   private ArrayList<Activity> allActivities = new ArrayList();
   private Context appContext;
   /**
    * Stored and returned through setters and getters only; nothing in this class reads it to
    * decide anything, and the same holds for the other boolean flags.
    */
   private boolean autoLogin = false;
   ActivityMonitor backgroundService;
   private final ArrayList<Activity> secondaryActivities = new ArrayList();
   private boolean sessionValid = false;
   /**
    * Set in onCreate to the running application object, which getInstance returns.
    */
   private static ZYApplication instance;
   private Handler mainHandler;
   private boolean finishOnExit = false;
   private boolean updatePending = false;
   private final ArrayList<Activity> tertiaryActivities = new ArrayList();
   public static final String TAG = "Tinker.ZYApplication";
   private final ArrayList<Activity> trackedActivities = new ArrayList();

   static {
      PlatformConfig.setWeixin(AppConstants.WECHAT_APP_ID, AppConstants.WECHAT_APP_SECRET);
      PlatformConfig.setQQZone(AppConstants.PUSH_APP_ID, AppConstants.SECRET_KEY);
      PlatformConfig.setWXFileProvider("com.gartalor.online.fileProvider");
      PlatformConfig.setQQFileProvider("com.gartalor.online.fileProvider");

      SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
         @NonNull
         @Override
         public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
            // The first id is the background colour and the second the text and accent colour of
            // the default header.
            layout.setPrimaryColorsId(R.color.transparent,R.color.text_gray_9);// 全设置背景透明色
            return new ClassicsHeader(context);
         }
      });
      SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
         @NonNull
         @Override
         public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
            return new ClassicsFooter(context).setDrawableSize(20);
         }
      });
   }

   /**
    * Synchronized so that concurrent first calls cannot each build an object; once onCreate has
    * run it returns the instance assigned there.
    */
   public static synchronized ZYApplication getInstance() {
      if (instance == null) {
         instance = new ZYApplication();
      }
      return instance;
   }

   /**
    * Hotfix patches are downloaded and applied automatically, and the user is not prompted to
    * restart; the only visible result is a toast when a patch applies successfully, asking the
    * user to restart the app.
    */
   private void initBugly() {
      Beta.enableHotfix = true;
      Beta.canAutoDownloadPatch = true;
      Beta.canAutoPatch = true;
      Beta.canNotifyUserRestart = false;
      Beta.betaPatchListener = new BetaPatchListener() {
         public void onPatchReceived(String str) {
         }

         public void onDownloadReceived(long j, long j2) {
         }

         public void onDownloadSuccess(String str) {
         }

         public void onDownloadFailure(String str) {
         }

         public void onApplySuccess(String str) {
            Toast.makeText(ZYApplication.this, "更新成功，请重新启动晨光学堂", Toast.LENGTH_SHORT).show();
         }

         public void onApplyFailure(String str) {
         }

         public void onPatchRollback() {
         }
      };
      Bugly.setIsDevelopmentDevice(this, false);
      Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
   }

   /**
    * Calls preInit and then init, registers for push, and installs a notification click handler;
    * initContext is the application context, captured by the handler's callbacks.
    */
   private void initUmeng(final Context initContext) {
      MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
      UMConfigure.setLogEnabled(false);
      ALog.setPrintLog(false);
      UMConfigure.preInit(initContext, AppConstants.UMENG_APP_KEY, AppConstants.CHANNEL_NAME);//预初始化
      UMConfigure.init(initContext, AppConstants.UMENG_APP_KEY, AppConstants.CHANNEL_NAME, UMConfigure.DEVICE_TYPE_PHONE, AppConstants.PUSH_SECRET);
      PushAgent pushAgent = PushAgent.getInstance(initContext);
      pushAgent.register(new IUmengRegisterCallback() {
         public void onSuccess(String str) {
         }

         public void onFailure(String str, String str2) {
         }
      });
      pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
         public void dealWithCustomAction(Context context, UMessage uMessage) {
            Toast.makeText(context, uMessage.custom, Toast.LENGTH_LONG).show();
         }

         public void launchApp(Context context, UMessage uMessage) {
            super.launchApp(context, uMessage);
         }

         public void openActivity(Context context, UMessage uMessage) {
            try {
               // Opens an exam only when the message names a non-blank activity and carries an
               // ExamId extra; any other message is ignored.
               if (uMessage.activity != null && !TextUtils.isEmpty(uMessage.activity.trim()) && uMessage.extra.get("ExamId") != null) {
                  String str = uMessage.extra.get("ExamId");
                  Objects.requireNonNull(str);
                  // An ExamId of "42" opens exam 42; a value such as "abc" makes parseInt throw,
                  // the catch below swallows it, and nothing opens.
                  ActivityNavigator.openModeExamNewTask(context, Integer.parseInt(str));
               }
            } catch (Exception e) {
            }
         }

         public void openUrl(Context context, UMessage uMessage) {
            // Opens the ad page with the message's URL, starting it from the application context
            // rather than from an activity.
            Intent intent = new Intent(initContext, ZYGuangGaoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", uMessage.url);
            initContext.startActivity(intent);
         }
      });
   }

   public ZYApplication() {
   }

   public void setSessionValid(boolean sessionValid) {
      this.sessionValid = sessionValid;
   }

   public void setAutoLogin(boolean autoLogin) {
      this.autoLogin = autoLogin;
   }

   public void setFinishOnExit(boolean finishOnExit) {
      this.finishOnExit = finishOnExit;
   }

   public void addActivity(Activity activity) {
      this.allActivities.add(activity);
   }

   /**
    * MultiDex is installed here, before onCreate, so classes in secondary dex files can load
    * before any of them are used.
    */
   @Override
   protected void attachBaseContext(Context context) {
      super.attachBaseContext(context);
      MultiDex.install(context);
   }

   public void addTrackedActivity(Activity activity) {
      this.trackedActivities.add(activity);
   }

   /**
    * Adds to the same list as addTrackedActivity, so registering one activity through both puts it
    * in the list twice.
    */
   public void addTrackedActivityDup(Activity activity) {
      this.trackedActivities.add(activity);
   }

   public void addSecondaryActivity(Activity activity) {
      this.secondaryActivities.add(activity);
   }

   public void addTertiaryActivity(Activity activity) {
      this.tertiaryActivities.add(activity);
   }

   /**
    * Finishes every non-null entry but leaves them all in the list; any exception is printed and
    * stops the loop early.
    */
   public void finishAllActivities() {
      try {
         Iterator<Activity> it = this.allActivities.iterator();
         while (it.hasNext()) {
            Activity next = it.next();
            if (next != null) {
               next.finish();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public boolean isUpdatePending() {
      return this.updatePending;
   }

   public boolean isFinishOnExit() {
      return this.finishOnExit;
   }

   public boolean isSessionValid() {
      return this.sessionValid;
   }

   /**
    * Built on first call and reused; onCreate calls it first, so this one object is the instance
    * registered for lifecycle callbacks.
    */
   public ActivityMonitor getBackgroundService() {
      if (this.backgroundService == null) {
         this.backgroundService = new ActivityMonitor("晨光学堂进入后台运行").addSkipToastNames("StartActivity").addExitNames("ZYLoginActivity", "ZYMessageLoginActivity", "ZYRegisterActivity", "MainActivity");
      }
      return this.backgroundService;
   }

   /**
    * Needs appContext set, so it is only valid after onCreate; onCreate calls it only after
    * privacy consent, and without consent no service is started here.
    */
   public void initServices() {
      initUmeng(this.appContext);
      initBugly();
      LiveSDKHelper.initSDK(this);
      AnalyticsTracker.init(this.appContext);
   }

   public boolean isAutoLogin() {
      return this.autoLogin;
   }

   public void onCreate() {
      super.onCreate();
      // Assigned before anything else so that getInstance returns this object during the service
      // init below.
      instance = this;
      this.appContext = getApplicationContext();
      registerLifecycle(getBackgroundService());
      StartupHelper.init(this.appContext);
      // A stored privacy value above zero counts as consent.
      if (AppPreferences.getAgreePrivacy() > 0) {
         initServices();
      }
   }

   public void onTerminate() {
      super.onTerminate();
      Beta.unInit();
   }

   /**
    * Requests a garbage collection on every trim level, whatever its severity.
    */
   public void onTrimMemory(int i) {
      super.onTrimMemory(i);
      System.gc();
   }

   /**
    * Finishes and removes only entries that are not already finishing; an activity already in the
    * middle of finishing stays in the list until removeTrackedActivity drops it.
    */
   public void finishTrackedActivities() {
      try {
         synchronized (this.trackedActivities) {
            Iterator<Activity> it = this.trackedActivities.iterator();
            while (it.hasNext()) {
               Activity next = it.next();
               if (next != null && !next.isFinishing()) {
                  next.finish();
                  it.remove();
               }
            }
         }
      } catch (Exception e) {
      }
   }

   /**
    * Unlike finishAllActivities, this holds the list's lock and skips activities that are already
    * finishing; neither of the two methods removes entries.
    */
   public void finishAllListed() {
      try {
         synchronized (this.allActivities) {
            for (Activity next : this.allActivities) {
               if (next != null && !next.isFinishing()) {
                  next.finish();
               }
            }
         }
      } catch (Exception e) {
      }
   }

   public void finishTertiaryActivities() {
      try {
         synchronized (this.tertiaryActivities) {
            Iterator<Activity> it = this.tertiaryActivities.iterator();
            while (it.hasNext()) {
               Activity next = it.next();
               if (next != null && !next.isFinishing()) {
                  next.finish();
                  it.remove();
                  this.tertiaryActivities.remove(next);
               }
            }
         }
      } catch (Exception e) {
      }
   }

   public void finishSecondaryActivities() {
      try {
         synchronized (this.secondaryActivities) {
            for (Activity next : this.secondaryActivities) {
               if (next != null && !next.isFinishing()) {
                  next.finish();
               }
            }
         }
      } catch (Exception e) {
      }
   }

   /**
    * The main-thread Handler is created on first use; the runnable is always queued, even when the
    * caller is already on the main thread.
    */
   public void runOnMainThread(Runnable runnable) {
      if (this.mainHandler == null) {
         this.mainHandler = new Handler(Looper.getMainLooper());
      }
      this.mainHandler.post(runnable);
   }

   @TargetApi(value = 14)
   public void registerLifecycle(ActivityLifecycleCallbacks activityLifecycleCallbacks) {
      registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
   }

   /**
    * The size check keeps the last entry: with one registered activity the call does nothing, and
    * with two or more the matching entry is removed.
    */
   public void removeActivity(Activity activity) {
      if (this.allActivities.size() > 1) {
         try {
            synchronized (this.allActivities) {
               Iterator<Activity> it = this.allActivities.iterator();
               while (it.hasNext()) {
                  if (it.next() == activity) {
                     it.remove();
                     this.allActivities.remove(activity);
                  }
               }
            }
         } catch (Exception e) {
         }
      }
   }

   /**
    * Only one entry goes per call: with 3 tracked, the oldest (index 0) is finished and removed,
    * leaving 2; with 5, four remain.
    */
   public void trimTrackedActivities() {
      if (this.trackedActivities.size() > 2) {
         this.trackedActivities.get(0).finish();
         this.trackedActivities.remove(0);
      }
   }

   /**
    * Returns at once on an empty list; otherwise it removes the entry with the same identity as
    * the given activity while holding the list's lock.
    */
   public void removeTrackedActivity(Activity activity) {
      if (this.trackedActivities.size() < 1) {
         return;
      }
      try {
         synchronized (this.trackedActivities) {
            Iterator<Activity> it = this.trackedActivities.iterator();
            while (it.hasNext()) {
               if (it.next() == activity) {
                  it.remove();
                  this.trackedActivities.remove(activity);
               }
            }
         }
      } catch (Exception e) {
      }
   }

   /**
    * Same identity-based removal as removeTrackedActivity, applied to the secondary list.
    */
   public void removeSecondaryActivity(Activity activity) {
      if (this.secondaryActivities.size() < 1) {
         return;
      }
      try {
         synchronized (this.secondaryActivities) {
            Iterator<Activity> it = this.secondaryActivities.iterator();
            while (it.hasNext()) {
               if (it.next() == activity) {
                  it.remove();
                  this.secondaryActivities.remove(activity);
               }
            }
         }
      } catch (Exception e) {
      }
   }

   public void setUpdatePending(boolean updatePending) {
      this.updatePending = updatePending;
   }

   // 应用自身作为应用上下文返回
   @Override
   public Context getApplicationContext() {
      // Because of this, appContext in onCreate is this same object, so initServices and the push
      // handler work with the Application itself.
      return this;
   }
}
