/*
 * Lets a logged-in user replace their account mobile number in two stages, driven by the
 * mobileChanged flag. In stage one the saved number is shown read-only, a code is sent to it
 * through sendVerifyCode, and the commit button sends the typed code to checkVerifyCode. When the
 * server accepts that code, the flag flips and the same field is cleared for the new number. In
 * stage two the send button validates and texts the new number, and commit validates the number
 * and code before handing both to ResetMobilePresenter. Both network calls are signed, run on the
 * io scheduler, deliver on the main thread and are disposed with the activity lifecycle.
 */
package com.gartalor.online.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.gartalor.online.R;
import com.gartalor.online.been.ZYZhaoHuiPassword;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.contract.ForgotPasswordContract;
import com.gartalor.online.customview.LoadingDialog2;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.RetrofitClient;
import com.gartalor.online.presenter.ResetMobilePresenter;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.SendCodeTimer;
import com.gartalor.online.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.HttpException;

public class ZYUpdateUserMobileActivity extends BaseActivity implements View.OnClickListener, ForgotPasswordContract.View2 {

    /**
     * Read only by onKeyDown: while true, the back key is consumed and a toast asks the user to
     * change the number first.
     */
    private boolean forceMobileChange;
    /**
     * Label above the number field; it is retitled for the new number when stage one succeeds.
     */
    @BindView(R.id.update_user_mobile_text)
    TextView      userMobileTitle;
    //用户信息
    @BindView(R.id.user_new_mobile)
    EditText      userMobileText;

    @BindView(R.id.update_user_mobile_yanzhenma)
    EditText yanzhenmaEditText;

    /**
     * Handed to each SendCodeTimer as the view it counts down on; its text is reset whenever a
     * countdown is stopped early.
     */
    @BindView(R.id.mobile_send_yanzhenma_but)
    TextView send_yanzhengma_but;


    @BindView(R.id.update_user_mobile_button)
    Button commitBut;


    /**
     * Created in init, so showLoading and hideLoading must not run before init.
     */
    private LoadingDialog2 loadingDialog;

    /**
     * Countdown for codes sent to the new number in stage two; sendCodeTimer below is the
     * stage-one countdown.
     */
    private SendCodeTimer changeMobileTimer;

    /**
     * False until the server accepts the code for the current number; it selects the branch in
     * onClick and which timer stopSendCodeTimer cancels.
     */
    private boolean mobileChanged = false;

    @BindView(R.id.update_mobile_back)
    ImageView backImage;

    private SendCodeTimer sendCodeTimer;


    /**
     * Set from the JiaoYanMa field of every send-code response, whatever its result.
     */
    private String verifyCode;

    /**
     * Checks the number field and, when codeRequired is true, the code field, stopping at the
     * first failure and showing a toast for it; returns true only if every check passed. Sending a
     * code passes false, so only the number is needed; committing in stage two passes true.
     */
    private boolean validateMobileInput(boolean codeRequired) {
        String  userNewMobile  = userMobileText.getText().toString();
        String  getMobileColor = yanzhenmaEditText.getText().toString();
        boolean valid          = true;
        if (userNewMobile.equals("")) {
            Toast.makeText(getApplicationContext(), "手机号必填", Toast.LENGTH_SHORT).show();
            valid = false;
        } else {
            // Accepts an optional leading 0, then 1, then exactly ten digits: "13812345678" and
            // "013812345678" match, "23812345678" and "1381234567" do not. The text is not
            // trimmed, so a trailing space fails.
            Pattern pattern = Pattern.compile("^0?1\\d{10}$");
            Matcher matcher = pattern.matcher(userNewMobile);
            if (!matcher.matches()) {
                Toast.makeText(getApplicationContext(), "手机号不符合规范", Toast.LENGTH_SHORT).show();
                valid = false;
            } else if (getMobileColor.equals("") && codeRequired) {
                Toast.makeText(getApplicationContext(), "验证码必填", Toast.LENGTH_SHORT).show();
                valid = false;
            }
        }
        return valid;

    }

    @Override
    public int getLayoutId() {
        // Registers this activity with the application each time the layout id is requested,
        // before returning it.
        ZYApplication.getInstance().addActivity(this);
        return R.layout.activity_update_user_mobile;
    }

