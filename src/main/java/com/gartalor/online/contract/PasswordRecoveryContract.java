/*
 * Declares the contract for password recovery. The Model lists verification devices and resets a
 * password by mobile and yzCode, reporting through ResultCallback. View2 adds device and
 * reset-result display to BaseView, and the Presenter exposes the reset request plus a release
 * hook.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.LoginVerificationDeviceBeen;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.been.ZYZhaoHuiPassword;
import com.gartalor.online.net.BaseView;

import java.util.List;

public class PasswordRecoveryContract {

    public interface Model {
        /**
         * The callback carries the list inside a ZYBaseHttpObjectBean, but showVerificationDevices
         * takes the bare list, so it has to be taken out of that wrapper before display.
         */
        void loadVerificationDevices(ResultCallback<ZYBaseHttpObjectBean<List<LoginVerificationDeviceBeen>>> callback);

        void resetPassword(String mobile, String yzCode, ResultCallback<ZYZhaoHuiPassword> callback);
    }

    public interface View2 extends BaseView {
        void showVerificationDevices(List<LoginVerificationDeviceBeen> list);

        void showResetResult(ZYZhaoHuiPassword data);
    }

    public interface Presenter {
        void requestPasswordReset(String mobile, String yzCode);

        void release();
    }
}
