/*
 * Account and password login through LoginPresenter.loginByAccount, with links to the SMS login
 * and the registration. A failed login shows the server's message; a successful one stores the account like ZYLoginVerificationActivity does and
 * goes on by goToPageType: 9 returns result 4 to the player, any other value opens MainActivity on
 * that tab.
 */
package com.gartalor.online.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ZYCheckWeChat;
import com.gartalor.online.been.ZYLogin;
import com.gartalor.online.been.ZYZhaoHuiPassword;
import com.gartalor.online.contract.LoginContract2;
import com.gartalor.online.presenter.LoginPresenter;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.utils.CommonUtils;
import com.gartalor.online.utils.DeviceInfo;
import com.gartalor.online.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ZYLoginActivity extends BaseActivity implements LoginContract2.LoginView {

    @BindView(R.id.login_account)
    EditText editAccount;
    @BindView(R.id.login_password)
    EditText editPassword;

    private LoginPresenter loginPresenter;
    /**
     * Where the caller wants to go after the login: 0 home, 1 courses, 3 "我的" (the tab of
     * MainActivity), 9 back to the player.
     */
    private int goToPageType;
    /**
     * The account of the current attempt, stored as the user name once the login succeeds.
     */
    private String account;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
        loginPresenter = new LoginPresenter(this, this, "", "");
        goToPageType = getIntent().getIntExtra("goToPageType", 0);
        findViewById(R.id.login_message).setOnClickListener(v -> {
            Intent intent = new Intent(this, ZYMessageLoginActivity.class);
            intent.putExtra("login_verification_gotoacty", goToPageType);
            intent.putExtra("login_verification_islogin_in", true);
            startActivity(intent);
            // Its back key opens a new login screen.
            finish();
        });
        findViewById(R.id.login_register).setOnClickListener(v -> startActivity(new Intent(this, ZYRegisterActivity.class)));
        // The mobile survives a logout that keeps it, so the account field starts with it.
        String mobile = AppPreferences.getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            editAccount.setText(mobile);
            editAccount.setSelection(mobile.length());
        }
    }

    /**
     * Checks, in order, an empty account, an empty password and the network; only the first
     * problem is shown.
     */
    private boolean validateLoginInput(String account, String password) {
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort(getApplicationContext(), "请输入账号");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(getApplicationContext(), "请输入密码");
            return false;
        }
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtils.showShort(getApplicationContext(), "暂无网络，请稍后重试");
            return false;
        }
        return true;
    }

    @OnClick({R.id.login_back, R.id.login_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.login_button:
                account = editAccount.getText().toString().trim();
                String password = editPassword.getText().toString();
                if (!validateLoginInput(account, password)) {
                    return;
                }
                // The answer comes back through onLoginSuccess, or showMessage with the server's
                // errMsg.
                loginPresenter.loginByAccount(1, account, password, DeviceInfo.getDeviceId(this), DeviceInfo.getDeviceModel(), "", 0);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the session and the site settings; the first class of the list fills the exam and
     * subject preferences.
     */
    @Override
    public void onLoginSuccess(ZYLogin login) {
        ZYLogin.ResultBean resultData = login.getResultData();
        //保存数据
        AppPreferences.setAuthKey(resultData.getAuthKey());
        AppPreferences.setTableId(resultData.getUserTableId());//id：用户标识Id
        AppPreferences.setGroupId(resultData.getUserGroupId());//用户组Id
        AppPreferences.setUserName(account);

        //站点配置（用于获取站点播放和下载配置）
        AppPreferences.setSiteType(resultData.getSiteBoFangValue());
        AppPreferences.setDownType(resultData.getSiteDownValue());
        AppPreferences.setPlayProtocol(resultData.getSiteBoFangProtocol());
        AppPreferences.setDownProtocol(resultData.getSiteDownProtocol());
        AppPreferences.setCloseDown(resultData.getCloseDown());
        AppPreferences.setPurchaseStatus(resultData.getIsGouMai());

        if (resultData.getClassNameList() != null && resultData.getClassNameList().size() > 0) {
            ZYLogin.ResultBean.ClassNameBean classNameBean = resultData.getClassNameList().get(0);
            AppPreferences.setGroupExamId(classNameBean.getDirectoryId());//分组考试Id
            AppPreferences.setChildExamId(classNameBean.getExamId());//考试Id
            AppPreferences.setChildExamName(classNameBean.getExamName());//考试名称
            AppPreferences.setSubjectId(classNameBean.getSubjectId());//科目Id
            AppPreferences.setSubjectName(classNameBean.getSubjectName());//科目名称
        }
        finishLogin(login);
    }

    /**
     * Saves the login locally off the main thread, then picks the next screen: the interest
     * choice when no exam is stored, the player (result 4) for goToPageType 9, else MainActivity.
     */
    private void finishLogin(ZYLogin zyLogin) {
        rx.Observable<Void> voidBack = rx.Observable.just(zyLogin)
                .map(zyLogin1 -> {
                    LocalDataDao.saveLoginData(ZYLoginActivity.this, zyLogin1);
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
                        if (LocalDataDao.getExamListExcludingProfessions(ZYLoginActivity.this).size() == 0) {
                            Intent mIntent = new Intent(ZYLoginActivity.this, ZYGanXinQuCourseActivity.class);
                            mIntent.putExtra("NoType", true);
                            startActivity(mIntent);
                            return;
                        }
                        // Result 4 closes the caller that waits for it (the players and Settings).
                        setResult(4);
                        if (goToPageType == 9) {//跳转到登录页面之前是播放页面
                            finish();
                            overridePendingTransition(0, R.anim.activity_finish_out);
                        } else {
                            Intent intent = new Intent(ZYLoginActivity.this, MainActivity.class);
                            intent.putExtra("fragmentType", goToPageType);//将fragment的类型传递进去
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onCheckWeChat(ZYCheckWeChat checkWeChat) {

    }

    @Override
    public void onPasswordRetrieved(ZYZhaoHuiPassword result) {

    }

    @Override
    public void onErrorCode(int code) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onPause() {
        super.onPause();
        hideLoading();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//统计时长
    }

    // This screen's presenters call showLoading before a request and hideLoading on its reply.
    @Override
    public void showLoading() {
        loadingDialog.showDialog();
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }
}
