/*
 * Shows one class's lessons or handouts in a paged, pull-to-refresh list and lets the user play
 * lessons, open handouts and pick items to download. Each refresh or load-more calls the
 * presenter, which calls back into showCourse or showHandouts; those append to the shared list and
 * rebuild the ids that can be offered for download. Each shown item is also written to the local
 * database on a one-thread executor. The adapters post play and open requests to messageHandler.
 * Menu actions come from the host activity through onAction, and download picks go back to it
 * through the ResultCallback it must implement.
 */
package com.gartalor.online.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bokecc.livemodule.cclive.ZYCCLiveLoginActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.gartalor.online.R;
import com.gartalor.online.activity.ZYApplication;
import com.gartalor.online.activity.ZYCourseListActivity;
import com.gartalor.online.activity.ZYGeesenRePlayActivity;
import com.gartalor.online.adapter.ZYCourseDataListAdapter;
import com.gartalor.online.adapter.ZYHandoutDataListAdapter;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.HandoutDataBeen;
import com.gartalor.online.been.ZYCourse;
import com.gartalor.online.been.ZYMyCourse;
import com.gartalor.online.contract.CourseContract;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.customview.RecyclerViewLinearLayoutManager;
import com.gartalor.online.customview.LoadingDialog;
import com.gartalor.online.customview.nicedialog.BaseNiceDialog;
import com.gartalor.online.customview.nicedialog.MyDialog;
import com.gartalor.online.customview.nicedialog.NiceDialog;
import com.gartalor.online.customview.nicedialog.ViewConvertListener;
import com.gartalor.online.customview.nicedialog.DialogLifecycleListener;
import com.gartalor.online.customview.nicedialog.NiceViewHolder;
import com.gartalor.online.presenter.CourseListPresenter;
import com.gartalor.online.provider.ChooseClassData;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.provider.HandoutRecord;
import com.gartalor.online.throttle.ResultCallback;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.ExecutorUtils;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.ToastUtils;
import com.gartalor.online.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Acts as the presenter's view, the activity's menu-action listener and both adapters'
 * download-selection listener, so all four sides meet in this one object.
 */
