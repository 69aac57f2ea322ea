/*
 * Submits a new mobile number with its verification code for the signed-in user and reports the
 * outcome to the view. The mobile and code are fixed at construction, so each resetPassword call
 * resends the same pair with the current stored credentials and a fresh TimeStamp.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYZhaoHuiPassword;
import com.gartalor.online.contract.ForgotPasswordContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

public class ResetMobilePresenter implements ForgotPasswordContract.Presenter {
    private ForgotPasswordContract.View2 view;
    private ForgotPasswordContract.Model model;
    private String mobile;
    private String verifyCode;

    public ResetMobilePresenter(String mobile,String verifyCode,ForgotPasswordContract.View2 view){
        this.view=view;
        this.mobile=mobile;
        this.verifyCode=verifyCode;
    }

    /**
     * Builds and signs the request, then hides loading on either outcome; a failure shows its
     * message as a toast, and the view must also be a LifecycleOwner because it is cast when
     * subscribing.
     */
    @Override
    public void resetPassword() {
        view.showLoading();
        RequestParams requestParams = new RequestParams();

        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserTableId",AppPreferences.getTableId());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("Mobile",mobile);
        requestParams.put("Code",verifyCode);
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));

        requestParams.put("AppId", 2106);
        // Every put comes before sign, because the signed string is the only way these fields
        // reach fetchPasswordRecovery.
        String sign=requestParams.sign(requestParams);
        RetrofitClient.getInstance().create(ApiService.class).fetchPasswordRecovery("Android.Users.UpdateUserMobile","1",sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYZhaoHuiPassword>() {
                    @Override
                    public void onError(String message) {
                        view.hideLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ZYZhaoHuiPassword bean) {
                        view.hideLoading();
                        // errCode "100" sends getMessage to showError, and no toast is shown.
                        if (bean.geterrCode()!=null&&bean.geterrCode().equals("100")){
                            view.showError(bean.getMessage());
                        }else {
                            // A message counts as a failure only when errCode is not "0". For
                            // example, errCode "0" with message "ok" still reaches
                            // showPasswordResult, while a null errCode with any message is shown
                            // as a toast.
                            if(bean.getMessage()!=null&&!TextUtils.isEmpty(bean.getMessage())&&!"0".equals(bean.geterrCode())){
                                view.showToast(bean.getMessage());
                            }else {
                                view.showPasswordResult(bean);
                            }
                        }
                    }
                }));
    }

}
