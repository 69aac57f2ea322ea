/*
 * Shared base for the handout download manager screens: it binds to ZYHandoutDownloadService,
 * keeps the returned binder, and uses it to pause, start, stop and remove handout downloads, while
 * LocalDataDao holds each record's status. Edit mode and the all-selected flag live in fields that
 * subclasses update from adapter callbacks. A delete runs each selected id on a three-thread pool
 * that removes the service task, deletes the local files and resets the record, and deleteTotal
 * and deletedCount let a subclass detect when the batch is done. init must run before any delete,
 * because it creates the progress dialog and the id list.
 */
package com.gartalor.online.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.loader.app.LoaderManager;

import com.gartalor.online.R;
import com.gartalor.online.adapter.HandoutDownManagerAdapter;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.customview.MessageDialog;
import com.gartalor.online.customview.nicedialog.BaseNiceDialog;
import com.gartalor.online.customview.nicedialog.NiceDialog;
import com.gartalor.online.customview.nicedialog.NiceViewHolder;
import com.gartalor.online.customview.nicedialog.ViewConvertListener;
import com.gartalor.online.provider.HandoutRecord;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.service.ZYHandoutDownloadService;
import com.gartalor.online.utils.FileUtils;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.NetworkUtils;
import com.gartalor.online.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * 课程基类
 */

public class ZYHandoutBaseDownManagerActivity extends BaseActivity {

    //服务绑定对象
    protected ZYHandoutDownloadService.DownloadBinder downloadBinder;
    //当前正在下载的资料id
    protected long currentDownloadId;
    //网络状态监听器
    private NetChangeReceiver netChangeReceiver;
    //刷新计数器，每加载10次更新一次存储空间进度
    protected int refreshCounter = 0;
    //全选
    protected boolean allSelected = false;
    //编辑状态
    protected boolean editMode = false;
    //资料列表adapter
    protected HandoutDownManagerAdapter downloadAdapter;
    //获取的数据游标
    protected Cursor cursor;
    //内存不足dialog
    private MessageDialog lowMemoryDialog;
    //正在删除dialog
    protected MessageDialog deleteProgressDialog;
    //保存所有资料id
    protected ArrayList<Long> allDownloadIds;
    //线程池
    protected ExecutorService deleteExecutor = Executors.newFixedThreadPool(3);
    //删除计数
    protected int deleteTotal;
    //删除成功数
    protected int deletedCount;

