/*
 * Settings screen that reads and writes user preferences through AppPreferences and routes taps to
 * other screens. init starts the push agent and then runs initViews. initViews binds the views,
 * shows each stored preference in its label or toggle, and attaches listeners that write changes
 * back. It also asks presenters for live-stream and update data and may show a first-run guide.
 * Presenter results arrive through showLiveActivity, showUpdateInfo and showResetResult, which
 * store data in fields that onClick reads later; onClick handles most rows, and onResume refreshes
 * the player-kernel label each time the screen comes back.
 */
package com.gartalor.online.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.hubert.guide.model.RelativeGuide;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.UpdateInfo;
import com.gartalor.online.been.ZYLiveActive;
import com.gartalor.online.been.ZYZhaoHuiPassword;
import com.gartalor.online.contract.LiveActivityContract;
import com.gartalor.online.contract.PasswordVerifyContract;
import com.gartalor.online.contract.UpdateContract;
import com.gartalor.online.customview.ActionSheet;
import com.gartalor.online.customview.MessageDialog;
import com.gartalor.online.customview.ZYNumberProgressBar;
import com.gartalor.online.customview.ZYSafeCommonDialog;
import com.gartalor.online.customview.nicedialog.BaseNiceDialog;
import com.gartalor.online.customview.nicedialog.NiceDialog;
import com.gartalor.online.customview.nicedialog.NiceViewHolder;
import com.gartalor.online.customview.nicedialog.ViewConvertListener;
import com.gartalor.online.presenter.AppUpdatePresenter;
import com.gartalor.online.presenter.LiveActivePresenter;
import com.gartalor.online.presenter.PasswordRecoveryPresenter;
import com.gartalor.online.throttle.MethodThrottle;
import com.gartalor.online.update.NeedUpdate;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.ToastUtils;
import com.zcw.togglebutton.ToggleButton;

import java.io.File;

/**
 * One instance serves as the click listener for every row and as the view for three presenter
 * contracts, so all results end up in this class's fields and UI.
 */
