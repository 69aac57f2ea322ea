/*
 * Shows the report card of a finished mock exam paper and lets the user open the answer analysis
 * or the ranking. init reads the ids from the intent and fills the header with the locally stored
 * score. With a positive record id and typeReport 1 it asks ReportCardPresenter for the card
 * directly. Otherwise it first submits the locally saved answers through ExamPaperPresenter, whose
 * showExamDetail callback then requests the card. onReportCardLoaded overwrites the header with
 * the server's figures and fills the per-question-type list, and onDestroy clears the paper's
 * local data.
 */
package com.gartalor.online.activity.mode;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartalor.online.R;
import com.gartalor.online.activity.BaseActivity;
import com.gartalor.online.activity.ZYTiKuKaoShiAvtivity;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ModeReportCardBean;
import com.gartalor.online.been.ZYCommonBean;
import com.gartalor.online.been.ZYTiKuKaoShi;
import com.gartalor.online.been.event.ModeJoinBean;
import com.gartalor.online.contract.TiKuExamContract;
import com.gartalor.online.contract.v2.ModeJoinContract;
import com.gartalor.online.contract.v2.ModeReportCardContract;
import com.gartalor.online.customview.MessageDialog;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.throttle.SingleClickListener;
import com.gartalor.online.presenter.ExamPaperPresenter;
import com.gartalor.online.presenter.exam.ExamListPresenter;
import com.gartalor.online.presenter.exam.ReportCardPresenter;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;

/**
 * Report card of a mock exam contest.
 */

