/*
 * Report of a submitted paper: score, right and answered counts and time used, worked out from the
 * answers in the local store against each question's answer, and a grid that marks every question
 * right, wrong or unanswered. The two buttons open the answer analysis of all questions or of the
 * wrong ones only. The paper comes from the sticky TiKuKaoShiEvent the exam screen posts.
 */
package com.gartalor.online.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYTiKuKaoShi;
import com.gartalor.online.been.event.TiKuKaoShiEvent;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.provider.LocalDataDao;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ZYTiKuKaoShiReportAvtivity extends BaseActivity {

    /**
     * Per question in sheet order: 1 right, 0 wrong, -1 unanswered.
     */
    private List<Integer> states = new ArrayList<>();
    private TiKuKaoShiEvent event;

    @Override
    public int getLayoutId() {
        return R.layout.tiku_report_activity;
    }

    @Override
    public void init() {
        bindBackButton();
        event = EventBus.getDefault().getStickyEvent(TiKuKaoShiEvent.class);
        if (event == null) {
            return;
        }
        double userScore = 0;
        int rightCount = 0;
        int answeredCount = 0;
        if (event.getTiKuKaoShi() != null && event.getTiKuKaoShi().getQuestions() != null) {
            List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> questions = new ArrayList<>();
            for (ZYTiKuKaoShi.ZYTiKuKaoShiBean question : event.getTiKuKaoShi().getQuestions()) {
                if (question.getSbjSubContentList() != null && !question.getSbjSubContentList().isEmpty()) {
                    questions.addAll(question.getSbjSubContentList());
                } else {
                    questions.add(question);
                }
            }
            for (ZYTiKuKaoShi.ZYTiKuKaoShiBean question : questions) {
                String userAnswer = LocalDataDao.getQuestionByServerId(this, question.getSbjId()).userAnswer;
                if (TextUtils.isEmpty(userAnswer)) {
                    states.add(-1);
                    continue;
                }
                answeredCount++;
                if (TextUtils.equals(userAnswer, question.getAnswer())) {
                    rightCount++;
                    states.add(1);
                    try {
                        userScore += Double.parseDouble(question.getScore());
                    } catch (Exception ignored) {
                    }
                } else {
                    states.add(0);
                }
            }
        }
        ((TextView) findViewById(R.id.tv_report_paper_name)).setText(event.getPaperName());
        ((TextView) findViewById(R.id.tv_report_score)).setText(userScore + "分");
        ((TextView) findViewById(R.id.tv_report_info)).setText("总分" + event.getScore() + "  及格" + event.getPass()
                + "\n答对" + rightCount + "题  已答" + answeredCount + "题  共" + states.size() + "题\n用时 " + event.getTime());

        RecyclerView recyclerView = findViewById(R.id.rv_report_sheet);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setAdapter(new CommonAdapter<Integer>(this, states, R.layout.tiku_datika_num_item) {
            @Override
            protected void convert(ViewHolder holder, Integer state, int position) {
                TextView numText = holder.getView(R.id.tv_datika_num);
                numText.setText(String.valueOf(position + 1));
                numText.setTextColor(state == 1 ? 0xff2ead5b : state == 0 ? 0xfff85959 : 0xff999999);
            }
        });
        findViewById(R.id.tv_report_all_analysis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAnalysis(0);
            }
        });
        findViewById(R.id.tv_report_error_analysis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAnalysis(1);
            }
        });
    }

    /**
     * Opens the analysis of the saved record; isWrong 1 keeps the wrong questions only.
     */
    private void openAnalysis(int isWrong) {
        Intent intent = new Intent(this, ZYTiKuKaoShiRecordAvtivity.class);
        intent.putExtra("isReport", 1);
        intent.putExtra("paperId", event.getPaperId());
        intent.putExtra("examRecordId", event.getrId());
        intent.putExtra("paperName", event.getPaperName());
        intent.putExtra("paperTypeName", event.getPaperTypeName());
        intent.putExtra("ExamId", event.getExamId());
        intent.putExtra("isWrong", isWrong);
        intent.putExtra("parsingType", 1);
        startActivity(intent);
    }
}
