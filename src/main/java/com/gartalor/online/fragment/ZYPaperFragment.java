/*
 * Shows one paged list of exam papers and lets the user open a paper or queue selected papers for
 * background download. Pages come from PaperPresenter: loadPaperList answers through showPaper and
 * loadPaperListByLessonClass through showPaperListByLessonClass, and isCommonClass picks the path.
 * Both callbacks append to paperList, which the adapter shares, and copy each paper into the local
 * record store on a single-thread executor. UI work from the adapter, the executor and the
 * download broadcast is routed through messageHandler by message codes. Downloads go through the
 * bound ZYTiKuDownloadService binder, and a reminder banner appears for a few seconds.
 */
package com.gartalor.online.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.gartalor.online.R;
import com.gartalor.online.activity.ZYTiKuDownLoadManagerActivity;
import com.gartalor.online.activity.ZYTiKuPaperAvtivity;
import com.gartalor.online.adapter.ZYPaperListAdapter;
import com.gartalor.online.been.ZYPaper;
import com.gartalor.online.been.ZYTExamPaperListByLessonClassBean;
import com.gartalor.online.been.ZYTiKuKaoShi;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.customview.LoadingDialog2;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.customview.RecyclerViewLinearLayoutManager;
import com.gartalor.online.customview.nicedialog.MyDialog;
import com.gartalor.online.contract.TiKuExamContract;
import com.gartalor.online.contract.ExamPaperContract2;
import com.gartalor.online.throttle.ResultCallback;
import com.gartalor.online.presenter.PaperPresenter;
import com.gartalor.online.presenter.ExamPaperPresenter;
import com.gartalor.online.provider.ChooseTikuTypeRecord;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.service.ZYTiKuDownloadService;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ZYPaperFragment extends LazyBaseFragment implements ExamPaperContract2.View2, ZYTiKuPaperAvtivity.PaperActivityHost, TiKuExamContract.View2, ZYPaperListAdapter.TikuDownSelectListener {
    private Context context;
    @BindView(R.id.fragment_course_list)
    RecyclerView mCourseList;
    @BindView(R.id.store_house_ptr_frame_course)
    SmartRefreshLayout freshLayout;
    private int lessonId;
    private int paperTypeId;
    private String isCommonClass;
    private int subjectId;
    private String examName;
    private String subjectName;
    private DownloadedReceiver downloadReceiver;
    private Toast toast;
    /**
     * One worker thread, so record writes and download requests run one at a time in the order
     * they were submitted.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    @BindView(R.id.llTiKuRemind)
    LinearLayout llTiKuRemind;
    @BindView(R.id.tvTraffic)
    TextView tvTraffic;
    private int paperType;
    private ZYPaperListAdapter adapter;
    private ExamPaperPresenter paperListPresenter;
    private Unbinder unbinder;
    private PaperPresenter paperRequest;
    private int examId;
    private ArrayList<ZYPaper.ResultDataBean> paperList;
    private String paperTypeName;
    private LoadingDialog2 loadingDialog;
    private boolean pased;
    private int pageNo;
    private Activity activity;
    private int pageSize;
    @BindView(R.id.tiku_list_multipleStatusView)
    MultipleStatusView multipleStatusView;
    private ZYTiKuDownloadService.DownloadBinder downloadBinder;
    /**
     * Filled while pages arrive with ids whose local record has a downloadState other than 5 and
     * an isGuoQi other than "0". It is handed to the adapter by tab action 2 and cleared whenever
     * page 1 is reloaded.
     */
    private ArrayList<Integer> selectedPaperIds;
    private int classType;
    private ResultCallback host;
    private int tempCount;
    private int refreshIndex;

    /**
     * Binds through the application context, and onDestroyView unbinds through the same one;
     * downloadBinder stays null until onServiceConnected runs.
     */
    private void bindDownloadService() {
        Intent intent = new Intent(context, ZYTiKuDownloadService.class);
        context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
    /**
     * Counts ticks of message 103, so the reminder banner hides on the fifth tick and the counter
     * resets for the next time.
     */
    private int remindCounter = 0;
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by DownloadedReceiver so rows redraw with their new download state.
                case 101:
                    adapter.notifyDataSetChanged();
                    break;
                case 102:
                    String msgText = (String) msg.obj;
                    // 根据消息内容，显示Toast
                    if ("已添加至缓存列表".equals(msgText)) {
                        if (llTiKuRemind != null && llTiKuRemind.getVisibility() != View.VISIBLE) {
                            llTiKuRemind.setVisibility(View.VISIBLE);
                            if (ListUtils.isMobileNetwork(context))
                                tvTraffic.setVisibility(View.VISIBLE);
                            // 启动轮询机制，每隔一段时间更新Visibility
                            messageHandler.sendEmptyMessage(103);
                        }
                    } else {
                        // Empty text is skipped, because downloadPaper always posts a 102 even
                        // when it has nothing to report.
                        if (!TextUtils.isEmpty(msgText)) {
                            // Reuses one Toast so that a burst of messages replaces the text
                            // instead of queuing many toasts.
                            if (toast != null)
                                toast.setText(msgText);
                            else
                                toast = Toast.makeText(context, msgText, Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    break;

                case 103:
                    remindCounter++;
                    if (remindCounter >= 5) {
                        remindCounter = 0; // 重置计数器
                        // The null check covers a tick that arrives after ButterKnife has unbound
                        // the views in onDestroyView.
                        if (llTiKuRemind != null)
                            llTiKuRemind.setVisibility(View.GONE);
                        // 停止轮询
                        removeMessages(103);
                    } else {
                        // 继续轮询
                        sendMessageDelayed(obtainMessage(103), 1000);
                    }
                    break;
                case 104:
                    int paperId = msg.arg1;
                    // Carries the paper id in arg1 from downloadPaper. The presenter call is made
                    // here, on the handler's thread, not on the executor thread.
                    paperListPresenter.updateExamScore(0, paperId, "", "", 0);
                    break;
                //条目点击
                case 3:
                    Bundle data = msg.getData();

                    // The position comes from the adapter's Bundle. A stale position past the end
                    // of the list, for example after a reload shrank it, is ignored.
                    if (data == null || paperList == null || paperList.size() <= data.getInt("position")){
                        return;
                    }
                    ZYPaper.ResultDataBean paperDataBean = paperList.get(data.getInt("position"));
                    ChooseTikuTypeRecord record = LocalDataDao.getPaperById(context,paperDataBean.getPaperId());
                    // A record with status 4 is opened from local storage, but only if its
                    // paper.txt still exists under localPath.
                    if (record != null && record.downloadStatus == 4) {

                        File paperFile = new File(record.localPath + "/paper.txt");
                        if (paperFile.exists()) {
                            ActivityNavigator.openLocalPaper(context, record,
                                    examId, subjectId, 3);
                        } else {
                            // 本地试卷文件缺失时清除记录后重新打开
                            LocalDataDao.resetPaperDownload(context, record.serverId, record.localPath);
                            ActivityNavigator.openPaper(context, paperDataBean,
                                    examId, subjectId,
                                    paperTypeId);
                        }
                    } else {
                        ActivityNavigator.openPaper(context, paperDataBean,
                                examId, subjectId,
                                paperTypeId);
                    }


                    break;
            }
        }
    };
    private boolean viewCreated;
    private boolean loaded;

    /**
     * Runs on the executor thread. It needs an auth key and more than 5 units of free space on the
     * storage that AppPreferences selects, and only then does it post message 104. Either way it
     * posts a 102 with the text: "" on success (which the handler ignores), or the storage or
     * purchase notice.
     */
    private void downloadPaper(int paperId) {
        String toastMsg = "";
        // 执行下载逻辑
        if (!TextUtils.isEmpty(AppPreferences.getAuthKey())) {
            long remain = AppPreferences.isExternalStorage() ? ListUtils.getExternalAvailableSize() : ListUtils.getInternalAvailableSize();
            if (remain <= 5) {
                toastMsg = "内存不足";
            } else {
                Message message = new Message();
                message.what = 104;
                message.arg1 = paperId;
                messageHandler.sendMessage(message);
            }
        } else {
            toastMsg = "需要购买后即可下载";
        }

        Message message = new Message();
        message.what = 102;
        message.obj = toastMsg;
        messageHandler.sendMessage(message);

    }

    /**
     * Queues one executor task per id in the adapter's current selection. It stops early if the
     * fragment is detached, and then leaves select mode in both the activity and the adapter.
     */
    private void downloadSelectedPapers() {
        ArrayList<Integer> ids = adapter.getSelectedIds();
        for (int i = 0; i < ids.size(); i++) {
            if (!isAdded()) return;
            int paperId = ids.get(i);
            // 执行下载逻辑
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    downloadPaper(paperId);
                }
            });

        }
        if (activity instanceof ZYTiKuPaperAvtivity) {
            ((ZYTiKuPaperAvtivity) activity).exitSelectMode();
        }
        // The list holds Integer objects, so removeFromSelected uses remove(Object) and drops the
        // ids by value, not by index.
        removeFromSelected(adapter.getSelectedIds());
        adapter.setSelectMode(false);
    }

    /**
     * 后台下载的service
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            downloadBinder = (ZYTiKuDownloadService.DownloadBinder) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    public ZYPaperFragment() {
    }

    public static ZYPaperFragment newInstance(Bundle args) {
        ZYPaperFragment fragment = new ZYPaperFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onLazyLoad() {
        getLayoutId();
    }

    private void initRefreshLayout() {
        loadingDialog = new LoadingDialog2(context);
        freshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadPapers();
            }
        });
        freshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Load-more only asks for the next page once a first page has rows. pageNo
                // advances before the request, so a response with pageNo > 1 appends to the list
                // rather than replacing it.
                if (paperList.size() > 0) {
                    pageNo = ++pageNo;
                    // "1" selects the lessonId-based request. Any other value, including null,
                    // uses the lesson-class request with a fixed 1 in its second argument.
                    if (TextUtils.equals(isCommonClass, "1")) {
                        paperRequest.loadPaperList(paperType, lessonId, pageNo, pageSize, subjectId, classType);
                    } else {
                        paperRequest.loadPaperListByLessonClass(paperType, 1, subjectId, classType, pageNo, pageSize);
                    }

                }
            }
        });
    }

    /**
     * Resets to page 1 so the response callbacks clear paperList and selectedPaperIds before
     * adding rows.
     */
    private void reloadPapers() {
        pageNo = 1;
        refreshIndex = -1;
        clearPendingStates();
        // Skips the request while the loading dialog is still showing, which prevents overlapping
        // first-page loads.
        if (!loadingDialog.isDialogShowing()) {
            if (TextUtils.equals(isCommonClass, "1")) {
                paperRequest.loadPaperList(paperType, lessonId, pageNo, pageSize, subjectId, classType);
            } else {
                paperRequest.loadPaperListByLessonClass(paperType, 1, subjectId, classType, pageNo, pageSize);
            }
        }
    }

    /**
     * Called each time getLayoutId passes its guard and undone in onStop, so the receiver lives
     * only while the list is loaded and the fragment is started.
     */
    private void registerDownloadReceiver() {
        downloadReceiver = new DownloadedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.gartalor.online.service.tikudownloaded");
        context.registerReceiver(downloadReceiver, intentFilter);
    }

    /**
     * Turns the download-finished broadcast into message 101 so that the adapter is only touched
     * on the handler's thread.
     */
    private class DownloadedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if ("com.gartalor.online.service.tikudownloaded".equals(action)) {
                Message message = new Message();
                message.what = 101;
                messageHandler.sendMessage(message);
            }
        }
    }


    /**
     * Chooses between the empty view with its custom text and the content view, then redraws. It
     * does nothing if paperList has not been created yet.
     */
    private void updateListState() {
        if (paperList != null) {
            // An empty list also ends load-more with no-more-data, so pulling up does not request
            // another page.
            if (paperList.size() == 0) {
                multipleStatusView.showEmpty();
                freshLayout.finishLoadMoreWithNoMoreData();
                freshLayout.finishLoadMore();
                TextView textView = multipleStatusView.findViewById(R.id.no_data_text);
                if (textView != null) {
                    textView.setText(getString(R.string.no_data_tiku));
                }

            } else {
                multipleStatusView.showContent();
            }
            clearPendingStates();
            adapter.notifyDataSetChanged();
            return;
        }
    }

    private void checkMobileDataAndDownload() {
        // 判断当前网络状态，如果是移动数据，则弹出对话框
        if (ListUtils.isMobileNetwork(context) && AppPreferences.getDownloadWifi()) {
            MyDialog.newInstance("消耗流量提示", "当前为非WIFI环境，继续下载将消耗流量",
                    "暂不下载", "继续下载")
                    .setNegativeListener(new MyDialog.DialogButtonListener() {

                        @Override
                        public void onClick() {
                            // Declining leaves the selection untouched but exits select mode in
                            // both the adapter and the activity.
                            adapter.setSelectMode(false);
                            adapter.notifyDataSetChanged();
                            if (activity instanceof ZYTiKuPaperAvtivity) {
                                ((ZYTiKuPaperAvtivity) activity).exitSelectMode();
                            }
                        }
                    })
                    .setPositiveListener(new MyDialog.DialogButtonListener() {

                        @Override
                        public void onClick() {
                            // 继续下载
                            if (ListUtils.isNetworkAvailable(context)) {
                                downloadSelectedPapers();
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.setSelectMode(false);
                                adapter.notifyDataSetChanged();
                                ToastUtils.showText(context.getApplicationContext(), "无法连接网络");
                            }
                        }
                    })
                    .showDialog(getChildFragmentManager());
        } else {
            if (ListUtils.isNetworkAvailable(context)) {
                downloadSelectedPapers();
                adapter.notifyDataSetChanged();
            } else {
                adapter.setSelectMode(false);
                adapter.notifyDataSetChanged();
                if (context != null)
                    ToastUtils.showText(context.getApplicationContext(), "无法连接网络");
            }
        }
    }

    @Override
    public void showError(String errorMessage) {
        AppPreferences.clearSessionIfLoggedIn(context, errorMessage, 0);
    }

    @Override
    public void onAuthInvalid(String msg) {
        AppPreferences.clearSessionIfLoggedIn(context, msg, 0);
    }


    private void clearPendingStates() {

    }

    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            context.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    private void removeFromSelected(ArrayList<Integer> integers) {
        for (int i = 0; i < integers.size(); i++) {
            selectedPaperIds.remove(integers.get(i));
        }
    }

    @Override
    public void onTabAction(int action, boolean selectMode, boolean selectedCallback) {
        // Only the fragment the user is looking at reacts, so a tab action from the activity never
        // changes a hidden page's list.
        if (!visibleToUser) {
            return;
        }
        switch (action) {
            case 1:
                adapter.setSelectMode(selectMode);
                adapter.notifyDataSetChanged();
                break;
            // Applies the ids collected while loading pages. selectedCallback is passed to the
            // adapter unchanged.
            case 2:
                adapter.setSelectedIds(selectedPaperIds, selectedCallback);
                adapter.notifyDataSetChanged();


                break;
            
            case 4:
                adapter.setSelectMode(selectMode);
                adapter.notifyDataSetChanged();
                break;

            case 5:
                // Starts the download flow for the adapter's current selection, through the
                // mobile-data prompt when that applies.
                checkMobileDataAndDownload();
                break;
            

        }
    }

    @Override
    public void showExamResult(ZYTiKuKaoShi resultBean, int position) {
        showLoading();
        downloadBinder.startDownload(position, resultBean);
        Message message = new Message();
        message.what = 102;
        message.obj = "已添加至缓存列表";
        messageHandler.sendMessage(message);
    }

    @Override
    public void showExamDetail(ZYTiKuKaoShi resultBean, int position) {
    }

    @Override
    public void showToast(String message) {
    }

    /*
     * 获取试卷列表回调
     * */
    @Override
    public void showPaper(ZYPaper paper) {
        // Page 1 replaces the list, so a pull-to-refresh never leaves duplicate rows from earlier
        // pages.
        if (pageNo == 1) {
            paperList.clear();
            selectedPaperIds.clear();
        }
        // An empty or null page ends load-more with no-more-data, refreshes the list state and
        // returns.
        if (paper.getResultData() == null || paper.getResultData().size() == 0) {
            freshLayout.finishLoadMore();
            freshLayout.finishLoadMoreWithNoMoreData();
            updateListState();
            return;
        }
        paperList.addAll(paper.getResultData());
        updateListState();
        for (int i = 0; i < paper.getResultData().size(); i++) {
            if (!isAdded()) return;
            int paperId = paper.getResultData().get(i).getPaperId();
            ChooseTikuTypeRecord record = LocalDataDao.getPaperById(context,paperId);
            // Uses the record as read before this page's cache task has run, so a paper seen for
            // the first time is judged by whatever getPaperById returns for it.
            if (record.isDown != 5 && !TextUtils.equals(record.data0, "0")) {
                selectedPaperIds.add(paperId);
            }
            int pos =  i;
            // pos is copied into a final local so the task can index this page's result list on
            // the executor thread after the loop has moved on.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    cachePaperRecord(paper.getResultData().get(pos));
                }
            });

        }

    }
    @Override
    public void onDownloadClick(boolean isRenewStatus) {
        if (context == null || !isAdded()) {
            return;
        }
        if (isRenewStatus) {
            ToastUtils.showNotice(context.getApplicationContext(),
                    getResources().getString(R.string.string_expire_exam_down));
        } else {
            ToastUtils.showNotice(context.getApplicationContext(),
                    getResources().getString(R.string.string_expire_exam));
        }
    }
    /**
     * Runs on the executor. It copies the list row, plus this fragment's exam, subject and type
     * fields, into a record stamped with the current time, then inserts it or updates the existing
     * record for the paper id.
     */
    public void cachePaperRecord(ZYPaper.ResultDataBean paper) {
        ChooseTikuTypeRecord chooseTikuTypeRecord = new ChooseTikuTypeRecord();
        chooseTikuTypeRecord.serverId = paper.getPaperId();
        chooseTikuTypeRecord.subjectId = subjectId;
        chooseTikuTypeRecord.examId = examId;
        chooseTikuTypeRecord.paperType = paperType;
        chooseTikuTypeRecord.isFree = paper.getIsFree();
        chooseTikuTypeRecord.isGongkai = paper.getIsGongKai();
        chooseTikuTypeRecord.isKaoshi = paper.getIsKaoShi();
        chooseTikuTypeRecord.examName = examName;
        chooseTikuTypeRecord.paperName = paper.getPaperName();
        chooseTikuTypeRecord.paperTypeName = paperTypeName;
        chooseTikuTypeRecord.startKaishiTime = paper.getKaoShiStartTime();
        chooseTikuTypeRecord.endKaishiTime = paper.getKaoShiEndTime();
        chooseTikuTypeRecord.subjectName = subjectName;
        chooseTikuTypeRecord.totalScore = paper.getTotalScore();
        chooseTikuTypeRecord.passScore = paper.getPassScore();
        // Each cache write sets isClick back to 0, whether it inserts or updates.
        chooseTikuTypeRecord.isClick = 0;
        chooseTikuTypeRecord.data0 = paper.getIsGuoQi();
        chooseTikuTypeRecord.user = AppPreferences.getGroupId();
        Long nd = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String downloadTime = sdf.format(new Date(nd));
        chooseTikuTypeRecord.time = downloadTime;

        // 将考试的数据存到缓存项
        if (!LocalDataDao.hasPaperById(context, chooseTikuTypeRecord.serverId)) {
            // 将考试的信息保存到db中
            chooseTikuTypeRecord.insert(context);
        } else {// 已存在则更新
            chooseTikuTypeRecord.updateInfo(context);

        }
    }


    /*
     * 公开课试卷回调
     * */
    @Override
    public void showPaperListByLessonClass(ZYTExamPaperListByLessonClassBean paper) {
        // Lesson-class rows are converted into ZYPaper.ResultDataBean, so the shared adapter,
        // click handling and cachePaperRecord work the same for both list sources.
        if (pageNo == 1) {
            paperList.clear();
            selectedPaperIds.clear();
        }
        // Every response ends load-more with no-more-data before its rows are checked, so this
        // path never asks for a second page.
        if (freshLayout != null) {
            freshLayout.finishLoadMore();
            freshLayout.finishLoadMoreWithNoMoreData();
        }
        // An empty page refreshes the list state and returns.
        if (paper.getResultData().getPaperDataList() == null || paper.getResultData().getPaperDataList().size() <= 0) {
            updateListState();
            return;
        }
        ArrayList<ZYTExamPaperListByLessonClassBean.PaperDataListBean> paperDataList = paper.getResultData().getPaperDataList();
        for (int i = 0; i < paperDataList.size(); i++) {
            if (!isAdded()) return;
            ZYPaper.ResultDataBean resultDataBean = new ZYPaper.ResultDataBean();
            int paperId = paperDataList.get(i).getPaperId();
            resultDataBean.setPaperId(paperId);
            resultDataBean.setPaperName(paperDataList.get(i).getPaperName());
            // Counts and scores are turned into strings by appending "", because ResultDataBean's
            // setters take strings here.
            resultDataBean.setTotalCount(paperDataList.get(i).getTotalCount() + "");
            resultDataBean.setTotalScore(paperDataList.get(i).getTotalScore() + "");
            resultDataBean.setPassScore(paperDataList.get(i).getPassScore() + "");
            resultDataBean.setPaperTypeName(paperDataList.get(i).getPaperTypeName());
            resultDataBean.setPaperId(paperDataList.get(i).getPaperId());
            resultDataBean.setIsFree(paperDataList.get(i).getIsFree());
            resultDataBean.setIsGongKai(paperDataList.get(i).getIsGongKai());
            resultDataBean.setIsKaoShi(paperDataList.get(i).getIsKaoShi());
            resultDataBean.setIsGuoQi(paperDataList.get(i).getIsGuoQi());
            resultDataBean.setRId(paperDataList.get(i).getRId());
            paperList.add(resultDataBean);

            ChooseTikuTypeRecord record = LocalDataDao.getPaperById(context,paperId);
            if (record.isDown != 5 && !TextUtils.equals(record.data0, "0")) {
                selectedPaperIds.add(paperId);
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    cachePaperRecord(resultDataBean);
                }
            });
        }
        // Runs once after the whole page has been added, not once per row as in showPaper's single
        // call after addAll.
        updateListState();
    }

    @Override
    public void showLoading() {
        if (freshLayout != null) {
            freshLayout.finishRefresh();
            freshLayout.finishLoadMore();
        }
        loadingDialog.hide();
    }

    @Override
    public void hideLoading() {
        if(freshLayout!=null &&!freshLayout.isRefreshing()){
            loadingDialog.showDialog();
        }
    }

    @Override
    public void getLayoutId() {
        // Loads only when the view exists, the page is visible and loaded is false. It is reached
        // from onCreateView and from the lazy-load path, whichever comes second.
        if (viewCreated && visibleToUser && !loaded) {
            reloadPapers();
            registerDownloadReceiver();
        }
    }

    @Override
    public void onSelectedCountChanged(int count) {
        if (host != null) {
            host.onSelected(count);
        }
    }

    @Override
    public View createContentView() {
        // Inflates with no parent and binds views before anything else, because the presenters,
        // adapter and click listener below all use the bound views.
        rootView = View.inflate(getActivity(), R.layout.fragment_paper_list, null);
        unbinder = ButterKnife.bind(this, rootView);
        // 初始化UI
        context = getContext();
        activity = getActivity();
        // Registers with the host activity only if this page is already visible; otherwise
        // setUserVisibleHint does it later.
        if (activity instanceof ZYTiKuPaperAvtivity && visibleToUser) {
            (( ZYTiKuPaperAvtivity)activity).setCurrentFragment(this);
        }
        paperRequest = new PaperPresenter(this);
        paperListPresenter = new ExamPaperPresenter(0, this);
        paperList = new ArrayList<>();
        selectedPaperIds = new ArrayList<>();

        // 获取传递的参数
        examId = getArguments().getInt("ExamId", 0);
        examName = getArguments().getString("ExamName");
        subjectId = getArguments().getInt("SubjectId", 0);
        paperTypeId = getArguments().getInt("PaperTypeId", 0);
        subjectName = getArguments().getString("SubjectName");
        isCommonClass = getArguments().getString("isCommonClass");
        paperTypeName = getArguments().getString("PaperTypeName");
        paperType = getArguments().getInt("PaperType", 0);
        classType = getArguments().getInt("ClassType");
        lessonId = getArguments().getInt("Lessonid", 0);

        // 初始化adapter
        adapter = new ZYPaperListAdapter(context, R.layout.fragment_paper_item, paperList);
        // The adapter posts item clicks (message 3) to this handler.
        adapter.setHandler(messageHandler);
        adapter.setOnTikuDownSelectListener(this);
        // 设置pageNo和pageSize
        pageNo = 1;
        pageSize = 10;
        pased = false;

        mCourseList.setAdapter(adapter);
        mCourseList.setLayoutManager(new RecyclerViewLinearLayoutManager(context));
        bindDownloadService();
        llTiKuRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llTiKuRemind.setVisibility(View.GONE);
                startActivity(new Intent(context, ZYTiKuDownLoadManagerActivity.class));
            }
        });
        return rootView;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ResultCallback) {
            host = (ResultCallback) context;
        }
    }
    @Override
    public void onAttach(Activity activity) {
       super.onAttach(activity);
        if (activity instanceof ResultCallback) {
            host = (ResultCallback) activity;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = createContentView();
        // Must follow createContentView, because it needs the bound freshLayout and the context
        // set there.
        initRefreshLayout();
        viewCreated = true;
        getLayoutId();
        // Detaches rootView in case it already has a parent before the framework adds it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return contentView;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageHandler != null) {
            // Stops the banner ticks so that no delayed 103 runs against a destroyed fragment.
            messageHandler.removeMessages(103);
        }
        executor.shutdown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds through the application context to match bindDownloadService, then clears
        // viewCreated so getLayoutId will not load without views.
        context.getApplicationContext().unbindService(serviceConnection);
        viewCreated = false;
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        pased = true;
        MobclickAgent.onPageEnd("ZYCourseFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws after a pause, so download states changed on another screen are shown when the
        // user returns.
        if (pased == true) {
            adapter.notifyDataSetChanged();
        }
        pased = false;
        MobclickAgent.onPageStart("ZYCourseFragment");
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop. The receiver is registered again only when
        // getLayoutId's guard next passes.
        unregisterDownloadReceiver();
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
       super.setUserVisibleHint(isVisibleToUser);
        // Keeps the base class's visibleToUser in step with the hint and triggers lazy load or
        // unload.
        if (getUserVisibleHint()) {
            visibleToUser = true;
            // 懒加载
            dispatchLazyLoad();
        } else {
            visibleToUser = false;
            onLazyUnload();
        }
        // Makes this page the activity's current fragment, so the activity's select and download
        // actions reach it; activity is null until createContentView runs.
        if(activity instanceof ZYTiKuPaperAvtivity && visibleToUser) {
            (( ZYTiKuPaperAvtivity)activity).setCurrentFragment(this);
        }
    }



}