public class ZyModeReportActivity extends BaseActivity implements TiKuExamContract.View2,
        ModeReportCardContract.ModeReportCardView, ModeJoinContract.ModeJoinView {
    @BindView(R.id.tvModeTitle)
    TextView tvModeTitle;
    @BindView(R.id.tvModeReportTotalScore)
    TextView tvModeReportTotalScore;
    @BindView(R.id.rvSubjectList)
    RecyclerView rvSubjectList;
    @BindView(R.id.tvJoinPeople)
    TextView tvJoinPeople;
    @BindView(R.id.tvModeTime)
    TextView tvModeTime;
    @BindView(R.id.tvScoreType)
    TextView tvScoreType;
    @BindView(R.id.tvBeyondPeople)
    TextView tvBeyondPeople;
    @BindView(R.id.llLookJieXi)
    LinearLayout llLookJieXi;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.tvAverageScore)
    TextView tvAverageScore;
    @BindView(R.id.tvHighScore)
    TextView tvHighScore;
    @BindView(R.id.tvHighTitle)
    TextView tvHighTitle;
    @BindView(R.id.tvAverageTitle)
    TextView tvAverageTitle;
    @BindView(R.id.tvLookRank)
    TextView tvLookRank;
    private String paperName;
    private int paperId, rId;
    private String paperTypeName;
    private int examId;
    /**
     * The default is replaced in init by the intent extra, which may be null; setupHeader restores
     * "0" in that case.
     */
    private String time = "0";
    /**
     * Backing list handed to subjectAdapter; onReportCardLoaded appends to this same instance, so
     * it must not be reassigned after setupSubjectList runs.
     */
    ArrayList<ModeReportCardBean.ResultDataBean.PeiZhiListBean> subjectList;
    private CommonAdapter<ModeReportCardBean.ResultDataBean.PeiZhiListBean> subjectAdapter;
    private double score;
    /**
     * Set from the report card; when true, the wrong-answers button shows a toast instead of
     * opening the paper.
     */
    private boolean isTrue = false;
    private int paperTypeId;
    private int subjectId;
    /**
     * A value of 1 together with a positive rId makes init load an existing report without
     * submitting answers; the value is also forwarded to the paper screen.
     */
    private int typeReport = 0;
    private ReportCardPresenter submitPresenter;
    private ExamListPresenter rankPresenter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_zy_mode_report;
    }

    /**
     * Formats the submission time and builds JSON from the answers stored locally for this paper.
     * It submits them with the start time kept in AppPreferences, and the presenter reports back
     * through this activity's view callbacks.
     */
    private void submitReport() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5  HH:mm:ss");
        String time = dateFormat.format(new Date(System.currentTimeMillis()));
        JSONArray resultArray = LocalDataDao.buildPaperAnswerJson(mContext, paperId);
        // With no category id, the subject id moves into the argument slot that otherwise takes
        // paperTypeId, and the slot after it gets 0.
        if (paperTypeId == 0) {
            ExamPaperPresenter pPresenter = new ExamPaperPresenter(AppPreferences.getStartTime(), time, paperId, resultArray, examId, subjectId, 0, this);
            pPresenter.saveExamAnswer("", "0", "0", rId + "", 0);
        } else {
            ExamPaperPresenter pPresenter = new ExamPaperPresenter(AppPreferences.getStartTime(), time, paperId, resultArray, examId, paperTypeId, subjectId, this);
            pPresenter.saveExamAnswer("", "0", "0", rId + "", 0);
        }
    }

    /**
     * Fills the header from intent values and the local score so the screen is not blank before
     * the server answers; onReportCardLoaded later replaces these values.
     */
    private void setupHeader() {
        tvModeTitle.setText(paperName);
        // score is a double, so a stored 85 shows as "85.0" until the server's text replaces it.
        tvModeReportTotalScore.setText(String.valueOf(score));
        if (time == null) {
            time = "0";
        }
        tvModeTime.setText(String.format(getResources().getString(R.string.modeTime), time));
        // Asks rankPresenter to join using the paper id as the code; the answer arrives in
        // onJoinResult.
        tvLookRank.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                rankPresenter.joinModeWithCode(paperId+"");
            }
        });
    }

    /**
     * Opens the paper screen for review. isWrong is 1 from the wrong-answers button and 2 from the
     * all-answers button, and typeTiKu is always 1 here.
     */
    private void startPaperActivity(int isWrong) {
        Intent modeIntent = new Intent(mContext, ZYTiKuKaoShiAvtivity.class);
        modeIntent.putExtra("paperName", paperName);
        modeIntent.putExtra("isWrong", isWrong);
        modeIntent.putExtra("paperId", paperId);
        modeIntent.putExtra("rId", rId);
        modeIntent.putExtra("paperTypeName", paperTypeName);
        modeIntent.putExtra("typeTiKu", 1);
        modeIntent.putExtra("typeReport", typeReport);
        modeIntent.putExtra("ExamId", examId);
        startActivity(modeIntent);
    }

    @Override
    public void showExamDetail(ZYTiKuKaoShi zyTiKuKaoShi, int position) {
        submitPresenter.requestReportCard(paperId + "", zyTiKuKaoShi.getRecordData().getRId());
    }


    @Override
    public void showExamResult(ZYTiKuKaoShi zyTiKuKaoShi, int position) {
    }

    /**
     * Each row shows a question-type name and its correct count over the total; for example, 7
     * right out of 10 shows "7" and "/10".
     */
    public void setupSubjectList() {
        rvSubjectList.setLayoutManager(new LinearLayoutManager(mContext));
        subjectAdapter = new CommonAdapter<ModeReportCardBean.ResultDataBean.PeiZhiListBean>(mContext, R.layout.report_mode_item, subjectList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, ModeReportCardBean.ResultDataBean.PeiZhiListBean peiZhiListBean,
                                   int position) {
                TextView type_name = holder.getView(R.id.subject_type_name);
                TextView type_count = holder.getView(R.id.subject_type_count);
                TextView type_right = holder.getView(R.id.subject_type_right);
                type_name.setText(peiZhiListBean.getTiXingName());
                type_right.setText(peiZhiListBean.getZhengQueTiShu() + "");
                type_count.setText("/" + peiZhiListBean.getZongTiShu());
            }
        };
        rvSubjectList.setAdapter(subjectAdapter);
    }

    @Override
    public void onJoinSuccess(ModeJoinBean.ResultDataBean bean) {

    }

    @Override
    public void onJoinResult(ZYCommonBean zyCommonBean,String orderId) {
        // the ranking is not published yet
        if("false".equals(zyCommonBean.getResult())){
            MessageDialog messageDialog=new MessageDialog(mContext);
            messageDialog.create()
                    .setTitle("\u6e29\u99a8\u63d0\u793a")
                    .setMessage("\u6a21\u8003\u5927\u8d5b\u7ed3\u675f\u540e\uff0c\u6b21\u65e5\u516c\u5e03\u6392\u884c\u699c\uff0c \u656c\u8bf7\u671f\u5f85\u54e6~")
                    .setPositiveButton("\u597d\u7684", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    })
                    .setCancelable(true).show(true);
        }else {
            ActivityNavigator.openModeRank(mContext,orderId);
        }
    }

    @Override
    public void init() {
        // Created before setupHeader because the rank button's listener set there calls it.
        rankPresenter=new ExamListPresenter(this);
        subjectList = new ArrayList<>();
        Intent mIntent = getIntent();
        paperName = mIntent.getStringExtra("paperName");//paper name
        paperTypeName = mIntent.getStringExtra("paperTypeName");//paper category name
        paperId = mIntent.getIntExtra("paperId", 0);//paper ID
        time =  mIntent.getStringExtra("time");//time used
        paperTypeId = getIntent().getIntExtra("PaperTypeId", 0);//paper category ID
        // Read from local storage so the header has a score before the server report arrives.
        score = LocalDataDao.sumUserScores(mContext, paperId);
        examId = getIntent().getIntExtra("ExamId", 0);//exam ID
        subjectId = getIntent().getIntExtra("SubjectId", 0);//subject ID
        rId = mIntent.getIntExtra("rId", 0);
        typeReport = mIntent.getIntExtra("typeReport", 0);
        // Must exist before the branch below, which uses it either directly or later through
        // showExamDetail.
        submitPresenter = new ReportCardPresenter(this);
        setupHeader();
        // The participant count shows 0 until the report card supplies the real number.
        tvJoinPeople.setText(String.format(getResources().getString(R.string.modeJoinPeople), "0"));
        setupSubjectList();
        if (rId > 0 && typeReport == 1) {
            submitPresenter.requestReportCard(paperId + "", rId + "");
        } else {
            submitReport();
        }
    }

    @OnClick({R.id.ivBack, R.id.tvLookErrorPars, R.id.tvLookAllPars})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvLookErrorPars:
                // isTrue stays false until a report card loads, so before that this button always
                // opens the paper.
                if (isTrue) {
                    ToastUtils.show(getApplicationContext(), "\u60a8\u592a\u68d2\u4e86\uff0c\u5168\u7b54\u5bf9\u4e86\uff01=^_^=");
                } else {
                    startPaperActivity(1);
                }
                break;
            case R.id.tvLookAllPars:
                startPaperActivity(2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        LocalDataDao.deletePaperQuestions(mContext, paperId);
        AppPreferences.setIndexValue(paperId, 0);
        AppPreferences.setTimeValue(paperId, 0);
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onReportCardLoaded(ModeReportCardBean mReportBean) {
        // With an empty result list, the header values from setupHeader stay on screen.
        if (ListUtils.isNotEmpty(mReportBean.getResultData())) {
            ModeReportCardBean.ResultDataBean mResultDataBean = mReportBean.getResultData().get(0);
            // 2: only the score is shown, the answer analysis is hidden
            if (mResultDataBean.getIsShowFenShuDaAn() == 2) {
                multipleStatusView.showContent();
                llLookJieXi.setVisibility(View.GONE);
                MessageDialog messageDialog = new MessageDialog(mContext);
                messageDialog.create()
                        .setTitle("\u6e29\u99a8\u63d0\u793a")
                        .setMessage("\u8bf7\u67e5\u770b\u60a8\u7684\u6210\u7ee9\u5355\uff0c\u5982\u679c\u60f3\u8981\u67e5\u770b\u7b54\u6848\u89e3\u6790\uff0c\u8bf7\u8054\u7cfb\u60a8\u7684\u73ed\u4e3b\u4efb~")
                        .setPositiveButton("\u597d\u7684", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        })
                        .setCancelable(true).show(true);
            } else if (mResultDataBean.getIsShowFenShuDaAn() == 3) {
                multipleStatusView.showEmpty();
            }
            tvModeTitle.setText(mResultDataBean.getPaperName());
            // a score given as a percentage is an accuracy rate
            if (mResultDataBean.getFenShu().contains("%")) {
                tvScoreType.setVisibility(View.GONE);
                tvHighTitle.setText("\u6700\u9ad8\u6b63\u786e\u7387");
                tvAverageTitle.setText("\u5e73\u5747\u6b63\u786e\u7387");
            }
            tvHighScore.setText(mResultDataBean.getZuiGaoFen() + "");
            tvAverageScore.setText(mResultDataBean.getPingJunFen() + "");
            tvModeReportTotalScore.setText(mResultDataBean.getFenShu());
            tvBeyondPeople.setText(mResultDataBean.getChaoYueRenShu());
            tvModeTime.setText(String.format(getResources().getString(R.string.modeTime), mResultDataBean.getYongShiTime() + ""));
            tvJoinPeople.setText(String.format(getResources().getString(R.string.modeJoinPeople), mResultDataBean.getCanYuRenShu() + ""));
            if (ListUtils.isNotEmpty(mResultDataBean.getPeiZhiList())) {
                // Rows are appended, not replaced, so each load adds its list to what is already
                // shown.
                subjectList.addAll(mResultDataBean.getPeiZhiList());
                subjectAdapter.notifyDataSetChanged();
            }
            isTrue = mResultDataBean.isIsTrue();
            // A paper name from the intent takes precedence; the server's name is used only when
            // that one is empty, so startPaperActivity has a name either way.
            if (TextUtils.isEmpty(paperName)) {
                paperName = mResultDataBean.getPaperName();
            }
        }
    }

}
