/*
 * Shows a finished exam paper for review in a ViewPager, with one page per top-level question, and
 * keeps a local database record for every question and sub-question so that counters, favorites
 * and jumps can look questions up by server id. initData reads the paper and the mode flags from
 * the launching Intent, wires the pager adapter, listeners and buttons, then asks
 * ExamPaperPresenter for data. The presenter answers through the contract callbacks, chiefly
 * showExamResult and showPaperState, which rebuild the question list, recount totalCount and queue
 * local saves on a single-thread executor. The fields paper, currentPosition, totalCount and
 * deleteSbjId are shared by the page listener, the Handler, the popup menu and the callbacks, and
 * each of them indexes paper's question list with currentPosition. The local records for this
 * paper are deleted again in onDestroy.
 */
package com.gartalor.online.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.zhouwei.library.CustomPopWindow;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.gartalor.online.R;
import com.gartalor.online.adapter.ZYKaoShiViewPageAdapter;
import com.gartalor.online.api.AppConstants;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.style.ChoiceStyler;
import com.gartalor.online.style.StatusBarUtils;
import com.gartalor.online.been.ZYCommonBean;
import com.gartalor.online.been.ZYShouCan;
import com.gartalor.online.been.ZYTExamPaperState;
import com.gartalor.online.been.ZYTiKuKaoShi;
import com.gartalor.online.been.event.TiKuKaoShiEvent;
import com.gartalor.online.been.event.UploadErrorEvent;
import com.gartalor.online.contract.ExamContract2;
import com.gartalor.online.contract.ExamPaperContract;
import com.gartalor.online.contract.FavoriteContract;
import com.gartalor.online.contract.TiKuExamContract;
import com.gartalor.online.customview.LoadingDialog2;
import com.gartalor.online.customview.MessageDialog;
import com.gartalor.online.presenter.ErrorRecordPresenter;
import com.gartalor.online.presenter.ExamErrorPresenter;
import com.gartalor.online.presenter.ExamPaperPresenter;
import com.gartalor.online.presenter.FavoritePresenter;
import com.gartalor.online.provider.ChooseTikuRecord;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.throttle.SingleClickListener;
import com.gartalor.online.utils.AudioPlayer;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.LoadingDialog;
import com.gartalor.online.utils.LogUtils;
import com.gartalor.online.utils.QuestionUtils;
import com.gartalor.online.utils.ShareHelper;
import com.gartalor.online.utils.TimeView;
import com.gartalor.online.utils.widget.TiKuSwitch;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements four presenter view contracts. Several callbacks have empty bodies; the ones with
 * bodies handle exam results, favorite changes, the paper state after a deletion, messages and
 * errors.
 */
