/*
 * Shows a paged, pull-to-refresh list of questions for a subject, either the current user's own
 * questions or other users'. Each row shows counts, labels, text, images and audio clips. A
 * presenter created on lazy load fetches pages and returns them through showQuestions, which
 * replaces or appends to the adapter's backing list depending on loadingMore. Tapping a row
 * records clickedPosition and opens the detail; later EventBus events then patch the like, collect
 * or share state of that recorded row. Audio playback animations are looked up in
 * animationDrawables by playingPosition and the player's callback position.
 */
package com.gartalor.online.fragment.question;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.QuestionOperationBean;
import com.gartalor.online.been.ZYMyQuestion;
import com.gartalor.online.been.ZYMyQuestionDetial;
import com.gartalor.online.been.event.QuestionAskEvent;
import com.gartalor.online.been.event.QuestionCourseEvent;
import com.gartalor.online.been.event.QuestionSearchEvent;
import com.gartalor.online.contract.QuestionContract;
import com.gartalor.online.customview.ExpandTextView;
import com.gartalor.online.customview.LoadingDialog2;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.customview.ZYCircleImageView;
import com.gartalor.online.customview.ZYMyRecyclerView;
import com.gartalor.online.fragment.BaseFragment;
import com.gartalor.online.presenter.QuestionPresenter2;
import com.gartalor.online.throttle.StepCallback;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.AudioPlayer;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.QuestionUtils;
import com.gartalor.online.utils.glide.ImageLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZYMyQuestionFragment extends BaseFragment implements QuestionContract.View2, AudioPlayer.AudioPlayerListener {

    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.llQuestionSearch)
    LinearLayout llQuestionSearch;
    @BindView(R.id.flQuestionSearch)
    FrameLayout flQuestionSearch;
    @BindView(R.id.avtivity_myquestion_list)
    RecyclerView myQuestionListview;

    private QuestionPresenter2 questionPresenter;

    /**
     * Backing list of the adapter; created once in initAdapter and changed in place, so the
     * adapter always sees the same instance.
     */
    private ArrayList<ZYMyQuestion.ZYMyQuestionBeen> questionList;
    private CommonAdapter<ZYMyQuestion.ZYMyQuestionBeen> questionAdapter;

    /**
     * True while a load-more page is pending; showQuestions appends when true and replaces the
     * list when false.
     */
    private boolean loadingMore = false;
    /**
     * One-based page number; reset to 1 on pull-to-refresh and incremented before each load-more
     * request.
     */
    private int pageIndex = 1;
    /**
     * Adapter position of the row last tapped; the QuestionAskEvent handler edits this entry, so
     * it must still index the same question when the event arrives.
     */
    private int clickedPosition = 0;

    /**
     * Pixel width handed to ExpandTextView for its line layout, set in initViews.
     */
    int contentMaxWidth;

    private LoadingDialog2 loadingDialog6;
    /**
     * Latest response; in my-question mode its user name and avatar are shown on every row instead
     * of the per-row ones.
     */
    private ZYMyQuestion questionData;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myquestion_list;
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Pauses audio when the fragment becomes hidden, so a clip does not keep playing off
        // screen.
        if (!visible && null != audioPlayer) {
            audioPlayer.pause();
        }
    }

    /**
     * Outer key into animationDrawables for the clip now playing; stays -1 until a StepCallback
     * reports a step.
     */
    private int playingPosition = -1;
    /**
     * Maps a row position to that row's drawables, which are keyed by the player's position
     * argument; filled during binding and cleared on every new response.
     */
    private Map<Integer, Map<Integer, AnimationDrawable>> animationDrawables;
    private AudioPlayer audioPlayer;

    /**
     * A missing arguments bundle throws here, which is caught and mapped to 0, the value that
     * enables the search bar in initViews.
     */
    private int getSubjectId() {
        try {
            return getArguments().getInt(ActivityNavigator.sbjIdKey);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Follows the same pattern for the course id, which is only passed on to the search fragment.
     */
    private int getCourseId() {
        try {
            return getArguments().getInt(ActivityNavigator.examIdKey);
        } catch (Exception e) {
            return 0;
        }
    }

    private boolean isCourseMode() {
        try {
            return getArguments().getBoolean(ActivityNavigator.isCourseInKey);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike the other getters this falls back to true, so a fragment without arguments behaves as
     * the other-users list.
     */
    private boolean isOtherQuestion() {
        try {
            return getArguments().getBoolean("other_question");
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Leaves out the course flag, so isCourseMode is false and taps open the detail screen
     * directly.
     */
    public static ZYMyQuestionFragment newSubjectInstance(
            int sbjId, boolean isOtherQuestionMode) {
        Bundle bundle = new Bundle();
        ZYMyQuestionFragment fragment = new ZYMyQuestionFragment();
        bundle.putInt(ActivityNavigator.sbjIdKey, sbjId);
        bundle.putBoolean("other_question", isOtherQuestionMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also stores the course id that getCourseId returns; course mode is still left false.
     */
    public static ZYMyQuestionFragment newCourseInstance(
            int sbjId, int courseId, boolean isOtherQuestionMode) {
        Bundle bundle = new Bundle();
        ZYMyQuestionFragment fragment = new ZYMyQuestionFragment();
        bundle.putInt(ActivityNavigator.sbjIdKey, sbjId);
        bundle.putInt(ActivityNavigator.examIdKey, courseId);
        bundle.putBoolean("other_question", isOtherQuestionMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only factory that sets the course flag, which routes taps through QuestionCourseEvent
     * instead.
     */
    public static ZYMyQuestionFragment newFilteredInstance(
            int sbjId, boolean isOtherQuestionMode, boolean isCourseMode) {
        Bundle bundle = new Bundle();
        ZYMyQuestionFragment fragment = new ZYMyQuestionFragment();
        bundle.putInt(ActivityNavigator.sbjIdKey, sbjId);
        bundle.putBoolean("other_question", isOtherQuestionMode);
        bundle.putBoolean(ActivityNavigator.isCourseInKey, isCourseMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses the caller's bundle as it is; any key missing from it falls back to the getters'
     * defaults.
     */
    public static ZYMyQuestionFragment newInstanceFromBundle(Bundle bundle) {
        ZYMyQuestionFragment fragment = new ZYMyQuestionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initAdapter() {
        questionList = new ArrayList<>();
        animationDrawables = new HashMap<>();
        // Binds one question per row; the adapter holds questionList itself, so later clear and
        // addAll calls appear after notifyDataSetChanged.
        questionAdapter = new CommonAdapter<ZYMyQuestion.ZYMyQuestionBeen>(context, R.layout.fragment_myquestion_item, questionList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, ZYMyQuestion.ZYMyQuestionBeen been, int position) {
                ZYCircleImageView circleImageView = holder.getView(R.id.dayi_icon_img);
                // Reserves an inner map for this row so bindAudioAdapter can register the row's
                // animation drawables in it.
                if (!animationDrawables.containsKey(position)) {
                    animationDrawables.put(position, new HashMap<>());
                }
                holder.setVisible(R.id.ivLabelGiveLike, been.getDianZanDaRenState() == 1);
                holder.setVisible(R.id.ivLabelCollect, been.getShouCangDaRenState() == 1);
                holder.setVisible(R.id.ivLabelComments, been.getPingLunDaRenState() == 1);
                // In my-question mode the name and avatar come from questionData, which
                // showQuestions assigns before notifying, so it is non-null here.
                if (isOtherQuestion()) {
                    // An empty nickname leaves whatever text the recycled view already holds.
                    if (!TextUtils.isEmpty(been.getUserNickName())) {
                        holder.setText(R.id.dayi_username, been.getUserNickName());
                    }
                    ImageLoader.load(mContext, been.getUserHeadImage(), circleImageView);
                } else {
                    if (!TextUtils.isEmpty(questionData.getUserNickName())) {
                        holder.setText(R.id.dayi_username, questionData.getUserNickName());
                    }
                    ImageLoader.load(mContext, questionData.getUserHeadImage(), circleImageView);
                }
                holder.setText(R.id.tvGiveLikeCount, been.getDianZanCount() + "");
                holder.setText(R.id.tvCollectCount, been.getShouCangCount() + "");
                holder.setText(R.id.tvShareCount, been.getFenXiangCount() + "");
                if (!TextUtils.isEmpty(been.getExamName())) {
                    holder.setVisible(R.id.tvExamName, true);
                    holder.setText(R.id.tvExamName, been.getExamName());
                } else {
                    holder.setVisible(R.id.tvExamName, false);
                }
                if (!TextUtils.isEmpty(been.getTypeName())) {
                    holder.setVisible(R.id.tvTypeName, true);
                    holder.setText(R.id.tvTypeName, been.getTypeName());
                } else {
                    holder.setVisible(R.id.tvTypeName, false);
                }
                TextView tvLikeCount = holder.getView(R.id.tvGiveLikeCount);
                TextView tvCollectCount = holder.getView(R.id.tvCollectCount);
                // Selected state shows whether the current user liked or collected the question;
                // any value other than 1 counts as not selected.
                if (been.getDianZanState() == 1) {
                    tvLikeCount.setSelected(true);
                } else {
                    tvLikeCount.setSelected(false);
                }
                if (been.getShouCangState() == 1) {
                    tvCollectCount.setSelected(true);
                } else {
                    tvCollectCount.setSelected(false);
                }
                // Like, collect and share do not act in the list; each only records the row and
                // opens the detail, whose outcome comes back as a QuestionAskEvent.
                tvLikeCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickedPosition = position;
                        openQuestionDetail(been);
                    }
                });
                tvCollectCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickedPosition = position;
                        openQuestionDetail(been);
                    }
                });
                holder.setOnClickListener(R.id.tvShareCount, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickedPosition = position;
                        openQuestionDetail(been);
                    }
                });
                TextView tvAskCount = holder.getView(R.id.tvAskCount);
                // Zero clears the text and 100 or more is capped: a count of 150 reads 99个追问,
                // while 42 reads 42个追问.
                if (been.getZhunWenCount() == 0) {
                    tvAskCount.setText("");
                } else if (been.getZhunWenCount() >= 100) {
                    tvAskCount.setText("99个追问");
                } else {
                    tvAskCount.setText(been.getZhunWenCount() + "个追问");
                }
                holder.setText(R.id.dayi_time, been.getTime());
                holder.getView(R.id.dayi_brows_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickedPosition = position;
                        openQuestionDetail(been);
                    }
                });
                // Only the first content entry supplies the text; with an empty list the
                // ExpandTextView keeps whatever it showed before.
                if (ListUtils.isNotEmpty(been.getSbjContentList())) {
                    ExpandTextView textView = holder.getView(R.id.tvQuestionContent);
                    textView.initWidth(contentMaxWidth);
                    textView.setCloseText(been.getSbjContentList().get(0).getQContent());
                    textView.setOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickedPosition = position;
                            openQuestionDetail(been);
                        }
                    });
                }
                ZYMyRecyclerView rvImage = holder.getView(R.id.rvQuestionImg);
                ZYMyRecyclerView rvAudio = holder.getView(R.id.rvQuestionAudio);
                // Layout managers are replaced on every bind, with three images per grid row.
                rvImage.setLayoutManager(new GridLayoutManager(ZYMyQuestionFragment.this.getContext(), 3));
                rvAudio.setLayoutManager(new LinearLayoutManager(mContext));
                if (ListUtils.isNotEmpty(been.getSbjContentList())) {
                    // The helper's boolean result decides visibility; an empty content list hides
                    // both image and audio lists.
                    if (QuestionUtils.bindImageAdapter(mContext, been.getSbjContentList(), rvImage, position)) {
                        rvImage.setVisibility(View.VISIBLE);
                    } else {
                        rvImage.setVisibility(View.GONE);
                    }
                    // The callback's step becomes playingPosition, the outer key
                    // onAudioStateChanged uses to find the drawables to animate.
                    if (QuestionUtils.bindAudioAdapter(mContext, been.getSbjContentList(), rvAudio, animationDrawables, audioPlayer, position, new StepCallback() {
                        @Override
                        public void onStep(int step) {
                            playingPosition = step;
                        }
                    })) {
                        rvAudio.setVisibility(View.VISIBLE);
                    } else {
                        rvAudio.setVisibility(View.GONE);
                    }
                } else {
                    rvImage.setVisibility(View.GONE);
                    rvAudio.setVisibility(View.GONE);
                }
            }
        };
        myQuestionListview.setAdapter(questionAdapter);
    }

    private void initRefreshListeners() {
        // The dialog is created here, so initViews has to run this before the loading callbacks
        // use it.
        loadingDialog6 = new LoadingDialog2(context);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and clears the no-more-data state left by an earlier
                // short page; loadingMore false makes showQuestions replace the list.
                mRefreshLayout.resetNoMoreData();
                pageIndex = 1;
                questionPresenter.requestOperation(getSubjectId(), isCourseMode(), pageIndex);
                loadingMore = false;
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; with loadingMore true the result is
                // appended, or an empty result ends load-more.
                pageIndex++;
                loadingMore = true;
                questionPresenter.requestOperation(getSubjectId(), isCourseMode(), pageIndex);
            }
        });
    }

    private void openQuestionDetail(ZYMyQuestion.ZYMyQuestionBeen been) {
        // In course mode the tap is posted as an event for a subscriber to handle, with 0 as its
        // last argument; otherwise the detail screen opens carrying the other-question flag.
        if (isCourseMode()) {
            EventBus.getDefault().post(new QuestionCourseEvent(isOtherQuestion(), been.getQuestionId(), 0));
        } else {
            ActivityNavigator.openQuestionDetailWithFlag(context, been.getQuestionId(), isOtherQuestion());
        }
    }

    @Override
    public void onRequestError(int error, String message) {

    }

    @Override
    public void onOperationError(int error, String message) {

    }

    @Override
    public void showQuestionDetail(ZYMyQuestionDetial data) {

    }

    @Override
    public void showQuestions(ZYMyQuestion data) {
        // Results that arrive after the fragment is detached are dropped.
        if (!isAdded()) return;
        if (null != data) {
            questionData = data;
            if (ListUtils.isNotEmpty(data.getQuestionList())) {
                // A null status view means the views are no longer bound, so nothing else is
                // touched.
                if (null == multipleStatusView) return;
                // Drawable maps are cleared on every non-empty response because the rows are rebound
                // and register theirs again.
                animationDrawables.clear();
                multipleStatusView.showContent();
                // Arriving data also hides the search panel container and restores the list.
                if (flQuestionSearch.getVisibility() == View.VISIBLE) {
                    myQuestionListview.setVisibility(View.VISIBLE);
                    mRefreshLayout.setEnableLoadMore(true);
                    mRefreshLayout.setEnableRefresh(true);
                    llQuestionSearch.setClickable(true);
                }
                flQuestionSearch.setVisibility(View.GONE);
                if (!loadingMore) {
                    questionList.clear();
                }
                questionList.addAll(data.getQuestionList());
                questionAdapter.notifyDataSetChanged();
            } else if (loadingMore) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                // An empty first page shows the empty state, whose retry posts
                // QuestionAskEvent(0), which the handler below turns into a page-1 reload.
                if (null == multipleStatusView) return;
                multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new QuestionAskEvent(0));
                    }
                });
                multipleStatusView.showEmpty();
                // The no-data text is looked up inside the status view and set only if that layout
                // contains it.
                TextView tvNoDataRemind = multipleStatusView.findViewById(R.id.tvNoDataRemind);
                if (null != tvNoDataRemind) {
                    tvNoDataRemind.setText(context.getResources().getString(R.string.question_ask_my_no_data));
                }
            }
        }
    }

    @Override
    public void showOperation(QuestionOperationBean data) {

    }

    @Override
    public void showOperationResult(QuestionOperationBean data, int position, boolean result) {

    }

    @Override
    public void onProgressUpdate(int position, long progress) {

    }

    @Override
    public void onDurationChanged(int position, long duration) {

    }

    @Override
    public void onPlaybackPosition(int position, long duration) {
    }

    /**
     * Nothing happens unless both playingPosition and the player's position have entries; on stop
     * the drawable is rewound to frame 0 before stopping.
     */
    @Override
    public void onAudioStateChanged(int position, boolean isPlaying) {
        if (null != animationDrawables) {
            if (animationDrawables.containsKey(playingPosition)) {
                Map<Integer, AnimationDrawable> map = animationDrawables.get(playingPosition);
                if (isPlaying) {
                    if (map.containsKey(position)) {
                        map.get(position).start();
                    }
                } else {
                    if (map.containsKey(position)) {
                        map.get(position).selectDrawable(0);
                        map.get(position).stop();
                    }
                }
            }
        }
    }

    @Override
    public void showToast(String message) {
        // Null or empty messages show no toast.
        if (TextUtils.isEmpty(message)) return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        if (null != mRefreshLayout) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        loadingDialog6.hide();
    }

    @Override
    public void hideLoading() {
        if (null == loadingDialog6) return;
        if (!loadingDialog6.isShowing()) {
            loadingDialog6.showDialog();
        }
    }

    @Override
    public void showError(String message) {
        // Does nothing for a user with no stored auth key.
        if (!TextUtils.isEmpty(AppPreferences.getAuthKey())) {
            AppPreferences.clearSessionIfLoggedIn(context, message, 3);
        }
    }

    @Override
    public void initViews() {
        // Screen width minus 30dp; for example, if 30dp is 90px on a 1080px-wide screen, the text
        // gets 990px.
        contentMaxWidth = getResources().getDisplayMetrics().widthPixels - ListUtils.dp2px(context, 30.0F);
        // Pairs with the unregister in onDestroy; the fragment must be registered before any
        // QuestionAskEvent or QuestionSearchEvent can reach it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        myQuestionListview.setLayoutManager(new LinearLayoutManager(context));
        myQuestionListview.setItemAnimator(new DefaultItemAnimator());
        initRefreshListeners();
        // The player is created before initAdapter so bound rows receive it for their audio lists.
        if (null == audioPlayer) {
            audioPlayer = new AudioPlayer(context);
            audioPlayer.setListener(this);
        }
        initAdapter();
        // The search entry is offered only for the unfiltered other-users list: no subject and not
        // course mode.
        if (isOtherQuestion() && getSubjectId() == 0 && !isCourseMode()) {
            llQuestionSearch.setVisibility(View.VISIBLE);
            llQuestionSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swaps the list for a search fragment and disables refresh and load-more so
                    // gestures don't fetch behind it; the entry stays unclickable until a cancel
                    // event restores it.
                    flQuestionSearch.setVisibility(View.VISIBLE);
                    myQuestionListview.setVisibility(View.GONE);
                    mRefreshLayout.setEnableLoadMore(false);
                    mRefreshLayout.setEnableRefresh(false);
                    getChildFragmentManager().beginTransaction().replace(R.id.flQuestionSearch, QuestionSearchFragment.newInstance(getCourseId())).commit();
                    llQuestionSearch.setClickable(false);
                }
            });

        }
    }

    @Override
    public void onDestroy() {
        // The player is released only here, while onPause and hiding merely pause it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (null != audioPlayer) {
            audioPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page record begun in onResume under the class's simple name.
        MobclickAgent.onPageEnd(ZYMyQuestionFragment.class.getSimpleName());
        if (null != audioPlayer) {
            audioPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(ZYMyQuestionFragment.class.getSimpleName());
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The presenter is built on first lazy load with the endpoint for other users' or the
        // user's own questions; refresh, load-more and events all depend on it.
        if (isOtherQuestion()) {
            questionPresenter = new QuestionPresenter2("Common.DaYi.GetOtherUserQuestionList", this);
        } else {
            questionPresenter = new QuestionPresenter2("Common.DaYi.GetUserQuestionList", this);
        }
        // Initial fetch of page 1 with loadingMore still false, so the list is replaced.
        questionPresenter.requestOperation(getSubjectId(), isCourseMode(), 1);
    }

    // Positions 0 and 1 reload the list; 10 updates the like state, 11 the collect state, others the share count,
    // each only in the tab shown, the one whose row opened the detail
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLayout(QuestionAskEvent event) {
        int fromPosition = event.position;
        boolean isCancelChecked = event.isCancel;
        if (fromPosition == 0 || fromPosition == 1) {
            pageIndex = 1;
            loadingMore = false;
            questionPresenter.requestOperation(getSubjectId(), isCourseMode(), 1);
        } else if (getUserVisibleHint()) {
            // Edits apply to the row at clickedPosition; an index that no longer exists throws and
            // is swallowed, leaving the list unchanged.
            try {
                if(ListUtils.isNotEmpty(questionList)){
                    if (fromPosition == 10) {
                        // A false isCancel sets the state to 0 and lowers the count by one, true
                        // sets it to 1 and raises it; a count of 5 becomes 4 or 6.
                        if (!isCancelChecked) {
                            questionList.get(clickedPosition).setDianZanState(0);
                            questionList.get(clickedPosition).setDianZanCount(questionList.get(clickedPosition).getDianZanCount()-1);
                        } else {
                            questionList.get(clickedPosition).setDianZanState(1);
                            questionList.get(clickedPosition).setDianZanCount(questionList.get(clickedPosition).getDianZanCount()+1);
                        }
                    } else if (fromPosition == 11) {
                        if (!isCancelChecked) {
                            questionList.get(clickedPosition).setShouCangState(0);
                            questionList.get(clickedPosition).setShouCangCount(questionList.get(clickedPosition).getShouCangCount()-1);
                        } else {
                            questionList.get(clickedPosition).setShouCangState(1);
                            questionList.get(clickedPosition).setShouCangCount(questionList.get(clickedPosition).getShouCangCount()+1);
                        }
                    } else {
                        // Shares only count up, and only when isCancel is true.
                        if (isCancelChecked) {
                            questionList.get(clickedPosition).setFenXiangCount(questionList.get(clickedPosition).getFenXiangCount()+1);
                        }
                    }
                    // The whole list is rebound rather than the single changed row.
                    questionAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLayout(QuestionSearchEvent event) {
        // Cancel undoes the search-panel switch made in initViews, but only in other-question
        // mode.
        if (isOtherQuestion() && event.mTypeId == QuestionSearchEvent.QUESTION_SEARCH_CANCEL) {
            myQuestionListview.setVisibility(View.VISIBLE);
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setEnableRefresh(true);
            flQuestionSearch.setVisibility(View.GONE);
            llQuestionSearch.setClickable(true);
        }
    }
}
