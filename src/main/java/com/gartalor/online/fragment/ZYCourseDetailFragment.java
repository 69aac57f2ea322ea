/*
 * Shows the lesson catalogue next to a course video player and drives the collect, download and
 * mark-as-learnt buttons for the selected lesson. onCreateView binds the views and then calls
 * initView, which reads launch arguments and intent extras and registers static page, refresh and
 * completion hooks on ZYBaseVideoPlayerActivity. It then either shows a serialized list from the
 * intent or starts the first onRefresh request to CourseListPresenter. Pages arrive in
 * showMyCourses, which merges them into lessonList, relocates currentIndex by lessonId, saves each
 * lesson on a one-thread executor and notifies the host. Favorite and learnt presenters call back
 * into onCollectResult and updateLearntState, which share lessonId, currentIndex and collectId
 * with selectLesson.
 */
package com.gartalor.online.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.gartalor.online.R;
import com.gartalor.online.activity.ZYBaseVideoPlayerActivity;
import com.gartalor.online.activity.ZYLoginActivity;
import com.gartalor.online.adapter.PlayerCourseListAdapter;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.HandoutDataBeen;
import com.gartalor.online.been.ZYCourse;
import com.gartalor.online.been.ZYCourseLearnt;
import com.gartalor.online.been.ZYMyCourse;
import com.gartalor.online.been.ZYShouCan;
import com.gartalor.online.contract.CourseContract;
import com.gartalor.online.contract.CourseLearntContract;
import com.gartalor.online.contract.FavoriteContract;
import com.gartalor.online.customview.LoadingDialog2;
import com.gartalor.online.customview.ZYScrollLinearLayoutManager;
import com.gartalor.online.presenter.CourseLearntPresenter;
import com.gartalor.online.presenter.CourseListPresenter;
import com.gartalor.online.presenter.FavoritePresenter;
import com.gartalor.online.provider.ChooseClassData;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.service.ZYDownloadService;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.ExecutorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements three presenter view contracts plus the refresh/load-more listener, so it is both the
 * screen and the callback target of every request it starts; the host activity must implement
 * FragmentInteraction or onAttach throws.
 */
public class ZYCourseDetailFragment extends Fragment implements CourseContract.View2, FavoriteContract.View2, CourseLearntContract.View2, OnRefreshLoadMoreListener {
    @BindView(R.id.kecheng_collec_img)
    ImageView collecImg;
    @BindView(R.id.kecheng_collec_text)
    TextView kechengCollecText;
    @BindView(R.id.kecheng_download_img)
    ImageView downloadImg;
    @BindView(R.id.kecheng_download_text)
    TextView downloadText;
    @BindView(R.id.class_type_text)
    TextView classTypeText;
    @BindView(R.id.course_detail_list)
    RecyclerView courseDetailList;
    @BindView(R.id.player_lanmu_layout)
    LinearLayout lanMuLayout;
    @BindView(R.id.recycle_layout)
    LinearLayout recycleLayout;
    @BindView(R.id.iv_course_catalogue_learnt)
    ImageView ivCourseCatalogueLearntIcon;
    @BindView(R.id.tv_course_catalogue_learnt)
    TextView tvCourseCatalogueLearnt;
    @BindView(R.id.srl_course_detail)
    SmartRefreshLayout srlCourseDetail;
    /**
     * Set from getActivity() in onCreateView before initView runs; null before that, which
     * updateCollectState checks for.
     */
    private Context context;
    private Unbinder unbinder;
    private PlayerCourseListAdapter adapter;
    /**
     * Starts from the intent extra and is replaced by selectLesson; showMyCourses searches each
     * merged list for this id to recompute currentIndex.
     */
    private int lessonId;
    /**
     * closeDown and allowPlay are only passed on unchanged to onDownloadRequested.
     */
    private int closeDown;
    private int allowPlay;
    private int subjectId;
    /**
     * Favorite id of the selected lesson; any value above 0 counts as collected and makes the
     * collect button remove rather than add.
     */
    private int collectId;
    /**
     * Read from the subjectIdAltKey extra and sent with every filterMyCourse request.
     */
    private int classMode;
    private boolean isTrial;

