/*
 * Shows the downloaded courses of one subject as one tab per class type, with a storage usage bar
 * and a bulk-delete edit mode. init registers on the event bus, loads the distinct classes off the
 * main thread and builds one ZYDownDetailFragment per class, passing each its subject, class type
 * and expiry flag. The activity holds the edit and select-all state. The bottom bar clicks change
 * that state and report each change to the single OnManagerActionListener a page registers. Pages
 * answer through CourseDownSelectEvent, which either updates the delete count or, while
 * downloading, refreshes the storage bar now and then; TrafficToRemindEvent toggles the
 * mobile-data banner.
 */
package com.gartalor.online.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartalor.online.R;
import com.gartalor.online.adapter.ZYTabVpAdapter;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ContinueDownloadEvent;
import com.gartalor.online.been.CourseDownSelectEvent;
import com.gartalor.online.been.TrafficToRemindEvent;
import com.gartalor.online.customview.MessageDialog;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.fragment.ZYDownDetailFragment;
import com.gartalor.online.provider.ChooseClassData;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.tabview.SlidingTabLayout;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.StringUtils;
import com.gartalor.online.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的下载详情
 */
public class ZYCourseDownDetailsManagerActivity extends BaseActivity {
    @BindView(R.id.iv_course_down_details_delete)
    ImageView ivCourseDownDetailsDelete;
    @BindView(R.id.tv_down_details_delete)
    TextView tvDownDetailsDelete;
    @BindView(R.id.course_down_details_tab)
    SlidingTabLayout courseDownDetailsTab;//条目
    @BindView(R.id.course_down_details_tab_viewpager)
    ViewPager courseDownDetailsTabViewpager;
    @BindView(R.id.course_down_details_manager_multipleStatusView)
    MultipleStatusView mMultipleStatusView;
    @BindView(R.id.course_down_details_progress_layout)
    ProgressBar courseDownDetailsProgressBar;
    @BindView(R.id.progress_text)
    TextView progressText;
    @BindView(R.id.llRemind)
    LinearLayout llRemind;
    @BindView(R.id.group_course_down_select_delete)
    Group downGroup;
    @BindView(R.id.download_selectAll_text)
    TextView tvDownSelectAll;
    @BindView(R.id.tv_course_down_delete)
    TextView tvDownDelete;
    @BindView(R.id.iv_course_down_select_all)
    ImageView ivDownSelectAll;
    /**
     * One fragment per tab, in the same order as the titles array built in init; the list is
     * filled only once the class query returns.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Created on the first low-space check and reused by later checks.
     */
    private MessageDialog storageDialog;
    /**
     * True while the select/delete bar is visible; both enterEditMode and exitEditMode clear
     * allSelected, so a new edit session never starts fully selected.
     */
    private boolean editMode = false;
    private boolean allSelected = false;
    /**
     * Counts downloading events so the storage figures are recomputed on every tenth event rather
     * than on each one.
     */
    private int refreshCounter = 0;
    /**
     * Only one listener is kept; a later setManagerListener call replaces the earlier one.
     */
    private OnManagerActionListener managerListener;

    /**
     * Callback through which pages receive the bar's actions; isEdit and isAll carry the state
     * after the change.
     */
    public interface OnManagerActionListener {
        //type 1:切换编辑状态 2:全选 3:删除，isEdit是否为编辑状态，isAll是否全选
        void onStateChanged(int type, boolean isEdit, boolean isAll);
    }

    public void setManagerListener(OnManagerActionListener managerListener) {
        this.managerListener = managerListener;
    }

    /**
     * Resets the bar to its idle look. It hides the select/delete group, shows the unselected
     * select-all label and icon with the plain delete label, and swaps the top toggle back to its
     * delete icon and text. It does not notify the listener; callers do that themselves.
     */
    public void exitEditMode() {
        editMode = false;
        allSelected = false;
        downGroup.setVisibility(View.GONE);
        tvDownSelectAll.setTextColor(0xffa8a5a5);
        tvDownSelectAll.setText(getResources().getString(R.string.select_all));
        ivDownSelectAll.setImageResource(R.mipmap.course_down_un_select);
        tvDownDelete.setTextColor(0xffa8a5a5);
        tvDownDelete.setText(getResources().getString(R.string.course_down_details_delete_commit));
        ivCourseDownDetailsDelete.setImageResource(R.mipmap.course_down_state_delete);
        tvDownDetailsDelete.setText(getResources().getString(R.string.course_down_details_delete));
    }

    /**
     * Applies the same select-all and delete resets as exitEditMode, but shows the group and
     * switches the top toggle to its cancel icon and text, so the delete label starts with no
     * count.
     */
    public void enterEditMode() {
        editMode = true;
        allSelected = false;
        downGroup.setVisibility(View.VISIBLE);
        tvDownSelectAll.setTextColor(0xffa8a5a5);
        tvDownSelectAll.setText(getResources().getString(R.string.select_all));
        ivDownSelectAll.setImageResource(R.mipmap.course_down_un_select);
        tvDownDelete.setTextColor(0xffa8a5a5);
        tvDownDelete.setText(getResources().getString(R.string.course_down_details_delete_commit));
        ivCourseDownDetailsDelete.setImageResource(R.mipmap.course_down_state_delete_cancel);
        tvDownDetailsDelete.setText(getResources().getString(R.string.course_down_details_delete_cancel));

    }

