/*
 * Binds rows of a cursor over handout downloads to a list showing title, progress and download
 * state, with a batch-edit mode for selecting rows. convert reads each row's columns by name. It
 * chooses the state text, icon and progress drawable from download_status plus network and Wi-Fi
 * settings, and reports status and selection counts to a HandoutDownItemListener. selectedIds
 * holds the server ids of ticked rows: setEditMode and setSelectedIds clear it and redraw, and the
 * checkbox listener adds and removes ids. Tapping a row toggles its checkbox in edit mode,
 * otherwise it opens the handout through the listener.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.activity.ZYApplication;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.customview.recycursor.CursorAdapter;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.NetSpeedUtils;

import java.util.ArrayList;

/**
 * 讲义下载列表的适配器
 */

public class HandoutDownManagerAdapter extends CursorAdapter<HandoutDownManagerAdapter.HandoutViewHolder> {
    // 用于存储选中的需要批量删除的Id
    private ArrayList<Long> selectedIds = new ArrayList<>();
    // 批量删除 是否在批量模式
    private boolean editMode;
    private boolean selectAllFlag = false;
    /**
     * Optional; every callback site checks it for null, so rows bind without a listener.
     */
    private HandoutDownItemListener itemListener;

    public HandoutDownManagerAdapter(Context context, Cursor cursor, int flag) {
        super(context, cursor, flag);
    }

