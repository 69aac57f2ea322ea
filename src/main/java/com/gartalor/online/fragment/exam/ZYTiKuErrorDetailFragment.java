/*
 * One tab of the wrong-question book: the papers of a subject and paper type that hold wrong
 * questions. A tapped paper opens its wrong questions with their analysis; a long press removes
 * the paper from the book.
 */
package com.gartalor.online.fragment.exam;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.activity.ZYTiKuKaoShiRecordAvtivity;
import com.gartalor.online.been.ZYErrorPaperDetail;
import com.gartalor.online.been.ZYTExamPaper;
import com.gartalor.online.been.ZYTExamPaperState;
import com.gartalor.online.contract.ErrorPaperDetailContract;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.customview.recyclerview.adapter.OnItemClickListener;
import com.gartalor.online.fragment.BaseFragment;
import com.gartalor.online.presenter.ErrorPaperPresenter;

import java.util.ArrayList;
import java.util.List;

public class ZYTiKuErrorDetailFragment extends BaseFragment implements ErrorPaperDetailContract.ErrorPaperDetailView {

    private static final int PAGE_SIZE = 20;

    private TextView tvEmpty;
    private List<ZYErrorPaperDetail.ResultDataBean> paperList = new ArrayList<>();
    private CommonAdapter<ZYErrorPaperDetail.ResultDataBean> paperAdapter;
    private ErrorPaperPresenter presenter;
    private int subjectId;
    private int classType;
    private int paperType;
    private int examId;
    private int pageIndex = 1;
    private boolean hasMore;
    private boolean loading;

    /**
     * The bundle holds SubjectId, PaperType and ExamId, and ClassType when the tabs come from a
     * class type.
     */
    public static ZYTiKuErrorDetailFragment newInstance(Bundle bundle) {
        ZYTiKuErrorDetailFragment fragment = new ZYTiKuErrorDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list_page;
    }

    @Override
    public void initViews() {
        Bundle args = getArguments();
        if (args != null) {
            subjectId = args.getInt("SubjectId");
            classType = args.getInt("ClassType");
            paperType = args.getInt("PaperType");
            examId = args.getInt("ExamId");
        }
        tvEmpty = rootView.findViewById(R.id.tv_common_empty);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_common_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        paperAdapter = new CommonAdapter<ZYErrorPaperDetail.ResultDataBean>(context, paperList, R.layout.common_text_list_item) {
            @Override
            protected void convert(ViewHolder holder, final ZYErrorPaperDetail.ResultDataBean item, int position) {
                holder.setText(R.id.tv_list_item_title, item.getPaperName());
                holder.setText(R.id.tv_list_item_sub, "错题 " + item.getErrorCount() + " 道");
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        confirmRemove(item);
                        return true;
                    }
                });
            }
        };
        paperAdapter.setOnItemClickListener(new OnItemClickListener<ZYErrorPaperDetail.ResultDataBean>() {
            @Override
            public void onItemClick(ZYErrorPaperDetail.ResultDataBean item, int position) {
                // The paper opens once the server has it ready; see onExamPaperLoaded.
                presenter.saveAnswer(item.getPaperId() + "", item.getRId() + "", item);
            }
        });
        recyclerView.setAdapter(paperAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0 && hasMore && !loading && !rv.canScrollVertically(1)) {
                    loadPage(pageIndex + 1);
                }
            }
        });
        presenter = new ErrorPaperPresenter(this);
    }

    @Override
    protected void onLazyLoad() {
        loadPage(1);
    }

    private void loadPage(int page) {
        pageIndex = page;
        loading = true;
        presenter.saveTimeRecord(page, PAGE_SIZE, subjectId, paperType, classType);
    }

    private void confirmRemove(final ZYErrorPaperDetail.ResultDataBean item) {
        new AlertDialog.Builder(context)
                .setMessage("将《" + item.getPaperName() + "》的错题移出错题本？")
                .setNegativeButton("取消", null)
                .setPositiveButton("移出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.markQuestion(item.getRId(), String.valueOf(item.getRId()));
                    }
                })
                .show();
    }

    /**
     * A page of the error book.
     */
    @Override
    public void onDetailRefreshed(ZYErrorPaperDetail data) {
        if (pageIndex == 1) {
            paperList.clear();
        }
        List<ZYErrorPaperDetail.ResultDataBean> page = data.getResultData();
        paperList.addAll(page);
        hasMore = page.size() >= PAGE_SIZE;
        paperAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(paperList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The removal went through.
     */
    @Override
    public void onDetailLoaded(ZYErrorPaperDetail data) {
        showToast("已移出错题本");
        loadPage(1);
    }

    @Override
    public void onExamPaperLoaded(ZYTExamPaper examData, ZYErrorPaperDetail.ResultDataBean questionData) {
        Intent intent = new Intent(context, ZYTiKuKaoShiRecordAvtivity.class);
        intent.putExtra("paperId", questionData.getPaperId());
        intent.putExtra("examRecordId", questionData.getRId());
        // Only the wrong questions of the record.
        intent.putExtra("isWrong", 1);
        intent.putExtra("ExamId", examId);
        intent.putExtra("paperName", questionData.getPaperName());
        intent.putExtra("paperTypeName", questionData.getPaperName());
        startActivity(intent);
    }

    @Override
    public void onPaperState(ZYTExamPaperState data) {
    }

    // ErrorPaperPresenter calls showLoading when an answer arrives, whatever it says (BaseFragment
    // hides the dialog there), so a failed page may be asked for again.
    @Override
    public void showLoading() {
        loading = false;
        super.showLoading();
    }
}
