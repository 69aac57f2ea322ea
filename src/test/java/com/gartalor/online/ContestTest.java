/*
 * Drives the app's mock-contest screens under Robolectric, from the contest list through
 * reserving, taking, handing in, reports and rankings, and checks both what the screens show and
 * what the server answers through app.ask. Each test builds a fresh AppRun in setUp and stops it
 * in tearDown. The helpers chain in a fixed order: contests() logs in and reaches the contest
 * list, start() goes from a paper's preview to the exam screen, handIn() answers the first
 * question and submits through the answer sheet, and ownRank() reads the user's ranked paper back
 * from the server. After each tap that opens a screen, app.follow() returns the screen opened, and
 * the tests assert its class before going on.
 */
package com.gartalor.online;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gartalor.online.activity.ZYTiKuKaoShiAvtivity;
import com.gartalor.online.activity.mode.TheTopicTimeActivity;
import com.gartalor.online.activity.mode.ZYModeActivity;
import com.gartalor.online.activity.mode.ZYModeRankActivity;
import com.gartalor.online.activity.mode.ZyModeEndActivity;
import com.gartalor.online.activity.mode.ZyModeReportActivity;
import com.gartalor.online.fragment.mode.ModeJoinFragment;
import com.gartalor.online.fragment.mode.ModeNoJoinFragment;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.utils.ActivityNavigator;
import com.google.gson.JsonArray;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mock contests (jobs M1-M5) against the replacement server's seeded contests of exam 501. */
@RunWith(RobolectricTestRunner.class)
public class ContestTest {
    /**
     * The harness every helper works through; setUp replaces it before each test, so no screen or
     * login carries over from one test to the next.
     */
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        // Built before every test; each test then logs in on its own, either through contests() or
        // app.login.
        app = new AppRun();
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, so the next test's harness starts
        // alone.
        app.stop();
    }

    /**
     * Finds the row in the screen's window that contains the paper's text, then reads the TextView
     * with the given id inside that row. If no such row is shown, the null row makes this throw,
     * so callers first wait for the row to appear.
     */
    private static String rowText(Activity screen, String paper, int id) {
        return ((TextView) AppRun.rowWith(screen.getWindow().getDecorView(), paper).findViewById(id)).getText().toString();
    }

    /**
     * Looks the TextView up anywhere on the screen; an id missing from the layout makes the cast's
     * result null and the read throw.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The view of the first fragment of the class on the screen. */
    private static View fragmentView(Activity screen, Class<?> cls) {
        // Searches only the activity's own support fragments, in the manager's order. It returns
        // the view of the first instance of the class, which can itself be null before that
        // fragment's view exists, and returns null when no fragment matches.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /** Logs in, opens the bank tab and taps its "模考大赛" shortcut. */
    private Activity contests() throws Exception {
        // Logs in as the seeded student and lands on the main screen; the bank tab is selected
        // next.
        Activity main = app.main("student", "123456");
        main.findViewById(R.id.main_tab_tiku).performClick();
        app.settle();
        // The shortcut rows arrive after the tab loads, so the helper waits for the contest
        // shortcut's row before tapping it.
        RecyclerView shortcuts = main.findViewById(R.id.tiku_jingang_recy);
        assertTrue(app.waitFor(() -> AppRun.rowWith(shortcuts, "模考大赛") != null));
        AppRun.rowWith(shortcuts, "模考大赛").performClick();
        // The shortcut opens the contest list; the class check catches a tap that opened any other
        // screen.
        Activity screen = app.follow();
        assertEquals(ZYModeActivity.class, screen.getClass());
        return screen;
    }

    @Test
    public void aComingContestIsReservedAndCounted() throws Exception {
        Activity screen = contests();
        // The tips link opens the contest explanation dialog, which is checked by its title text.
        screen.findViewById(R.id.tvModeTips).performClick();
        assertTrue(AppRun.dialogTexts().contains("模考大赛说明"));
        String paper = "执业药师第四次模考大赛";
        // Contest rows load asynchronously, so every row read below waits for this row first.
        assertTrue(app.waitFor(() -> AppRun.rowWith(screen.getWindow().getDecorView(), paper) != null));
        // Before reserving, the coming contest offers 预约 and counts its one seeded sign-up.
        assertEquals("预约", rowText(screen, paper, R.id.tvItemModeButton));
        assertEquals("1人已报名", rowText(screen, paper, R.id.tvApplyNum));
        AppRun.rowWith(screen.getWindow().getDecorView(), paper).findViewById(R.id.tvItemModeButton).performClick();
        app.settle();
        // Reserving shows a success dialog, flips the button to 取消预约 and raises the count from 1
        // to 2.
        assertTrue(AppRun.dialogTexts().contains("预约成功"));
        assertEquals("取消预约", rowText(screen, paper, R.id.tvItemModeButton));
        assertEquals("2人已报名", rowText(screen, paper, R.id.tvApplyNum));
        // Cancelling asks first; its left button cancels.
        AppRun.rowWith(screen.getWindow().getDecorView(), paper).findViewById(R.id.tvItemModeButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.customview_dialog_left).performClick();
        app.settle();
        // Confirming the cancel toasts and puts both the button and the count back to their seeded
        // state, 1 sign-up.
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("预约", rowText(screen, paper, R.id.tvItemModeButton));
        assertEquals("1人已报名", rowText(screen, paper, R.id.tvApplyNum));
    }

    /** Starts the paper from the preview and follows to the exam screen with its questions loaded. */
    private Activity start(Activity preview) throws Exception {
        // The preview's title is filled from the server, so the start button is tapped only once
        // the title is loaded.
        assertTrue(app.waitFor(() -> !text(preview, R.id.tvTitle).isEmpty()));
        preview.findViewById(R.id.tvButton).performClick();
        Activity exam = app.follow();
        assertEquals(ZYTiKuKaoShiAvtivity.class, exam.getClass());
        // The pager gets its adapter only once the questions are loaded, so a set adapter marks
        // the exam as ready to answer.
        assertTrue(app.waitFor(() -> ((ViewPager) exam.findViewById(R.id.kaoshi_viewpage)).getAdapter() != null));
        return exam;
    }

    /** Taps option n (0 = A) of the exam screen's first question, hands the paper in from the answer sheet and follows to the report. */
    private Activity handIn(Activity exam, int option) throws Exception {
        // The pager keeps neighbouring pages as children too; only the page whose left edge is 0
        // is the one in view, the first question.
        ViewPager pager = exam.findViewById(R.id.kaoshi_viewpage);
        for (int c = 0; c < pager.getChildCount(); c++) {
            if (pager.getChildAt(c).getLeft() == 0) {
                ((RecyclerView) pager.getChildAt(c).findViewById(R.id.kaoshi_xuanze_option_list)).getChildAt(option).performClick();
            }
        }
        // The answer-sheet button opens the sheet screen, whose submit button hands the paper in
        // and opens the report.
        exam.findViewById(R.id.img_datika).performClick();
        Activity sheet = app.follow();
        sheet.findViewById(R.id.tv_datika_submit).performClick();
        return app.follow();
    }

    /** The user's ranked paper of the contest as the server holds it, "score/place"; "" when there is none. */
    private String ownRank(String paperId) throws Exception {
        // Asks the server for the user's own ranking rows of the paper and keeps the ResultData
        // array.
        JsonArray rows = app.ask("Common.TiKu.GetMoKaoDaSaiPaiHangBangGeRenList", "PaperId", paperId).getAsJsonArray("ResultData");
        // Reads only the first row: its score and place joined by a slash, so a paper of 2 points
        // in second place gives "2/2"; an empty array gives "".
        return rows.size() == 0 ? "" : rows.get(0).getAsJsonObject().get("FenShu").getAsString() + "/" + rows.get(0).getAsJsonObject().get("PaiMing").getAsString();
    }

    @Test
    public void aRunningContestIsTakenThroughItsPreviewAndHandedInButRankedOnlyAfterTheEnd() throws Exception {
        Activity screen = contests();
        String paper = "执业药师第三次模考大赛";
        assertTrue(app.waitFor(() -> AppRun.rowWith(screen.getWindow().getDecorView(), paper) != null));
        // The running contest's row button opens its preview rather than the exam itself.
        View enter = AppRun.rowWith(screen.getWindow().getDecorView(), paper).findViewById(R.id.tvItemModeButton);
        // Scrolls the list until the button is visible before tapping it, as a user would have to.
        assertTrue(app.scrolledTo(enter));
        enter.performClick();
        Activity preview = app.follow();
        assertEquals(TheTopicTimeActivity.class, preview.getClass());
        // The preview is computed from the paper: two single-choice questions of 2 points, one multiple-choice of 4.
        assertTrue(AppRun.texts(preview.getWindow().getDecorView())
                .containsAll(Arrays.asList(paper, "共3题", "满分：8分", "单选题", "4分", "多选题")));
        Activity exam = start(preview);
        // The contest lasts 180 minutes: the countdown starts from there.
        String left = ((TextView) exam.findViewById(R.id.kaoshi_time)).getText().toString();
        // Compares the clock text as strings, which orders correctly because both sides are
        // zero-padded HH:MM:SS. "02:59:30" passes, while "02:58:59" or anything above "03:00:00"
        // fails, so at most a minute may have run.
        assertTrue(left, left.compareTo("02:59:00") > 0 && left.compareTo("03:00:00") <= 0);
        assertTrue(AppRun.texts(exam.getWindow().getDecorView()).contains("生物利用度是指药物"));
        // The first answer is right (A, 2 points).
        Activity report = handIn(exam, 0);
        // The report's score, 2.0, is the one right single-choice answer's 2 points.
        assertTrue(app.shows(report, "2.0分"));
        // One of the three questions was answered.
        assertTrue(text(report, R.id.tv_report_info).contains("答对1题  已答1题  共3题"));
        // The server kept the paper and ranks it behind the other user's 6, but shows no ranking before the end.
        assertEquals("2/2", ownRank("3101"));
        // The server keeps the ranking hidden for this paper while the contest is still running.
        assertEquals("false", app.ask("Common.TiKu.GetMoKaoDaSaiPaiMingIsShow", "PaperId", "3101").get("Result").getAsString());
        // 全部解析 opens the kept paper's questions.
        report.findViewById(R.id.tv_report_all_analysis).performClick();
        // The analysis screen follows from the report and shows the first question's text.
        assertTrue(app.shows(app.follow(), "生物利用度是指药物"));
    }

    @Test
    public void aContestNotStartedCannotBeEntered() throws Exception {
        // Logs in without opening the contest list; the preview is opened directly the way the
        // banner opens it.
        app.login("student", "123456");
        // The bank home's banner opens a contest through its preview.
        ActivityNavigator.openModeExam(app.current, 501, "3102");
        Activity preview = app.follow();
        // Waits until the preview has loaded the fourth contest's title, so the tap below hits a
        // loaded preview.
        assertTrue(app.waitFor(() -> "执业药师第四次模考大赛".equals(text(preview, R.id.tvTitle))));
        preview.findViewById(R.id.tvButton).performClick();
        // Starting early only toasts; no exam screen is started, which the next assertion checks.
        assertEquals("考试还未开始", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void endedContestsAreSplitIntoJoinedAndMissed() throws Exception {
        Activity screen = contests();
        // The ended link opens the screen that splits finished contests between two fragments.
        screen.findViewById(R.id.tvModeEnd).performClick();
        Activity ended = app.follow();
        assertEquals(ZyModeEndActivity.class, ended.getClass());
        ((ViewPager) ended.findViewById(R.id.vpMode)).setCurrentItem(1);
        app.settle();
        View joined = fragmentView(ended, ModeJoinFragment.class);
        View missed = fragmentView(ended, ModeNoJoinFragment.class);
        assertTrue(AppRun.texts(joined).contains("执业药师第一次模考大赛"));
        assertFalse(AppRun.texts(joined).contains("执业药师第二次模考大赛"));
        // The joined row shows the user's score for the first contest, 8.0.
        assertEquals("8.0", ((TextView) AppRun.rowWith(joined, "执业药师第一次模考大赛").findViewById(R.id.tvModeScore)).getText().toString());
        assertTrue(AppRun.texts(missed).contains("执业药师第二次模考大赛"));
        assertFalse(AppRun.texts(missed).contains("执业药师第一次模考大赛"));
        // A missed contest's ranking: the other user only, no row of the user's own.
        AppRun.rowWith(missed, "执业药师第二次模考大赛").findViewById(R.id.tvLookRank).performClick();
        Activity rank = app.follow();
        assertEquals(ZYModeRankActivity.class, rank.getClass());
        assertEquals("新学员", text(rank, R.id.tvFirstNickname));
        // With no paper of the user's own in the ranking, the own-rank block is hidden (GONE).
        assertEquals(View.GONE, rank.findViewById(R.id.llMyRank).getVisibility());
    }

    @Test
    public void theReportCardSetsTheUsersScoreAgainstTheOthers() throws Exception {
        app.login("student", "123456");
        // As the joined list's "查看" opens the report of the user's paper 71001 (all right: 8 of 8; the other user has 6).
        ActivityNavigator.openModeReportWithType(app.current, "3098", 71001, "执业药师第一次模考大赛");
        Activity report = app.follow();
        assertEquals(ZyModeReportActivity.class, report.getClass());
        // The participant count is filled from the server, so it serves as the signal that the
        // report has loaded.
        assertTrue(app.waitFor(() -> "参与人数：2人".equals(text(report, R.id.tvJoinPeople))));
        assertEquals("8", text(report, R.id.tvModeReportTotalScore));
        // Of two users with 8 and 6, the average is (8 + 6) / 2 = 7 and the high score is 8.
        assertEquals("7", text(report, R.id.tvAverageScore));
        assertEquals("8", text(report, R.id.tvHighScore));
        // The user beats one of the two participants, shown as 50%.
        assertEquals("50%", text(report, R.id.tvBeyondPeople));
        assertEquals("用时：00:25:00", text(report, R.id.tvModeTime));
        // The subject list gives right and total counts per question type: single choice 2 /2,
        // multiple choice 1 /1.
        assertTrue(AppRun.texts(report.findViewById(R.id.rvSubjectList)).containsAll(Arrays.asList("单选题", "2", "/2", "多选题", "1", "/1")));
    }

    @Test
    public void theAnalysisShowsTheExplanationsAndAnAllRightPaperHasNoWrongAnswers() throws Exception {
        Activity screen = contests();
        screen.findViewById(R.id.tvModeEnd).performClick();
        Activity ended = app.follow();
        // The joined row's 查看 button opens the same report from the list.
        AppRun.rowWith(fragmentView(ended, ModeJoinFragment.class), "执业药师第一次模考大赛").findViewById(R.id.tvItemLook).performClick();
        Activity report = app.follow();
        assertTrue(app.waitFor(() -> "参与人数：2人".equals(text(report, R.id.tvJoinPeople))));
        // Scrolls to the wrong-answer link before tapping it.
        assertTrue(app.scrolledTo(report.findViewById(R.id.tvLookErrorPars)));
        report.findViewById(R.id.tvLookErrorPars).performClick();
        // With no wrong answers, the link only toasts and starts no screen.
        assertEquals("您太棒了，全答对了！=^_^=", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(report).getNextStartedActivity());
        // Drains the main looper so the toast and any posted work finish before the next scroll.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.scrolledTo(report.findViewById(R.id.tvLookAllPars)));
        report.findViewById(R.id.tvLookAllPars).performClick();
        Activity analysis = app.follow();
        assertEquals(ZYTiKuKaoShiAvtivity.class, analysis.getClass());
        // The analysis shows a question's explanation text, not only its stem.
        assertTrue(app.shows(analysis, "口服药物经门静脉进入肝脏后被代谢。"));
    }

    @Test
    public void theRankingOrdersTheUsersByScoreWithTheirHeadImages() throws Exception {
        app.login("student", "123456");
        // The user's head image, as the profile's photo upload keeps it (a Base64 JPEG).
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Compresses an 8 by 8 bitmap as a JPEG at quality 90 into memory for the upload.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Builds the signed request from the logged-in user's auth key and group id.
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserGroupId", AppPreferences.getGroupId());
        // Sends the upload as a GET straight to the server's API path; openStream() makes the
        // request and close() discards the answer.
        new URL(app.server.getBaseUrl() + "/APIService.aspx/?method=Android.Users.SaveUserHeadImage&v=1&req="
                + URLEncoder.encode(params.sign(params), "UTF-8") + "&UserImage="
                + URLEncoder.encode(Base64.getEncoder().encodeToString(jpeg.toByteArray()), "UTF-8")).openStream().close();
        ActivityNavigator.openModeReportWithType(app.current, "3098", 71001, "执业药师第一次模考大赛");
        Activity report = app.follow();
        // The total score is filled from the server, so it marks the report as loaded before the
        // ranking link is used.
        assertTrue(app.waitFor(() -> "8".equals(text(report, R.id.tvModeReportTotalScore))));
        assertTrue(app.scrolledTo(report.findViewById(R.id.tvLookRank)));
        report.findViewById(R.id.tvLookRank).performClick();
        Activity rank = app.follow();
        assertEquals(ZYModeRankActivity.class, rank.getClass());
        // The user's 8 ranks first and the other user's 6 second, and the user's own rank reads 1.
        assertEquals("学员小王", text(rank, R.id.tvFirstNickname));
        assertEquals("8", text(rank, R.id.tvFirstScore));
        assertEquals("新学员", text(rank, R.id.tvTwoNickname));
        assertEquals("6", text(rank, R.id.tvTwoScore));
        assertEquals("1", text(rank, R.id.tvMyRank));
        // Scrolls each of the lower rank rows' fields into view; each must show.
        for (int id : new int[] {R.id.tvTwoTime, R.id.tvMyRank, R.id.tvMyTime}) {
            assertTrue(app.scrolledTo(rank.findViewById(id)));
        }
        // The first place's head image loads asynchronously, so the test waits for a drawable.
        assertTrue(app.waitFor(() -> ((ImageView) rank.findViewById(R.id.ivFirst)).getDrawable() != null));
    }

    @Test
    public void aRetakeAfterTheEndIsKeptButNotRanked() throws Exception {
        Activity screen = contests();
        screen.findViewById(R.id.tvModeEnd).performClick();
        Activity ended = app.follow();
        // The joined row's retake button opens the paper's preview again.
        AppRun.rowWith(fragmentView(ended, ModeJoinFragment.class), "执业药师第一次模考大赛").findViewById(R.id.tvItemAgainDo).performClick();
        // The first answer is wrong (key A): the retake is graded 0.
        Activity report = handIn(start(app.follow()), 1);
        assertTrue(app.shows(report, "0.0分"));
        // The ranking keeps the user's first paper (8 points, first place).
        assertEquals("8/1", ownRank("3098"));
    }
}
