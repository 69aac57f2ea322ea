/*
 * Page of the download manager for one class type of a subject: lists the lessons queued or
 * downloaded, plays a finished one from its local file and pauses or resumes an unfinished one.
 * While visible it takes the screen's edit bar (select, select all, delete) and reports the
 * selected count, download activity and the mobile-data state through the event bus.
 */
package com.gartalor.online.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.gartalor.online.R;
import com.gartalor.online.activity.ZYCourseDownDetailsManagerActivity;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ContinueDownloadEvent;
import com.gartalor.online.been.CourseDownSelectEvent;
import com.gartalor.online.been.TrafficToRemindEvent;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.provider.ChooseClassContract;
import com.gartalor.online.provider.ChooseClassData;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.service.ZYDownloadService;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.ListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZYDownDetailFragment extends CommonListFragment<ChooseClassData> implements ZYCourseDownDetailsManagerActivity.OnManagerActionListener {

    /**
     * Server ids of the ticked lessons, so a ticked row stays ticked when the list reloads.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    private boolean editMode;
    private ZYDownloadService.DownloadBinder downloadBinder;

    private ServiceConnection downloadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (ZYDownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadBinder = null;
        }
    };

    /**
     * The download service writes progress and state into the lesson table, so every change there
     * reloads the list.
     */
    private ContentObserver lessonObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            loadLessons();
        }
    };

    /**
     * The bundle carries "SubjectId", "ClassType", "SubjectName", "ClassTypeName" and "isExpire".
     */
    public static ZYDownDetailFragment newInstance(Bundle bundle) {
        ZYDownDetailFragment fragment = new ZYDownDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.down_detail_item;
    }

    @Override
    protected void bindItem(ViewHolder holder, ChooseClassData lesson) {
        holder.setText(R.id.tv_list_item_title, lesson.lessonName);
        holder.setText(R.id.tv_list_item_sub, stateText(lesson));
        CheckBox checkBox = holder.getView(R.id.cb_down_detail_item);
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(selectedIds.contains(lesson.serverId));
    }

    @Override
    public void initViews() {
        super.initViews();
        context.getApplicationContext().bindService(new Intent(context, ZYDownloadService.class),
                downloadConnection, Context.BIND_AUTO_CREATE);
        context.getContentResolver().registerContentObserver(ChooseClassContract.CONTENT_URI, true, lessonObserver);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onLazyLoad() {
        loadLessons();
        takeEditBar();
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        if (visible) {
            takeEditBar();
        } else {
            editMode = false;
            selectedIds.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Makes this page the receiver of the screen's edit bar, which starts again outside edit mode.
     */
    private void takeEditBar() {
        ZYCourseDownDetailsManagerActivity activity = (ZYCourseDownDetailsManagerActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.setManagerListener(this);
        activity.exitEditMode();
        editMode = false;
        selectedIds.clear();
        adapter.notifyDataSetChanged();
        postSelectCount();
    }

    private void loadLessons() {
        if (context == null || adapter == null) {
            return;
        }
        items.clear();
        Cursor cursor = LocalDataDao.queryLessonsBySubjectAndClass(context,
                getArguments().getInt("SubjectId"), getArguments().getInt("ClassType"));
        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {
                items.add(LocalDataDao.lessonFromCursor(cursor, i));
            }
            cursor.close();
        }
        refreshList();
        if (userVisible) {
            boolean unfinished = false;
            for (ChooseClassData lesson : items) {
                if (lesson.downloadStatus != 4) {
                    unfinished = true;
                }
            }
            // The screen refreshes its storage bar on every tenth downloading event.
            if (unfinished) {
                EventBus.getDefault().post(new CourseDownSelectEvent(true, 0));
            }
            // 0 shows the mobile-data banner: lessons wait while only mobile data is up and
            // downloading over it is not allowed.
            boolean held = unfinished && ListUtils.isMobileNetwork(context) && !AppPreferences.isWifiDown();
            EventBus.getDefault().post(new TrafficToRemindEvent(held ? 0 : 1));
        }
    }

    private String stateText(ChooseClassData lesson) {
        if (lesson.downloadStatus == 4) {
            return String.format("已下载 %.1fMB", lesson.totalSize / 1024f / 1024f);
        }
        long percent = lesson.totalSize > 0 ? lesson.downloadSize * 100 / lesson.totalSize : 0;
        return (lesson.downloadStatus == 1 ? "下载中 " : "已暂停 ") + percent + "%";
    }

    @Override
    protected void onItemClicked(ChooseClassData lesson) {
        if (editMode) {
            if (selectedIds.contains(lesson.serverId)) {
                selectedIds.remove(Integer.valueOf(lesson.serverId));
            } else {
                selectedIds.add(lesson.serverId);
            }
            adapter.notifyDataSetChanged();
            postSelectCount();
        } else if (lesson.downloadStatus == 4) {
            if (getArguments().getBoolean("isExpire")) {
                showToast(getResources().getString(R.string.string_expire_course));
            } else if (!TextUtils.isEmpty(lesson.localPath) && new File(lesson.localPath).exists()) {
                ActivityNavigator.playDownloadedVideo(context, lesson, lesson.tstopUrl, 1, -1, null, -1);
            } else {
                // The record says downloaded but the file is gone: the record is reset, and the
                // observer then drops the row.
                LocalDataDao.resetLessonDownload(context, lesson.serverId, lesson.localPath);
                showToast("文件已丢失，请重新下载");
            }
        } else if (downloadBinder != null) {
            if (lesson.downloadStatus == 1) {
                downloadBinder.pauseTask(lesson.serverId);
            } else {
                downloadBinder.startDownload(lesson.serverId);
            }
        }
    }

    /**
     * type 1 switches edit mode, 2 ticks all or none, 3 deletes the ticked lessons.
     */
    @Override
    public void onStateChanged(int type, boolean isEdit, boolean isAll) {
        if (!isAdded() || adapter == null) {
            return;
        }
        switch (type) {
            case 1:
                editMode = isEdit;
                selectedIds.clear();
                break;
            case 2:
                selectedIds.clear();
                if (isAll) {
                    for (ChooseClassData lesson : items) {
                        selectedIds.add(lesson.serverId);
                    }
                }
                break;
            case 3:
                deleteSelected();
                break;
            default:
                break;
        }
        adapter.notifyDataSetChanged();
        postSelectCount();
    }

    /**
     * Cancels each ticked lesson's task, deletes its file and resets its record, then leaves edit
     * mode.
     */
    private void deleteSelected() {
        if (selectedIds.isEmpty()) {
            showToast("请选择要删除的课程");
            return;
        }
        for (ChooseClassData lesson : new ArrayList<>(items)) {
            if (selectedIds.contains(lesson.serverId)) {
                if (downloadBinder != null) {
                    downloadBinder.deleteTask(lesson.serverId);
                }
                LocalDataDao.resetLessonDownload(context, lesson.serverId, lesson.localPath);
            }
        }
        selectedIds.clear();
        editMode = false;
        ((ZYCourseDownDetailsManagerActivity) getActivity()).exitEditMode();
        loadLessons();
    }

    private void postSelectCount() {
        EventBus.getDefault().post(new CourseDownSelectEvent(false, selectedIds.size()));
    }

    /**
     * Mobile data was accepted on the screen's banner; the visible page restarts the waiting
     * downloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueDownload(ContinueDownloadEvent event) {
        if (userVisible && downloadBinder != null) {
            downloadBinder.startAll();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        context.getContentResolver().unregisterContentObserver(lessonObserver);
        context.getApplicationContext().unbindService(downloadConnection);
        downloadBinder = null;
        super.onDestroyView();
    }
}
