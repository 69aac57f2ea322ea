/*
 * Lists storage, record-audio, camera and phone-state permissions in a RecyclerView. Each row
 * shows whether its permission is granted, and tapping the row's tip either requests the
 * permission or opens the system app-details page. init fills permissionList and builds the
 * adapter; onResume rebinds the rows so changes made in system settings show on return. As
 * PasswordVerifyContract.View2, the activity receives showResetResult and turns it into a
 * ZYSafeCommonDialog outcome, whose confirm button opens the cancel-account screen. Tapping a row
 * title, or the tip of an account row, has a lazily created PasswordRecoveryPresenter call
 * release.
 */
package com.gartalor.online.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gartalor.online.R;
import com.gartalor.online.been.ZYZhaoHuiPassword;
import com.gartalor.online.contract.PasswordVerifyContract;
import com.gartalor.online.customview.ZYSafeCommonDialog;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.presenter.PasswordRecoveryPresenter;
import com.gartalor.online.utils.ActivityNavigator;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ZYSystemPermissionActivity extends BaseActivity implements PasswordVerifyContract.View2 {

    @BindView(R.id.recy_system_permission_content)
    RecyclerView recySystemPermissionContent;

    private List<Integer> permissionList;
    /**
     * Created on first tap and shared by both click handlers, so every row uses one presenter.
     */
    private PasswordRecoveryPresenter permissionHelper;
    private CommonAdapter<Integer> adapter;
    /**
     * Shared by convert, the tip click handler and requestPermission; it is created on the first
     * row bind.
     */
    RxPermissions rxPermissions;
    /**
     * Item value that selects the account row in convert and in the tip handler; Integer items are
     * unboxed, so it is compared by value.
     */
    public int cancelAccountItemId = 12;

    private CommonAdapter<Integer> buildPermissionAdapter(Context context,
                                                          ArrayList<Integer> permissions) {

        CommonAdapter<Integer> commonAdapter = new CommonAdapter<Integer>(context, permissions,
                R.layout.dialog_common_recy_item) {
            @Override
            public void convert(ViewHolder holder, final Integer item, int position) {

                // Set visible on every bind because rows are recycled, and a holder last used for
                // the account row had this tip set to GONE.
                holder.getView(R.id.tv_common_permission_tip).setVisibility(View.VISIBLE);
                // Only the last row hides its divider; with the four permissions from init, that
                // is position 3.
                if (position == permissions.size() - 1) {
                    holder.getView(R.id.viewLine).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.viewLine).setVisibility(View.VISIBLE);
                }
                // Created lazily here. The click handlers and requestPermission assume it exists,
                // which holds because a row must be bound before it can be tapped.
                if (rxPermissions == null) {
                    rxPermissions = new RxPermissions(ZYSystemPermissionActivity.this);
                }

                if (item == ZYSafeCommonDialog.PERMISSION_STORAGE) {
                    ((ImageView) holder.getView(R.id.iv_common_recy))
                            .setImageResource(R.drawable.dialog_common_storage_icon);
                    holder.findText(R.id.tv_common_recy_content).setText("允许示例课堂访问存储权限");
                    holder.findText(R.id.tv_common_recy_tip).setText("访问相册、下载学习资料，降低流量消耗。");
                    // An ungranted permission gets a red prompt and a granted one a grey label.
                    // The same pattern repeats for each permission, and onResume rebinding keeps
                    // it current.
                    if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        holder.setText(R.id.tv_common_permission_tip, "权限设置");
                        holder.setTextColor(R.id.tv_common_permission_tip, 0xFFF85959);
                    } else {
                        holder.setText(R.id.tv_common_permission_tip, "已允许");
                        holder.setTextColor(R.id.tv_common_permission_tip, 0xFF999999);
                    }
                } else if (item == ZYSafeCommonDialog.PERMISSION_CAMERA) {
                    ((ImageView) holder.getView(R.id.iv_common_recy))
                            .setImageResource(R.drawable.dialog_common_camera_icon);
                    holder.findText(R.id.tv_common_recy_content).setText("允许示例课堂访问拍照权限");
                    holder.findText(R.id.tv_common_recy_tip).setText("扫码、拍摄，用于扫码、拍摄上传照片。");
                    if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                        holder.setText(R.id.tv_common_permission_tip, "权限设置");
                        holder.setTextColor(R.id.tv_common_permission_tip, 0xFFF85959);
                    } else {
                        holder.setText(R.id.tv_common_permission_tip, "已允许");
                        holder.setTextColor(R.id.tv_common_permission_tip, 0xFF999999);
                    }
                } else if (item == ZYSafeCommonDialog.PERMISSION_RECORD_AUDIO) {
                    ((ImageView) holder.getView(R.id.iv_common_recy))
                            .setImageResource(R.drawable.dialog_common_record_icon);
                    holder.findText(R.id.tv_common_recy_content).setText("允许示例课堂访问录音权限");
                    holder.findText(R.id.tv_common_recy_tip).setText("学习音视频文件，上传学习录音。");
                    if (!rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                        holder.setText(R.id.tv_common_permission_tip, "权限设置");
                        holder.setTextColor(R.id.tv_common_permission_tip, 0xFFF85959);
                    } else {
                        holder.setText(R.id.tv_common_permission_tip, "已允许");
                        holder.setTextColor(R.id.tv_common_permission_tip, 0xFF999999);
                    }
                } else if (item == ZYSafeCommonDialog.PERMISSION_PHONE_STATE) {
                    ((ImageView) holder.getView(R.id.iv_common_recy))
                            .setImageResource(R.drawable.dialog_common_phone_status_icon);
                    holder.findText(R.id.tv_common_recy_content).setText("允许示例课堂访问手机状态权限");

                    holder.findText(R.id.tv_common_recy_tip).setText("检验手机状态和电视匹配，用于投屏播放视频。");
                    if (!rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                        holder.setText(R.id.tv_common_permission_tip, "权限设置");
                        holder.setTextColor(R.id.tv_common_permission_tip, 0xFFF85959);
                    } else {
                        holder.setText(R.id.tv_common_permission_tip, "已允许");
                        holder.setTextColor(R.id.tv_common_permission_tip, 0xFF999999);
                    }

                } else if (item == cancelAccountItemId) {
                    ((ImageView) holder.getView(R.id.iv_common_recy))
                            .setImageResource(R.drawable.cancel_account_ic);
                    holder.findText(R.id.tv_common_recy_content).setText("注销账号");
                    holder.getView(R.id.tv_common_permission_tip).setVisibility(View.GONE);
                    holder.getView(R.id.tv_common_recy_tip).setVisibility(View.GONE);
                }
                // This fires for every row type, not only the account row: any title tap creates
                // the presenter once and calls release.
                holder.setOnClickListener(R.id.tv_common_recy_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (permissionHelper == null) {
                            permissionHelper = new PasswordRecoveryPresenter(
                                    ZYSystemPermissionActivity.this);
                        }
                        permissionHelper.release();
                    }
                });

                holder.getView(R.id.tv_common_permission_tip)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // If the permission is not granted, it is asked for through the
                                // system dialog. If it is already granted there is nothing to
                                // request, so the user is sent to the app's settings page instead.
                                if (item == ZYSafeCommonDialog.PERMISSION_STORAGE) {
                                    if (!rxPermissions.isGranted(Manifest.permission
                                            .WRITE_EXTERNAL_STORAGE)) {
                                        requestPermission(Manifest.permission
                                                .WRITE_EXTERNAL_STORAGE);
                                    } else {
                                        openAppSettings();
                                    }
                                } else if (item == ZYSafeCommonDialog.PERMISSION_CAMERA) {
                                    if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                                        requestPermission(Manifest.permission.CAMERA);
                                    } else {
                                        openAppSettings();
                                    }
                                } else if (item == ZYSafeCommonDialog.PERMISSION_RECORD_AUDIO) {
                                    if (!rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                                        requestPermission(Manifest.permission.RECORD_AUDIO);
                                    } else {
                                        openAppSettings();
                                    }
                                } else if (item == ZYSafeCommonDialog.PERMISSION_PHONE_STATE) {
                                    if (!rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                                        requestPermission(Manifest.permission.READ_PHONE_STATE);
                                    } else {
                                        openAppSettings();
                                    }
                                } else if (item == cancelAccountItemId) {
                                    if (permissionHelper == null) {
                                        permissionHelper = new PasswordRecoveryPresenter(
                                                ZYSystemPermissionActivity.this);
                                    }
                                    permissionHelper.release();
                                }


                            }
                        });

            }
        };
        return commonAdapter;
    }

    @SuppressLint("CheckResult")
    private void requestPermission(String... permissions) {
        // RxPermissions emits one Boolean, true only if every requested permission is granted. The
        // Disposable is dropped, which is what the CheckResult suppression covers.
        rxPermissions.request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Any denial, including one where the system no longer shows its dialog,
                        // sends the user to app settings.
                        if (!aBoolean) {
                            // At least one permission is denied
                            openAppSettings();
                        }
                    }
                });
    }

    private void showResultDialog(int resultCode) {
        // Only confirm acts, opening the cancel-account screen through mContext; onCancel does
        // nothing.
        ZYSafeCommonDialog commonDialog = new ZYSafeCommonDialog(
                new ZYSafeCommonDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        ActivityNavigator.openCancelAccount(mContext);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        commonDialog.show(this, resultCode);

    }

    protected void openAppSettings() {
        // Opens this app's system details page. Request code 10 is passed, and when the user
        // returns, onResume rebinds the rows with the new grant states.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 10);
    }

    @Override
    public void showResetResult(ZYZhaoHuiPassword result, int index) {

        // A null result shows RESULT_ERROR. A result string exactly equal to "true" shows
        // RESULT_SUCCESS, and anything else, including a null string, shows RESULT_FAILURE.
        if (result == null) {
            showResultDialog(ZYSafeCommonDialog.RESULT_ERROR);
        } else {
            if (TextUtils.equals(result.getResult(), "true")) {
                showResultDialog(ZYSafeCommonDialog.RESULT_SUCCESS);
            } else {
                showResultDialog(ZYSafeCommonDialog.RESULT_FAILURE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.system_permission_acty_layout;
    }

    @Override
    public void init() {
        // Insertion order sets row order: storage, record audio, camera, phone state. The account
        // row is not added here.
        permissionList = new ArrayList<>();
        permissionList.add(ZYSafeCommonDialog.PERMISSION_STORAGE);
        permissionList.add(ZYSafeCommonDialog.PERMISSION_RECORD_AUDIO);
        permissionList.add(ZYSafeCommonDialog.PERMISSION_CAMERA);
        permissionList.add(ZYSafeCommonDialog.PERMISSION_PHONE_STATE);

        recySystemPermissionContent.setLayoutManager(new LinearLayoutManager(this));
        // The cast holds because permissionList was just created as an ArrayList.
        adapter = buildPermissionAdapter(this, (ArrayList<Integer>) permissionList);
        recySystemPermissionContent.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against onResume running before init has built the adapter. The rebind re-reads
        // grant states after the user returns from the system dialog or settings.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.iv_lv_back)
    public void onViewClicked() {
        // The back icon behaves exactly like the system back button.
        onBackPressed();
    }


}