public class ZYCourseFragment extends BaseFragment implements
        CourseContract.View2, ZYCourseListActivity.SelectionActionListener,
        ZYCourseDataListAdapter.OnCourseDownSelectListener,
        ZYHandoutDataListAdapter.OnHandoutDownSelectListener {

    /**
     * Message codes for messageHandler; the adapters get the handler in initViews and post these
     * codes with a Bundle holding the row position.
     */
    public static final int MSG_RESERVED_101 = 101;
    public static final int MSG_TOAST = 102;
    public static final int MSG_PLAY_LESSON = 103;
    public static final int MSG_OPEN_HANDOUT = 104;
    @BindView(R.id.cb_course_list_learnt_hide)
    CheckBox cbCourseListLearntHide;
    @BindView(R.id.tv_course_list_hide_rank)
    TextView tvCourseListHideRank;
    @BindView(R.id.v_course_list_hide_tip)
    View vCourseListHideTip;
    @BindView(R.id.group_course_list_hide_rank)
    Group groupCourseListHideRank;
    @BindView(R.id.rl_course_category_list)
    RecyclerView rlCourseCategoryList;
    @BindView(R.id.course_list_multipleStatusView)
    MultipleStatusView mMultipleStatusView;
    @BindView(R.id.srl_course_list)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Read from the "ClassShowType" argument with a default of 1; the value 2 makes the rank
     * dialog use the replay rank preference, as liveHuiFang does.
     */
    public int classShowType;
    int sortOrder;
    private LoadingDialog loadingDialog2;
    /**
     * A single worker thread, so the local-database saves queued by showCourseList and
     * showHandoutList run one at a time and in list order; onDestroy shuts it down.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    private Activity activity;
    /**
     * Both lists are handed to their adapters in initViews and only changed in place, so the
     * adapters always see the current contents.
     */
    private List<ZYCourse.ResultDataBean.LessonListBean> lessonList;
    private List<HandoutDataBeen> handoutList;
    private boolean liveHuiFang;
    private int subjectId;
    private int classId;
    private int classType;
    private boolean isExpired;
    /**
     * -1 marks a fresh load: reloadCourses sets it and showCourse then clears lessonList before
     * adding the first page.
     */
    private int totalPages;
    private int pageIndex;
    private int pageSize;
    private ZYCourseDataListAdapter lessonAdapter;
    private ZYHandoutDataListAdapter handoutAdapter;
    private CourseListPresenter courseService;
    /**
     * The next four lists are rebuilt on each list display and hold only items whose local status
     * is not 5; closeDownFlags and allowFlags run index for index with selectedLessonIds.
     */
    private ArrayList<Long> selectedHandoutIds;
    private ArrayList<Integer> selectedLessonIds;
    private ArrayList<Integer> closeDownFlags;
    private ArrayList<Integer> allowFlags;
    /**
     * Chooses which list, adapter and presenter call are used; set from preferences in initViews
     * and changed by menu action 4.
     */
    private boolean isHandoutMode;
    /**
     * Kept so that repeated MSG_TOAST messages replace the text of one toast.
     */
    private Toast toast;
    /**
     * Set in onPause so that onResume refreshes play positions only after a real pause, not on the
     * first resume.
     */
    private boolean paused;
    private boolean reserved;
    /**
     * The host activity cast in onAttach; stays null only if onAttach has not run, which the
     * download paths check for.
     */
    private ResultCallback callback;
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A message that comes after the fragment lost its context is dropped.
                case MSG_TOAST:
                    if (context == null)
                        return;
                    String message = (String) msg.obj;
                    if (toast != null) {
                        toast.setText(message);
                    } else {
                        toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
                    }
                    toast.show();
                    break;
                // The position comes from the message Bundle; an empty lessonList or an
                // out-of-range position makes the message do nothing.
                case MSG_PLAY_LESSON:
                    Bundle data = msg.getData();
                    if (data == null)
                        return;
                    if (lessonList.size() > 0) {
                        int position = data.getInt("position");
                        if (lessonList.size() <= position)
                            return;
                        ZYCourse.ResultDataBean.LessonListBean item = lessonList.get(position);
                        // A local record with download status 4 plays the downloaded file only if
                        // that file still exists on disk; otherwise the record is reset and the
                        // lesson is streamed.
                        ChooseClassData course = LocalDataDao.getLessonById(context, item.getLessonId());
                        // 视频已下载状态下，判断是否真的下载完成
                        if (course != null && !TextUtils.isEmpty(course.localPath) && course.downloadStatus == 4) {
                            File tsTopFile = new File(course.localPath);
                            if (tsTopFile.exists()) {
                                ActivityNavigator.playDownloadedVideo(context, course, item.getTsTopUrl(),
                                        1, -1, null, -1);
                            } else {
                                // 如果状态为下载完毕，但是在磁盘上不存在该文件，将其状态重置
                                LocalDataDao.resetLessonDownload(context, course.serverId, course.localPath);
                                playLesson(item, position);
                            }
                        } else {
                            playLesson(item, position);
                        }
                    }
                    break;
                // Reads position, id and web-view URL from the Bundle; the position indexes
                // handoutList directly, with no range check.
                case MSG_OPEN_HANDOUT:
                    Bundle bundle = msg.getData();
                    int position = bundle.getInt("position");
                    long handoutId = bundle.getLong("lm_appointment_id");
                    String webViewUrl = bundle.getString("handout_webview_url");
                    HandoutDataBeen handout = handoutList.get(position);
                    openHandout(handout.getDownloadUrl(), webViewUrl, handout.getHandoutName(),
                            handout.getTypeName(), handoutId);
                    break;
            }
        }
    };

    /**
     * A rank status of 1 shows the rank group and hides the tip view; any other value hides the
     * rank group with INVISIBLE, which keeps its layout space, and shows the tip.
     */
    private void updateHideRankVisibility() {
        if (cbCourseListLearntHide == null)
            return;
        cbCourseListLearntHide.setVisibility(View.VISIBLE);
        int status = AppPreferences.getCourseRankStatus();
        if (status == 1) {
            groupCourseListHideRank.setVisibility(View.VISIBLE);
            vCourseListHideTip.setVisibility(View.GONE);
        } else {
            groupCourseListHideRank.setVisibility(View.INVISIBLE);
            vCourseListHideTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Arguments such as ClassId, SubjectId and ClassType are read back in initViews.
     */
    public static ZYCourseFragment newInstance(Bundle arg) {
        ZYCourseFragment fragment = new ZYCourseFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Packs the handout fields into the Bundle keys the reader expects, opens it, then records the
     * click in the local database under the same id.
     */
    private void openHandout(String downloadUrl, String webViewUrl,
                             String handoutName, String handoutType, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("handout_webview_title", handoutName);
        bundle.putString("handout_webview_type", handoutType);
        bundle.putString("handout_webview_down_url", downloadUrl);
        bundle.putString("handout_webview_url", webViewUrl);
        bundle.putLong("handout_server_id", id);
        ActivityNavigator.openHandoutReaderFromActivity(activity, bundle);
        LocalDataDao.updateHandoutClick(context, 1, id);
    }

    /**
     * Restores the rank label to grey with the plain icon; the rank dialog's cancel and dismiss
     * callbacks call it to undo setHideRankActiveStyle.
     */
    private void setHideRankDefaultStyle() {
        if (tvCourseListHideRank == null)
            return;
        tvCourseListHideRank.setTextColor(0xffa8a5a5);
        tvCourseListHideRank.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.course_list_icon_learnt_hide_rank),
                null, null, null);
    }

    /**
     * Pull-down always restarts at page 1; pull-up asks for the next page with the same call and
     * arguments the last reload used.
     */
    private void setRefreshListeners() {
        // 下拉刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadCourses();
            }
        });
        // 上拉加载
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more only pages when the current list is not empty; otherwise pageIndex is
                // left as it is.
                if (isHandoutMode) {
                    if (handoutList.size() > 0) {
                        pageIndex++;
                        courseService.onCourseClick(classId, pageIndex, pageSize);
                    }
                } else {
                    if (lessonList.size() > 0) {
                        ++pageIndex;
                        // Replays use selectCourse; other lists use filterCourse, which also takes
                        // classShowType.
                        if (liveHuiFang) {
                            courseService.selectCourse(classId, subjectId,
                                    classType, pageIndex, pageSize);
                        } else {
                            courseService.filterCourse(classShowType, classId,
                                    subjectId, classType, pageIndex, pageSize);
                        }
                    }
                }
            }
        });
    }

    /**
     * Resets paging before the request, so the reply is treated as page 1 by showCourse
     * (totalPages is -1) and by showHandouts (pageIndex is 1).
     */
    private void reloadCourses() {
        pageIndex = 1;
        totalPages = -1;

        if (isHandoutMode) {
            courseService.onCourseClick(classId, pageIndex, pageSize);
        } else {
            // The literal 1 here is the same as pageIndex, which was just set to 1.
            if (liveHuiFang) {
                courseService.selectCourse(classId, subjectId,
                        classType, 1, pageSize);
            } else {
                courseService.filterCourse(classShowType, classId,
                        subjectId, classType, pageIndex, pageSize);
            }
        }
    }

    /**
     * Runs after each lesson page arrives: it binds the hide-learnt and rank controls, refreshes
     * the adapter and load-more state, rebuilds the selectable ids and queues a local save of
     * every lesson.
     */
    private void showCourseList() {
        // 隐藏已学
        cbCourseListLearntHide.setChecked(AppPreferences.getCourseDetailsLearntHide());
        // Toggling the hide-learnt preference reloads from page 1, so the presenter can apply the
        // new setting.
        cbCourseListLearntHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean learntHide = AppPreferences.getCourseDetailsLearntHide();
                AppPreferences.setCourseDetailsLearntHide(!learntHide);
                // 刷新数据
                reloadCourses();
            }
        });

        // 课目排名
        tvCourseListHideRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHideRankActiveStyle();
                // The dialog's vertical offset is the sum of the second entries of the two
                // positions ViewUtils gives for the checkbox; it becomes the top margin of the
                // dialog image.
                List<?> locationList = ViewUtils.getLocationList(cbCourseListLearntHide);
                int[] location = ViewUtils.getLocationArray(cbCourseListLearntHide);
                int dialogY = (Integer) locationList.get(1) + location[1];
                showCatalogueRankDialog(dialogY);
            }
        });

        // Cleared before rebuilding, so the lists hold the selectable items of all loaded pages,
        // not duplicates from the last display.
        selectedHandoutIds.clear();
        selectedLessonIds.clear();
        closeDownFlags.clear();
        allowFlags.clear();
        if (lessonList != null && lessonList.size() > 0) {
            if (lessonList != null) {
                mMultipleStatusView.showContent();
                // 设置是否加载更多
                updateLoadMoreState();
                lessonAdapter.notifyDataSetChanged();
                // Stops if the fragment is detached during the loop, since the database lookups
                // need its context.
                for (int i = 0; i < lessonList.size(); i++) {
                    if (!isAdded())
                        return;
                    int lessonId = lessonList.get(i).getLessonId();
                    final ChooseClassData localLesson = LocalDataDao.getLessonById(context, lessonId);
                    // 记录可供下载选择的课程
                    if (localLesson == null || localLesson.isDown != 5) {
                        selectedLessonIds.add(lessonId);
                        closeDownFlags.add(lessonList.get(i).getCloseDown());
                        allowFlags.add(lessonList.get(i).getIsAllow());
                    }

                    // The saves run off the main thread; once the executor has shut down, execute
                    // is skipped or a RejectedExecutionException is caught and printed, so the
                    // display itself goes on.
                    final ZYCourse.ResultDataBean.LessonListBean lesson = lessonList.get(i);
                    try {
                        if (!executor.isShutdown()) {
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    saveLesson(lesson);
                                }
                            });
                        }
                    } catch (RejectedExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            mMultipleStatusView.showEmpty();
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Does the same work as showCourseList for handouts, but keeps only ids, and there is no
     * load-more state update here because showHandouts already handled it.
     */
    private void showHandoutList() {
        // 讲义列表
        selectedHandoutIds.clear();
        selectedLessonIds.clear();
        closeDownFlags.clear();
        allowFlags.clear();
        if (handoutList != null && handoutList.size() > 0) {
            if (handoutList != null) {
                mMultipleStatusView.showContent();
                handoutAdapter.notifyDataSetChanged();
                for (int i = 0; i < handoutList.size(); i++) {
                    if (!isAdded())
                        return;
                    // Builds the local id by joining the handout id and class id as decimal text,
                    // e.g. handout 12 and class 345 give 12345; text longer than a long can hold
                    // makes parseLong throw NumberFormatException.
                    long id = Long.parseLong(handoutList.get(i).getHandoutID() +
                            String.valueOf(handoutList.get(i).getClassID()));
                    // As with lessons, a local status of 5 keeps the handout out of the selectable
                    // ids.
                    if (LocalDataDao.getHandoutById(context, id).isDown != 5) {
                        selectedHandoutIds.add(id);
                    }
                    final HandoutDataBeen handout = handoutList.get(i);
                    if (!executor.isShutdown()) {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                saveHandout(handout);
                            }
                        });
                    }
                }
            }
        } else {
            mMultipleStatusView.showError();
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Example: after the second page of a two-page result, pageIndex 2 >= totalPages 2, so the
     * layout is told there is no more data; with totalPages 3 load-more stays enabled.
     */
    private void updateLoadMoreState() {
        if (pageIndex >= totalPages) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            mSmartRefreshLayout.finishLoadMore();
        } else {
            mSmartRefreshLayout.setNoMoreData(false);
        }
    }

    // 显示课目排名弹框
    private void showCatalogueRankDialog(final int dialogY) {
        // Shows the rank choice as a full-width dialog under the hide-learnt checkbox; the
        // highlighted option and the preference that is written both depend on whether this is a
        // replay list.
        NiceDialog.init()
                .setLayoutId(R.layout.course_dialog_catalogue_rank)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                        // The status bar colour is white where a dark status-bar font is supported
                        // and grey otherwise, so dark text stays readable.
                        if (ImmersionBar.isSupportStatusBarDarkFont()) {
                            ImmersionBar.with(dialog)
                                    .statusBarDarkFont(true)
                                    .statusBarColor(R.color.white)
                                    .init();
                        } else {
                            ImmersionBar.with(dialog)
                                    .statusBarDarkFont(true)
                                    .statusBarColor(R.color.text_gray_3)
                                    .init();
                        }
                        ImageView ivCatalogue = (ImageView) holder.getView(R.id.iv_dialog_course__catalogue_rank);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivCatalogue.getLayoutParams();
                        layoutParams.setMargins(0, dialogY, 0, 0);
                        ivCatalogue.setLayoutParams(layoutParams);
                        // 最新
                        TextView tvNew = (TextView) holder.getView(R.id.tv_dialog_course_catalogue_new);
                        // 按章节排名
                        TextView tvChapter = (TextView) holder.getView(R.id.tv_dialog_course_catalogue_chapter);
                        // Replay lists (liveHuiFang or classShowType 2) read and write the "Back"
                        // rank preference; all other lists use the "Learnt" one. A value of 1
                        // means the newest option and 0 means the chapter option, and the chosen
                        // one is shown in the accent colour.
                        if (liveHuiFang || classShowType == 2) {
                            if (AppPreferences.getCourseDetailsBackRank() == 0 && isAdded()) {
                                tvNew.setTextColor(getActivity().getResources().getColor(R.color.text_gray_3));
                                tvChapter.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark_end));
                            } else if (AppPreferences.getCourseDetailsBackRank() == 1 && isAdded()) {
                                tvNew.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark_end));
                                tvChapter.setTextColor(getActivity().getResources().getColor(R.color.text_gray_3));
                            }
                        } else {
                            // 其他情况
                            if (AppPreferences.getCourseDetailsLearntRank() == 0 && isAdded()) {
                                tvNew.setTextColor(getActivity().getResources().getColor(R.color.text_gray_3));
                                tvChapter.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark_end));
                            } else if (AppPreferences.getCourseDetailsLearntRank() == 1 && isAdded()) {
                                tvNew.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark_end));
                                tvChapter.setTextColor(getActivity().getResources().getColor(R.color.text_gray_3));
                            }
                        }
                        // Choosing an option also sets the matching RankStatus preference to
                        // false, which stops initViews from overwriting the choice with the
                        // PaiXuOrder argument next time; the list then reloads from page 1.
                        tvNew.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 最新
                                if (liveHuiFang || classShowType == 2) {
                                    AppPreferences.setCourseDetailsBackRank(1);
                                    AppPreferences.setCourseDetailsBackRankStatus(false);
                                } else {
                                    AppPreferences.setCourseDetailsLearntRank(1);
                                    AppPreferences.setCourseDetailsLearntRankStatus(false);
                                }
                                reloadCourses();
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                        tvChapter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 按章节排名
                                if (liveHuiFang || classShowType == 2) {
                                    AppPreferences.setCourseDetailsBackRank(0);
                                    AppPreferences.setCourseDetailsBackRankStatus(false);
                                } else {
                                    AppPreferences.setCourseDetailsLearntRank(0);
                                    AppPreferences.setCourseDetailsLearntRankStatus(false);
                                }
                                reloadCourses();
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                        // A tap on the dialog's outer layout closes it without changing the order.
                        holder.setOnClickListener(R.id.const_dialog_course_catalogue, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismissAllowingStateLoss();
                            }
                        });

                        // Both cancel and dismiss put the rank label back to its default style,
                        // skipped if the fragment is already detached.
                        dialog.setLifecycleListener(new DialogLifecycleListener() {
                            @Override
                            public void onCancel() {
                                if (!isAdded())
                                    return;
                                // 消失
                                setHideRankDefaultStyle();
                            }

                            @Override
                            public void onDismiss() {
                                if (!isAdded())
                                    return;
                                // 消失
                                setHideRankDefaultStyle();
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .setDimAmount(0f)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .show(getActivity().getSupportFragmentManager());
    }

    // 课目排名 高亮显示
    private void setHideRankActiveStyle() {
        if (tvCourseListHideRank == null)
            return;
        tvCourseListHideRank.setTextColor(0xfff85959);
        tvCourseListHideRank.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.course_list_icon_learnt_hide_rank_show),
                null, null, null);
    }

    /**
     * Hands the chosen ids to the host activity through the callback, either at once or after a
     * mobile-data prompt, depending on the network and download-over-Wi-Fi checks.
     */
    private void downloadSelectedWithWarning() {
        if (!isAdded())
            return;
        if (ListUtils.isMobileNetwork(context) && AppPreferences.getDownloadWifi()) {
            MyDialog.create("消耗流量提示", "当前为非WIFI环境，继续下载将消耗流量", "暂不下载", "继续下载")
                    .setPositiveListener(new MyDialog.DialogButtonListener() {
                        @Override
                        public void onClick() {
                            if (isHandoutMode) {
                                handoutAdapter.setAllSelected(false);
                                handoutAdapter.notifyDataSetChanged();
                                if (callback != null) {
                                    callback.onLongList(handoutAdapter.getSelectedHandoutIds());
                                    ZYApplication.getInstance().setFinishOnExit(true);
                                }
                            } else {
                                lessonAdapter.setAllSelected(false);
                                lessonAdapter.notifyDataSetChanged();
                                if (callback != null) {
                                    callback.onIntegerLists(lessonAdapter.getSelectedLessonIds(),
                                            lessonAdapter.getCloseDownFlags(),
                                            lessonAdapter.getAllowFlags());
                                    ZYApplication.getInstance().setFinishOnExit(true);
                                }
                            }
                            if (callback == null && context != null)
                                ToastUtils.show(context.getApplicationContext(), "返回重试");
                        }
                    }).setNegativeListener(new MyDialog.DialogButtonListener() {
                @Override
                public void onClick() {
                    // Sends the selection, removes the sent ids from the selectable lists so a
                    // later select-all skips them, clears the checks and flags the application
                    // with setFinishOnExit(true).
                    if (callback != null) {
                        if (isHandoutMode) {
                            callback.onLongList(handoutAdapter.getSelectedHandoutIds());
                            removeSelectedHandoutIds(handoutAdapter.getSelectedHandoutIds());
                            handoutAdapter.setAllSelected(false);
                            handoutAdapter.notifyDataSetChanged();
                        } else {
                            callback.onIntegerLists(lessonAdapter.getSelectedLessonIds(),
                                    lessonAdapter.getCloseDownFlags(),
                                    lessonAdapter.getAllowFlags());
                            removeSelectedLessonIds(lessonAdapter.getSelectedLessonIds());
                            lessonAdapter.setAllSelected(false);
                            lessonAdapter.notifyDataSetChanged();
                        }
                        ZYApplication.getInstance().setFinishOnExit(true);
                    } else {
                        if (context != null)
                            ToastUtils.show(context.getApplicationContext(), "返回重试");
                    }
                }
            }).show(getChildFragmentManager());
        } else {
            // Same steps as the dialog's negative button, without the prompt and without the
            // setFinishOnExit call.
            if (callback != null) {
                if (isHandoutMode) {
                    callback.onLongList(handoutAdapter.getSelectedHandoutIds());
                    removeSelectedHandoutIds(handoutAdapter.getSelectedHandoutIds());
                    handoutAdapter.setAllSelected(false);
                    handoutAdapter.notifyDataSetChanged();
                } else {
                    callback.onIntegerLists(lessonAdapter.getSelectedLessonIds(),
                            lessonAdapter.getCloseDownFlags(),
                            lessonAdapter.getAllowFlags());
                    removeSelectedLessonIds(lessonAdapter.getSelectedLessonIds());
                    lessonAdapter.setAllSelected(false);
                    lessonAdapter.notifyDataSetChanged();
                }
            } else {
                // Without a host callback nothing is sent and the user is asked to go back and
                // retry.
                if (context != null)
                    ToastUtils.show(context.getApplicationContext(), "返回重试");
            }
        }
    }

    /**
     * Chooses a player in this order: replay (HFStatus "1") by HFType, then an external web video,
     * then the course player for a non-empty tsTopUrl.
     */
    private void playLesson(ZYCourse.ResultDataBean.LessonListBean lesson2, int position) {
        String highPath = "";
        String midPath = "";
        // HFType "1" and "2" start their replay activities with the lesson token and the user's
        // name; "3" uses the course player with HFUrl as the stream and empty quality paths. An
        // HFType outside these starts no player here.
        if (TextUtils.equals(lesson2.getHFStatus(), "1")) {
            if (TextUtils.equals(lesson2.getHFType(), "1")) {
                Intent intent = new Intent(getActivity(), ZYGeesenRePlayActivity.class);
                intent.putExtra("Code", lesson2.getHFToken());
                intent.putExtra("Domain", lesson2.getHFDomain());
                intent.putExtra("Num", lesson2.getHFNum());
                intent.putExtra("ServiceType", lesson2.getHFServiceType());
                intent.putExtra("UserName", AppPreferences.getMineName());
                intent.putExtra("title", lesson2.getLessonName());
                intent.putExtra("TableId", lesson2.getLessonId());
                startActivity(intent);
            } else if (TextUtils.equals(lesson2.getHFType(), "2")) {
                Intent intent = new Intent(getActivity(), ZYCCLiveLoginActivity.class);
                Bundle b = new Bundle();
                b.putString("ZhiBoUrl", lesson2.getHFUrl());
                b.putString("UserName", AppPreferences.getMineName());
                b.putString("psw", lesson2.getHFToken());
                b.putString("isHuiFang", "1");
                intent.putExtras(b);
                startActivity(intent);
            } else if (TextUtils.equals(lesson2.getHFType(), "3")) {
                ActivityNavigator.playCourseVideoExtended(getActivity(), highPath, midPath, lesson2.getPlayPosition(),
                        false, lesson2.getHFUrl(), lesson2.getLessonName(), lesson2.getLessonId(),
                        lesson2.getClassType(), lesson2.getClassId(), lesson2.getSubjectId(),
                        lesson2.getShouCangId(), lesson2.getClassTypeName(), lesson2.getIsAllow(),
                        lesson2.getESubjectIdName(), position, lesson2.getCloseDown(), lesson2.getEExamId(),
                        classShowType, lesson2.getEFourColumnID(), true);
            }
            // In the replay branch an external URL is opened as well, after any player was
            // started, and the method returns either way.
            if (TextUtils.equals(lesson2.getIsExternal(), "1") && !TextUtils.isEmpty(lesson2.getExternalUrl())) {
                ActivityNavigator.openWebVideo(getActivity(), lesson2.getExternalUrl(), "");
            }
            return;
        }

        if (TextUtils.equals(lesson2.getIsExternal(), "1") && !TextUtils.isEmpty(lesson2.getExternalUrl())) {
            ActivityNavigator.openWebVideo(getActivity(), lesson2.getExternalUrl(), "");
            return;
        }

        // Empty high and mid paths are passed on as empty strings.
        if (lesson2.getTsTopUrl().length() > 0) {
            String tsTopUrl = TextUtils.isEmpty(lesson2.getTsTopUrl()) ? "" : lesson2.getTsTopUrl();
            highPath = TextUtils.isEmpty(lesson2.getHighPath()) ? "" : lesson2.getHighPath();
            midPath = TextUtils.isEmpty(lesson2.getMidPath()) ? "" : lesson2.getMidPath();
            ActivityNavigator.playCourseVideo(getActivity(), highPath, midPath, lesson2.getPlayPosition(),
                    false, tsTopUrl, lesson2.getLessonName(), lesson2.getLessonId(),
                    lesson2.getClassType(), lesson2.getClassId(), lesson2.getSubjectId(),
                    lesson2.getShouCangId(), lesson2.getClassTypeName(), lesson2.getIsAllow(),
                    lesson2.getESubjectIdName(), position, lesson2.getCloseDown(), lesson2.getEExamId(),
                    classShowType, lesson2.getEFourColumnID());
        }
    }

    /**
     * Reloads each lesson's saved play time from the local database after returning from a player,
     * then redraws the adapter that is on screen.
     */
    private void refreshPlayPositions() {
        for (ZYCourse.ResultDataBean.LessonListBean item : lessonList) {
            item.setPlayPosition(LocalDataDao.getPlayTime(context, item.getLessonId()));
        }
        if (isHandoutMode) {
            handoutAdapter.notifyDataSetChanged();
        } else {
            lessonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Because the argument is a boxed Long, remove(Object) is used, which removes by value rather
     * than by index.
     */
    private void removeSelectedHandoutIds(ArrayList<Long> handoutIds) {
        for (int i = 0; i < handoutIds.size(); i++) {
            selectedHandoutIds.remove(handoutIds.get(i));
        }
    }

    /**
     * Each id is looked up by value and its index is removed from selectedLessonIds,
     * closeDownFlags and allowFlags together, so the three lists stay aligned.
     */
    private void removeSelectedLessonIds(ArrayList<Integer> lessonIds) {
        for (int i = 0; i < lessonIds.size(); i++) {
            int index = selectedLessonIds.indexOf(lessonIds.get(i));
            if (index >= 0) {
                selectedLessonIds.remove(index);
                closeDownFlags.remove(index);
                allowFlags.remove(index);
            }
        }
    }

    /**
     * Passes the adapter's selection position on to the host activity; nothing happens if the
     * callback is not set.
     */
    @Override
    public void onDownloadPosition(int position) {
        if (callback != null)
            callback.onSelected(position);
    }

    @Override
    public void showCourseCount(int totalCount) {
    }

    /**
     * A totalPages of -1 means this reply follows a reload, so the old lessons are dropped; other
     * replies are pages that get appended.
     */
    @Override
    public void showCourse(ZYCourse course) {
        if (totalPages == -1) {
            lessonList.clear();
        }
        // totalPages is taken from every reply and is read by updateLoadMoreState from
        // showCourseList.
        totalPages = course.getResultData().getTotalPage();
        lessonList.addAll(course.getResultData().getLessonList());
        showCourseList();
    }

    @Override
    public void showMyCourses(ZYMyCourse course) {
    }

    /**
     * Page 1 replaces the list. For later pages, a non-empty reply keeps load-more on and an empty
     * or null reply ends it; null adds nothing but the list is still redrawn.
     */
    @Override
    public void showHandouts(List<HandoutDataBeen> days) {
        if (pageIndex == 1)
            handoutList.clear();
        else if (days != null && days.size() > 0) {
            mSmartRefreshLayout.setNoMoreData(false);
        } else {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            mSmartRefreshLayout.finishLoadMore();
        }
        if (days != null)
            handoutList.addAll(days);
        showHandoutList();
    }

    /**
     * Starts the pull-to-refresh animation after a 300 ms delay, which triggers reloadCourses
     * through the refresh listener; it does nothing before the views are bound.
     */
    public void autoRefresh() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.autoRefresh(300);
        }
    }

    /**
     * downLesson selects the expired-course message for a download attempt instead of the general
     * one; nothing is shown once the fragment is detached.
     */
    @Override
    public void showExpireTip(boolean downLesson) {
        if (context != null && isAdded()) {
            if (downLesson) {
                ToastUtils.show(context.getApplicationContext(), getResources().getString(R.string.string_expire_course_down));
            } else {
                ToastUtils.show(context.getApplicationContext(), getResources().getString(R.string.string_expire_course));
            }
        }
    }

    /**
     * Copies a lesson into a local ChooseClassData row, inserting it if there is no record for
     * this lesson and class yet and updating it otherwise; it runs on the executor thread.
     */
    public void saveLesson(ZYCourse.ResultDataBean.LessonListBean lesson) {
        ChooseClassData lessonRecord = new ChooseClassData();
        lessonRecord.serverId = lesson.getLessonId();
        lessonRecord.subjectId = lesson.getSubjectId();
        lessonRecord.examId = lesson.getEExamId();
        lessonRecord.data0 = String.valueOf(lesson.getShouCangId());
        lessonRecord.classType = lesson.getClassType();
        lessonRecord.classId = lesson.getClassId();
        lessonRecord.lessonName = lesson.getLessonName();
        lessonRecord.examName = lesson.getEExamIdName();
        lessonRecord.subjectName = lesson.getESubjectIdName();
        lessonRecord.classTypeName = lesson.getClassTypeName();
        lessonRecord.playTime = lesson.getPlayPosition();
        lessonRecord.duration = lesson.getShiChang();
        lessonRecord.tstopUrl = lesson.getTsTopUrl();
        lessonRecord.orderId = lesson.getOrderId();
        // A stream path ending in "/output.m3u8" is stored without that suffix, e.g.
        // "a/b/output.m3u8" becomes "a/b"; other paths are stored as they are, and empty ones
        // leave the field unset.
        if (!TextUtils.isEmpty(lesson.getMidPath())) {
            lessonRecord.data1 = lesson.getMidPath()
                    .endsWith("/output.m3u8") ? lesson.getMidPath().split("/output.m3u8")[0] : lesson.getMidPath();
        }
        if (!TextUtils.isEmpty(lesson.getHighPath())) {
            lessonRecord.data2 = lesson.getHighPath().endsWith("/output.m3u8") ? lesson.getHighPath().split("/output.m3u8")[0] : lesson.getHighPath();
        }
        lessonRecord.isClick = 0;
        lessonRecord.user = AppPreferences.getGroupId();
        if (!LocalDataDao.hasDownloadRecord(context, lessonRecord.serverId, lessonRecord.classId)) {
            lessonRecord.insert(context);
        } else {
            lessonRecord.update(context);
        }
    }

    /**
     * Does for handouts what saveLesson does for lessons, with the same joined handout-and-class
     * id as showHandoutList, so both agree on the record key.
     */
    public void saveHandout(HandoutDataBeen handout) {
        HandoutRecord record = new HandoutRecord();
        record.serverId = Long.parseLong(handout.getHandoutID() + String.valueOf(handout.getClassID()));
        record.handoutId = handout.getHandoutID();
        record.handoutName = handout.getHandoutName();
        record.handoutType = handout.getTypeName();
        record.directoryId = handout.getEDirectoryID();
        record.directoryName = handout.getEDirectoryIDName();
        record.examId = handout.getEExamId();
        record.examName = handout.getEExamIdName();
        record.classId = handout.getClassID();
        record.classType = handout.getClassType();
        record.classTypeName = handout.getClassTypeName();
        record.subjectId = handout.getESubjectId();
        record.subjectName = handout.getESubjectIdName();
        record.downUrl = handout.getDownloadUrl();
        record.isClick = 0;
        record.user = AppPreferences.getGroupId();
        if (!LocalDataDao.hasHandoutById(context, record.serverId)) {
            record.insert(context);
        } else {
            record.update(context);
        }
    }

    /**
     * After the base toast, an error moves the status view to the same state an empty handout list
     * uses.
     */
    @Override
    public void showToast(String errorMsg) {
        super.showToast(errorMsg);
        if (context != null && isAdded() && mMultipleStatusView != null)
            mMultipleStatusView.showError();
    }

    @Override
    public void showLoading() {
        if (context == null || !isAdded())
            return;
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
        if (loadingDialog2 != null)
            loadingDialog2.dismiss();
    }

    @Override
    public void hideLoading() {
        if (context == null || !isAdded())
            return;
        if (loadingDialog2 == null)
            loadingDialog2 = new LoadingDialog(context);
        loadingDialog2.show();
    }

    /**
     * Runs after the views are bound: it reads preferences and arguments, builds the presenter,
     * lists and adapters, and sets paging to page 1 with 10 items per page.
     */
    @Override
    public void initViews() {
        activity = getActivity();
        // On the first run only, hide-learnt is switched off and the first-run flag is cleared.
        if (AppPreferences.isFirstSettingLearntHide()) {
            AppPreferences.setCourseDetailsLearntHide(false);
            AppPreferences.setFirstSettingLearntHide(false);
        }
        isHandoutMode = AppPreferences.isSelectHandoutDown();
        if (isHandoutMode) {
            cbCourseListLearntHide.setVisibility(View.GONE);
            groupCourseListHideRank.setVisibility(View.GONE);
            vCourseListHideTip.setVisibility(View.GONE);
        } else {
            updateHideRankVisibility();
        }
        // Replay mode comes from the activity's intent rather than the fragment arguments;
        // requireNonNull throws if the fragment has no activity.
        liveHuiFang = Objects.requireNonNull(getActivity()).getIntent().getBooleanExtra("IsLiveHuiFang", false);
        subjectId = getArguments().getInt("SubjectId", 0);
        classId = getArguments().getInt("ClassId", 0);
        classType = getArguments().getInt("ClassType", 0);
        // Seeds totalPages from the arguments with -1 as the default, so without "TotelSize" the
        // first showCourse starts from an empty list.
        totalPages = getArguments().getInt("TotelSize", -1);
        classShowType = getArguments().getInt("ClassShowType", 1);
        sortOrder = getArguments().getInt("PaiXuOrder", 0);
        isExpired = getArguments().getBoolean("IsGuoQi", false);

        // The PaiXuOrder argument is copied into the rank preference only while the matching
        // RankStatus is true; picking an option in the rank dialog sets it false.
        if (classShowType == 1 && AppPreferences.getCourseDetailsLearntRankStatus()) {
            AppPreferences.setCourseDetailsLearntRank(sortOrder);
        } else if (classShowType == 2 && AppPreferences.getCourseDetailsBackRankStatus()) {
            AppPreferences.setCourseDetailsBackRank(sortOrder);
        }
        setRefreshListeners();
        // Only the visible fragment registers for menu actions; setUserVisibleHint registers again
        // when visibility changes.
        if (activity instanceof ZYCourseListActivity && userVisible)
            ((ZYCourseListActivity) activity).setSelectionListener(this);
        courseService = new CourseListPresenter(this);

        lessonList = new ArrayList<>();
        handoutList = new ArrayList<>();
        selectedHandoutIds = new ArrayList<>();
        selectedLessonIds = new ArrayList<>();
        closeDownFlags = new ArrayList<>();
        allowFlags = new ArrayList<>();
        paused = false;
        // The adapters get the live list objects and the shared handler, so later changes to
        // lessonList and handoutList only need a notify call.
        lessonAdapter = new ZYCourseDataListAdapter(context, R.layout.course_list_recy_item, lessonList);
        lessonAdapter.setMessageHandler(messageHandler);
        lessonAdapter.setOnCourseDownSelectListener(this);
        handoutAdapter = new ZYHandoutDataListAdapter(context, R.layout.handout_list_recy_item, handoutList);
        handoutAdapter.setMessageHandler(messageHandler);
        handoutAdapter.setOnHandoutDownSelectListener(this);

        lessonAdapter.setExpired(isExpired);
        pageIndex = 1;
        pageSize = 10;

        // The adapter is picked once here; menu action 4 swaps it later.
        if (isHandoutMode) {
            rlCourseCategoryList.setAdapter(handoutAdapter);
        } else {
            rlCourseCategoryList.setAdapter(lessonAdapter);
        }
        rlCourseCategoryList.setLayoutManager(new RecyclerViewLinearLayoutManager(context));
        if (mMultipleStatusView != null) {
            mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 重试点击事件
                    autoRefresh();
                }
            });
        }
    }

    /**
     * Same forwarding as onDownloadPosition, for handout rows.
     */
    @Override
    public void onDownloadSelect(int position) {
        if (callback != null) {
            callback.onSelected(position);
        }
    }

    /**
     * Stores the activity as the result callback and resets it at once if this fragment is
     * visible; an activity without ResultCallback is rejected with an exception.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ResultCallback) {
            callback = (ResultCallback) activity;
            if (userVisible && callback != null) {
                callback.onReset();
            }
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the save executor; any save queued later is skipped by the isShutdown checks.
        ExecutorUtils.shutdown(executor);
    }

    /**
     * Marks the pause for onResume and ends the analytics page timer.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        MobclickAgent.onPageEnd("ZYCourseFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Play positions may have changed in a player opened from this list, so they are read
        // again from the local database.
        if (paused) {
            // 恢复界面更新播放记录
            refreshPlayPositions();
        }
        paused = false;
        MobclickAgent.onPageStart("ZYCourseFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The first lazy load starts an animated refresh, which loads page 1 through the refresh
     * listener.
     */
    @Override
    protected void onLazyLoad() {
        autoRefresh();
    }

    /**
     * userVisible is read after the base call, so the activity only routes menu actions here while
     * this page is visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (activity instanceof ZYCourseListActivity && userVisible)
            ((ZYCourseListActivity) activity).setSelectionListener(this);
    }

    /**
     * Handles the host's menu actions only when visible and attached: 2 selects the downloadable
     * items, 4 switches between lessons and handouts, 5 downloads the selection, 1 only syncs the
     * all-selected state, and any other id is ignored.
     */
    @Override
    public void onAction(int menuId, boolean allSelected, boolean selectAll,
                             boolean editMode, boolean handoutMode) {
        if (!userVisible || !isAdded()) {
            return;
        }
        switch (menuId) {
            case 1:
                break;
            case 2: // 勾选可下载项
                // An expired class shows the download-expiry toast instead of selecting anything.
                if (isExpired) {
                    showExpireTip(true);
                    return;
                }
                if (handoutMode) {
                    handoutAdapter.selectHandouts(selectedHandoutIds, selectAll);
                    handoutAdapter.notifyDataSetChanged();
                } else {
                    lessonAdapter.selectLessons(selectedLessonIds, closeDownFlags, allowFlags, selectAll);
                    lessonAdapter.notifyDataSetChanged();
                }
                return;
            case 4: // 切换课程与讲义列表
                // The switch happens only in edit mode: it swaps adapters, shows or hides the
                // hide-learnt controls and reloads through autoRefresh so the other list is
                // fetched from page 1.
                if (editMode) {
                    isHandoutMode = handoutMode;
                    if (isHandoutMode) {
                        // The handout branch depends on the view binding; while
                        // cbCourseListLearntHide is null the adapter is not swapped.
                        if (cbCourseListLearntHide != null) {
                            cbCourseListLearntHide.setVisibility(View.GONE);
                            groupCourseListHideRank.setVisibility(View.GONE);
                            vCourseListHideTip.setVisibility(View.GONE);
                            rlCourseCategoryList.setAdapter(handoutAdapter);
                            handoutAdapter.setAllSelected(allSelected);
                            handoutAdapter.notifyDataSetChanged();
                        }
                    } else {
                        updateHideRankVisibility();
                        if (rlCourseCategoryList != null) {
                            rlCourseCategoryList.setAdapter(lessonAdapter);
                            lessonAdapter.setAllSelected(allSelected);
                            lessonAdapter.notifyDataSetChanged();
                        }
                    }
                    if (mSmartRefreshLayout != null)
                        mSmartRefreshLayout.finishRefresh();
                    autoRefresh();
                }
                break;
            case 5: // 下载选中项
                downloadSelectedWithWarning();
                return;
            default:
                return;
        }
        // 更新全选状态
        if (handoutMode) {
            handoutAdapter.setAllSelected(allSelected);
            handoutAdapter.notifyDataSetChanged();
        } else {
            lessonAdapter.setAllSelected(allSelected);
            lessonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_list;
    }

}
