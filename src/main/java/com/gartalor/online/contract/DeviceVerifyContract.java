/*
 * Model, view and presenter roles for device verification. The model loads a ZYBaseHttpObjectBean
 * holding a list of LoginVerificationDeviceBeen for a type, mobile and verification code, and the
 * view receives it through onDevicesLoaded.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.LoginVerificationDeviceBeen;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.net.BaseView;

import java.util.List;

public class DeviceVerifyContract {
    public interface DeviceVerifyModel {
        void loadDevices(String type, String mobile, String verifyCode,
                        ResultCallback<ZYBaseHttpObjectBean<List<LoginVerificationDeviceBeen>>> callback);
    }

    public interface DeviceVerifyView extends BaseView {
        void onDevicesLoaded(ZYBaseHttpObjectBean<List<LoginVerificationDeviceBeen>> data);
    }

    public interface DeviceVerifyPresenter {
        /**
         * Takes the same mobile and verification code as loadDevices, plus the id of the device to
         * act on.
         */
        void removeDevice(String mobile, String deviceId, String verifyCode);
    }
}