    @Override
    public int getLayoutId() {
        return R.layout.course_down_details_manager_acty_layout;
    }


    @Override
    @SuppressLint("CheckResult")
    public void init() {
        // Registered here and unregistered in onDestroy; the two subscriber methods below receive
        // events only between those calls.
        EventBus.getDefault().register(this);
        // Defaults to 0 when the extra is missing.
        int subjectId = getIntent().getIntExtra("SubjectId", 0);
        final String subjectName = getIntent().getStringExtra("SubjectName");
        // Runs the local database query on an io thread and delivers the class list once on the
        // main thread.
        Observable.create(new ObservableOnSubscribe<List<ChooseClassData>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ChooseClassData>> e) throws Exception {
                e.onNext(LocalDataDao.getDistinctClassesBySubject(mContext, subjectId));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChooseClassData>>() {
                    @Override
                    public void accept(List<ChooseClassData> chooseClassData) throws Exception {
                        // The result can arrive after the activity has begun finishing or after
                        // its views were unbound (unbind sets bound fields to null), so both cases
                        // skip building the tabs.
                        if (!isFinishing() && mMultipleStatusView != null) {
                            String[] mTitleDatas = new String[chooseClassData.size()];
                            for (int i = 0; i < chooseClassData.size(); i++) {
                                ChooseClassData classData = chooseClassData.get(i);
                                mTitleDatas[i] = classData.classTypeName;
                                Bundle bundle = new Bundle();
                                // The expiry check is given the class id, not the subject id.
                                boolean isExpire = isSubjectExpired(classData.classId);
                                bundle.putInt("SubjectId", subjectId);
                                bundle.putInt("ClassType", classData.classType);
                                bundle.putString("SubjectName", subjectName);
                                bundle.putString("ClassTypeName", classData.classTypeName);
                                bundle.putBoolean("isExpire", isExpire);
                                ZYDownDetailFragment homeFragment = ZYDownDetailFragment.newInstance(bundle);
                                fragments.add(homeFragment);
                            }
                            // An empty class list shows the empty state instead of setting an
                            // adapter.
                            if (fragments.size() > 0) {
                                mMultipleStatusView.showContent();
                                ZYTabVpAdapter adapter = new ZYTabVpAdapter(getSupportFragmentManager(), fragments, mTitleDatas);
                                courseDownDetailsTabViewpager.setAdapter(adapter);
                                // Tab titles come from classTypeName, and page 0 is selected
                                // first.
                                courseDownDetailsTab.setViewPager(courseDownDetailsTabViewpager, mTitleDatas, 0);
                            } else {
                                mMultipleStatusView.showEmpty();
                            }
                        }
                    }
                });
        // Called at once, without waiting for the query, so the storage bar is filled even if the
        // class list is slow or empty.
        refreshProgress();
    }

    /**
     * Returns true when subId appears as a whole entry in the comma-separated id list stored in
     * preferences. Example: a stored "12,34" with subId 34 compares "12", then "34", and returns
     * true; subId 3 returns false, because entries are compared as whole strings and not by
     * prefix.
     */
    private boolean isSubjectExpired(int subId) {
        List<String> strings = StringUtils.splitToList(AppPreferences.getExpireCourseClassId(), ",");
        if (strings.size() <= 0) {
            return false;
        }
        for (int i = 0; i < strings.size(); i++) {
            String tempID = strings.get(i);
            boolean isValide = TextUtils.equals(tempID, String.valueOf(subId));
            if (isValide) {
                return true;
            }
        }
        return false;
    }