    /**
     * The same list object is given to the adapter and the listeners; merges clear and refill it
     * in place, so those holders see the new contents.
     */
    private List<ZYMyCourse.ResultDataBean.LessonListBean> lessonList;
    private boolean autoPlay;
    private FavoritePresenter favoritePresenter;
    private FragmentInteraction fragmentInteraction;
    private CourseListPresenter dataService;
    private int directoryId;
    /**
     * Position of the selected lesson in lessonList; the auto-learn handler, the learnt button and
     * onCollectResult all index with it and each checks it against the list size first.
     */
    private int currentIndex;
    private ZYDownloadService.DownloadBinder downloadBinder;
    /**
     * True when the list was passed serialized in the intent; then refresh and load-more are
     * disabled and the list is never requested.
     */
    private boolean fromCache;
    /**
     * Lowest page loaded so far, 1-based; refresh steps it down toward 1, and the first load-more
     * from page 1 steps it up.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private LoadingDialog2 loadingDialog;
    /**
     * A single worker thread, so saveLessonToDb calls run one at a time in submission order;
     * onDestroy shuts it down.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * These two flags, set by onRefresh and onLoadMore, tell showMyCourses whether a response
     * replaces or is prepended to the list, or is appended.
     */
    private boolean isRefreshMode = false;
    private boolean isLoadMoreMode = false;
    public int viewType;//viewType=1直接跳转对应lessonId的第几页，viewType=2跳转包含lessonId的第几页
    private int initialPosition = 0;
    /**
     * Highest page loaded; initView derives it from initialPosition, e.g. position 23 gives 23 /
     * 10 + 1 = 3, and load-more raises it by one.
     */
    private int maxPageNum = 0;
    /**
     * The first response is appended as-is and the list is scrolled to the current lesson; after
     * that refresh and load-more flags decide the merge.
     */
    private boolean isFirstLoad = true;
    public LessonsListener lessonsListener;
    /**
     * A server value of 0 means no further page; it is passed to LessonsListener as isCourseEnd.
     */
    private int haveNextPage;
    /**
     * Holds the page value passed by the player's static hooks; while it is non-zero the loading
     * dialog is neither shown nor hidden. Only calls that come with a real refresh layout reset it
     * to 0.
     */
    private int pendingDirection = 0;
    /**
     * True from a 收藏 tap until its reply: FavoritePresenter calls showLoading before its request
     * and hideLoading on the reply, the other way round from the course presenters.
     */
    private boolean favoriteRequest;
    /**
     * Recorded by learnLesson so the later result callback knows whether the request came from
     * course completion; it suppresses the result toast and, in play mode 0, the button repaint.
     */
    private boolean autoLearnMode = false;
    private CourseLearntPresenter learnPresenter;

