/*
 * Shows the current user's finished handouts and wires the base class's edit, select and delete
 * logic to this layout's views. A CursorLoader with id 0 queries HandoutContract.CONTENT_URI; each
 * result swaps the adapter's cursor, fills the id list used for select-all, ends a pending delete
 * batch and updates the in-progress card. The storage bar is refreshed once at start and then on
 * every tenth load. The back key and the edit button leave edit mode before leaving the screen.
 */
package com.gartalor.online.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.gartalor.online.R;
import com.gartalor.online.adapter.HandoutDownManagerAdapter;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.customview.cardview.ZYCustomCardView;
import com.gartalor.online.provider.HandoutContract;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.ToastUtils;

import java.util.List;

/**
 * 课程下载界面
 */
public class ZYHandoutDownManagerActivity extends ZYHandoutBaseDownManagerActivity
        implements HandoutDownManagerAdapter.HandoutDownItemListener, LoaderManager.LoaderCallbacks<Cursor> {
    @BindView(R.id.course_handout_down_manager_multipleStatusView)
    MultipleStatusView mMultipleStatusView;
    @BindView(R.id.group_course_down_select_delete)
    Group groupDownSelectDelete;
    @BindView(R.id.iv_course_down_select_all)
    ImageView ivDownSelectAll;
    @BindView(R.id.tv_course_down_delete)
    TextView tvDownDelete;
    @BindView(R.id.recy_handout_down)
    RecyclerView recyHandoutDown;

    @BindView(R.id.srl_handout_down_list)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_handout_down_delete)
    TextView tvHandoutDownDelete;
    @BindView(R.id.download_selectAll_text)
    TextView tvDownSelectAll;
    @BindView(R.id.course_handout_down_progress_layout)
    ProgressBar handoutDownProgress;
    @BindView(R.id.progress_text)
    TextView progressText;
    @BindView(R.id.progress_handout_downloading)
    ProgressBar progressHandoutDownloading;
    @BindView(R.id.tv_handout_down_progress_num)
    TextView tvHandoutDownProgressNum;
    @BindView(R.id.cardv_const_handout_downloading)
    ZYCustomCardView mCustomCardView;

    @Override
    public int getLayoutId() {
        return R.layout.handout_down_manager_activity;
    }

    @Override
    public void init() {
        // super.init runs first because it creates allDownloadIds and the delete dialog that the
        // callbacks below rely on.
        super.init();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyHandoutDown.setLayoutManager(linearLayoutManager);
        // The adapter starts with the cursor field, which is still null here; rows arrive only
        // once the loader reports.
        downloadAdapter = new HandoutDownManagerAdapter(this, cursor, 0);
        downloadAdapter.setOnHandoutDownItemClickListener(this);
        recyHandoutDown.setAdapter(downloadAdapter);
        downloadAdapter.setEditMode(false);
        //初始化加载器
        LoaderManager.getInstance(this).initLoader(0, null, this);
        //更新空间占用进度
        updateStorageProgress(handoutDownProgress, progressText);
    }

    @OnClick({R.id.handout_down_back, R.id.tv_handout_down_delete, R.id.view_course_down_select, R.id.tv_course_down_delete,R.id.view_handout_downloading})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.handout_down_back:
                onBackPressed();
                break;
            //全选
            case R.id.view_course_down_select:
                // Toggles select-all and applies it to every collected id at once, rather than to
                // the visible rows only.
                allSelected = !allSelected;
                updateSelectAllButton(tvDownSelectAll, ivDownSelectAll);
                downloadAdapter.setSelectedIds(allDownloadIds, allSelected);
                break;
            //删除
            case R.id.tv_course_down_delete:
                showDeleteConfirmDialog();
                break;
            //编辑
            case R.id.tv_handout_down_delete:
                if (editMode) {
                    exitEditMode();
                } else {
                    // The same button toggles edit mode, and enterEditMode changes its label to
                    // the cancel text.
                    enterEditMode(groupDownSelectDelete, tvDownSelectAll, ivDownSelectAll, tvDownDelete, tvHandoutDownDelete);
                }
                break;
            //正在下载列表
            case R.id.view_handout_downloading:
                ActivityNavigator.openHandoutDownloadingManager(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(long serverId, String courseTitle, String courseUrl, String handoutType) {
        Bundle bundle = new Bundle();
        // These bundle keys must match what the web view screen reads.
        bundle.putString("handout_webview_title", courseTitle);
        bundle.putString("handout_webview_url", courseUrl);
        bundle.putString("handout_webview_type", handoutType);
        bundle.putLong("handout_server_id", serverId);
        ActivityNavigator.openHandoutReaderFromActivity(this, bundle);

        // The click is stored after navigation starts, keyed by server id.
        LocalDataDao.updateHandoutClick(mContext, 1, serverId);
    }

    @Override
    public void onSelectionChanged(int selectedCount, boolean allSelected) {
        // The adapter's allSelected flag is ignored; updateDeleteButton recomputes it from the
        // count.
        updateDeleteButton(selectedCount, tvDownDelete, tvDownSelectAll, ivDownSelectAll);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        String[] projection = {
                "_id",
                "server_id",
                "handout_name",
                "handout_type",
                "handout_id",
                "download_status",
                "local_path"
        };
        // The fixed values in the filter are part of the query; the user placeholder is bound to
        // the stored group id as a string, so only that group's rows load.
        String selection = "is_down=5 and download_status=4 and user=?";
        String[] selectionArgs = {String.valueOf(AppPreferences.getGroupId())};
        return new CursorLoader(this, HandoutContract.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        this.cursor = data;
        //更新删除进度
        if (deletedCount >= deleteTotal || downloadAdapter.getItemCount() == 0) {
            if (deleteProgressDialog != null && deleteProgressDialog.isShowing()) {
                deleteProgressDialog.dismiss();
                ToastUtils.showToast(getApplicationContext(), "删除成功");
            }
        }
        //文件列表加载完成不显示进度条
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();

        // The id list is refilled on every load from the server_id column of every row, so it
        // matches the current rows.
        if (allDownloadIds != null) {
            allDownloadIds.clear();
            if (data != null && data.moveToFirst()) {
                for (int i = 0; i < data.getCount(); i++) {
                    data.moveToPosition(i);
                    long serverId = data.getLong(data.getColumnIndex("server_id"));
                    allDownloadIds.add(serverId);
                }
            }
        }

        //显示新数据
        downloadAdapter.swapCursor(this.cursor);

        //显示下载进度
        List list = LocalDataDao.getHandoutProgress(this.mContext);
        // Index 0 is compared with index 1 throughout: their difference is shown as the number in
        // progress and decides the card's visibility. For example, 8 and 6 show 2.
        tvHandoutDownProgressNum.setText(String.format(this.mContext.getResources().getString(R.string.handout_downloading_num), String.valueOf((long) list.get(0) - (long) list.get(1))));
        //设置正在下载进度条的显示和隐藏
        if (((long)list.get(0) - (long)list.get(1)) != 0 && mCustomCardView.getVisibility()!= View.VISIBLE){
            mCustomCardView.setVisibility(View.VISIBLE);
        }
        //没有显示进度
        if ((long) list.get(0) == 0) {
            progressHandoutDownloading.setProgress(0);
        //隐藏进度条
        } else if ((long) list.get(0) == (long) list.get(1) && mCustomCardView.getVisibility()!= View.GONE) {
            mCustomCardView.setVisibility(View.GONE);
        } else {
            // The double division avoids integer truncation. For example, 6 of 8 gives 0.75*100 =
            // 75.
            progressHandoutDownloading.setProgress((int) (((double) (long) list.get(1) / ((long) list.get(0)) * 100)));
        }
        //设置空状态
        if (data != null && data.getCount() == 0 && (long) list.get(0) == 0) {
            mMultipleStatusView.showEmpty();
        } else {
            mMultipleStatusView.showContent();
        }
        //延迟更新空间占用进度
        if (++refreshCounter == 10) {
            refreshCounter = 0;
            updateStorageProgress(handoutDownProgress, progressText);
        }
    }

    @Override
    public void onLoaderReset(@androidx.annotation.NonNull Loader<Cursor> loader) {
        //cursorLoader自动释放
        downloadAdapter.swapCursor(null);
        //关闭删除弹窗
        if (deleteProgressDialog != null && deleteProgressDialog.isShowing()) {
            deleteProgressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode, back leaves edit mode and consumes the key instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && editMode) {
            exitEditMode();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void exitEditMode() {
        // Resets this screen's views before the base class clears the flags. deleteSelectedTasks
        // also calls this, so the views reset after every delete.
        groupDownSelectDelete.setVisibility(View.GONE);
        tvDownSelectAll.setTextColor(0xffa8a5a5);
        tvDownSelectAll.setText(getResources().getString(R.string.select_all));
        ivDownSelectAll.setImageResource(R.mipmap.course_down_un_select);
        tvDownDelete.setTextColor(0xffa8a5a5);
        tvDownDelete.setText(getResources().getString(R.string.handout_down_delete_commit));
        tvHandoutDownDelete.setText(getResources().getString(R.string.handout_down_edit_str));
        super.exitEditMode();
    }

    @Override
    public void onStatusChanged(int handoutState) {

    }
}
