/*
 * Runs device verification at login. The user enters a phone number, asks for a code through
 * LoginPresenter, and logs in with the phone and that code. onViewClicked validates the input and
 * calls the presenter. The presenter answers through onPasswordRetrieved, which starts a 60-second
 * resend countdown, and through onLoginSuccess, which stores account and site settings in
 * AppPreferences. If the launching intent named a device to remove, onLoginSuccess first asks
 * DeviceManagePresenter to remove it and keeps the login in pendingLogin until showResetResult
 * resumes; finishLogin then saves the login locally and picks the next screen.
 */
package com.gartalor.online.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.LoginVerificationDeviceBeen;
import com.gartalor.online.been.ZYCheckWeChat;
import com.gartalor.online.been.ZYLogin;
import com.gartalor.online.been.ZYZhaoHuiPassword;
import com.gartalor.online.contract.LoginContract2;
import com.gartalor.online.contract.PasswordRecoveryContract;
import com.gartalor.online.customview.LoadingDialog2;
import com.gartalor.online.customview.nicedialog.BaseNiceDialog;
import com.gartalor.online.customview.nicedialog.NiceDialog;
import com.gartalor.online.customview.nicedialog.ViewConvertListener;
import com.gartalor.online.customview.nicedialog.ViewHolder;
import com.gartalor.online.presenter.DeviceManagePresenter;
import com.gartalor.online.presenter.LoginPresenter;
import com.gartalor.online.provider.ChooseClassData;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.utils.CommonUtils;
import com.gartalor.online.utils.DeviceInfo;
import com.gartalor.online.utils.FileUtils;
import com.gartalor.online.utils.SendCodeTimer;
import com.gartalor.online.utils.StatusBarUtil;
import com.gartalor.online.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.List;

/**
 * 设备认证页面
 */
public class ZYLoginVerificationActivity extends AppCompatActivity implements LoginContract2.LoginView, PasswordRecoveryContract.View2 {

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy; the bound view fields are
     * only usable between those two calls.
     */
    private Unbinder unbinder;

    @BindView(R.id.edit_lv_phone)
    EditText editLvPhone;//设备认证，电话号码编辑框
    @BindView(R.id.edit_lv_verify_code)
    EditText editLvCode;//设备认证，验证码编辑框
    @BindView(R.id.tv_lv_verify)
    TextView tvLvVerify;//设备认证，验证按钮
    @BindView(R.id.tv_lv_phone_call)
    TextView tvLvLCall;//设备认证，联系客服按钮

    private Context context;
    private LoadingDialog2 loadingDialog;
    private LoginPresenter loginPresenter;

    /**
     * Read from the intent. 9 makes finishLogin return a result to the caller instead of opening
     * MainActivity; any other value is passed on as MainActivity's fragmentType, and to
     * ZYLoginActivity on back.
     */
    private int gotoPageType;//跳转到哪个fragment的类型值
    private String loginType;//登录类型
    private boolean fromLoginIn;//是否从登录页面过来
    /**
     * Prefilled from the intent and overwritten with the trimmed field text on each verify or
     * login tap. It is also the phone sent when removing removeDeviceId.
     */
    private String loginPhone;//登录的手机号

