/*
 * Answer sheet of an exam paper: one numbered cell per question (sub-questions counted one by one),
 * marked when the local store holds an answer for it; in an analysis (isJieXi) marked right or wrong
 * by the graded answers the paper carries. A tapped cell returns result 2 with the
 * question id so the exam screen jumps there. When the paper may be submitted from here, the
 * submit button uploads the stored answers and opens the report in place of the exam screen.
 * The paper comes from the sticky TiKuKaoShiEvent the exam screen posts.
 */
package com.gartalor.online.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ZYTiKuKaoShi;
import com.gartalor.online.been.event.TiKuKaoShiEvent;
import com.gartalor.online.contract.TiKuExamContract;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.customview.recyclerview.adapter.OnItemClickListener;
import com.gartalor.online.presenter.ExamPaperPresenter;
import com.gartalor.online.provider.LocalDataDao;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZYTiKuKaoShiDaTiKaAvtivity extends BaseActivity implements TiKuExamContract.View2 {

    private TiKuKaoShiEvent event;

    @Override
    public int getLayoutId() {
        return R.layout.tiku_datika_activity;
    }

    @Override
    public void init() {
        bindBackButton();
        event = EventBus.getDefault().getStickyEvent(TiKuKaoShiEvent.class);
        final List<Integer> sbjIds = new ArrayList<>();
        final List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> graded = new ArrayList<>();
        if (event != null && event.getTiKuKaoShi() != null && event.getTiKuKaoShi().getQuestions() != null) {
            for (ZYTiKuKaoShi.ZYTiKuKaoShiBean question : event.getTiKuKaoShi().getQuestions()) {
                if (question.getSbjSubContentList() != null && !question.getSbjSubContentList().isEmpty()) {
                    for (ZYTiKuKaoShi.ZYTiKuKaoShiBean sub : question.getSbjSubContentList()) {
                        sbjIds.add(sub.getSbjId());
                        graded.add(sub);
                    }
                } else {
                    sbjIds.add(question.getSbjId());
                    graded.add(question);
                }
            }
        }
        RecyclerView recyclerView = findViewById(R.id.rv_datika);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        CommonAdapter<Integer> adapter = new CommonAdapter<Integer>(this, sbjIds, R.layout.tiku_datika_num_item) {
            @Override
            protected void convert(ViewHolder holder, Integer sbjId, int position) {
                TextView numText = holder.getView(R.id.tv_datika_num);
                numText.setText(String.valueOf(position + 1));
                if (event.isJieXi()) {
                    ZYTiKuKaoShi.ZYTiKuKaoShiBean q = graded.get(position);
                    boolean right = !TextUtils.isEmpty(q.getUserScore()) && !TextUtils.isEmpty(q.getScore())
                            && Double.parseDouble(q.getUserScore()) > 0 && Double.parseDouble(q.getUserScore()) == Double.parseDouble(q.getScore());
                    numText.setTextColor(TextUtils.isEmpty(q.getUserAnswer()) ? 0xff999999 : right ? 0xff2ead5b : 0xfff85959);
                    return;
                }
                boolean answered = !TextUtils.isEmpty(LocalDataDao.getQuestionByServerId(mContext, sbjId).userAnswer);
                numText.setTextColor(answered ? 0xfff85959 : 0xff999999);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener<Integer>() {
            @Override
            public void onItemClick(Integer sbjId, int position) {
                setResult(2, new Intent().putExtra("", sbjId.intValue()));
                finish();
            }
        });
        recyclerView.setAdapter(adapter);

        // Analysis views (showSubmit 1), drill records and mock contests (typeTiku 1, which have
        // their own report) are not submitted from here.
        if (event != null && event.getShowSubmit() == 0 && !event.isNotCanCommit() && !event.isKaoShi()
                && event.getTypeTiku() != 1) {
            View submit = findViewById(R.id.tv_datika_submit);
            submit.setVisibility(View.VISIBLE);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitPaper();
                }
            });
        }
    }

    /**
     * Uploads the stored answers the way the exam screen does when it submits.
     */
    private void submitPaper() {
        String date = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss").format(new Date());
        int thirdId = event.getPaperTypeId() == 0 ? event.getSubjectId() : event.getPaperTypeId();
        new ExamPaperPresenter(AppPreferences.getStartTime(), date, event.getPaperId(),
                LocalDataDao.buildPaperAnswerJson(this, event.getPaperId()), event.getExamId(), thirdId,
                event.getSubjectId(), this)
                .saveExamAnswer("", "1", "0", "" + event.getrId(), event.getZuoTiMoShi());
    }

    /**
     * Answers saved: the exam screen is closed and the report opens with the same sticky event.
     */
    @Override
    public void showExamDetail(ZYTiKuKaoShi data, int isNewsQuestion) {
        ZYApplication.getInstance().finishTrackedActivities();
        startActivity(new Intent(this, ZYTiKuKaoShiReportAvtivity.class));
        finish();
    }

    @Override
    public void showExamResult(ZYTiKuKaoShi examBean, int position) {
    }
}
