/*
 * Shows one subject's course home page: a "continue last lesson" card with today's and total study
 * hours, an expandable list of course groups and their course types, and shortcut buttons to
 * offline downloads, listening records, favourites and live classes. The subject comes from the
 * "SubjectId" argument set through newInstance. initViews builds the presenter, the two parallel
 * lists and the adapter, and onResume or a pull-to-refresh then asks the presenter for the class
 * list and the class detail. The presenter answers through showClassList, which fills the top card
 * and keeps topInfo, and through showClassDetail, which stores play and download settings in
 * AppPreferences and refills the list. Group, child and shortcut clicks open other activities, and
 * the shortcuts first require a login token.
 */
package com.gartalor.online.fragment.revision;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.gartalor.online.R;
import com.gartalor.online.activity.MainActivity;
import com.gartalor.online.activity.ZYCourseCollectionActivity;
import com.gartalor.online.activity.ZYCourseLectureRecordActivity;
import com.gartalor.online.activity.ZYCourseListActivity;
import com.gartalor.online.activity.ZYCourseTypeAvtivity;
import com.gartalor.online.activity.ZYDownLoadManagerActivity;
import com.gartalor.online.activity.ZYLoginActivity;
import com.gartalor.online.adapter.CourseHomeExpandableAdapter;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ZYChooseClass;
import com.gartalor.online.contract.ChooseClassContract;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.customview.MyExpandableListView;
import com.gartalor.online.customview.ZYScrollLinearLayoutManager;
import com.gartalor.online.fragment.BaseFragment;
import com.gartalor.online.presenter.ChooseClassPresenter;
import com.gartalor.online.provider.ChooseClassData;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.throttle.MethodThrottle;
import com.gartalor.online.throttle.SingleChildClickListener;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.ToastUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description: 首页课程fragment
 */
public class ZYCourseHomeItemFragment extends BaseFragment implements ChooseClassContract.View2, OnRefreshLoadMoreListener {