    /**
     * Returns the live list itself, so callers see later changes and any edits they make affect
     * the adapter.
     */
    public ArrayList<Long> getSelectedIds() {
        return selectedIds;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Nothing runs on a cursor swap, so ids of rows no longer in the cursor can stay in
     * selectedIds.
     */
    @Override
    protected void onCursorChanged() {

    }

    @Override
    public void convert(final HandoutViewHolder holder, Cursor cursor) {

        // The cursor must supply handout_name, server_id, download_status, local_path and
        // handout_type, plus download_size and total_size for rows not yet downloaded.
        final String title = cursor.getString(cursor.getColumnIndex("handout_name"));
        holder.titleView.setText(title);
        final long serverId = cursor.getLong(cursor.getColumnIndex("server_id"));
        int state = cursor.getInt(cursor.getColumnIndex("download_status"));
        final String localPath = cursor.getString(cursor.getColumnIndex("local_path"));

        String handoutType = cursor.getString(cursor.getColumnIndex("handout_type"));

        // Downloaded rows hide the whole state group and show the download icon; the else branch
        // does the reverse.
        if (state == 4) { // 已下载
            holder.stateGroup.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(View.VISIBLE);
        } else { // 下载中 或者未下载
            long v = cursor.getLong(cursor.getColumnIndex("download_size"));
            long v2 = cursor.getLong(cursor.getColumnIndex("total_size"));
            holder.downloadIcon.setVisibility(View.INVISIBLE);
            int m;
            // Guards against division by zero when the total is unknown; for example, 512 of 2048
            // bytes gives 512 * 100 / 2048 = 25.
            if (v2 == 0) {
                m = 0;
            } else {
                // 现在进度
                m = (int) (v * 100 / v2);
            }
            holder.stateGroup.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(m);
            // The speed text and state colour are reset first, so a reused row drops its old
            // values; only the downloading branch overrides them.
            holder.netSpeedText.setText("0Kb/s");
            holder.stateText.setTextColor(0xffa8a5a5);
            holder.storageText.setText(String.format(mContext.getResources().getString(
                    R.string.course_down_details_progress), ListUtils.formatFileSize(v), ListUtils.formatFileSize(v2)));

            // Network checks come before download_status, so an offline row shows the offline text
            // whatever state it holds.
            if (!ListUtils.isNetworkAvailable(mContext)) {
                // 没有网络
                holder.stateText.setText(mContext.getResources().getString(R.string.down_details_offline));
                holder.stateIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.course_down_state_net_fail));
                holder.progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.course_down_progress_gray_bg));
            } else if (!ListUtils.isWifiConnected(mContext) && AppPreferences.getDownloadWifi()
                    && !ZYApplication.getInstance().isFinishOnExit()) {// 非wifi下载完全不能进行
                // 非wifi 等待
                holder.stateText.setText(mContext.getResources().getString(R.string.down_details_wait));
                // This wait branch applies when Wi-Fi is not connected, the Wi-Fi-only setting is
                // on and the application's isFinishOnExit is false.
                holder.stateIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.course_down_state_waiting));
                holder.progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.course_down_progress_gray_bg));
                // Status 0 is sent for every row bound in this case, so one redraw can deliver it
                // many times.
                if (itemListener != null) {
                    itemListener.onStatusChanged(0);
                }
            } else {
                // With connectivity allowed, download_status picks the text: 1 means downloading,
                // 3 means waiting, and any other value below 4 means paused.
                if (state == 1) {
                    // 正在下载
                    holder.stateText.setText(mContext.getResources().getString(R.string.down_details_ing));
                    holder.stateIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.course_down_state_downloading));
                    holder.netSpeedText.setText(NetSpeedUtils.getNetSpeed());
                    holder.stateText.setTextColor(0xfff85959);
                    holder.progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.course_down_progress_bg));
                    // A downloading row reports the current selection count with isLoading true,
                    // which separates this from a user tick.
                    if (itemListener != null) {
                        int index;
                        if (selectedIds == null) {
                            index = 0;
                        } else {
                            index = selectedIds.size();
                        }
                        itemListener.onSelectionChanged(index, true);
                    }
                } else if (state == 3) {
                    // 等待
                    holder.stateText.setText(mContext.getResources().getString(R.string.down_details_wait));
                    holder.stateIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.course_down_state_waiting));
                    holder.progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.course_down_progress_gray_bg));
                } else {
                    // 暂停
                    holder.stateText.setText(mContext.getResources().getString(R.string.down_details_pause));
                    holder.stateIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.course_down_state_pause));
                    holder.progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.course_down_progress_gray_bg));
                }
            }
        }

        // This runs for every row, including downloaded ones, and can fire on the same row after
        // the status-0 branch, since it checks isWifiAvailable rather than isWifiConnected.
        if (!ListUtils.isWifiAvailable(mContext) || !AppPreferences.getDownloadWifi()) {
            if (itemListener != null) {
                itemListener.onStatusChanged(1);
            }
        }

        // 进入编辑模式
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // 重置选择状态
        holder.checkBox.setTag(serverId);
        // The selection is reapplied on each bind because holders are reused across rows.
        if (selectedIds.contains(serverId)) {
            holder.checkBox.setSelected(true);
        } else {
            holder.checkBox.setSelected(false);
        }

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.checkBox.isSelected()) {
                    holder.checkBox.setSelected(false);
                    // getTag returns Object, so this calls remove(Object) and deletes by value,
                    // not by index.
                    selectedIds.remove(holder.checkBox.getTag());
                } else {
                    holder.checkBox.setSelected(true);

                    // Prevents duplicate ids; on this early return the listener is not notified.
                    if(selectedIds.contains(holder.checkBox.getTag())){
                        return;
                    }

                    selectedIds.add((Long) holder.checkBox.getTag());
                }
                if (itemListener != null) {
                    int index = selectedIds == null ? 0 : selectedIds.size();
                    // User ticks report the new count with isLoading false.
                    itemListener.onSelectionChanged(index, false);
                }
            }
        });

        holder.itemBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    // In edit mode a row tap goes through the checkbox, so the same toggle and
                    // callback run.
                    holder.checkBox.performClick();
                } else {
                    if (itemListener != null) {
                        itemListener.onItemClick(serverId, title, localPath, handoutType);
                    }
                }
            }
        });
    }

    // 设置选中的id 集合
    public void setSelectedIds(ArrayList<Long> ids, boolean selectAll) {
        // Clearing first means selectAll false deselects everything; with selectAll true and ids
        // [7, 9], the list becomes [7, 9] and a count of 2 is reported.
        selectedIds.clear();
        if (selectAll) {
            selectedIds.addAll(ids);
        }
        if (itemListener != null) {
            int index = selectedIds == null ? 0 : selectedIds.size();
            itemListener.onSelectionChanged(index, false);
        }
        notifyDataSetChanged();
    }

    // 批量编辑 是否处于编辑状态
    public void setEditMode(boolean editMode) {
        // Switching mode always empties the selection without telling the listener, and the rebind
        // shows or hides the checkboxes.
        this.editMode = editMode;
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void setOnHandoutDownItemClickListener(HandoutDownItemListener itemClickListener) {
        this.itemListener = itemClickListener;
    }

    @NonNull
    @Override
    public HandoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        HandoutViewHolder holder = new HandoutViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.handout_down_manager_item, parent, false));
        holder.itemView.setTag(holder);
        return holder;
    }

    /**
     * Looks up the row's views once; handout_down_manager_item must define every one of these ids.
     */
    public static class HandoutViewHolder extends RecyclerView.ViewHolder {

        private ImageView checkBox;
        private View itemBackground;
        private TextView titleView;
        Group stateGroup;
        ImageView downloadIcon;
        TextView netSpeedText;
        TextView stateText;
        TextView storageText;
        ImageView stateIcon;
        ProgressBar progressBar;

        public HandoutViewHolder(@NonNull View itemView) {
            super(itemView);
            downloadIcon = itemView.findViewById(R.id.tv_handout_down);
            checkBox = itemView.findViewById(R.id.ck_handout_down_item);
            itemBackground = itemView.findViewById(R.id.view_handout_down_item_bg);
            titleView = itemView.findViewById(R.id.tv_handout_down_title);
            stateGroup = itemView.findViewById(R.id.group_handout_down_state);
            storageText = itemView.findViewById(R.id.tv_handout_down_details_download_storage);
            netSpeedText = itemView.findViewById(R.id.tv_handout_down_details_download_net);
            stateText = itemView.findViewById(R.id.tv_handout_down_details_state);
            stateIcon = itemView.findViewById(R.id.iv_handout_down_details_state);
            progressBar = itemView.findViewById(R.id.progress_handout_down_details_download);
        }
    }

    /**
     * onStatusChanged gets 0 in the Wi-Fi wait case and 1 when Wi-Fi is unavailable or the
     * Wi-Fi-only setting is off. onItemClick fires only outside edit mode. onSelectionChanged gets
     * the selected count, with isLoading true only from a downloading row's bind.
     */
    public interface HandoutDownItemListener {
        void onStatusChanged(int status);

        void onItemClick(long serverId, String title, String localPath, String handoutType);

        void onSelectionChanged(int size, boolean isLoading);
    }
}