    @SuppressLint("HandlerLeak")
    private Handler autoLearnHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (lessonList.size() != 0) {
                    // If no index branch matches, this fresh bean is the one whose learned flag
                    // gets checked below.
                    ZYMyCourse.ResultDataBean.LessonListBean currentModel = new ZYMyCourse.ResultDataBean.LessonListBean();
                    // In play mode 0 the finished lesson is taken as the one before currentIndex,
                    // wrapping to the last when currentIndex is 0; e.g. with 5 lessons and
                    // currentIndex 0, index 4 is used. Other modes use currentIndex itself.
                    if (AppPreferences.getPlayMode() == 0) {
                        if (currentIndex == 0) {
                            currentModel = lessonList.get(lessonList.size() - 1);
                        } else if (currentIndex <= lessonList.size()) {
                            currentModel = lessonList.get(currentIndex - 1);
                        }
                    } else {
                        if (currentIndex < lessonList.size()) {
                            currentModel = lessonList.get(currentIndex);
                        }
                    }
                    // Passing true to learnLesson marks the request as automatic, so the result
                    // toast is suppressed.
                    if (currentModel.getIsHaveLearned() == 0 && AppPreferences.getCourseLearntAuto()) { //未学完且开启自动学完
                        learnLesson(true, currentModel);
                    }
                } else {
                    // An empty list cannot be marked, so the user is told to do it by hand, but
                    // only while still attached to an activity.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity().getApplicationContext(), "自动学完失败，请稍后手动标记", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    /**
     * Must run after ButterKnife.bind and after context and loadingDialog are set, since it
     * touches bound views and can start a request at once.
     */
    private void initView() {
        // The player activity can ask for the next or previous page; null is passed as the layout
        // so onLoadMore and onRefresh keep the page value in pendingDirection instead of resetting
        // it.
        ZYBaseVideoPlayerActivity.setLoadMoreListener(new ZYBaseVideoPlayerActivity.LoadMorePageListener() {
            @Override
            public void onLoadMorePage(int page) {
                pendingDirection = page;
                onLoadMore(null);
            }
        });
        ZYBaseVideoPlayerActivity.setRefreshListener(new ZYBaseVideoPlayerActivity.RefreshPageListener() {
            @Override
            public void onRefreshPage(int page) {
                pendingDirection = page;
                onRefresh(null);
            }
        });
        // Arguments must come from newInstance; without a bundle getArguments() returns null and
        // these reads throw.
        viewType = getArguments().getInt(ActivityNavigator.classShowTypeKey);
        isTrial = getArguments().getBoolean(ActivityNavigator.isShiTingKey);
        autoPlay = getArguments().getBoolean(ActivityNavigator.isLocalKey, false);
        fromCache = getArguments().getBoolean(ActivityNavigator.isDownKey, false);
        directoryId = getActivity().getIntent().getIntExtra(ActivityNavigator.classTypKey, 0);
        subjectId = getActivity().getIntent().getIntExtra(ActivityNavigator.classIdKey, 0);
        collectId = getActivity().getIntent().getIntExtra(ActivityNavigator.shouCangIdKey, 0);
        String classType = getActivity().getIntent().getStringExtra(ActivityNavigator.classTypNameKey);
        getActivity().getIntent().getStringExtra(ActivityNavigator.lessonNameKey);
        lessonId = getActivity().getIntent().getIntExtra(ActivityNavigator.lessonIdKey, 0);
        classMode = getActivity().getIntent().getIntExtra(ActivityNavigator.subjectIdAltKey, 0);
        closeDown = getActivity().getIntent().getIntExtra(ActivityNavigator.closeDownKey, 0);
        allowPlay = getActivity().getIntent().getIntExtra(ActivityNavigator.isAllowKey, 0);
        // Both extras fall back to the field defaults, 0 for the position and 1 for the page.
        initialPosition = getActivity().getIntent().getIntExtra(ActivityNavigator.listIndexKey, initialPosition);//跳转position
        pageIndex = getActivity().getIntent().getIntExtra(ActivityNavigator.pageIndexKey, pageIndex);//请求the nth page
        String subjectName = getActivity().getIntent().getStringExtra(ActivityNavigator.subjectNameKey);
        String catgoreyName;
        // Joins both names with a slash when both exist, otherwise uses whichever is present,
        // otherwise empty; e.g. subject "Math" and type "Basics" give "Math/Basics".
        if (!TextUtils.isEmpty(classType) && !TextUtils.isEmpty(subjectName)) {
            catgoreyName = subjectName + "/" + classType;
        } else {
            if (TextUtils.isEmpty(classType)) {
                if (!TextUtils.isEmpty(subjectName)) {
                    catgoreyName = subjectName;
                } else {
                    catgoreyName = "";
                }
            } else {
                catgoreyName = classType;
            }
        }
        // In cache mode the whole list comes from the intent and no page requests are made for it.
        if (fromCache) {
            this.lessonList = (List<ZYMyCourse.ResultDataBean.LessonListBean>) getActivity().getIntent().getSerializableExtra(ActivityNavigator.lessonListKey);
        } else {
            this.lessonList = new ArrayList<>();
        }
        // The column row is shown only for purchased lessons that are not played from cache.
        if (!this.isTrial && !this.fromCache) {
            lanMuLayout.setVisibility(View.VISIBLE);
        } else {
            lanMuLayout.setVisibility(View.GONE);
        }
        classTypeText.setText(catgoreyName);
        new ZYScrollLinearLayoutManager(context).setScrollEnabled(false);//禁止滑动
        // The adapter is built on the same list the fragment merges into.
        adapter = new PlayerCourseListAdapter(R.layout.fragment_course_detail_item, 0, lessonList);
        courseDetailList.setLayoutManager(new LinearLayoutManager(context));
        courseDetailList.setAdapter(adapter);
        // selectLesson has already notified the host with a null list; this second call passes the
        // full catalogue.
        adapter.setOnItemClickListener(new PlayerCourseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectLesson(position, lessonList);
                if (fragmentInteraction != null) {
                    fragmentInteraction.onLessonSelected(lessonList, position);
                }
            }
        });
        // Selection from the adapter only informs the host; the buttons are not repainted here.
        adapter.setOnItemSelectListener(new PlayerCourseListAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                if (fragmentInteraction != null) {
                    fragmentInteraction.onLessonSelected(lessonList, position);
                }

            }
        });
        // Paints the buttons from the intent extras before any lesson data arrives.
        updateCollectState("", collectId);
        updateDownloadState();
        favoritePresenter = new FavoritePresenter(this);
        dataService = new CourseListPresenter(this);
        // With viewType 1 both the start page and the highest page become the page of
        // initialPosition, e.g. position 15 gives page 2. Otherwise pageIndex keeps the intent
        // value and only maxPageNum is derived.
        if (viewType == 1) {
            maxPageNum = pageIndex = (initialPosition / 10) + 1;
        } else {
            maxPageNum = (initialPosition / 10) + 1;
        }
        // Cache mode turns off both gestures and selects the initial position directly;
        // haveNextPage is still 0 here, so listeners are told the course has ended.
        if (fromCache) {
            srlCourseDetail.setEnableRefresh(false);
            srlCourseDetail.setEnableLoadMore(false);
            srlCourseDetail.setDisableContentWhenRefresh(true);
            srlCourseDetail.setDisableContentWhenLoading(true);
            srlCourseDetail.setEnableLoadMoreWhenContentNotFull(false);
            selectLesson(initialPosition, lessonList);
            // Only reaches a listener registered through setLessonsListener before onCreateView.
            if (lessonsListener != null) {
                lessonsListener.onLessonsChanged(lessonList, currentIndex, haveNextPage == 0 ? true : false);
            }
        } else {
            srlCourseDetail.setDisableContentWhenRefresh(false);
            srlCourseDetail.setDisableContentWhenLoading(false);
            srlCourseDetail.setEnableLoadMoreWhenContentNotFull(true);
            // Registering first and then calling onRefresh with the real layout resets
            // pendingDirection and noMoreData before the first request.
            srlCourseDetail.setOnRefreshLoadMoreListener(this);
            this.onRefresh(this.srlCourseDetail);
        }

        // Created after the first list request; learnLesson needs it before any learnt action
        // runs.
        learnPresenter = new CourseLearntPresenter(this);
        ZYBaseVideoPlayerActivity.setOnCourseCompleteListener(new ZYBaseVideoPlayerActivity.CourseCompleteListener() {
            @Override
            public void onComplete() {
                // Cache mode is skipped; posting to the handler moves the marking onto the
                // handler's looper.
                if (!fromCache && lessonList != null) {
                    Message message = new Message();
                    message.what = 0;
                    autoLearnHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * The bundle must carry the argument keys that initView reads.
     */
    public static ZYCourseDetailFragment newInstance(Bundle bundle) {
        ZYCourseDetailFragment fragment = new ZYCourseDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Looks up the local record for lessonId and repaints only when it has a tstopUrl longer than
     * one character and a duration; isDown equal to 5 selects the download_ok icon and highlight
     * colour, any other value the plain icon. Otherwise the button is left as it was.
     */
    private void updateDownloadState() {
        ChooseClassData matchedLesson = LocalDataDao.getLessonById(context, lessonId);
        if (!TextUtils.isEmpty(matchedLesson.tstopUrl) && matchedLesson.tstopUrl.length() > 1 && !TextUtils.isEmpty(matchedLesson.duration)) {
            if (matchedLesson.isDown == 5) {
                downloadImg.setImageResource(R.drawable.course_catalogue_icon_download_ok);
                downloadText.setTextColor(getResources().getColor(R.color.yixuewan_text));
            } else {
                downloadImg.setImageResource(R.drawable.course_catalogue_icon_download);
                downloadText.setTextColor(getResources().getColor(R.color.text_gray_3));
            }

        }
    }

    /**
     * Toasts a non-empty message, stores favoriteId and repaints the collect button, with values
     * above 0 shown as collected; unlike onCollectResult it writes nothing back to the list or
     * database.
     */
    public void updateCollectState(String errMsg, int favoriteId) {
        if (context != null) {
            if (!TextUtils.isEmpty(errMsg)) {
                Toast.makeText(context.getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
            }
        }
        collectId = favoriteId;
        if (favoriteId > 0 && isAdded()) {
            collecImg.setImageDrawable(getResources().getDrawable(R.drawable.player_shoucang_success));
            kechengCollecText.setTextColor(getResources().getColor(R.color.yixuewan_text));
        } else {
            if (isAdded()) {
                collecImg.setImageDrawable(getResources().getDrawable(R.drawable.player_shoucang));
                kechengCollecText.setTextColor(getResources().getColor(R.color.text_gray_3));
            }
        }
    }

    /**
     * Same repaint as updateCollectState, then stores the id in the current lesson bean and the
     * local database so reselecting the lesson or reopening it shows the same state.
     */
    public void onCollectResult(String errMsg, int favoriteId) {
        if (context != null) {
            if (!TextUtils.isEmpty(errMsg)) {
                Toast.makeText(context.getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
            }
        }
        collectId = favoriteId;
        if (favoriteId > 0 && isAdded()) {
            collecImg.setImageDrawable(getResources().getDrawable(R.drawable.player_shoucang_success));
            kechengCollecText.setTextColor(getResources().getColor(R.color.yixuewan_text));
        } else {
            if (isAdded()) {
                collecImg.setImageDrawable(getResources().getDrawable(R.drawable.player_shoucang));
                kechengCollecText.setTextColor(getResources().getColor(R.color.text_gray_3));
            }
        }
        if (lessonList != null && lessonList.size() > currentIndex) {//容错
            lessonList.get(currentIndex).setShouCangId(collectId);
        }
        LocalDataDao.updateLessonData0(context, collectId, lessonId);
    }

    @Override
    public void showCourse(ZYCourse result) {

    }

    /**
     * Records the lesson id from the result as state 1 and shows its message unless the request
     * was automatic.
     */
    @Override
    public void showCourseLearnt(ZYCourseLearnt result) {
        if (result != null && result.getLearntBeenDate() != null) {
            updateLearntState(false, result.geterrMsg(), result.getLearntBeenDate().getLessonId(), 1);
        }
    }

    @Override
    public void showHandouts(List<HandoutDataBeen> result) {

    }

    @Override
    public void showCourseCount(int count) {

    }

    /**
     * Empty or null messages are ignored.
     */
    @Override
    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the loading dialog only for gesture-driven loads and ends any running refresh or
     * load-more animation immediately.
     */
    @Override
    public void showLoading() {
        if (favoriteRequest) {
            loadingDialog.showDialog();
            return;
        }
        if (loadingDialog != null && pendingDirection == 0) {
            loadingDialog.hide();
        }
        if (srlCourseDetail != null && srlCourseDetail.isRefreshing()) {
            srlCourseDetail.finishRefresh(0);
        }
        if (srlCourseDetail != null && srlCourseDetail.isLoading()) {
            srlCourseDetail.finishLoadMore(0);
        }
    }

    /**
     * Takes both the message and the new favorite id from the result, so a positive id shows the
     * lesson as collected.
     */
    @Override
    public void showFavoriteDetail(ZYShouCan result) {
        onCollectResult(result.getShouCanDate().getMessage(), result.getShouCanDate().getShouCangId());
    }

    /**
     * Shows the loading dialog unless the load was requested by the player through
     * pendingDirection.
     */
    @Override
    public void hideLoading() {
        if (favoriteRequest) {
            favoriteRequest = false;
            loadingDialog.hide();
        } else if (pendingDirection == 0) {
            loadingDialog.showDialog();
        }
    }

    /**
     * Passes the error text to AppPreferences.clearSessionIfLoggedIn with flag 1.
     */
    @Override
    public void showError(String err) {
        AppPreferences.clearSessionIfLoggedIn(context, err, 1);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    /**
     * Same as showCourseLearnt but records state 0 for the returned lesson.
     */
    @Override
    public void showCourseLearntPage(ZYCourseLearnt result) {
        if (result != null && result.getLearntBeenDate() != null) {
            updateLearntState(false, result.geterrMsg(), result.getLearntBeenDate().getLessonId(), 0);
        }
    }

    @Override
    public void showMyCourses(ZYMyCourse course) {
        // Stored before merging so the end flag reaches the footer and listeners below.
        haveNextPage = course.getResultData().getHaveNextPage();
        // The first response is appended to the list created or loaded by initView.
        if (isFirstLoad) {
            lessonList.addAll(course.getResultData().getLessonList());
            adapter.setNewData(lessonList);
        } else {
            if (isRefreshMode) {
                // Back at page 1 onRefresh requests maxPageNum * 10 items, e.g. 30 for three
                // pages, so the response covers everything and replaces the list.
                if (pageIndex == 1) {
                    lessonList.clear();
                    lessonList.addAll(course.getResultData().getLessonList());
                    adapter.setNewData(lessonList);
                } else {
                    List<ZYMyCourse.ResultDataBean.LessonListBean> tempLessons = new ArrayList<>();
                    tempLessons.addAll(lessonList);
                    lessonList.clear();
                    lessonList.addAll(course.getResultData().getLessonList());
                    lessonList.addAll(tempLessons);
                    adapter.setNewData(lessonList);
                }
            }
            if (isLoadMoreMode) {
                lessonList.addAll(course.getResultData().getLessonList());
                adapter.setNewData(lessonList);
            }
        }
        // Shows the no-more-data footer; onRefresh with a real layout clears it again.
        if (haveNextPage == 0) {
            srlCourseDetail.finishLoadMoreWithNoMoreData();
            srlCourseDetail.setNoMoreData(true);
        }
        // Scans the whole merged list for lessonId; the last match wins, and if none matches
        // currentIndex keeps its old value.
        for (int i = 0; i < lessonList.size(); i++) {
            ZYMyCourse.ResultDataBean.LessonListBean lesson = (ZYMyCourse.ResultDataBean.LessonListBean) lessonList.get(i);
            if (lessonId == lesson.getLessonId()) {
                currentIndex = i;
            }
        }
        // Only the first load scrolls the selected lesson to the top, 1 pixel from the edge.
        if (isFirstLoad) {
            ((LinearLayoutManager) courseDetailList.getLayoutManager()).scrollToPositionWithOffset(currentIndex, 1);//置顶
            isFirstLoad = false;
        }
        if (fragmentInteraction != null) {
            fragmentInteraction.onLessonSelected(lessonList, currentIndex);
        }
        // Each lesson is saved on the executor thread; if the fragment is detached partway, the
        // loop returns and the remaining lessons are not queued.
        for (int i = 0; i < lessonList.size(); i++) {
            if (!isAdded())
                return;
            final ZYMyCourse.ResultDataBean.LessonListBean lesson = (ZYMyCourse.ResultDataBean.LessonListBean) lessonList.get(i);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    saveLessonToDb(lesson);
                }
            });
        }
        adapter.setSelectedPosition(currentIndex);
        if (lessonsListener != null) {
            lessonsListener.onLessonsChanged(lessonList, currentIndex, haveNextPage == 0 ? true : false);
        }
        // isInit true repaints the learnt button from the current lesson's flag without a toast.
        if (lessonList != null && lessonList.size() > currentIndex) {
            updateLearntState(true, "", lessonList.get(currentIndex).getLessonId(), lessonList.get(currentIndex).getIsHaveLearned());
        }
    }

    /**
     * Uses the Activity overload of onAttach; a host that does not implement FragmentInteraction
     * fails at once.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof FragmentInteraction)) {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
        fragmentInteraction = ((FragmentInteraction) activity);
    }

    @OnClick({R.id.kecheng_collect_layout,
            R.id.kecheng_download_layout,
            R.id.rl_course_catalogue_learnt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kecheng_download_layout:
                // Trial lessons only get an explanatory toast.
                if (this.isTrial) { //试听课程

                    Toast.makeText(this.context, "试听暂不支持下载，购买课程后可下载观看", Toast.LENGTH_SHORT).show();
                } else { //正式听课
                    if (fragmentInteraction != null) {
                        // The host performs the download; updateDownloadState then re-reads the
                        // database, so it shows whatever the host has stored by the time the call
                        // returns.
                        fragmentInteraction.onDownloadRequested(lessonId, closeDown, allowPlay);
                        updateDownloadState();
                    }
                }
                break;
            case R.id.kecheng_collect_layout:
                if (isTrial) { //试听课程
                    Toast.makeText(this.context, "试听暂不支持收藏，购买课程后可收藏", Toast.LENGTH_SHORT).show();
                } else { //正式听课
                    // Without an auth key the login screen opens with request code 3 and
                    // goToPageType 9; the collect action is not retried afterwards.
                    if (TextUtils.isEmpty(AppPreferences.getAuthKey())) {
                        Intent intent = new Intent(getActivity(), ZYLoginActivity.class);
                        intent.putExtra("goToPageType", 9);
                        startActivityForResult(intent, 3);
                        getActivity().overridePendingTransition(R.anim.login_activity_open, 0);
                    } else {
                        // A positive collectId removes the favorite; otherwise toggleFavorite adds
                        // one with type 2, and the result arrives in showFavoriteDetail.
                        favoriteRequest = true;
                        if (collectId > 0) {//开始取消收藏
                            if (favoritePresenter != null) favoritePresenter.removeFavorite(collectId);
                        } else {
                            //开始添加收藏
                            favoritePresenter.toggleFavorite(lessonId, subjectId, 2);
                        }
                    }
                }
                break;
            // A button press calls learnLesson with false, so the result message is shown as a
            // toast.
            case R.id.rl_course_catalogue_learnt: //标记已学完
                if (lessonList != null) {
                    if (currentIndex < lessonList.size()) {
                        learnLesson(false, lessonList.get(currentIndex));
                    } else {
                        Toast.makeText(getActivity(), "请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: context, view binding and loadingDialog must all exist before initView, which
     * can start a request at once.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_detail, container, false);
        context = getActivity();
        unbinder = ButterKnife.bind(this, view);
        loadingDialog = new LoadingDialog2(context);

        initView();

        return view;
    }

    /**
     * Releases the share API, stops the save executor and clears the static player hooks so the
     * activity no longer calls into this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(context).release();
        ExecutorUtils.shutdown(executor);
        ZYBaseVideoPlayerActivity.clearListeners();
        if (adapter != null) {
            adapter = null;
        }
    }

    /**
     * ButterKnife unbinding clears the bound view fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Always uses 0 as the id, so the button shows not-collected and 0 is written to the current
     * lesson and the database.
     */
    @Override
    public void showFavoriteResult(ZYShouCan rs) {
        onCollectResult(rs.geterrMsg(), 0);
    }

    /**
     * If the list began after page 1, load-more asks for maxPageNum + 1; from page 1 it steps
     * pageIndex up instead. e.g. opened on page 3 with viewType 1, it requests page 4. pageSize
     * stays as the last refresh set it.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        if (refreshlayout != null) {
            pendingDirection = 0;
        }
        isRefreshMode = false;
        isLoadMoreMode = true;
        if (pageIndex != 1) {
            maxPageNum = maxPageNum + 1;
            dataService.filterMyCourse(subjectId, lessonId, classMode, viewType, maxPageNum, pageSize);
        } else {
            pageIndex = pageIndex + 1;
            maxPageNum = pageIndex;
            dataService.filterMyCourse(subjectId, lessonId, classMode, viewType, pageIndex, pageSize);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZYCourseDetailFragment");
    }

    /**
     * On the first load, viewType 2 widens the page to cover every page up to maxPageNum, e.g.
     * initialPosition 23 gives pageSize 30. Later refreshes step pageIndex down one page of 10; on
     * reaching 1 the size becomes maxPageNum * 10, e.g. pageIndex 2 with maxPageNum 3 requests
     * page 1 with 30 items.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        if (refreshlayout != null) {
            pendingDirection = 0;
            // Clearing noMoreData lets load-more run again after the end was reached.
            refreshlayout.setNoMoreData(false);
        }
        isLoadMoreMode = false;
        isRefreshMode = true;
        if (isFirstLoad) {
            if (viewType == 2) {//包含lessonId所在page
                pageSize = maxPageNum * 10;
            }
        } else {//之后点击刷新
            if (pageIndex > 1) {
                pageSize = 10;
                pageIndex = pageIndex - 1;
            }
            if (pageIndex == 1) {
                pageSize = maxPageNum * 10;
            }
        }
        dataService.filterMyCourse(subjectId, lessonId, classMode, viewType, pageIndex, pageSize);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ZYCourseDetailFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs on the executor thread; copies the lesson into a ChooseClassData row, with the favorite
     * id stored as text in data0.
     */
    public void saveLessonToDb(ZYMyCourse.ResultDataBean.LessonListBean lesson) {
        ChooseClassData item = new ChooseClassData();
        item.serverId = lesson.getLessonId();
        item.subjectId = lesson.getSubjectId();
        item.examId = lesson.getEExamId();
        item.data0 = String.valueOf(lesson.getShouCangId());
        item.classType = lesson.getClassType();
        item.classId = lesson.getClassId();
        item.lessonName = lesson.getLessonName();
        item.examName = lesson.getEExamIdName();
        item.subjectName = lesson.getESubjectIdName();
        item.classTypeName = lesson.getClassTypeName();
        item.playTime = lesson.getPlayPosition();
        item.duration = lesson.getShiChang();
        item.tstopUrl = lesson.getTsTopUrl();
        item.orderId = lesson.getOrderId();
        if (!TextUtils.isEmpty(lesson.getMidPath())) {
            // A trailing "/output.m3u8" is cut off so only the folder is stored, e.g.
            // "a/b/output.m3u8" becomes "a/b"; split keeps the text before the first occurrence.
            if (lesson.getMidPath().endsWith("/output.m3u8")) {
                item.data1 = lesson.getMidPath().split("/output.m3u8")[0];
            } else {
                item.data1 = lesson.getMidPath();
            }
        }
        if (!TextUtils.isEmpty(lesson.getHighPath())) {
            if (lesson.getHighPath().endsWith("/output.m3u8")) {
                item.data2 = lesson.getHighPath().split("/output.m3u8")[0];
            } else {
                item.data2 = lesson.getHighPath();
            }
        }
        // Every save resets isClick to 0 and sets user to the current group id.
        item.isClick = 0;
        item.user = AppPreferences.getGroupId();

        // Rows are keyed by server id and class id: a new pair is inserted, an existing one
        // updated.
        if (!LocalDataDao.hasDownloadRecord(context, item.serverId, item.classId)) {
            item.insert(context);
        } else {
            item.update(context);
        }
    }

    /**
     * 自动/手动学完本章节
     *
     * @param autoMode 是否自动学习
     */
    public void learnLesson(boolean autoMode, ZYMyCourse.ResultDataBean.LessonListBean lesson) {
        // Trial lessons are never marked; only a toast is shown.
        if (this.isTrial) {
            Toast.makeText(this.context, "试听暂不支持学完，购买课程后可标记学习完成", Toast.LENGTH_SHORT).show();
        } else {
            // Stored before any request so the result callback knows whether to toast and repaint.
            this.autoLearnMode = autoMode;
            if (TextUtils.isEmpty(AppPreferences.getAuthKey())) {
                Intent intent = new Intent(getActivity(), ZYLoginActivity.class);
                intent.putExtra("goToPageType", 9);
                startActivityForResult(intent, 3);
                getActivity().overridePendingTransition(R.anim.login_activity_open, 0);
            } else {
                // A flag of 1 sends requestCourseLearnt and 0 sends requestCourseLearntPage; any
                // other value sends nothing.
                if (lesson.getIsHaveLearned() == 1) {
                    learnPresenter.requestCourseLearnt(lesson.getEDirectoryID(),
                            lesson.getEExamId(),
                            lesson.getSubjectId(),
                            lesson.getEFourColumnID(),
                            lesson.getEFiveColumnID(),
                            lesson.getESixColumnID(),
                            lesson.getLessonId(),
                            lesson.getClassId(),
                            lesson.getClassType()
                    );
                } else {
                    if (lesson.getIsHaveLearned() == 0) {
                        learnPresenter.requestCourseLearntPage(lesson.getEDirectoryID(),
                                lesson.getEExamId(),
                                lesson.getSubjectId(),
                                lesson.getEFourColumnID(),
                                lesson.getEFiveColumnID(),
                                lesson.getESixColumnID(),
                                lesson.getLessonId(),
                                lesson.getClassId(),
                                lesson.getClassType());
                    }
                }
            }
        }
    }

    /**
     * 更新学完本章状态
     *
     * @param isInit   是否为初始化状态
     * @param errMsg   提示信息
     * @param lessonId 课程Id
     * @param state    0 未学完; 1 已学完
     */
    public void updateLearntState(boolean isInit, String errMsg, int lessonId, int state) {
        // In init mode only the button is repainted from state; values other than 0 and 1 change
        // nothing.
        if (isInit) {
            if (state == 0 && isAdded()) {
                ivCourseCatalogueLearntIcon.setImageDrawable(getResources().getDrawable(R.drawable.course_catalogue_icon_learnt_normal));
                tvCourseCatalogueLearnt.setTextColor(getResources().getColor(R.color.text_gray_3));
            } else {
                if (state == 1 && isAdded()) {
                    ivCourseCatalogueLearntIcon.setImageDrawable(getResources().getDrawable(R.drawable.course_catalogue_icon_learnt_checked));
                    tvCourseCatalogueLearnt.setTextColor(getResources().getColor(R.color.yixuewan_text));
                }
            }
        } else {
            // Otherwise the new state is written into every bean with this lessonId and the button
            // is repainted to match.
            for (ZYMyCourse.ResultDataBean.LessonListBean lesson : lessonList) {
                if (lesson.getLessonId() == lessonId) {
                    lesson.setIsHaveLearned(state);
                    if (state == 0 && isAdded()) {
                        // In automatic play mode 0 the finished lesson is the one before
                        // currentIndex, so the repaint is skipped and the button keeps showing the
                        // current lesson.
                        if (autoLearnMode && autoLearnMode && AppPreferences.getPlayMode() == 0) {
                            continue;
                        }
                        ivCourseCatalogueLearntIcon.setImageDrawable(getResources().getDrawable(R.drawable.course_catalogue_icon_learnt_normal));
                        tvCourseCatalogueLearnt.setTextColor(getResources().getColor(R.color.text_gray_3));
                    } else {
                        if (state == 1 && isAdded()) {
                            if (autoLearnMode && autoLearnMode && AppPreferences.getPlayMode() == 0) {
                                continue;
                            }
                            ivCourseCatalogueLearntIcon.setImageDrawable(getResources().getDrawable(R.drawable.course_catalogue_icon_learnt_checked));
                            tvCourseCatalogueLearnt.setTextColor(getResources().getColor(R.color.yixuewan_text));
                        }
                    }
                }
            }
            // Only requests from the button show the message.
            if (!autoLearnMode && !TextUtils.isEmpty(errMsg)) {
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * isCourseEnd is true when the last response reported no next page.
     */
    public interface LessonsListener {
        void onLessonsChanged(List<ZYMyCourse.ResultDataBean.LessonListBean> my, int index, boolean isCourseEnd);
    }

    /**
     * onLessonSelected can receive a null catalogue, as selectLesson sends.
     */
    public interface FragmentInteraction {
        void onLessonSelected(List<ZYMyCourse.ResultDataBean.LessonListBean> catalog, int position);

        void onDownloadRequested(int lessonId, int closeDown, int isAllow);
    }

    /**
     * In cache mode the only notification is sent from initView, so the listener must be set
     * before onCreateView.
     */
    public void setLessonsListener(LessonsListener lessonsListener) {
        this.lessonsListener = lessonsListener;
    }

    /**
     * Valid indexes are 0 to size - 1; the lesson's id, download flags and favorite id become the
     * fragment's current state, and all three buttons are repainted before the row is highlighted
     * and scrolled to the top.
     */
    public void selectLesson(int index, List<ZYMyCourse.ResultDataBean.LessonListBean> lessonList) {
        if (lessonList == null) return;
        if (index >= 0 && index <= lessonList.size() - 1) {
            this.currentIndex = index;
            if (fragmentInteraction != null) {
                // The host is told the new position with a null list; callers that need the full
                // catalogue notify again.
                fragmentInteraction.onLessonSelected(null, index);
            }
            this.lessonId = lessonList.get(index).getLessonId();
            this.closeDown = lessonList.get(index).getCloseDown();
            this.allowPlay = lessonList.get(index).getIsAllow();
            this.collectId = lessonList.get(index).getShouCangId();
            updateCollectState("", this.collectId);
            updateDownloadState();
            updateLearntState(true, "", lessonId, lessonList.get(index).getIsHaveLearned());
            if (adapter != null) {
                adapter.setSelectedPosition(currentIndex);
                ((LinearLayoutManager) courseDetailList.getLayoutManager()).scrollToPositionWithOffset(currentIndex, 1);
            }
        } else {
            // An out-of-range index, e.g. one equal to the list size, shows a "reached the end"
            // toast if the activity is still running.
            if (getActivity() != null && !getActivity().isFinishing()) {
                Toast.makeText(getActivity().getApplicationContext(), "已经到底啦！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
