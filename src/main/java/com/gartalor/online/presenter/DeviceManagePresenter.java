/*
 * Removes one device from the signed-in user's device list and fetches that list, reporting
 * results to a PasswordRecoveryContract.View2. Each public method builds a RequestParams from the
 * stored auth key and group id, the fixed AppId 2106 and a millisecond timestamp. It signs the
 * params and passes only the sign string to an ApiService call named by an operation string. The
 * response is observed on the Android main thread and bound to the view's lifecycle through
 * AutoDispose, so the view must also be a LifecycleOwner. Server error code "100" is routed to
 * showError, and other replies go to the view's result methods.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.LoginVerificationDeviceBeen;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.been.ZYZhaoHuiPassword;
import com.gartalor.online.contract.PasswordRecoveryContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DeviceManagePresenter implements PasswordRecoveryContract.Presenter {

    /**
     * The only state. Both requests share it, and their callbacks read it again after the method
     * has returned.
     */
    PasswordRecoveryContract.View2 view;

    public DeviceManagePresenter(PasswordRecoveryContract.View2 view) {
        this.view = view;
    }

    @Override
    public void requestPasswordReset(String mobile, String verificationCode) {
        // Each request calls hideLoading before building params, and every callback branch below
        // calls showLoading before anything else, on success and on error alike.
        view.hideLoading();

        RequestParams params = new RequestParams();
        // The second parameter is sent as the DeviceId of the device to remove, and the mobile
        // number goes in Mobile.
        params.put("DeviceId", verificationCode);
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("Mobile", mobile);
        params.put("AppId", 2106);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        // The params object itself is not passed on, only signStr, so every field must be in place
        // before sign runs.
        String signStr = params.sign(params);

        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        // "Common.APP.RemoveUserDevice" selects the server operation. The cast to LifecycleOwner
        // throws ClassCastException if the view implementation is not one, and AutoDispose drops
        // the callbacks once that lifecycle ends.
        apiService.fetchPasswordRecoveryStatus("Common.APP.RemoveUserDevice", "1", signStr)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYZhaoHuiPassword>() {
                    @Override
                    public void onError(String message) {
                        view.showLoading();
                        // A null or empty message produces no toast, but showResetResult(null)
                        // still runs, so the view always hears that the call ended without a
                        // result.
                        if (!TextUtils.isEmpty(message))
                            view.showToast(message);

                        view.showResetResult(null);
                    }

                    @Override
                    public void onSuccess(ZYZhaoHuiPassword zyZhaoHuiPassword) {

                        view.showLoading();
                        // A null reply and a transport error both reach the view as
                        // showResetResult(null). A reply with error code "100" instead shows the
                        // server's message through showError and skips showResetResult.
                        if (zyZhaoHuiPassword == null) {
                            view.showResetResult(null);
                        } else {
                            if (TextUtils.equals(zyZhaoHuiPassword.geterrCode(), "100")) {
                                view.showError(zyZhaoHuiPassword.getErrMsg());
                            } else {
                                view.showResetResult(zyZhaoHuiPassword);
                            }
                        }

                    }
                }));
    }

    @Override
    public void release() {
        // Fetches the device list through "Common.APP.GetUserDeviceList" and sends neither Mobile
        // nor DeviceId, only the user fields, AppId and timestamp.
        view.hideLoading();

        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("AppId", 2106);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        String signStr = params.sign(params);

        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.fetchLoginVerificationDevices("Common.APP.GetUserDeviceList", "1", signStr)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYBaseHttpObjectBean<List<LoginVerificationDeviceBeen>>>() {
                    @Override
                    public void onError(String message) {
                        view.showLoading();
                        // On failure the view gets at most a toast, and showVerificationDevices is
                        // not called.
                        if (!TextUtils.isEmpty(message))
                            view.showToast(message);

                    }

                    @Override
                    public void onSuccess(ZYBaseHttpObjectBean<List<LoginVerificationDeviceBeen>> zyBaseHttpObjectBean) {

                        view.showLoading();
                        if (zyBaseHttpObjectBean == null) {
                            // A null reply ends here, with no view call beyond showLoading.
                            return;
                        } else {
                            if (TextUtils.equals(zyBaseHttpObjectBean.getErrCode(), "100")) {
                                view.showError(zyBaseHttpObjectBean.getErrMsg());
                            } else {
                                // When the reply carries no data the view receives null, so
                                // showVerificationDevices must accept a null list.
                                if (zyBaseHttpObjectBean.getData() == null) {
                                    view.showVerificationDevices(null);
                                } else {
                                    view.showVerificationDevices(zyBaseHttpObjectBean.getData());
                                }
                            }
                        }

                    }
                }));
    }
}
