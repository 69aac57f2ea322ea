/*
 * Shows a pre-exam preview for one paper and decides when the start button may open the exam. init
 * builds the section list and asks ExamPreviewPresenter for the report of the paper id taken from
 * the launching Intent. The result comes back through onReportItem, which fills the header and
 * list and compares the server's current time with the start time. Within half an hour of the
 * start, a TimeView countdown runs, and when it finishes the report is fetched again.
 * isTimeStarted is the one flag shared between that callback and the button handler, and startExam
 * only runs while it is true.
 */
package com.gartalor.online.activity.mode;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartalor.online.R;
import com.gartalor.online.activity.BaseActivity;
import com.gartalor.online.activity.ZYTiKuKaoShiAvtivity;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ModeReportBean;
import com.gartalor.online.contract.v2.ModeReportContract;
import com.gartalor.online.customview.TimeView;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.presenter.exam.ExamPreviewPresenter;
import com.gartalor.online.utils.ToastUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TheTopicTimeActivity extends BaseActivity implements ModeReportContract.ModeReportView {


    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvAllTitleCount)
    TextView tvAllTitleCount;
    @BindView(R.id.tvAllScore)
    TextView tvAllScore;
    @BindView(R.id.tvButton)
    TextView tvButton;
    @BindView(R.id.rvIntroduce)
    RecyclerView rvIntroduce;

    @BindView(R.id.tvTimeTitle)
    TextView tvTimeTitle;
    @BindView(R.id.timeModeStart)
    TimeView timeModeStart;


    private CommonAdapter<ModeReportBean.ModeReportItemBean.PaperDecBean> paperAdapter;

    private ArrayList<ModeReportBean.ModeReportItemBean.PaperDecBean> paperDecList;

    private ExamPreviewPresenter presenter;

    /**
     * Set only by onReportItem; until the first report arrives it stays false, so the start button
     * only shows a toast.
     */
    private boolean isTimeStarted = false;


    /**
     * Holds the most recent report; it stays null until onReportItem runs, and startExam reads it
     * to fill the exam Intent.
     */
    private ModeReportBean.ModeReportItemBean paperInfo;

    /**
     * 除法保留两位小数 四舍五入
     */
    public static String divideToString(String a, String b) {
        //此方法返回的是BigDecimal，如果想返回double类型，可以直接调用doubleValue()方法
        BigDecimal bigDecimal = new BigDecimal(a).divide(new BigDecimal(b), 2, BigDecimal.ROUND_HALF_UP);
        // Worked example: "90000" / "60000" gives "1.50", and "100" / "60000" rounds half-up to
        // "0.00". A zero divisor throws ArithmeticException and non-numeric text throws
        // NumberFormatException, and both reach the caller.
        return bigDecimal.toString();
    }

    /**
     * Returns null when the launching Intent has no "paperId" string extra.
     */
    private String getPaperId() {
        return getIntent().getStringExtra("paperId");
    }

    /**
     * Creates the presenter lazily so that the first load and the reload after the countdown share
     * one instance; the answer arrives later in onReportItem.
     */
    private void loadPaper() {
        if (presenter == null) {
            presenter = new ExamPreviewPresenter(this);
        }
        presenter.loadReport(getPaperId());
    }


    /**
     * Everything runs inside one try block, so any exception while building the Intent leaves the
     * user on this screen with a toast.
     */
    private void startExam() {
        try {
            Intent intent = new Intent(mContext, ZYTiKuKaoShiAvtivity.class);
            intent.putExtra("typeTiKu", 1);
            // The paper id travels here as a String but is forwarded as an int, so a missing or
            // non-numeric id ends in the catch below.
            intent.putExtra("paperId", Integer.parseInt(getPaperId()));
            intent.putExtra("paperTypeName", paperInfo.getPaperTypeName());
            intent.putExtra("ExamId", getIntent().getIntExtra("ExamId", 0));
            if (paperInfo != null) {//不为空
                intent.putExtra("paperName", paperInfo.getPaperName());
                intent.putExtra("time", paperInfo.getKaoShiTime());
                // The end time is saved through AppPreferences before the exam screen starts, so
                // that screen can read it from there.
                AppPreferences.setModeEndTime(paperInfo.getEndTime());
            }
            startActivity(intent);
            // Finishing removes the preview from the back stack, so pressing back from the exam
            // does not return here.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(getApplicationContext(), "试卷信息有误，无法开始考试");
        }
    }

    /**
     * The list and adapter must exist before loadPaper, because onReportItem clears and refills
     * paperDecList and notifies paperAdapter.
     */
    @Override
    public void init() {
        //设置数据
        paperDecList = new ArrayList<>();
        paperAdapter = new CommonAdapter<ModeReportBean.ModeReportItemBean.PaperDecBean>(mContext, paperDecList, R.layout.mode_preview_item) {
            @Override
            public void convert(ViewHolder holder, ModeReportBean.ModeReportItemBean.PaperDecBean itemBean, int position) {
                View v = holder.getView(R.id.viewLine);
                // The divider is hidden on the first row, so lines only appear between sections.
                if (position == 0) {
                    v.setVisibility(View.INVISIBLE);
                } else {
                    v.setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.tvTitleTitle, itemBean.getTiXingName());
                // The section score is turned into text and put into the tiKuAllScore2 string
                // resource as its placeholder.
                holder.setText(R.id.tvTitleScore, String.format(getString(R.string.tiKuAllScore2), itemBean.getFenShu() + ""));
            }
        };
        rvIntroduce.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvIntroduce.setAdapter(paperAdapter);
        // Loading starts last, after the RecyclerView is wired, so an early result always has an
        // adapter to refresh.
        loadPaper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.ivBack, R.id.tvButton})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.ivBack:
                finish();
                break;
            //开始考试
            case R.id.tvButton:
                // The button only opens the exam once onReportItem has decided that the start time
                // has been reached.
                if (isTimeStarted) {
                    startExam();
                } else {
                    ToastUtils.showToast(getApplicationContext(), "考试还未开始");
                }
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_the_topic_time;
    }


    /**
     * 获取 考试倒计时时间
     * 如果距开考不足半小时，则返回距开考所剩下的时间(毫秒)
     * 如果距开考超过半小时或时间解析失败，则返回-1
     * 如果考试已开始，则返回0
     */

    public long computeRemainingTime(String currentTime, String endTime) {
        // The pattern has no separator between day and hour, so both strings must use that exact
        // layout, or parsing fails and -1 is returned.
        DateFormat ft = new SimpleDateFormat("yyyy/MM/ddHH:mm:ss", Locale.CHINA);
        try {
            Date parse = ft.parse(currentTime);
            Date parseEnd = ft.parse(endTime);
            // 1800000 ms is 30 minutes, so only a start time strictly between now and half an hour
            // ahead yields a countdown. For example, 10 minutes ahead returns 600000.
            if ((parseEnd.getTime() - parse.getTime()) < 1800000 && (parseEnd.getTime() - parse.getTime()) > 0) {
                return parseEnd.getTime() - parse.getTime();
            } else {
                // At or after the start time this gives 0, and 30 minutes or more ahead it gives
                // -1.
                return (parseEnd.getTime() - parse.getTime() <= 0) ? 0 : -1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure is treated like "too early", so the button stays locked.
            return -1;
        }
    }

    /**
     * Called by the presenter with the paper report, both on first load and after the countdown
     * finishes.
     */
    @Override
    public void onReportItem(ModeReportBean.ModeReportItemBean result) {
        paperInfo = result;
        //更新说明列表
        paperDecList.clear();
        // Clearing and refilling the same list that the adapter holds keeps the adapter's
        // reference valid, and a reload replaces the sections instead of appending them.
        paperDecList.addAll(result.getPaperDec());
        paperAdapter.notifyDataSetChanged();
        //更新信息部分布局
        tvTitle.setText(result.getPaperName());
        //大题总数：
        tvAllTitleCount.setText(String.format(getString(R.string.tiKuAllTitleCount), result.getKaoShiTiShu() + ""));
        //总分：
        tvAllScore.setText(String.format(getString(R.string.tiKuAllScore), result.getManFen() + ""));
        // 倒计时时间
        long remainingTime = computeRemainingTime(result.getCurrentTime(), result.getStratTime());
        // The flag starts as true here and is then lowered in the -1 and countdown branches. Only
        // a result of 0 leaves it true.
        isTimeStarted = true;


        // In both the 0 and -1 cases there is nothing to count down, so the timer views are
        // hidden.
        if (remainingTime == -1 || remainingTime == 0) {
            tvTimeTitle.setVisibility(View.INVISIBLE);
            timeModeStart.setVisibility(View.INVISIBLE);
            // With -1 the start is half an hour or more away, or the times could not be parsed, so
            // the button stays locked until the screen is reopened.
            if (remainingTime == -1) isTimeStarted = false;
        } else {
            tvTimeTitle.setVisibility(View.VISIBLE);
            timeModeStart.setVisibility(View.VISIBLE);
            // The milliseconds become minutes rounded to two decimals. For example, 600000 becomes
            // "10.00", and 10.0 is passed as the first argument of startCountDown.
            float i = Float.parseFloat(divideToString(String.valueOf(remainingTime), "60000"));
            timeModeStart.startCountDown(i, 0, 0);
            // The button stays locked during the countdown and is only unlocked by the reload in
            // onFinish.
            isTimeStarted = false;
            timeModeStart.setOnFinishListener(new TimeView.OnFinishListener() {
                @Override
                public void onFinish() {
                    // Reloading makes the report go through onReportItem again with a fresh
                    // current time. That computes 0 once the start has passed and so unlocks the
                    // button.
                    loadPaper();
                    tvTimeTitle.setVisibility(View.INVISIBLE);
                    timeModeStart.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onTick(int seconds) {

                }
            });
        }
    }

}