    /**
     * 服务链接和断开回调类
     */
    protected ServiceConnection serviceConnection = new ServiceConnection() {
        // Binding completes asynchronously, so downloadBinder stays null until this callback runs,
        // and every use of it checks for null first.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (ZYHandoutDownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            String serviceName = "" + name;
        }
    };

    /**
     * Returns no layout; a subclass supplies the real one.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void init() {

        // The dialog cannot be cancelled, so it stays up until a reload sees the batch finished
        // and dismisses it.
        deleteProgressDialog = new MessageDialog(mContext);
        deleteProgressDialog.builder()
                .setTitle("删除")
                .setMessage("删除中...")
                .setCancelable(false);

        //显示非wifi提示
        if (ListUtils.isMobileNetwork(mContext) && !AppPreferences.getDownloadWifi()) {
            // The toast appears only when isMobileNetwork is true and getDownloadWifi is false,
            // i.e. the download is not limited to Wi-Fi.
            ToastUtils.showToast(getApplicationContext(), "正在使用流量下载");
        }
        //保存所有的下载id
        allDownloadIds = new ArrayList<>();

        // The counters are reset here so that a later comparison of deletedCount against
        // deleteTotal starts from zero.
        deleteTotal = 0;
        deletedCount = 0;
    }

    /**
     * 切换下载资料状态
     *  @param id 下载资料id
     * @param pauseAny 是否暂停当前正在下载的资料
     */
    protected void switchDownloadTask(long id, boolean pauseAny) {
        //点击查询下载资料状态
        HandoutRecord record = LocalDataDao.getHandoutById(mContext, id);

        // Nothing happens until the service is bound. A stored status of 1 is treated as running:
        // the download is paused and the status is written as 2. Any other status starts the
        // download.
        if (downloadBinder != null) {
            //如果点击了暂停
            if (record.downloadStatus == 1) {
                //暂停下载
                downloadBinder.pauseDownload(id);
                LocalDataDao.updateHandoutStatus(mContext, id, 2);
            }
            //开始下载
            else {
                // When pauseAny is true, the download the service reports as current is stopped
                // first, so that only the newly started id is active afterwards.
                if (pauseAny) {
                    //查询当前正在下载的资料
                    currentDownloadId = downloadBinder.getCurrentDownloadId().intValue();

                    //如果有其他正在下载的,则暂停
                    if (currentDownloadId > 0) {
                        downloadBinder.stopDownload(currentDownloadId);
                    }
                }
                downloadBinder.startDownload(id);
                // The current id is recorded locally so that the network receiver can later stop
                // and re-switch it.
                currentDownloadId = id;
            }
        }
    }

    /**
     * 转入编辑模式
     */
    protected void enterEditMode(Group groupDownSelectDelete, TextView tvDownSelectAll, ImageView ivDownSelectAll, TextView tvDownDelete, TextView tvHandoutDownDelete) {
        // allSelected is cleared on entry, so the select-all controls always begin unselected,
        // whatever their state was in a previous session.
        editMode = true;
        allSelected = false;
        groupDownSelectDelete.setVisibility(View.VISIBLE);
        tvDownSelectAll.setTextColor(0xffa8a5a5);
        tvDownSelectAll.setText(getResources().getString(R.string.select_all));
        ivDownSelectAll.setImageResource(R.mipmap.course_down_un_select);
        tvDownDelete.setTextColor(0xffa8a5a5);
        tvDownDelete.setText(getResources().getString(R.string.course_down_details_delete_commit));
        tvHandoutDownDelete.setText(getResources().getString(R.string.handout_down_edit_cancel_str));
        if (downloadAdapter != null) {
            downloadAdapter.setEditMode(true);
        }
    }

    /**
     * 退出编辑模式
     */
    protected void exitEditMode() {
        // Only the flags and the adapter are reset here; a subclass override resets its own views
        // and then calls this.
        editMode = false;
        allSelected = false;
        //清空全部选择
        if (downloadAdapter != null) {
            downloadAdapter.setEditMode(false);
        }
    }

    /**
     * 更新删除状态
     */
    protected void updateDeleteButton(int count, TextView tvDownDelete, TextView tvDownSelectAll, ImageView ivDownSelectAll) {
        // With a count of 3, the button shows the delete label followed by "(3)" in the highlight
        // colour. With 0, it shows the plain label in the muted colour.
        if (count > 0) {
            tvDownDelete.setTextColor(0xfff85959);
            tvDownDelete.setText(getResources().getString(R.string.handout_down_delete_commit) + "(" + count + ")");
        } else {
            tvDownDelete.setTextColor(0xffa8a5a5);
            tvDownDelete.setText(getResources().getString(R.string.handout_down_delete_commit));
        }
        // Select-all turns on only when the selected count equals the number of collected ids. For
        // example, 4 of 4 selected switches the button to its cancel-select-all state.
        allSelected = count == allDownloadIds.size();
        updateSelectAllButton(tvDownSelectAll, ivDownSelectAll);
    }

    /**
     * 更新全选状态
     */
    protected void updateSelectAllButton(TextView tvDownSelectAll, ImageView ivDownSelectAll) {
        if (allSelected) {
            tvDownSelectAll.setText(getResources().getString(R.string.cancel_select_all));
            tvDownSelectAll.setTextColor(0xfff85959);
            ivDownSelectAll.setImageResource(R.mipmap.course_down_select);
        } else {
            tvDownSelectAll.setText(getResources().getString(R.string.select_all));
            tvDownSelectAll.setTextColor(0xffa8a5a5);
            ivDownSelectAll.setImageResource(R.mipmap.course_down_un_select);
        }
    }


    /**
     * 显示删除确认弹窗
     */
    protected void showDeleteConfirmDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.course_down_tip_dialog_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setText(R.id.tv_course_down_dialog_title, getResources().getString(R.string.handout_down_delete_tip));
                        holder.setText(R.id.tv_course_down_dialog_content, getResources().getString(R.string.handout_down_delete_content));
                        holder.setOnClickListener(R.id.tv_course_down_dialog_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Touching the dialog while the activity is finishing does
                                // nothing, so no dismissal or delete runs against a closing
                                // screen.
                                if (isFinishing()) {
                                    return;
                                }
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_course_down_dialog_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isFinishing()) {
                                    return;
                                }
                                dialog.dismissAllowingStateLoss();
                                // The dialog is dismissed before deleting, so the delete progress
                                // dialog is not shown on top of it.
                                deleteSelectedTasks();
                            }
                        });
                    }
                })
                .setDimAmount(0.0F)
                .setOutCancel(false)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .show(getSupportFragmentManager());
    }

    /**
     * 绑定服务
     */
    protected void bindDownloadService() {
        Intent intent = new Intent(mContext, ZYHandoutDownloadService.class);
        // Binding through the application context keeps the binding independent of this activity's
        // context. BIND_AUTO_CREATE starts the service if it is not already running.
        mContext.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 注册网络变化接收器
     */
    protected void registerNetReceiver() {
        // The null check prevents a second registration; unregisterNetReceiver sets the field back
        // to null so the receiver can be registered again.
        if (netChangeReceiver == null) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            netChangeReceiver = new NetChangeReceiver();
            registerReceiver(netChangeReceiver, intentFilter);
        }
    }

    /**
     * 删除选中任务
     */
    public void deleteSelectedTasks() {

        // The selection is taken from the adapter at the moment of confirmation; ids selected
        // later are not part of this batch.
        ArrayList<Long> selectedIds = downloadAdapter.getSelectedIds();

        deleteTotal = selectedIds.size();

        // With nothing selected, no dialog appears and the loop below does nothing.
        if (deleteTotal > 0) {
            deleteProgressDialog.show(true);
        }

        for (int i = 0; i < selectedIds.size(); i++) {

            // Once the activity is finishing, no further ids are submitted, and edit mode is left
            // as it is.
            if (isFinishing()) {
                return;
            }
            final long id = selectedIds.get(i);

            // Each id becomes its own task, so up to three deletions run at once; the record is
            // read inside the task rather than on the caller's thread.
            try {
                deleteExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        HandoutRecord record = LocalDataDao.getHandoutById(mContext, id);
                        //删除请求
                        if (downloadBinder != null) {
                            downloadBinder.removeDownload(id);
                        }
                        removeTask(record);
                    }
                });
            } catch (RejectedExecutionException e) {
                // A rejected id is only logged. It is never counted in deletedCount, so the batch
                // can end only through the empty-adapter check in the subclass.
                e.printStackTrace();
            }
        }
        // Edit mode is left right after queuing, while the tasks may still be running.
        exitEditMode();
        downloadAdapter.setEditMode(false);
    }

    /**
     * 删除任务
     *
     * @param record 资料记录
     */
    private void removeTask(HandoutRecord record) {
        // A null or empty path means nothing was saved, so only the counter and the record reset
        // are done.
        String localPath = record.localPath;
        //判断是否有本地文件
        if (localPath != null && localPath.length() > 0) {
            // A path that ends with the handout type is taken to sit inside its own folder, so the
            // whole parent folder is removed. For example, a path ending in "/123/a.pdf" with type
            // "pdf" deletes the "/123" folder; any other path deletes just that file.
            if (record.localPath.endsWith(record.handoutType)) {
                //说明在文件夹里的删除文件夹
                File handoutFile = new File(record.localPath);
                File fileDir = handoutFile.getParentFile();
                FileUtils.deleteFile(fileDir);
            } else {
                //不在文件夹里的删除文件
                File handoutFile = new File(record.localPath);
                FileUtils.deleteFile(handoutFile);
            }
        }
        // The counter is raised before the record is reset, so a reload caused by the reset can
        // already see this deletion counted.
        synchronized (this) {
            deletedCount++;
        }
        //重置下载状态
        LocalDataDao.resetHandoutDownload(mContext, record.serverId, record.localPath);
    }


    /**
     * 更新内存占用进度
     */
    protected void updateStorageProgress(ProgressBar handoutDownProgress, TextView progressText) {
        // Returns early if the activity is finishing, so no dialog is shown and no views are
        // updated on a closing screen.
        if (this.isFinishing()) {
            return;
        }
        long total, free;
        String storageSummary;
        //如果没开启外部存储直接读取系统内部存储信息
        if (!AppPreferences.isExternalStorage()) {
            total = ListUtils.getInternalTotalSize();
            free = ListUtils.getInternalAvailableSize();
            storageSummary = AppPreferences.getStorageSummary();
        } else {
            total = ListUtils.getExternalTotalSize();
            free = ListUtils.getExternalAvailableSize();
            storageSummary = AppPreferences.getStorageUsageSummary();
        }

        //计算使用进度
        int progress = 0;
        if (total > 0) {
            // Multiplying before dividing keeps the integer result accurate. For example, a total
            // of 64000 and free of 16000 give 48000*100/64000 = 75. A total of 0 leaves the
            // progress at 0.
            progress = (int) ((total - free) * 100 / total);
        }

        // The bar and the text are updated before the low-space check, so they are current even
        // when the dialog then appears.
        handoutDownProgress.setProgress(progress);
        progressText.setText(storageSummary);
        //如果剩余空间过小则提示
        if (free <= 5) {
            if (this.isFinishing()) {
                return;
            }
            //如果提示框没有创建则新建
            if (lowMemoryDialog == null) {
                // The low-space dialog is built once and reused. Later low readings only show it
                // again when it is hidden, so it never stacks.
                lowMemoryDialog = new MessageDialog(ZYHandoutBaseDownManagerActivity.this)
                        .builder();
                lowMemoryDialog.setTitle("内存不足")
                        .setMessage("内存不足，请清理内存")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .show(true);
            } else {
                if (!lowMemoryDialog.isShowing()) {
                    lowMemoryDialog.show(true);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loader 0 is the one the subclass starts with initLoader, so destroying it stops further
        // load callbacks after teardown.
        LoaderManager.getInstance(this).destroyLoader(0);
        if (downloadAdapter != null && downloadAdapter.getCursor() != null) {
            downloadAdapter.getCursor().close();
        }

        // The field is cleared after closing, so later null checks skip this cursor.
        if (cursor != null) {
            cursor.close();
            cursor=null;
        }

    }

    //网络状态监听器
    public class NetChangeReceiver extends BroadcastReceiver {

        /**
         * Starts at 0 and holds the type seen on the previous broadcast, so a repeat of the same
         * type does not act twice.
         */
        private int lastNetworkType = 0;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when the new type is 2, 3 or 4 and differs from the previous one, and only
            // while the list has at least one row. The current download is stopped and then passed
            // through switchDownloadTask without pauseAny, which either pauses it or starts it
            // again depending on its stored status.
            if ((NetworkUtils.getNetworkType(ZYHandoutBaseDownManagerActivity.this) == 3 || NetworkUtils.getNetworkType(ZYHandoutBaseDownManagerActivity.this) == 2 || NetworkUtils.getNetworkType(ZYHandoutBaseDownManagerActivity.this) == 4) && lastNetworkType != NetworkUtils.getNetworkType(ZYHandoutBaseDownManagerActivity.this)) {
                if (downloadAdapter != null) {
                    if (cursor != null && cursor.moveToFirst()) {

                        if (downloadBinder != null) {
                            currentDownloadId = downloadBinder.getCurrentDownloadId().intValue();
                        }
                        if (currentDownloadId > 0) {
                            downloadBinder.stopDownload(currentDownloadId);
                            switchDownloadTask(currentDownloadId, false);
                        }
                        downloadAdapter.notifyDataSetChanged();
                    }
                }
            } else if (NetworkUtils.getNetworkType(ZYHandoutBaseDownManagerActivity.this) == 1 || NetworkUtils.getNetworkType(ZYHandoutBaseDownManagerActivity.this) == 0) {
                // Types 1 and 0 only redraw the list; no download is stopped or started.
                if (downloadAdapter != null) {
                    if (cursor != null && cursor.moveToFirst()) {
                        downloadAdapter.notifyDataSetChanged();
                    }
                }
            }
            // Recorded last, so the comparison above always uses the type from the previous
            // broadcast.
            lastNetworkType = NetworkUtils.getNetworkType(ZYHandoutBaseDownManagerActivity.this);
        }
    }

    /**
     * 注销网络接收器
     */
    protected void unregisterNetReceiver() {
        // Guarded by null, so calling this twice, or before registering, does not unregister
        // anything.
        if (netChangeReceiver != null) {
            unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
    }
}
