/*
 * Shows a course's class types as swipeable tabs and lets the user pick lessons or handouts in the
 * tab fragments and queue them for offline download. The serialized class bean in the intent
 * builds one fragment per class type. A select-mode toolbar drives the fragments through
 * SelectionActionListener codes, and the fragments reply through the ResultCallback and View2
 * methods with the chosen ids. Each id is checked and handed to a bound download service on a
 * single worker thread, and every outcome is posted to messageHandler on the main thread, which
 * shows a toast, a timed cache banner or the handout tip dialog. A switch dialog toggles between
 * video and handout mode, and a one-time guide opens that dialog the first time the list is shown.
 */
package com.gartalor.online.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.gartalor.online.R;
import com.gartalor.online.adapter.ZYTabVpAdapter;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.LearnRecordBeen;
import com.gartalor.online.been.ZYChooseClass;
import com.gartalor.online.contract.ArrayDataContract;
import com.gartalor.online.customview.MessageDialog;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.customview.cardview.ZYCustomCardView;
import com.gartalor.online.customview.nicedialog.BaseNiceDialog;
import com.gartalor.online.customview.nicedialog.DialogLifecycleListener;
import com.gartalor.online.customview.nicedialog.NiceDialog;
import com.gartalor.online.customview.nicedialog.NiceViewHolder;
import com.gartalor.online.customview.nicedialog.ViewConvertListener;
import com.gartalor.online.fragment.ZYCourseThreeLanMuTypeFragment;
import com.gartalor.online.presenter.LearnLogUploader;
import com.gartalor.online.provider.ChooseClassData;
import com.gartalor.online.provider.HandoutRecord;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.service.ZYDownloadService;
import com.gartalor.online.service.ZYHandoutDownloadService;
import com.gartalor.online.tabview.SlidingTabLayout;
import com.gartalor.online.throttle.ResultCallback;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.ClickUtils;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both download paths share totalCount, finishedCount and learnRecords, so only one batch is
 * tracked at a time, and a new selection resets all three.
 */
public class ZYCourseListActivity extends BaseActivity implements ResultCallback, ArrayDataContract.View2 {
    /**
     * Handout-mode counterpart of llRemind. It is shown after a handout is queued once the tip
     * dialog has been turned off, and it is hidden by the same five-second 103 timer.
     */
    @BindView(R.id.GRemindHandout)
    Group GRemindHandout;
    /**
     * Cache banner shown in video mode after a lesson is queued. Tapping it opens the cache list,
     * and the 103 timer hides it.
     */
    @BindView(R.id.llRemind)
    LinearLayout llRemind;
    @BindView(R.id.vRemindHandout)
    View vRemindHandout;
    @BindView(R.id.course_type_multipleStatusView)
    MultipleStatusView mMultStatusView;
    @BindView(R.id.class_two_tablayout)
    SlidingTabLayout courseTab;
    @BindView(R.id.course_two_vp)
    ViewPager courseVp;
    @BindView(R.id.download_view)
    TextView mTvDown;
    @BindView(R.id.course_down_view)
    TextView mTvDownSelect;
    @BindView(R.id.course_list_title)
    TextView tvCourseListTitle;
    @BindView(R.id.course_switch_view)
    TextView tvCourseSwitch;
    @BindView(R.id.view_course_list_top)
    View viewCourseListTop;
    @BindView(R.id.v_course_list_top_line)
    View vCourseTopLine;
    @BindView(R.id.v_course_list_top_grad)
    View vCourseTopGrad;

    /**
     * Holds one ZYCourseThreeLanMuTypeFragment per class type, in the same order as the tab
     * titles. It is given to the adapter at construction and again after initCourseTabs fills it.
     */
    private List<Fragment> fragments;
    private ZYTabVpAdapter tabAdapter;
    /**
     * A single thread, so the lessons of a selection are checked and added one at a time in
     * selection order, off the main thread.
     */
    private ExecutorService downloadExecutor = Executors.newFixedThreadPool(1);
    private Context context;
    /**
     * Only one listener is kept. setSelectionListener replaces it, and every toolbar notification
     * is skipped while it is null.
     */
    private SelectionActionListener selectionListener;
    @BindView(R.id.course_down_img)
    ImageView selectAllImg;
    @BindView(R.id.download_selectAll_text)
    TextView selectAllText;
    /**
     * 用于记录所有选项的选中状态
     */
    private boolean selectMode = false;//是否是选择模式
    /**
     * Cleared by exitSelectMode; only toggleSelectAll sets it to true.
     */
    private boolean allSelected = false;//all选中还是全不选中的标识
    /**
     * 选择下载
     */
    @BindView(R.id.download_select_down_layout)
    LinearLayout selectDownLayout;
    @BindView(R.id.rel_down_select_quality)
    RelativeLayout relDownQuality;
    @BindView(R.id.download_select_quality)
    TextView tvDownQuality;
    private LearnLogUploader learnRecordUploader;//添加到缓存文件是上报到学习记录
    /**
     * Class id and lesson id pairs gathered for the current batch. The list is cleared at each new
     * selection and written out by uploadLearnRecords once the batch completes.
     */
    protected List<LearnRecordBeen> learnRecords;
    /**
     * totalCount is the batch size. finishedCount counts only items actually handed to a service,
     * so any rejected item keeps it below totalCount.
     */
    private int totalCount, finishedCount;
    private boolean handoutMode;//设置讲义下载模式
    /**
     * Shared by both banners and reset to 0 when it reaches 5.
     */
    private int remindTicks = 0;//缓存提示已显示的秒数
    /**
     * Set when the guide is shown. The switch dialog's cancel and dismiss callbacks call k on it
     * when it is non-null.
     */
    private Controller mGuideCtrl;
    /**
     * One Toast instance is reused: later messages call setText and show on the same object.
     */
    private Toast toast;
    /**
     * Holds 1, 2 or 3, as set by the quality dialog. downloadCourse picks tstopUrl, data1 or data2
     * from it and passes it to the download service; handouts ignore it.
     */
    private int downloadQuality = 1;
    /**
     * Kept so that a second handout tip is not opened while one is still showing.
     */
    private MessageDialog confirmDialog;

