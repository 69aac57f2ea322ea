/*
 * Lists the account's logged-in devices and lets the user remove one. init builds an empty list,
 * hands it to LoginVerificationDeviceAdapter in edit mode and asks DeviceManagePresenter for data.
 * The presenter answers through showVerificationDevices, which refills that list. A device action
 * from the adapter opens a confirm dialog whose button sends the removal for the stored mobile
 * number. showResetResult reports the outcome and, on code "200", repeats the request made in
 * init.
 */
package com.gartalor.online.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartalor.online.R;
import com.gartalor.online.adapter.LoginVerificationDeviceAdapter;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.LoginVerificationDeviceBeen;
import com.gartalor.online.been.ZYZhaoHuiPassword;
import com.gartalor.online.contract.PasswordRecoveryContract;
import com.gartalor.online.customview.nicedialog.BaseNiceDialog;
import com.gartalor.online.customview.nicedialog.NiceDialog;
import com.gartalor.online.customview.nicedialog.ViewConvertListener;
import com.gartalor.online.customview.nicedialog.ViewHolder;
import com.gartalor.online.presenter.DeviceManagePresenter;
import com.gartalor.online.utils.StatusBarUtil;
import com.gartalor.online.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多端登录管理
 */
public class ZYLoginVerificationDeviceActivity extends BaseActivity implements PasswordRecoveryContract.View2, LoginVerificationDeviceAdapter.DeviceActionListener {

    @BindView(R.id.recy_lv_device_list)
    RecyclerView recyLvDeviceList;//登录设备列表：多端登录管理
    /**
     * Created in init and passed to the adapter; showVerificationDevices changes this list in
     * place and then notifies the adapter.
     */
    private List<LoginVerificationDeviceBeen> deviceList;
    private LoginVerificationDeviceAdapter deviceAdapter;
    /**
     * Created in init with this activity as its view; its answers arrive through
     * showVerificationDevices and showResetResult.
     */
    private DeviceManagePresenter devicePresenter;
    /**
     * Sets a white status bar with dark icons as well as returning the layout id.
     */
    @Override
    public int getLayoutId() {
        StatusBarUtil statusBarUtil = new StatusBarUtil(this);
        statusBarUtil.setStatusBarColor(R.color.white);
        statusBarUtil.setLightMode(this, true);
        return R.layout.login_verification_device_acty_layout;
    }
    /**
     * A null list keeps the current rows. Otherwise the rows are replaced by a clear and then an
     * addAll on the same list; e.g. 3 old devices and 2 new ones leave 2 rows.
     */
    @Override
    public void showVerificationDevices(List<LoginVerificationDeviceBeen> deviceList) {
        if (deviceList == null) {
            return;
        }
        if (this.deviceList != null) {
            this.deviceList.clear();
            deviceAdapter.notifyDataSetChanged();
        }
        this.deviceList.addAll(deviceList);
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void showResetResult(ZYZhaoHuiPassword result) {
        // A null result shows nothing and leaves the list as it is.
        if (result == null) {
            return;
        }
        if (!TextUtils.isEmpty(result.getErrMsg())) {
            ToastUtils.showShort(getApplicationContext(), result.getErrMsg());
        }
        // 设备删除成功后刷新列表
        if (TextUtils.equals(result.geterrCode(), "200")) {
            // release() is the same request init makes to fill the list.
            devicePresenter.release();
        }
    }

    @OnClick(R.id.iv_lv_device_back)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Order matters here: the list and adapter must exist before the presenter's request, because
     * showVerificationDevices writes to both.
     */
    @Override
    public void init() {
        deviceList = new ArrayList<>();
        deviceAdapter = new LoginVerificationDeviceAdapter(this, (ArrayList<LoginVerificationDeviceBeen>) deviceList, R.layout.login_verification_device_recy_item);
        recyLvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        recyLvDeviceList.setAdapter(deviceAdapter);
        deviceAdapter.setEditMode(true);
        deviceAdapter.setLoginVerifyDeviceRecyClickListener(this);

        devicePresenter = new DeviceManagePresenter(this);
        devicePresenter.release();
    }

    /**
     * A confirm dialog opens only when isCurDevice is true; otherwise the user gets a toast and
     * nothing is sent.
     */
    @Override
    public void onDeviceAction(int position, String deviceId, boolean isCurDevice) {
        if (!isCurDevice) {
            ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.string_verification_device_delete_current));
            return;
        }
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_invoice_tip)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setText(R.id.tv_dialog_title, getResources().getString(R.string.string_verification_device_delete_title));// 标题
                        holder.setText(R.id.tv_dialog_tip, getResources().getString(R.string.string_verification_device_limit_hint));
                        holder.setText(R.id.tv_verification_sure, getResources().getString(R.string.string_verification_device_delete));

                        holder.setOnClickListener(R.id.tv_verification_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                        // The cancel button and its divider are made visible here so this dialog
                        // offers both choices.
                        holder.getView(R.id.tv_verification_cancel).setVisibility(View.VISIBLE);
                        holder.getView(R.id.viewLine).setVisibility(View.VISIBLE);

                        holder.setOnClickListener(R.id.tv_verification_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The request is sent before the dialog is dismissed; its outcome
                                // is reported in showResetResult.
                                devicePresenter.requestPasswordReset(AppPreferences.getMobile(), deviceId);

                                // A finishing activity skips the dismiss, so no fragment
                                // transaction runs on a closing screen.
                                if (isFinishing()) {
                                    return;
                                }
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                    }
                })
                .setDimAmount(0.0f)
                .setOutCancel(true)
                .setWidth(-2)
                .setHeight(-2)
                .show(getSupportFragmentManager());

    }
}
