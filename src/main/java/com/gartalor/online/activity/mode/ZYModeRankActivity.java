/*
 * Shows the ranking for one paper: the user's own row, a top-three podium, and a paged list of
 * everyone below. init starts two RankPresenter requests, one for the user's own entry and one for
 * page 1, and a load-more pull asks for the next page. Both answers arrive in onRankLoaded, split
 * by type. A page either replaces the data, when the first three are moved onto the podium and the
 * rest go to the adapter, or is appended. rankList is owned by this activity and shared with
 * ModeRankAdapter, so it is only changed in place and then followed by notifyDataSetChanged.
 */
package com.gartalor.online.activity.mode;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.gartalor.online.R;
import com.gartalor.online.activity.BaseActivity;
import com.gartalor.online.adapter.mode.ModeRankAdapter;
import com.gartalor.online.been.ModeRankBean;
import com.gartalor.online.contract.v2.ModeRankContract;
import com.gartalor.online.presenter.exam.RankPresenter;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.glide.ImageLoader;

import java.util.ArrayList;

public class ZYModeRankActivity extends BaseActivity implements ModeRankContract.ModeRankView {


    @BindView(R.id.rvModeRank)
    RecyclerView rvModeRank;
    @BindView(R.id.refreshModeRank)
    SmartRefreshLayout refreshModeRank;
    @BindView(R.id.ivFirst)
    ImageView ivFirst;
    @BindView(R.id.ivTwo)
    ImageView ivTwo;
    @BindView(R.id.ivThree)
    ImageView ivThree;
    @BindView(R.id.tvFirstNickname)
    TextView tvFirstNickname;
    @BindView(R.id.tvFirstScore)
    TextView tvFirstScore;
    @BindView(R.id.tvFirstTime)
    TextView tvFirstTime;
    @BindView(R.id.tvTwoNickname)
    TextView tvTwoNickname;
    @BindView(R.id.tvTwoScore)
    TextView tvTwoScore;
    @BindView(R.id.tvTwoTime)
    TextView tvTwoTime;
    @BindView(R.id.tvThreeNickname)
    TextView tvThreeNickname;
    @BindView(R.id.tvThreeScore)
    TextView tvThreeScore;
    @BindView(R.id.tvThreeTime)
    TextView tvThreeTime;
    @BindView(R.id.ivMyRank)
    ImageView ivUserHead;
    @BindView(R.id.tvMyNickname)
    TextView tvMyNickname;
    @BindView(R.id.tvMyScore)
    TextView tvMyScore;
    @BindView(R.id.tvMyTime)
    TextView tvMyTime;
    @BindView(R.id.tvMyRank)
    TextView tvMyRank;
    @BindView(R.id.llMyRank)
    LinearLayout llMyRank;

    /**
     * Created in init and reused by the load-more listener for every later page.
     */
    private RankPresenter presenter;

    /**
     * The same list object is handed to the adapter, so clearing or adding here changes what the
     * adapter shows.
     */
    ArrayList<ModeRankBean.ResultDataBean> rankList;

    ModeRankAdapter rankAdapter;

    /**
     * Pages are 1-based, and the value is raised before each load-more request, so the second
     * request asks for page 2.
     */
    private int pageIndex = 1;

    private int paperId;

    /**
     * Set by the load-more listener and checked by onRankLoaded to choose between appending a page
     * and replacing the list.
     */
    private boolean isLoadingMore = false;


