/*
 * Checks a login device against the server for a given mobile and hands the returned device list
 * straight to a DeviceVerifyView. The single method builds and signs RequestParams and posts them
 * as Common.APP.CheckUserDevice. It subscribes with a ResponseObserver tied to the view, which
 * must also be a LifecycleOwner.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.LoginVerificationDeviceBeen;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.contract.DeviceVerifyContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import java.util.List;

/**
 * 设备号校验
 */
public class DeviceVerificationPresenter implements DeviceVerifyContract.DeviceVerifyPresenter {

    private DeviceVerifyContract.DeviceVerifyView view;

    public DeviceVerificationPresenter(DeviceVerifyContract.DeviceVerifyView view) {
        this.view = view;
    }

    /**
     * 校验登录设备
     *
     * @param deviceName 设备名称
     * @param deviceId   设备id
     * @param mobile     手机号
     */
    @Override
    public void removeDevice(String deviceName, String deviceId, String mobile) {
        // Sends no auth key: only the device name, device id, mobile, group id, timestamp and
        // AppId go into the signed request.
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("DeviceName", deviceName);
        params.put("DeviceId", deviceId);
        params.put("Mobile", mobile);
        // A null or empty stored group id is sent as "0"; a stored "12" is sent as "12".
        params.put("UserGroupId", TextUtils.isEmpty(AppPreferences.getGroupId()) ? "0" : AppPreferences.getGroupId());
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        String req = params.sign(params);
        RetrofitClient.getInstance().create(ApiService.class).
                fetchLoginDevices("Common.APP.CheckUserDevice", "1", req).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYBaseHttpObjectBean<List<LoginVerificationDeviceBeen>>>() {
                    // Failures toast msg even when it is empty.
                    @Override
                    public void onError(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    // The wrapped list is forwarded without checking its error code or nullness,
                    // so the view decides what to show.
                    @Override
                    public void onSuccess(ZYBaseHttpObjectBean<List<LoginVerificationDeviceBeen>> result) {
                        view.showLoading();
                        view.onDevicesLoaded(result);


                    }
                }));

    }


}
