/*
 * Report of a submitted paper. The exam screen (or its answer sheet, or its timer running out)
 * posts a sticky TiKuKaoShiEvent and opens this screen, which submits the answers kept in the local
 * store (IsSave "0") and shows what the server graded: score, right and answered counts and time
 * used, and a grid that marks every question right, wrong or unanswered. The two buttons open the
 * analysis of the graded record, all questions or the wrong ones only. A paper from the
 * wrong-question book goes up with its record id, so the server updates the book.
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
import com.gartalor.online.presenter.ExamPaperPresenter;
import com.gartalor.online.provider.LocalDataDao;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ZYTiKuKaoShiReportAvtivity extends BaseActivity implements TiKuExamContract.View2 {

    /**
     * Per question in sheet order: 1 right, 0 wrong, -1 unanswered.
     */
    private List<Integer> states = new ArrayList<>();
    private TiKuKaoShiEvent event;

    /**
     * The record the server kept for this submission.
     */
    private int recordId;

    @Override
    public int getLayoutId() {
        return R.layout.tiku_report_activity;
    }

    @Override
    public void init() {
        bindBackButton();
        event = EventBus.getDefault().removeStickyEvent(TiKuKaoShiEvent.class);
        if (event == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_report_paper_name)).setText(event.getPaperName());
        String date = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss").format(new Date());
        int thirdId = event.getPaperTypeId() == 0 ? event.getSubjectId() : event.getPaperTypeId();
        new ExamPaperPresenter(AppPreferences.getStartTime(), date, event.getPaperId(),
                LocalDataDao.buildPaperAnswerJson(this, event.getPaperId()), event.getExamId(), thirdId,
                event.getSubjectId(), this)
                .saveExamAnswer("", "0", "0", "" + event.getrId(), event.getZuoTiMoShi());
    }

    /**
     * The graded paper: each question with the user's answer and the score it earned.
     */
    @Override
    public void showExamDetail(ZYTiKuKaoShi data, int paperId) {
        recordId = Integer.parseInt(data.getRecordData().getRId());
        // The server holds the graded answers; the phone forgets them, as the contest report does.
        LocalDataDao.deletePaperQuestions(this, event.getPaperId());
        double userScore = 0;
        int rightCount = 0;
        int answeredCount = 0;
        for (ZYTiKuKaoShi.ZYTiKuKaoShiBean question : data.getQuestions()) {
            List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> parts = question.getSbjSubContentList() != null
                    && !question.getSbjSubContentList().isEmpty() ? question.getSbjSubContentList()
                    : Collections.singletonList(question);
            for (ZYTiKuKaoShi.ZYTiKuKaoShiBean part : parts) {
                if (TextUtils.isEmpty(part.getUserAnswer()) && TextUtils.isEmpty(part.getUserScore())) {
                    states.add(-1);
                    continue;
                }
                answeredCount++;
                double got = TextUtils.isEmpty(part.getUserScore()) ? 0 : Double.parseDouble(part.getUserScore());
                userScore += got;
                boolean right = got > 0 && got == Double.parseDouble(part.getScore());
                rightCount += right ? 1 : 0;
                states.add(right ? 1 : 0);
            }
        }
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

    @Override
    public void showExamResult(ZYTiKuKaoShi examBean, int position) {
    }

    /**
     * Opens the analysis of the saved record; isWrong 1 keeps the wrong questions only.
     */
    private void openAnalysis(int isWrong) {
        Intent intent = new Intent(this, ZYTiKuKaoShiRecordAvtivity.class);
        intent.putExtra("isReport", 1);
        // The review screen shows the questions it loads for a record, favourites or wrong questions.
        intent.putExtra("isAllRecord", true);
        intent.putExtra("paperId", event.getPaperId());
        intent.putExtra("examRecordId", recordId);
        intent.putExtra("paperName", event.getPaperName());
        intent.putExtra("paperTypeName", event.getPaperTypeName());
        intent.putExtra("ExamId", event.getExamId());
        intent.putExtra("isWrong", isWrong);
        intent.putExtra("parsingType", 1);
        startActivity(intent);
    }
}
