/*
 * Compares a fetched update description with the installed version code and, when the fetched
 * version is newer, shows a dialog that can download an APK and launch its installer.
 * checkForUpdate passes the work to a presenter it creates once. showUpdateInfo receives the
 * fetched data, stores it, picks the download URL and posts a check message to the handler. The
 * handler runs checkVersion, which sets betaUpdate and latestVersionCode for the dialog to read,
 * so the check must come before the dialog. Downloads are written to update.apk1 and renamed to
 * update.apk when done. confirmedUpdate, set by the Yes button, decides whether a progress bar
 * shows and whether the installer is launched.
 */
package com.gartalor.online.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.UpdateInfo;
import com.gartalor.online.contract.UpdateContract;
import com.gartalor.online.customview.nicedialog.BaseNiceDialog;
import com.gartalor.online.customview.nicedialog.NiceDialog;
import com.gartalor.online.customview.nicedialog.NiceViewHolder;
import com.gartalor.online.customview.nicedialog.ViewConvertListener;
import com.gartalor.online.net.DownloadManager;
import com.gartalor.online.presenter.AppUpdatePresenter;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.NetworkUtils;

import java.io.File;

public class NeedUpdate implements UpdateContract.View2 {
    AppUpdatePresenter updateChecker;
    /**
     * Set by checkVersion from the first entry of the chosen list; showUpdateDialog compares it
     * with the ignored version.
     */
    int latestVersionCode;
    private Activity activity;
    private ProgressDialog progressDialog;
    /**
     * Fixed at construction; the up-to-date toast appears only while it is false.
     */
    private boolean manualCheck = false;
    /**
     * False until the user taps Yes; a download started while it is false shows no progress and
     * installs nothing.
     */
    private boolean confirmedUpdate = false;
    private UpdateInfo.ResultDataBean updateInfo;
    private boolean betaUpdate = false;
    /**
     * Stays empty until showUpdateInfo finds a non-empty list.
     */
    private String downloadUrl = "";
    private static final int MSG_CHECK_UPDATE = 1001;


    public NeedUpdate(Activity context, boolean manualCheck) {
        activity = context;
        this.manualCheck = manualCheck;
    }

    private void showProgressDialog(Activity activity) {
        // Not cancelable, so the bar stays until the download completes or fails; progress runs 0
        // to 100.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在下载...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
    }

    private void deleteApkFiles() {
        if (ListUtils.getDownloadDir() != null) {
            // update.apk1 is the name used while downloading and update.apk the finished file;
            // when no download directory is available, nothing is touched.
            File tempFile = new File(ListUtils.getDownloadDir() + File.separator + "update.apk1");
            File apkFile = new File(ListUtils.getDownloadDir() + File.separator + "update.apk");
            if (tempFile.exists()) {
                tempFile.delete();
            }
            if (apkFile.exists()) {
                apkFile.delete();
            }
        }
    }