    /**
     * Stage-one check: sends the typed code together with the saved credentials and the saved
     * mobile from AppPreferences, not the text field, so it always verifies against the account's
     * current number.
     */
    public void checkVerifyCode(String verCode) {
        showLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getUserAuthKey());
        requestParams.put("UserTableId", AppPreferences.getUserTableId());
        requestParams.put("UserGroupId", AppPreferences.getUserGroupId());
        requestParams.put("Mobile", AppPreferences.getMobile());
        requestParams.put("JiaoYanMa", verCode);
        // The signature covers the parameters put above, so any new parameter must be put before
        // this call.
        String sign = requestParams.buildSign(requestParams);
        RetrofitClient.getRetrofit()
                      .create(ApiService.class)
                      .fetchPasswordRecovery("Common.Users.CheckJiaoYanMa", "1", sign)
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribeOn(Schedulers.io())
                      .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                      .subscribe(new Observer<ZYZhaoHuiPassword>() {
                          @Override
                          public void onSubscribe(@NonNull Disposable d) {

                          }

                          @Override
                          public void onNext(@NonNull ZYZhaoHuiPassword zyZhaoHuiPassword) {
                              hideLoading();
                              if (zyZhaoHuiPassword.getResult().equals("true")) {
                                  // Enter stage two: cancel the stage-one countdown, restore the
                                  // send button text, and empty, enable and focus the number field
                                  // so the next send and commit act on a new number.
                                  mobileChanged = true;
                                  userMobileTitle.setText("新手机号：");
                                  send_yanzhengma_but.setText("获取验证码");
                                  if (sendCodeTimer != null)
                                      sendCodeTimer.cancelTimer();
                                  userMobileText.requestFocus();
                                  userMobileText.setEnabled(true);
                                  userMobileText.setText("");
                                  yanzhenmaEditText.setText("");
                                  commitBut.setText("确认");
                              } else {
                                  ToastUtils.showToast(getApplicationContext(), zyZhaoHuiPassword.getErrMsg());
                              }
                          }

                          @Override
                          public void onError(@NonNull Throwable e) {
                              // The loading dialog is hidden on both the success and failure
                              // paths, since showLoading ran before the request.
                              hideLoading();
                              e.printStackTrace();
                              showError("网络请求失败，请稍后重试");
                              if (e instanceof HttpException) {
                                  HttpException  httpException = (HttpException) e;
                                  int                code           = httpException.code();
                              } else if (e instanceof ConnectException) {

                              } else if (e instanceof SocketTimeoutException) {

                              } else {

                              }
                          }

                          @Override
                          public void onComplete() {

                          }
                      });
    }
    /**
     * Asks for a code to be texted to the given number with Type 1, signed with the same saved
     * credentials. The caller starts the countdown before calling, so each failure path here calls
     * stopSendCodeTimer to let the user ask again.
     */
    public void sendVerifyCode(String mobile) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getUserAuthKey());
        requestParams.put("UserTableId", AppPreferences.getUserTableId());
        requestParams.put("UserGroupId", AppPreferences.getUserGroupId());
        requestParams.put("Mobile", mobile);
        requestParams.putInt("Type", 1);
        String sign = requestParams.buildSign(requestParams);
        RetrofitClient.getRetrofit()
                      .create(ApiService.class)
                      .fetchPasswordRecovery("Android.Users.SendSMS", "1", sign)
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribeOn(Schedulers.io())
                      .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                      .subscribe(new Observer<ZYZhaoHuiPassword>() {
                          @Override
                          public void onSubscribe(@NonNull Disposable d) {

                          }

                          @Override
                          public void onNext(@NonNull ZYZhaoHuiPassword zyZhaoHuiPassword) {
                              verifyCode = zyZhaoHuiPassword.getJiaoYanMa();
                              // Null-safe comparison: a missing or non-"true" result also stops
                              // the countdown and shows the server's message.
                              if (!"true".equals(zyZhaoHuiPassword.getResult())) {
                                  stopSendCodeTimer();
                                  ToastUtils.showToast(getApplicationContext(), zyZhaoHuiPassword.getErrMsg());
                              }
                          }

                          @Override
                          public void onError(@NonNull Throwable e) {
                              e.printStackTrace();
                              // Transport errors also free the send button at once instead of
                              // waiting out the countdown.
                              stopSendCodeTimer();
                              showError("验证码发送失败，请稍后重试");
                              if (e instanceof HttpException) {
                                  HttpException  httpException = (HttpException) e;
                                  int                code           = httpException.code();
                              } else if (e instanceof ConnectException) {

                              } else if (e instanceof SocketTimeoutException) {

                              } else {

                              }
                          }

                          @Override
                          public void onComplete() {

                          }
                      });
    }

    @Override
    public void showError(String errorMsg) {

        // Null or empty messages produce no toast.
        if (TextUtils.isEmpty(errorMsg)) {
            return;
        }
        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void showLoading() {
        loadingDialog.showDialog();
    }

    /**
     * Both presenter outcomes go through AppPreferences.clearSessionIfLoggedIn, differing only in
     * the message and the numeric argument (3 here, 4 on success).
     */
    @Override
    public void showMessage(String message) {
        AppPreferences.clearSessionIfLoggedIn(this, message, 3);
    }

    @Override
    public void showPasswordResult(ZYZhaoHuiPassword forgotPasswordEntity) {
        // On success the fixed message tells the user to log in again with the new number.
        AppPreferences.clearSessionIfLoggedIn(this, "手机号修改成功，请用新手机号重新登陆", 4);
    }

    /**
     * Puts the screen into stage one, with the saved number read-only and focus in the code field.
     * It reads the bound views and creates the loading dialog, so it must run after binding and
     * before any request.
     */
    @Override
    public void init() {
        PushAgent.getInstance(this).onAppStart();
        loadingDialog = new LoadingDialog2(this);
        userMobileText.setText(AppPreferences.getMobile());
        userMobileText.setEnabled(false);
        yanzhenmaEditText.setFocusable(true);
        yanzhenmaEditText.requestFocus();
        send_yanzhengma_but.setOnClickListener(this);
        commitBut.setOnClickListener(this);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_user_mobile_button:
                // Stage two: full validation, then a connectivity check, then a new
                // ResetMobilePresenter for this number and code.
                if (mobileChanged) {
                    if (!validateMobileInput(true)) {
                        return;
                    }
                    String mobile = userMobileText.getText().toString();
                    String yzm    = yanzhenmaEditText.getText().toString();
                    if (ListUtils.isNetworkConnected(this)) {
                        ResetMobilePresenter presenter = new ResetMobilePresenter(mobile, yzm, this);
                        presenter.resetPassword();
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.play_no_connect, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Stage one only requires a non-empty code; the trimmed text is what the
                    // server checks.
                    String verCode = yanzhenmaEditText.getText().toString();
                    if (verCode.isEmpty()) {
                        ToastUtils.showToast(getApplicationContext(), "请输入验证码");
                        return;
                    }
                    checkVerifyCode(yanzhenmaEditText.getText().toString().trim());
                }
                break;
            // Both stages start a 60-second countdown ticking each second (60000 ms total, 1000 ms
            // steps) before the request is sent. Only stage two validates the number, since in
            // stage one the field holds the saved number and is disabled.
            case R.id.mobile_send_yanzhenma_but:
                if (mobileChanged) {
                    if (!validateMobileInput(false)) {
                        return;
                    }
                    // A fresh timer replaces the field's previous reference on each press.
                    changeMobileTimer = new SendCodeTimer(send_yanzhengma_but, 60000, 1000, false);
                    changeMobileTimer.start();
                    sendVerifyCode(userMobileText.getText().toString());
                } else {
                    sendCodeTimer = new SendCodeTimer(send_yanzhengma_but, 60000, 1000, false);
                    sendCodeTimer.start();
                    sendVerifyCode(userMobileText.getText().toString());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels whichever timers exist; either may still be null if its stage never sent a code.
        super.onDestroy();
        if (changeMobileTimer != null) {
            changeMobileTimer.cancelTimer();
        }
        if (sendCodeTimer != null) {
            sendCodeTimer.cancelTimer();
        }

    }

    private void stopSendCodeTimer() {
        // Picks the timer of the current stage, so a send failure after the switch to stage two
        // cancels changeMobileTimer. The button text is reset only if that timer exists.
        SendCodeTimer timer = mobileChanged ? changeMobileTimer : sendCodeTimer;
        if (timer != null) {
            timer.cancelTimer();
            send_yanzhengma_but.setText("获取验证码");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key and keeps the user on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (forceMobileChange) {
                Toast.makeText(getApplicationContext(), "请修改您的手机号再继续听课～", Toast.LENGTH_LONG).show();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        // Pairs the analytics session pause and resume with the activity lifecycle.
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
