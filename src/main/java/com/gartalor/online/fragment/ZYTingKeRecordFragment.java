/*
 * Shows a paged list of the lessons a user has studied for one exam, fetched through
 * LearnRecordPresenter, with pull-to-refresh, a load-more footer and playback of a tapped lesson.
 * onCreateView builds the list, sets up the refresh header and then asks for the first page, which
 * is only requested once the view exists and the fragment is visible. refreshData, the load-more
 * listener and showHistory share the paging state: a totalPage of -1 marks a fresh load, so
 * showHistory clears the old list before adding the new page. Each response then goes through
 * refreshListView, which switches the empty layout and the footer. A tapped lesson plays from its
 * downloaded file when that file is still on disk, and streams otherwise.
 */
package com.gartalor.online.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.gartalor.online.R;
import com.gartalor.online.adapter.ZYCourseLectureRecordAdapter;
import com.gartalor.online.been.ZYHistory;
import com.gartalor.online.contract.HistoryContract;
import com.gartalor.online.customview.LoadingDialog2;
import com.gartalor.online.customview.ZYMyRecyclerView;
import com.gartalor.online.customview.ZYPtrClassicListHeader;
import com.gartalor.online.presenter.LearnRecordPresenter;
import com.gartalor.online.provider.ChooseClassData;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.utils.ActivityNavigator;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZYTingKeRecordFragment extends LazyBaseFragment implements HistoryContract.View2
{

    public static final int MAX_RETRY_COUNT = 3;
    private Context context;
    private Activity activity;
    private Unbinder unbinder;
    private LoadingDialog2 loadingDialog;

    @BindView(R.id.store_house_ptr_frame_course)
    PtrFrameLayout freshLayout;
    @BindView(R.id.fragment_course_list)
    ZYMyRecyclerView mCourseList;
    @BindView(R.id.no_course_data_layout)
    RelativeLayout noDataLayout;
    private LearnRecordPresenter presenter;
    private List<ZYHistory.ResultDataBean.LessonListBean> lessonList;
    /**
     * Page count from the last response. It is -1 from refreshData until the first page of a fresh
     * load arrives, and that value is what makes showHistory clear lessonList.
     */
    private int totalPage;
    private int currentPage;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Set in onPause and only reset in createContentView. While it is true, showLoading shows no
     * dialog, and every onResume reloads from page 1.
     */
    private boolean paused;
    private int examId;
    private int pageSize;

    /**
     * True between onCreateView and onDestroyView. getLayoutId checks it, so a lazy-load call made
     * before the views are bound sends no request.
     */
    private boolean viewCreated;
    private boolean dataLoaded;


    private void initRefreshHeader()
    {

        // The dialog is created here, not in createContentView. hideLoading, showLoading and
        // refreshData all rely on this method having run, and onCreateView calls it straight after
        // createContentView.
        loadingDialog = new LoadingDialog2(context);

        float density = this.getResources().getDisplayMetrics().density;
        ZYPtrClassicListHeader header = new ZYPtrClassicListHeader(context);
        header.setLastUpdateTimeRelateObject(this);
        // Converts 15dp of top and bottom padding to pixels, rounding to the nearest pixel. At
        // density 2.0: 15*2+0.5 = 30.5, which truncates to 30 px.
        header.setPadding(0, (int) (15 * density + 0.5f), 0, (int) (15 * density + 0.5f));

        freshLayout.setHeaderView(header);
        freshLayout.addPtrUIHandler(header);

        freshLayout.setPtrHandler(new PtrHandler()
        {

            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                // A refresh may start only when the list's first child exists and its top is at 0,
                // meaning the list is scrolled to the top. An empty list has no child, so it can't
                // be pulled to refresh.
                return (mCourseList.getChildAt(0) != null && mCourseList.getChildAt(0).getTop() == 0)
                        && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);

            }

            public void onRefreshBegin(PtrFrameLayout frame)
            {
                refreshData();
            }
        });
    }

    /**
     * Resets to page 1 with totalPage -1. The footer then hides, because 1 >= -1, and the next
     * showHistory replaces the list instead of appending to it. No request is sent while the
     * loading dialog reports that it is loading.
     */
    private void refreshData()
    {
        currentPage = 1;
        totalPage = -1;
        updateLoadMoreState();
        if (!loadingDialog.isLoading())
            presenter.removeHistory(examId, currentPage, pageSize);
    }

    private void refreshListView()
    {
        // lessonList is null until createContentView runs, and noDataLayout is null once the views
        // are unbound; in either case nothing is updated.
        if (lessonList != null && noDataLayout != null)
        {
            if (lessonList.size() == 0)
                noDataLayout.setVisibility(View.VISIBLE);
            else
                noDataLayout.setVisibility(View.GONE);
            updateLoadMoreState();
            loadMoreWrapper.notifyDataSetChanged();
        }
    }

    private void updateLoadMoreState()
    {
        // The footer shows only while more pages remain. With currentPage 2 and totalPage 3 it
        // shows list_foot_loading. At page 3 of 3, or with totalPage -1 during a fresh load, it is
        // removed.
        if (currentPage >= totalPage)
        {
            loadMoreWrapper.setLoadMoreView(0);
            loadMoreWrapper.setLoadMoreView(null);
        }
        else
        {
            loadMoreWrapper.setLoadMoreView(R.layout.list_foot_loading);
        }
    }

    private void playLesson(final ZYHistory.ResultDataBean.LessonListBean bean)
    {
        String ts = "", highPath = "", midPath = "";
        // A lesson with an empty tsTopUrl is not played at all. Any empty high or mid path is
        // passed on as "".
        if (bean.getTsTopUrl().length() > 0)
        {

            if (!TextUtils.isEmpty(bean.getTsTopUrl()))
                ts = bean.getTsTopUrl();
            if (!TextUtils.isEmpty(bean.getHighPath()))
                highPath = bean.getHighPath();
            if (!TextUtils.isEmpty(bean.getMidPath()))
                midPath = bean.getMidPath();
            ActivityNavigator.playCourseVideo(getActivity(), highPath, midPath, bean.getPlayPosition(), false,
                    ts, bean.getLessonName(), bean.getLessonId(), bean.getClassType(), bean.getClassId(),
                    bean.getSubjectId(), bean.getShouCangId(), bean.getClassTypeName(), bean.getIsAllow(),
                    bean.getESubjectIdName(), -1, bean.getCloseDown(),bean.getEExamId(),-1,bean.getEFourColumnID());
        }
    }

    /**
     * The bundle should carry "ExamId"; createContentView reads it and falls back to 1.
     */
    public static ZYTingKeRecordFragment newInstance(Bundle bundle)
    {
        ZYTingKeRecordFragment fragment = new ZYTingKeRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void hideLoading()
    {
        if (freshLayout != null && freshLayout.isRefreshing())
            freshLayout.refreshComplete();
        // loadingDialog is created in initRefreshHeader, so this call relies on that method having
        // run first.
        loadingDialog.hide();
    }

    @Override
    public void showLoading()
    {

        // No dialog is shown while the fragment is paused or after freshLayout has been unbound.
        if (freshLayout != null && !freshLayout.isRefreshing() && !paused)
            loadingDialog.showLoading();
    }

    @Override
    public void showMessage(String message)
    {

    }

    @Override
    public void showError(String errorMessage)
    {

    }

    @Override
    public void showToast(String msg)
    {
        // Null or empty messages are dropped so no blank toast appears.
        if (TextUtils.isEmpty(msg))
            return;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showHistory(ZYHistory history)
    {

        // A totalPage of -1 means this response is the first page of a fresh load. For example,
        // after scrolling to page 3 (30 items) and pulling to refresh, the 30 items are cleared
        // and the 10 new ones are added. Later pages are appended.
        if (totalPage == -1)
            lessonList.clear();
        totalPage = history.getResultData().getTotalPage();
        List<ZYHistory.ResultDataBean.LessonListBean> lessons = history.getResultData().getLessonList();
        // An empty page adds nothing, but refreshListView still updates the empty layout and the
        // footer.
        if (lessons.size() > 0)
            lessonList.addAll(lessons);
        refreshListView();
    }

    @Override
    public void getLayoutId()
    {
        // Starts the first load only when the view is created, the fragment is visible and the
        // data is not yet loaded. onCreateView and onLazyLoad both call this, so whichever of the
        // two happens last is the one that starts the request.
        if (viewCreated && visibleToUser && !dataLoaded)
        {
            dataLoaded = true;
            refreshData();
        }
    }

    @Override
    public View createContentView()
    {
        rootView = View.inflate(getActivity(), R.layout.fragment_tingkerecord_list, null);
        unbinder = ButterKnife.bind(this, rootView);
        context = getContext();
        activity = getActivity();
        paused = false;
        presenter = new LearnRecordPresenter(this);
        lessonList = new ArrayList<>();
        // Falls back to exam id 1 when the arguments lack "ExamId".
        examId = getArguments().getInt("ExamId", 1);//考试id

        final MultiItemTypeAdapter adapter = new ZYCourseLectureRecordAdapter(context, R.layout.course_lecture_recode_recy_item, lessonList);

        currentPage = 1;
        totalPage = -1;
        // Every request asks for 10 lessons per page.
        pageSize = 10;
        loadMoreWrapper = new LoadMoreWrapper(adapter);
        updateLoadMoreState();
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener()
        {
            @Override
            public void onLoadMoreRequested()
            {
                // Nothing is requested while the list is empty. currentPage is advanced before the
                // request, so the page number that showHistory's totalPage is compared against is
                // the one just asked for.
                if (lessonList.size() > 0)
                {

                    currentPage++;
                    presenter.removeHistory(examId, currentPage, pageSize);
                }
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener()
        {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
            {

                // Taps that arrive after the fragment is detached are ignored, because context and
                // getActivity would no longer belong to a live host.
                if (!isAdded())
                    return;

                // A position outside lessonList is ignored.
                if (position >= 0 && position < lessonList.size())
                {
                    ZYHistory.ResultDataBean.LessonListBean bean = lessonList.get(position);
                    ChooseClassData download = LocalDataDao.getLessonById(context, bean.getLessonId());
                    // status 4: the lesson has been downloaded to local storage
                    if (download != null && !TextUtils.isEmpty(download.localPath) && download.downloadStatus == 4)
                    {
                        File file = new File(download.localPath);
                        // The record says the lesson is downloaded, but the file may be gone. In
                        // that case the record is reset and the lesson streams instead.
                        if (file.exists())
                        {
                            ActivityNavigator.playDownloadedVideo(context, download,
                                    bean.getTsTopUrl(), 1, -1, null, -1);
                        }
                        else
                        {
                            LocalDataDao.resetLessonDownload(context, download.serverId, download.localPath);
                            playLesson(bean);
                        }
                    }
                    else
                    {
                        playLesson(bean);
                    }
                }
            }
        });

        mCourseList.setAdapter(loadMoreWrapper);
        mCourseList.setLayoutManager(new LinearLayoutManager(context));
        return rootView;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        createContentView();
        initRefreshHeader();
        // viewCreated must be set before getLayoutId, or that call would not start the first load.
        viewCreated = true;
        getLayoutId();
        // Detaches rootView if it already has a parent, since a view returned from onCreateView
        // must not be attached elsewhere.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null)
            p.removeView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        viewCreated = false;
        dataLoaded = false;
        // Unbinding sets the bound views to null, which is why hideLoading and showLoading check
        // freshLayout for null.
        unbinder.unbind();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        paused = true;
        // Ends the analytics page timing that onResume starts under the same page name.
        MobclickAgent.onPageEnd("ZYTingKeRecordFragment");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (paused)
            refreshData();
        MobclickAgent.onPageStart("ZYTingKeRecordFragment");
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onLazyLoad()
    {
        // Delegates to getLayoutId, which applies the view-created and visibility checks.
        getLayoutId();
    }
}
