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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.activity.ZYTiKuKaoShiRecordAvtivity;
import com.gartalor.online.been.ZYErrorPaperDetail;
import com.gartalor.online.been.ZYTExamPaper;
import com.gartalor.online.been.ZYTExamPaperState;
import com.gartalor.online.contract.ErrorPaperDetailContract;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.fragment.CommonListFragment;
import com.gartalor.online.presenter.ErrorPaperPresenter;

import java.util.List;

public class ZYTiKuErrorDetailFragment extends CommonListFragment<ZYErrorPaperDetail.ResultDataBean> implements ErrorPaperDetailContract.ErrorPaperDetailView {

    private static final int PAGE_SIZE = 20;

    private ErrorPaperPresenter presenter;
    private int subjectId;
    private int classType;
    private int paperType;
    private int examId;
    private int pageIndex = 1;
    private int requestedPage = 1;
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
    public void initViews() {
        Bundle args = getArguments();
        if (args != null) {
            subjectId = args.getInt("SubjectId");
            classType = args.getInt("ClassType");
            paperType = args.getInt("PaperType");
            examId = args.getInt("ExamId");
        }
        super.initViews();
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
    protected void bindItem(ViewHolder holder, final ZYErrorPaperDetail.ResultDataBean item) {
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

    @Override
    protected void onItemClicked(ZYErrorPaperDetail.ResultDataBean item) {
        // The paper opens once the server has it ready; see onExamPaperLoaded.
        presenter.saveAnswer(item.getPaperId() + "", item.getRId() + "", item);
    }

    @Override
    protected void onLazyLoad() {
        loadPage(1);
    }

    private void loadPage(int page) {
        requestedPage = page;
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
        pageIndex = requestedPage;
        if (pageIndex == 1) {
            items.clear();
        }
        List<ZYErrorPaperDetail.ResultDataBean> page = data.getResultData();
        items.addAll(page);
        hasMore = page.size() >= PAGE_SIZE;
        refreshList();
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
        // The review screen shows the questions it loads for a record, favourites or wrong questions.
        intent.putExtra("isAllRecord", true);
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
