package com.gartalor.online;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gartalor.online.activity.MainActivity;
import com.gartalor.online.provider.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The question bank: bank home, papers, exams and their grading, the wrong-question book, favourites and records. */
@RunWith(RobolectricTestRunner.class)
public class TiKuTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    /** Drops the app's open database helper, as the end of its process would; the next use opens the file again. */
    private static void forgetDatabase() throws Exception {
        Field helper = DatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Logs in and opens the bottom bar's question-bank tab. */
    private Activity bankHome() throws Exception {
        Activity main = app.main("student", "123456");
        assertEquals(MainActivity.class, main.getClass());
        main.findViewById(R.id.main_tab_tiku).performClick();
        app.settle();
        return main;
    }

    /** A new user chooses this exam after logging in and opens the bottom bar's question-bank tab. */
    private Activity newUserBank(String exam) throws Exception {
        Activity choose = app.login("guest", "abc123");
        assertTrue(app.waitFor(() -> AppRun.find(choose.getWindow().getDecorView(), exam) != null));
        ((View) AppRun.find(choose.getWindow().getDecorView(), exam).getParent()).performClick();
        choose.findViewById(R.id.select_commit).performClick();
        Activity main = app.follow();
        assertEquals(MainActivity.class, main.getClass());
        main.findViewById(R.id.main_tab_tiku).performClick();
        return main;
    }

    /** From the bank home, taps the first subject's first paper type and follows to its papers. */
    private Activity paperList(Activity main) throws Exception {
        assertTrue(app.shows(main, "历年真题"));
        ExpandableListView list = main.findViewById(R.id.choose_tiku_list);
        list.performItemClick(null, 1, 0);
        Activity papers = app.follow();
        assertTrue(app.shows(papers, "2023年药学专业知识（一）真题"));
        return papers;
    }

    /** Taps a paper of the list and follows to the exam screen with its questions loaded. */
    private Activity takePaper(Activity papers, String name) throws Exception {
        View row = AppRun.find(papers.getWindow().getDecorView(), name);
        while (row.getId() != R.id.llItem) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.paper_to_kaoshi).performClick();
        Activity exam = app.follow();
        assertTrue(app.waitFor(() -> ((ViewPager) exam.findViewById(R.id.kaoshi_viewpage)).getAdapter() != null));
        return exam;
    }

    /** Taps the row showing this text: the nearest view that takes taps. */
    private static void tap(Activity screen, String text) {
        View v = AppRun.find(screen.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Takes the first paper from the bank home: three right (two single, one multiple choice, the
     * last one single) and one wrong, then submits it from the answer sheet and follows to the report.
     */
    private Activity submitPaper(Activity main) throws Exception {
        Activity exam = takePaper(paperList(main), "2023年药学专业知识（一）真题");
        AppRun.choose(exam, 1, "药物的化学结构决定其", 0);    // right (A)
        AppRun.choose(exam, 2, "片剂属于哪类剂型", 0);        // wrong (key B)
        AppRun.choose(exam, 3, "属于固体制剂的有", 0, 2, 3);  // right (ACD)
        AppRun.choose(exam, 4, "药物代谢的主要器官是", 1);    // right (B)
        // While answering, a choice question shows neither its key nor 纠错 nor a written answer's field.
        View page = AppRun.page(exam, 4);
        assertTrue(AppRun.texts(page).toString(), !AppRun.texts(page).contains("我的答案") && AppRun.find(page, "纠错") == null);
        assertTrue(!page.findViewById(R.id.kaoshi_answer_edittext).isShown());
        return handIn(exam, "4.0分");
    }

    /** Submits the exam from its answer sheet and follows to the report, which shows this score. */
    private Activity handIn(Activity exam, String score) throws Exception {
        exam.findViewById(R.id.img_datika).performClick();
        Activity sheet = app.follow();
        sheet.findViewById(R.id.tv_datika_submit).performClick();
        Activity report = app.follow();
        assertTrue(AppRun.texts(report.getWindow().getDecorView()).toString(), app.shows(report, score));
        return report;
    }

    /** Back on the main screen, taps the bank home's shortcut at this place and follows. */
    private Activity shortcut(Activity main, int position) throws Exception {
        app.current = main;
        RecyclerView row = main.findViewById(R.id.tiku_jingang_recy);
        row.getChildAt(position).performClick();
        return app.follow();
    }

    @Test
    public void aPaperTakenAndSubmittedIsGradedOnTheServer() throws Exception {
        Activity report = submitPaper(bankHome());
        assertEquals("总分5.0  及格3\n答对3题  已答4题  共4题", ((TextView) report.findViewById(R.id.tv_report_info))
                .getText().toString().split("\n用时")[0]);
    }

    @Test
    public void theRecordsListTheSubmittedPaper() throws Exception {
        Activity main = bankHome();
        submitPaper(main);
        Activity records = shortcut(main, 3);
        assertTrue(app.waitFor(() -> AppRun.texts(records.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.startsWith("得分 4.0"))));
        assertTrue(app.shows(records, "2023年药学专业知识（一）真题"));
    }

    @Test
    public void whenTheTimeRunsOutThePaperIsSubmitted() throws Exception {
        Activity exam = takePaper(paperList(bankHome()), "2023年药学专业知识（一）真题");
        AppRun.choose(exam, 1, "药物的化学结构决定其", 0);
        // The paper allows 30 minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        // The screen says the time is up; its button hands the paper in.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(notice.getWindow().getDecorView()).contains("考试已结束，相信自己你是最棒的，快交卷查看成绩吧~"));
        notice.findViewById(R.id.customview_dialog_right).performClick();
        Activity report = app.follow();
        assertTrue(AppRun.texts(report.getWindow().getDecorView()).toString(), app.shows(report, "1.0分"));
        assertTrue(((TextView) report.findViewById(R.id.tv_report_info)).getText().toString()
                .startsWith("总分5.0  及格3\n答对1题  已答1题  共4题"));
    }

    @Test
    public void theBankHomeListsTheExamsSubjectsAndPaperTypes() throws Exception {
        Activity main = bankHome();
        assertTrue(app.shows(main, "药学专业知识（一）") && app.shows(main, "历年真题"));
        assertTrue(app.shows(main, "药事管理与法规"));
        assertEquals("0%", ((android.widget.TextView) main.findViewById(R.id.tiku_shichang_text)).getText().toString());
    }

    /** Submits the paper, then opens its wrong questions from the book. */
    private Activity reviewWrong(Activity main) throws Exception {
        submitPaper(main);
        return fromBook(main, "错题 1 道", "2023年药学专业知识（一）真题", "片剂属于哪类剂型");
    }

    /** Opens the book's 历年真题, where the paper shows this count, and follows the paper to its review showing the question. */
    private Activity fromBook(Activity main, String count, String paper, String question) throws Exception {
        Activity book = shortcut(main, 1);
        assertTrue(app.shows(book, "历年真题"));
        tap(book, "历年真题");
        Activity detail = app.follow();
        assertTrue(app.shows(detail, count));
        tap(detail, paper);
        Activity review = app.follow();
        assertTrue(app.shows(review, question));
        return review;
    }

    @Test
    public void aCollectedQuestionIsListedAndReopened() throws Exception {
        Activity main = bankHome();
        reviewWrong(main).findViewById(R.id.img_collect).performClick();
        assertTrue(app.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        Activity favourites = shortcut(main, 2);
        assertTrue(app.shows(favourites, "收藏 1 题"));
        tap(favourites, "2023年药学专业知识（一）真题");
        Activity review = app.follow();
        assertTrue(app.shows(review, "片剂属于哪类剂型"));
    }

    @Test
    public void aQuestionsErrorIsReportedForThePageItIsOn() throws Exception {
        Activity report = submitPaper(bankHome());
        report.findViewById(R.id.tv_report_all_analysis).performClick();
        Activity review = app.follow();
        assertTrue(app.shows(review, "药物的化学结构决定其"));
        // Turning to the second page binds the third beside it; 纠错 reports the second's question.
        // A tap on the label goes to the row it sits in, which must take the click.
        View page = AppRun.page(review, 2);
        assertTrue(app.waitFor(() -> AppRun.texts(page).contains("片剂是固体制剂。")));
        TextView label = AppRun.find(page, "纠错");
        assertTrue(((View) label.getParent()).performClick());
        assertTrue(app.waitFor(() -> !app.server.getStore().errorReports(40002).isEmpty()));
        assertEquals(3001, app.server.getStore().errorReports(40002).get(0).get("PaperId").getAsInt());
        assertTrue(app.server.getStore().errorReports(40003).isEmpty());
    }

    @Test
    public void theBookReviewsTheWrongQuestionWithItsAnalysis() throws Exception {
        Activity review = reviewWrong(bankHome());
        // Only the wrong question, with its key and analysis, and its video explanation plays.
        assertTrue(app.shows(review, "片剂是固体制剂。"));
        assertEquals("/1", ((TextView) review.findViewById(R.id.kaoshi_num)).getText().toString());
        review.findViewById(R.id.rlPlay).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.view_jixi_player).isShown());
    }

    @Test
    public void aTestPointPracticeIsBuiltFromTheChapterAndHandedInToTheRecords() throws Exception {
        // A new user chooses the civil-service exam, whose bank home offers "考点练习" second.
        Activity main = newUserBank("公务员");
        assertTrue(app.shows(main, "考点练习"));
        Activity chapters = shortcut(main, 1);
        assertTrue(app.shows(chapters, "言语理解与表达"));
        ExpandableListView list = chapters.findViewById(R.id.test_list);
        list.expandGroup(0);
        app.settle();
        assertTrue(app.shows(chapters, "逻辑填空") && app.shows(chapters, "/2"));
        list.performItemClick(null, 1, 0);
        Activity exam = app.follow();
        assertTrue(app.waitFor(() -> ((ViewPager) exam.findViewById(R.id.kaoshi_viewpage)).getAdapter() != null
                && ((ViewPager) exam.findViewById(R.id.kaoshi_viewpage)).getAdapter().getCount() == 2));
        List<String> texts = AppRun.texts(exam.getWindow().getDecorView());
        assertTrue(texts.contains("依次填入横线处最恰当的一项是：他做事一向____") || texts.contains("下列词语中没有错别字的一项是"));
        // The questions come in random order: the first is answered right (key A, or B for the other) and the practice handed in.
        View first = AppRun.page(exam, 1);
        int key = AppRun.texts(first).contains("依次填入横线处最恰当的一项是：他做事一向____") ? 0 : 1;
        String question = key == 0 ? "依次填入横线处最恰当的一项是：他做事一向____" : "下列词语中没有错别字的一项是";
        ((RecyclerView) first.findViewById(R.id.kaoshi_xuanze_option_list)).getChildAt(key).performClick();
        // The first question is collected from the report's analysis.
        handIn(exam, "1.0分").findViewById(R.id.tv_report_all_analysis).performClick();
        Activity review = app.follow();
        assertTrue(app.shows(review, question));
        review.findViewById(R.id.img_collect).performClick();
        assertTrue(app.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        Activity records = shortcut(main, 4);
        assertTrue(app.waitFor(() -> AppRun.texts(records.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.startsWith("得分 1.0"))));
        assertTrue(app.shows(records, "逻辑填空"));
        // 试题收藏 lists the practice with the favourite, which a tap opens.
        Activity favourites = shortcut(main, 3);
        assertTrue(app.shows(favourites, "逻辑填空") && app.shows(favourites, "收藏 1 题"));
        tap(favourites, "逻辑填空");
        Activity favourite = app.follow();
        assertTrue(app.shows(favourite, question));
        // 取消收藏 there toasts the server's message.
        favourite.findViewById(R.id.img_collect).performClick();
        assertTrue(app.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aWrongQuestionOfTheDeletableExamIsDeletedFromTheBook() throws Exception {
        // A new user chooses 护士执业资格, whose wrong questions can be deleted while reviewed.
        Activity main = newUserBank("护士执业资格");
        assertTrue(app.shows(main, "历年真题"));
        ((ExpandableListView) main.findViewById(R.id.choose_tiku_list)).performItemClick(null, 1, 0);
        Activity exam = takePaper(app.follow(), "2023年护士执业资格实践能力真题");
        AppRun.choose(exam, 1, "测量腋温的时间是", 0);      // wrong (key C)
        AppRun.choose(exam, 2, "成人正常脉率为每分钟", 0);  // wrong (key B)
        handIn(exam, "0.0分");
        Activity review = fromBook(main, "错题 2 道", "2023年护士执业资格实践能力真题", "测量腋温的时间是");
        View delete = review.findViewById(R.id.delete_tv);
        assertTrue(AppRun.visible(delete));
        delete.performClick();
        assertTrue(app.waitFor(() -> !app.server.getStore().inWrongBook("10002", 42001)));
        assertTrue(app.server.getStore().inWrongBook("10002", 42002));
        assertTrue(app.waitFor(() -> "/1".equals(((TextView) review.findViewById(R.id.kaoshi_num)).getText().toString())));
        assertTrue(app.shows(review, "成人正常脉率为每分钟"));
        // Deleting the last one left empties the book and ends the review, and nothing reaches the main thread's uncaught-exception handler.
        List<Throwable> uncaught = new java.util.ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        try {
            delete.performClick();
            assertTrue(app.waitFor(() -> !app.server.getStore().inWrongBook("10002", 42002)));
            assertTrue(app.waitFor(review::isFinishing));
            app.settle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertTrue(uncaught.toString(), uncaught.isEmpty());
    }

    @Test
    public void aWrongQuestionAfterACaseIsDeletedFromTheLastPage() throws Exception {
        // The 2022 paper is a case of two sub-questions, then a single choice; the first
        // sub-question and the single choice are answered wrong.
        Activity main = newUserBank("护士执业资格");
        assertTrue(app.shows(main, "历年真题"));
        ((ExpandableListView) main.findViewById(R.id.choose_tiku_list)).performItemClick(null, 1, 0);
        Activity exam = takePaper(app.follow(), "2022年护士执业资格实践能力真题");
        ViewPager subs = AppRun.page(exam, 1).findViewById(R.id.kaoshi_item_viewpage);
        for (int c = 0; c < subs.getChildCount(); c++) {
            if (subs.getChildAt(c).getLeft() == 0) {                  // 术后首要观察的是: wrong (key A)
                ((RecyclerView) subs.getChildAt(c).findViewById(R.id.kaoshi_xuanze_option_list)).getChildAt(1).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.choose(exam, 2, "静脉输液最常用的部位是", 1);      // wrong (key A)
        handIn(exam, "0.0分");
        // The review counts the case's two sub-questions and the single choice; deleting the
        // single choice on the last page leaves the case's two, and its page shows no 删除.
        Activity review = fromBook(main, "错题 2 道", "2022年护士执业资格实践能力真题", "患者，男，65岁，术后第一天。");
        TextView count = review.findViewById(R.id.kaoshi_num);
        assertEquals("/3", count.getText().toString());
        View delete = review.findViewById(R.id.delete_tv);
        AppRun.page(review, 2);
        assertTrue(AppRun.visible(delete));
        delete.performClick();
        assertTrue(app.waitFor(() -> !app.server.getStore().inWrongBook("10002", 42006)));
        assertTrue(app.waitFor(() -> "/2".equals(count.getText().toString())));
        app.settle();
        assertTrue(!AppRun.visible(delete) && app.shows(review, "患者，男，65岁，术后第一天。"));
    }

    @Test
    public void aPaperIsDownloadedForOfflineUse() throws Exception {
        Activity main = bankHome();
        Activity papers = downloaded(main);
        com.gartalor.online.provider.ChooseTikuTypeRecord r = com.gartalor.online.provider.LocalDataDao.getPaperById(papers, 3001);
        assertEquals(4, r.downloadStatus);
        assertTrue(new java.io.File(r.localPath + "/paper.txt").exists());
        // On Wi-Fi the list tells of no mobile data.
        assertTrue(!AppRun.texts(papers.getWindow().getDecorView()).contains("正在使用移动网络"));
        // With downloads set to Wi-Fi only, on mobile data the mock paper, downloaded anyway, waits for
        // Wi-Fi; the mobile network announced again pauses every download, and Wi-Fi back downloads it.
        app.open(new android.content.Intent(main, com.gartalor.online.activity.ZYSettingActivity.class)).findViewById(R.id.download_togglebutton).performClick();
        shadowOf(main.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        app.current = main;
        ((ExpandableListView) main.findViewById(R.id.choose_tiku_list)).performItemClick(null, 2, 0);
        Activity mocks = app.follow();
        assertTrue(app.shows(mocks, "药学专业知识（一）模拟卷一"));
        mocks.findViewById(R.id.tv_common_action).performClick();
        mocks.findViewById(R.id.tv_paper_select_all).performClick();
        mocks.findViewById(R.id.tv_paper_download).performClick();
        assertTrue(app.waitFor(() -> AppRun.dialogTexts().contains("继续下载")));
        ShadowDialog.getLatestDialog().findViewById(R.id.customview_dialog_right).performClick();
        assertTrue(app.waitFor(() -> com.gartalor.online.provider.LocalDataDao.getPaperById(mocks, 3002).downloadStatus == 3));
        main.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        app.settle();
        wifi(main, true);
        assertTrue(app.waitFor(() -> com.gartalor.online.provider.LocalDataDao.getPaperById(mocks, 3002).downloadStatus == 4));
    }

    @Test
    public void aDownloadCutOffWithItsProcessGoesOnInTheNextOne() throws Exception {
        Activity main = bankHome();
        Activity papers = downloaded(main);
        // The process died mid-download: the paper is still marked downloading when a new service starts.
        com.gartalor.online.provider.LocalDataDao.updatePaperStatus(papers, 3001, 1);
        org.robolectric.Robolectric.setupService(com.gartalor.online.service.ZYTiKuDownloadService.class);
        wifi(main, true);
        assertTrue(app.waitFor(() -> com.gartalor.online.provider.LocalDataDao.getPaperById(papers, 3001).downloadStatus == 4));
    }

    @Test
    public void theBankTabFollowsTheExamChosenOnTheHomeTab() throws Exception {
        Activity main = app.main("doctor", "123456");
        main.findViewById(R.id.main_tab_tiku).performClick();
        assertTrue(app.shows(main, "药学专业知识（一）"));
        main.findViewById(R.id.main_tab_home).performClick();
        assertTrue(app.waitFor(() -> AppRun.find(main.findViewById(R.id.tablayout_course_home), "临床执业医师") != null));
        AppRun.find(main.findViewById(R.id.tablayout_course_home), "临床执业医师").performClick();
        app.settle();
        main.findViewById(R.id.main_tab_tiku).performClick();
        app.settle();
        List<String> subjects = AppRun.texts(main.findViewById(R.id.choose_tiku_list));
        assertTrue(subjects.toString(), subjects.contains("医学综合") && !subjects.contains("药学专业知识（一）"));
    }

    /** Turns the phone's Wi-Fi on or off and tells the app, as the system would. */
    private static void wifi(Activity screen, boolean on) {
        android.net.ConnectivityManager cm = screen.getSystemService(android.net.ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(!on ? null : org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        screen.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** From the bank home, downloads every paper of the first paper type over Wi-Fi; answers the paper list. */
    private Activity downloaded(Activity main) throws Exception {
        // The harness binds no service by itself: the app's own download service answers the bind.
        com.gartalor.online.service.ZYTiKuDownloadService service =
                org.robolectric.Robolectric.setupService(com.gartalor.online.service.ZYTiKuDownloadService.class);
        shadowOf(main.getApplication()).setComponentNameAndServiceForBindService(new android.content.ComponentName(main,
                com.gartalor.online.service.ZYTiKuDownloadService.class), service.onBind(null));
        // The phone is on Wi-Fi and has room for the download.
        for (String path : new String[]{android.os.Environment.getDataDirectory().getPath(),
                android.os.Environment.getExternalStorageDirectory().getPath()}) {
            org.robolectric.shadows.ShadowStatFs.registerStats(path, 1000000, 1000000, 1000000);
        }
        wifi(main, true);
        Activity papers = paperList(main);
        papers.findViewById(R.id.tv_common_action).performClick();
        // Each paper shows its check, which looks otherwise once chosen.
        assertTrue(app.scrolledTo(papers.findViewById(R.id.paper_checkBox)));
        int unchosen = AppRun.colourOf(papers.findViewById(R.id.paper_checkBox));
        papers.findViewById(R.id.tv_paper_select_all).performClick();
        assertTrue(app.waitFor(() -> AppRun.colourOf(papers.findViewById(R.id.paper_checkBox)) != unchosen));
        papers.findViewById(R.id.tv_paper_download).performClick();
        app.waitFor(() -> com.gartalor.online.provider.LocalDataDao.getPaperById(papers, 3001).downloadStatus == 4);
        return papers;
    }

    @Test
    public void offlineAnswersAreKeptAcrossARestartAndUploadedLater() throws Exception {
        Activity papers = downloaded(bankHome());
        wifi(papers, false);
        Activity exam = takePaper(papers, "2023年药学专业知识（一）真题");
        assertTrue(exam.getIntent().getBooleanExtra("isLocal", false));
        assertTrue(app.waitFor(() -> ((ViewPager) exam.findViewById(R.id.kaoshi_viewpage)).getAdapter().getCount() == 4));
        AppRun.choose(exam, 1, "药物的化学结构决定其", 0);    // right
        AppRun.choose(exam, 2, "片剂属于哪类剂型", 0);        // wrong
        AppRun.choose(exam, 3, "属于固体制剂的有", 0, 2, 3);  // right
        AppRun.choose(exam, 4, "药物代谢的主要器官是");
        // Leaving without a network keeps the answers on the phone.
        exam.findViewById(R.id.img_back).performClick();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(leave.getWindow().getDecorView()).contains("确定要结束答题么？"));
        leave.findViewById(R.id.customview_dialog_right).performClick();
        assertTrue(exam.isFinishing());
        assertTrue(app.server.getStore().answers(40001).isEmpty());
        // The app starts again later, online, and the paper opens where it was left, with its answers.
        forgetDatabase();
        wifi(papers, true);
        app.current = papers;
        Thread.sleep(1100);
        Activity again = takePaper(papers, "2023年药学专业知识（一）真题");
        assertTrue(app.waitFor(() -> ((ViewPager) again.findViewById(R.id.kaoshi_viewpage)).getAdapter().getCount() == 4));
        assertEquals(3, ((ViewPager) again.findViewById(R.id.kaoshi_viewpage)).getCurrentItem());
        handIn(again, "3.0分");
        assertTrue(app.server.getStore().answers(40001).get(0).get("Right").getAsBoolean());
        assertEquals("A", app.server.getStore().answers(40002).get(0).get("Answer").getAsString());
    }

    @Test
    public void aTimedPaperLeftMidwayResumesWithTheTimeLeft() throws Exception {
        // The paper has 30 minutes; a minute passes before the user leaves it, online.
        Activity papers = paperList(bankHome());
        Activity exam = takePaper(papers, "2023年药学专业知识（一）真题");
        AppRun.choose(exam, 1, "药物的化学结构决定其", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        exam.findViewById(R.id.img_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.customview_dialog_right).performClick();
        assertTrue(app.waitFor(exam::isFinishing));
        // Opened again, its clock goes on from what was left, not from the whole 30 minutes.
        app.current = papers;
        Thread.sleep(1100);
        Activity again = takePaper(papers, "2023年药学专业知识（一）真题");
        String left = ((TextView) again.findViewById(R.id.kaoshi_time)).getText().toString();
        assertTrue(left, left.compareTo("00:28:00") > 0 && left.compareTo("00:29:00") < 0);
    }

    @Test
    public void theAnalysisVideoPlaysItsLesson() throws Exception {
        Activity review = reviewWrong(bankHome());
        review.findViewById(R.id.rlPlay).performClick();
        // The dialog's player (the layout's AliyunVodPlayerView) plays the lesson's stream from the server.
        com.aliyun.vodplayerview.widget.AliyunVodPlayerView player =
                ShadowDialog.getLatestDialog().findViewById(R.id.view_jixi_player);
        assertTrue(player.getUrl(), player.getUrl().endsWith("/low.m3u8"));
        assertTrue(app.waitFor(() -> player.getDuration() > 0));
        assertEquals(3, player.getPlayerState());
    }

    /** From the bank home, opens the mock paper (the second paper type's), whose third question is written. */
    private Activity mockPaper() throws Exception {
        Activity main = bankHome();
        assertTrue(app.shows(main, "模拟试卷"));
        ((ExpandableListView) main.findViewById(R.id.choose_tiku_list)).performItemClick(null, 2, 0);
        Activity papers = app.follow();
        assertTrue(app.shows(papers, "药学专业知识（一）模拟卷一"));
        return takePaper(papers, "药学专业知识（一）模拟卷一");
    }

    @Test
    public void aPhotoAnswerIsUploadedAndKeptWithThePaper() throws Exception {
        // The phone keeps its files under /storage/emulated/, where the exam screen looks for photos not yet uploaded.
        java.io.File phone = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "storage/emulated/0");
        assertTrue(phone.mkdirs());
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(phone.toPath());
        Activity exam = mockPaper();
        View page = AppRun.page(exam, 3);
        assertTrue(AppRun.texts(page).contains("简述首过效应的含义"));
        // Adds a photo taken with the camera.
        shadowOf(exam.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        android.widget.ImageView addImage = page.findViewById(R.id.ivAddImg);
        assertTrue(app.scrolledTo(addImage));
        assertNotEquals(0, AppRun.colourOf(addImage));
        addImage.performClick();
        app.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTakePhoto).performClick();
        app.settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(exam).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", shadowOf(exam).getNextStartedActivity().getAction());
        android.net.Uri output = camera.intent.getParcelableExtra("output");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(
                com.gartalor.online.utils.ListUtils.getImageDir(), output.getLastPathSegment()))) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(exam).receiveResult(camera.intent, Activity.RESULT_OK, new android.content.Intent());
        app.settle();
        // Writes the answer and scores it: the score button uploads the photo.
        ((TextView) page.findViewById(R.id.kaoshi_answer_edittext)).setText("口服药物经肝脏代谢后入血药量减少。");
        ((TextView) page.findViewById(R.id.kaoshi_answer_xiaoti_scor_edittext)).setText("4");
        page.findViewById(R.id.zipin_button).performClick();
        assertTrue(app.waitFor(() -> com.gartalor.online.provider.LocalDataDao.getQuestionData0(exam, 40007).contains("/oss/")));
        handIn(exam, "4.0分");
        com.google.gson.JsonObject answer = app.server.getStore().answers(40007).get(0);
        assertEquals("4.0", answer.get("UserScore").getAsString());
        String url = answer.getAsJsonArray("Images").get(0).getAsString();
        byte[] photo;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            photo = in.readAllBytes();
        }
        assertEquals(0xD8, photo[1] & 0xff);
    }

    /** The mock paper's fourth question is a case whose two single choices are paged inside it and graded each. */
    @Test
    public void aCaseQuestionsSubQuestionsAreAnsweredAndGraded() throws Exception {
        Activity exam = mockPaper();
        View page = AppRun.page(exam, 4);
        assertTrue(AppRun.texts(page).contains("患者，女，58岁，高血压，医师处方硝苯地平控释片。"));
        // The first case met shows the bank's guide to its sub-questions.
        ImageView understood = ShadowDialog.getLatestDialog().findViewById(R.id.tiku_first_but);
        assertTrue(app.scrolledTo(understood) && understood.getDrawable() != null);
        understood.performClick();
        ViewPager subs = page.findViewById(R.id.kaoshi_item_viewpage);
        for (int n = 0; n < 2; n++) {
            subs.setCurrentItem(n, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < subs.getChildCount(); c++) {
                View sub = subs.getChildAt(c);
                if (sub.getLeft() == n * subs.getWidth()) {
                    ((RecyclerView) sub.findViewById(R.id.kaoshi_xuanze_option_list)).getChildAt(0).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
            Thread.sleep(1100);
        }
        // While practising, neither the 收藏 icon of the wrong-question book nor a "删除" under a stem shows.
        assertTrue(!exam.findViewById(R.id.img_collect).isShown() && !AppRun.texts(page).contains("删除"));
        // Back on the first sub-question, the answer sheet takes the user to the second (number 5);
        // answered again (C, still wrong), it is the case's last, so the hand-in prompt shows again.
        subs.setCurrentItem(0, false);
        exam.findViewById(R.id.img_datika).performClick();
        Activity sheet = app.follow();
        tap(sheet, "5");
        shadowOf(exam).receiveResult(sheet.getIntent(), shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        app.current = exam;
        int shown = ShadowDialog.getShownDialogs().size();
        assertEquals(1, subs.getCurrentItem());
        for (int c = 0; c < subs.getChildCount(); c++) {
            if (subs.getChildAt(c).getLeft() == subs.getWidth()) {
                ((RecyclerView) subs.getChildAt(c).findViewById(R.id.kaoshi_xuanze_option_list)).getChildAt(2).performClick();
            }
        }
        assertTrue(app.waitFor(() -> ShadowDialog.getShownDialogs().size() > shown && ShadowDialog.getLatestDialog().isShowing()));
        Activity report = handIn(exam, "1.0分");
        assertTrue(((TextView) report.findViewById(R.id.tv_report_info)).getText().toString().contains("答对1题  已答2题  共5题"));
        // 错题解析 holds the case, whose second sub-question was answered wrong.
        report.findViewById(R.id.tv_report_error_analysis).performClick();
        assertTrue(app.shows(app.follow(), "患者，女，58岁，高血压，医师处方硝苯地平控释片。"));
    }

    @Test
    public void aWrittenQuestionIsAskedOfATeacher() throws Exception {
        // 答疑 shows with the answers: in the handed-in paper's analysis.
        handIn(mockPaper(), "0.0分").findViewById(R.id.tv_report_all_analysis).performClick();
        View daYi = AppRun.page(app.follow(), 3).findViewById(R.id.btnZhuGuanDaYi);
        assertTrue(app.waitFor(daYi::isShown));
        daYi.performClick();
        Activity hub = app.follow();
        // The Q&A hub opens on its ask page for this question.
        ViewPager tabs = hub.findViewById(R.id.common_tab_viewpager);
        assertEquals(2, tabs.getCurrentItem());
        View ask = ((androidx.fragment.app.FragmentStatePagerAdapter) tabs.getAdapter()).getItem(2).getView();
        ((TextView) ask.findViewById(R.id.question_ask_content)).setText("首过效应和肝肠循环有什么区别？");
        ask.findViewById(R.id.question_ask_commit).performClick();
        // The server takes a question without a course only when it names a bank question.
        assertTrue(app.waitFor(() -> "提问成功".equals(ShadowToast.getTextOfLatestToast())));
    }
}