public class ZYTiKuKaoShiRecordAvtivity extends AppCompatActivity implements TiKuExamContract.View2, FavoriteContract
        .View2, ExamPaperContract.View2, ExamContract2.View2{
    @BindView(R.id.layout_kaoshi_topbar2)
    Toolbar toolbar;
    @BindView(R.id.kaoshi_time)
    TimeView kaoshiTImeText;
    @BindView(R.id.delete_tv)
    TextView delete_tv;//练习错题模式右上角的删除按钮
    @BindView(R.id.kaoshi_count)
    TextView kaoshiCountText;
    @BindView(R.id.kaoshi_viewpage)
    ViewPager kaoshiViewPage;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_collect)
    ImageView imgCollect;
    @BindView(R.id.img_datika)
    ImageView imgDatika;
    @BindView(R.id.img_menu)
    ImageView imgMenu;
    @BindView(R.id.kaoshi_num)
    TextView kaoshiNumText;
    @BindView(R.id.kaoshi_paper_name)
    TextView paperNameText;
    @BindView(R.id.tvSlideTips)
    TextView tvSlideTips;
    @BindView(R.id.layout_kaoshi_count)
    RelativeLayout kaoshiLayout;
    @BindView(R.id.title2)
    LinearLayout title2;
    /**
     * Created in onCreate before initData runs. updatePaperName uses it to recolor the status bar
     * in night mode, so it must exist before any page is selected.
     */
    private LoadingDialog loadingHelper;
    private ZYKaoShiViewPageAdapter pageAdapter;
    /**
     * When true, showExamResult replaces the field paper with the presenter's list and reloads the
     * adapter; otherwise the paper taken from the Intent stays in use.
     */
    private boolean isAllRecord;//是否加载所有试题，或者加载的是keys
    private Context context;
    /**
     * Number of answerable items: a question with sub-questions counts as its number of
     * sub-questions instead of one. It is recomputed in initData, showExamResult and
     * showPaperState, and goNextQuestion compares currentPosition against it.
     */
    private int totalCount;
    private int paperId; // 试卷id
    private ZYTiKuKaoShi paper;
    private int currentPosition; // 当前试题顺序
    private String paperName;
    private String paperTypeName;
    /**
     * Server id of the question that the delete button and Handler message 12 act on. It is set on
     * the first page, when a deletable page is selected, and after a deletion; showPaperState
     * reads it to find the entry to remove.
     */
    private int deleteSbjId;
    private int score;//分数
    private int passScore;//试卷及格分数
    private int kaoshiTime; //考试所用时间
    private int isWrong;
    private SimpleDateFormat dateFormat;
    private int spareW;
    private int spareZ;
    private ErrorRecordPresenter deleteHelper;
    ExamErrorPresenter uploadErrorHelper;
    private TextView collectText;
    private String eSubjectId;
    private LoadingDialog2 loadingDialog;
    private int currentSbjId;
    private int reportId; //主要是报告单继续操作传过来的subjectId
    private int isReport; //主要用来识别从报告单过来的0或1
    FavoritePresenter collectHelper;
    private AudioPlayer answerSheetHelper;
    private boolean isShouCang;//是否是收藏试题
    private int parsingType;
    private int shouCangId;
    private ExamPaperPresenter paperPresenter;
    private int examId;
    /**
     * Sent with every delete request together with paperId and deleteSbjId.
     */
    private String examRecordId;
    private boolean loading;
    MessageDialog tipDialog;//提示弹窗
    private CustomPopWindow popupWindow;

    /**
     * Running sequence number stored as currentIndex in each local record. It is incremented only
     * inside executor tasks, so saves are numbered in the order they were queued. showPaperState
     * resets it to 0 before renumbering.
     */
    private int answerCounter; // 答案递增
    private final String logTag = "";
    /**
     * Delay in milliseconds before each self-rescheduled timer message with what 1000.
     */
    public final int tickIntervalMs = 1000;
    /**
     * One worker thread runs all local-database saves queued by showExamResult and showPaperState,
     * so they run one at a time in the order they were submitted.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1); // 单线程
    /**
     * Seconds counted by message 1000; reset to 0 each time the ask-a-teacher tip is shown.
     */
    public int elapsedSeconds = 0;
    /**
     * Main-thread Handler passed to the pager adapter through setHandler in initData. Messages are
     * dispatched by what: 1 moves to the next page, 4 refreshes the position counter, 12 deletes
     * the current question from the error record, and 1000 drives a one-second tick.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    goNextQuestion();
                    break;
                case 4:
                    // arg1 carries a question's server id. The number shown comes from
                    // LocalDataDao's stored index for that id, so it depends on the saves queued
                    // in showExamResult or showPaperState having run.
                    currentSbjId = msg.arg1;
                    int index = LocalDataDao.getCurrentIndex(context, currentSbjId);
                    LogUtils.debug("", index + "");
                    kaoshiCountText.setText(index + "");
                    String end = "/" + String.valueOf(totalCount);

                    break;
                case 12:
                    // The list is checked for emptiness before indexing it with currentPosition.
                    // The request that follows is the same as the delete button's click handler in
                    // initData.
                    if (paper != null && paper.getQuestions().size() > 0) {
                        deleteSbjId = paper.getQuestions().get(currentPosition).getSbjId();
                        //删除
                        if (deleteHelper == null) {
                            deleteHelper = new ErrorRecordPresenter(ZYTiKuKaoShiRecordAvtivity.this);
                        }
                        //提交数据
                        deleteHelper.submitPaper(paperId + "", examRecordId, deleteSbjId + "");
                    }

                    break;
                case 1000:
                    elapsedSeconds++;
                    // Removing pending ticks before posting the next one keeps at most one tick
                    // queued, so a duplicate 1000 message cannot double the rate.
                    removeMessages(1000);
                    sendMessageDelayed(obtainMessage(1000), tickIntervalMs);

                    // At 1000 ms per tick, 60 * 5 ticks is five minutes. After the tip is shown
                    // the count restarts from 0, so the tip comes back every five minutes while
                    // ticks keep arriving.
                    if (elapsedSeconds >= 60 * 5) {
                        showAskTeacherTip();
                        elapsedSeconds = 0;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Keeps the header in step with the pager. The counter, favorite icon, delete button, type
     * title and count-bar visibility all follow the selected question.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Runs on every scroll frame and reads currentPosition, which still holds the
            // previously selected page until onPageSelected updates it. For a question with
            // sub-questions it takes the first sub-question's id instead of the parent's.
            if (ListUtils.isNotEmpty(paper.getQuestions().get(currentPosition).getSbjSubContentList())) {
                currentSbjId = paper.getQuestions().get(currentPosition).getSbjSubContentList().get(0).getSbjId();
            } else {
                currentSbjId = paper.getQuestions().get(currentPosition).getSbjId();
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Pauses any audio that is playing, then starts the audio for the newly selected page.
            if (answerSheetHelper != null) {
                answerSheetHelper.pause();//暂停
                answerSheetHelper.play(position);//播放当前
            }
            ZYTiKuKaoShi.ZYTiKuKaoShiBean question = paper.getQuestions().get(position);
            // The counter number comes from the local record of the selected question's server id.
            int index = LocalDataDao.getCurrentIndex(context, question.getSbjId());
            if (examId == AppConstants.COUNT_EXAM_ID) {
                kaoshiCountText.setText(String.valueOf(index) + "");
            } else {
                kaoshiCountText.setText(String.valueOf(index));
            }
            kaoshiCountText.setText(String.valueOf(index));
            //当从大题进入到小题时更新 adapter 否则 容易出错
            if (currentPosition > position) {
                if (paper.getQuestions().get(position).getSbjSubContentList() != null &&
                        paper.getQuestions().get(position).getSbjSubContentList().size() > 1) {
                    pageAdapter.setSubPage(position, paper.getQuestions().get(position).getSbjSubContentList().size());
                    if (examId == AppConstants.COUNT_EXAM_ID) {
                        kaoshiCountText.setText(index + paper.getQuestions().get(position).getSbjSubContentList().size() - 1 + "");
                    } else {
                        kaoshiCountText.setText(String.valueOf(index + paper.getQuestions().get(position).getSbjSubContentList().size() -
                                1));
                    }
                }
            }

            // Must come after the backward-paging check above, which compares against the old
            // value.
            currentPosition = position;
            //设置当前是否收藏的图标
            if (LocalDataDao.getQuestionByServerId(context, getCurrentSbjId()).shoucangId > 0) {
                ChoiceStyler.showCollected(context, imgCollect);
            } else {
                ChoiceStyler.showUncollected(context, imgCollect);
            }
            // 当加载的是错题记录时，显示删除题目按钮并设置对应题目id
            delete_tv.setVisibility(View.GONE);
            // The delete button appears only for the deletable exam type and only when the
            // question's isActive is "1". deleteSbjId is updated only in that case, so otherwise
            // it keeps its earlier value.
            if (examId == AppConstants.DELETABLE_EXAM_ID) {
                if (TextUtils.equals("1", question.getIsActive())) {
                    delete_tv.setVisibility(View.VISIBLE);
                    deleteSbjId = question.getSbjId();
                }
            }
            if (paper != null) {
                paperNameText
                        .setText(question.getSbjTypeName());

                // Questions with sub-questions hide the count bar; plain questions show it.
                if (paper.getQuestions().size() > 0 && paper.getQuestions().get(position).getSbjSubContentList().size() > 0) {
                    kaoshiLayout.setVisibility(View.GONE);
                } else {
                    kaoshiLayout.setVisibility(View.VISIBLE);
                }
                updatePaperName(currentPosition);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Builds a local record for a top-level question and writes it. It inserts when no record with
     * that server id exists and updates otherwise, so saving the same question again does not add
     * a row. Choice types (sbjType 4 or below) start with userAnswer "-1" and every other type
     * starts with an empty answer. position is the 1-based page number stored as currentTimu, and
     * id is the running sequence number. Integer.parseInt throws NumberFormatException if the
     * stored subject id is not an integer.
     */
    private void saveNormalAnswer(ZYTiKuKaoShi.ZYTiKuKaoShiBean questionBean, int position, int id) {
        ChooseTikuRecord item = new ChooseTikuRecord();
        item.serverId = questionBean.getSbjId();
        item.user = AppPreferences.getUserId();
        item.paperId = paperId;
        item.subjectType = questionBean.getSbjType();
        item.shoucangId = questionBean.getShouCangId();
        item.shichang = kaoshiTime;
        item.currentTimu = position;
        item.currentIndex = id;
        item.subjectName = questionBean.getSbjTypeName();
        item.subjectTypeName = questionBean.getSbjTypeName();
        if (questionBean.getSbjType() <= 4) {//如果是选择题
            item.userAnswer = "-1";//初始化答案为未做
        } else {
            item.userAnswer = "";//其他题型初始化答案为空
        }
        item.timuAnswer = questionBean.getAnswer();
        item.score = questionBean.getScore();
        item.isXiaoti = 0;
        item.subjectId = Integer.parseInt(AppPreferences.getSubjectId());

        if (!LocalDataDao.hasQuestionById(context, questionBean.getSbjId())) {
            item.insert(context);
        } else {
            item.update(context);
        }
    }

    /**
     * Counterpart of saveNormalAnswer for a sub-question. It sets isXiaoti to 1 and parentId to
     * the parent's server id, which is how jumps find the parent's page. position is the 1-based
     * index inside the parent, and existence is checked with hasChildQuestion instead of
     * hasQuestionById.
     */
    private void saveSubAnswer(ZYTiKuKaoShi.ZYTiKuKaoShiBean questionBean, int position, int id, int pid) {
        ChooseTikuRecord sub = new ChooseTikuRecord();
        sub.parentId = pid;//父ID
        sub.serverId = questionBean.getSbjId();
        sub.user = AppPreferences.getUserId();
        sub.paperId = paperId;
        sub.subjectType = questionBean.getSbjType();
        sub.shichang = kaoshiTime;
        sub.currentTimu = position;
        sub.currentIndex = id;
        sub.subjectName = AppPreferences.getSubjectName();
        if (questionBean.getSbjType() <= 4) {
            sub.userAnswer = "-1";
        } else {
            sub.userAnswer = "";
        }
        sub.timuAnswer = questionBean.getAnswer();
        sub.score = questionBean.getScore();
        sub.isXiaoti = 1;//子题
        sub.subjectId = Integer.parseInt(AppPreferences.getSubjectId());

        if (!LocalDataDao.hasChildQuestion(context, questionBean.getSbjId())) {
            sub.insert(context);
        } else {
            sub.update(context);
        }

    }

    //下一题
    private void goNextQuestion() {
        // Moves one page forward unless currentPosition is already at totalCount - 1.
        // currentPosition is incremented before setCurrentItem, and onPageSelected then stores the
        // same value again.
        if (currentPosition < totalCount - 1) {
            kaoshiViewPage.setCurrentItem(++currentPosition);
        }
    }

    //条目标题类型变化
    private void updatePaperName(int id) {
        // Sets the type title for the question at index id. In theme mode 2, the mode the night
        // toggle stores, it also recolors the status bar: one color for questions with
        // sub-questions and another for plain questions, matching whether the count bar is hidden
        // or shown.
        if (paper != null) {
            ZYTiKuKaoShi.ZYTiKuKaoShiBean question = paper.getQuestions().get(id);
            paperNameText.setText(question.getSbjTypeName());
            if (question.getSbjSubContentList().size() > 0) {
                kaoshiLayout.setVisibility(View.GONE);
                if (ChoiceStyler.getThemeMode(context) == 2) {
                    loadingHelper.setStatusBarColor(R.color.text_gray_3);
                }
            } else {
                kaoshiLayout.setVisibility(View.VISIBLE);
                if (ChoiceStyler.getThemeMode(context) == 2) {
                    loadingHelper.setStatusBarColor(R.color.night_kaoshi_bg);
                }
            }
        }
    }

    /**
     * 切换菜单弹窗的白天和黑夜样式
     */
    private void applyPopupTheme(LinearLayout ll_pop,
                                 TiKuSwitch tiKuSwitch,
                                 LinearLayout ll_textSize,
                                 ImageView img_share,
                                 TextView tv_share,
                                 TextView tv_jiexi,
                                 TextView tv_size1,
                                 TextView tv_size2,
                                 TextView tv_size3) {
        // Relies on the field collectText, which showMenuPopup assigns before its first call, so
        // this must not run before the popup view has been inflated. Font size 1, 2 or 3 picks
        // which size label is highlighted; any other value leaves all three labels in the plain
        // color.
        if (ChoiceStyler.isDayMode(context)) {
            tiKuSwitch.setDay(true);
            ll_pop.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_10_stroke_white));
            collectText.setTextColor(context.getResources().getColor(R.color.ti_ku_answer_my_title_color_day));
            img_share.setBackground(context.getResources().getDrawable(R.mipmap.icon_share));
            tv_share.setTextColor(context.getResources().getColor(R.color.ti_ku_answer_my_title_color_day));
            ll_textSize.setBackgroundColor(Color.parseColor(""));
            tv_jiexi.setTextColor(context.getResources().getColor(R.color
                    .ti_ku_answer_my_title_color_day));

            tv_size1.setTextColor(context.getResources().getColor(R.color
                    .ti_ku_answer_my_title_color_day));
            tv_size2.setTextColor(context.getResources().getColor(R.color
                    .ti_ku_answer_my_title_color_day));
            tv_size3.setTextColor(context.getResources().getColor(R.color
                    .ti_ku_answer_my_title_color_day));
            if (1 == ChoiceStyler.getFontSize(context)) {
                tv_size1.setTextColor(context.getResources().getColor(R.color
                        .ti_ku_title_color_day));
            } else if (2 == ChoiceStyler.getFontSize(context)) {
                tv_size2.setTextColor(context.getResources().getColor(R.color
                        .ti_ku_title_color_day));
            } else if (3 == ChoiceStyler.getFontSize(context)) {
                tv_size3.setTextColor(context.getResources().getColor(R.color
                        .ti_ku_title_color_day));
            }
        } else {
            tiKuSwitch.setDay(false);
            ll_pop.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_10_bg_1f1f1f));
            collectText.setTextColor(context.getResources().getColor(R.color
                    .ti_ku_answer_my_title_color_night));
            img_share.setBackground(context.getResources().getDrawable(R.mipmap.icon_share_n));
            tv_share.setTextColor(context.getResources().getColor(R.color.ti_ku_answer_my_title_color_night));
            ll_textSize.setBackgroundColor(Color.parseColor(""));
            tv_jiexi.setTextColor(context.getResources().getColor(R.color
                    .ti_ku_answer_my_title_color_night));

            tv_size1.setTextColor(context.getResources().getColor(R
                    .color.ti_ku_content_color_night));
            tv_size2.setTextColor(context.getResources().getColor(R
                    .color.ti_ku_content_color_night));
            tv_size3.setTextColor(context.getResources().getColor(R
                    .color.ti_ku_content_color_night));
            if (1 == ChoiceStyler.getFontSize(context)) {
                tv_size1.setTextColor(context.getResources().getColor(R
                        .color.color_font_grey));
            } else if (2 == ChoiceStyler.getFontSize(context)) {
                tv_size2.setTextColor(context.getResources().getColor(R
                        .color.color_font_grey));
            } else if (3 == ChoiceStyler.getFontSize(context)) {
                tv_size3.setTextColor(context.getResources().getColor(R
                        .color.color_font_grey));
            }
        }
    }

    //字体选中颜色
    private void updateFontSizeColor(TextView selected, TextView other1, TextView other2) {
        // Highlights the label for the chosen size and resets the other two, using the same day or
        // night palette as applyPopupTheme.
        if (ChoiceStyler.isDayMode(context)) {
            selected.setTextColor(context.getResources().getColor(R.color.ti_ku_title_color_day));
            other1.setTextColor(context.getResources().getColor(R.color.ti_ku_answer_my_title_color_day));
            other2.setTextColor(context.getResources().getColor(R.color
                    .ti_ku_answer_my_title_color_day));
        } else {
            selected.setTextColor(context.getResources().getColor(R.color.color_font_grey));
            other1.setTextColor(context.getResources().getColor(R.color.ti_ku_content_color_night));
            other2.setTextColor(context.getResources().getColor(R.color
                    .ti_ku_content_color_night));
        }
    }

    /**
     * 答题卡
     *
     */
    private void openAnswerCard() {
        // The answer-card screen gets its data as a sticky EventBus event, posted before the
        // activity starts so the event is still there when that screen registers. The event marks
        // review mode and carries the whole paper. Request code 1 is matched in onActivityResult,
        // which jumps to the question the card returns.
        Intent answerCard = new Intent(ZYTiKuKaoShiRecordAvtivity.this, ZYTiKuKaoShiDaTiKaAvtivity.class);
        TiKuKaoShiEvent t = new TiKuKaoShiEvent();
        t.setJieXi(true);//查看解析
        t.setWrong(false);
        t.setPaperName(paperName);
        t.setPaperId(paperId);
        t.setAllNum(totalCount);
        t.setKaoshiTime(kaoshiTime);
        t.setTime("");
        t.setPaperTypeName(paperTypeName);
        t.setScore(score);
        t.setPass(passScore);
        t.setTiKuKaoShi(paper);
        t.setShowSubmit(1);
        EventBus.getDefault().postSticky(t);
        ZYTiKuKaoShiRecordAvtivity.this.startActivityForResult(answerCard, 1);
    }

    /**
     * 问老师
     *
     */
    private void showAskTeacherTip() {
        // Dismissing an earlier dialog first stops repeated five-minute ticks from stacking
        // several copies.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }

        // Both buttons only dismiss the dialog, and setCancelable(true) lets the user close it
        // without a button as well.
        tipDialog = new MessageDialog(context).builder();
        tipDialog.setMessage("对试题还有疑问？\n点击按钮，快向老师提问吧")
                .setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                }).setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        })
                .setCancelable(true)
                .show(true);
    }

    /**
     * 菜单点击
     *
     */
    private void showMenuPopup() {
        // A new popup view is inflated on every menu tap, and its controls are wired below to the
        // current theme and font size.
        final View view2 = LayoutInflater.from(this).inflate(R.layout.dati_menu_pop, null);
        popupWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(view2).create();

        // On KITKAT and later the popup is shifted left by its own width plus 10 pixels and down
        // by 70 pixels from the menu icon; older versions use the default drop-down position.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int x_l = -popupWindow.getWidth() - 10;
            int y_l = 70;
            popupWindow.showAsDropDown(imgMenu, x_l, y_l, 8388613);
        } else {
            popupWindow.showAsDropDown(imgMenu);
        }
        final LinearLayout ll_pop = (LinearLayout) view2.findViewById(R.id.ll_pop);
        final TiKuSwitch tiKuSwitch = (TiKuSwitch) view2.findViewById(R.id.tiku_switch);
        final LinearLayout ll_textSize = (LinearLayout) view2.findViewById(R.id.ll_textsize);
        final TextView tv_size1 = (TextView) view2.findViewById(R.id.tv_size1);
        final TextView tv_size2 = (TextView) view2.findViewById(R.id.tv_size2);
        final TextView tv_size3 = (TextView) view2.findViewById(R.id.tv_size3);
        // Kept in a field because applyPopupTheme recolors it, so it has to be assigned before the
        // applyPopupTheme call below.
        collectText = (TextView) view2.findViewById(R.id.tv_collect);
        final ImageView img_share = (ImageView) view2.findViewById(R.id.img_share);
        final TextView tv_share = (TextView) view2.findViewById(R.id.tv_share);
        final TextView tv_jiexi = (TextView) view2.findViewById(R.id.tv_jiexi);
        // The analysis entry is hidden on this review screen.
        view2.findViewById(R.id.ll_jiexi).setVisibility(View.GONE);
        // The switch is on in night mode.
        tiKuSwitch.setChecked(!ChoiceStyler.isDayMode(context));
        applyPopupTheme(ll_pop, tiKuSwitch, ll_textSize, img_share, tv_share, tv_jiexi, tv_size1, tv_size2, tv_size3);
        //白天黑夜切换绑定
        tiKuSwitch.setOnToggleListener(new TiKuSwitch.OnToggleListener() {
            @Override
            public void onToggle(boolean on) {
                // Switching on stores theme mode 2 and applies the night look; switching off
                // stores mode 1 and the day look. In both cases the status bar, the pager pages
                // and the pager background are refreshed afterwards so every visible view matches
                // the stored mode.
                if (on) {
                    ChoiceStyler.setThemeMode(context, 2);
                    applyPopupTheme(ll_pop, tiKuSwitch, ll_textSize, img_share, tv_share, tv_jiexi, tv_size1, tv_size2,
                            tv_size3);
                    applyDayNightTheme(false);
                } else {
                    ChoiceStyler.setThemeMode(context, 1);
                    applyPopupTheme(ll_pop, tiKuSwitch, ll_textSize, img_share, tv_share, tv_jiexi, tv_size1, tv_size2,
                            tv_size3);
                    applyDayNightTheme(true);
                }
                StatusBarUtils.applyStatusBar(ZYTiKuKaoShiRecordAvtivity.this);
                notifyPageAdapter();

                ChoiceStyler.applyPagerTheme(ZYTiKuKaoShiRecordAvtivity.this, kaoshiViewPage);
            }
        });
        //字体大小设置
        tv_size1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the size, then redraws the pages so the question text uses it.
                ChoiceStyler.setFontSize(context, 1);
                updateFontSizeColor(tv_size1, tv_size2, tv_size3);
                pageAdapter.notifyDataSetChanged();
            }
        });
        //字体大小设置
        tv_size2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChoiceStyler.setFontSize(context, 2);
                updateFontSizeColor(tv_size2, tv_size1, tv_size3);
                pageAdapter.notifyDataSetChanged();
            }
        });
        //字体大小设置
        tv_size3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChoiceStyler.setFontSize(context, 3);
                updateFontSizeColor(tv_size3, tv_size1, tv_size2);
                pageAdapter.notifyDataSetChanged();
            }
        });
        //收藏菜单设置
        view2.findViewById(R.id.ll_collect).setVisibility(View.GONE);
        view2.findViewById(R.id.ll_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavoritePresenter presenter = new FavoritePresenter(ZYTiKuKaoShiRecordAvtivity.this);
                int shouCanId = LocalDataDao.getQuestionByServerId(context, getCurrentSbjId()).shoucangId;
                if (shouCanId > 0) {
                    presenter.removeFavorite(shouCanId);
                } else {
                    presenter.toggleFavorite(getCurrentSbjId(), paperId, 1);
                }
            }
        });
        //菜单分享
        view2.findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareExam();
            }
        });
    }

    //分享
    private void shareExam() {
        // A new ShareHelper is built with this activity on every share.
        ShareHelper shareHelper = new ShareHelper(this);
        shareHelper.share(context);
    }

    //通知pageAdapter刷新
    private void notifyPageAdapter() {
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * 设置白天和夜间模式
     *
     * @param isDay
     */
    private void applyDayNightTheme(boolean isDay) {
        // 更新收藏按钮状图标
        if (paper != null && paper.getQuestions().size() > 0
                && LocalDataDao.getQuestionByServerId(context, getCurrentSbjId()).shoucangId > 0) {
            ChoiceStyler.showCollected(this, imgCollect);
        } else {
            ChoiceStyler.showUncollected(this, imgCollect);
        }

        // true selects the day icons and colors, false the night set. The favorite icon above is
        // refreshed first, and the check guards the lookup so a missing or empty paper shows the
        // uncollected state.
        if (isDay) {
            imgDatika.setBackground(context.getResources().getDrawable(R.mipmap.icon_sheet));
            imgMenu.setBackground(context.getResources().getDrawable(R.mipmap.icon_more));
            imgBack.setBackground(context.getResources().getDrawable(R.mipmap.icon_return));
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_timer);
            // setCompoundDrawables uses the drawable's bounds as they are, so the timer icon is
            // given its minimum width and height before it is placed above the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            kaoshiTImeText.setCompoundDrawables(null, drawable, null, null);
            kaoshiTImeText.setTextColor(getResources().getColor(R.color.ti_ku_title_color_day));
            toolbar.setBackgroundColor(Color.WHITE);
            kaoshiNumText.setTextColor(getResources().getColor(R.color.ti_ku_answer_my_title_color_day));
            kaoshiCountText.setTextColor(getResources().getColor(R.color.ti_ku_title_color_day));
            kaoshiLayout.setBackgroundColor(context.getResources().getColor(R.color.ti_ku_content_bg_color_day));
            paperNameText.setTextColor(context.getResources()
                    .getColor(R.color.ti_ku_title_color_day));
            tvSlideTips.setTextColor(context.getResources().getColor(R.color
                    .ti_ku_left_slide_color_day));
        } else {
            imgDatika.setBackground(context.getResources().getDrawable(R.mipmap.icon_sheet_n));
            imgMenu.setBackground(context.getResources().getDrawable(R.mipmap.icon_more_n));
            imgBack.setBackground(context.getResources().getDrawable(R.mipmap.icon_return_n));
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_timer_n);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            kaoshiTImeText.setCompoundDrawables(null, drawable, null, null);
            kaoshiTImeText.setTextColor(getResources().getColor(R.color.text_gray_6));
            toolbar.setBackgroundColor(Color.parseColor(""));
            kaoshiNumText.setTextColor(getResources().getColor(R.color.text_gray_6));
            kaoshiCountText.setTextColor(Color.parseColor(""));
            kaoshiLayout.setBackgroundColor(context.getResources().getColor(R.color.ti_ku_content_bg_color_night));
            paperNameText.setTextColor(context.getResources()
                    .getColor(R.color.ti_ku_title_color_night));
            tvSlideTips.setTextColor(context.getResources().getColor(R.color
                    .ti_ku_left_slide_color_night));
        }

    }

    /**
     * 获取当前题目id
     *
     * @return
     */
    private int getCurrentSbjId() {
        // Returns 0 when there is no paper or its list is empty. Otherwise it returns the server
        // id of the top-level question at currentPosition, even when that question has
        // sub-questions. Callers pass the result straight to LocalDataDao lookups and favorite
        // requests.
        int id = 0;
        if (paper != null && paper.getQuestions().size() > 0) {
            id = paper.getQuestions().get(currentPosition).getSbjId();
            LogUtils.debug("", currentPosition + "");
            LogUtils.debug("", id + "");
        }
        return id;
    }

    /**
     * 初始化数据
     *
     */
    protected void initData() {
        // Assumes ButterKnife has already bound the views and context is set, both of which
        // onCreate does before this call.
        imgCollect.setVisibility(View.VISIBLE);
        loadingDialog = new LoadingDialog2(this);
        loading = false;
        Intent intent = getIntent();

        // These flags shape later behavior. isReport and reportId drive the jump in
        // showExamResult, isAllRecord decides whether that callback replaces the paper, isWrong
        // decides whether showPaperState filters to wrong questions, and examId picks the counter
        // and delete-button rules.
        paper = (ZYTiKuKaoShi) intent.getSerializableExtra("");
        reportId = intent.getIntExtra("", 0);
        isReport = intent.getIntExtra("isReport", 0);
        isShouCang = intent.getBooleanExtra("isShouCang", false);
        isAllRecord = intent.getBooleanExtra("isAllRecord", false);
        paperId = intent.getIntExtra("paperId", 0);
        examRecordId = intent.getStringExtra("");
        final int recordId = intent.getIntExtra("examRecordId", 0);
        paperName = getIntent().getStringExtra("paperName");
        paperTypeName = getIntent().getStringExtra("paperTypeName");
        examId = getIntent().getIntExtra("ExamId", 0);
        isWrong = intent.getIntExtra("isWrong", 0);
        parsingType = intent.getIntExtra("parsingType", 1);
        shouCangId = intent.getIntExtra("", 0);

        paperNameText.setText(paperTypeName);

        answerSheetHelper = new AudioPlayer(this);
        // The adapter starts with no questions, in submitted mode with user answers shown.
        // Questions come later from setQuestions, either below or in showExamResult.
        pageAdapter = new ZYKaoShiViewPageAdapter(context, null, paperId, answerSheetHelper, examId, "", 0, 0, false, parsingType);
        pageAdapter.setShowUserAnswer(true);
        pageAdapter.setSubmitted(true);
        pageAdapter.setHandler(handler);
        //预加载数量
        kaoshiViewPage.setOffscreenPageLimit(1);
        kaoshiViewPage.setAdapter(pageAdapter);
        kaoshiViewPage.addOnPageChangeListener(pageChangeListener);
        applyDayNightTheme(ChoiceStyler.isDayMode(context));
        ChoiceStyler.applyPagerTheme(this, kaoshiViewPage);

        ChoiceStyler.showUncollected(this, imgCollect);
        if (paper != null && paper.getQuestions() != null) {
            // 获取大题内小题数量作为总题数
            totalCount = paper.getQuestions().size();
            // totalCount starts at the number of top-level questions, and each question with
            // sub-questions is then replaced by its sub-question count. Example: three questions
            // where the second has four sub-questions give 3 - 1 + 4 = 6.
            for (int i = 0; i < paper.getQuestions().size(); i++) {
                ZYTiKuKaoShi.ZYTiKuKaoShiBean beanS = paper.getQuestions().get(i);
                if (beanS.getSbjSubContentList().size() > 0) {
                    totalCount--;
                    totalCount = totalCount + beanS.getSbjSubContentList().size();
                }
            }

            String end = "/" + String.valueOf(totalCount);
            // The counter-exam type writes a different current-number text; the other types start
            // the counter at "1" with the total after a slash, such as "/6".
            if (examId == AppConstants.COUNT_EXAM_ID) {
                kaoshiNumText.setText(end + "");
                kaoshiCountText.setText("");
            } else {
                kaoshiNumText.setText(end);
                kaoshiCountText.setText("1");
            }
            delete_tv.setVisibility(View.GONE);
            // ViewPager calls no onPageSelected for the initial page when the adapter is set, so
            // the delete-button state for page 0 is set here.
            if (examId == AppConstants.DELETABLE_EXAM_ID) {
                if (TextUtils.equals("1", paper.getQuestions().get(0).getIsActive())) {
                    delete_tv.setVisibility(View.VISIBLE);
                    deleteSbjId = paper.getQuestions().get(0).getSbjId();
                }
            }

            // In report mode the questions are not loaded here. showExamResult loads them and
            // jumps to the reported question.
            if (isReport == 0) {//主要是为了从报告单过来这里不加载内容了
                pageAdapter.setQuestions(paper.getQuestions());
            }

        }

        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenuPopup();
            }
        });
        //答题卡点击
        imgDatika.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                openAnswerCard();
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //从错题记录删除当前题
        delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The presenter is created on first use and reused. The request names the question
                // by paper id, record id and deleteSbjId.
                if (deleteHelper == null) {
                    deleteHelper = new ErrorRecordPresenter(ZYTiKuKaoShiRecordAvtivity.this);
                }
                //提交数据
                deleteHelper.submitPaper(paperId + "", examRecordId, deleteSbjId + "");
            }
        });
        //收藏当前题目
        this.imgCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local record's favorite id decides the action. A positive id removes that
                // favorite; otherwise the current question is added with type 1.
                // showFavoriteDetail and showFavoriteResult then update the icon and the stored
                // id.
                if (collectHelper == null) {
                    collectHelper = new FavoritePresenter(ZYTiKuKaoShiRecordAvtivity.this);
                }
                int shouCanId = LocalDataDao.getQuestionByServerId(context, getCurrentSbjId()).shoucangId;//保存当前试题收藏情况
                if (shouCanId > 0) {
                    collectHelper.removeFavorite(shouCanId);
                } else {
                    collectHelper.toggleFavorite(getCurrentSbjId(), paperId, 1);
                }
            }
        });

        kaoshiViewPage.setPadding(0, 0, 0, 0);
        // Two launch paths. When the IsShouCang extra equals 1, the presenter is built on paperId
        // and deleteExam is called with shouCangId. For any other value it is built on the integer
        // examRecordId extra and setExamStatus is called with isWrong as a boolean.
        if (getIntent().getIntExtra("IsShouCang", 0) == 1) {
            paperPresenter = new ExamPaperPresenter(paperId, this);
            paperPresenter.deleteExam(shouCangId);
        } else {
            paperPresenter = new ExamPaperPresenter(recordId, this);
            paperPresenter.setExamStatus(paperId, isWrong == 1, shouCangId);
        }

    }

    /**
     * Inside this method the name paper refers to the parameter, which shadows the field. The
     * field is replaced only when isAllRecord is true, and later checks name this.paper
     * explicitly. A null or empty result leaves the screen unchanged.
     */
    @Override
    public void showExamResult(ZYTiKuKaoShi paper, final int accreditType) {
        if (paper != null && paper.getQuestions() != null && paper.getQuestions().size() != 0) {
            // The star starts out showing the favorite state of the first question.
            if (paper.getQuestions().get(0).getShouCangId() > 0) {
                ChoiceStyler.showCollected(context, imgCollect);//返回已收藏
            } else {
                ChoiceStyler.showUncollected(context, imgCollect);//返回未收藏
            }
            final List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> testList = paper.getQuestions();
            totalCount = testList.size();
            paper.setQuestions(testList);
            if (paper != null && paper.getQuestions() != null && paper.getQuestions()
                    .size() != 0) {
                eSubjectId = paper.getQuestions().get(0).getESubjectID();
                // 记录保存
                for (int i = 0; i < paper.getQuestions().size(); i++) {
                    // Each top-level question queues one save, followed by one save for each of
                    // its sub-questions, and the single-thread executor runs them in that order.
                    // Numbering continues from the current answerCounter: the first sub-question
                    // reuses the parent's number and later ones increment it. Starting from 0,
                    // plain Q1 gets 1; Q2 with three sub-questions gets 2 and its subs get 2, 3
                    // and 4; Q3 gets 5. Checking isFinishing on each pass stops queuing once the
                    // activity is closing.
                    if (isFinishing()) return; // 在循环内部检查 Activity 是否已 finish
                    final ZYTiKuKaoShi.ZYTiKuKaoShiBean question = paper.getQuestions().get(i);
                    // Anonymous Runnables can capture only effectively final locals, so i and k
                    // are copied first.
                    final int index = i; // 捕获循环变量 i

                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            answerCounter++;
                            saveNormalAnswer(question, index + 1, answerCounter);
                        }
                    });
                    // Same recount as in initData: the parent's single count is replaced by its
                    // sub-question count.
                    if (question.getSbjSubContentList().size() > 0) {
                        totalCount--;
                        totalCount = totalCount + question.getSbjSubContentList().size();
                        final List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> finalSubList = question.getSbjSubContentList();
                        for (int k = 0; k < finalSubList.size(); k++) {
                            if (isFinishing()) return; // 在循环内部检查 Activity 是否已 finish
                            final int subIndex = k; // 捕获循环变量 k
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    ZYTiKuKaoShi.ZYTiKuKaoShiBean subQuestion = finalSubList.get(subIndex);
                                    if (subIndex != 0) {
                                        answerCounter++;
                                    }
                                    saveSubAnswer(subQuestion, subIndex + 1, answerCounter, question.getSbjId());
                                }
                            });
                        }
                    }
                }
                // The adapter may already hold the Intent's questions, so the field and the
                // adapter are both reset to the new list, and the counter and delete button are
                // set up again for page 0.
                if (isAllRecord) {
                    //当adapter已经加载过，需要重新设置一遍
                    this.paper = paper;
                    pageAdapter.setQuestions(paper.getQuestions());
                    String end = "/" + String.valueOf(totalCount);
                    if (examId == AppConstants.COUNT_EXAM_ID) {
                        kaoshiNumText.setText(end + "");
                        kaoshiCountText.setText("");
                    } else {
                        kaoshiNumText.setText(end);
                        kaoshiCountText.setText("1");
                    }
                    delete_tv.setVisibility(View.GONE);
                    if (examId == AppConstants.DELETABLE_EXAM_ID) {
                        if (TextUtils.equals("1", paper.getQuestions().get(0).getIsActive())) {
                            delete_tv.setVisibility(View.VISIBLE);
                            deleteSbjId = paper.getQuestions().get(0).getSbjId();
                        }
                    }
                    // Refreshes the adapter's header for page 0 with the number "1", the total
                    // text and that question's isActive flag.
                    pageAdapter.updateTitlesWithDelete(0, "1", end, paper.getQuestions().get(0).getIsActive());
                }

                // Count-bar visibility follows whether the current question has sub-questions, as
                // in onPageSelected.
                if (this.paper != null && this.paper.getQuestions().size() > 0 && this.paper.getQuestions().get(currentPosition).getSbjSubContentList().size() > 0) {
                    kaoshiLayout.setVisibility(View.GONE);
                } else {
                    kaoshiLayout.setVisibility(View.VISIBLE);
                }

                // Report jump. The stored currentTimu is 1-based, so 1 is subtracted to get the
                // pager index. For a sub-question, currentTimu is its position inside the parent,
                // so the parent's record gives the page and setSubPage selects the sub-question.
                // Example: sub-question 2 of the question on page 4 gives page 3 and sub index 1.
                if (isReport == 1 && reportId > 0) {
                    pageAdapter.setQuestions(this.paper.getQuestions());
                    ChooseTikuRecord now = LocalDataDao.getQuestionByServerId(context, reportId);
                    if (now.isXiaoti == 0) {//普通题型
                        currentPosition = Integer.valueOf(now.currentTimu) - 1;
                        kaoshiViewPage.setCurrentItem(currentPosition);
                    } else {//子题型
                        int subId = Integer.valueOf(now.currentTimu) - 1;
                        //子题对应的父题
                        ChooseTikuRecord parent = LocalDataDao.getQuestionByServerId(context, now.parentId);
                        //父题下标
                        currentPosition = Integer.valueOf(parent.currentTimu) - 1;
                        kaoshiViewPage.setCurrentItem(currentPosition);
                        pageAdapter.setSubPage(currentPosition, subId);
                    }
                }
                // The title starts with the first question's type name.
                if (this.paper != null && this.paper.getQuestions().size() > 0) {
                    paperNameText.setText(this.paper.getQuestions().get(0).getSbjTypeName());
                }
            }
        }
    }

    /**
     * No-op here, like showExamDetail and showPaperDetail below.
     */
    @Override
    public void showExamBank(ZYTiKuKaoShi paper) {
    }

    @Override
    public void showExamDetail(ZYTiKuKaoShi list, int accreditType) {
    }

    @Override
    public void showPaperDetail(ZYCommonBean commonBean) {
    }

    //显示
    @Override
    public void showToast(String msg) {
        // Null or empty messages are ignored, so no blank toast appears.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        loadingDialog.hide();
    }

    /**
     * Called after a favorite is added. It stores the new favorite id on the current question's
     * local record, so the next tap removes the favorite.
     */
    @Override
    public void showFavoriteDetail(ZYShouCan commonBean) {
        ChoiceStyler.showCollected(context, imgCollect);

        LocalDataDao.updateQuestionCollect(context, getCurrentSbjId(), commonBean.getShouCanDate().getShouCangId());
        Toast.makeText(context, commonBean.getShouCanDate().getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Called after a favorite is removed. It sets the stored favorite id to 0, so the next tap
     * adds the favorite again.
     */
    @Override
    public void showFavoriteResult(ZYShouCan response) {
        ChoiceStyler.showUncollected(context, imgCollect);

        LocalDataDao.updateQuestionCollect(context, getCurrentSbjId(), 0);
        Toast.makeText(context, response.geterrMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.close();
    }

    @Override
    public void showError(String error) {
        // Passes the error text with code 2 to AppPreferences.clearSessionIfLoggedIn; onAuthFailed
        // goes through here as well.
        AppPreferences.clearSessionIfLoggedIn(context, error, 2);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void onAuthFailed(String message) {
        showError(message);
    }

    /**
     * 设置试卷状态
     *
     * @param paperState
     */
    @Override
    public void showPaperState(ZYTExamPaperState paperState) {
        // Runs after a deletion. It removes the entry whose id equals deleteSbjId from the field
        // paper's list, then builds the list that is counted and renumbered.
        if (paperState != null) {
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
            List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> tempList = this.paper.getQuestions();
            //在集合中找到并移除当前题目
            for (int i = 0; i < tempList.size(); i++) {
                if (deleteSbjId == tempList.get(i).getSbjId()) {
                    this.paper.getQuestions().remove(i);
                    pageAdapter.notifyDataSetChanged();
                }
            }

            List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> testList = null;
            //isWrong：判断是整套试卷还是错题练习
            if (isWrong == 1) {
                testList = new ArrayList<>();
                ArrayList<Integer> errorIdList = LocalDataDao.getWrongQuestionIds(this.context,
                        paperId);
                for (int i = 0; i < paper.getQuestions().size(); i++) {
                    ZYTiKuKaoShi.ZYTiKuKaoShiBean
                            question = paper.getQuestions().get(i);
                    if (question.getSbjSubContentList().size() == 0) {
                        if (errorIdList.contains(question.getSbjId())) {
                            testList.add(question);
                        }
                    } else {
                        List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> tempSub = new ArrayList<>();
                        for (int k = 0; k < question.getSbjSubContentList().size(); k++) {
                            ZYTiKuKaoShi.ZYTiKuKaoShiBean
                                    subQuestion = question.getSbjSubContentList().get(k);
                            if (errorIdList.contains(subQuestion.getSbjId())) {
                                tempSub.add(subQuestion);
                            }
                        }
                        if (tempSub.size() > 0) {
                            question.setSbjSubContentList(tempSub);
                            testList.add(question);
                        }
                    }
                }
            } else {
                // Outside wrong-only mode the remaining list is used as it is.
                testList = paper.getQuestions();
            }

            pageAdapter.notifyDataSetChanged();
            totalCount = testList.size();
            // Numbering restarts here, so the first renumbered record gets 1 again, unlike
            // showExamResult, which continues from the current value.
            answerCounter = 0;

            // Same queue-and-count pass as in showExamResult, with the same ordering and
            // sub-question numbering.
            for (int i = 0; i < testList.size(); i++) {
                if (isFinishing()) return; // 在循环内部检查 Activity 是否已 finish
                final ZYTiKuKaoShi.ZYTiKuKaoShiBean question = testList.get(i);
                final int index = i; // 捕获循环变量 i

                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        answerCounter++;
                        saveNormalAnswer(question, index + 1, answerCounter);
                    }
                });
                if (question.getSbjSubContentList().size() > 0) {
                    totalCount--;
                    totalCount = totalCount + question.getSbjSubContentList().size();
                    final List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> finalSubList = question.getSbjSubContentList();
                    for (int k = 0; k < finalSubList.size(); k++) {
                        if (isFinishing()) return; // 在循环内部检查 Activity 是否已 finish
                        final int subIndex = k; // 捕获循环变量 k
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                ZYTiKuKaoShi.ZYTiKuKaoShiBean subQuestion = finalSubList.get(subIndex);
                                if (subIndex != 0) {
                                    answerCounter++;
                                }
                                saveSubAnswer(subQuestion, subIndex + 1, answerCounter, question.getSbjId());
                            }
                        });
                    }
                }
            }
            // Closes the screen when nothing is left after the deletion.
            if (totalCount == 0) {
                finish();
                return;
            }
            String end = "/" + String.valueOf(totalCount);
            kaoshiNumText.setText(end);
            // 以下为更新界面删除按钮情况
            delete_tv.setVisibility(View.GONE);
            // The delete button and deleteSbjId follow the question now at currentPosition in the
            // field's list.
            if (TextUtils.equals("1", paper.getQuestions().get(currentPosition).getIsActive())) {
                delete_tv.setVisibility(View.VISIBLE);
            }
            deleteSbjId = paper.getQuestions().get(currentPosition).getSbjId();
        }
    }

    /**
     * 跳转到指定ID的题目
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from the answer card, started with request 1, carries the server id of the
        // chosen question. The same 1-based currentTimu conversion as the report jump in
        // showExamResult picks the page and, for a sub-question, the sub page.
        if (resultCode == 2 && requestCode == 1) {
            int subjectId = data.getIntExtra("", -1);
            //数据库获取
            ChooseTikuRecord currentQuestion = LocalDataDao.getQuestionByServerId(context, subjectId);

            if (currentQuestion.isXiaoti == 0) {//普通题型
                currentPosition = Integer.valueOf(currentQuestion.currentTimu) - 1;
                kaoshiViewPage.setCurrentItem(currentPosition);
            } else {//子题型
                int subPosition = Integer.valueOf(currentQuestion.currentTimu) - 1;

                ChooseTikuRecord parentQuestion = LocalDataDao.getQuestionByServerId(context, currentQuestion.parentId);
                currentPosition = Integer.valueOf(parentQuestion.currentTimu) - 1;
                kaoshiViewPage.setCurrentItem(currentPosition);
                pageAdapter.setSubPage(currentPosition, subPosition);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Saves the current page and time for this paper and stamps its local record with the
        // current time as yyyy-MM-dd HH:mm:ss. The pager pages are then rebuilt, and the sub index
        // is read before notifyDataSetChanged so the same sub-question can be restored afterwards.
        AppPreferences.setIndexValue(paperId, currentPosition);
        AppPreferences.setTimeValue(paperId, kaoshiTime);
        Long timestamp = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date(timestamp));
        LocalDataDao.updatePaperTime(context, paperId, date);
        pageAdapter.clearPageViews();
        int subPos = pageAdapter.getSubIndex();
        pageAdapter.notifyDataSetChanged();
        pageAdapter.updateCountTexts(currentPosition);
        pageAdapter.setSubPage(currentPosition, subPos);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context is set and loadingHelper is created before initData. ButterKnife.bind has to
        // come before initData because initData uses the bound view fields. The activity is added
        // to ZYApplication's lists here and removed in onDestroy. EventBus registration at the end
        // lets upLoadErrorTitle receive events and is undone in onDestroy.
        super.onCreate(savedInstanceState);
        //布局
        setContentView(R.layout.activity_kaoshi_layout);
        ZYApplication.getInstance().addActivity(this);
        ZYApplication.getInstance().addTrackedActivityDup(this);

        context = this;
        loadingHelper = new LoadingDialog(this);
        loadingHelper.setStatusBarColor(R.color.text_gray_3);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        //初始化
        initData();

        QuestionUtils.showAskGuideDialog(context);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Deletes this paper's local question records, so counters and jumps that read them only
        // work while this screen is open. All pending Handler messages, including the tick, are
        // removed so none arrive after destruction, and then both audio players are released.
        LocalDataDao.deletePaperQuestions(context, paperId);
        ZYApplication.getInstance().removeActivity(this);
        ZYApplication.getInstance().removeTrackedActivity(this);

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        if (pageAdapter != null) {
            pageAdapter.releasePlayer();// 调用 Adapter 的释放方法
        }
        if (answerSheetHelper != null) {
            answerSheetHelper.release();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Audio is paused when the screen leaves the foreground; onResume does not restart it.
        MobclickAgent.onPause(this);
        if (answerSheetHelper != null) {
            answerSheetHelper.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 错题上报
     *
     * @param errorEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upLoadErrorTitle(UploadErrorEvent errorEvent) {
        // EventBus delivers UploadErrorEvent on the main thread while the activity is registered.
        // The presenter is created on first use and reused, and it gets the paper id together with
        // the event's sbjD.
        if (uploadErrorHelper == null) {
            uploadErrorHelper = new ExamErrorPresenter(this);
        }
        uploadErrorHelper.startExam(paperId, errorEvent.sbjD);
    }

}
