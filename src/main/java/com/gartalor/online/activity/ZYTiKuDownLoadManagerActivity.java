/*
 * Paper downloads ("题库缓存"): the user's papers added to the download list, with their state. A
 * downloaded paper opens offline; one still loading is paused or resumed through the bound
 * ZYTiKuDownloadService; a long press removes the paper and its file. The list is read again on
 * every download broadcast while the screen is in front.
 */
package com.gartalor.online.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.customview.MessageDialog;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.customview.recyclerview.adapter.OnItemClickListener;
import com.gartalor.online.provider.ChooseTikuTypeContract;
import com.gartalor.online.provider.ChooseTikuTypeRecord;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.service.ZYTiKuDownloadService;
import com.gartalor.online.utils.ActivityNavigator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * State changes come from two sources: taps go through the bound service, and the broadcasts that
 * follow trigger reloads from the content provider.
 */
public class ZYTiKuDownLoadManagerActivity extends BaseActivity {

    /**
     * Shown only while the list is empty.
     */
    private TextView tvEmpty;
    /**
     * The same list object is handed to the adapter, so loadPapers refills it in place; assigning
     * a new list would leave the adapter showing the old one.
     */
    private List<ChooseTikuTypeRecord> papers = new ArrayList<>();
    private CommonAdapter<ChooseTikuTypeRecord> paperAdapter;
    /**
     * Null before the service connects and after it disconnects. In that window, taps on
     * unfinished papers do nothing, and delete only resets the stored record.
     */
    private ZYTiKuDownloadService.DownloadBinder downloadBinder;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only when the service hands back its own DownloadBinder, which
            // happens when it runs in this process.
            downloadBinder = (ZYTiKuDownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadBinder = null;
        }
    };

    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Either action reloads the whole list; the intent's extras are not read.
            loadPapers();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.common_list_activity;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_common_title)).setText("题库缓存");
        bindBackButton();
        tvEmpty = findViewById(R.id.tv_common_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_common_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Binds against papers, which loadPapers refills before each notify.
        paperAdapter = new CommonAdapter<ChooseTikuTypeRecord>(this, papers, R.layout.common_text_list_item) {
            @Override
            protected void convert(ViewHolder holder, final ChooseTikuTypeRecord item, int position) {
                holder.setText(R.id.tv_list_item_title, item.paperName);
                // Builds the line as subject, type and state, for example "数学  真题  下载中 25%".
                holder.setText(R.id.tv_list_item_sub, item.subjectName + "  " + item.paperTypeName + "  " + stateText(item));
                // Set again on every bind because holders are reused, so each row's listener
                // captures the item it currently shows.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        confirmDelete(item);
                        // Returning true consumes the long press.
                        return true;
                    }
                });
            }
        };
        paperAdapter.setOnItemClickListener(new OnItemClickListener<ChooseTikuTypeRecord>() {
            @Override
            public void onItemClick(ChooseTikuTypeRecord item, int position) {
                onPaperClick(item);
            }
        });
        recyclerView.setAdapter(paperAdapter);
        // Bound through the application context, and unbound through the same context in
        // onDestroy; unbinding through a different context would throw. BIND_AUTO_CREATE starts
        // the service if it is not already running.
        getApplicationContext().bindService(new Intent(this, ZYTiKuDownloadService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.gartalor.online.service.downloadstatus");
        filter.addAction("com.gartalor.online.service.tikudownloaded");
        // Registered only while the screen is resumed, so broadcasts sent in the background are
        // missed; the loadPapers call below catches up on resume.
        registerReceiver(statusReceiver, filter);
        loadPapers();
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(statusReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Runs once per activity and matches the single bindService call in init.
        getApplicationContext().unbindService(serviceConnection);
        super.onDestroy();
    }

    /**
     * Papers of the current user with isdown 5, which the service sets when a paper is queued.
     */
    private void loadPapers() {
        // Cleared first, so a null cursor leaves an empty list and the empty view is shown.
        papers.clear();
        // The group id is passed as a selection argument in place of the "?".
        Cursor cursor = getContentResolver().query(ChooseTikuTypeContract.CONTENT_URI, null,
                "isdown=5 and user=?", new String[]{AppPreferences.getGroupId()}, null);
        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {
                ChooseTikuTypeRecord record = LocalDataDao.paperFromCursor(cursor, i);
                // exam_id and subject_name are read at the cursor's current position, so they
                // match row i only if paperFromCursor leaves the cursor on that row.
                record.examId = cursor.getInt(cursor.getColumnIndex("exam_id"));
                record.subjectName = cursor.getString(cursor.getColumnIndex("subject_name"));
                papers.add(record);
            }
            cursor.close();
        }
        // Runs even when the query failed, so stale rows never stay on screen.
        paperAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(papers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * States as the service stores them: 1 loading, 2 paused, 3 waiting, 4 done.
     */
    private String stateText(ChooseTikuTypeRecord item) {
        switch (item.downloadStatus) {
            case 4:
                return "已下载";
            case 1:
                // The totalSize check avoids dividing by zero. For example, 30 of 120 gives "下载中
                // 25%".
                return item.totalSize > 0 ? "下载中 " + (item.downloadSize * 100 / item.totalSize) + "%" : "下载中";
            case 2:
                return "已暂停";
            // Covers 3 and any value not listed, such as 0.
            default:
                return "等待下载";
        }
    }

    private void onPaperClick(ChooseTikuTypeRecord item) {
        if (item.downloadStatus == 4) {
            // A paper whose file is gone is taken off the list, as the paper list does before
            // opening it online.
            if (new File(item.localPath + "/paper.txt").exists()) {
                // Opens the paper offline with the exam and subject ids that the row carries.
                ActivityNavigator.openLocalPaper(this, item, item.examId, item.subjectId, 3);
            } else {
                // Clears the stored download, then reloads so the list reflects the reset.
                LocalDataDao.resetPaperDownload(this, item.serverId, item.localPath);
                showToast("试卷文件已丢失，请重新下载");
                loadPapers();
            }
        } else if (downloadBinder != null) {
            // A paused paper resumes; a paper that is loading or waiting is paused.
            if (item.downloadStatus == 2) {
                downloadBinder.resumeDownload(item.serverId);
            } else {
                downloadBinder.pauseDownload(item.serverId);
            }
            // Reloads right away; later progress arrives through the broadcasts.
            loadPapers();
        }
    }

    private void confirmDelete(final ChooseTikuTypeRecord item) {
        new MessageDialog(this).builder()
                .setTitle("温馨提示")
                .setMessage("确定删除该试卷的缓存吗？")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The running download is cancelled only when the service is connected,
                        // but the record and its file are reset either way.
                        if (downloadBinder != null) {
                            downloadBinder.cancelDownload(item.serverId);
                        }
                        LocalDataDao.resetPaperDownload(ZYTiKuDownLoadManagerActivity.this, item.serverId, item.localPath);
                        loadPapers();
                    }
                }).show(true);
    }
}