    @SuppressLint("SetTextI18n")
    @Override
    public void onRankLoaded(int type, ModeRankBean results) {
        // Type 0 carries the user's own rank. Any other type is treated as a page of the general
        // ranking.
        if (type == 0) {
            //设置自己的排行
            if (ListUtils.isNotEmpty(results.getResultData())) {
                // Only the first element is used as the user's own entry.
                ModeRankBean.ResultDataBean myRank = results.getResultData().get(0);
                ImageLoader.loadImage(mContext, myRank.getTouXiangImg(), ivUserHead);
                //昵称
                tvMyNickname.setText(myRank.getUserName());
                //成绩
                tvMyScore.setText(myRank.getFenShu() + "");
                //时间
                tvMyTime.setText(myRank.getYongShi() + "");
                //排名
                if (myRank.getPaiMing() > 100) {
                    tvMyRank.setText("100+");
                } else {
                    tvMyRank.setText(myRank.getPaiMing() + "");
                }
            } else {
                // With no entry for the user, the whole own-rank row is hidden rather than left
                // blank.
                llMyRank.setVisibility(View.GONE);
            }
        } else {
            // The load-more footer is stopped first, whatever the page holds, so the spinner never
            // stays on.
            if (refreshModeRank != null) {
                refreshModeRank.finishLoadMore();
            }
            //加载更多时刷新
            if (isLoadingMore) {
                if (ListUtils.isNotEmpty(results.getResultData())) {
                    rankList.addAll(results.getResultData());
                    rankAdapter.notifyDataSetChanged();
                } else {
                    // An empty page marks the end, so the footer stops offering further loads.
                    if (refreshModeRank != null) {
                        refreshModeRank.finishLoadMoreWithNoMoreData();
                    }
                }
            } else {
                //刷新状态则依次遍历前三名
                rankList.clear();
                // A non-load-more page replaces everything, and the podium is filled from its
                // first entries.
                rankList.addAll(results.getResultData());
                if (ListUtils.isNotEmpty(rankList)) {
                    // With one entry only the first podium slot is filled, and the slots for
                    // places two and three are left as they were.
                    if (rankList.size() == 1) {
                        ModeRankBean.ResultDataBean first = rankList.get(0);
                        ImageLoader.loadImage(mContext, first.getTouXiangImg(), ivFirst);
                        //昵称
                        tvFirstNickname.setText(first.getUserName());
                        //成绩
                        tvFirstScore.setText(first.getFenShu() + "");
                        //时间
                        tvFirstTime.setText(first.getYongShi() + "");
                        // Podium entries are removed from the list so the adapter starts at the
                        // next rank and never shows a person twice.
                        rankList.remove(0);
                    } else if (rankList.size() == 2) {
                        ModeRankBean.ResultDataBean first = rankList.get(0);
                        ModeRankBean.ResultDataBean two = rankList.get(1);
                        ImageLoader.loadImage(mContext, first.getTouXiangImg(), ivFirst);
                        //昵称
                        tvFirstNickname.setText(first.getUserName());
                        //成绩
                        tvFirstScore.setText(first.getFenShu() + "");
                        //时间
                        tvFirstTime.setText(first.getYongShi() + "");
                        ImageLoader.loadImage(mContext, two.getTouXiangImg(), ivTwo);
                        //昵称
                        tvTwoNickname.setText(two.getUserName());
                        //成绩
                        tvTwoScore.setText(two.getFenShu() + "");
                        //时间
                        tvTwoTime.setText(two.getYongShi() + "");
                        // Both removals take index 0, because each removal shifts the next entry
                        // to the front. This leaves the list empty.
                        for (int i = 0; i < 2; i++) {
                            rankList.remove(0);
                        }
                    } else if (rankList.size() >= 3) {
                        ModeRankBean.ResultDataBean first = rankList.get(0);
                        ModeRankBean.ResultDataBean two = rankList.get(1);
                        ModeRankBean.ResultDataBean three = rankList.get(2);
                        ImageLoader.loadImage(mContext, first.getTouXiangImg(), ivFirst);
                        //昵称
                        tvFirstNickname.setText(first.getUserName());
                        //成绩
                        tvFirstScore.setText(first.getFenShu() + "");
                        //时间
                        tvFirstTime.setText(first.getYongShi() + "");
                        ImageLoader.loadImage(mContext, two.getTouXiangImg(), ivTwo);
                        //昵称
                        tvTwoNickname.setText(two.getUserName());
                        //成绩
                        tvTwoScore.setText(two.getFenShu() + "");
                        //时间
                        tvTwoTime.setText(two.getYongShi() + "");

                        ImageLoader.loadImage(mContext, three.getTouXiangImg(), ivThree);
                        //昵称
                        tvThreeNickname.setText(three.getUserName());
                        //成绩
                        tvThreeScore.setText(three.getFenShu() + "");
                        //时间
                        tvThreeTime.setText(three.getYongShi() + "");
                        // Clearing the sub-list view removes the first three entries from rankList
                        // in place. For example, five entries leave ranks four and five for the
                        // adapter.
                        rankList.subList(0, 3).clear();
                    }
                    // Runs after the podium entries are removed, so the adapter redraws from the
                    // shortened list.
                    rankAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Whenever the base loading indicator appears, any running load-more animation is also
     * stopped.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        if (refreshModeRank != null) {
            refreshModeRank.finishLoadMore();
        }
    }

    @Override
    public void init() {
        // The bar styling depends on which dark-icon features the device supports. Without dark
        // navigation icons, the navigation bar color is not set.
        if (ImmersionBar.isSupportStatusBarDarkFont() && ImmersionBar.isSupportNavigationIconDark()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .statusBarColor("#FAAD7B")
                    .navigationBarColor(R.color.white)
                    .fitsSystemWindows(true)
                    .init();

        } else if (ImmersionBar.isSupportStatusBarDarkFont() && !ImmersionBar.isSupportNavigationIconDark()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.white)
                    .fitsSystemWindows(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .statusBarColor("#FAAD7B")
                    .fitsSystemWindows(true)
                    .init();
        }
        //初始化
        rankList = new ArrayList<>();
        // The paper id is an int extra, 0 when absent, and is later sent to the presenter as text.
        paperId = getIntent().getIntExtra("paperId", 0);
        rvModeRank.setLayoutManager(new LinearLayoutManager(mContext));
        rankAdapter = new ModeRankAdapter(mContext, rankList, R.layout.mode_rank_item);
        rvModeRank.setAdapter(rankAdapter);
        //联网加载数据
        presenter = new RankPresenter(this);
        //加载自己的排名并且最近一页数据
        presenter.loadRank(paperId + "");
        // The own-rank request and the first page are sent together, and their answers may come
        // back in either order, since onRankLoaded tells them apart by type.
        presenter.loadRankByPage(paperId + "", pageIndex);
        //上拉加载
        refreshModeRank.setOnLoadMoreListener( new OnLoadMoreListener(){
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadingMore = true;
                // The page number is raised before the request, and the flag above makes the
                // result be appended rather than reset.
                pageIndex++;
                presenter.loadRankByPage(paperId + "", pageIndex);
            }
        });
        // Nested scrolling is turned off so the list scrolls together with its enclosing layout
        // instead of separately.
        rvModeRank.setNestedScrollingEnabled(false);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_zymode_rank;
    }

    @OnClick(R.id.ivBack)
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            finish();
        }
    }
}