    /**
     * Holds the login from onLoginSuccess while a device removal is in flight, so showResetResult
     * can finish it; it is set only on that path.
     */
    private ZYLogin pendingLogin;
    /**
     * Empty or null means no device needs removing before the login completes.
     */
    private String removeDeviceId;
    /**
     * Created lazily in onLoginSuccess, only when a device must be removed, with this activity as
     * its view, so its answer comes back through showResetResult.
     */
    private DeviceManagePresenter devicePresenter;
    /**
     * Looks up each lesson id in local storage and clears its downloaded media and download
     * record; ids with no stored lesson are skipped.
     */
    private void removeDownloadsByIds(List<Integer> ids) {
        for (int i = 0; i < ids.size(); i++) {
            ChooseClassData data = LocalDataDao.getLessonById(this, ids.get(i));
            if (data != null) {
                deleteLocalRecord(data);
            }
        }
    }
    private void deleteLocalRecord(ChooseClassData data) {
        // A null or empty path skips file deletion, but the record below is still reset.
        if (!TextUtils.isEmpty(data.localPath) && data.localPath.length() > 0) {
            // For an .m3u8 path the whole parent directory is deleted, e.g. /x/lesson/index.m3u8
            // removes /x/lesson; any other path deletes just that file.
            if (data.localPath.endsWith(".m3u8")) {
                FileUtils.deleteFile(new File(data.localPath).getParentFile());
            } else {
                FileUtils.deleteFile(new File(data.localPath));
            }
        }
        // Runs after the files are gone, so the record is reset even when there was nothing to
        // delete.
        LocalDataDao.resetLessonDownload(this, data.serverId, data.localPath);
    }
    /**
     * Copies launch extras into fields. A null intent or a missing bundle leaves the fields at
     * their Java defaults (0, false, null), not the defaults given below; e.g. loginType stays
     * null rather than "202".
     */
    private void readIntentExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            gotoPageType = bundle.getInt("login_verification_gotoacty", 0);
            loginType = bundle.getString("login_verification_type", "202");
            fromLoginIn = bundle.getBoolean("login_verification_islogin_in", false);
            loginPhone = bundle.getString("login_verification_islogin_phone", "");
            removeDeviceId = bundle.getString("login_verification_remove_device_id", "");
        }
    }

    /**
     * Saves the login locally inside the lambda of the chain built from zyLogin, then reacts in
     * the subscriber. onError shows the insert-failed toast and onNext navigates; loading is
     * hidden in both outcomes.
     */
    private void finishLogin(ZYLogin zyLogin) {
        rx.Observable<Void> voidBack = rx.Observable.just(zyLogin)
                .map(zyLogin1 -> {
                    LocalDataDao.saveLoginData(ZYLoginVerificationActivity.this, zyLogin1);
                    return null;
                });
        voidBack.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(getString(R.string.str_inset_userinfo_failed));
                        hideLoading();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        hideLoading();
                        ToastUtils.showShort(getApplicationContext(), "登录成功");
                        // With no stored exams (professions excluded) the user is sent to pick
                        // interests, and this activity stays open because of the early return.
                        if (LocalDataDao.getExamListExcludingProfessions(ZYLoginVerificationActivity.this).size() == 0) {
                            Intent mIntent = new Intent(ZYLoginVerificationActivity.this, ZYGanXinQuCourseActivity.class);
                            mIntent.putExtra("NoType", true);
                            startActivity(mIntent);
                            return;
                        }
                        if (gotoPageType == 9) {//跳转到登录页面之前是播放页面
                            Intent intent = new Intent(ZYLoginVerificationActivity.this, ZYCourseVideoPlayerActivity.class);
                            // Result code 4 goes back to whoever started this flow; the intent
                            // only carries that result, and nothing is started.
                            setResult(4, intent);
                            finish();
                            overridePendingTransition(0, R.anim.activity_finish_out);
                        } else {
                            Intent intent = new Intent(ZYLoginVerificationActivity.this, MainActivity.class);
                            intent.putExtra("fragmentType", gotoPageType);//将fragment的类型传递进去
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * Same as the hardware back key in onKeyDown: opens the login page with gotoPageType, then
     * calls finishAllListed, with which onCreate registered this activity.
     */
    private void goToLoginPage() {
        Intent intent = new Intent(context, ZYLoginActivity.class);
        intent.putExtra("goToPageType", gotoPageType);//将界面的类型传递进去
        startActivity(intent);
        ZYApplication.getInstance().finishAllListed();
    }

    /**
     * Used before requesting a code. It checks the phone format, then connectivity, shows the
     * first failure as a toast and returns false.
     */
    private boolean validatePhoneAndNetwork(String phone) {
        if (!CommonUtils.isValidPhone(phone)) {
            ToastUtils.showShort(getApplicationContext(), "手机号格式错误");
            return false;
        }
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtils.showShort(getApplicationContext(), "暂无网络，请稍后重试");
            return false;
        }
        return true;
    }

    /**
     * Checks, in order, an empty phone, an empty code, the phone format and the network, so only
     * the first problem is shown. The code is not trimmed, unlike the phone.
     */
    private boolean validateLoginInput(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(getApplicationContext(), "请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(getApplicationContext(), "请输入验证码");
            return false;
        }
        if (!CommonUtils.isValidPhone(phone)) {
            ToastUtils.showShort(getApplicationContext(), "手机号格式错误");
            return false;
        }
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtils.showShort(getApplicationContext(), "暂无网络，请稍后重试");
            return false;
        }
        return true;
    }

    @Override
    public void showToast(String msg) {
        // Empty or null messages are dropped, so callers may pass server text without checking it.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.showLong(getApplicationContext(), msg);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showLoading() {
        // The dialog is created in onCreate; the null checks cover calls that arrive before then.
        if (loadingDialog != null) {
            loadingDialog.showDialog();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    /**
     * Stores the auth key, the user and group ids, and the site play and download settings. Only
     * the first entry of the class list fills the exam and subject preferences; an empty list
     * leaves the previous values in place. The method then either finishes the login or removes a
     * device first.
     */
    @Override
    public void onLoginSuccess(ZYLogin login) {
        ZYLogin.ResultBean resultData = login.getResultData();
        //保存数据
        AppPreferences.setAuthKey(resultData.getAuthKey());
        AppPreferences.setTableId(resultData.getUserTableId());//id：用户标识Id
        AppPreferences.setGroupId(resultData.getUserGroupId());//用户组Id

        //站点配置（用于获取站点播放和下载配置）
        AppPreferences.setSiteType(resultData.getSiteBoFangValue());
        AppPreferences.setDownType(resultData.getSiteDownValue());
        AppPreferences.setPlayProtocol(resultData.getSiteBoFangProtocol());
        AppPreferences.setDownProtocol(resultData.getSiteDownProtocol());
        AppPreferences.setCloseDown(resultData.getCloseDown());
        AppPreferences.setPurchaseStatus(resultData.getIsGouMai());

        if (resultData.getClassNameList().size() > 0) {
            ZYLogin.ResultBean.ClassNameBean classNameBean = resultData.getClassNameList().get(0);
            AppPreferences.setGroupExamId(classNameBean.getDirectoryId());//分组考试Id
            AppPreferences.setChildExamId(classNameBean.getExamId());//考试Id
            AppPreferences.setChildExamName(classNameBean.getExamName());//考试名称
            AppPreferences.setSubjectId(classNameBean.getSubjectId());//科目Id
            AppPreferences.setSubjectName(classNameBean.getSubjectName());//科目名称
        }
        if (TextUtils.isEmpty(removeDeviceId)) {
            // 无需删除设备，直接完成登录
            finishLogin(login);
        } else {
            // 删除指定设备后，回调 showResetResult 再完成登录
            pendingLogin = login;
            if (devicePresenter == null) {
                devicePresenter = new DeviceManagePresenter(this);
            }
            // The answer arrives in showResetResult, which continues with pendingLogin.
            devicePresenter.requestPasswordReset(loginPhone, removeDeviceId);
        }
    }

    @Override
    public void showVerificationDevices(List<LoginVerificationDeviceBeen> deviceList) {

    }

    @Override
    public void showResetResult(ZYZhaoHuiPassword result) {
        // 删除设备后，继续执行登录完成流程
        finishLogin(pendingLogin);
    }

    @Override
    public void onCheckWeChat(ZYCheckWeChat checkWeChat) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onErrorCode(int code) {

    }


    /**
     * Must run after ButterKnife.bind because it writes to editLvPhone. The presenter is created
     * first so it exists before any click. A prefilled phone gets the cursor placed at its end.
     */
    public void init() {
        loginPresenter = new LoginPresenter(this, this, "", "");
        readIntentExtras(getIntent());
        if (!TextUtils.isEmpty(loginPhone)) {
            editLvPhone.setText(loginPhone);
            editLvPhone.setSelection(editLvPhone.getText().length());
        }
    }
    private int getLayoutId() {
        return R.layout.login_verification_acty_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil statusBarUtil = new StatusBarUtil(this);
        statusBarUtil.setStatusBarColor(R.color.white);
        statusBarUtil.setLightMode(this, true);
        // Content must be set before ButterKnife.bind, which looks up this layout's views.
        setContentView(getLayoutId());
        // Registering here lets finishAllListed close this activity from both back paths.
        ZYApplication.getInstance().addActivity(this);
        context = this;
        unbinder = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog2(context);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields and the click listeners set up by the binding.
        unbinder.unbind();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true to consume the key, so the default back handling does not also run; the
        // navigation matches goToLoginPage.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回至登录页面
            Intent intent = new Intent(context, ZYLoginActivity.class);
            intent.putExtra("goToPageType", gotoPageType);//将界面的类型传递进去
            startActivity(intent);
            ZYApplication.getInstance().finishAllListed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any loading dialog so it is not left showing while the activity is in the
        // background.
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
        // Paired with the call in onResume so MobclickAgent can measure session time for this
        // page.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//统计时长
    }

    @OnClick({R.id.iv_lv_back, R.id.login_lv_button, R.id.tv_lv_verify_fail, R.id.tv_lv_verify, R.id.tv_lv_phone_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_lv_verify://验证
                // Stores the trimmed phone so later callbacks, such as a device removal after
                // login, use what was entered.
                loginPhone = editLvPhone.getText().toString().trim();
                if (!validatePhoneAndNetwork(loginPhone)) {
                    return;
                }
                // On success the presenter calls onPasswordRetrieved, which starts the countdown.
                loginPresenter.retrievePassword(3, loginPhone);
                break;
            case R.id.tv_lv_verify_fail://验证失败
                // Shows a tip dialog with the help message; its confirm button only dismisses it.
                NiceDialog.init()
                        .setLayoutId(R.layout.dialog_invoice_tip)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                                holder.setText(R.id.tv_dialog_tip, getResources().getString(R.string.string_verification_call_msg));
                                holder.setOnClickListener(R.id.tv_verification_sure, clickedView -> {
                                    dialog.dismissAllowingStateLoss();
                                });
                            }
                        })
                        .setDimAmount(0.0f)
                        .setOutCancel(true)
                        .setWidth(-2)
                        .setHeight(-2)
                        .show(getSupportFragmentManager());
                break;
            case R.id.tv_lv_phone_call://拨打电话
                callServicePhone();
                break;
            case R.id.login_lv_button://登录
                loginPhone = editLvPhone.getText().toString().trim();
                String editCode = editLvCode.getText().toString();
                if (!validateLoginInput(loginPhone, editCode)) {
                    return;
                }
                // The result comes back through onLoginSuccess; the device id and model are sent
                // along with the phone and code.
                loginPresenter.loginByAccount(2, loginPhone, editCode, DeviceInfo.getDeviceId(this), DeviceInfo.getDeviceModel(), "", 0);
                break;
            case R.id.iv_lv_back://返回键：回到登录页面
                goToLoginPage();
                break;
            default:
                break;
        }
    }

    private void callServicePhone() {
    }

    @Override
    public void onPasswordRetrieved(ZYZhaoHuiPassword result) {
        //验证码倒计时
        SendCodeTimer timer = new SendCodeTimer(tvLvVerify, 60000L, 1000L, true, true);
        // The timer, started here, counts 60000 ms down in 1000 ms steps on the verify button,
        // i.e. 60 one-second ticks.
        timer.start();
        ToastUtils.showResource(getApplicationContext(), R.string.str_code_send_success);
    }

}