    /**
     * Binding is asynchronous, so handoutBinder stays null until onServiceConnected runs. Until
     * then downloadHandout posts an empty message instead of queuing anything.
     */
    private ServiceConnection handoutConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            handoutBinder = (ZYHandoutDownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            String nullS = name + "";
        }
    };
    private ZYHandoutDownloadService.DownloadBinder handoutBinder;

    /**
     * Same arrangement for lessons: downloadBinder is null until this callback runs, and
     * downloadCourse checks it before adding.
     */
    private ServiceConnection downloadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (ZYDownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            String nullS = name + "";
        }
    };
    private ZYDownloadService.DownloadBinder downloadBinder;

    /**
     * Built on the main thread with no Looper argument, so it handles messages on that thread. The
     * worker-thread download methods post their results here so that toasts and views are only
     * touched on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each 103 message counts one second of banner display. It reschedules itself
                // every 1000 ms until the fifth tick, so the banner hides about five seconds after
                // it appeared.
                case 103://缓存提示计时
                    remindTicks++;
                    if (remindTicks >= 5) {
                        remindTicks = 0;
                        if (llRemind != null)
                            llRemind.setVisibility(View.GONE);
                        if (GRemindHandout != null && GRemindHandout.getVisibility() == View.VISIBLE)
                            GRemindHandout.setVisibility(View.GONE);
                        if (ListUtils.isMobileNetwork(context) && !AppPreferences.getDownloadWifi()) {//是否允许使用流量下载缓存
                            // After the banner hides, a toast is queued through message 102 when
                            // the device is on a mobile network and the mobile-download preference
                            // is off.
                            Message message = new Message();
                            message.what = 102;
                            message.obj = "正在使用流量下载";
                            messageHandler.sendMessage(message);
                        }
                        // Drops any other pending tick so the chain ends here.
                        messageHandler.removeMessages(103);
                    } else
                        messageHandler.sendMessageDelayed(
                                messageHandler.obtainMessage(103), 1000);
                    break;
                case 102://toast提示
                    String t = (String) msg.obj;
                    // This exact text, sent by downloadCourse and downloadHandout on success,
                    // triggers the banner or the dialog instead of a toast. The strings in all
                    // three places must stay identical.
                    if ("已添加至缓存列表".equals(t)) {
                        if (handoutMode) {
                            showHandoutRemindDialog();
                        } else {
                            // The timer starts only when the banner was hidden, so one tick chain
                            // runs at a time. Later successes while the banner is visible do not
                            // extend it.
                            if (llRemind != null)
                                if (llRemind.getVisibility() != View.VISIBLE) {
                                    llRemind.setVisibility(View.VISIBLE);
                                    messageHandler.sendEmptyMessage(103);
                                }
                        }

                    } else {
                        // Every other text is shown as a toast, including the empty one sent while
                        // a service binder is still null.
                        if (toast != null)
                            toast.setText(t);
                        else
                            toast = Toast.makeText(context, t, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    break;
            }

        }
    };

    /**
     * Replaces any earlier listener; passing null stops all toolbar notifications.
     */
    public void setSelectionListener(SelectionActionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Runs setup in a fixed order. The adapter must be attached before initCourseTabs fills the
     * fragment list, and the stored handout mode is reset to false to match the handoutMode
     * field's initial value. Both services are then bound through the application context, which
     * onDestroy also uses to unbind.
     */
    @Override
    public void init() {
        context = this;
        // Reports the app start to the push agent on every creation of this screen.
        PushAgent.getInstance(this).onAppStart();
        fragments = new ArrayList<>();
        tabAdapter = new ZYTabVpAdapter(getSupportFragmentManager(), fragments, null);
        courseVp.setAdapter(tabAdapter);
        AppPreferences.setSelectHandoutDown(false);
        initCourseTabs();
        bindDownloadService();
        bindHandoutService();
    }

    /**
     * Builds one tab fragment per class type from the serialized ResultDataBean extra and opens on
     * the ChildPosition extra, which defaults to 0. A missing bean shows the empty state and
     * returns before any fragment or guide is created.
     */
    private void initCourseTabs() {
        relDownQuality.setVisibility(View.VISIBLE);
        int childPosition = getIntent().getIntExtra("ChildPosition", 0);
        ZYChooseClass.ResultDataBean.ClassListBean mClassList =
                (ZYChooseClass.ResultDataBean.ClassListBean) getIntent().getSerializableExtra("ResultDataBean");
        if(mClassList==null){
            mMultStatusView.showEmpty();
            return;
        }
        // The tab strip is bound to the pager before any fragments exist; the notifyDataSetChanged
        // calls after the loop refresh both.
        courseTab.setViewPager(courseVp, childPosition);
        tvCourseListTitle.setText(mClassList.getExamName());
        // Titles are indexed like the fragments, so title[l] always names fragment l.
        String[] title = new String[mClassList.getClassTypeList().size()];

        for (int l = 0; l < mClassList.getClassTypeList().size(); l++) {
            ZYChooseClass.ResultDataBean.ClassListBean.ClassTypeListBean bean = mClassList.getClassTypeList().get(l);
            Bundle args = new Bundle();
            args.putInt("ClassType", bean.getClassType());
            args.putInt("ClassShowType", bean.getClassShowType());
            args.putInt("PaiXuOrder", bean.getPaiXuOrder());
            // Called for every class type, so the last bean's type decides the final tab style.
            styleCourseTabs(bean.getType());
            // Type 2 entries load by their own directory id, and every other type uses the exam
            // id. For example, a type-1 entry under exam 12 gets SubjectId 12.
            if (bean.getType() == 2)
                args.putInt("SubjectId", bean.getDirectoryId());
            else
                args.putInt("SubjectId", mClassList.getExamId());
            ZYCourseThreeLanMuTypeFragment mCourseTypeFragment = ZYCourseThreeLanMuTypeFragment.newInstance(args);
            fragments.add(mCourseTypeFragment);
            if (mClassList.getClassTypeList() == null) {
                title[l] = "";
            } else {
                // Falls back to the directory name when the class type name is null or empty.
                if (!TextUtils.isEmpty(mClassList.getClassTypeList().get(l).getClassTypeName())) {
                    title[l] = mClassList.getClassTypeList().get(l).getClassTypeName();
                } else {
                    title[l] = bean.getDirectoryName();
                }
            }
        }
        tabAdapter.setFragments(fragments);
        tabAdapter.setTitles(title);
        tabAdapter.notifyDataSetChanged();
        courseTab.notifyDataSetChanged();
        // Set after both notify calls so that the position already exists in the refreshed strip.
        courseTab.setCurrentTab(childPosition);
        mMultStatusView.showContent();
        // The guide is shown only when at least one tab exists; otherwise the empty state replaces
        // the content again.
        if (fragments != null && fragments.size() > 0)
            showGuide();
        else
            mMultStatusView.showEmpty();

    }

    /**
     * BIND_AUTO_CREATE starts the service if needed, and the binder arrives later through
     * handoutConnection.
     */
    private void bindHandoutService() {
        Intent handoutIntent = new Intent(context,
                ZYHandoutDownloadService.class);
        context.getApplicationContext().bindService(handoutIntent, handoutConnection,
                BIND_AUTO_CREATE);
    }

    /**
     * Lesson counterpart of bindHandoutService; the binder arrives through downloadConnection.
     */
    private void bindDownloadService() {
        Intent intent = new Intent(context,
                ZYDownloadService.class);
        context.getApplicationContext().bindService(intent, downloadConnection, BIND_AUTO_CREATE);
    }

    /**
     * Runs on downloadExecutor for one lesson of a batch and always ends by posting exactly one
     * 102 message with its outcome. The checks run in this order: a usable URL for the current
     * quality plus a duration, already queued (isDown 5) or finished (downloadStatus 4), the free
     * flag or jmqx 1, a non-zero xklx with a stored token, free space, and finally the service
     * binder. Only the last case queues the lesson, records it and counts it.
     */
    private void downloadCourse(int lessonID, int jmqx, int xklx) {
        // Precondition: a local lesson record for lessonID exists, because its fields are read
        // directly.
        ChooseClassData chooseClassData = LocalDataDao.getLessonById(context, lessonID);
        boolean free = false;
        String down;//下载的课件地址 分清晰度和流畅度地址
        if (AppPreferences.getCloseDown().equals("1") || jmqx == 1)
            free = true;
        // Quality 1, 2 and any other value choose tstopUrl, data1 and data2. For example, after
        // the third option is picked in the quality dialog, downloadQuality is 3 and data2 is
        // used.
        if (downloadQuality == 1) {
            down = chooseClassData.tstopUrl;
        } else if (downloadQuality == 2) {
            down = chooseClassData.data1;
        } else {
            down = chooseClassData.data2;
        }
        String msg;
        // A URL of one character or less counts as missing, and so does an empty duration.
        if (TextUtils.isEmpty(down) || down.length() <= 1 || TextUtils.isEmpty(chooseClassData.duration))
            msg = "该课件暂不支持下载";
        else if (chooseClassData.isDown == 5) {//判断是否已经加入缓存
            switch (chooseClassData.downloadStatus) {
                case 4://判断是否已经缓存完成
                    msg = "该视频已缓存完成";
                    break;
                default:
                    msg = "该视频已在缓存列表";
                    break;
            }
        } else if (free) {
            // Free lessons are refused with the same text as lessons that cannot be downloaded.
            msg = "该课件暂不支持下载";
        } else if (xklx != 0 && !TextUtils.isEmpty(AppPreferences.getAuthKey())) {
            // Reached only when xklx is non-zero and a user token is stored; otherwise the final
            // else asks the user to buy the course.
            long t;
            // Free space is read from the storage the user chose, and a value of 5 or less blocks
            // the download.
            if (AppPreferences.isExternalStorage()) {
                t = ListUtils.getSdCardFreeSpace();
            } else {
                t = ListUtils.getInternalFreeSpace();
            }
            if (t <= 5) {
                msg = "内存不足";
            } else {
                if (downloadBinder != null) {
                    // Counted before uploadLearnRecords runs, so the last item of a fully accepted
                    // batch triggers the upload.
                    finishedCount++;
                    LearnRecordBeen learnRecordBeen = new LearnRecordBeen(String.valueOf(chooseClassData.classId),
                            String.valueOf(chooseClassData.serverId));
                    learnRecords.add(learnRecordBeen);
                    downloadBinder.startDownloadWithType(lessonID, downloadQuality);
                    //此时加入缓存成功，这边统计学习记录
                    uploadLearnRecords();
                    msg = "已添加至缓存列表";
                } else
                    msg = "";
            }
        } else
            msg = "请先购买课程";
        // Posted to the main-thread handler because this method runs on the worker thread.
        Message message = new Message();
        message.what = 102;
        message.obj = msg;
        messageHandler.sendMessage(message);

    }

    /**
     * Handout counterpart of downloadCourse, also run on downloadExecutor. It checks the URL,
     * whether the handout is queued or finished, the user token, free space and the handout binder
     * in that order, then posts exactly one 102 message. There is no quality choice and no
     * free-flag check.
     */
    private void downloadHandout(long handoutLessionId) {
        HandoutRecord chooseClassData = LocalDataDao.getHandoutById(context, handoutLessionId);
        String down = chooseClassData.downUrl;
        String msg;
        if (TextUtils.isEmpty(down) || down.length() <= 1)
            msg = "该讲义暂不支持下载";
        else if (chooseClassData.isDown == 5) {//判断是否已经加入缓存
            switch (chooseClassData.downloadStatus) {
                case 4://判断是否已经缓存完成
                    msg = "该讲义已缓存完成";
                    break;
                default:
                    msg = "该讲义已在缓存列表";
                    break;
            }
        } else if (TextUtils.isEmpty(AppPreferences.getAuthKey())) {
            // Without a stored user token the handout is refused with the buy-course text.
            msg = "请先购买课程";
        } else {
            long t;
            if (AppPreferences.isExternalStorage()) {
                t = ListUtils.getSdCardFreeSpace();
            } else {
                t = ListUtils.getInternalFreeSpace();
            }
            if (t <= 5) {
                msg = "内存不足";
            } else {
                if (handoutBinder != null) {
                    finishedCount++;
                    // The handout id fills the record's lesson slot, so the upload lists it under
                    // LessonID.
                    LearnRecordBeen learnRecordBeen = new LearnRecordBeen(String.valueOf(chooseClassData.classId),
                            String.valueOf(chooseClassData.handoutId));
                    learnRecords.add(learnRecordBeen);
                    handoutBinder.addDownload(handoutLessionId);
                    //此时加入缓存成功，这边统计学习记录
                    uploadLearnRecords();
                    msg = "已添加至缓存列表";
                } else
                    msg = "";
            }
        }
        Message message = new Message();
        message.what = 102;
        message.obj = msg;
        messageHandler.sendMessage(message);

    }

    /**
     * Saves the batch's records only once finishedCount reaches totalCount. With totalCount 3, the
     * third accepted item saves three ClassID and LessonID objects. A batch with any rejected
     * item, or an empty batch with totalCount 0, never saves.
     */
    private void uploadLearnRecords() {
        if (finishedCount >= totalCount && totalCount > 0) {
            // Created on the first upload and reused for later batches.
            if (learnRecordUploader == null) {
                learnRecordUploader = new LearnLogUploader(this);
            }
            final JSONArray array = new JSONArray();
            // A JSONException ends the loop; objects built before it stay in the array and are
            // still saved.
            try {
                for (LearnRecordBeen beanP : learnRecords) {
                    JSONObject object = new JSONObject();
                    object.put("ClassID", beanP.getClassID());
                    object.put("LessonID", beanP.getLessonID());
                    array.put(object);
                }
            } catch (JSONException ignored) {
            }
            // saveArray is moved to the UI thread because this method is called from the worker
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    learnRecordUploader.saveArray(array);
                }
            });
        }
    }

    /**
     * Restores the bottom toggle to its unselected text, grey colour and icon. The null checks
     * skip any view that is not bound.
     */
    private void resetSelectAllView() {
        // 更新底部「全选」文本与图标
        if (selectAllText != null) {
            selectAllText.setText(getResources().getString(R.string.select_all));
            selectAllText.setTextColor(0xffa8a5a5);
        }
        if (selectAllImg != null) {
            selectAllImg.setImageDrawable(getResources().getDrawable(R.mipmap.course_down_un_select));
        }
    }

    /**
     * Shows the selected count on the download button. A size of 0 or less gives a grey plain
     * label, and a size of 3 gives a red label ending in (3).
     */
    @Override
    public void onSelected(int size) {
        if (size <= 0) {
            mTvDown.setTextColor(0xffa8a5a5);
            mTvDown.setText("下载");
        } else {
            mTvDown.setTextColor(0xfff85959);
            mTvDown.setText("下载(" + size + ")");
        }
    }


    /**
     * Receives the chosen lessons as three parallel lists and queues one downloadCourse per index,
     * using classIds[i] as the lesson id, dataIds[i] as jmqx and saving[i] as xklx. The lists must
     * have the same length because index i is read from all three. Selection mode is left first,
     * then totalCount becomes the list size and finishedCount becomes 0.
     */
    @Override
    public void onIntegerLists(ArrayList<Integer> classIds, ArrayList<Integer> dataIds,
                               ArrayList<Integer> saving
    ) {
        if (isFinishing()) {
            return;
        }
        exitSelectMode();
//        选课程
        startBatch(classIds.size());
//        在单线程池中逐个添加下载
        for (int i = 0; i < classIds.size(); i++) {
            // Stops queuing further items once the activity is finishing; tasks already submitted
            // still run.
            if (isFinishing()) {
                return;
            }
            // Copied into final locals so that each Runnable captures the values of its own
            // iteration.
            final int classIda = classIds.get(i);
            final int dataId = dataIds.get(i);
            final int savinga = saving.get(i);
            downloadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    downloadCourse(classIda, dataId, savinga);
                }
            });
        }
    }

    /**
     * Queues the reset of the batch counters on the download executor, ahead of the batch's own
     * tasks, so only that thread touches them.
     */
    private void startBatch(final int batchSize) {
        downloadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                totalCount = batchSize;
                finishedCount = 0;

                // The list is reused across batches, so clearing it drops the records of any earlier batch
                // that never completed.
                if (learnRecords != null) {
                    learnRecords.clear();
                } else {
                    learnRecords = new ArrayList<>();
                }
            }
        });
    }

    /**
     * Handout version of onIntegerLists. It resets the batch counters to the number of handout ids
     * and queues one downloadHandout per id on the same single-thread executor.
     */
    @Override
    public void onLongList(ArrayList<Long> handoutIds) {
        exitSelectMode();
//        选讲义
        startBatch(handoutIds.size());
//        在单线程池中逐个添加下载
        for (int i = 0; i < handoutIds.size(); i++) {
            if (isFinishing()) {
                return;
            }
            final long handoutId = handoutIds.get(i);
            downloadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    downloadHandout(handoutId);
                }
            });
        }
    }

    /**
     * Only leaves selection mode locally; unlike the toolbar cancel, it sends no code 4 to the
     * listener.
     */
    @Override
    public void onReset() {
        exitSelectMode();
    }

    /**
     * Codes this activity sends: 1 from enterSelectMode, 2 after toggleSelectAll, 4 from the
     * toolbar cancel and from refreshDownloadMode (initializing is true only from the latter), and
     * 5 from the download button.
     */
    public interface SelectionActionListener {/**
     * 选择状态变化通知
     *
     * @param resetType     1:进入选择模式，2:点击全选，4:初始化或退出选择模式，5:选择下载动作
     * @param selectMode    是否是选择模式
     * @param allSelected   是否全选
     * @param initializing  是否因切换下载模式而初始化
     * @param isHandoutMode 是否是讲义下载
     */
        void onAction(int resetType, boolean selectMode, boolean allSelected, boolean initializing, boolean isHandoutMode);
    }

    /**
     * Switches the toolbar to its cancel look, resets the select-all toggle, shows the bottom bar
     * and sends code 1. allSelected is not cleared here; this relies on exitSelectMode having
     * cleared it.
     */
    private void enterSelectMode() {
        selectMode = true;
        // 更新顶部文字与图标
        if (mTvDownSelect != null) {
            mTvDownSelect.setText(getResources().getString(R.string.course_down_cancel_tip));
            mTvDownSelect.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.mipmap.course_down_cancel_ic), null, null);
        }
        // 更新底部「全选」文本与图标
        resetSelectAllView();
        if (selectDownLayout != null) {
            selectDownLayout.setVisibility(View.VISIBLE);
        }
        if (selectionListener != null) {
            selectionListener.onAction(1, selectMode, allSelected, false, handoutMode);
        }
    }

    /**
     * 退出选择模式：重置选择标记并隐藏选择UI
     */
    private void exitSelectMode() {
        // Returns early while the activity is finishing, leaving the flags and views unchanged.
        if (isFinishing()) {
            return;
        }
        allSelected = false;
        selectMode = false;

        if (mTvDownSelect != null) {
            // The idle label follows handoutMode, which is why refreshDownloadMode calls this
            // after the mode flips.
            mTvDownSelect.setText(handoutMode ? getResources().getString(R.string.handout_list_down_tip) : getResources().getString(R.string.course_down_tip));
            mTvDownSelect.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.course_down_ic), null, null);
        }

        if (selectDownLayout != null) {
            selectDownLayout.setVisibility(View.GONE);
        }
        resetSelectAllView();
    }

    /**
     * Updates the views from the old value and then flips it. Starting from false, the toggle
     * shows the cancel-all text in red and allSelected becomes true, which is the value code 2
     * then reports.
     */
    private void toggleSelectAll() {
        if (allSelected) {
            selectAllText.setText(getResources().getString(R.string.select_all));
            selectAllText.setTextColor(0xffa8a5a5);
            selectAllImg.setImageDrawable(getResources().getDrawable(R.mipmap.course_down_un_select));
        } else {
            selectAllText.setText(getResources().getString(R.string.cancel_select_all));
            selectAllText.setTextColor(0xfff85959);
            selectAllImg.setImageDrawable(getResources().getDrawable(R.mipmap.course_down_select));
        }
        allSelected = !allSelected;
    }

    /**
     * One handler for all toolbar, bottom bar and banner taps, dispatched by view id.
     */
    @OnClick({R.id.course_list_back, R.id.course_down_view, R.id.download_view, R.id.download_selectAll,
            R.id.rel_down_select_quality, R.id.course_switch_view, R.id.vRemindHandout, R.id.llRemind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.course_list_back:
                finish();
                break;
            case R.id.course_down_view:
                if (!ClickUtils.canClick()) {
                    return;  // 防重复点击
                }
                // In select mode this button cancels. The flags are cleared first, so code 4
                // carries false for both selectMode and allSelected.
                if (selectMode) {
                    exitSelectMode();
// 通知Fragment清除所有选中状态
                    if (selectionListener != null) {
                        selectionListener.onAction(4, selectMode, allSelected, false, handoutMode);
                    }
                } else
                    enterSelectMode();
                break;

            case R.id.download_view:
                // 将底部“下载”按钮的点击事件转发给 Fragment 处理
                if (selectionListener != null) {
                    selectionListener.onAction(5, selectMode, allSelected, false, handoutMode);

                }
                break;
            case R.id.rel_down_select_quality:
                showQualityDialog();
                break;

            case R.id.download_selectAll:
                // Toggled before notifying so that code 2 reports the new allSelected value.
                toggleSelectAll();
                if (selectionListener != null) {
                    selectionListener.onAction(2, selectMode, allSelected, false, handoutMode);
                }
                break;
            case R.id.llRemind:
                ActivityNavigator.toCacheList(context);
                break;
            case R.id.vRemindHandout://讲义使用说明
                ActivityNavigator.toMyHandout(ZYCourseListActivity.this);
                break;
            case R.id.course_switch_view:
                // Adds element 1 of the switch view's location to element 1 of its size.
                // showSwitchDialog uses the sum as the card's top margin.
                int top = ((Integer) LoadingDialog.getViewLocation(tvCourseSwitch).get(1))
                        + LoadingDialog.getViewSize(tvCourseSwitch)[1];
                showSwitchDialog(top);
                break;

        }
    }

    /**
     * 底部选项条：视频清晰度
     */
    private void showQualityDialog() {
        // Builds a small undimmed dialog listing the three qualities, with the current
        // downloadQuality in red and the other two in grey.
        NiceDialog.init()
                .setLayoutId(R.layout.course_dialog_down_quality_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(final NiceViewHolder holder, final BaseNiceDialog dialog) {
                        // Uses dark status-bar text on white when that is supported, and a grey
                        // status bar otherwise.
                        if (ImmersionBar.isSupportStatusBarDarkFont()) {
                            ImmersionBar.with(dialog).statusBarDarkFont(true)
                                    .fitsSystemWindows(true).fullScreen(true)
                                    .statusBarColor(R.color.white).init();
                        } else {
                            ImmersionBar.with(dialog).statusBarDarkFont(true)
                                    .fitsSystemWindows(true).fullScreen(true)
                                    .statusBarColor(R.color.text_gray_3).init();
                        }

                        // All three views are checked before recolouring. If one is missing, the
                        // highlight is skipped but the click listeners below are still set.
                        if (holder != null && holder.getView(R.id.tv_course_down_quality_normal) != null &&
                                holder.getView(R.id.tv_course_down_quality_high) != null
                                && holder.getView(R.id.tv_course_down_quality_super) != null) {
                            if (downloadQuality == 1) {
                                holder.setTextColor(R.id.tv_course_down_quality_normal, getResources().getColor(R.color.color_red_F85959));
                                holder.setTextColor(R.id.tv_course_down_quality_high, getResources().getColor(R.color.text_gray_2));
                                holder.setTextColor(R.id.tv_course_down_quality_super, getResources().getColor(R.color.text_gray_2));
                            } else if (downloadQuality == 2) {
                                holder.setTextColor(R.id.tv_course_down_quality_high, getResources().getColor(R.color.color_red_F85959));
                                holder.setTextColor(R.id.tv_course_down_quality_normal, getResources().getColor(R.color.text_gray_2));
                                holder.setTextColor(R.id.tv_course_down_quality_super, getResources().getColor(R.color.text_gray_2));
                            } else {
                                holder.setTextColor(R.id.tv_course_down_quality_super, getResources().getColor(R.color.color_red_F85959));
                                holder.setTextColor(R.id.tv_course_down_quality_high, getResources().getColor(R.color.text_gray_2));
                                holder.setTextColor(R.id.tv_course_down_quality_normal, getResources().getColor(R.color.text_gray_2));
                            }
                        }
                        // Each option stores its quality, repaints the highlight, updates the
                        // bottom bar label and dismisses the dialog.
                        holder.setOnClickListener(R.id.tv_course_down_quality_normal, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ZYCourseListActivity.this.isFinishing()) {
                                    return;
                                }
                                downloadQuality = 1;
                                if (holder != null && holder.getView(R.id.tv_course_down_quality_normal) != null &&
                                        holder.getView(R.id.tv_course_down_quality_high) != null
                                        && holder.getView(R.id.tv_course_down_quality_super) != null) {
                                    if (downloadQuality == 1) {
                                        holder.setTextColor(R.id.tv_course_down_quality_normal, getResources().getColor(R.color.color_red_F85959));
                                        holder.setTextColor(R.id.tv_course_down_quality_high, getResources().getColor(R.color.text_gray_2));
                                        holder.setTextColor(R.id.tv_course_down_quality_super, getResources().getColor(R.color.text_gray_2));
                                    } else if (downloadQuality == 2) {
                                        holder.setTextColor(R.id.tv_course_down_quality_high, getResources().getColor(R.color.color_red_F85959));
                                        holder.setTextColor(R.id.tv_course_down_quality_normal, getResources().getColor(R.color.text_gray_2));
                                        holder.setTextColor(R.id.tv_course_down_quality_super, getResources().getColor(R.color.text_gray_2));
                                    } else {
                                        holder.setTextColor(R.id.tv_course_down_quality_super, getResources().getColor(R.color.color_red_F85959));
                                        holder.setTextColor(R.id.tv_course_down_quality_high, getResources().getColor(R.color.text_gray_2));
                                        holder.setTextColor(R.id.tv_course_down_quality_normal, getResources().getColor(R.color.text_gray_2));
                                    }
                                }
                                tvDownQuality.setText(getResources().getString(R.string.course_down_quality_normal));
                                dialog.dismissAllowingStateLoss();
                            }
                        });

                        holder.setOnClickListener(R.id.tv_course_down_quality_high, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ZYCourseListActivity.this.isFinishing()) {
                                    return;
                                }
                                downloadQuality = 2;
                                if (holder != null && holder.getView(R.id.tv_course_down_quality_normal) != null &&
                                        holder.getView(R.id.tv_course_down_quality_high) != null
                                        && holder.getView(R.id.tv_course_down_quality_super) != null) {
                                    if (downloadQuality == 1) {
                                        holder.setTextColor(R.id.tv_course_down_quality_normal, getResources().getColor(R.color.color_red_F85959));
                                        holder.setTextColor(R.id.tv_course_down_quality_high, getResources().getColor(R.color.text_gray_2));
                                        holder.setTextColor(R.id.tv_course_down_quality_super, getResources().getColor(R.color.text_gray_2));
                                    } else if (downloadQuality == 2) {
                                        holder.setTextColor(R.id.tv_course_down_quality_high, getResources().getColor(R.color.color_red_F85959));
                                        holder.setTextColor(R.id.tv_course_down_quality_normal, getResources().getColor(R.color.text_gray_2));
                                        holder.setTextColor(R.id.tv_course_down_quality_super, getResources().getColor(R.color.text_gray_2));
                                    } else {
                                        holder.setTextColor(R.id.tv_course_down_quality_super, getResources().getColor(R.color.color_red_F85959));
                                        holder.setTextColor(R.id.tv_course_down_quality_high, getResources().getColor(R.color.text_gray_2));
                                        holder.setTextColor(R.id.tv_course_down_quality_normal, getResources().getColor(R.color.text_gray_2));
                                    }
                                }
                                tvDownQuality.setText(getResources().getString(R.string.course_down_quality_high));
                                dialog.dismissAllowingStateLoss();
                            }
                        });

                        holder.setOnClickListener(R.id.tv_course_down_quality_super, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ZYCourseListActivity.this.isFinishing()) {
                                    return;
                                }

                                downloadQuality = 3;
                                if (holder != null && holder.getView(R.id.tv_course_down_quality_normal) != null &&
                                        holder.getView(R.id.tv_course_down_quality_high) != null
                                        && holder.getView(R.id.tv_course_down_quality_super) != null) {
                                    if (downloadQuality == 1) {
                                        holder.setTextColor(R.id.tv_course_down_quality_normal, getResources().getColor(R.color.color_red_F85959));
                                        holder.setTextColor(R.id.tv_course_down_quality_high, getResources().getColor(R.color.text_gray_2));
                                        holder.setTextColor(R.id.tv_course_down_quality_super, getResources().getColor(R.color.text_gray_2));
                                    } else if (downloadQuality == 2) {
                                        holder.setTextColor(R.id.tv_course_down_quality_high, getResources().getColor(R.color.color_red_F85959));
                                        holder.setTextColor(R.id.tv_course_down_quality_normal, getResources().getColor(R.color.text_gray_2));
                                        holder.setTextColor(R.id.tv_course_down_quality_super, getResources().getColor(R.color.text_gray_2));
                                    } else {
                                        holder.setTextColor(R.id.tv_course_down_quality_super, getResources().getColor(R.color.color_red_F85959));
                                        holder.setTextColor(R.id.tv_course_down_quality_high, getResources().getColor(R.color.text_gray_2));
                                        holder.setTextColor(R.id.tv_course_down_quality_normal, getResources().getColor(R.color.text_gray_2));
                                    }
                                }
                                tvDownQuality.setText(getResources().getString(R.string.course_down_quality_super));
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                        // The close button and the outer layout only dismiss, leaving
                        // downloadQuality unchanged.
                        holder.setOnClickListener(R.id.tv_course_down_quality_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ZYCourseListActivity.this.isFinishing()) {
                                    return;
                                }
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.const_course_quality, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ZYCourseListActivity.this.isFinishing()) {
                                    return;
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setDimAmount(0)
                .setOutCancel(true)
                .show(getSupportFragmentManager());
    }

    /**
     * Type 2 gives a white strip with a red indicator of height 2 and width 20, text size 14 and
     * the thin top line. Any other type hides the indicator, uses size 12 text on a rounded grey
     * background and shows the gradient view instead.
     */
    private void styleCourseTabs(int type) {
        if (type == 2) {
            courseTab.setTextsize(14);
            courseTab.setSelectTextsize(14);
            courseTab.setTextUnselectColor(0xff242323);
            courseTab.setIndicatorColor(0xfff85959);
            courseTab.setIndicatorHeight(2);
            courseTab.setIndicatorWidth(20);
            courseTab.setTextBackGround(0);
            courseTab.setTextPaddingTB(getResources().getDimension(R.dimen.dp_0));
            courseTab.setTabTruePadding(getResources().getDimension(R.dimen.dp_0));
            courseTab.setBackgroundColor(0xffFFFFFF);
            vCourseTopGrad.setVisibility(View.GONE);
            vCourseTopLine.setVisibility(View.VISIBLE);
        } else {
            courseTab.setTextsize(12);
            courseTab.setSelectTextsize(12);
            courseTab.setTextUnselectColor(0xff666464);
            courseTab.setIndicatorColor(0x00000000);
            courseTab.setIndicatorHeight(getResources().getDimension(R.dimen.dp_0));
            courseTab.setIndicatorWidth(getResources().getDimension(R.dimen.dp_0));
            courseTab.setTextBackGround(R.drawable.bg_circle_90_eee_gray);
            courseTab.setTextPaddingTB(4);
            courseTab.setTabTruePadding(6);
            courseTab.setBackgroundResource(0);
            vCourseTopGrad.setVisibility(View.VISIBLE);
            vCourseTopLine.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the video and handout switch card below the switch button and changes handoutMode when
     * the other option is tapped; tapping the current mode only dismisses.
     */
    private void showSwitchDialog(final int top) {
        int topNew;
        // A top below 48dp, such as 0, is replaced by 48dp in pixels plus the status bar height,
        // so the card is always placed at least that far down.
        if (top < ListUtils.dp2px(this, 48.0F)) {
            topNew = ListUtils.dp2px(this, 48.0F) + LoadingDialog.getStatusBarHeight(this);
        } else {
            topNew = top;
        }
        NiceDialog.init()
                .setLayoutId(R.layout.course_dialog_switch_handout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(final NiceViewHolder holder, final BaseNiceDialog dialog) {
                        if (ImmersionBar.isSupportStatusBarDarkFont()) {
                            ImmersionBar.with(dialog).statusBarDarkFont(true)
                                    .statusBarColor(R.color.white).init();
                        } else {
                            ImmersionBar.with(dialog).statusBarDarkFont(true)
                                    .statusBarColor(R.color.text_gray_3).init();
                        }
                        ZYCustomCardView mCvSwitch = (ZYCustomCardView) holder.getView(R.id.cardv_const_switch);
                        ConstraintLayout.LayoutParams cardParams = (ConstraintLayout.LayoutParams) mCvSwitch.getLayoutParams();
                        // topNew is assigned exactly once, so it is effectively final and can be
                        // captured by the anonymous class.
                        cardParams.setMargins(0, topNew, 0, 0);
                        mCvSwitch.setLayoutParams(cardParams);
                        // The course icon is selected when handoutMode is false, and the handout
                        // icon when it is true.
                        holder.getView(R.id.iv_switch_course).setSelected(!handoutMode);
                        holder.getView(R.id.iv_switch_handout).setSelected(handoutMode);
                        holder.setOnClickListener(R.id.view_switch_course, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ZYCourseListActivity.this.isFinishing()) {
                                    return;
                                }
                                if (!handoutMode) {
                                    dialog.dismiss();
                                    return;
                                }
                                // Order matters: the field and the preference change before
                                // refreshDownloadMode, so the idle label and the quality row
                                // follow the new mode.
                                handoutMode = false;
                                AppPreferences.setSelectHandoutDown(handoutMode);
                                holder.getView(R.id.iv_switch_course).setSelected(true);
                                holder.getView(R.id.iv_switch_handout).setSelected(false);
                                refreshDownloadMode();
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                        holder.setOnClickListener(R.id.view_switch_handout, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ZYCourseListActivity.this.isFinishing()) {
                                    return;
                                }
                                if (handoutMode) {
                                    dialog.dismiss();
                                    return;
                                }
                                handoutMode = true;
                                AppPreferences.setSelectHandoutDown(handoutMode);
                                holder.getView(R.id.iv_switch_course).setSelected(false);
                                holder.getView(R.id.iv_switch_handout).setSelected(true);
                                refreshDownloadMode();
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                        holder.setOnClickListener(R.id.const_dialog_course_switch, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ZYCourseListActivity.this.isFinishing()) {
                                    return;
                                }
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                        // Both cancel and dismiss call remove on the guide controller when showGuide
                        // has stored one.
                        dialog.setLifecycleListener(new DialogLifecycleListener() {
                            @Override
                            public void onCancel() {
                                if (ZYCourseListActivity.this.isFinishing()) {
                                    return;
                                }
                                if (mGuideCtrl != null)
                                    mGuideCtrl.remove();
                            }

                            @Override
                            public void onDismiss() {
                                if (ZYCourseListActivity.this.isFinishing()) {
                                    return;
                                }
                                if (mGuideCtrl != null) {
                                    mGuideCtrl.remove();
                                }
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .setDimAmount(0)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .show(getSupportFragmentManager());
    }

    /* 展示讲义的提示语 */
    private void showHandoutRemindDialog() {
        // While the show-tip preference is set, every successful handout add opens a
        // non-cancelable dialog. Either button clears the preference, after which adds show the
        // GRemindHandout banner with the five-second timer instead.
        if (AppPreferences.isFirstHandoutDown()) {
            //        若已拥有对话框则不处理
            if (confirmDialog != null && confirmDialog.isShowing()) {
                return;
            }
            confirmDialog = new MessageDialog(context);
            confirmDialog.builder().setTitle("提示")
                    .setMsg("可在“我的-我的讲义”查看已下载的讲义。")
                    .setCancelable(false)
                    .setPositiveButton("前往我的讲义", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
//                            跳转我的我的讲义
                            ActivityNavigator.toMyHandout(ZYCourseListActivity.this);
                            confirmDialog.dismiss();
                            AppPreferences.setFirstHandoutDown(false);
                        }
                    })
                    .setNegativeButton("好的", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                            AppPreferences.setFirstHandoutDown(false);
                        }
                    }).show(true);
        } else {
            // The timer starts only when the banner was hidden, just as for the video banner.
            if (GRemindHandout != null) {
                if (GRemindHandout.getVisibility() != View.VISIBLE) {
                    GRemindHandout.setVisibility(View.VISIBLE);
                    messageHandler.sendEmptyMessage(103);
                }
            }
        }

    }

    /**
     * Called after handoutMode changes. It leaves selection mode so the idle label matches, hides
     * the quality row in handout mode because downloadHandout ignores downloadQuality, then sends
     * code 4 with initializing true.
     */
    private void refreshDownloadMode() {
        exitSelectMode();
        if (relDownQuality != null) {
            relDownQuality.setVisibility(handoutMode ? View.GONE : View.VISIBLE);
        }

        if (selectionListener != null) {
            selectionListener.onAction(4, selectMode, allSelected, true, handoutMode);
        }
    }

    /**
     * Shows the switch highlight under the label course_handout_guide, then opens the switch
     * dialog on top of it from onShowed.
     */
    private void showGuide() {
        // Captured once here and reused by onShowed; showSwitchDialog replaces any value below
        // 48dp.
        final int top = ((Integer) LoadingDialog.getViewLocation(tvCourseSwitch).get(1))
                + LoadingDialog.getViewSize(tvCourseSwitch)[1];

        HighlightOptions options = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {

                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        // Draws a white outline of stroke width 15 with corner radius 5 around the
                        // highlight area.
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        //只描边
                        paint.setStyle(Paint.Style.STROKE);
                        //设置宽度
                        paint.setStrokeWidth(15);
                        rectF.left = rectF.left;
                        rectF.top = rectF.top;
                        rectF.right = rectF.right;
                        rectF.bottom = rectF.bottom;
                        canvas.drawRoundRect(rectF, 5, 5, paint);//圆角矩形
                    }

                }).build();

        // setShowCounts(1) together with alwaysShow(false) limits the guide to a single showing
        // for this label.
        NewbieGuide.with(this)
                .setLabel("course_handout_guide")
                .setShowCounts(1) //显示次数
                .alwaysShow(false)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(tvCourseSwitch, HighLight.Shape.ROUND_RECTANGLE, 10, 0,
                                new RelativeGuide(R.layout.course_handout_guide_layout, Gravity.LEFT, 0))
                        .addHighLightWithOptions(tvCourseSwitch, options))
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller guideController) {
                        // Stored so that the switch dialog's cancel and dismiss callbacks can
                        // reach the guide.
                        mGuideCtrl = guideController;
                        showSwitchDialog(top);
                    }

                    @Override
                    public void onRemoved(Controller guideController) {

                    }
                })
                .show(); //显示高亮布局
    }

    /**
     * 取消绑定服务
     */
    @Override
    public void onDestroy() {
        // Unbinds through the application context, because unbinding must use the same context
        // that bound the services.
        getApplicationContext().unbindService(downloadConnection);
        getApplicationContext().unbindService(handoutConnection);
        downloadExecutor.shutdownNow();
        // Dropping pending 103 and 102 messages stops the banner timer and any queued toasts once
        // the activity is gone.
        if (messageHandler != null) {
            messageHandler.removeMessages(103);
            messageHandler.removeMessages(102);
        }
        super.onDestroy();
    }


    @Override
    public int getLayoutId() {
        return R.layout.course_list_activity_layout;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume below so each visit to this page is reported as one
        // session.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    public void onStop() {
        super.onStop();
    }


}
