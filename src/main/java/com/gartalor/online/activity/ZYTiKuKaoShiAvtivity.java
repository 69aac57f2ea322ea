/*
 * Runs one exam or practice session over a paper of questions shown page by page in a ViewPager,
 * where a big question may hold a list of sub-questions. The paper arrives in one of four ways:
 * from the intent, from a local JSON file read on a worker thread, or from one of several
 * presenters whose View2 callbacks land on the overridden methods below. Most of these paths end
 * in showExamBank, which filters the list, hands it to pageAdapter and queues one local record per
 * question on a single-thread executor. The adapter reports user actions back through the
 * handler's numbered messages, and answers are written into the local records when the page
 * changes, on pause and before submitting. A TimeView either counts down or counts up, and the
 * exit path chosen by paperMode, isErrorRecord and isWrong ends on a report screen reached through
 * a sticky EventBus event or through intent extras.
 */
package com.gartalor.online.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.gartalor.online.R;
import com.gartalor.online.activity.mode.ZyModeReportActivity;
import com.gartalor.online.adapter.ZYKaoShiViewPageAdapter;
import com.gartalor.online.adapter.ZYKaoShiXiaoTiViewPageAdapter;
import com.gartalor.online.api.AppConstants;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ZYCommonBean;
import com.gartalor.online.been.ZYShouCan;
import com.gartalor.online.been.ZYTExamPaperState;
import com.gartalor.online.been.ZYTiKuKaoShi;
import com.gartalor.online.been.ZYTiKuKaoShiImgBeen;
import com.gartalor.online.been.event.TiKuKaoShiEvent;
import com.gartalor.online.been.event.UploadErrorEvent;
import com.gartalor.online.contract.ExamBankContract;
import com.gartalor.online.contract.ExamContract2;
import com.gartalor.online.contract.ExamPaperContract;
import com.gartalor.online.contract.FavoriteContract;
import com.gartalor.online.contract.TiKuExamContract;
import com.gartalor.online.contract.TiKuImageContract;
import com.gartalor.online.customview.LoadingDialog2;
import com.gartalor.online.customview.MessageDialog;
import com.gartalor.online.customview.nicedialog.BaseNiceDialog;
import com.gartalor.online.customview.nicedialog.NiceDialog;
import com.gartalor.online.customview.nicedialog.NiceViewHolder;
import com.gartalor.online.customview.nicedialog.ViewConvertListener;
import com.gartalor.online.menu.ContextMenuDialogFragment;
import com.gartalor.online.menu.MenuParams;
import com.gartalor.online.menu.OnMenuItemClickListener;
import com.gartalor.online.presenter.ErrorRecordPresenter;
import com.gartalor.online.presenter.ExamErrorPresenter;
import com.gartalor.online.presenter.ExamPaperPresenter;
import com.gartalor.online.presenter.ExamQuestionPresenter;
import com.gartalor.online.presenter.FavoritePresenter;
import com.gartalor.online.presenter.ImageUploadPresenter;
import com.gartalor.online.provider.ChooseTikuRecord;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.theme.ChoiceStyler;
import com.gartalor.online.theme.StatusBarUtils;
import com.gartalor.online.throttle.SingleClickListener;
import com.gartalor.online.utils.AudioPlayer;
import com.gartalor.online.utils.BitmapUtils;
import com.gartalor.online.utils.ExecutorUtils;
import com.gartalor.online.utils.FileUtils;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.LoadingDialog;
import com.gartalor.online.utils.LockDialogHelper;
import com.gartalor.online.utils.LogUtils;
import com.gartalor.online.utils.PaperGroupUtils;
import com.gartalor.online.utils.ShareHelper;
import com.gartalor.online.utils.StringUtils;
import com.gartalor.online.utils.TimeView;
import com.gartalor.online.utils.ToastUtils;
import com.gartalor.online.utils.widget.TiKuSwitch;

import io.reactivex.functions.Consumer;

