/*
 * Lists the devices registered for login verification, with one action label per row. In edit mode
 * each row also shows a group with the last update time, and the row whose id matches
 * DeviceInfo.getDeviceId is labelled as the current device. Outside edit mode every row offers
 * delete. Taps on the label go to a DeviceActionListener with the device id and a delete flag.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.gartalor.online.R;
import com.gartalor.online.been.LoginVerificationDeviceBeen;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.utils.DeviceInfo;

import java.util.ArrayList;

/**
 * 登录验证设备列表
 */

public class LoginVerificationDeviceAdapter extends CommonAdapter<LoginVerificationDeviceBeen> {
    /**
     * setEditMode only stores the flag, so rows change on their next bind and the caller has to
     * refresh the list.
     */
    private boolean editMode = false;

    public LoginVerificationDeviceAdapter(Context context, ArrayList<LoginVerificationDeviceBeen> datas, int layout) {
        super(context, datas, layout);
    }

    @Override
    public void convert(ViewHolder holder, LoginVerificationDeviceBeen been, final int position) {
        // An empty device name shows a fixed unknown-device text.
        holder.setText(R.id.tv_lv_device_item_name, TextUtils.isEmpty(been.getDeviceName()) ? "未知设备" : been.getDeviceName());
        // The listener keeps this bind's position and bean.
        holder.setOnClickListener(
                R.id.tv_lv_device_item_type,
                view -> onItemActionClick(position, been, view));
        if (editMode) {
            holder.getView(R.id.group_lv_device_dialog).setVisibility(View.VISIBLE);
            // Matching the running device's id marks the current row, which gets its own label and
            // a text colour different from the delete rows.
            if (TextUtils.equals(been.getDeviceId(), DeviceInfo.getDeviceId(mContext))) {
                holder.setText(R.id.tv_lv_device_item_type, "当前设备");
                holder.setTextColor(R.id.tv_lv_device_item_type, 0xFF333333);
            } else {
                holder.setText(R.id.tv_lv_device_item_type, "删除设备");
                holder.setTextColor(R.id.tv_lv_device_item_type, 0xFFEC473B);
            }
            // An empty update time shows "-".
            holder.setText(R.id.tv_lv_device_item_login_time, TextUtils.isEmpty(been.getLastedUpdateTime()) ? "-" : been.getLastedUpdateTime());
        } else {
            holder.getView(R.id.group_lv_device_dialog).setVisibility(View.GONE);
            holder.setText(R.id.tv_lv_device_item_type, "删除设备");
            holder.setTextColor(R.id.tv_lv_device_item_type, 0xFFEC473B);
        }
    }

    private void onItemActionClick(int position, LoginVerificationDeviceBeen been, View view) {
        if (actionListener == null) {
            return;
        }
        // delete is false only for the current device in edit mode. With edit mode off every row
        // sends true; with it on, every row except this device's sends true.
        actionListener.onDeviceAction(position, been.getDeviceId(), !editMode || !TextUtils.equals(been.getDeviceId(), DeviceInfo.getDeviceId(mContext)));
    }

    public interface DeviceActionListener {
        void onDeviceAction(int position, String deviceId, boolean delete);
    }

    private DeviceActionListener actionListener;

    public void setEditMode(boolean mode) {
        this.editMode = mode;
    }

    public void setLoginVerifyDeviceRecyClickListener(DeviceActionListener t) {
        actionListener = t;
    }
}
