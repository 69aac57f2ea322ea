/*
 * Notices ("消息"): pages through the notices meant for the user, newest first as the server sends
 * them. A tapped notice opens in full and, if it was unread, is reported as read.
 */
package com.gartalor.online.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.InsertMessAgeBean;
import com.gartalor.online.been.ZYAppNoticeBean;
import com.gartalor.online.contract.NoticeContract;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.customview.recyclerview.adapter.OnItemClickListener;
import com.gartalor.online.presenter.MessagePresenter;

import java.util.ArrayList;
import java.util.List;

public class ZYNewsListActivity extends BaseActivity implements NoticeContract.View2 {

    /**
     * A page that comes back with at least this many items is taken to mean there may be more.
     */
    private static final int PAGE_SIZE = 20;

    private TextView tvEmpty;
    private List<ZYAppNoticeBean.ResultDataBean> noticeList = new ArrayList<>();
    private CommonAdapter<ZYAppNoticeBean.ResultDataBean> noticeAdapter;
    private MessagePresenter presenter;
    /**
     * pageIndex is the last page that answered; requestedPage is the one in flight. It is promoted
     * only when the answer arrives, so a failed load leaves pageIndex where it was.
     */
    private int pageIndex = 1;
    private int requestedPage = 1;
    /**
     * A full last page means there may be more; loading is true while a request runs.
     */
    private boolean hasMore;
    private boolean loading;
    /**
     * The notice whose read report is in flight.
     */
    private ZYAppNoticeBean.ResultDataBean readingNotice;

    @Override
    public int getLayoutId() {
        return R.layout.common_list_activity;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_common_title)).setText("消息通知");
        bindBackButton();
        tvEmpty = findViewById(R.id.tv_common_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_common_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noticeAdapter = new CommonAdapter<ZYAppNoticeBean.ResultDataBean>(this, noticeList, R.layout.common_text_list_item) {
            @Override
            protected void convert(ViewHolder holder, ZYAppNoticeBean.ResultDataBean item, int position) {
                // Any isRead value other than 1 shows the "[未读] " prefix.
                holder.setText(R.id.tv_list_item_title, (item.getIsRead() == 1 ? "" : "[未读] ") + item.getTitle());
                holder.setText(R.id.tv_list_item_sub, item.getCreateTime());
            }
        };
        noticeAdapter.setOnItemClickListener(new OnItemClickListener<ZYAppNoticeBean.ResultDataBean>() {
            @Override
            public void onItemClick(ZYAppNoticeBean.ResultDataBean item, int position) {
                new AlertDialog.Builder(ZYNewsListActivity.this)
                        .setTitle(item.getTitle())
                        .setMessage(item.getContent())
                        .setPositiveButton("确定", null)
                        .show();
                // Only unread notices are reported, so reopening a read one sends nothing.
                if (item.getIsRead() != 1) {
                    // Only one notice is tracked: opening a second unread notice before the first
                    // answer arrives replaces it, and only the later one is marked locally.
                    readingNotice = item;
                    presenter.readNotice(item.getTableId());
                }
            }
        });
        recyclerView.setAdapter(noticeAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // The next page loads once the list is scrolled to its end.
                if (dy > 0 && hasMore && !loading && !rv.canScrollVertically(1)) {
                    loadPage(pageIndex + 1);
                }
            }
        });
        presenter = new MessagePresenter(this);
        // Page 1 replaces the list when it answers.
        loadPage(1);
    }

    private void loadPage(int page) {
        // Recorded so showNoticeList knows which page answered, because the response does not
        // carry a page number here.
        requestedPage = page;
        loading = true;
        presenter.updateNoticeStatus(page, PAGE_SIZE);
    }

    @Override
    public void showNoticeList(ZYAppNoticeBean data) {
        // For example, after page 1 a scroll requests page 2, and this answer sets pageIndex to 2
        // and appends its items.
        pageIndex = requestedPage;
        List<ZYAppNoticeBean.ResultDataBean> page = data == null ? null : data.getResultData();
        if (pageIndex == 1) {
            noticeList.clear();
        }
        if (page != null) {
            noticeList.addAll(page);
        }
        // For example, 20 items keep paging on, 7 items stop it, and a null page stops it.
        hasMore = page != null && page.size() >= PAGE_SIZE;
        noticeAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(noticeList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showInsertMessage(InsertMessAgeBean data) {
        if (readingNotice != null) {
            // Marks the notice locally only after the server answers; the redraw then drops its
            // unread prefix.
            readingNotice.setIsRead(1);
            readingNotice = null;
            noticeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAuthExpired(String message) {
        AppPreferences.clearSessionIfLoggedIn(this, message, 0);
    }

    // Every answer of MessagePresenter, failed or not, ends with showLoading, which closes the dialog.
    @Override
    public void showLoading() {
        // loading is reset here rather than in showNoticeList, so a failed page still frees the
        // scroll listener to try again.
        loading = false;
        super.showLoading();
    }
}