import rx.Subscriber;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class ZYTiKuKaoShiAvtivity extends AppCompatActivity implements OnMenuItemClickListener, TiKuExamContract.View2, FavoriteContract.View2, ExamBankContract.View2, ExamContract2.View2, TiKuImageContract.View2, ExamPaperContract.View2 {

    public static final String emptyString = "";

    @BindView(R.id.img_collect)
    ImageView mImgCollect;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.kaoshi_count)
    TextView kaoshiCountText;
    @BindView(R.id.kaoshi_num)
    TextView kaoshiNumText;
    @BindView(R.id.kaoshi_time)
    TimeView kaoshiTImeText;
    @BindView(R.id.img_menu)
    ImageView imgMenu;
    @BindView(R.id.img_datika)
    ImageView imgDatika;
    @BindView(R.id.rlEmpty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.title2)
    LinearLayout title2;
    @BindView(R.id.kaoshi_paper_name)
    TextView paperNameText;
    @BindView(R.id.kaoshi_viewpage)
    ViewPager kaoshiViewPage;
    @BindView(R.id.layout_kaoshi_count)
    RelativeLayout kaoshiLayout;
    @BindView(R.id.tvSlideTips)
    TextView tvSlideTips;
    @BindView(R.id.layout_kaoshi_topbar2)
    Toolbar toolbar;
    @BindView(R.id.ll_num)
    LinearLayout llNum;
    @BindView(R.id.delete_tv)
    TextView delete_tv;

    private int paperId;//试卷ID
    private int recordId;//开始考试生成的记录ID
    private int reportType;//报告类型
    /**
     * Read from the "parsingType" extra with a default of 1, and passed unchanged to the page
     * adapter and to the answer sheet event.
     */
    private int parsingType;
    /**
     * The value 3 switches several server calls: favorites are sent with this mode instead of 1,
     * error removal uses selectPaper instead of saveProgress, and loading an error record uses
     * finishExam instead of updateExamScore.
     */
    private int practiceMode;
    /**
     * Only the value "1" makes saveQuestionRecord and saveSubQuestionRecord copy the server's user
     * answer into the local record; any other value starts each record unanswered.
     */
    private String saveFlag;//是否存储答案信息
    private String examRecordId;
    private String lastQuestionIndex;

    private LoadingDialog statusBarHelper;

    private AudioPlayer playerHelper;

    private FragmentManager fragmentManager;
    private ContextMenuDialogFragment contextMenu;

    /**
     * Sub-question position inside the current big question. Handler message 4 sets it from arg2,
     * and onPageSelected resets it to 0 because a newly selected page starts at its first
     * sub-question.
     */
    private int subPosition;//小题
    /**
     * Position of the page shown, kept across sessions through AppPreferences. onPageSelected
     * compares it with the new position before overwriting it, and that comparison is how the code
     * tells a backward swipe.
     */
    private int currentIndex;// 从0开始
    /**
     * 1 marks a mock exam. In that mode reports go to ZyModeReportActivity, the timer cannot be
     * locked, and the newbie guides are shown.
     */
    private int paperMode;//type = 1为模拟练习
    private LoadingDialog2 loadingDialog;//加载的dialog
    private Context context;
    private int recordCount;
    /**
     * Timer length. A value greater than zero runs a countdown started with timeLimit / 60; zero
     * or less runs a count-up from 0. It can come from the int extra, the float extra or the saved
     * leftover time.
     */
    private float timeLimit;
    /**
     * 0 is normal answering with a timer and an exit confirmation. 1 keeps only wrong questions in
     * showExamBank and showPaperState. 2 skips restoring the saved page index. Any non-zero value
     * marks the adapter as submitted.
     */
    private int isWrong;
    private String paperType;
    private String paperName;
    private String paperTypeName;
    private List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> questionList = new ArrayList<>();
    private int isReport;
    private int examId;
    private int subjectId;
    private int paperTypeId;
    private int typeId;//类型id
    private int typeRelationId;
    private String typeSubjectId;
    private ZYKaoShiXiaoTiViewPageAdapter subAdapter;
    /**
     * Set by handler messages 6 and 7 (arg1 == 1 gives true) and passed back to the adapter with
     * the picked image, so the image goes to the right level of question.
     */
    private boolean photoFlag;//标记照片是大题的还是小题的
    private int linkedId;
    private int currentSbjId;
    private SimpleDateFormat sdf;
    /**
     * Raw value of the "time" extra. navigateToResult multiplies it by 1000 to build the duration
     * shown on the report.
     */
    private int timeSeconds;
    /**
     * Set only when the timer counts up, so the elapsed time of an untimed session is computed as
     * now minus this value.
     */
    private long startTime;// 考试开始的时间
    /**
     * Number of leaf questions. A big question without sub-questions counts as one, and one with
     * sub-questions counts as its sub-question total. For example, three big questions where the
     * second has four sub-questions give 3 - 1 + 4 = 6, shown as "/6".
     */
    private int totalCount;
    private int answeredCount;
    private MenuParams menuParams;

    private ZYTiKuKaoShi tiKuKaoShi;//考试对象
    private ZYKaoShiViewPageAdapter pageAdapter;
    private CustomPopWindow popupWindow;
    private String score;
    private int pass;
    private boolean isErrorRecord;
    /**
     * True when both typeId and typeRelationId are positive. It means the questions come from a
     * type drill rather than a paper, so different report fields and presenters are used.
     */
    private boolean isTypeRecord;
    /**
     * Server id of the question last reported as visible, either by handler message 4 or by the
     * page scroll listener.
     */
    private int visibleSbjId;//当前可见的
    private boolean hasCacheFlag;
    /**
     * Running sequence number written into each local record. It is only incremented inside
     * executor tasks, so with one worker thread the numbers follow the order in which the tasks
     * were queued.
     */
    private int loadCount;
    private int currentPosition;
    private boolean dataLoaded = false;
    /**
     * With one worker thread, the record inserts and the loadCount increments never run at the
     * same time, and the sequence numbers come out in list order.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);// 单线程池中依次存储题目记录
    /**
     * Mirrors the analysis switch. When it is true, handler message 1 saves the page's answer
     * instead of moving to the next question.
     */
    private boolean showAnalysis;
    private final String emptyKey = "";
    /**
     * Camera output file name, set to the current time in milliseconds by takePhoto and read back
     * when request code 3 returns.
     */
    private String photoPath;
    MessageDialog questionDialog;
    ExamErrorPresenter errorPresenter;
    RxPermissions rxPermissions;
    private ImageView collectIcon;
    private TextView collectText;
    /**
     * Together with pendingQuestionId, set by handler message 11 just before an upload starts, so
     * onImagesUploaded knows which record gets the returned URLs; both are reset to 0 afterwards.
     */
    private int pendingSubId;
    private int pendingQuestionId;
    private ImageUploadPresenter imageUploader;
    private com.app.hubert.guide.core.Controller guideController;

    private ErrorRecordPresenter questionHelper;
    /**
     * Message code of the one-second tick that handler case 1000 re-posts to itself.
     */
    public final int timeWhat = 1000;
    private FavoritePresenter collectHelper;
    /**
     * Seconds counted by the 1000 tick; reset to 0 each time the question dialog is shown.
     */
    public int timerTicks = 0;

    private com.app.hubert.guide.core.Builder guideBuilder;
    /**
     * Question id whose pending answer awaits saving. Handler messages 2, 9 and 10 set it, and
     * saveCurrentAnswer reads it.
     */
    private int pageCursor;
    /**
     * Lets the overscroll-to-answer-sheet action fire only once until the next onResume sets it
     * back to true.
     */
    boolean firstPageFlag = true;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Without analysis the user moves on to the next question. With analysis on, the
                // selection is saved and cleared, and the page is redrawn so the analysis of the
                // saved answer can show.
                case 1:
                    if (!showAnalysis) {
                        goToNextQuestion();
                    } else {
                        if (pageAdapter.getChoiceSelections().size() > 0) { // 存储当前页的答案
                            saveMultiAnswer(pageAdapter.getChoiceSelections());
                            pageAdapter.clearAnswers();
                            pageAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // arg1 says which pending map the adapter should keep: 1 is choice selections, 2
                // is text answers. arg2 is the question id, stored in pageCursor. Enabling preview
                // is what later lets saveCurrentAnswer commit it.
                case 2:
                    if (msg.arg1 == 1) {
                        pageAdapter.setPendingChoices((Map) msg.obj);
                    } else if (msg.arg1 == 2) {
                        pageAdapter.setPendingAnswers((Map) msg.obj);
                    }
                    pageCursor = msg.arg2;
                    pageAdapter.setPreviewEnabled(true);
                    break;
                case 3:
                    pageAdapter.goNextSub((ViewPager) msg.obj, msg.arg1);
                    break;
                // arg1 is the visible question's server id. Its local record supplies the sequence
                // number shown in the counter, and arg2 becomes the current sub position.
                case 4: {
                    visibleSbjId = msg.arg1;
                    int seq = LocalDataDao.getCurrentIndex(context, msg.arg1);
                    if (examId == AppConstants.COUNT_EXAM_ID) {
                        kaoshiCountText.setText(String.valueOf(seq) + "");
                    } else {
                        String text = "==" + seq;
                        kaoshiCountText.setText(String.valueOf(seq));
                    }
                    LogUtils.debug("", "" + seq);
                    subPosition = msg.arg2;
                    break;
                }
                // Reads and parses the stored paper file on the calling thread and then displays
                // it through the same path as a server load.
                case 5: {
                    String joson = FileUtils.readFile(LocalDataDao.getPaperLocalPath(context, paperId) + "/paper.txt");
                    ZYTiKuKaoShi paper = new Gson().fromJson(joson, ZYTiKuKaoShi.class);
                    showExamBank(paper);
                    hideLoading();
                    break;
                }
                // Both codes open the photo picker. The sub-page adapter in obj is kept so
                // onActivityResult can hand the chosen image back to the same pager.
                case 6:
                case 7:
                    photoFlag = msg.arg1 == 1 ? true : false;
                    subAdapter = (ZYKaoShiXiaoTiViewPageAdapter) msg.obj;
                    showPhotoDialog();
                    break;
                case 8:// 提示图片数量超过限制
                    ToastUtils.showResource(getApplicationContext(), R.string.string_dialog_photo_limit);
                    break;
                // A non-zero arg2 means the images belong to a sub-question: they are staged in
                // the adapter under that id and submitted. Otherwise arg1 is the question id, and
                // the list is joined with commas into that record's data0.
                case 9:
                    // 图片题目
                    if (msg.arg2 != 0) {
                        pageAdapter.setPendingImages((List) msg.obj);
                        pageCursor = msg.arg2;
                        pageAdapter.submitAnswer(msg.arg2, msg.arg1, currentIndex);
                        break;
                    }
                    saveImageUrls(msg.arg1, StringUtils.join((List) msg.obj, ","));
                    break;
                // Same as message 9, except that the question is the current one and the adapter
                // gets -1 where message 9 passes arg1.
                case 10:
                    if (msg.arg2 != 0) {
                        pageAdapter.setPendingImages((List) msg.obj);
                        pageCursor = msg.arg2;
                        pageAdapter.submitAnswer(msg.arg2, -1, currentIndex);
                        break;
                    }
                    saveImageUrls(getCurrentSubjectId(), StringUtils.join((List) msg.obj, ","));
                    break;
                // obj is a comma-separated list of image paths. The target ids are stored before
                // uploading so onImagesUploaded can route the returned URLs. A null or empty list
                // returns without breaking.
                case 11:  // 本地图片上传
                    if (msg.obj != null && !TextUtils.isEmpty((String) msg.obj)) {
                        pendingQuestionId = msg.arg1;
                        pendingSubId = msg.arg2;
                        uploadLocalImages(StringUtils.split((String) msg.obj, ","));
                        break;
                    }
                    return;
                // Sends the current page's question id to the error-record presenter together with
                // the paper and record ids, provided the paper has questions.
                case 12:
                    if (tiKuKaoShi != null && tiKuKaoShi.getQuestions().size() > 0) {
                        currentSbjId = tiKuKaoShi.getQuestions().get(currentIndex).getSbjId();
                        if (questionHelper == null) {
                            questionHelper = new ErrorRecordPresenter(ZYTiKuKaoShiAvtivity.this);
                        }
                        questionHelper.submitPaper("" + paperId, "" + recordId, "" + currentSbjId);
                    }
                    break;
                case 13:
                    pageAdapter.notifyDataSetChanged();
                    break;
                case 14:
                    if (pageAdapter.getChoiceSelections().size() > 0) {
                        saveMultiAnswer(pageAdapter.getChoiceSelections());
                    }
                    break;
                // Asks the adapter to write out the choice selections it is holding.
                case 15:
                    pageAdapter.savePendingChoices();
                    break;
                // The size check keeps subPosition inside the sub-question list before that
                // sub-question is flagged to show its multi-choice area. The adapter is then
                // refreshed at the same sub position.
                case 16:
                    if (questionList.get(currentPosition).getSbjSubContentList() != null
                            && questionList.get(currentPosition).getSbjSubContentList().size() > subPosition) {
                        questionList.get(currentPosition).getSbjSubContentList().get(subPosition).setMuliteChoiceVisible(true);
                    }
                    pageAdapter.refreshQuestions(questionList, subPosition);
                    break;
                // removeMessages before re-posting keeps a single one-second chain running even if
                // a tick is posted twice. After 300 ticks (300 s at one tick per second) with
                // analysis on or in wrong mode, the question dialog opens and the count restarts.
                case 1000:
                    // 每秒计数一次，满300秒且在看解析或错题模式下提示提问
                    timerTicks++;
                    removeMessages(1000);
                    sendMessageDelayed(obtainMessage(1000), 1000L);
                    if (timerTicks >= 300 && (AppPreferences.isViewParsingOn() || isWrong != 0)) {
                        showQuestionDialog();
                        timerTicks = 0;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Any earlier dialog is dismissed first, so repeated timer prompts never stack. Both buttons
     * only close it.
     */
    private void showQuestionDialog() {
        if (questionDialog != null) {
            questionDialog.dismiss();
        }
        questionDialog = new MessageDialog(context).init();
        questionDialog.setTitle("对试题还有疑问？\n点击按钮，快向老师提问吧")
                .setLeftButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        questionDialog.dismiss();
                    }
                })
                .setRightButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        questionDialog.dismiss();
                    }
                })
                .setCancelable(true)
                .show(true);
    }

    /**
     * Out-of-range positions and a missing paper are ignored. The header shows the question's type
     * name. The bottom number bar is hidden for big questions with sub-questions. Types 1 and 3
     * show the bar without the slide tip. Other types show both outside the error record and
     * neither inside it.
     */
    private void updateSectionLayout(int position) {
        if (tiKuKaoShi != null && tiKuKaoShi.getQuestions() != null && tiKuKaoShi.getQuestions().size() > position && position >= 0) {
            ZYTiKuKaoShi.ZYTiKuKaoShiBean bean = tiKuKaoShi.getQuestions().get(position);
            paperNameText.setText(bean.getSbjTypeName());
            // 含小题的大题隐藏底部题号区域
            if (bean.getSbjSubContentList().size() > 0) {
                kaoshiLayout.setVisibility(View.GONE);
            } else if (bean.getSbjType() == 1 || bean.getSbjType() == 3) {
                kaoshiLayout.setVisibility(View.VISIBLE);
                tvSlideTips.setVisibility(View.GONE);
            } else {
                if (!isErrorRecord) {
                    kaoshiLayout.setVisibility(View.VISIBLE);
                    tvSlideTips.setVisibility(View.VISIBLE);
                } else {
                    kaoshiLayout.setVisibility(View.GONE);
                    tvSlideTips.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Hides the pager and the toolbar actions and shows the counters as 0 of 0. In night mode the
     * empty picture is swapped, and setBounds must be called before setCompoundDrawables or the
     * drawable would not show.
     */
    private void showEmptyState() {
        ChoiceStyler.applyTheme(context, rlEmpty);
        rlEmpty.setVisibility(View.VISIBLE);
        kaoshiViewPage.setVisibility(View.GONE);
        imgDatika.setVisibility(View.GONE);
        mImgCollect.setVisibility(View.GONE);
        imgMenu.setVisibility(View.GONE);
        kaoshiLayout.setVisibility(View.GONE);
        kaoshiNumText.setText("/0");
        kaoshiCountText.setText("0");
        if (!ChoiceStyler.isDayMode(context)) {
            Drawable top = getResources().getDrawable(R.drawable.common_empty_ic_new_night);
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            tvEmpty.setCompoundDrawables(null, top, null, null);
        }
    }

    /**
     * 设置弹框显示样式
     */
    private void setMenuLayout(LinearLayout ll, TiKuSwitch tikuSwitch1, LinearLayout llSize, ImageView imgShare, TextView tvShare, TextView tvJiexi,
                               Switch switchDay, Switch switchNight, TextView textSize1, TextView textSize2, TextView textSize3, TextView tvRemoveError) {
        // 设置背景色
        if (ChoiceStyler.isDayMode(context)) {
            // The day branch and the night branch set the same set of views, differing only in
            // drawables and colors.
            tikuSwitch1.setDay(true);
            switchDay.setVisibility(View.VISIBLE);
            switchNight.setVisibility(View.GONE);
            ll.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_10_stroke_white));
            // The collect icon is only set outside mock exams. Any exception from the local lookup
            // is swallowed, leaving the icon's previous background in place.
            try {
                if (paperMode != 1) {
                    if (LocalDataDao.getQuestionByServerId(context, getCurrentSubjectId()).shoucangId > 0) {
                        collectIcon.setBackground(context.getResources().getDrawable(R.mipmap.icon_collected));
                    } else {
                        collectIcon.setBackground(context.getResources().getDrawable(R.mipmap.icon_collect));
                    }
                }
            } catch (Exception e) {}

            collectText.setTextColor(context.getResources().getColor(R.color.ti_ku_answer_my_title_color_day));
            imgShare.setBackground(context.getResources().getDrawable(R.mipmap.icon_share));
            tvShare.setTextColor(context.getResources().getColor(R.color.ti_ku_answer_my_title_color_day));
            tvRemoveError.setTextColor(context.getResources().getColor(R.color.ti_ku_answer_my_title_color_day));
            llSize.setBackgroundColor(Color.parseColor(""));
            tvJiexi.setTextColor(context.getResources().getColor(R.color.ti_ku_answer_my_title_color_day));
            textSize1.setTextColor(context.getResources().getColor(R.color.ti_ku_answer_my_title_color_day));
            textSize2.setTextColor(context.getResources().getColor(R.color.ti_ku_answer_my_title_color_day));
            textSize3.setTextColor(context.getResources().getColor(R.color.ti_ku_answer_my_title_color_day));
            // The three size labels were all given the plain color just above. Only the stored
            // size (1, 2 or 3) is repainted with the title color, so exactly one label stands out.
            if (1 == ChoiceStyler.getTextSize(context)) { //1:最小 2:中 3:最大
                textSize1.setTextColor(context.getResources().getColor(R.color.ti_ku_title_color_day));
            } else if (2 == ChoiceStyler.getTextSize(context)) {
                textSize2.setTextColor(context.getResources().getColor(R.color.ti_ku_title_color_day));
            } else if (3 == ChoiceStyler.getTextSize(context)) {
                textSize3.setTextColor(context.getResources().getColor(R.color.ti_ku_title_color_day));
            }
        } else {
            tikuSwitch1.setDay(false);
            switchDay.setVisibility(View.GONE);
            switchNight.setVisibility(View.VISIBLE);
            ll.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_10_bg_1f1f1f));
            try {
                if (paperMode != 1) {
                    if (LocalDataDao.getQuestionByServerId(context, getCurrentSubjectId()).shoucangId > 0) {
                        collectIcon.setBackground(context.getResources().getDrawable(R.mipmap.icon_collected));
                    } else {
                        collectIcon.setBackground(context.getResources().getDrawable(R.mipmap.icon_collect));
                    }
                }
            } catch (Exception e) {}

            collectText.setTextColor(context.getResources().getColor(R.color.ti_ku_answer_my_title_color_night));
            imgShare.setBackground(context.getResources().getDrawable(R.mipmap.icon_share_n));
            tvShare.setTextColor(context.getResources().getColor(R.color.ti_ku_answer_my_title_color_night));
            tvRemoveError.setTextColor(context.getResources().getColor(R.color.ti_ku_answer_my_title_color_night));
            llSize.setBackgroundColor(Color.parseColor(""));
            tvJiexi.setTextColor(context.getResources().getColor(R.color.ti_ku_answer_my_title_color_night));
            textSize1.setTextColor(context.getResources().getColor(R.color.ti_ku_content_color_night));
            textSize2.setTextColor(context.getResources().getColor(R.color.ti_ku_content_color_night));
            textSize3.setTextColor(context.getResources().getColor(R.color.ti_ku_content_color_night));
            // Night counterpart of the size highlight: the chosen size is shown in grey over the
            // night content color of the other two.
            if (1 == ChoiceStyler.getTextSize(context)) { //1:最小 2:中 3:最大
                textSize1.setTextColor(context.getResources().getColor(R.color.color_font_grey));
            } else if (2 == ChoiceStyler.getTextSize(context)) {
                textSize2.setTextColor(context.getResources().getColor(R.color.color_font_grey));
            } else if (3 == ChoiceStyler.getTextSize(context)) {
                textSize3.setTextColor(context.getResources().getColor(R.color.color_font_grey));
            }
        }
    }

    @Override
    public void showFavoriteDetail(ZYShouCan shouCan) {
        if (isFinishing()) {
            return;
        }
        LocalDataDao.updateQuestionCollect(context, getCurrentSubjectId(), shouCan.getShouCanDate().getShouCangId());
        ToastUtils.showMessage(getApplicationContext(), shouCan.getShouCanDate().getMessage());
        if (isErrorRecord) {
            ChoiceStyler.showCollected(context, mImgCollect);
        } else {
            if (collectIcon != null) {
                if (ChoiceStyler.isDayMode(context)) {
                    collectIcon.setBackground(getResources().getDrawable(R.mipmap.icon_collected));
                } else {
                    collectIcon.setBackground(getResources().getDrawable(R.mipmap.icon_collected_n));
                }
            }
        }
        if (collectText != null) {
            collectText.setText("");
        }
    }

    @Override
    public void showFavoriteResult(ZYShouCan shouCan) {
        if (isFinishing()) {
            return;
        }
        LocalDataDao.updateQuestionCollect(context, getCurrentSubjectId(), 0);
        ToastUtils.showMessage(getApplicationContext(), shouCan.geterrMsg());
        if (isErrorRecord) {
            ChoiceStyler.showUncollected(context, mImgCollect);
        } else {
            if (collectIcon != null) {
                if (ChoiceStyler.isDayMode(context)) {
                    collectIcon.setBackground(getResources().getDrawable(R.mipmap.icon_collect));
                } else {
                    collectIcon.setBackground(getResources().getDrawable(R.mipmap.icon_collect_n));
                }
            }
        }
        if (collectText != null) {
            collectText.setText("");
        }
    }

    /**
     * Re-renders the current page after a theme, text-size or analysis change. For a big question
     * with sub-questions the sub adapter is also reset to subPosition, so the user stays on the
     * same sub-question. The question at currentPosition must exist.
     */
    private void refreshPageState() {
        pageAdapter.setCurrentPosition(currentPosition, false);

        if (tiKuKaoShi != null && tiKuKaoShi.getQuestions().get(currentPosition).getSbjSubContentList() != null && tiKuKaoShi.getQuestions().get(currentPosition).getSbjSubContentList().size() > 0) {
            pageAdapter.notifyDataSetChanged();
            pageAdapter.resetSubAdapter(subPosition);
        } else {
            pageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The time view's click handler has already stopped the timers. On unlock, timing resumes from
     * the seconds spent, as a countdown when a limit is set or as a count-up otherwise.
     */
    private void showTimerLockDialog() {
        // 计时器被锁住后，解锁时重新启动计时
        new LockDialogHelper(context).showLockDialog(new LockDialogHelper.OnUnlockListener() {
            @Override
            public void onUnlock() {
                if (timeLimit > 0) {
                    try {
                        kaoshiTImeText.startCountdownAt(kaoshiTImeText.getSpendTimes());
                    } catch (Exception e) {}
                } else {
                    kaoshiTImeText.startCountUpFrom(kaoshiTImeText.getSpendTimes());
                }
            }
        });
    }

    private void showShareDialog() {
        ShareHelper shareHelper = new ShareHelper(this);
        shareHelper.showShare(context);
    }

    /**
     * 显示切换主题效果PopupWindow
     * @param bShade 设置背景暗淡效果
     */
    private void showMenuPopup(boolean bShade) {
        // The popup is inflated anew each time, and its views are looked up from this fresh
        // layout. popupWindow keeps the last instance so the remove-error action can close it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dati_menu_pop, null);

        CustomPopWindow popup = new CustomPopWindow.PopupWindowBuilder(this).setView(contentView).enableBackgroundDark(bShade).create();
        popupWindow = popup;

        // From KITKAT on, the popup is placed to the left of the menu icon: its own width plus 10
        // px to the left, 70 px down, anchored at Gravity.END.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popup.showAsDropDown(imgMenu, -popup.getWidth() - 10, 70, Gravity.END);
        } else {
            popup.showAsDropDown(imgMenu);
        }

        LinearLayout ll = contentView.findViewById(R.id.ll_pop);
        Switch tvDayNight = (Switch) contentView.findViewById(R.id.tb_analysis_day);
        Switch tvDayNight1 = (Switch) contentView.findViewById(R.id.tb_analysis_night);
        TiKuSwitch tikuSwitch1 = contentView.findViewById(R.id.tiku_switch);
        LinearLayout llSize = contentView.findViewById(R.id.ll_textsize);
        TextView textSize1 = contentView.findViewById(R.id.tv_size1);
        TextView textSize2 = contentView.findViewById(R.id.tv_size2);
        TextView textSize3 = contentView.findViewById(R.id.tv_size3);
        // 错题移除
        ImageView imgShape1 = contentView.findViewById(R.id.ivRemoveError);
        TextView tvRemoveError = contentView.findViewById(R.id.tvRemoveError);
        // In error-record mode the popup's collect row is hidden and collecting goes through
        // mImgCollect in the toolbar instead, so collectIcon stays unbound here.
        if (!isErrorRecord) {
            collectIcon = contentView.findViewById(R.id.img_collect);//收藏
        } else {
            contentView.findViewById(R.id.ll_collect).setVisibility(View.GONE);
        }
        collectText = contentView.findViewById(R.id.tv_collect);
        ImageView imgShare = contentView.findViewById(R.id.img_share);//分享
        TextView tvShare = contentView.findViewById(R.id.tv_share);
        TextView tvJiexi = contentView.findViewById(R.id.tv_jiexi);
        tikuSwitch1.setNight(!ChoiceStyler.isDayMode(context));

        // Wrong-question review and mock exams get no analysis switch.
        if (isWrong != 0 || paperMode == 1) {
            contentView.findViewById(R.id.ll_jiexi).setVisibility(View.GONE);
        }

        if (isErrorRecord) {
            contentView.findViewById(R.id.ll_jiexi).setVisibility(View.GONE);
            contentView.findViewById(R.id.llRemoveError).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.llRemoveError).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removal needs a non-empty paper and a valid position; with no questions
                    // left, the empty state is shown.
                    if (tiKuKaoShi != null && ListUtils.isNotEmpty(tiKuKaoShi.getQuestions())) {
                        if (tiKuKaoShi.getQuestions().size() > currentPosition) {
                            // Removing a sub-question removes its whole big question, so that case
                            // first asks for confirmation and only the left button removes. A
                            // question without sub-questions is removed at once.
                            if (tiKuKaoShi.getQuestions().get(currentPosition).getSbjSubContentList().size() > 0) {
                                MessageDialog dialog;
                                if (ChoiceStyler.isDayMode(context)) {
                                    dialog = new MessageDialog(context)
                                            .init()
                                            .setDimAmount(1.0F);
                                } else {
                                    dialog = new MessageDialog(context)
                                            .init()
                                            .setDimAmount(0.6F);
                                }

                                dialog.setTitle("")
                                        .setMessage(""
                                                + tiKuKaoShi.getQuestions().get(currentPosition).getSbjTypeName()
                                                + "题型下的其中一个小题，移除后则整道大题下的所有试题均被删除，建议您全部掌握后，再移除该道大题")
                                        .setLeftButton("", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (tiKuKaoShi.getQuestions().size() >= currentPosition) {
                                                    ZYTiKuKaoShi.ZYTiKuKaoShiBean bean = tiKuKaoShi.getQuestions().get(currentPosition);
                                                    if (null == questionHelper) {
                                                        questionHelper = new ErrorRecordPresenter(ZYTiKuKaoShiAvtivity.this);
                                                    }

                                                    // Mode 3 removes by question id alone; other modes
                                                    // also pass the record id.
                                                    if (practiceMode == 3) {
                                                        questionHelper.selectPaper(bean.getSbjId());
                                                    } else {
                                                        questionHelper.saveProgress("" + recordId, "" + bean.getSbjId());
                                                    }
                                                }
                                            }
                                        })
                                        .setExtraText("")
                                        .setRightButton("", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                            }
                                        })
                                        .show(true);
                            } else {
                                if (tiKuKaoShi.getQuestions().size() >= currentPosition) {
                                    ZYTiKuKaoShi.ZYTiKuKaoShiBean bean = tiKuKaoShi.getQuestions().get(currentPosition);
                                    if (null == questionHelper) {
                                        questionHelper = new ErrorRecordPresenter(ZYTiKuKaoShiAvtivity.this);
                                    }

                                    if (practiceMode == 3) {
                                        questionHelper.selectPaper(bean.getSbjId());
                                    } else {
                                        questionHelper.saveProgress("" + recordId, "" + bean.getSbjId());
                                    }
                                }
                            }
                        }
                    } else {
                        showEmptyState();
                    }
                    if (null != popupWindow) {
                        popupWindow.dissmiss();
                    }
                }
            });
        }

        // Only one of the two analysis switches is visible, chosen to match the current theme.
        if (ChoiceStyler.isDayMode(context)) {
            tvDayNight.setVisibility(View.VISIBLE);
            tvDayNight1.setVisibility(View.GONE);
        } else {
            tvDayNight.setVisibility(View.GONE);
            tvDayNight1.setVisibility(View.VISIBLE);
        }

        // 设置初始背景色
        setMenuLayout(ll, tikuSwitch1, llSize, imgShare, tvShare, tvJiexi, tvDayNight, tvDayNight1, textSize1, textSize2, textSize3, tvRemoveError);
        ChoiceStyler.applyRemoveErrorIcon(context, imgShape1);

        // 设置点击切换主题效果事件
        tikuSwitch1.setOnSwitchListener(new TiKuSwitch.OnSwitchListener() {
            @Override
            public void onSwitch(boolean toNight) {
                if (toNight) {
                    ChoiceStyler.setThemeMode(context, 2);
                    ChoiceStyler.applyRemoveErrorIcon(context, imgShape1);
                    setMenuLayout(ll, tikuSwitch1, llSize, imgShare, tvShare, tvJiexi, tvDayNight, tvDayNight1, textSize1, textSize2, textSize3, tvRemoveError);
                    applyDayNightStyle(false);
                } else {
                    ChoiceStyler.setThemeMode(context, 1);
                    ChoiceStyler.applyRemoveErrorIcon(context, imgShape1);
                    setMenuLayout(ll, tikuSwitch1, llSize, imgShare, tvShare, tvJiexi, tvDayNight, tvDayNight1, textSize1, textSize2, textSize3, tvRemoveError);
                    applyDayNightStyle(true);
                }
                StatusBarUtils.applyStatusBar(ZYTiKuKaoShiAvtivity.this);
                refreshPageState();
                ChoiceStyler.applyTheme(ZYTiKuKaoShiAvtivity.this, kaoshiViewPage);
            }
        });

        // 3段字体
        textSize1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChoiceStyler.setTextSize(context, 1);
                updateTextSizeSelection(textSize1, textSize2, textSize3);
                refreshPageState();
            }
        });
        textSize2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChoiceStyler.setTextSize(context, 2);
                updateTextSizeSelection(textSize2, textSize1, textSize3);
                refreshPageState();
            }
        });
        textSize3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChoiceStyler.setTextSize(context, 3);
                updateTextSizeSelection(textSize3, textSize1, textSize2);
                refreshPageState();
            }
        });

        // Both switches start from the stored analysis preference, set before their listeners are
        // attached, so this initial setChecked writes nothing back.
        if (AppPreferences.isViewParsingOn()) {
            tvDayNight.setChecked(true);
            tvDayNight1.setChecked(true);
        } else {
            tvDayNight.setChecked(false);
            tvDayNight1.setChecked(false);
        }

        // Outside mock exams and the error record, the collect label matches the local favorite
        // id. Otherwise the collect row is hidden, and the share row too except in the error
        // record.
        if (paperMode != 1 && !isErrorRecord) {
            try {
                if (null != tiKuKaoShi && tiKuKaoShi.getQuestions().size() > 0
                        && LocalDataDao.getQuestionByServerId(context, getCurrentSubjectId()).shoucangId > 0) {
                    if (ChoiceStyler.isDayMode(context)) {
                        collectIcon.setBackground(getResources().getDrawable(R.mipmap.icon_collected));
                    } else {
                        collectIcon.setBackground(getResources().getDrawable(R.mipmap.icon_collected_n));
                    }
                    collectText.setText("");
                } else {
                    if (ChoiceStyler.isDayMode(context)) {
                        collectIcon.setBackground(getResources().getDrawable(R.mipmap.icon_collect));
                    } else {
                        collectIcon.setBackground(getResources().getDrawable(R.mipmap.icon_collect_n));
                    }
                    collectText.setText("");
                }
            } catch (Exception e) {}
        } else {
            contentView.findViewById(R.id.ll_collect).setVisibility(View.GONE);
            if (!isErrorRecord) {
                contentView.findViewById(R.id.ll_share).setVisibility(View.GONE);
            }
        }

        // 答案解析开关，两个开关保持同步
        tvDayNight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                showAnalysis = isChecked;
                AppPreferences.setViewParsingOn(isChecked);
                tvDayNight1.setChecked(isChecked);
                refreshPageState();
            }
        });

        tvDayNight1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                showAnalysis = isChecked;
                AppPreferences.setViewParsingOn(isChecked);
                tvDayNight.setChecked(isChecked);
                refreshPageState();
            }
        });

        // A positive local favorite id means the question is already collected, so the tap removes
        // it. Otherwise the tap adds it, with practiceMode sent only when it is 3 and 1 sent in
        // all other modes.
        contentView.findViewById(R.id.ll_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == collectHelper) {
                    collectHelper = new FavoritePresenter(ZYTiKuKaoShiAvtivity.this);
                }
                int shoucangId = LocalDataDao.getQuestionByServerId(context, getCurrentSubjectId()).shoucangId;
                if (shoucangId > 0) {
                    collectHelper.removeFavorite(shoucangId);
                } else {
                    if (practiceMode == 3) {
                        collectHelper.toggleFavorite(getCurrentSubjectId(), paperId, practiceMode);
                    } else {
                        collectHelper.toggleFavorite(getCurrentSubjectId(), paperId, 1);
                    }
                }
            }
        });

        contentView.findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });
    }

    /**
     * Cannot be cancelled. Only its button closes it, and the button also clears the first-visit
     * flag that onPageSelected checks before showing it.
     */
    private void showFirstEnterDialog() {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View a = getLayoutInflater().inflate(R.layout.first_enter_tiku_layout, null);
        ImageView tv_button = a.findViewById(R.id.tiku_first_but);
        dialog.setContentView(a);
        dialog.setCancelable(false);
        dialog.show();
        tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                AppPreferences.setFirstTiku(false);
            }
        });
    }

    /**
     * 应用背景和暗淡效果
     * @param isDay true白天，false夜间
     */
    private void applyDayNightStyle(boolean isDay) {
        // The toolbar collect icon follows the current question's local favorite id before the
        // theme-specific icons and colors are applied.
        if (null != tiKuKaoShi && tiKuKaoShi.getQuestions().size() > 0
                && LocalDataDao.getQuestionByServerId(context, getCurrentSubjectId()).shoucangId > 0) {
            ChoiceStyler.showCollected(this, mImgCollect);
        } else {
            ChoiceStyler.showUncollected(this, mImgCollect);
        }
        if (isDay) {
            imgDatika.setBackground(context.getResources().getDrawable(R.mipmap.icon_sheet));
            imgMenu.setBackground(context.getResources().getDrawable(R.mipmap.icon_more));
            imgBack.setBackground(context.getResources().getDrawable(R.mipmap.icon_return));
            // 倒计时文字
            Drawable shape = getResources().getDrawable(R.mipmap.icon_timer);
            shape.setBounds(0, 0, shape.getMinimumWidth(), shape.getMinimumHeight());
            kaoshiTImeText.setCompoundDrawables(null, shape, null, null);
            kaoshiTImeText.setTextColor(getResources().getColor(R.color.ti_ku_title_color_day));
            toolbar.setBackgroundColor(Color.WHITE);
            kaoshiNumText.setTextColor(getResources().getColor(R.color.ti_ku_answer_my_title_color_day));
            kaoshiCountText.setTextColor(getResources().getColor(R.color.ti_ku_title_color_day));
            kaoshiLayout.setBackgroundColor(context.getResources().getColor(R.color.ti_ku_content_bg_color_day));
            paperNameText.setTextColor(context.getResources().getColor(R.color.ti_ku_title_color_day));
            tvSlideTips.setTextColor(context.getResources().getColor(R.color.ti_ku_left_slide_color_day));
        } else {
            imgDatika.setBackground(context.getResources().getDrawable(R.mipmap.icon_sheet_n));
            imgMenu.setBackground(context.getResources().getDrawable(R.mipmap.icon_more_n));
            imgBack.setBackground(context.getResources().getDrawable(R.mipmap.icon_return_n));
            // 倒计时文字
            Drawable shape = getResources().getDrawable(R.mipmap.icon_timer_n);
            shape.setBounds(0, 0, shape.getMinimumWidth(), shape.getMinimumHeight());
            kaoshiTImeText.setCompoundDrawables(null, shape, null, null);
            kaoshiTImeText.setTextColor(getResources().getColor(R.color.text_gray_6));
            toolbar.setBackgroundColor(Color.parseColor(""));
            kaoshiNumText.setTextColor(getResources().getColor(R.color.text_gray_6));
            kaoshiCountText.setTextColor(Color.parseColor(""));
            kaoshiLayout.setBackgroundColor(context.getResources().getColor(R.color.ti_ku_content_bg_color_night));
            paperNameText.setTextColor(context.getResources().getColor(R.color.ti_ku_title_color_night));
            tvSlideTips.setTextColor(context.getResources().getColor(R.color.ti_ku_left_slide_color_night));
        }
    }

    /**
     * 退出考试，判断类型
     */
    private void exitPaper() {
        // Mock exam: while answering, a confirmation leads to finishWithResult; in review it
        // simply closes.
        if (paperMode == 1) {
            if (isWrong == 0) {
                MessageDialog dialog;
                if (ChoiceStyler.isDayMode(context)) {
                    dialog = new MessageDialog(context)
                            .init()
                            .setDimAmount(1.0F);
                } else {
                    dialog = new MessageDialog(context)
                            .init()
                            .setDimAmount(0.6F);
                }

                dialog.setTitle("确定退出吗？")
                        .setMessage("中途退出，将视为考试结束，答题成绩以提交数据为准，确定要退出吗？")
                        .setLeftButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finishWithResult();
                            }
                        })
                        .setRightButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .show(true);
            } else {
                finish();
            }
        } else {
            // Error record: with no questions left, the local questions are deleted and the screen
            // closes.
            if (isErrorRecord) {
                if (tiKuKaoShi == null || tiKuKaoShi.getQuestions() == null || tiKuKaoShi.getQuestions().size() <= 0) {
                    if (paperId > 0) {
                        LocalDataDao.deletePaperQuestions(context, paperId);
                    }
                    finish();
                    return;
                }

                // Questions are grouped by type before checking completion. If every group is
                // done, the local copy is deleted and the screen closes; otherwise the user is
                // asked, and the right button deletes and closes.
                Map<String, ArrayList<ZYTiKuKaoShi.ZYTiKuKaoShiBean>> listMap = PaperGroupUtils.groupByType(tiKuKaoShi);
                List<ArrayList<ZYTiKuKaoShi.ZYTiKuKaoShiBean>> resultList = new ArrayList<ArrayList<ZYTiKuKaoShi.ZYTiKuKaoShiBean>>();
                for (Map.Entry<String, ArrayList<ZYTiKuKaoShi.ZYTiKuKaoShiBean>> entry : listMap.entrySet()) {
                    if (entry == null) {
                        LocalDataDao.deletePaperQuestions(context, paperId);
                        finish();
                        return;
                    }
                    resultList.add(entry.getValue());
                }
                if (PaperGroupUtils.isAllDone(context, resultList)) {
                    LocalDataDao.deletePaperQuestions(context, paperId);
                    finish();
                } else {
                    MessageDialog dialog;
                    if (ChoiceStyler.isDayMode(context)) {
                        dialog = new MessageDialog(context)
                                .init()
                                .setDimAmount(1.0F);
                    } else {
                        dialog = new MessageDialog(context)
                                .init()
                                .setDimAmount(0.6F);
                    }
                    dialog.setTitle("")
                            .setMessage("还没做完，确定退出吗？")
                            .setLeftButton("", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            })
                            .setExtraText("")
                            .setRightButton("", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    LocalDataDao.deletePaperQuestions(context, paperId);
                                    finish();
                                }
                            })
                            .show(true);
                }
            } else {
                // Normal answering on a real paper asks before ending. The left button discards
                // the session: local rows are deleted, the saved index and time are reset to 0 and
                // the saved time text is blanked.
                if (isWrong == 0 && paperId > 0) {
                    // 做题状态未完成
                    MessageDialog dialog;
                    if (ChoiceStyler.isDayMode(context)) {
                        dialog = new MessageDialog(context)
                                .init()
                                .setDimAmount(1.0F);
                    } else {
                        dialog = new MessageDialog(context)
                                .init()
                                .setDimAmount(0.6F);
                    }
                    if (practiceMode == 3) {
                        dialog.setMessage("确定要结束答题么？")
                                .setLeftButton("", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        LocalDataDao.deletePaperQuestions(context, paperId);
                                        AppPreferences.setIndexValue(paperId, 0);
                                        AppPreferences.setTimeValue(paperId, 0);
                                        LocalDataDao.updatePaperTime(context, paperId, "");
                                        finish();
                                    }
                                })
                                .setRightButton("", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finishWithResult();
                                    }
                                })
                                .show(true);
                    } else {
                        dialog.setMessage("确定要结束答题么？")
                                .setLeftButton("", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        LocalDataDao.deletePaperQuestions(context, paperId);
                                        AppPreferences.setIndexValue(paperId, 0);
                                        AppPreferences.setTimeValue(paperId, 0);
                                        LocalDataDao.updatePaperTime(context, paperId, "");
                                        finish();
                                    }
                                })
                                .setRightButton("", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Without a network, the right button keeps the page
                                        // index, the remaining time (0 when untimed) and a
                                        // timestamp so the session can resume from local data.
                                        // With a network it submits the paper.
                                        if (!ListUtils.isNetworkConnected(context)) {
                                            // 无网络时保存当前题号和剩余时间，下次进入读取本地数据
                                            AppPreferences.setIndexValue(paperId, currentIndex);
                                            AppPreferences.setTimeValue(paperId, timeLimit > 0 ? kaoshiTImeText.getLeaveTime() : 0);
                                            Long time = System.currentTimeMillis();
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                                            String date = simpleDateFormat.format(new Date(time.longValue()));
                                            LocalDataDao.updatePaperTime(context, paperId, date);
                                            finish();
                                            return;
                                        }
                                        submitPaper();
                                    }
                                })
                                .show(true);
                    }
                } else {
                    // Nothing to confirm here: the screen closes, clearing local rows for paper id
                    // 0 first when answering with no paper id.
                    if (paperId == 0 && isWrong == 0) {
                        LocalDataDao.deletePaperQuestions(context, paperId);
                    }
                    finish();
                }
            }
        }
    }

    /**
     * 获取当前题目的ID
     */
    private int getCurrentSubjectId() {
        // Returns 0 when there is no paper or currentIndex is past the end, and callers use that 0
        // directly as the id for local lookups and favorite requests.
        if (tiKuKaoShi == null || tiKuKaoShi.getQuestions().size() <= currentIndex) {
            return 0;
        }

        return tiKuKaoShi.getQuestions().get(currentIndex).getSbjId();
    }

    /**
     * The first view passed gets the selected color and the other two get the plain color of the
     * current theme.
     */
    private void updateTextSizeSelection(TextView small, TextView medium, TextView large) {
        if (ChoiceStyler.isDayMode(context)) {
            small.setTextColor(context.getResources().getColor(R.color.ti_ku_title_color_day));
            medium.setTextColor(context.getResources().getColor(R.color.ti_ku_answer_my_title_color_day));
            large.setTextColor(context.getResources().getColor(R.color.ti_ku_answer_my_title_color_day));
        } else {
            small.setTextColor(context.getResources().getColor(R.color.color_font_grey));
            medium.setTextColor(context.getResources().getColor(R.color.ti_ku_content_color_night));
            large.setTextColor(context.getResources().getColor(R.color.ti_ku_content_color_night));
        }
    }

    /**
     * The first pass reads only the image bounds. The second decodes at inSampleSize 2, halving
     * both sides, so a 4000 x 3000 photo loads as 2000 x 1500, a quarter of the pixels. The bounds
     * read is not used to pick the sample size.
     */
    private Bitmap decodeSampledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Turns an option string into sorted, comma-separated option indices. split("") yields one
     * string per character, the isEmpty check drops any empty piece, and characters whose mapped
     * value is not a number are skipped by the catch. With no usable character the result is "-1",
     * the same value the records use for unanswered.
     */
    private String sortAnswerIds(String answer) {
        List<String> items = Arrays.asList(answer.split(""));
        List<Integer> list = new ArrayList<Integer>();
        for (String item : items) {
            if (!TextUtils.isEmpty(item)) {
                try {
                    list.add(Integer.valueOf(AppConstants.optionToIndex(item)));
                } catch (NumberFormatException e) {
                    continue;
                }
            }
        }
        if (list.size() <= 0) {
            return "-1";
        }
        Collections.sort(list, new Comparator<Integer>() {
            @Override
            public int compare(Integer x, Integer y) {
                return x.compareTo(y);
            }
        });
        answer = joinIds(list, ",");
        return answer;
    }

    /**
     * Appends every item followed by the separator and then cuts off the final separator: [1, 3,
     * 4] with "," gives "1,3,4". An empty list gives an empty string.
     */
    public static String joinIds(List<Integer> list, String spliter) {
        if (list.isEmpty()) {
            return "";
        }
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < list.size(); ++i) {
            result.append(String.valueOf(list.get(i)));
            result.append(spliter);
        }
        return result.substring(0, result.length() - spliter.length());
    }

    /**
     * Only paths under "/storage/emulated/" are kept, since those are local files still to upload.
     * Each one is decoded, scaled, saved to a new file and recycled on a new thread. The list of
     * new files is delivered on the main thread and passed to the upload presenter, whose result
     * comes back in onImagesUploaded. Errors are ignored.
     */
    private void uploadLocalImages(List<String> localImages) {
        List<String> uploadList = new ArrayList<String>();
        for (int i = 0; i < localImages.size(); ++i) {
            if (localImages.get(i).contains("/storage/emulated/")) {
                uploadList.add(localImages.get(i));
            }
        }

        // 子线程中压缩图片，主线程中上传
        rx.Observable.create(new rx.Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                List<String> localList = new ArrayList<String>();
                for (String url : uploadList) {
                    Bitmap bitmap = BitmapUtils.scaleBitmap(BitmapFactory.decodeFile(url));
                    localList.add(BitmapUtils.saveBitmap(bitmap));
                    bitmap.recycle();
                }
                subscriber.onNext(localList);
                subscriber.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new Subscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> urls) {
                        if (null == imageUploader) {
                            imageUploader = new ImageUploadPresenter(ZYTiKuKaoShiAvtivity.this);
                        }
                        imageUploader.uploadExamImages(urls);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }
        );
    }

    @Override
    public void showPaperState(ZYTExamPaperState bean) {
        if (null != bean) {
            Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG).show();

            List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> question = tiKuKaoShi.getQuestions();
            for (int i = 0; i < question.size(); ++i) {
                if (currentSbjId == question.get(i).getSbjId()) {
                    tiKuKaoShi.getQuestions().remove(i);
                }
            }

            List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> questions;
            if (isWrong == 1) {
                questions = new ArrayList<ZYTiKuKaoShi.ZYTiKuKaoShiBean>();
                ArrayList<Integer> ids = LocalDataDao.getWrongQuestionIds(context, paperId);
                for (int i = 0; i < tiKuKaoShi.getQuestions().size(); i++) {
                    ZYTiKuKaoShi.ZYTiKuKaoShiBean bean1 = tiKuKaoShi.getQuestions().get(i);
                    // 普通大题的处理
                    if (bean1.getSbjSubContentList().size() == 0) {
                        if (ids.contains(bean1.getSbjId())) {
                            questions.add(bean1);
                        }
                    } else {
                        // 小题的处理
                        List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> subContentList = new ArrayList<ZYTiKuKaoShi.ZYTiKuKaoShiBean>();
                        for (int j = 0; j < bean1.getSbjSubContentList().size(); ++j) {
                            ZYTiKuKaoShi.ZYTiKuKaoShiBean subBean = bean1.getSbjSubContentList().get(j);
                            if (ids.contains(subBean.getSbjId())) {
                                subContentList.add(subBean);
                            }
                        }
                        if (subContentList.size() > 0) {
                            bean1.setSbjSubContentList(subContentList);
                            questions.add(bean1);
                        }
                    }
                }
            } else {
                questions = tiKuKaoShi.getQuestions();
            }

            // Recounts leaves and queues the records again. Unlike showExamBank, loadCount
            // restarts at 0 here, so the new sequence numbers start from 1.
            pageAdapter.notifyDataSetChanged();
            hideLoading();
            totalCount = questions.size();
            loadCount = 0;
            for (int i = 0; i < questions.size(); i++) {
                if (isFinishing()) {
                    return;
                }
                ZYTiKuKaoShi.ZYTiKuKaoShiBean bean1 = questions.get(i);
                final int k = i;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        loadCount++;
                        saveQuestionRecord(bean1, k + 1, loadCount);
                    }
                });
                if (bean1.getSbjSubContentList().size() > 0) {
                    totalCount--;
                    totalCount = totalCount + bean1.getSbjSubContentList().size();
                    final List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> subList = bean1.getSbjSubContentList();

                    for (int j = 0; j < subList.size(); ++j) {
                        if (isFinishing()) {
                            return;
                        }
                        final int m = j;
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                ZYTiKuKaoShi.ZYTiKuKaoShiBean xiaoti = subList.get(m);
                                if (m != 0) { // 第一个小题沿用大题的序号
                                    loadCount++;
                                }
                                saveSubQuestionRecord(xiaoti, m + 1, loadCount, bean1.getSbjId());
                            }
                        });
                    }
                }
            }
            // No leaf questions left means nothing to show, so the screen closes.
            if (totalCount == 0) {
                finish();
                return;
            }

            String deList = "/" + String.valueOf(totalCount);
            kaoshiNumText.setText(deList);

            // The delete button shows only when the question at currentIndex is marked active "1",
            // and currentSbjId moves to that question.
            delete_tv.setVisibility(View.GONE);
            if (TextUtils.equals("1", tiKuKaoShi.getQuestions().get(currentIndex).getIsActive())) {
                delete_tv.setVisibility(View.VISIBLE);
            }
            currentSbjId = tiKuKaoShi.getQuestions().get(currentIndex).getSbjId();
        }
    }

    //移除具体的题目
    @Override
    public void showPaperDetail(ZYCommonBean zyCommonBean) {
        if (zyCommonBean.getResult().equals("true")) {
            ToastUtils.show(context, "");
            refreshAfterRemove();
        } else {
            ToastUtils.show(context, zyCommonBean.geterrMsg());
        }
    }

    /**
     * 移除错题后刷新数据
     */
    private void refreshAfterRemove() {
        // Removes the page at currentPosition, then recounts leaf questions and queues the local
        // records again with loadCount starting over from 0.
        if (tiKuKaoShi != null && tiKuKaoShi.getQuestions() != null && tiKuKaoShi.getQuestions().size() > 0) {
            tiKuKaoShi.getQuestions().remove(currentPosition); // 当前位置移除
            pageAdapter.notifyDataSetChanged();

            // 重新计算题目数量
            if (tiKuKaoShi != null && ListUtils.isNotEmpty(tiKuKaoShi.getQuestions())) {
                totalCount = tiKuKaoShi.getQuestions().size();
                loadCount = 0;

                for (int i = 0; i < tiKuKaoShi.getQuestions().size(); i++) {
                    if (isFinishing()) {
                        return;
                    }
                    ZYTiKuKaoShi.ZYTiKuKaoShiBean bean1 = tiKuKaoShi.getQuestions().get(i);
                    final int k = i;
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            loadCount++;
                            saveQuestionRecord(bean1, k + 1, loadCount);
                        }
                    });
                    if (bean1.getSbjSubContentList().size() > 0) {
                        totalCount--;
                        totalCount = totalCount + bean1.getSbjSubContentList().size();
                        final List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> subList = bean1.getSbjSubContentList();

                        for (int j = 0; j < subList.size(); ++j) {
                            if (isFinishing()) {
                                return;
                            }
                            final int m = j;
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    ZYTiKuKaoShi.ZYTiKuKaoShiBean xiaoti = subList.get(m);
                                    if (m != 0) { // 第一个小题沿用大题的序号
                                        loadCount++;
                                    }
                                    saveSubQuestionRecord(xiaoti, m + 1, loadCount, bean1.getSbjId());
                                }
                            });
                        }
                    }
                }

                String deList = "/" + String.valueOf(totalCount);
                // For this exam id the counter is recomputed from the sub-question counts of
                // earlier pages, but only when the page is neither the first nor the last. For
                // example, with currentPosition 2 and earlier pages holding 2 and 3 sub-questions,
                // count becomes 5 and "6" is shown.
                if (examId == AppConstants.COUNT_EXAM_ID) {
                    kaoshiNumText.setText(deList + "");
                    if (tiKuKaoShi != null && ListUtils.isNotEmpty(tiKuKaoShi.getQuestions())) {
                        if (tiKuKaoShi.getQuestions().size() > currentPosition + 1 && currentPosition != 0) {
                            int count = 0;
                            for (int j = 0; j < currentPosition; j++) {
                                count += tiKuKaoShi.getQuestions().get(j).getSbjSubContentList().size();
                            }
                            kaoshiCountText.setText(++count + "");
                        }
                    }
                } else {
                    kaoshiNumText.setText(deList);
                }
            } else {
                showEmptyState();
            }
        }
    }

    @Override
    public void showExamBank(ZYTiKuKaoShi result) {
        if (isFinishing()) {
            return;
        }
        tiKuKaoShi = result;

        // The toolbar collect icon in the error record starts from the first question's favorite
        // id.
        if (isErrorRecord) {
            if (result != null && result.getQuestions() != null && result.getQuestions().size() > 0 && result.getQuestions().get(0).getShouCangId() > 0) {
                ChoiceStyler.showCollected(context, mImgCollect);
            } else {
                ChoiceStyler.showUncollected(context, mImgCollect);
            }
        }
        // The start time is stored as formatted text, and submitPaper later sends it back as the
        // exam start.
        Date currentTime = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
        String dateString = formatter.format(currentTime);
        AppPreferences.setStartTime(dateString);
        List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> questions;
        // 错题模式下只保留错题
        if (isWrong == 1) {
            questions = new ArrayList<ZYTiKuKaoShi.ZYTiKuKaoShiBean>();
            // Report type 1 judges wrongness from the server data. Types 1 to 4 count as wrong
            // when the user's answer differs from the correct one. Other types are kept when they
            // have a user score other than "0" and a non-empty answer.
            if (reportType == 1) {
                for (int i = 0; i < result.getQuestions().size(); i++) {
                    ZYTiKuKaoShi.ZYTiKuKaoShiBean xiaoti = result.getQuestions().get(i);
                    if (xiaoti.getSbjSubContentList().size() == 0) { // 如果没有小题的话，选出大题中的错题
                        if (xiaoti.getSbjType() <= 4) { // 选择题
                            if (!xiaoti.getAnswer().equals(xiaoti.getUserAnswer())) { // 如果不相同就增加到错题中
                                questions.add(result.getQuestions().get(i));
                            }
                        } else {
                            String userScore = xiaoti.getUserScore();
                            if (!TextUtils.isEmpty(userScore) && !TextUtils.isEmpty(xiaoti.getAnswer()) && !userScore.equals("0")) {
                                questions.add(result.getQuestions().get(i));
                            }
                        }
                    } else { // 当该大题下有小题的时候
                        // Only the matching sub-questions are kept, and they replace the big
                        // question's own list. A big question with no matching sub-question is
                        // dropped.
                        List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> subStacks = new ArrayList<ZYTiKuKaoShi.ZYTiKuKaoShiBean>();
                        for (int j = 0; j < xiaoti.getSbjSubContentList().size(); ++j) {
                            ZYTiKuKaoShi.ZYTiKuKaoShiBean xiaoti1 = xiaoti.getSbjSubContentList().get(j);
                            if (xiaoti1.getSbjType() <= 4) {
                                if (!xiaoti1.getAnswer().equals(xiaoti1.getUserAnswer())) {
                                    subStacks.add(xiaoti1);
                                }
                            } else {
                                String userScore = xiaoti1.getUserScore();
                                if (!TextUtils.isEmpty(userScore) && !TextUtils.isEmpty(xiaoti1.getAnswer()) && !userScore.equals("0")) {
                                    subStacks.add(xiaoti1);
                                }
                            }
                        }
                        if (subStacks.size() > 0) {
                            xiaoti.setSbjSubContentList(subStacks);
                            questions.add(xiaoti);
                        }
                    }
                }
            } else {
                // Other report types use the wrong-question ids already stored locally for this
                // paper, with the same sub-question trimming.
                ArrayList<Integer> ids = LocalDataDao.getWrongQuestionIds(context, paperId);
                for (int i = 0; i < result.getQuestions().size(); i++) {
                    ZYTiKuKaoShi.ZYTiKuKaoShiBean bean1 = result.getQuestions().get(i);
                    // 普通大题的处理
                    if (bean1.getSbjSubContentList().size() == 0) {
                        if (ids.contains(bean1.getSbjId())) {
                            questions.add(bean1);
                        }
                    } else {
                        // 小题的处理
                        List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> subContentList = new ArrayList<ZYTiKuKaoShi.ZYTiKuKaoShiBean>();
                        for (int j = 0; j < bean1.getSbjSubContentList().size(); ++j) {
                            ZYTiKuKaoShi.ZYTiKuKaoShiBean subBean = bean1.getSbjSubContentList().get(j);
                            if (ids.contains(subBean.getSbjId())) {
                                subContentList.add(subBean);
                            }
                        }
                        if (subContentList.size() > 0) {
                            bean1.setSbjSubContentList(subContentList);
                            questions.add(bean1);
                        }
                    }
                }
            }
        } else {
            questions = result.getQuestions();
        }
        // The filtered list replaces the paper's own list, so tiKuKaoShi, questionList and the
        // adapter all share one list. Later index lookups depend on this.
        questionList = questions;
        pageAdapter.setSubmitted(isWrong != 0);
        result.setQuestions(questionList);
        pageAdapter.setQuestions(questionList);
        hideLoading();
        // Same leaf count as totalCount describes: a big question with sub-questions replaces its
        // 1 with its sub-question count.
        totalCount = questions.size();
        for (int i = 0; i < questions.size(); i++) {
            if (isFinishing()) {
                return;
            }
            ZYTiKuKaoShi.ZYTiKuKaoShiBean bean1 = questions.get(i);
            final int k = i;
            // Sequence numbers are given on the executor thread. A sub-question at position 0
            // reuses its parent's number and later ones take new numbers. On a first load, Q1 gets
            // 1; Q2 with three sub-questions gets 2 for itself and 2, 3, 4 for its sub-questions;
            // Q3 gets 5.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    loadCount++;
                    saveQuestionRecord(bean1, k + 1, loadCount); // 当前下标+1，整个考题集合中的序号
                }
            });
            if (bean1.getSbjSubContentList().size() > 0) {
                totalCount--;
                totalCount = totalCount + bean1.getSbjSubContentList().size();
                final List<ZYTiKuKaoShi.ZYTiKuKaoShiBean> subList = bean1.getSbjSubContentList();

                for (int j = 0; j < subList.size(); ++j) {
                    if (isFinishing()) {
                        return;
                    }
                    final int m = j;
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            ZYTiKuKaoShi.ZYTiKuKaoShiBean xiaoti = subList.get(m);
                            if (m != 0) { // 第一个小题沿用大题的序号
                                loadCount++;
                            }
                            saveSubQuestionRecord(xiaoti, m + 1, loadCount, bean1.getSbjId());
                        }
                    });
                }
            }
        }
        // The counter starts at "1" of the leaf total, except for the count exam, where it starts
        // blank.
        String deList = "/" + String.valueOf(totalCount);
        if (examId == AppConstants.COUNT_EXAM_ID) {
            kaoshiNumText.setText(deList + "");
            kaoshiCountText.setText("");
        } else {
            kaoshiNumText.setText(deList);
            kaoshiCountText.setText("1");
        }

        // The delete button appears only for the deletable exam id when the first question is
        // active, and currentSbjId is set so the button's click sends the right id.
        delete_tv.setVisibility(View.GONE);
        if (examId == AppConstants.DELETABLE_EXAM_ID && result != null && ListUtils.isNotEmpty(result.getQuestions())
                && result.getQuestions().size() > 0
                && TextUtils.equals("1", result.getQuestions().get(0).getIsActive())) {
            delete_tv.setVisibility(View.VISIBLE);
            currentSbjId = result.getQuestions().get(0).getSbjId();
        }
        delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == questionHelper) {
                    questionHelper = new ErrorRecordPresenter(ZYTiKuKaoShiAvtivity.this);
                }
                questionHelper.submitPaper("" + paperId, "" + recordId, "" + currentSbjId);
            }
        });

        // Shows the restored or requested page. For reports, a linked question id can move this
        // further.
        updateSectionLayout(currentIndex);
        kaoshiViewPage.setCurrentItem(currentIndex);
        // A linked question's local record gives its position. A big question's currentTimu is its
        // 1-based page. A sub-question's currentTimu is its 1-based index, and its parent's record
        // gives the page: a sub at 2 under a parent at 5 opens page 4, sub page 1.
        if (isReport == 1) {
            if (linkedId > 0) {
                ChooseTikuRecord model = LocalDataDao.getQuestionByServerId(context, linkedId);
                if (model.isXiaoti == 0) {
                    currentIndex = Integer.valueOf(model.currentTimu).intValue() - 1;
                    kaoshiViewPage.setCurrentItem(currentIndex);
                } else {
                    int subIndex = Integer.valueOf(model.currentTimu).intValue() - 1;
                    currentIndex = Integer.valueOf(
                            LocalDataDao.getQuestionByServerId(context, model.parentId).currentTimu).intValue() - 1;
                    kaoshiViewPage.setCurrentItem(currentIndex);
                    pageAdapter.setSubPage(currentIndex, subIndex);
                }
            }
        }
        if (null != result && result.getQuestions() != null && result.getQuestions().size() > 0) {
            pageAdapter.updateTitlesWithDelete(0, "1", deList, result.getQuestions().get(0).getIsActive());
        }

        // Marks the paper as in progress in the local store.
        LocalDataDao.updatePaperDoing(context, 1, paperId);
        // Starts the guide chain only for a mock exam outside the error record: number, then time,
        // then answer sheet, then menu.
        if (!isErrorRecord && paperMode == 1) {
            showGuideNum();
        }
    }

    @Override
    public void showMessage(String message) {
        // Any message also ends the loading dialog; an empty one shows nothing else.
        hideLoading();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthFailed(String message) {
        showError(message);
    }

    /**
     * Result code 2 comes from the answer sheet started with request code 1 and carries the chosen
     * question's server id. The local record gives its page, plus a sub page for sub-questions, as
     * in the report jump in showExamBank.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            // 从答题卡返回，跳到选中的题目
            if (requestCode == 1) {
                int serverId = data.getIntExtra("", -1);
                ChooseTikuRecord model = LocalDataDao.getQuestionByServerId(context, serverId);
                if (model.isXiaoti == 0) {
                    currentIndex = Integer.valueOf(model.currentTimu).intValue() - 1;
                    kaoshiViewPage.setCurrentItem(currentIndex);
                } else {
                    int subIndex = Integer.valueOf(model.currentTimu).intValue() - 1;
                    currentIndex = Integer.valueOf(
                            LocalDataDao.getQuestionByServerId(context, model.parentId).currentTimu).intValue() - 1;
                    kaoshiViewPage.setCurrentItem(currentIndex);
                    pageAdapter.setSubPage(currentIndex, subIndex);
                }
            }
        } else if (resultCode == RESULT_OK) {
            String filePathResult = null;
            // Request 4 is the gallery. The content uri is queried for its DATA column to get a
            // file path.
            if (requestCode == 4 && data != null) {
                // 从相册进入
                Uri uri = data.getData();
                if (uri != null) {
                    ContentResolver resolver = context.getContentResolver();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = resolver.query(uri, filePathColumn, null, null, null);
                    // From KITKAT on, a document uri path containing ':' is split, and the part
                    // after the colon is used as the argument of a second query on external
                    // images, replacing the first cursor.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && requestCode == 4) {
                        filePathResult = uri.getPath();
                        if (!TextUtils.isEmpty(filePathResult) && filePathResult.contains(":")) {
                            String wholeID = filePathResult.split(":")[1];
                            if (cursor != null) cursor.close();
                            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn, "", new String[]{wholeID}, null);
                        }
                    }
                    if (cursor != null && cursor.moveToFirst()) {
                        filePathResult = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                    }
                    if (cursor != null) cursor.close();
                }
            } else if (requestCode == 3 && !TextUtils.isEmpty(photoPath)) {
                filePathResult = BitmapUtils.compressImage(ListUtils.getImageDir() + File.separator + photoPath);
            }
            // The path goes to the page adapter together with the level flag and sub adapter saved
            // by handler messages 6 or 7. Any other result is forwarded to the share SDK.
            if (!TextUtils.isEmpty(filePathResult)) {
                pageAdapter.saveImageAnswer(currentIndex, filePathResult, photoFlag, subAdapter);
            }
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens the menu popup without dimming first, so the guide highlights an open menu. The label
     * limits it to one showing. When it closes, the radio guide follows if the first question is
     * of type 1 or 3.
     */
    private void showGuideMenu() {
        showMenuPopup(false);

        (guideBuilder = com.app.hubert.guide.NewbieGuide.with(this)).setLabel("tiku_guide_menu").setShowCounts(1)
                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance().addHighLight(imgMenu, com.app.hubert.guide.model.HighLight.Shape.CIRCLE, 30)
                        .setLayoutRes(R.layout.tiku_guide_menu))
                .setOnGuideChangedListener(new com.app.hubert.guide.listener.OnGuideChangedListener() {
                    @Override
                    public void onRemoved(com.app.hubert.guide.core.Controller controller) {
                        if (tiKuKaoShi != null && ListUtils.isNotEmpty(tiKuKaoShi.getQuestions())
                                && (tiKuKaoShi.getQuestions().get(0).getSbjType() == 1
                                || tiKuKaoShi.getQuestions().get(0).getSbjType() == 3)) { // 单选题或判断题
                            showGuideRadio();
                        }
                    }

                    @Override
                    public void onShowed(com.app.hubert.guide.core.Controller controller) {
                    }
                })
                .show();
    }

    /**
     * The highlight is an empty rectangle, so the guide layout is shown without a cut-out; its
     * label limits it to one showing.
     */
    private void showGuideRadio() {
        com.app.hubert.guide.NewbieGuide.with(this).setLabel("tiku_guide_radio").setShowCounts(1)
                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance()
                        .addHighLight(new RectF(0.0F, 0.0F, 0.0F, 0.0F), com.app.hubert.guide.model.HighLight.Shape.CIRCLE, 30)
                        .setLayoutRes(R.layout.tiku_guide_radio))
                .setOnGuideChangedListener(new com.app.hubert.guide.listener.OnGuideChangedListener() {
                    @Override
                    public void onShowed(com.app.hubert.guide.core.Controller controller) {
                    }

                    @Override
                    public void onRemoved(com.app.hubert.guide.core.Controller controller) {
                    }
                })
                .show();
    }

    /**
     * Same form as the radio guide, with its own label and layout, shown from onPageSelected for
     * types 2 and 4.
     */
    private void showGuideMultipleChoice() {
        com.app.hubert.guide.NewbieGuide.with(this).setLabel("tiku_guide_multiple_choice").setShowCounts(1)
                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance()
                        .addHighLight(new RectF(0.0F, 0.0F, 0.0F, 0.0F), com.app.hubert.guide.model.HighLight.Shape.CIRCLE, 30)
                        .setLayoutRes(R.layout.tiku_guide_multiple_choice))
                .setOnGuideChangedListener(new com.app.hubert.guide.listener.OnGuideChangedListener() {
                    @Override
                    public void onShowed(com.app.hubert.guide.core.Controller controller) {
                    }

                    @Override
                    public void onRemoved(com.app.hubert.guide.core.Controller controller) {
                    }
                })
                .show();
    }

    /**
     * alwaysShow makes this guide appear every time it is called. saveMultiAnswer keeps it to one
     * time by clearing its preference right after calling it.
     */
    private void showGuideRemoveError() {
        showMenuPopup(false);

        (guideBuilder = com.app.hubert.guide.NewbieGuide.with(this)).setLabel("tiku_guide_menu_Error").alwaysShow(true)
                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance().addHighLight(imgMenu, com.app.hubert.guide.model.HighLight.Shape.CIRCLE, 30)
                        .setLayoutRes(R.layout.tiku_guide_menu_remove_error))
                .setOnGuideChangedListener(new com.app.hubert.guide.listener.OnGuideChangedListener() {
                    @Override
                    public void onShowed(com.app.hubert.guide.core.Controller controller) {
                    }

                    @Override
                    public void onRemoved(com.app.hubert.guide.core.Controller controller) {
                    }
                })
                .show();
    }

    /**
     * Highlights the timer; when it closes, the answer-sheet guide follows.
     */
    private void showGuideTime() {
        com.app.hubert.guide.NewbieGuide.with(this).setLabel("tiku_guide_time").setShowCounts(1)
                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance().addHighLight(kaoshiTImeText, com.app.hubert.guide.model.HighLight.Shape.CIRCLE, 10)
                        .setLayoutRes(R.layout.tiku_guide_time))
                .setOnGuideChangedListener(new com.app.hubert.guide.listener.OnGuideChangedListener() {
                    @Override
                    public void onRemoved(com.app.hubert.guide.core.Controller controller) {
                        showGuideDatika();
                    }

                    @Override
                    public void onShowed(com.app.hubert.guide.core.Controller controller) {
                    }
                })
                .show();
    }

    /**
     * Highlights the answer-sheet icon; when it closes, the menu guide follows outside the error
     * record.
     */
    private void showGuideDatika() {
        com.app.hubert.guide.NewbieGuide.with(this).setLabel("tiku_guide_datika").setShowCounts(1)
                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance().addHighLight(imgDatika, com.app.hubert.guide.model.HighLight.Shape.CIRCLE, 50)
                        .setLayoutRes(R.layout.tiku_guide_datika))
                .setOnGuideChangedListener(new com.app.hubert.guide.listener.OnGuideChangedListener() {
                    @Override
                    public void onRemoved(com.app.hubert.guide.core.Controller controller) {
                        if (!isErrorRecord) {
                            showGuideMenu();
                        }
                    }

                    @Override
                    public void onShowed(com.app.hubert.guide.core.Controller controller) {
                    }
                })
                .show();
    }

    /**
     * First guide of the chain; when it closes, the time guide follows.
     */
    private void showGuideNum() {
        com.app.hubert.guide.NewbieGuide.with(this).setLabel("tiku_guide_num").setShowCounts(1)
                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance().addHighLight(llNum, com.app.hubert.guide.model.HighLight.Shape.CIRCLE, 30)
                        .setLayoutRes(R.layout.tiku_guide_num))
                .setOnGuideChangedListener(new com.app.hubert.guide.listener.OnGuideChangedListener() {
                    @Override
                    public void onRemoved(com.app.hubert.guide.core.Controller controller) {
                        showGuideTime();
                    }

                    @Override
                    public void onShowed(com.app.hubert.guide.core.Controller controller) {
                    }
                })
                .show();
    }

    /**
     * Bottom dialog with camera, gallery and cancel. The camera needs both camera and storage
     * permission, and the gallery needs storage. Each choice asks for permission first and shows a
     * toast when refused.
     */
    private void showPhotoDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.ti_ku_dialog_photo)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(NiceViewHolder holder, BaseNiceDialog dialog) {
                        ChoiceStyler.applyDialogBackground(context, holder.getView(R.id.llPhotoBG));
                        holder.getView(R.id.tvTakePhoto).setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SuppressLint("CheckResult")
                            public void onClick(View view) {
                                rxPermissions = new RxPermissions(ZYTiKuKaoShiAvtivity.this);
                                rxPermissions.request("android.permission.CAMERA",
                                        "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            takePhoto();
                                            dialog.dismissAllowingStateLoss();
                                        } else {
                                            ToastUtils.show(context, "请开启对应权限");
                                        }
                                    }
                                });
                            }
                        });
                        holder.setOnClickListener(R.id.tvSelectPhoto, new View.OnClickListener() {
                            @Override
                            @SuppressLint("CheckResult")
                            public void onClick(View view) {
                                rxPermissions = new RxPermissions(ZYTiKuKaoShiAvtivity.this);
                                rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE")
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean granted) throws Exception {
                                                if (granted) {
                                                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                                    intent.setType("image/*");
                                                    ZYTiKuKaoShiAvtivity.this.startActivityForResult(intent, 4);
                                                    dialog.dismiss();
                                                } else {
                                                    ToastUtils.show(context, "请开启对应权限");
                                                }
                                            }
                                        });
                                // The dialog is dismissed right after the permission request
                                // starts, so the grant result and its dismiss call run with the
                                // dialog already gone.
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .setMargin(10)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(1)
                .show(getSupportFragmentManager());
    }

    /**
     * The file name is the current time in milliseconds, kept in photoPath so onActivityResult can
     * find the photo for request code 3. From N on, a FileProvider content uri is passed, because
     * file uris may not be shared with other apps there.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("return-data", false);
        photoPath = System.currentTimeMillis() + "";
        File file = new File(ListUtils.getImageDir(), photoPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.gartalor.online.fileProvider", file));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 3);
    }

    /**
     * 点击当前操作位置，实现菜单功能操作
     * @param view
     * @param position 1，2，3，4
     */
    @Override
    public void onMenuItemClick(View view, int position) {
        switch (position) {
            case 1:
                if (isTypeRecord) {
                    showShareDialog();
                } else {
                    FavoritePresenter favoriteHelper = new FavoritePresenter(this);
                    int shoucangId = LocalDataDao.getQuestionByServerId(context, getCurrentSubjectId()).shoucangId;
                    if (shoucangId > 0) {
                        favoriteHelper.removeFavorite(shoucangId);
                    } else {
                        if (practiceMode == 3) {
                            favoriteHelper.toggleFavorite(getCurrentSubjectId(), paperId, practiceMode);
                        } else {
                            favoriteHelper.toggleFavorite(getCurrentSubjectId(), paperId, 1);
                        }
                    }
                }
                break;
            case 2:
                if (isTypeRecord) {
                    if (ChoiceStyler.getThemeMode(context) == 1) {
                        StatusBarUtils.setNightTheme(this, R.style.NightTheme);
                    } else {
                        StatusBarUtils.setDayTheme(this, R.style.DayTheme);
                    }
                } else {
                    showShareDialog();
                }
                break;
            case 3:
                new ExamErrorPresenter(this).startExam(paperId, getCurrentSubjectId());
                break;
            case 4:
                if (ChoiceStyler.getThemeMode(context) == 1) {
                    StatusBarUtils.setNightTheme(this, R.style.NightTheme);
                } else {
                    StatusBarUtils.setDayTheme(this, R.style.DayTheme);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 倒计时结束后交卷查看成绩
     */
    private void navigateToResult() {
        kaoshiTImeText.setText("");
        Date date = new Date(timeSeconds * 1000);
        if (paperMode == 1) {
            openSimpleModeReport(date);
        } else {
            openSimpleReport(date);
        }
    }

    /**
     * 设置跳转到答题报告的相关参数
     */
    private void openReport(Date date) {
        Intent intent = new Intent(this, ZYTiKuKaoShiReportAvtivity.class);
        TiKuKaoShiEvent model = new TiKuKaoShiEvent();
        model.setTiKuKaoShi(tiKuKaoShi);
        model.setAllNum(totalCount);
        model.setTime(sdf.format(date));
        model.setExamId(examId);
        model.setSubjectId(subjectId);
        model.setPaperTypeId(paperTypeId);
        model.setLocation("");
        model.setZuoTiMoShi(practiceMode);
        model.setPaperTypeName(paperTypeName);
        model.setPaperName(paperName);

        if (isTypeRecord) {
            model.setTypeId(typeId);
            model.setTypeRelationId(typeRelationId);
            model.setTypeSubjectId(typeSubjectId);
            model.setRecordCount(recordCount);
        } else {
            model.setPaperId(paperId);
            model.setrId(recordId);
            model.setPaperType(paperType);
            try {
                if (TextUtils.isEmpty(score)) {
                    score = "0";
                }
                model.setScore(Double.valueOf(score));
            } catch (NumberFormatException e) {
                model.setScore(0.0);
            }
            model.setPass(pass);
            model.setErrorRecord(isErrorRecord);
        }
        EventBus.getDefault().postSticky(model);
        startActivity(intent);
        finish();
    }

    /**
     * Countdown-end report for ordinary papers. It carries paper, record, score and pass fields,
     * without the type or mode fields that openReport adds.
     */
    private void openSimpleReport(Date date) {
        Intent intent = new Intent(this, ZYTiKuKaoShiReportAvtivity.class);
        TiKuKaoShiEvent model = new TiKuKaoShiEvent();
        model.setPaperId(paperId);
        model.setrId(recordId);
        model.setPaperType(paperType);
        model.setPaperName(paperName);
        model.setAllNum(totalCount);
        model.setTime(sdf.format(date));
        model.setLocation("");
        try {
            if (TextUtils.isEmpty(score)) {
                score = "0";
            }
            model.setScore(Double.valueOf(score));
        } catch (NumberFormatException e) {
            model.setScore(0.0);
        }
        model.setPass(pass);
        model.setExamId(examId);
        EventBus.getDefault().postSticky(model);
        startActivity(intent);
        finish();
    }

    /**
     * The mock-exam report reads intent extras instead of an event, and the stored mock state is
     * reset before it starts. The score falls back to 0 in the same way.
     */
    private void openModeReport(Date date) {
        Intent intent = new Intent(this, ZyModeReportActivity.class);
        AppPreferences.resetModeState();
        intent.putExtra("allNum", totalCount);
        intent.putExtra("time", sdf.format(date));
        intent.putExtra("ExamId", examId);
        intent.putExtra("SubjectId", subjectId);
        intent.putExtra("PaperTypeId", paperTypeId);
        intent.putExtra("location", "");
        intent.putExtra("", practiceMode);
        if (isTypeRecord) {
            intent.putExtra("TypeId", typeId);
            intent.putExtra("TypeRelationId", typeRelationId);
            intent.putExtra("typeSubjectId", typeSubjectId);
            intent.putExtra("RecordCount", recordCount);
            intent.putExtra("paperName", paperName);
            intent.putExtra("paperTypeName", paperTypeName);
        } else {
            intent.putExtra("paperId", paperId);
            intent.putExtra("", recordId);
            intent.putExtra("paperType", paperType);
            intent.putExtra("paperName", paperName);
            intent.putExtra("paperTypeName", paperTypeName);
            try {
                if (TextUtils.isEmpty(score)) {
                    score = "0";
                }
                intent.putExtra("score", Double.valueOf(score));
            } catch (NumberFormatException e) {
                intent.putExtra("score", 0);
            }
            intent.putExtra("pass", pass);
            intent.putExtra("isErrorRecord", isErrorRecord);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Countdown-end variant of openModeReport, with only the paper fields and the timer duration.
     */
    private void openSimpleModeReport(Date date) {
        Intent intent = new Intent(this, ZyModeReportActivity.class);
        intent.putExtra("paperId", paperId);
        intent.putExtra("", recordId);
        intent.putExtra("paperType", paperType);
        intent.putExtra("paperName", paperName);
        intent.putExtra("allNum", totalCount);
        intent.putExtra("time", sdf.format(date));
        intent.putExtra("location", "");
        try {
            if (TextUtils.isEmpty(score)) {
                score = "0";
            }
            intent.putExtra("score", Double.valueOf(score));
        } catch (NumberFormatException e) {
            intent.putExtra("score", 0);
        }
        intent.putExtra("pass", pass);
        intent.putExtra("ExamId", examId);
        startActivity(intent);
        finish();
    }

    // 错题上报
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upLoadErrorTitle(UploadErrorEvent event) {
        if (errorPresenter == null) {
            errorPresenter = new ExamErrorPresenter(this);
        }
        errorPresenter.startExam(paperId, event.sbjD);
    }

    @Override
    public void onBackPressed() {
        if (contextMenu != null && contextMenu.isAdded()) {
            contextMenu.dismiss();
        } else {
            exitPaper();
        }
    }

    /**
     * 结束答题，按模式跳转到对应的报告页
     */
    private void finishWithResult() {
        if (pageAdapter.getChoiceSelections().size() > 0) { // 存储当前页的答案
            saveMultiAnswer(pageAdapter.getChoiceSelections());
        }
        Date date;
        if (timeSeconds == 0 && timeLimit == 0.0F) {
            date = new Date(System.currentTimeMillis() - startTime);
        } else {
            date = new Date(kaoshiTImeText.getSpendTime() * 1000);
        }
        if (paperMode == 1) {
            openModeReport(date);
        } else {
            openReport(date);
        }
    }

    @Override
    public void showExamDetail(ZYTiKuKaoShi paper, int savedPaperId) {
        AppPreferences.setIndexValue(savedPaperId, currentIndex);
        AppPreferences.setTimeValue(savedPaperId, timeLimit > 0 ? kaoshiTImeText.getLeaveTime() : 0);
        // 保存当前题号与剩余时间，再次进入时读取本地数据
        Long time = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String date = simpleDateFormat.format(new Date(time.longValue()));
        LocalDataDao.updatePaperTime(context, savedPaperId, date);

        finish();
    }

    @Override
    public void showExamResult(ZYTiKuKaoShi paper, int loadedPaperId) {
        if (isFinishing()) {
            return;
        }
        showExamBank(paper);
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void showLoading() {
        loadingDialog.showDialog();
    }

    @Override
    public void showError(final String json) {
        AppPreferences.clearSessionIfLoggedIn(context, json, 2);
    }

    /**
     * Reads every intent extra, sets up the timer, builds and wires the adapter, then starts
     * loading. The order matters: the adapter must exist before showExamBank runs, and the loading
     * dialog before showLoading.
     */
    private void initData() {
        loadingDialog = new LoadingDialog2(this);
        hasCacheFlag = false;
        // GMT makes a Date built from a duration in milliseconds print as that duration, with no
        // local offset added.
        sdf = new SimpleDateFormat("", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        Intent i = getIntent();
        paperId = i.getIntExtra("paperId", 0);
        recordId = i.getIntExtra("", 0);

        score = i.getStringExtra("score");
        if (TextUtils.isEmpty(score)) {
            score = "0";
        }
        practiceMode = i.getIntExtra("", 0);
        try {
            pass = Integer.valueOf(i.getStringExtra("pass"));
        } catch (NumberFormatException e) {
            pass = 0;
        }

        reportType = i.getIntExtra("typeReport", 0);

        paperMode = i.getIntExtra("", 0);
        paperType = i.getStringExtra("paperType");
        paperName = i.getStringExtra("paperName");
        paperTypeName = i.getStringExtra("paperTypeName");

        isWrong = i.getIntExtra("isWrong", 0);
        isReport = i.getIntExtra("isReport", 0);

        linkedId = i.getIntExtra("", 0);
        typeId = i.getIntExtra("TypeId", 0);
        typeRelationId = i.getIntExtra("TypeRelationId", 0);
        typeSubjectId = i.getStringExtra("typeSubjectId");
        recordCount = i.getIntExtra("RecordCount", 0);

        examId = getIntent().getIntExtra("ExamId", 0);
        subjectId = getIntent().getIntExtra("SubjectId", 0);
        paperTypeId = getIntent().getIntExtra("PaperTypeId", 0);

        tiKuKaoShi = (ZYTiKuKaoShi) i.getSerializableExtra("");
        isErrorRecord = i.getBooleanExtra("isErrorRecord", false);
        parsingType = i.getIntExtra("parsingType", 1);

        saveFlag = getIntent().getStringExtra("IsSave");
        examRecordId = getIntent().getStringExtra("ExamRecordId");
        lastQuestionIndex = getIntent().getStringExtra("LastQuestionIndex");

        paperNameText.setText(paperTypeName);
        isTypeRecord = typeId > 0 && typeRelationId > 0;

        // The saved index is restored unless isWrong is 2. A LastQuestionIndex extra overrides it,
        // with 0 if it is not a number. Otherwise a list's 1-based currentIndex extra is used
        // minus one, so 3 opens index 2.
        if (isWrong != 2) {
            currentIndex = AppPreferences.getIndexValue(paperId);
        }

        if (!TextUtils.isEmpty(lastQuestionIndex)) {
            try {
                currentIndex = Integer.valueOf(lastQuestionIndex);
            } catch (NumberFormatException e) {
                currentIndex = 0;
            }
        } else {
            // 列表界面跳转进来的题号从1开始，需要减一
            int index = i.getIntExtra("currentIndex", -1);
            if (index >= 1) {
                currentIndex = index - 1;
            }
        }

        // The time extra is read as an int first. A mock exam with no int value reads it again as
        // a float. A saved leftover time greater than 0 replaces both outside mock exams and the
        // error record.
        try {
            timeSeconds = i.getIntExtra("time", 0);
            timeLimit = timeSeconds;
        } catch (Exception e) {}

        if (paperMode == 1 && timeLimit <= 0.0F) { // 模拟考试
            timeLimit = i.getFloatExtra("time", 0.0F);
        }

        if (AppPreferences.getTimeValue(paperId).intValue() > 0 && !isErrorRecord && paperMode != 1) {
            timeLimit = Float.valueOf(AppPreferences.getTimeValue(paperId).intValue());
        }

        // The timer runs only for normal answering outside the error record. The listener's onTick
        // shows the warning dialog. onFinish shows a dialog that cannot be cancelled, and its
        // button opens the result.
        if (isWrong == 0 && !isErrorRecord) {
            if (timeLimit > 0.0F) {
                kaoshiTImeText.setVisibility(View.VISIBLE);
                try {
                    kaoshiTImeText.startCountdown(timeLimit / 60, 0, 1);
                } catch (Exception e) {}

                kaoshiTImeText.setOnFinishListener(new TimeView.TickListener() {
                    @Override
                    public void onTick(int second) {
                        new MessageDialog(context)
                                .init()
                                .setTitle("")
                                .setMessage("距离考试结束还剩15分钟，请检查是否有漏答的试题，加油哦~")
                                .setRightButton("", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                })
                                .show(true);
                    }

                    @Override
                    public void onFinish() {
                        new MessageDialog(context)
                                .init()
                                .setTitle("")
                                .setMessage("考试已结束，相信自己你是最棒的，快交卷查看成绩吧~")
                                .setRightButton("", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        navigateToResult();
                                    }
                                })
                                .setCancelable(false)
                                .show(true);
                    }
                });
            } else {
                // Untimed sessions count up from zero and record their start, so finishWithResult
                // and openAnswerSheet can compute elapsed time.
                kaoshiTImeText.setVisibility(View.VISIBLE);
                kaoshiTImeText.startCountUpFrom(0);
                startTime = System.currentTimeMillis();
            }
        }

        playerHelper = new AudioPlayer(this);

        // The adapter's boolean argument is the error-record flag. In that mode analysis is forced
        // on and the toolbar collect icon toggles the current question's favorite.
        if (isErrorRecord) {
            pageAdapter = new ZYKaoShiViewPageAdapter(context, null, paperId, playerHelper, examId, saveFlag, paperMode, reportType, true, parsingType);
            mImgCollect.setVisibility(View.VISIBLE);
            AppPreferences.setViewParsingOn(true);
            showAnalysis = true;
            ChoiceStyler.showUncollected(this, mImgCollect);
            mImgCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == collectHelper) {
                        collectHelper = new FavoritePresenter(ZYTiKuKaoShiAvtivity.this);
                    }
                    int shoucangId = LocalDataDao.getQuestionByServerId(context, getCurrentSubjectId()).shoucangId;
                    if (shoucangId > 0) {
                        collectHelper.removeFavorite(shoucangId);
                    } else {
                        if (practiceMode == 3) {
                            collectHelper.toggleFavorite(getCurrentSubjectId(), paperId, practiceMode);
                        } else {
                            collectHelper.toggleFavorite(getCurrentSubjectId(), paperId, 1);
                        }
                    }
                }
            });
        } else {
            pageAdapter = new ZYKaoShiViewPageAdapter(context, null, paperId, playerHelper, examId, saveFlag, paperMode, reportType, false, parsingType);
        }

        // The handler is attached before the adapter is set, so pages can post messages from their
        // first bind. Offscreen limit 1 keeps one neighbour page on each side.
        pageAdapter.setHandler(handler);
        pageAdapter.setShowUserAnswer(false);
        kaoshiViewPage.setOffscreenPageLimit(1);
        kaoshiViewPage.setAdapter(pageAdapter);
        kaoshiViewPage.addOnPageChangeListener(pageChangeListener);
        ChoiceStyler.applyTheme(this, kaoshiViewPage);

        applyDayNightStyle(ChoiceStyler.isDayMode(context));

        // Load order: the local file on a background thread; else a paper already in the intent;
        // else a type-drill query; else a paper presenter, which uses finishExam only for an error
        // record in mode 3.
        boolean isLocal = i.getBooleanExtra("isLocal", false);
        pageAdapter.setLocalMode(isLocal);
        if (isLocal) {
            showLoading();
            loadPaperInBackground();
        } else {
            if (tiKuKaoShi != null) { // 已直接传入试卷数据，不用再加载
                showExamBank(tiKuKaoShi);
            } else {
                if (isTypeRecord) {
                    new ExamQuestionPresenter(this).selectExam(typeId, typeRelationId, recordCount, typeSubjectId);
                } else {
                    ExamPaperPresenter mPresenter = new ExamPaperPresenter(paperId, this);
                    if (isErrorRecord) {
                        if (practiceMode == 3) {
                            mPresenter.finishExam(recordId, paperId, saveFlag, examRecordId, practiceMode);
                        } else {
                            mPresenter.updateExamScore(recordId, paperId, saveFlag, examRecordId, practiceMode);
                        }
                    } else {
                        mPresenter.updateExamScore(recordId, paperId, saveFlag, examRecordId, practiceMode);
                    }
                }
            }
        }

        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenuPopup(true);
            }
        });
        imgDatika.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                openAnswerSheet();
            }
        });

        // Outside mock exams, tapping the timer stops it and shows the lock dialog, which restarts
        // it on unlock.
        kaoshiTImeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (paperMode != 1) {
                    kaoshiTImeText.stopAllTimers();
                    showTimerLockDialog();
                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPaper();
            }
        });

        // Remembers paper, exam and name for a mock exam that is being answered.
        if (paperMode == 1 && isWrong == 0) { // 模拟考试记录
            AppPreferences.saveExamMode(paperId, examId, paperName);
        }
    }

    /**
     * 在子线程中读取本地试卷，完成后回到主线程显示
     */
    private void loadPaperInBackground() {
        try {
            final Handler mainHandler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    if (tiKuKaoShi != null) {
                        showExamBank(tiKuKaoShi);
                    }
                    hideLoading();
                }
            };
            Thread rate = new Thread() {
                @Override
                public void run() {
                    String joson = FileUtils.readFile(LocalDataDao.getPaperLocalPath(context, paperId) + "/paper.txt");
                    tiKuKaoShi = new Gson().fromJson(joson, ZYTiKuKaoShi.class);
                    mainHandler.post(runnable);
                }
            };
            if (!isFinishing()) {
                rate.start();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * 页面切换的监听
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        boolean dragging;
        boolean endReached;

        @Override
        public void onPageScrollStateChanged(int state) {
            dragging = state == 1;
        }

        // Records the visible question id (the first sub-question of a big question) on each
        // scroll; any lookup exception is swallowed.
        @Override
        public void onPageScrolled(int index, float offset, int offsetPixels) {
            try {
                if (tiKuKaoShi != null && tiKuKaoShi.getQuestions() != null
                        && tiKuKaoShi.getQuestions().size() > currentPosition
                        && ListUtils.isNotEmpty(tiKuKaoShi.getQuestions().get(currentPosition).getSbjSubContentList())) {
                    visibleSbjId = tiKuKaoShi.getQuestions().get(currentPosition).getSbjSubContentList().get(0).getSbjId();
                } else {
                    visibleSbjId = tiKuKaoShi.getQuestions().get(currentPosition).getSbjId();
                }
            } catch (Exception e) {}

            if (index == 0) { // 计算是否在最后一页
                endReached = index == pageAdapter.getCount() - 1;
            }
            // 在最后一页继续拖动时打开答题卡
            if (isWrong == 0) {
                // Dragging on the last page with no pixel offset means the user is pulling past
                // the end. That opens the answer sheet, or for a type drill the finish dialog,
                // once until the next resume.
                if (firstPageFlag && endReached && dragging && offsetPixels == 0) {
                    firstPageFlag = false;
                    // A drill's answer sheet hands nothing in: it is handed in as after its last single choice.
                    if (isTypeRecord) {
                        showUnfinishedDialog("");
                    } else {
                        openAnswerSheet();
                    }
                }
            }
        }

        // Runs in order: reset sub position and audio, show first-visit dialogs and guides, save
        // the answers of the page being left, update the counter, then the delete button, section
        // header and collect icon.
        @Override
        public void onPageSelected(final int position) {
            subPosition = 0;
            endReached = position == pageAdapter.getCount() - 1;
            currentPosition = position;
            pageAdapter.setCurrentPosition(currentPosition, true);
            if (playerHelper != null) {
                playerHelper.pause();// 滑动时，将声音暂停
                playerHelper.setPosition(position);
            }

            // Big questions with sub-questions trigger the one-time intro dialog until its button
            // clears the flag.
            if (tiKuKaoShi.getQuestions().get(position).getSbjSubContentList().size() > 0 && AppPreferences.isFirstTiku()) {
                showFirstEnterDialog();
            }

            if (tiKuKaoShi.getQuestions().get(position).getSbjType() != 2 && tiKuKaoShi.getQuestions().get(position).getSbjType() != 4) {
                if ((tiKuKaoShi.getQuestions().get(0).getSbjType() == 1
                        || tiKuKaoShi.getQuestions().get(0).getSbjType() == 3) && !isErrorRecord) { // 单选题或判断题
                    showGuideRadio();
                }
            } else if (!isErrorRecord) {
                showGuideMultipleChoice();
            }

            // 滑动时恢复到大题的第一个位置
            pageAdapter.resetSubIndex();
            // 下面进行答题的存储
            if (pageAdapter.getChoiceSelections().size() > 0) {
                saveMultiAnswer(pageAdapter.getChoiceSelections());
                pageAdapter.clearAnswers();
            } else if (pageAdapter.getAnswerTexts().size() > 0) {
                saveLastAnswer(pageAdapter.getAnswerTexts());
                pageAdapter.clearAnswers();
            }

            saveCurrentAnswer();

            // The counter shows the sequence number stored in the question's local record.
            int seq = LocalDataDao.getCurrentIndex(context, tiKuKaoShi.getQuestions().get(position).getSbjId());
            if (examId == AppConstants.COUNT_EXAM_ID) {
                kaoshiCountText.setText(seq + "");
            } else {
                String text = "==" + seq;
                kaoshiCountText.setText(String.valueOf(seq));
            }
            LogUtils.debug("", "" + seq);
            String describe = "/" + String.valueOf(totalCount);
            // currentIndex still holds the old page here, so a larger value means a backward
            // swipe. Coming back into a big question with more than one sub-question opens its
            // last sub-question and shows its number: seq 4 with 3 sub-questions shows 6.
            if (currentIndex > position && null != tiKuKaoShi.getQuestions().get(position).getSbjSubContentList() && tiKuKaoShi.getQuestions().get(position).getSbjSubContentList().size() > 1) {
                pageAdapter.setSubPage(position, tiKuKaoShi.getQuestions().get(position).getSbjSubContentList().size());
                if (examId == AppConstants.COUNT_EXAM_ID) {
                    kaoshiCountText.setText(tiKuKaoShi.getQuestions().get(position).getSbjSubContentList().size() + seq - 1 + "");
                } else {
                    kaoshiCountText.setText(String.valueOf(tiKuKaoShi.getQuestions().get(position).getSbjSubContentList().size() + seq - 1));
                }

                pageAdapter.updateTitles(position, String.valueOf(seq + tiKuKaoShi.getQuestions().get(position).getSbjSubContentList().size() - 1), describe);
            } else {
                pageAdapter.updateTitles(position, String.valueOf(seq), describe);
                LogUtils.debug("", "" + String.valueOf(seq));
            }
            // Updated only after the backward check above, which needs the old value.
            currentIndex = position;
            delete_tv.setVisibility(View.GONE);
            if (examId == AppConstants.DELETABLE_EXAM_ID
                    && TextUtils.equals("1", tiKuKaoShi.getQuestions().get(position).getIsActive())) {
                delete_tv.setVisibility(View.VISIBLE);
                currentSbjId = tiKuKaoShi.getQuestions().get(position).getSbjId();
            }
            updateSectionLayout(position);
            if (isErrorRecord) {
                if (LocalDataDao.getQuestionByServerId(context, getCurrentSubjectId()).shoucangId > 0) {
                    ChoiceStyler.showCollected(context, mImgCollect);
                } else {
                    ChoiceStyler.showUncollected(context, mImgCollect);
                }
            }
        }
    };

    // 提交答案
    private void submitPaper() {
        if (pageAdapter.getChoiceSelections().size() > 0) { // 存储当前页的答案
            saveMultiAnswer(pageAdapter.getChoiceSelections());
        } else if (pageAdapter.getAnswerTexts().size() > 0) {
            saveLastAnswer(pageAdapter.getAnswerTexts());
        }
        saveCurrentAnswer();

        SimpleDateFormat exFormat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
        Long time = System.currentTimeMillis();
        String date = exFormat.format(new Date(time));
        JSONArray detailList = LocalDataDao.buildPaperAnswerJson(context, paperId);
        if (paperTypeId == 0) {
            new ExamPaperPresenter(AppPreferences.getStartTime(), date, paperId, detailList, examId, subjectId, subjectId, this).saveExamAnswer("", "1", "" + currentIndex, "" + recordId, practiceMode);
        } else {
            new ExamPaperPresenter(AppPreferences.getStartTime(), date, paperId, detailList, examId, paperTypeId, subjectId, this).saveExamAnswer("", "1", "" + currentIndex, "" + recordId, practiceMode);
        }
    }

    /**
     * 跳到下一题，已是最后一题时提示交卷
     */
    private void goToNextQuestion() {
        if (tiKuKaoShi == null || tiKuKaoShi.getQuestions() == null
                || tiKuKaoShi.getQuestions().size() <= 0) {
            if (currentIndex < totalCount - 1) {
                currentIndex++;
                kaoshiViewPage.setCurrentItem(currentIndex);
                if (paperMode == 1 && isWrong == 0) {
                    AppPreferences.setModeIndex(currentIndex);
                }
            } else {
                showUnfinishedDialog("");
            }
        } else {
            if (tiKuKaoShi != null && tiKuKaoShi.getQuestions() != null
                    && tiKuKaoShi.getQuestions().size() - 1 > currentIndex) {
                currentIndex++;
                kaoshiViewPage.setCurrentItem(currentIndex);
                if (paperMode == 1 && isWrong == 0) {
                    AppPreferences.setModeIndex(currentIndex);
                }
            } else {
                showUnfinishedDialog("");
            }
        }
    }

    /**
     * The left button does nothing; the right one ends the session through finishWithResult.
     */
    private void showUnfinishedDialog(String params) {
        new MessageDialog(context)
                .init()
                .setMessage(params)
                .setLeftButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setRightButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishWithResult();
                    }
                })
                .show(true);
    }

    /**
     * 保存预览中的填空答案
     */
    private void saveCurrentAnswer() {
        if (pageAdapter.isPreviewEnabled()) {
            pageAdapter.submitPending(pageCursor);

            Map<Integer, String> map = new HashMap<Integer, String>();
            map.put(pageCursor, LocalDataDao.buildAnswerString(context, pageCursor));
            saveLastAnswer(map);
            pageAdapter.setPreviewEnabled(false);
        }
    }

    /**
     * Writes the joined URLs into data0 only when a local record already exists for the id;
     * otherwise nothing is stored.
     */
    public void saveImageUrls(int questionId, String urls) {
        ChooseTikuRecord collection = new ChooseTikuRecord();
        collection.serverId = questionId;
        collection.data0 = urls;
        if (LocalDataDao.hasQuestionById(context, questionId)) {
            collection.updateData0(context);
        }
    }

    @Override
    public void onImagesUploaded(ZYTiKuKaoShiImgBeen been) {
        if (!isFinishing() && been != null && been.getResultData() != null && been.getResultData().size() > 0) {
            if (pendingSubId <= 0 && pendingQuestionId <= 0) {
                return;
            }
            String saved = pendingSubId <= 0 ? LocalDataDao.getQuestionData0(this, pendingQuestionId)
                    : LocalDataDao.getChildQuestionData0(this, pendingSubId, pendingQuestionId);
            StringBuilder builder = new StringBuilder();
            // 保留已上传的网络地址，去掉本地路径
            List<String> list = StringUtils.split(saved, ",");
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i)) && !list.get(i).contains("/storage/emulated/")) {
                    builder.append(list.get(i));
                    builder.append(",");
                }
            }
            for (int i = 0; i < been.getResultData().size(); i++) {
                if (i < been.getResultData().size() - 1
                        && !TextUtils.isEmpty(been.getResultData().get(i).getUrl())) {
                    builder.append(been.getResultData().get(i).getUrl());
                    builder.append(",");
                } else if (!TextUtils.isEmpty(been.getResultData().get(i).getUrl())) {
                    builder.append(been.getResultData().get(i).getUrl());
                }
            }
            // A big-question target goes straight to its record; a sub-question target goes
            // through the adapter. The pending ids are reset so a later upload cannot reach this
            // question.
            if (pendingSubId <= 0) {
                saveImageUrls(pendingQuestionId, builder.toString());
            } else {
                pageAdapter.saveSubAnswer(pendingQuestionId, pendingSubId, builder.toString());
            }
            pendingSubId = 0;
            pendingQuestionId = 0;
        }
    }

    /**
     * 存储动态保存的填空答案
     */
    public void saveLastAnswer(Map<Integer, String> map) {
        Map.Entry<Integer, String> entry = null;
        for (Iterator<Map.Entry<Integer, String>> iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
            entry = iterator.next();
        }

        if (null == entry) {
            return;
        }

        int num = entry.getKey().intValue();
        ChooseTikuRecord questionRecord = new ChooseTikuRecord();
        questionRecord.serverId = num;

        if (entry.getValue() == null) {
            questionRecord.userAnswer = "";
        } else {
            questionRecord.userAnswer = entry.getValue();
        }

        if (LocalDataDao.hasQuestionById(context, questionRecord.serverId)) {
            questionRecord.updateUserAnswer(context);
        }
    }

    /**
     * 动态存储的选择题答案
     */
    public void saveMultiAnswer(Map<String, List<Integer>> vlist) {
        Map.Entry<String, List<Integer>> entry = null;
        for (Iterator<Map.Entry<String, List<Integer>>> iterator = vlist.entrySet().iterator(); iterator.hasNext(); ) {
            entry = iterator.next();
        }

        if (null == entry) {
            return;
        }

        int num = Integer.parseInt(entry.getKey());
        List<Integer> items = vlist.get(entry.getKey());
        Collections.sort(items, new Comparator<Integer>() {
            @Override
            public int compare(Integer x, Integer y) {
                return x.compareTo(y);
            }
        });
        String userAnswer = joinIds(items, ",");
        ChooseTikuRecord questionRecord = new ChooseTikuRecord();
        questionRecord.serverId = num;
        questionRecord.userAnswer = userAnswer;

        if (TextUtils.isEmpty(userAnswer)) {
            questionRecord.userAnswer = "-1";
        }
        if (LocalDataDao.hasQuestionById(context, questionRecord.serverId)) {
            questionRecord.updateUserAnswer(context);
        }
        // In the error record, the first time a question's first selected option matches its
        // correct answer, the remove-error guide appears and its preference is cleared.
        if (AppPreferences.isErrorRemoveGuide() && isErrorRecord) {// 答对错题时显示错题移除引导
            if (tiKuKaoShi != null && ListUtils.isNotEmpty(tiKuKaoShi.getQuestions())) {
                for (int i = 0; i < tiKuKaoShi.getQuestions().size(); i++) {
                    if (num == tiKuKaoShi.getQuestions().get(i).getSbjId() && ListUtils.isNotEmpty(items)
                            && ChoiceStyler.indexToOption("" + items.get(0)).equals(tiKuKaoShi.getQuestions().get(i).getAnswer())) {
                        showGuideRemoveError();
                        AppPreferences.setErrorRemoveGuide(false);
                    }
                }
            }
        }
    }

    /**
     * 存储大题记录
     */
    public void saveQuestionRecord(ZYTiKuKaoShi.ZYTiKuKaoShiBean bean1, int index1, int seq) {
        ChooseTikuRecord collection = new ChooseTikuRecord();
        collection.serverId = bean1.getSbjId();
        collection.subjectId = Integer.parseInt(AppPreferences.getSubjectId());
        collection.paperId = paperId;
        collection.subjectType = bean1.getSbjType();
        collection.shoucangId = bean1.getShouCangId();
        collection.shichang = (int) timeLimit;
        collection.currentTimu = index1;
        collection.currentIndex = seq;// 当前的行数位置
        collection.subjectName = bean1.getSbjTypeName();
        collection.subjectTypeName = bean1.getSbjTypeName();
        // Types 1 to 4 store sorted option indices and any image URLs, or "-1" when there is
        // nothing to copy. Other types store the raw answer text or an empty string.
        if (bean1.getSbjType() <= 4) {
            if (TextUtils.equals(saveFlag, "1") && !TextUtils.isEmpty(bean1.getUserAnswer())) {
                collection.userAnswer = sortAnswerIds(bean1.getUserAnswer()); // 用户答案需要重新排序
                collection.data0 = joinImageUrls(bean1.getUserAnswerImageList());
            } else {
                collection.userAnswer = "-1";
            }
        } else {
            if (TextUtils.equals(saveFlag, "1") && !TextUtils.isEmpty(bean1.getUserAnswer())) {
                collection.userAnswer = bean1.getUserAnswer();
            } else {
                collection.userAnswer = "";
            }
        }
        collection.timuAnswer = bean1.getAnswer();
        collection.score = bean1.getScore();
        collection.isXiaoti = 0;
        collection.user = AppPreferences.getUserId();
        if (!LocalDataDao.hasQuestionById(context, bean1.getSbjId())) {
            collection.insert(context);
        } else {
            collection.update(context);
        }
    }

    /**
     * Joins the non-empty image URLs with commas; a null or empty list gives an empty string.
     */
    private String joinImageUrls(List<ZYTiKuKaoShi.UserAnswerImageBeen> list) {
        if (list == null || list.size() <= 0) {
            return "";
        }

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < list.size(); ++i) {
            if (i < (list.size() - 1) && !TextUtils.isEmpty(list.get(i).getImageUrl())) {
                result.append(list.get(i).getImageUrl());
                result.append(",");
            } else if (!TextUtils.isEmpty(list.get(i).getImageUrl())) {
                result.append(list.get(i).getImageUrl());
            }
        }

        return result.toString();
    }

    /**
     * 存储小题记录
     */
    public void saveSubQuestionRecord(ZYTiKuKaoShi.ZYTiKuKaoShiBean bean1, int subIndex, int seq, int parentId) {
        ChooseTikuRecord collection = new ChooseTikuRecord();
        collection.parentId = parentId;
        collection.serverId = bean1.getSbjId();
        collection.subjectId = Integer.parseInt(AppPreferences.getSubjectId());
        collection.paperId = paperId;
        collection.subjectType = bean1.getSbjType();
        collection.shichang = (int) timeLimit;
        collection.currentTimu = subIndex;// 从1开始
        collection.currentIndex = seq;// 当前的行数位置
        collection.subjectName = AppPreferences.getSubjectName();
        if (bean1.getSbjType() <= 4) {
            if (TextUtils.equals(saveFlag, "1") && !TextUtils.isEmpty(bean1.getUserAnswer())) {
                collection.userAnswer = sortAnswerIds(bean1.getUserAnswer()); // 用户答案需要重新排序
                collection.data0 = joinImageUrls(bean1.getUserAnswerImageList());
            } else {
                collection.userAnswer = "-1";
            }
        } else {
            if (TextUtils.equals(saveFlag, "1") && !TextUtils.isEmpty(bean1.getUserAnswer())) {
                collection.userAnswer = bean1.getUserAnswer();
            } else {
                collection.userAnswer = "";
            }
        }
        collection.timuAnswer = bean1.getAnswer();
        collection.score = bean1.getScore();
        collection.isXiaoti = 1;
        collection.user = AppPreferences.getUserId();
        if (!LocalDataDao.hasQuestionById(context, bean1.getSbjId())) {
            collection.insert(context);
        } else {
            collection.update(context);
        }
    }

    /**
     * The sheet reads a sticky event and is started with request code 1, which onActivityResult
     * pairs with result code 2 to jump to a question. While answering, the event also carries the
     * elapsed time, the total and report fields; in review only setKaoShi(true) is added.
     */
    private void openAnswerSheet() {
        Intent intent = new Intent(this, ZYTiKuKaoShiDaTiKaAvtivity.class);
        TiKuKaoShiEvent model = new TiKuKaoShiEvent();
        model.setTypeTiku(paperMode);
        model.setParsingType(parsingType);
        model.setZuoTiMoShi(practiceMode);
        model.setShowSubmit(isWrong);
        model.setTiKuKaoShi(tiKuKaoShi);
        model.setWrong(isWrong == 1);
        model.setPaperName(paperName);
        model.setPaperId(paperId);
        model.setPaperTypeName(paperTypeName);
        if (isWrong == 0) {
            Date date;
            if (timeSeconds == 0 && timeLimit == 0.0F) { // 未限时的从开始时间累计花费时间
                date = new Date(System.currentTimeMillis() - startTime);
            } else {
                date = new Date(kaoshiTImeText.getSpendTime() * 1000);
            }
            model.setAllNum(totalCount);
            model.setTime(sdf.format(date));
            model.setExamId(examId);
            model.setSubjectId(subjectId);
            model.setPaperTypeId(paperTypeId);
            model.setLocation("");
            model.setNotCanCommit(isTypeRecord);
            if (isTypeRecord) {
                model.setTypeId(typeId);
                model.setTypeRelationId(typeRelationId);
                model.setTypeSubjectId(typeSubjectId);
                model.setRecordCount(recordCount);
            } else {
                model.setrId(recordId);
                model.setPaperType(paperType);
                try {
                    if (TextUtils.isEmpty(score)) {
                        score = "0";
                    }
                    model.setScore(Double.valueOf(score));
                } catch (NumberFormatException e) {
                    model.setScore(0.0);
                }
                model.setPass(pass);
                model.setErrorRecord(isErrorRecord);
            }
        } else {
            model.setKaoShi(true);
        }
        EventBus.getDefault().postSticky(model);
        startActivityForResult(intent, 1);
        // 跳转动画效果
        overridePendingTransition(R.anim.login_activity_open, 0);
    }

    @Override
    protected void onDestroy() {
        ZYApplication.getInstance().removeActivity(this);
        ZYApplication.getInstance().removeTrackedActivity(this);
        super.onDestroy();
        if (pageAdapter != null) {
            pageAdapter.releasePlayer();
        }
        ExecutorUtils.shutdown(executor);
        if (playerHelper != null) {
            playerHelper.release();// 销毁播放音频
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);// 统计页面
        firstPageFlag = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        pageAdapter.clearPageViews();
        int index = pageAdapter.getSubIndex();
        pageAdapter.notifyDataSetChanged();
        pageAdapter.updateCountTexts(currentIndex);
        pageAdapter.setSubPage(currentIndex, index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZYApplication.getInstance().addActivity(this);
        ZYApplication.getInstance().addTrackedActivity(this);

        context = this;
        statusBarHelper = new LoadingDialog(this);
        statusBarHelper.setStatusBarColor(R.color.text_gray_3);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_kaoshi_layout);
        AppPreferences.setViewParsingOn(false);
        PushAgent.getInstance(this).onAppStart();

        ButterKnife.bind(this);
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (isWrong > 0) {
            inflater.inflate(R.menu.menu_datika, menu);
        } else {
            inflater.inflate(R.menu.menu_kaoshi, menu);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pageAdapter.getChoiceSelections().size() > 0) { // 存储当前页的答案
            saveMultiAnswer(pageAdapter.getChoiceSelections());
            pageAdapter.clearAnswers();
        } else if (pageAdapter.getAnswerTexts().size() > 0) {
            saveLastAnswer(pageAdapter.getAnswerTexts());
            pageAdapter.clearAnswers();
        }
        saveCurrentAnswer();
        MobclickAgent.onPause(this);
        if (playerHelper != null) {
            playerHelper.pause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPaper();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