public class ZYSettingActivity extends BaseActivity implements View.OnClickListener,
        LiveActivityContract.View2, PasswordVerifyContract.View2, UpdateContract.View2 {
    @BindView(R.id.yuming_layout)
    RelativeLayout  yumingLayout;
    @BindView(R.id.yuming_text)
    TextView        yumingText;
    @BindView(R.id.zhibo_layout)
    RelativeLayout  zhiboLayout;
    /**
     * Null until showLiveActivity delivers data; the live row's click checks it before
     * startFullLive reads it.
     */
    private ZYLiveActive    liveActive;
    @BindView(R.id.setting_updata_device_verify)
    RelativeLayout  deviceVerify;
    @BindView(R.id.setting_updata_password)
    RelativeLayout  updata_password;
    @BindView(R.id.setting_updata_phonenum)
    RelativeLayout  updata_phonenum;
    @BindView(R.id.setting_back)
    ImageView       backImage;
    @BindView(R.id.exitLogin_layout)
    RelativeLayout  exitLoginLayout;
    @BindView(R.id.clear_cache_layout)
    RelativeLayout  clearCacheLayout;
    @BindView(R.id.download_togglebutton)
    ToggleButton    dowmloadToggleBut;
    @BindView(R.id.play_togglebutton)
    ToggleButton    playToggleBut;
    @BindView(R.id.top_togglebutton)
    ToggleButton    topToggleBut;
    @BindView(R.id.exit_to_small_picture_togglebutton)
    ToggleButton    smallPictureToggle;
    @BindView(R.id.pushButton) ToggleButton pushButton;
    @BindView(R.id.download_path_layout)
    RelativeLayout  dowmLoadPathLayout;
    @BindView(R.id.download_path_tex)
    TextView        downloadPathText;
    @BindView(R.id.setting_update_app_layout)
    RelativeLayout  updateAppLayout;
    @BindView(R.id.setting_update_app_text)
    TextView        appVersionText;
    @BindView(R.id.iv_setting_course_over)
    ImageView       ivSettingCourseOver;
    @BindView(R.id.rel_setting_player_kernel_switch)
    RelativeLayout  relPlayerKernelSwitch;
    @BindView(R.id.setting_player_kernel_switch)
    TextView        tvPlayerKernelSwitch;
    @BindView(R.id.cancel_account_layout)
    RelativeLayout relCancelAccount;
    @BindView(R.id.toggle_button_setting_course_learnt_auto)
    ToggleButton    toggleButtonSettingCourseLearntAuto;
    @BindView(R.id.rl_setting_learnt_auto)
    RelativeLayout  rlSettingLearntAuto;
    @BindView(R.id.rlUserAgreement)
    RelativeLayout  rlUserAgreement;
    @BindView(R.id.rlPolicyAgreement)
    RelativeLayout  rlPolicyAgreement;
    @BindView(R.id.system_permission_layout)
    RelativeLayout  rlSystemPermission;
    /**
     * Checked at the top of onClick before any row is handled.
     */
    MethodThrottle clickGuard = new MethodThrottle();
    private Context      context;
    private UpdateInfo   updateInfo;
    /**
     * Starts true and is cleared only by showUpdateInfo when the server lists a newer entry;
     * onClick uses it to choose between the version page and the update check.
     */
    private boolean      isLatestVersion   = true;
    /**
     * Holds the version string of the newer release or beta entry, and stays empty until
     * showUpdateInfo fills it.
     */
    private String       latestVersionName = "";

    /**
     * Builds a two-choice sheet when an SD card path exists and a one-choice sheet otherwise; each
     * choice only writes the use-SD-card flag.
     */
    private void showDownloadPathDialog() {
        ActionSheet actionSheet = new ActionSheet(this)
                .build()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        // Picking the default path clears the SD-card flag so later reads fall back to
        // getStorageSummary.
        actionSheet.addItem(AppPreferences.getStorageSummary(), ActionSheet.ActionSheetStyle.Gray, new ActionSheet.OnActionSheetItemClick() {
            @Override
            public void onItemClick(int tag) {
                AppPreferences.setExternalStorage(false);
            }

        });
        // An empty SD card path means no second choice, so the sheet opens with the default path
        // alone.
        if (TextUtils.isEmpty(ListUtils.getSdCardPath())) {
            actionSheet.show();
        } else {
            actionSheet.addItem(AppPreferences.getStorageUsageSummary(), ActionSheet.ActionSheetStyle.Gray, new ActionSheet.OnActionSheetItemClick() {
                @Override
                public void onItemClick(int tag) {
                    AppPreferences.setExternalStorage(true);
                }
            });
            actionSheet.show();
        }
        // Read from the preference when the sheet opens; the item callbacks only store the flag
        // and do not update this label.
        String path = !AppPreferences.isExternalStorage() ? AppPreferences.getStorageSummary() : AppPreferences.getStorageUsageSummary();
        downloadPathText.setText(path);
    }

    /**
     * Reads versionName from the package manager; if the lookup throws NameNotFoundException it
     * returns "", and the version label then shows only its prefix.
     */
    private String getVersionName() {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void initViews() {
        ButterKnife.bind(this);
        yumingLayout.setOnClickListener(this);
        updata_password.setOnClickListener(this);
        updata_phonenum.setOnClickListener(this);
        exitLoginLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        dowmLoadPathLayout.setOnClickListener(this);
        updateAppLayout.setOnClickListener(this);
        zhiboLayout.setOnClickListener(this);
        ivSettingCourseOver.setOnClickListener(this);
        rlPolicyAgreement.setOnClickListener(this);
        rlUserAgreement.setOnClickListener(this);
        deviceVerify.setOnClickListener(this);
        rlSystemPermission.setOnClickListener(this);
        relPlayerKernelSwitch.setOnClickListener(this);
        relCancelAccount.setOnClickListener(this);
        // Domain 0 shows the first label and any other value shows the second, which matches the 0
        // and 1 written by the domain sheet in onClick.
        if (AppPreferences.getDomain() == 0) {
            yumingText.setText("正式站");
        } else {
            yumingText.setText("测试站");
        }
        // 未登录时隐藏退出登录
        String authKey = AppPreferences.getAuthKey();
        // An empty or null auth key means no signed-in user; onClick uses the same test to send
        // account edits to login.
        if (TextUtils.isEmpty(authKey)) {
            exitLoginLayout.setVisibility(View.GONE);
        }
        appVersionText.setText("当前版本" + getVersionName());
        String path = !AppPreferences.isExternalStorage() ? AppPreferences.getStorageSummary() : AppPreferences.getStorageUsageSummary();
        downloadPathText.setText(path);
        // Each toggle below follows one pattern: show the stored value once, then register a
        // listener that writes every change back to the same preference.
        if (AppPreferences.getCourseLearntAuto()) {
            toggleButtonSettingCourseLearntAuto.setToggleOn();
        } else {
            toggleButtonSettingCourseLearntAuto.setToggleOff();
        }
        toggleButtonSettingCourseLearntAuto.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                AppPreferences.setCourseLearntAuto(on);
            }
        });

        if (AppPreferences.getDownloadWifi()) {
            dowmloadToggleBut.setToggleOn();
        } else {
            dowmloadToggleBut.setToggleOff();
        }

        dowmloadToggleBut.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                AppPreferences.setDownloadWifi(on);
            }
        });

        if (AppPreferences.getPlayWifi()) {
            playToggleBut.setToggleOn();
        } else {
            playToggleBut.setToggleOff();
        }

        playToggleBut.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                AppPreferences.setPlayWifi(on);
            }
        });

        // This toggle is stored inverted: a true preference shows the toggle in the setToggleOff() state, and
        // the listener below saves !on, so both directions stay consistent.
        if (AppPreferences.getPlayTopDownload()) {
            topToggleBut.setToggleOff();
        } else {
            topToggleBut.setToggleOn();
        }

        topToggleBut.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                AppPreferences.setPlayTopDownload(!on);
            }
        });


        if (AppPreferences.isSmallPictureOpen()) {
            smallPictureToggle.setToggleOn();
        } else {
            smallPictureToggle.setToggleOff();
        }

        // Turning the option off is saved right away, while turning it on may first go through a
        // permission request.
        smallPictureToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    // 已有悬浮窗权限则直接开启，否则先申请权限
                    boolean result = com.lzf.easyfloat.permission.PermissionUtils.checkPermission(ZYSettingActivity.this);
                    // When the check passes, the toggle is set and true is saved straight away.
                    if (result) {
                        smallPictureToggle.setToggleOn();
                        AppPreferences.setSmallPictureOpen(on);
                    } else {
                        ToastUtils.showMessage(ZYSettingActivity.this, baseContext.getString(R.string.use_small_window_need_permission));
                        // The outcome b of the request is saved as the preference whatever its
                        // value, and the toggle is reset to match so the screen never shows on
                        // without permission.
                        com.lzf.easyfloat.permission.PermissionUtils.requestPermission(ZYSettingActivity.this, new OnPermissionResult() {
                            @Override
                            public void permissionResult(boolean b) {
                                AppPreferences.setSmallPictureOpen(b);
                                if (b) {
                                    ToastUtils.showMessage(ZYSettingActivity.this, baseContext.getString(R.string.you_opened_small_window_permission));
                                    smallPictureToggle.setToggleOn();
                                } else {
                                    ToastUtils.showMessage(ZYSettingActivity.this, baseContext.getString(R.string.the_small_window_permission_not_open));
                                    smallPictureToggle.setToggleOff();
                                }
                            }
                        });
                    }
                } else {
                    AppPreferences.setSmallPictureOpen(on);
                }
            }
        });


        // 推送通知
        if (AppPreferences.getPushValue()) {
            pushButton.setToggleOn();
        } else {
            pushButton.setToggleOff();
        }
        pushButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                AppPreferences.setPushValue(on);
            }
        });

        ZYNumberProgressBar numberProgressBar = new ZYNumberProgressBar(this);
        numberProgressBar.setMax(100);
        // The back arrow only finishes this activity; it returns no result.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The presenter receives this activity as its view, and any live data it reports goes to
        // showLiveActivity.
        new LiveActivePresenter(this).release();

        // The guide appears only while the first-setting flag is set, and showCourseLearntGuide
        // clears that flag from its callback.
        if (AppPreferences.isFirstSetting()) {
            showCourseLearntGuide();
        }

        //版本更新管理
        checkUpdateStatus();
    }

    /**
     * A kernel value of 1 selects the normal label and every other value selects the ali label;
     * onResume calls this so a change made on the kernel switch screen shows on return.
     */
    private void updatePlayerKernelText() {
        if (AppPreferences.getVideoPlayerKernel() == 1) {
            tvPlayerKernelSwitch.setText(getResources().getString(R.string.player_kernel_switch_normal));
        } else {
            tvPlayerKernelSwitch.setText(getResources().getString(R.string.player_kernel_switch_ali));
        }
    }

    /**
     * 按类型弹出安全提示弹窗
     */
    private void showSafeDialog(int type) {
        ZYSafeCommonDialog.DialogCallback callback = new ZYSafeCommonDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                ActivityNavigator.openCancelAccount(ZYSettingActivity.this);
            }

            @Override
            public void onCancel() {
            }
        };

        ZYSafeCommonDialog dialog = new ZYSafeCommonDialog(callback);
        dialog.show(this, type);
    }

    @Override
    public void showResetResult(ZYZhaoHuiPassword result, int ss) {
        if(result == null){
            showSafeDialog(ZYSafeCommonDialog.TYPE_NO_RESULT);
        }else{
        if(TextUtils.equals(result.getResult(), "true"))
        {
            showSafeDialog(ZYSafeCommonDialog.TYPE_RESULT_TRUE);
        }else{
            showSafeDialog(ZYSafeCommonDialog.TYPE_RESULT_FALSE);
        }}
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(getApplicationContext(), msg);
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.showDialog();
        }
    }

    @Override
    public void showError(String message) {
        // Hands the message to AppPreferences together with this activity and 0.
        AppPreferences.clearSessionIfLoggedIn(this,message,0);
    }

    /**
     * Points the guide at the auto-learnt toggle using the setting_dialog_first_enter layout under
     * the label "CourseLearntAuto"; the page callback clears the first-setting flag so initViews
     * does not start it again.
     */
    private void showCourseLearntGuide() {
        com.app.hubert.guide.NewbieGuide.with(this)
                .setLabel("CourseLearntAuto")
                .alwaysShow(true)
                .setShowCounts(1)
                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance().addHighLight(toggleButtonSettingCourseLearntAuto, com.app.hubert.guide.model.HighLight.Shape.ROUND_RECTANGLE, 45, 0,
                        new RelativeGuide(R.layout.setting_dialog_first_enter, 3, -10)))
                .setOnPageChangedListener(new com.app.hubert.guide.listener.OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int currentPage) {
                        AppPreferences.setFirstSetting(false);
                    }
                })
                .show();
    }

    /**
     * Tapping the cl_dialog_setting_learnt_notes view is the only dismiss path set up here,
     * because touches outside are not allowed to cancel.
     */
    private void showLearntNotesDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.setting_dialog_learnt_notes)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(NiceViewHolder holder, BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.cl_dialog_setting_learnt_notes, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                    }
                })
                .setOutCancel(false)
                .setDimAmount(0.0f)
                .setWidth(-2)
                .setHeight(-2)
                .show(getSupportFragmentManager());
    }

    @Override
    public void init() {
        // Push start-up runs before the views are set up.
        PushAgent.getInstance(this).onAppStart();
        initViews();
    }

    /**
     * 清除APP缓存
     */
    public void clearAppCache() {
        //清除webView缓存
        File file = new File(this.getFilesDir().getAbsolutePath() + "/webcache");
        File file2 = new File(this.getCacheDir().getAbsolutePath() + "/webviewCache");
        //删除webview 缓存目录
        if (file.exists() && file.isDirectory()) {
            File[] children = file.listFiles();
            for (File child : children) {
                child.delete();
            }
            file.delete();
        }
        //删除webview 缓存目录
        if (file2.exists() && file2.isDirectory()) {
            File[] children = file2.listFiles();
            for (File child : children) {
                child.delete();
            }
            file2.delete();
        }
        //删除webview 数据库
        this.deleteDatabase("webview.db");
        this.deleteDatabase("webview.db-shm");
        this.deleteDatabase("webview.db-wal");
        this.deleteDatabase("webviewCache.db");
        this.deleteDatabase("webviewCache.db-shm");
        this.deleteDatabase("webviewCache.db-wal");
    }

    /**
     * Clears WebView state through a throwaway WebView, then deletes the same two folders as
     * clearAppCache at every depth.
     */
    public void clearWebViewCache() {
        // 清除 WebView 的缓存文件
        try {
            // Building the WebView can throw on some devices, so the catch keeps the folder
            // deletion below running anyway.
            WebView webView = new WebView(this);
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        File file = new File(this.getFilesDir().getAbsolutePath() + "/webcache");
        File file2 = new File(this.getCacheDir().getAbsolutePath() + "/webviewCache");
        if (file2.exists()) {
            // 递归删除 WebView 的缓存文件夹
            deleteRecursively(file2);
        }
        if (file.exists()) {
            deleteRecursively(file);
        }
    }

    /**
     * Depth-first: for webcache/a/b.txt it deletes b.txt, then a, then webcache, because a
     * directory must be empty before File.delete removes it.
     */
    public void deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] children = file.listFiles();
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
            file.delete();
        }
    }

    //绑定直播数据
    @Override
    public void showLiveActivity(ZYLiveActive liveActive) {
        // Kept so that startFullLive can read the stream fields when the live row is tapped.
        this.liveActive = liveActive;
        // The row appears only when both flags equal 1; any other pair, such as 1 and 0, hides it.
        if (liveActive.getIsYuanGong() == 1 && liveActive.getYouMeiYouZB() == 1) {
            zhiboLayout.setVisibility(View.VISIBLE);
        } else {
            zhiboLayout.setVisibility(View.GONE);
        }

    }

    //全屏直播参数设置
    private void startFullLive() {
        // Copies the cached live data into extras for ZYFullliveActivity; "title" and
        // "liveClassName" both carry getLiveClaaName, and "renderMode" carries getSheBei.
        Intent intent = new Intent(baseContext, ZYFullliveActivity.class);
        intent.putExtra("Code", liveActive.getCode());
        intent.putExtra("Domain", liveActive.getDomain());
        intent.putExtra("Num", liveActive.getNum());
        intent.putExtra("ServiceType", liveActive.getServiceType());
        intent.putExtra("UserName", liveActive.getUserName());
        intent.putExtra("title", liveActive.getLiveClaaName());
        intent.putExtra("TableId", liveActive.getZhiBoTableId());
        intent.putExtra("renShu", liveActive.getRenShu());
        intent.putExtra("zhiBoLaoShi", liveActive.getZhiBoLaoShi());
        intent.putExtra("liveClassName", liveActive.getLiveClaaName());
        intent.putExtra("renderMode", liveActive.getSheBei());
        startActivity(intent);
    }


    // 实现版本更新管理
    public void checkUpdateStatus() {
        // Update information from this presenter comes back through showUpdateInfo, which sets the
        // fields that the update row uses.
        new AppUpdatePresenter(this).installUpdate(this);
    }

    //App版本更新，展示更新信息
    @Override
    public void showUpdateInfo(UpdateInfo.ResultDataBean resultData) {

        //版本内测用户展示内测版本
        if (ListUtils.isNotEmpty(resultData.getBetaVersionUpdated())) {
            if (resultData.getBetaVersionUpdated().get(0).getVersionCode() > 1) {
                appVersionText.setText("内测版邀请");
                appVersionText.setTextColor(0xfff85959);//红色
                // With isLatestVersion false, tapping the update row runs NeedUpdate instead of
                // opening the version page.
                isLatestVersion = false;
                latestVersionName = resultData.getBetaVersionUpdated().get(0).getVersion();
            }
        } else if (ListUtils.isNotEmpty(resultData.getVersionUpdated())) {
            if (resultData.getVersionUpdated().get(0).getVersionCode() > 1) {
                appVersionText.setTextColor(0xfff85959);//红色
                appVersionText.setText("有新版本，当前版本1.0.0");
                isLatestVersion = false;
                latestVersionName = resultData.getVersionUpdated().get(0).getVersion();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 is the one used for login in onClick; the page closes only when the
        // result code is also 4.
        super.onActivityResult(requestCode, resultCode, data);
        //登录页返回后关闭设置页
        if (requestCode == 3 && resultCode == 4) {
            finish();
            // The enter animation is 0, so only the exit animation plays.
            overridePendingTransition(0, R.anim.activity_finish_out);
        }
    }

    @Override
    public void onClick(View v) {
        // When allowCaller returns true, the tap is dropped before any row is handled.
        if (clickGuard.allowCaller()) {
            return;
        }
        int id = v.getId();
        String authKey = AppPreferences.getAuthKey();
        // Signed-out users who tap the password or phone rows go to login with request code 3,
        // which onActivityResult checks; the other rows carry on into the switch.
        if (TextUtils.isEmpty(authKey)) {
            if(id == R.id.setting_updata_password||
                    id == R.id.setting_updata_phonenum) {
                {
                    Intent intent = new Intent(this, ZYLoginActivity.class);
                    intent.putExtra("goToPageType", 3);
                    startActivityForResult(intent, 3);
                    overridePendingTransition(R.anim.login_activity_open, 0);
                    return;
                }
            }

        }

        switch (id) {
            //域名
            case R.id.yuming_layout:
                ActionSheet actionSheet = new ActionSheet(this).build()
                        .setCancelable(true).setCanceledOnTouchOutside(true);
                // Each choice saves the domain value and updates the label straight away, using
                // the same 0 and 1 mapping that initViews reads.
                actionSheet.addItem("正式站", ActionSheet.ActionSheetStyle.Red, new ActionSheet.OnActionSheetItemClick() {
                    @Override
                    public void onItemClick(int tag) {
                        AppPreferences.setDomain(0);
                        yumingText.setText("正式站");
                    }
                });
                actionSheet.addItem("测试站", ActionSheet.ActionSheetStyle.Red, new ActionSheet.OnActionSheetItemClick() {
                    @Override
                    public void onItemClick(int tag) {
                        AppPreferences.setDomain(1);
                        yumingText.setText("测试站");

                    }
                }).show();
                break;
            case R.id.clear_cache_layout:
                MessageDialog messageDialog = new MessageDialog(this);
                // Confirming runs both cache routines one after the other and then shows a toast;
                // cancelling does nothing.
                messageDialog.build().setTitle("清除缓存?").setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //实现APP缓存清理
                        clearAppCache();
                        clearWebViewCache();
                        Toast.makeText(getApplicationContext(), "清除缓存成功", Toast.LENGTH_SHORT).show();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show(true);
                break;
            case R.id.download_path_layout:
                showDownloadPathDialog();
                break;
            case R.id.exitLogin_layout:
                // Signing out removes the push alias of type "UsersGroupId" and ignores the
                // callback's result. It then empties the auth key, which is the signed-out test
                // used by initViews and onClick.
                new ActionSheet(this)
                        .build()
                        .setTitle("退出后不会删除任何历史数据，下次登录依然可以使用本账号。")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addItem("退出登录", ActionSheet.ActionSheetStyle.Red,
                                new ActionSheet.OnActionSheetItemClick() {
                                    @Override
                                    public void onItemClick(int tag) {
                                        //友盟推送 删除别名
                                        PushAgent.getInstance(ZYSettingActivity.this).deleteAlias(AppPreferences.getGroupId(),
                                                "UsersGroupId", new UTrack.ICallBack() {
                                                    @Override
                                                    public void onMessage(boolean b, String s) {

                                                    }
                                                });
                                        AppPreferences.setAuthKey("");
                                        AppPreferences.clearSessionAndGoLogin(ZYSettingActivity.this,"已退出登陆",0);
                                    }
                                }).show();
                break;
            case R.id.zhibo_layout:
                if (liveActive != null) {
                    startFullLive();
                }
                break;
            case R.id.iv_setting_course_over:
                showLearntNotesDialog();
                break;
            case R.id.rel_setting_player_kernel_switch:
                Intent intent = new Intent(this, ZYPlayerKernelSwitchActivity.class);
                startActivity(intent);
                break;
            case R.id.rlUserAgreement:
                ActivityNavigator.openUserAgreement(ZYSettingActivity.this);
                break;
            case R.id.rlPolicyAgreement:
                ActivityNavigator.openPrivacyPolicy(ZYSettingActivity.this);
                break;
            case R.id.setting_updata_device_verify:
                Intent intentdv = new Intent(this, ZYLoginVerificationDeviceActivity.class);
                startActivity(intentdv);
                break;
            case R.id.setting_updata_password:
                Intent intentp = new Intent(this, ZYUpdatePasswordActivity.class);
                startActivity(intentp);
                break;
            case R.id.setting_updata_phonenum:
                Intent intentn = new Intent(this, ZYUpdateUserMobileActivity.class);
                startActivity(intentn);
                break;
            case R.id.setting_update_app_layout:
                // With no newer entry found, the version page opens with the stored version name;
                // otherwise NeedUpdate starts a fresh check.
                if (isLatestVersion) {
                    ZYAppVersionActivity.launch(baseContext, true, latestVersionName);
                } else {
                    NeedUpdate needUpdate = new NeedUpdate(baseContext, false);
                    needUpdate.checkForUpdate();
                }
                break;
            case R.id.cancel_account_layout:
                // This activity is the presenter's view, and showResetResult turns the reported
                // result into one of the safe-dialog types.
                new PasswordRecoveryPresenter(ZYSettingActivity.this).release();
                break;
            case R.id.system_permission_layout:
                Intent intentsp = new Intent(this, ZYSystemPermissionActivity.class);
                startActivity(intentsp);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page analytics use onResume and onPause as a pair to time how long this screen is
        // shown.
        MobclickAgent.onPause(this);
    }

    @Override
    public int getLayoutId() {
        // Gives the layout resource that holds every @BindView id above.
        return R.layout.activity_setting;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        updatePlayerKernelText();
    }
}