    /**
     * 刷新容量
     */
    private void refreshProgress() {
        if (isFinishing()) {
            return;
        }
        long sizeAll;
        long freeSpace;
        String usedSpaceText;
        // A preferences flag picks between internal and external storage; each side reads its
        // total, free size and summary text from its own source.
        if (!AppPreferences.isExternalStorage()) {
            sizeAll = ListUtils.getInternalTotalSize();
            freeSpace = ListUtils.getInternalFreeSize();
            usedSpaceText = AppPreferences.getStorageSummary();
        } else {
            sizeAll = ListUtils.getExternalTotalSize();
            freeSpace = ListUtils.getExternalFreeSize();
            usedSpaceText = AppPreferences.getStorageUsageSummary();
        }
        int percentage = 0;
        if (sizeAll > 0) {
            // The used share as a whole percent, multiplied before dividing so integer division
            // keeps precision. Example: a total of 200 and free space of 50 give (150 * 100) / 200
            // = 75. A total of 0 leaves the percentage at 0 and avoids dividing by zero.
            percentage = (int) ((sizeAll - freeSpace) * 100 / sizeAll);
        }
        courseDownDetailsProgressBar.setProgress(percentage);
        progressText.setText(usedSpaceText);
        // The low-space branch runs when the free size is at most 5 in whatever unit ListUtils
        // returns.
        if (freeSpace <= 5) {
            if (isFinishing()) {
                return;
            }
            // Builds the dialog only once; later low-space checks reuse the same instance.
            if (storageDialog == null) {
                storageDialog = new MessageDialog(this).create();
                storageDialog.setTitle("内存不足")
                        .setMessage("内存不足，请清理内存")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).setCancelable(true);
                storageDialog.show(true);
            } else if (!storageDialog.isShowing()) {
                storageDialog.setCancelable(true);
                storageDialog.show(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        if ( fragments != null ) {
            fragments = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Single handler for the five bound views, chosen by view id.
     */
    @OnClick({R.id.down_detalis_back, R.id.llRemind, R.id.view_course_down_select, R.id.tv_course_down_delete, R.id.view_course_down_details_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.down_detalis_back:
                finish();
                break;
            case R.id.llRemind:
                llRemind.setVisibility(View.GONE);
                ToastUtils.show(getApplicationContext(), "正在使用流量下载");
                // Sets the application-wide flag that setRemind checks, so later traffic events no
                // longer show the banner.
                ZYApplication.getInstance().setFinishOnExit(true);
                // Tells subscribers to resume downloads now that mobile data use has been
                // accepted.
                EventBus.getDefault().post(new ContinueDownloadEvent());
                break;
            case R.id.tv_course_down_delete:
                if (managerListener != null) {
                    // Type 3 only forwards the current flags; the listener does the deleting, and
                    // the count label changes later through CourseDownSelectEvent.
                    managerListener.onStateChanged(3, editMode, allSelected);
                }
                break;
            case R.id.view_course_down_details_delete:
                // Edit mode is flipped before notifying, so the listener receives the new state
                // with type 1.
                if (editMode) {
                    exitEditMode();
                } else {
                    enterEditMode();
                }
                if (managerListener != null) {
                    managerListener.onStateChanged(1, editMode, allSelected);
                }
                break;
            // The label and icon are set from the old value and the flag is flipped afterwards, so
            // the listener receives the new selection state with type 2.
            case R.id.view_course_down_select:
                //全选
                if (allSelected) {
                    tvDownSelectAll.setText(getResources().getString(R.string.select_all));
                    tvDownSelectAll.setTextColor(0xffa8a5a5);
                    ivDownSelectAll.setImageResource(R.mipmap.course_down_un_select);
                } else {
                    tvDownSelectAll.setText(getResources().getString(R.string.cancel_select_all));
                    tvDownSelectAll.setTextColor(0xfff85959);
                    ivDownSelectAll.setImageResource(R.mipmap.course_down_select);
                }
                allSelected = !allSelected;
                if (managerListener != null) {
                    managerListener.onStateChanged(2, editMode, allSelected);
                }
                break;
             default:
                 break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode, Back leaves edit mode instead of closing the screen, reports type 1 and
        // consumes the key; otherwise default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && editMode) {
            exitEditMode();
            if (managerListener != null) {
                managerListener.onStateChanged(1, editMode, allSelected);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 更新下载的选中数量
     *
     * @param selectCount 选中数量
     */
    private void updateDeleteCount(final int selectCount) {
        // Example: a count of 3 shows the delete label followed by "(3)" in the highlight colour;
        // a count of 0 or less restores the plain label and the idle colour.
        if (selectCount > 0) {
            tvDownDelete.setTextColor(0xfff85959);
            tvDownDelete.setText(getResources().getString(R.string.course_down_details_delete_commit) + "(" + selectCount + ")");
        } else {
            tvDownDelete.setTextColor(0xffa8a5a5);
            tvDownDelete.setText(getResources().getString(R.string.course_down_details_delete_commit));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDownSelect(CourseDownSelectEvent event) {
        // Downloading events only drive the storage bar; all other events carry the page's
        // selection count.
        if (event.isDownloading()) {
            // The counter is incremented before the check, so events 1 to 9 only count, and the
            // tenth resets it to 0 and refreshes: one refresh per ten events.
            if (++refreshCounter == 10) {
                refreshCounter = 0;
                refreshProgress();
            }
        } else {
            updateDeleteCount(event.getSelectCount());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRemind(TrafficToRemindEvent event) {
        // Once the user has accepted mobile data through llRemind, banner events are ignored.
        if ( !ZYApplication.getInstance().isFinishOnExit() ) {
            // Type 0 shows the banner; any other type hides it.
            if (event.getType() == 0) {
                llRemind.setVisibility(View.VISIBLE);
            } else {
                llRemind.setVisibility(View.GONE);
            }
        }
    }

}