    /**
     * Filled by ZYCourseHomeItemFragment_ViewBinding from the inflated layout and set back to null
     * by its unbind, so these fields are only usable between binding and unbinding.
     */
    @BindView(R.id.tv_course_home_item_listen_time)
    TextView tvCourseHomeItemListenTime;
    @BindView(R.id.today_time_text)
    TextView todayTimeText;
    @BindView(R.id.tv_course_home_lasttime_content)
    TextView tvCourseHomeLasttimeContent;
    @BindView(R.id.elv_course_home_list)
    MyExpandableListView elvCourseHomeList;
    @BindView(R.id.mult_course_home_list)
    MultipleStatusView multCourseHomeList;
    @BindView(R.id.cardv_course_home_last_time)
    LinearLayout cardView;
    @BindView(R.id.srl_course_home_item)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.tv_course_home_live)
    TextView tv_course_home_live;
    @BindView(R.id.rlCourseLive)
    RelativeLayout rlCourseLive;
    @BindView(R.id.ivMsgNotice)
    ImageView ivMsgNotice;

    //上下文
    private Context context4;
    //选课classPresenter
    private ChooseClassPresenter coursePresenter;
    //选课Adapter
    private CourseHomeExpandableAdapter classListAdapter;
    //课程详情
    private ZYChooseClass.ResultDataBean.TopInfoBean topInfo;
    //科目ID
    private int subjectId;
    /**
     * Set once onResume has started a load and cleared in onStop, so data is fetched again each
     * time the fragment returns after being stopped, but not after a pause alone.
     */
    private boolean isDataRequested;
    //课程列表
    private ArrayList<ZYChooseClass.ResultDataBean.ClassListBean> classList;
    //课程类别列表
    private ArrayList<List<ZYChooseClass.ResultDataBean.ClassListBean.ClassTypeListBean>> classTypeLists;
    /**
     * Shared by every shortcut click routed into onViewClicked.
     */
    MethodThrottle clickFilter = new MethodThrottle();

    /**
     * The bundle should carry an int "SubjectId", which initViews reads; without arguments
     * getArguments() returns null there and initViews throws.
     */
    public static ZYCourseHomeItemFragment newInstance(Bundle bundle) {
        ZYCourseHomeItemFragment fragment = new ZYCourseHomeItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 设置刷新样式
     */
    private void initRefreshLayout() {
        // Keeps the list touchable while refreshing and turns load-more off, so only
        // pull-to-refresh reaches this listener; onLoadMore is left empty.
        mSmartRefreshLayout.setDisableContentWhenRefresh(false);
        mSmartRefreshLayout.setDisableContentWhenLoading(false);
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * 继续听课
     */
    private void playLesson(ZYChooseClass.ResultDataBean.TopInfoBean topInfoBean) {
        // Plays only when the lesson object exists and its getIsGuoQi() is "1"; every other case,
        // including a null topInfoBean, ends in the long service-expired toast.
        if (topInfoBean != null && topInfoBean.getLessonObj() != null && "1".equals(topInfoBean.getLessonObj().getIsGuoQi())) {
            ZYChooseClass.ResultDataBean.TopInfoBean.LessonObjBean lessonObj = topInfoBean.getLessonObj();
            // An external lesson with a non-empty URL opens in the web video page instead of the
            // native player.
            if (TextUtils.equals(lessonObj.getIsExternal(), "1") && !TextUtils.isEmpty(lessonObj.getExternalUrl())) {
                ActivityNavigator.openWebVideo(getActivity(), lessonObj.getExternalUrl(), "");
            } else {
                // Native playback needs a non-empty getTsTopUrl(); any missing high or mid path is
                // passed on as "".
                if (lessonObj.getTsTopUrl().length() > 0) {
                    String tsUrl = "";
                    String highPath = "";
                    String midPath = "";
                    if (!TextUtils.isEmpty(lessonObj.getTsTopUrl())) {
                        tsUrl = lessonObj.getTsTopUrl();
                    }
                    if (!TextUtils.isEmpty(lessonObj.getHighPath())) {
                        highPath = lessonObj.getHighPath();
                    }
                    if (!TextUtils.isEmpty(lessonObj.getMidPath())) {
                        midPath = lessonObj.getMidPath();
                    }
                    // false is passed for offline play and -1 for the argument between
                    // getEExamId() and getEFourColumnID(); every other value comes straight from
                    // lessonObj.
                    ActivityNavigator.playCourseVideo(getActivity(),
                            highPath,//高清
                            midPath, //标清
                            lessonObj.getPlayPosition(),//播放位置
                            false,//是否离线播放
                            tsUrl,//保利威视播放信息
                            lessonObj.getLessonName(),//课件名称
                            lessonObj.getLessonId(),//课件ID
                            lessonObj.getClassType(),//课件类别Id
                            lessonObj.getClassId(),//课件类别ID
                            lessonObj.getSubjectId(),//科目ID
                            lessonObj.getShouCangId(),//收藏ID
                            lessonObj.getClassTypeName(),//课件类别名称
                            lessonObj.getIsAllow(),//是否能切换码率
                            lessonObj.getESubjectIdName(),//科目名称
                            lessonObj.getListIndex(),//课程列表选中的索引值
                            lessonObj.getCloseDown(), //是否允许下载
                            lessonObj.getEExamId(),
                            -1,
                            lessonObj.getEFourColumnID());
                } else {
                    // context4 is null until initViews runs, so the toast is skipped in that case.
                    if (context4 != null) {
                        Toast.makeText(context4.getApplicationContext(), "此课件暂不能观看, 稍候再试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            if (context4 != null) {
                ToastUtils.showLong(context4.getApplicationContext(), "服务到期，课件无法查看");
            }
        }
    }

    @Override
    public void showClassDetail(ZYChooseClass detail) {
        // getExpendData() is stored every time; each setting after it is written only when
        // non-empty, so an empty response field leaves the value already stored in AppPreferences
        // unchanged.
        AppPreferences.setCourseRankStatus(detail.getExpendData());
        ZYChooseClass.ResultDataBean resultData = detail.getResultData();
        //设置播放类型
        if (!TextUtils.isEmpty(resultData.getSiteBoFangValue())) {
            AppPreferences.setSiteType(resultData.getSiteBoFangValue());
        }

        //把下载设置的播放类型存储本地
        if (!TextUtils.isEmpty(resultData.getSiteDownValue())) {
            AppPreferences.setDownType(resultData.getSiteDownValue());
        }

        if (!TextUtils.isEmpty(resultData.getSiteBoFangProtocol())) {
            AppPreferences.setPlayProtocol(resultData.getSiteBoFangProtocol());

        }

        if (!TextUtils.isEmpty(resultData.getSiteDownProtocol())) {
            AppPreferences.setDownProtocol(resultData.getSiteDownProtocol());
        }

        if (!TextUtils.isEmpty(resultData.getCloseDown())) {
            AppPreferences.setCloseDown(resultData.getCloseDown());
        }

        //使用PCDN
        if (!TextUtils.isEmpty(resultData.getSiteBoFangPCDN())) {
            AppPreferences.setPlayPcdnSite(resultData.getSiteBoFangPCDN());
        }

        //下载使用PCDN
        if (!TextUtils.isEmpty(resultData.getSiteDownPCDN())) {
            AppPreferences.setDownPcdnSite(resultData.getSiteDownPCDN());
        }
        // A null or empty class list switches the status view to its empty state and leaves the
        // rows from the previous response in both lists.
        if (resultData.getClassList() != null && resultData.getClassList().size() > 0) {
            multCourseHomeList.showContent();
            // Both lists are cleared together because the adapter was given these same instances
            // in initViews and they must stay index-aligned: classTypeLists.get(i) is the child
            // list of classList.get(i).
            classList.clear();
            classTypeLists.clear();
            // The cast throws ClassCastException unless the response holds an ArrayList. The sort
            // uses a ClassListBean as the comparator and reorders the response's own list in
            // place.
            ArrayList<ZYChooseClass.ResultDataBean.ClassListBean> classLists = (ArrayList<ZYChooseClass.ResultDataBean.ClassListBean>) resultData.getClassList();
            Collections.sort(classLists, new ZYChooseClass.ResultDataBean.ClassListBean());
            //添加数据
            classList.addAll(classLists);
            // Example: sorted groups A, B and C give classTypeLists [A's types, B's types, C's
            // types], which the click listeners index by groupPosition and then by childPosition.
            for (int i = 0; i < classList.size(); i++) {
                classTypeLists.add(classList.get(i).getClassTypeList());
            }
            classListAdapter.setChildList(classList);
            classListAdapter.setGroupList(classTypeLists);
            classListAdapter.notifyDataSetChanged();
            //默认展开第一组
            if (elvCourseHomeList.getCount() > 0) {
                elvCourseHomeList.expandGroup(0);
            }
        } else {
            multCourseHomeList.showEmpty();
        }
    }

    @Override
    public void showToast(final String msg) {
        if (context4 != null && !TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(context4.getApplicationContext(), msg);
        }
    }

    @Override
    public void showLoading() {
        // A running pull-to-refresh is finished with no delay before the base loading view is
        // shown; isAdded() keeps this off a detached fragment.
        if (mSmartRefreshLayout != null && mSmartRefreshLayout.isRefreshing() && isAdded()) {
            mSmartRefreshLayout.finishRefresh(0);
        }
        super.showLoading();

    }

    @Override
    public void hideLoading() {
        // The base loading view is hidden only when no pull-to-refresh is in progress.
        if (mSmartRefreshLayout != null && !mSmartRefreshLayout.isRefreshing() && isAdded()) {
            super.hideLoading();
        }
    }

    @Override
    public void showError(String error) {
        // Passes the error text and the flag 1 to AppPreferences; nothing is shown to the user
        // here.
        AppPreferences.clearSessionIfLoggedIn(context4, error, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_home_fragment_item_layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void onVisibilityChanged(boolean visible) {

    }

    /**
     * 初始化布局
     */
    @Override
    public void initViews() {
        context4 = getContext();
        ZYScrollLinearLayoutManager linearLayoutManager = new ZYScrollLinearLayoutManager(context4);
        linearLayoutManager.setScrollEnabled(true);
        coursePresenter = new ChooseClassPresenter(this);
        // Defaults to 0 when the bundle lacks "SubjectId". This id drives every presenter request
        // and the record and collection shortcuts.
        subjectId = getArguments().getInt("SubjectId", 0);
        classList = new ArrayList<>();
        classTypeLists = new ArrayList<>();
        // The adapter receives the same list objects that showClassDetail later clears and
        // refills.
        classListAdapter = new CourseHomeExpandableAdapter(context4, classList, classTypeLists);
        elvCourseHomeList.setAdapter(classListAdapter);
        elvCourseHomeList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                // A group with a positive directory id and type 2 opens the course type page keyed
                // by its exam id. Returning true consumes the click, so that group does not
                // expand; any other group returns false and expands or collapses as usual.
                if (classList.get(groupPosition).getDirectoryId() > 0 && classList.get(groupPosition).getType() == 2) {
                    Intent intent = new Intent(context4, ZYCourseTypeAvtivity.class);
                    intent.putExtra("DirectoryId", classList.get(groupPosition).getExamId());
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
        elvCourseHomeList.setOnChildClickListener(new SingleChildClickListener() {
            @Override
            public boolean onSingleChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // groupPosition and childPosition index the parallel lists that showClassDetail
                // fills.
                final ZYChooseClass.ResultDataBean.ClassListBean.ClassTypeListBean courseTypeInfoListBean = classTypeLists.get(groupPosition).get(childPosition);

                // Only display types 1 and 2 write to AppPreferences, and each does so only while
                // its own arrow flag reports visible.
                if (courseTypeInfoListBean.getClassShowType() == 1 && AppPreferences.getCourseDetailsLearntRankStatus()) {
                    //按考试下拉列表显示，且要显示下拉图标，只要设置一个课件被点击后就不显示下拉图标
                    AppPreferences.setCourseDetailsLearntRank(courseTypeInfoListBean.getPaiXuOrder());
                } else if (courseTypeInfoListBean.getClassShowType() == 2 && AppPreferences.getCourseDetailsBackRankStatus()) {
                    //按一级课件分类列表，且要显示下拉图标,只要设置一个课件被点击后就不显示下拉图标
                    AppPreferences.setCourseDetailsBackRank(courseTypeInfoListBean.getPaiXuOrder());
                }

                // Type 2 children open the course type page with the group's exam id and the child
                // index. Every other type opens the lesson list, with the whole group bean
                // serialized into the extras.
                if (courseTypeInfoListBean.getType() == 2) {
                    //二级课件分类
                    Intent intent = new Intent(context4, ZYCourseTypeAvtivity.class);
                    intent.putExtra("DirectoryId", classList.get(groupPosition).getExamId());
                    intent.putExtra("ChildPosition", childPosition);
                    startActivity(intent);

                } else {
                    //跳转课件列表
                    Intent intent = new Intent(context4, ZYCourseListActivity.class);
                    intent.putExtra("ClassType", courseTypeInfoListBean.getClassType());
                    intent.putExtra("Type", 0);
                    intent.putExtra("ClassTypeName", courseTypeInfoListBean.getClassTypeName());
                    intent.putExtra("ChildPosition", childPosition);
                    intent.putExtra("GroupPosition", groupPosition);
                    intent.putExtra("SubjectId", classList.get(groupPosition).getExamId());
                    Bundle myBundle = new Bundle();
                    //传递当前分组的数据
                    myBundle.putSerializable("ResultDataBean", (Serializable) classList.get(groupPosition));
                    intent.putExtras(myBundle);
                    startActivity(intent);

                }
                // Returning true marks every child click as handled.
                return true;
            }
        });

        initRefreshLayout();
        // Retry on the status view starts MainActivity instead of re-requesting data from this
        // fragment.
        multCourseHomeList.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
            }
        });
        ivMsgNotice.setVisibility(View.GONE);
        tv_course_home_live.setText("直播课程");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name for MobclickAgent page
        // tracking.
        MobclickAgent.onPageEnd("ZYCourseHomeItemFragment");
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh loads the class list and the class detail as loadData does, but unlike
        // loadData it makes no network check.
        coursePresenter.loadClassList(subjectId);
        coursePresenter.loadClassDetail(subjectId);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // coursePresenter is null until initViews, so a resume before the views are set up starts
        // no load.
        if (!isDataRequested && coursePresenter != null) {
            loadData();
            isDataRequested = true;
        }
        MobclickAgent.onPageStart("ZYCourseHomeItemFragment");
    }

    @Override
    public void onStop() {
        // Clearing the flag before stopping makes the next onResume load again.
        isDataRequested = false;
        super.onStop();
    }

    @OnClick({R.id.tv_course_home_lasttime_continue, R.id.tv_course_home_offline, R.id.tv_course_home_listen_record, R.id.tv_course_home_collection, R.id.rlCourseLive})
    public void onViewClicked(View view) {
        // The method returns early, doing nothing, whenever the throttle's allowCaller() returns
        // true.
        if (clickFilter.allowCaller()) {
            return;
        }
        // With no login token every shortcut opens the login page instead, started for a result
        // with request code 3 and goToPageType 1, and the click goes no further.
        if (TextUtils.isEmpty(AppPreferences.getAuthKey())) {
            Intent intent = new Intent(getActivity(), ZYLoginActivity.class);
            intent.putExtra("goToPageType", 1);
            startActivityForResult(intent, 3);
            getActivity().overridePendingTransition(R.anim.login_activity_open, 0);
            return;
        }
        // intent and bundle are shared by the switch: each shortcut case sets the target class and
        // extras, and the continue case never uses them.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_course_home_offline:
                //离线课件
                intent.setClass(context4, ZYDownLoadManagerActivity.class);
                break;

            case R.id.tv_course_home_listen_record:
                //听课记录
                intent.setClass(context4, ZYCourseLectureRecordActivity.class);
                bundle.putInt("examId", subjectId);
                intent.putExtras(bundle);
                break;

            case R.id.tv_course_home_collection:
                //收藏课件
                intent.setClass(context4, ZYCourseCollectionActivity.class);
                bundle.putInt("examId", subjectId);
                intent.putExtras(bundle);
                break;

            case R.id.tv_course_home_lasttime_continue:
                // Nothing happens when showClassList has not yet stored any top info.
                if (topInfo != null) {
                    //继续听课
                    ChooseClassData lesson = LocalDataDao.getLessonById(context4, topInfo.getLessonObj().getLessonId());
                    //记录最后一个播放的考试ID
                    AppPreferences.setLastListenExamId(topInfo.getLessonObj().getEExamId());
                    // Example: a local record with a non-empty localPath, downloadStatus 4 and an
                    // existing file plays offline. If that file is gone, the download record is
                    // reset and the lesson plays online. Any other record, or no record, plays
                    // online.
                    if (lesson != null) {

                        if (!TextUtils.isEmpty(lesson.localPath) && lesson.downloadStatus == 4) {
                            File localFile = new File(lesson.localPath);
                            if (localFile.exists()) {
                                //本地存在该视频，播放离线视频
                                ActivityNavigator.playDownloadedVideo(context4, lesson, topInfo.getLessonObj().getTsTopUrl(), 0x01, -1, null, -1);
                            } else {
                                LocalDataDao.resetLessonDownload(context4, lesson.serverId, lesson.localPath);
                                playLesson(topInfo);
                            }
                        } else {
                            //播放在线视频
                            playLesson(topInfo);
                        }

                    } else {
                        //播放在线视频
                        playLesson(topInfo);
                    }

                }

                break;

            case R.id.rlCourseLive:
                //跳转直播
                intent.setClass(context4, MainActivity.class);
                intent.putExtra("page", 2);
                break;
        }
        // The continue case handles playback itself, so only the other shortcuts start the
        // prepared intent.
        if (view.getId() != R.id.tv_course_home_lasttime_continue) {
            startActivity(intent);
        }
    }

    @Override
    public void showClassList(ZYChooseClass detail) {
        // The card starts hidden on every response and is shown again only when the lesson has a
        // non-empty getTsTopUrl().
        cardView.setVisibility(View.GONE);
        // hourformat is a format string from resources; without top info both hour fields are
        // formatted with 0.
        String hourformat = context4.getString(R.string.nubmer_hour);
        if (detail.getResultData().getTopInfo() != null) {
            // topInfo is replaced only when the response has top info, so a later response without
            // it leaves the previous value for the continue button.
            topInfo = detail.getResultData().getTopInfo();
            if (!TextUtils.isEmpty(detail.getResultData().getTopInfo().getLessonObj().getTsTopUrl())) {
                tvCourseHomeLasttimeContent.setText(detail.getResultData().getTopInfo().getLessonObj().getLessonName());
                cardView.setVisibility(View.VISIBLE);
            }
            //今日学习时长
            todayTimeText.setText(String.format(hourformat, detail.getResultData().getTopInfo().getJinRiLearnHour()));
            //总学习时长
            tvCourseHomeItemListenTime.setText(String.format(hourformat, detail.getResultData().getTopInfo().getTotalLearnHour()));

        } else {
            //今日学习时长
            todayTimeText.setText(String.format(hourformat, 0));
            //总学习时长
            tvCourseHomeItemListenTime.setText(String.format(hourformat, 0));
        }
    }

    public void loadData() {
        // Without a network nothing is requested and the views keep their current content, yet
        // onResume still marks the data as requested.
        if (ListUtils.isNetworkAvailable(context4)) {
            coursePresenter.loadClassList(subjectId);
            coursePresenter.loadClassDetail(subjectId);
        }
    }

    /**
     * 展示引导
     */
    protected void showLiveGuide() {
        // Does nothing when the fragment is not attached.
        if (!isAdded()) return;
        // The guide is built on this fragment around rlCourseLive, with a circle shape and the
        // course_home_guide_class_schedule layout.
        NewbieGuide.with(this)
                .setLabel("course_home_live_new")
                .setShowCounts(1)
                .alwaysShow(false)
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {

                    }
                })
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(rlCourseLive, HighLight.Shape.CIRCLE, 30)
                        .setLayoutRes(R.layout.course_home_guide_class_schedule)
                )
                .show();
    }
}
