/*
 * Submits a contact's name, mobile and address, together with a default flag, province and city,
 * to the "Android.Users.AddEditAddress" method. Name, mobile, address and tableId are fixed when
 * the presenter is constructed. submitPasswordRecovery adds the per-call values plus the auth key,
 * user table id and group id read from AppPreferences. It then signs the whole set and sends only
 * that signature through fetchPasswordRecovery. The reply is sorted into a message, an error or a
 * result for the view.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYZhaoHuiPassword;
import com.gartalor.online.contract.PasswordRecoveryContract2;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

public class AddressSavePresenter implements PasswordRecoveryContract2.Presenter{
    private String name, mobile, address;
    /**
     * Sent as TableId. It is separate from UserTableId, which is read from AppPreferences on every
     * submit.
     */
    private int tableId;
    private PasswordRecoveryContract2.View2 view;

    public AddressSavePresenter(int tableId, String name, String mobile, String address, PasswordRecoveryContract2.View2 view) {
        this.view = view;
        this.tableId = tableId;
        this.name = name;
        this.mobile = mobile;
        this.address = address;

    }

    @Override
    public void submitPasswordRecovery(int isDefault, String province, String city) {
        view.hideLoading();

        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserTableId", AppPreferences.getTableId());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("TableId", tableId);
        requestParams.put("XingMing", name);
        requestParams.put("Mobile", mobile);
        requestParams.put("Address", address);
        requestParams.put("IsDefault", isDefault);
        // The millisecond TimeStamp is taken at send time, so the signed set differs on each
        // submit even when every other field is identical.
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        requestParams.put("AppId", 2106);
        requestParams.put("Province", province);
        requestParams.put("City", city);

        // Only the signature is passed to fetchPasswordRecovery, next to the method name and "1".
        // The individual fields are not passed to it on their own.
        String sign = requestParams.sign(requestParams);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchPasswordRecovery(
                        "Android.Users.AddEditAddress",
                        "1",
                        sign
                )
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYZhaoHuiPassword>() {
                    @Override
                    public void onError(String message) {
                        view.showLoading();
                        view.showError(message);
                    }

                    @Override
                    public void onSuccess(ZYZhaoHuiPassword zyPasswordChange) {
                        view.showLoading();
                        // Checks run in order. An errCode of "100" wins and goes to showMessage.
                        // Otherwise, a non-empty message with an errCode other than "0" is an
                        // error. Everything else reaches showPasswordResult, for example errCode
                        // "0" with message "saved", or a null message. The null check keeps equals
                        // from being called on a missing code.
                        if (zyPasswordChange.geterrCode() != null && zyPasswordChange.geterrCode().equals("100")){
                            view.showMessage(zyPasswordChange.getMessage());
                        }else if (zyPasswordChange.getMessage() != null && !TextUtils.isEmpty(zyPasswordChange.getMessage()) && !"0".equals(zyPasswordChange.geterrCode())){
                            view.showError(zyPasswordChange.getMessage());
                        }else {
                            view.showPasswordResult(zyPasswordChange);
                        }

                    }
                }));
    }
}