    private void scheduleInstall() {
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                launchInstaller();
            }
        };

        // Posting runs launchInstaller on the handler's looper thread instead of the caller's.
        handler.post(myRunnable);
    }

    /**
     * Created with the constructing thread's Looper, so NeedUpdate must be built on a thread that
     * has one; the check and the dialog then run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_CHECK_UPDATE:

                    // 0 means no update, 2 an optional one and 3 a forced one; checkVersion never
                    // returns 1.
                    int checkResult = checkVersion();
                    // The flag is set when the installer was launched, so the next check clears
                    // the stored APK files and resets it.
                    if (AppPreferences.isAppInstalled()) {
                        deleteApkFiles();
                        AppPreferences.setAppInstalled(false);
                    }
                    if (checkResult > 1) {

                        showUpdateDialog(checkResult);
                    } else {
                        if (!manualCheck) {
                            Toast.makeText(activity, "已经是最新版本", Toast.LENGTH_SHORT).show();

                        }
                        deleteApkFiles();
                    }
                    break;

                default:
                    break;

            }

        }
    };

    private void downloadApk(String downloadUrl) {
        // Returns while the activity is gone or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // With the Wi-Fi preference off, stores 1 as the Wi-Fi version; the No button starts a
        // quiet download only while that value is not 1.
        if (!AppPreferences.isWifiUpdateApp()) {
            AppPreferences.setAppWifiVersion(1);
        }

        if (confirmedUpdate) {
            showProgressDialog(activity);
        }
        // Downloads when the user confirmed, or else only when NetworkUtils reports network type
        // 3; otherwise the call does nothing.
        if (confirmedUpdate || NetworkUtils.getNetworkType(activity) == 3) {

            // Writes under the temporary name so an unfinished file is never taken for update.apk.
            DownloadManager.getInstance()
                    .download(downloadUrl, ListUtils.getDownloadDir() + File.separator
                            , "update.apk1", new DownloadManager.DownloadListener() {
                        @Override
                        public void onComplete() {
                            try {

                                // The rename marks the download finished; a later Yes tap installs
                                // update.apk directly when it exists.
                                if (ListUtils.getDownloadDir() != null) {
                                    File tempFile = new File(ListUtils.getDownloadDir() + File.separator + "update.apk1");
                                    File apkFile = new File(ListUtils.getDownloadDir() + File.separator + "update.apk");

                                    if (tempFile.exists()) {
                                        tempFile.renameTo(apkFile);
                                    }
                                }

                            } catch (Exception e) {
                                // If the rename throws, both files are removed so the next attempt
                                // starts over.
                                File tempFile = new File(ListUtils.getDownloadDir() + File.separator + "update.apk1");
                                File apkFile = new File(ListUtils.getDownloadDir() + File.separator + "update.apk");

                                if (tempFile.exists()) {
                                    tempFile.delete();
                                }
                                if (apkFile.exists()) {
                                    apkFile.delete();
                                }
                            }
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }

                            // A quiet download ends here and leaves update.apk for a later Yes
                            // tap.
                            if (confirmedUpdate) {
                                scheduleInstall();
                            }

                        }

                        @Override
                        public void onProgress(int redProgress, long currentSize, long total) {
                            if (progressDialog != null) {
                                // The progress value goes straight to the 0–100 bar.
                                progressDialog.setProgress(redProgress);

                            }
                        }

                        @Override
                        public void onError() {
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (activity != null) {
                                // runOnUiThread runs the toast on the UI thread whichever thread
                                // calls onError; the toast shows only for a confirmed update.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (confirmedUpdate) {
                                            Toast.makeText(activity, "更新失败，请到手机应用市场下载更新", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }
                    });
        }
    }

    private int getInstalledVersionCode() {
        // Stays 0 when the package lookup fails, which checkVersion treats as unknown and answers
        // with no update.
        int versionCode = 0;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private int checkVersion() {


        if (updateInfo == null) {
            return 0;
        }
        //优先内测
        if (ListUtils.isNotEmpty(updateInfo.getBetaVersionUpdated())) {
            betaUpdate = true;
        } else if (ListUtils.isNotEmpty(updateInfo.getVersionUpdated())) {
            betaUpdate = false;
        } else {
            return 0;
        }

        if (betaUpdate) {
            latestVersionCode = updateInfo.getBetaVersionUpdated().get(0).getVersionCode();
        } else {
            latestVersionCode = updateInfo.getVersionUpdated().get(0).getVersionCode();
        }

        int currentCode = getInstalledVersionCode();
        // A 0 on either side counts as unknown, so no update is offered.
        if (latestVersionCode == 0 || currentCode == 0) {
            return 0;
        }

        // Example: beta code 120 against installed 115 gives 2, since beta updates are never
        // forced; only a release entry whose isForceUpdate is "1" gives 3. Equal or lower codes
        // give 0.
        if (latestVersionCode > currentCode) {
            //是否强制升级
            if (ListUtils.isNotEmpty(updateInfo.getBetaVersionUpdated())) {
                return 2;
            } else if (ListUtils.isNotEmpty(updateInfo.getVersionUpdated())) {
                if (TextUtils.equals(updateInfo.getVersionUpdated().get(0).getIsForceUpdate(), "1")) {
                    return 3;
                } else {
                    return 2;
                }
            }

            return 0;

        } else {
            return 0;
        }
    }

    private void showUpdateDialog(int checkResult) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The dialog is skipped only when all of these hold: not forced, the ignored version is at
        // least latestVersionCode, manualCheck is true and the update is a beta. Every other case
        // shows it.
        if (checkResult != 3 && AppPreferences.getIgnoredAppVersion() >= latestVersionCode) {  //忽略此版本
            if (manualCheck) {
                if (betaUpdate) {
                    return;
                }

            }

        }
        // The activity must be a FragmentActivity, or the cast throws.
        FragmentActivity dialogFragmentActivity = (FragmentActivity) activity;
        // Copied into a final local so the listeners below can read it.
        final int updateType = checkResult;

        final BaseNiceDialog downloadDialog = NiceDialog.init()
                .setLayoutId(R.layout.update_app_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(final NiceViewHolder dialoghHolder, final BaseNiceDialog dialog) {

                        View tvNo = dialoghHolder.getView(R.id.tvNo);
                        TextView tvTitle = (TextView) dialoghHolder.getView(R.id.tvUpdateTitle);
                        TextView tvVersion = (TextView) dialoghHolder.getView(R.id.tvUpdateVersion);
                        TextView tvBateTips = (TextView) dialoghHolder.getView(R.id.tvBateTips);
                        TextView tvNote = (TextView) dialoghHolder.getView(R.id.tvContent);
                        if (betaUpdate) {
                            tvBateTips.setVisibility(View.VISIBLE);
                            tvTitle.setText("邀请您参与内测~");
                            tvVersion.setText("内测版本：" + updateInfo.getBetaVersionUpdated().get(0).getVersion());
                            // The regex matches a literal backslash followed by n, turning escaped
                            // line breaks in the description into real ones.
                            tvNote.setText(updateInfo.getBetaVersionUpdated().get(0).getDescription().replaceAll("\\\\n", "\n"));
                        } else {
                            tvBateTips.setVisibility(View.GONE);
                            tvTitle.setText("版本更新啦~");
                            tvVersion.setText("最新版本：" + updateInfo.getVersionUpdated().get(0).getVersion());
                            tvNote.setText(updateInfo.getVersionUpdated().get(0).getDescription().replaceAll("\\\\n", "\n"));
                        }


                        // A forced update hides No, and the Yes handler below leaves the dialog
                        // open, so neither button closes it.
                        if (updateType == 3) {
                            tvNo.setVisibility(View.GONE);
                        }

                        dialoghHolder.setOnClickListener(R.id.tvYes, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (activity == null || activity.isFinishing()) {
                                    return;
                                }
                                if (ListUtils.getDownloadDir() != null) {
                                    confirmedUpdate = true;
                                    if (updateType != 3) {
                                        dialog.dismissAllowingStateLoss();
                                    }

                                    File tempFile = new File(ListUtils.getDownloadDir() + File.separator + "update.apk1");
                                    File apkFile = new File(ListUtils.getDownloadDir() + File.separator + "update.apk");
                                    // Neither file: download. Finished file present: install
                                    // without downloading. Only the temporary file: download
                                    // again.
                                    if (!tempFile.exists() && !apkFile.exists()) {
                                        downloadApk(downloadUrl);
                                    } else if (apkFile.exists()) {
                                        scheduleInstall();
                                    } else {
                                        downloadApk(downloadUrl);
                                    }
                                } else {
                                    Toast.makeText(activity, "SD卡不可用，请插入SD卡", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                        dialoghHolder.setOnClickListener(R.id.tvNo, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (activity == null || activity.isFinishing()) {
                                    return;
                                }

                                dialog.dismissAllowingStateLoss();

                                // Records the code of whichever list the dialog showed, which
                                // showUpdateDialog later compares with latestVersionCode.
                                if (betaUpdate) {
                                    if (ListUtils.isNotEmpty(updateInfo.getBetaVersionUpdated())) {
                                        AppPreferences.setIgnoredAppVersion(updateInfo.getBetaVersionUpdated().get(0).getVersionCode());
                                    }
                                } else {
                                    if (ListUtils.isNotEmpty(updateInfo.getVersionUpdated())) {
                                        AppPreferences.setIgnoredAppVersion(updateInfo.getVersionUpdated().get(0).getVersionCode());
                                    }
                                }

                                // With the Wi-Fi preference off, this starts one quiet download;
                                // downloadApk then stores 1 as the Wi-Fi version, so later No taps
                                // skip it.
                                if (!AppPreferences.isWifiUpdateApp()
                                        && AppPreferences.getAppWifiVersion() != 1) {
                                    downloadApk(downloadUrl);
                                }

                            }
                        });


                    }
                })
                .setOutCancel(false)
                .setGravity(Gravity.TOP);
        // isAdded keeps the same dialog from being shown twice.
        if (!activity.isFinishing() && !downloadDialog.isAdded()) {
            downloadDialog.show(dialogFragmentActivity.getSupportFragmentManager());
        }
    }

    private void launchInstaller() {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkURI = FileProvider.getUriForFile(activity, "com.gartalor.online.fileProvider", new File(ListUtils.getDownloadDir() + File.separator, "update.apk"));
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkURI, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(new File(ListUtils.getDownloadDir(), "update.apk")), "application/vnd.android.package-archive");
        }
        activity.startActivity(install);

        // Marks that the installer was launched, so the next check deletes the stored APK files.
        AppPreferences.setUpdateApp(true);
        AppPreferences.setAppInstalled(true);
    }


    @Override
    public void showUpdateInfo(UpdateInfo.ResultDataBean updateInfo) {
        // The URL follows the same beta-first order as checkVersion, so the file downloaded
        // matches the version the dialog shows; the check itself is deferred to the handler.
        this.updateInfo = updateInfo;
        if (ListUtils.isNotEmpty(updateInfo.getBetaVersionUpdated())) {
            downloadUrl = updateInfo.getBetaVersionUpdated().get(0).getUrl();
        } else if (ListUtils.isNotEmpty(updateInfo.getVersionUpdated())) {
            downloadUrl = updateInfo.getVersionUpdated().get(0).getUrl();
        }
//检测更新
        handler.sendEmptyMessage(MSG_CHECK_UPDATE);

    }

    public void checkForUpdate() {

        // Created on first use and reused by later calls.
        if (updateChecker == null) {
            updateChecker = new AppUpdatePresenter(this);
        }

        updateChecker.installUpdate(activity);

    }

}
