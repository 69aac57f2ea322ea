/*
 * Drives the course tab end to end under Robolectric: the course home, lesson lists, the video
 * player and its tabs, favourites, learnt marks, history, downloads of lessons and handouts, a web
 * lesson, a directory of several classes and the two-step rating sheet. Each test gets a fresh
 * AppRun prepared for downloads, logs in and navigates by taps, then checks the screens and also
 * the server's answers (app.ask and the server's store) and the local download records in
 * LocalDataDao. The main field is set by courseHome() or directly by a test and is read by
 * courseTab() and shortcut(), so those need it set first. childRow(), tapChild() and tap() handle
 * lists and sheets where a plain click is not enough.
 */
package com.gartalor.online;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.gartalor.online.activity.ZYCourseCollectionActivity;
import com.gartalor.online.activity.ZYCourseLectureRecordActivity;
import com.gartalor.online.activity.ZYCourseListActivity;
import com.gartalor.online.activity.ZYCourseDownDetailsManagerActivity;
import com.gartalor.online.activity.ZYDownLoadManagerActivity;
import com.gartalor.online.activity.ZYHandoutDownManagerActivity;
import com.gartalor.online.activity.ZYHandoutDownloadingManagerActivity;
import com.gartalor.online.activity.ZYHandoutReaderViewActivity;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.api.AppPreferences;
import com.google.gson.JsonObject;
import com.gartalor.online.activity.ZYCourseVideoPlayerActivity;
import com.gartalor.online.activity.ZYCourseTypeAvtivity;
import com.gartalor.online.activity.ZYWebVideoActivity;
import com.gartalor.online.activity.ZYTiKuKaoShiAvtivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course tab: course home, lesson lists, players, favourites, learnt marks, history, downloads. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    /**
     * The harness for the test; setUp replaces it, so no state carries between tests.
     */
    private AppRun app;

    /**
     * The main screen. courseHome() or the test itself sets it, and courseTab() and shortcut()
     * read it, so calling those two first would fail.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
        // Called before every test, including tests that never download.
        app.downloadsReady();
    }

    @After
    public void tearDown() {
        // Runs after each test, pass or fail.
        app.stop();
    }

    /** Logs in, opens the course tab and waits for the class groups of the interest exam. */
    private Activity courseHome() throws Exception {
        // Logs in as the seeded student, then opens the course tab on that screen.
        main = app.main("student", "123456");
        return courseTab();
    }

    /** Opens the course tab and waits for the class groups. */
    private Activity courseTab() throws Exception {
        main.findViewById(R.id.main_tab_course).performClick();
        // The course home's list exists only once the tab's content is built, so the helper waits
        // for it, then for a subject title as a sign that the groups loaded.
        assertTrue(app.waitFor(() -> main.findViewById(R.id.elv_course_home_list) != null));
        assertTrue(app.shows(main, "药学专业知识（一）"));
        return main;
    }

    /** Taps the class type on the course home and waits for the lessons of its class. */
    private Activity lessonList() throws Exception {
        // Opens the 精讲班 class type from the home list and returns once the class's first lesson
        // shows.
        return app.classLessons(courseHome().findViewById(R.id.elv_course_home_list), "精讲班", "第一章 药物与药学专业知识");
    }

    @Test
    public void courseHomeShowsTheClassTypesOfTheUsersPurchase() throws Exception {
        Activity main = courseHome();
        assertTrue(app.shows(main, "精讲班"));
        // "3节" is the class type's lesson count as the home row shows it.
        assertTrue(app.shows(main, "3节"));
    }

    @Test
    public void aClassTypeWithEveryLessonLearntShowsTheLearntMark() throws Exception {
        // Logs in without opening the course tab, so the learnt marks below reach the server
        // before the tab loads.
        main = app.main("student", "123456");
        // Learnt earlier (as the player marks them): every lesson of the first subject's 精讲班.
        for (int lesson : new int[]{80001, 80002, 80003}) {
            app.ask("Common.Users.LessonLearnList", "LessonId", lesson, "Status", 1);
        }
        // The tab is opened only after the marks, so the home list is built with them.
        ExpandableListView list = courseTab().findViewById(R.id.elv_course_home_list);
        // The learnt mark is VISIBLE only for the class type whose every lesson is learnt; the
        // other subject's 精讲班 keeps it INVISIBLE, which still holds its place in the row.
        assertEquals(View.VISIBLE, childRow(list, "药学专业知识（一）", "精讲班").findViewById(R.id.iv_course_home_child_spit).getVisibility());
        assertEquals(View.INVISIBLE, childRow(list, "药事管理与法规", "精讲班").findViewById(R.id.iv_course_home_child_spit).getVisibility());
    }

    @Test
    public void anEndedPurchasesClassListsItsLessonsAndPlaysNone() throws Exception {
        ExpandableListView home = courseHome().findViewById(R.id.elv_course_home_list);
        // 冲刺班 is the class of a purchase that has ended; its lessons still list.
        tapChild(home, "药学专业知识（一）", "冲刺班");
        Activity list = app.follow();
        assertEquals(ZYCourseListActivity.class, list.getClass());
        assertTrue(app.shows(list, "冲刺二 易错题精讲"));
        AppRun.rowWith(list.findViewById(R.id.rl_course_category_list), "冲刺二 易错题精讲").performClick();
        app.settle();
        // Tapping a lesson of the ended purchase only toasts, and no player is started.
        assertEquals("课程已过期", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aClassTypeListsTheLessonsOfItsClass() throws Exception {
        Activity screen = lessonList();
        // The list holds lessons past the first one, so the whole class loaded.
        assertTrue(AppRun.texts(screen.getWindow().getDecorView()).contains("第三章 药物固体制剂"));
        // A new install's guide points to the handouts with its text in the window.
        assertTrue(AppRun.visible(AppRun.find(screen.getWindow().getDecorView(), "课程讲义可以在这里下载")));
    }

    /**
     * The player's video view; tests read its duration, state and URL from it.
     */
    private static AliyunVodPlayerView videoOf(Activity player) {
        return player.findViewById(R.id.course_video_palyer_view);
    }

    /** Taps a lesson of the list and waits for the player to know the lesson's length. */
    private ZYCourseVideoPlayerActivity play(Activity list, String lesson) throws Exception {
        // Resets the harness's current screen to the list, since tests call play() again on the
        // same list after following other screens.
        app.current = list;
        AppRun.rowWith(list.findViewById(R.id.rl_course_category_list), lesson).performClick();
        final Activity player = app.follow();
        assertEquals(ZYCourseVideoPlayerActivity.class, player.getClass());
        // A duration above 0 means the player has opened the lesson's video, so the tests go on
        // only from there.
        assertTrue(app.waitFor(() -> videoOf(player).getDuration() > 0));
        return (ZYCourseVideoPlayerActivity) player;
    }

    /** Taps a shortcut of the course home and follows to the screen it opens. */
    private Activity shortcut(int id) throws Exception {
        // Resets the current screen to main, as shortcut() is called after other screens were
        // followed.
        app.current = main;
        // Scrolls the shortcut into view first, since the home list may hide it below.
        assertTrue(app.scrolledTo(main.findViewById(id)));
        main.findViewById(id).performClick();
        return app.follow();
    }

    @Test
    public void playingALessonReportsItsProgressToTheServer() throws Exception {
        Activity player = play(lessonList(), "第二章 药物的结构与作用");
        // Pausing the player is what makes it send the lesson's position.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(player);
        // The stand-in player moved on with the clock; leaving the screen reports the position.
        assertTrue(app.waitFor(() -> app.ask("Android.WangXiaoV2.GetLearnRecord", "ExamId", 501).toString().contains("第二章 药物的结构与作用")));
        // Reads the first lesson of the record; with one lesson played it is this one.
        JsonObject lesson = app.ask("Android.WangXiaoV2.GetLearnRecord", "ExamId", 501)
                .getAsJsonObject("ResultData").getAsJsonArray("LessonList").get(0).getAsJsonObject();
        // A position above 0 shows that playback had moved on before the report.
        assertTrue(lesson.get("PlayPosition").getAsInt() > 0);
    }

    @Test
    public void theListeningHistoryShowsThePlayedLesson() throws Exception {
        Activity list = lessonList();
        // Pausing reports the lesson, so the history screen opened next has it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(play(list, "第三章 药物固体制剂"));
        // The history shortcut on the course home opens the history screen.
        Activity history = shortcut(R.id.tv_course_home_listen_record);
        assertEquals(ZYCourseLectureRecordActivity.class, history.getClass());
        assertTrue(app.shows(history, "第三章 药物固体制剂"));
    }

    @Test
    public void aCollectedLessonIsAmongTheCollected() throws Exception {
        Activity player = play(lessonList(), "第二章 药物的结构与作用");
        player.findViewById(R.id.kecheng_collect_layout).performClick();
        // The favourite is kept only once the server answers, so the test waits for the toast.
        assertTrue(app.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        // The collection shortcut opens the favourites, which must list the lesson.
        Activity collected = shortcut(R.id.tv_course_home_collection);
        assertEquals(ZYCourseCollectionActivity.class, collected.getClass());
        assertTrue(app.shows(collected, "第二章 药物的结构与作用"));
    }

    @Test
    public void collectingAgainTakesTheLessonOutOfTheFavourites() throws Exception {
        Activity player = play(lessonList(), "第二章 药物的结构与作用");
        // Counts the dialogs shown so far, so loadingClosed can wait for the loading dialog that
        // the next tap opens.
        int dialogs = ShadowDialog.getShownDialogs().size();
        player.findViewById(R.id.kecheng_collect_layout).performClick();
        assertTrue(app.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        // Waits for the first request's loading dialog to close before tapping again, so the two
        // requests don't overlap.
        assertTrue(app.loadingClosed(dialogs));
        // Takes a new count, since the first tap's dialog is now among the shown ones.
        dialogs = ShadowDialog.getShownDialogs().size();
        player.findViewById(R.id.kecheng_collect_layout).performClick();
        assertTrue(app.loadingClosed(dialogs));
        // After the second tap the server's favourites list for exam 501 is empty again.
        assertTrue(app.waitFor(() -> app.ask("Android.WangXiaoV2.GetKeChengShouCangList", "ExamId", 501)
                .getAsJsonObject("ResultData").getAsJsonObject("ShouCang").getAsJsonArray("RecordList").size() == 0));
    }

    @Test
    public void markingALessonLearntIsKeptByTheServer() throws Exception {
        Activity player = play(lessonList(), "第一章 药物与药学专业知识");
        // The learnt control marks the playing lesson and toasts once the server answers.
        player.findViewById(R.id.rl_course_catalogue_learnt).performClick();
        assertTrue(app.waitFor(() -> "已标记为学完".equals(ShadowToast.getTextOfLatestToast())));
        // Reads the first lesson of class 7001's first page of 10, the lesson just marked.
        JsonObject lesson = app.ask("Android.WangXiaoV2.GetClassLessonListNewOne", "ClassId", 7001, "PageIndex", 1, "PageSize", 10)
                .getAsJsonObject("ResultData").getAsJsonArray("LessonList").get(0).getAsJsonObject();
        // IsHaveLearned reads 1 for the marked lesson.
        assertEquals(1, lesson.get("IsHaveLearned").getAsInt());
    }

    @Test
    public void aDownloadedLessonIsOnDiskListedOfflineAndPlaysFromIt() throws Exception {
        Activity list = lessonList();
        ZYCourseVideoPlayerActivity player = play(list, "第二章 药物的结构与作用");
        // Starts downloading the playing lesson from the player.
        player.findViewById(R.id.kecheng_download_layout).performClick();
        app.downloadNoticeOpensTheDownloads(player);
        final Context context = RuntimeEnvironment.getApplication();
        // Waits until lesson 80002's local record reaches status 4, the state the test takes as
        // finished.
        assertTrue(app.waitFor(() -> LocalDataDao.getLessonById(context, 80002).downloadStatus == 4));
        // The record's local path points at the lesson's playlist file.
        File playlist = new File(LocalDataDao.getLessonById(context, 80002).localPath);
        // A segment saved beside the playlist is not empty, so the video data itself was written.
        assertTrue(new File(playlist.getParentFile(), "seg2.ts").length() > 0);
        // A second download of it is refused.
        player.findViewById(R.id.kecheng_download_layout).performClick();
        assertTrue(app.waitFor(() -> "该视频已缓存完成".equals(ShadowToast.getTextOfLatestToast())));
        // Closes this player so that the next play() opens a new one from the list.
        player.finish();
        // Played again from the list, the lesson plays from the file: its length comes from it.
        ZYCourseVideoPlayerActivity again = play(list, "第二章 药物的结构与作用");
        // The list hands the player the downloaded playlist's path instead of a server address.
        assertEquals(playlist.getPath(), again.getIntent().getStringExtra("strVideoPath"));
        // The duration, 3000 * 1000 = 3,000,000, is read from the downloaded file.
        assertEquals(3000 * 1000, videoOf(again).getDuration());
        // The course home's offline shortcut opens the offline manager, which lists it under its subject.
        Activity offline = shortcut(R.id.tv_course_home_offline);
        assertEquals(ZYDownLoadManagerActivity.class, offline.getClass());
        assertTrue(app.shows(offline, "药学专业知识（一）"));
        // The offline screen lists subjects, and the first row is the one just checked.
        ListView subjects = offline.findViewById(R.id.lv_download_subject);
        // Clicks the first subject row at position 0, which opens its downloaded lessons.
        subjects.performItemClick(subjects.getChildAt(0), 0, 0);
        Activity lessons = app.follow();
        assertEquals(ZYCourseDownDetailsManagerActivity.class, lessons.getClass());
        assertTrue(app.shows(lessons, "第二章 药物的结构与作用"));
        // On mobile data with downloads kept to Wi-Fi, the download asks first and starts on 继续下载.
        ZYCourseVideoPlayerActivity third = play(list, "第三章 药物固体制剂");
        // Makes the active network a connected mobile one before the tap, so the download check
        // sees mobile data.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Keeps downloads to Wi-Fi; with the mobile network above, the download must ask first.
        AppPreferences.setDownloadWifi(true);
        third.findViewById(R.id.kecheng_download_layout).performClick();
        assertTrue(app.waitFor(() -> AppRun.dialogTexts().contains("当前为非WIFI环境，继续下载将消耗流量")));
        // Confirms through the dialog's 继续下载 button, found by its text in the dialog's window.
        AppRun.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续下载").performClick();
        app.downloadNoticeOpensTheDownloads(third);
        // Lesson 80003 then completes as the first download did, reaching status 4.
        assertTrue(app.waitFor(() -> LocalDataDao.getLessonById(context, 80003).downloadStatus == 4));
    }

    @Test
    public void aDownloadedHandoutIsManagedAndReadFromItsFile() throws Exception {
        Activity list = lessonList();
        // 讲义可下载 shows only for a while after a handout is queued.
        assertEquals(View.GONE, list.findViewById(R.id.vRemindHandout).getVisibility());
        // Switch the list to handouts, select all and download.
        list.findViewById(R.id.course_switch_view).performClick();
        app.settle();
        // The switch dialog may hide the handout choice, so it is scrolled into view first.
        assertTrue(app.scrolledTo(ShadowDialog.getLatestDialog().findViewById(R.id.view_switch_handout)));
        ShadowDialog.getLatestDialog().findViewById(R.id.view_switch_handout).performClick();
        assertTrue(app.shows(list, "药学专业知识（一）精讲讲义"));
        // Enters download selection, selects every handout, then starts the download; each step
        // settles before the next.
        list.findViewById(R.id.course_down_view).performClick();
        app.settle();
        list.findViewById(R.id.download_selectAll).performClick();
        app.settle();
        list.findViewById(R.id.download_view).performClick();
        final Context context = RuntimeEnvironment.getApplication();
        // Waits for handout 30017001's local record to reach status 4.
        assertTrue(app.waitFor(() -> LocalDataDao.getHandoutById(context, 30017001L).downloadStatus == 4));
        File file = new File(LocalDataDao.getHandoutById(context, 30017001L).localPath);
        // The saved file begins with the PDF header "%PDF", so a PDF was written, not an error
        // page.
        assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII).startsWith("%PDF"));
        // Opens the handout manager directly by intent instead of through the screens.
        Activity manager = app.open(new Intent(context, ZYHandoutDownManagerActivity.class));
        assertTrue(app.shows(manager, "药学专业知识（一）精讲讲义"));
        View row = AppRun.rowWith(manager.getWindow().getDecorView(), "药学专业知识（一）精讲讲义");
        View handout = row.findViewById(R.id.view_handout_down_item_bg);
        // The row's tap target shows and covers its title.
        assertTrue(app.scrolledTo(handout) && handout.getHeight() >= AppRun.find(row, "药学专业知识（一）精讲讲义").getHeight());
        // Tapping the row's tap target opens the reader.
        handout.performClick();
        final Activity reader = app.follow();
        assertEquals(ZYHandoutReaderViewActivity.class, reader.getClass());
        assertTrue(app.shows(reader, "药学专业知识（一）精讲讲义"));
        // The PDF is read as pages from the downloaded file (nothing fetched), not in the web view.
        // Robolectric draws no PDF page (README), so what it opens is what can be checked.
        assertEquals(View.GONE, reader.findViewById(R.id.wv_handout_reader).getVisibility());
        assertEquals(View.VISIBLE, ((View) reader.findViewById(R.id.ll_handout_reader_pages).getParent()).getVisibility());
        assertFalse(new File(reader.getCacheDir(), "handout_reader.pdf").exists());
        // Paused with part of it saved (its .part file and size), the handout continues from the
        // downloading list into the whole file, though the server sends it whole again.
        byte[] served = java.nio.file.Files.readAllBytes(file.toPath());
        // Writes the first 100 bytes as the .part file, deletes the whole file, records 100 of the
        // full size, and sets status 2 as the paused state.
        java.nio.file.Files.write(new File(file.getPath() + ".part").toPath(), java.util.Arrays.copyOf(served, 100));
        assertTrue(file.delete());
        LocalDataDao.updateHandoutSizes(context, 30017001L, 100, served.length);
        LocalDataDao.updateHandoutStatus(context, 30017001L, 2);
        Activity downloading = app.open(new Intent(context, ZYHandoutDownloadingManagerActivity.class));
        assertTrue(app.shows(downloading, "药学专业知识（一）精讲讲义"));
        View paused = AppRun.rowWith(downloading.getWindow().getDecorView(), "药学专业知识（一）精讲讲义").findViewById(R.id.view_handout_down_item_bg);
        assertTrue(app.scrolledTo(paused));
        // Tapping the paused row resumes the download.
        paused.performClick();
        assertTrue(app.waitFor(() -> LocalDataDao.getHandoutById(context, 30017001L).downloadStatus == 4));
        // The finished file equals the served bytes exactly, so the 100 saved bytes are not
        // written twice when the server sends the file whole.
        assertArrayEquals(served, java.nio.file.Files.readAllBytes(file.toPath()));
        // The record's size is the full length, not 100 plus the length.
        assertEquals(served.length, LocalDataDao.getHandoutById(context, 30017001L).downloadSize);
    }

    /** Taps the player's tab at the index, as the user taps its title. */
    private static void tab(Activity player, int index) {
        com.google.android.material.tabs.TabLayout tabs = player.findViewById(R.id.m3u8_media_indicator);
        tabs.getTabAt(index).view.performClick();
    }

    @Test
    public void theQuestionBankTabOpensAPaperOfTheLessonsExamAndSubject() throws Exception {
        Activity player = play(lessonList(), "第一章 药物与药学专业知识");
        // Tab 1 is the question bank, which lists papers for the lesson's subject.
        tab(player, 1);
        assertTrue(app.shows(player, "2023年药学专业知识（一）真题"));
        AppRun.rowWith(player.getWindow().getDecorView(), "2023年药学专业知识（一）真题").performClick();
        final Activity exam = app.follow();
        assertEquals(ZYTiKuKaoShiAvtivity.class, exam.getClass());
        // The exam screen gets exam 501 and subject 5011 from the lesson.
        assertEquals(501, exam.getIntent().getIntExtra("ExamId", 0));
        assertEquals(5011, exam.getIntent().getIntExtra("SubjectId", 0));
        // The paper's questions load, shown by a question's text.
        assertTrue(app.shows(exam, "药物的化学结构决定其"));
    }

    @Test
    public void theQuestionTabPausesTheLessonAndOpensTheQuestionPanel() throws Exception {
        ZYCourseVideoPlayerActivity player = play(lessonList(), "第一章 药物与药学专业知识");
        // Until then the catalogue shows under the player, and no panel.
        assertTrue(AppRun.find(player.findViewById(R.id.course_detail_list), "第二章 药物的结构与作用").getGlobalVisibleRect(new android.graphics.Rect()));
        assertEquals(View.GONE, player.findViewById(R.id.llQuestion).getVisibility());
        tab(player, 2);
        app.settle();
        assertEquals(View.VISIBLE, player.findViewById(R.id.llQuestion).getVisibility());
        // The player's state reads 4 once the question tab is tapped, along with the pause toast.
        assertEquals(4, videoOf(player).getPlayerState());
        assertEquals("视频已暂停，提问完成后可继续播放", ShadowToast.getTextOfLatestToast());
        // The tab itself never stays chosen: the catalogue is back.
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) player.findViewById(R.id.m3u8_media_viewpage)).getCurrentItem());
        // The panel holds the lesson's questions: none of the user's own, another user's one when
        // swiped to the others' page.
        assertTrue(app.shows(player, "您还没有提过问题"));
        // The panel pages are: the user's own questions, others' questions, and the ask page.
        androidx.viewpager.widget.ViewPager panel = player.findViewById(R.id.vpQuestionBase);
        // Switches without animation so the page is current at once.
        panel.setCurrentItem(1, false);
        assertTrue(app.shows(player, "药物的化学结构与药效有什么关系？"));
        // A question asked on the panel's third page is the user's own on the first.
        panel.setCurrentItem(2, false);
        app.settle();
        // Takes the ask page's view from the adapter's third item.
        View ask = ((androidx.fragment.app.FragmentPagerAdapter) panel.getAdapter()).getItem(2).getView();
        assertTrue(app.scrolledTo(ask.findViewById(R.id.question_ask_content)));
        ((TextView) ask.findViewById(R.id.question_ask_content)).setText("这一章的重点是什么？");
        app.settle();
        assertTrue(app.scrolledTo(ask.findViewById(R.id.question_ask_commit)));
        ask.findViewById(R.id.question_ask_commit).performClick();
        // The question counts as asked once the server answers with the toast.
        assertTrue(app.waitFor(() -> "提问成功".equals(ShadowToast.getTextOfLatestToast())));
        panel.setCurrentItem(0, false);
        // Back on the first page, the asked question is listed as the user's own.
        assertTrue(app.shows(player, "这一章的重点是什么？"));
        // A question's detail covers the panel's list and goes with the panel on 关闭.
        AppRun.rowWith(panel, "这一章的重点是什么？").performClick();
        View detail = player.findViewById(R.id.flQuestion);
        // Waits until the detail view is visible and as tall as the panel, so it covers the whole
        // list.
        assertTrue(app.waitFor(() -> AppRun.visible(detail) && detail.getHeight() == panel.getHeight()));
        View close = player.findViewById(R.id.ivQuestionClose);
        assertTrue(AppRun.visible(close));
        close.performClick();
        app.settle();
        // After closing, the detail is no longer shown and the layout under the player is visible
        // again.
        assertTrue(!detail.isShown() && AppRun.visible(player.findViewById(R.id.lin_doc)));
    }

    @Test
    public void aHandoutIsReadOnlineFromTheServersFile() throws Exception {
        Activity list = lessonList();
        list.findViewById(R.id.course_switch_view).performClick();
        app.settle();
        assertTrue(app.scrolledTo(ShadowDialog.getLatestDialog().findViewById(R.id.view_switch_handout)));
        ShadowDialog.getLatestDialog().findViewById(R.id.view_switch_handout).performClick();
        assertTrue(app.shows(list, "药学专业知识（一）精讲讲义"));
        // Tapping a handout that has not been downloaded opens the reader on the server's copy.
        AppRun.rowWith(list.getWindow().getDecorView(), "药学专业知识（一）精讲讲义").performClick();
        final Activity reader = app.follow();
        assertEquals(ZYHandoutReaderViewActivity.class, reader.getClass());
        assertTrue(app.shows(reader, "药学专业知识（一）精讲讲义"));
        // Not downloaded: the handout's PDF is fetched from the server and read as pages (Robolectric
        // draws none, README).
        assertTrue(app.waitFor(() -> ((View) reader.findViewById(R.id.ll_handout_reader_pages).getParent()).getVisibility() == View.VISIBLE));
        // The fetched PDF is cached under this name in the reader's cache folder.
        File fetched = new File(reader.getCacheDir(), "handout_reader.pdf");
        // The cached file holds the text "(Handout 3001)", so the server's file for this handout
        // was fetched.
        assertTrue(new String(java.nio.file.Files.readAllBytes(fetched.toPath()), StandardCharsets.US_ASCII).contains("(Handout 3001)"));
        assertEquals(View.GONE, reader.findViewById(R.id.wv_handout_reader).getVisibility());
    }

    /** Taps the child row with the child's text under the group with the group's text. */
    private void tapChild(ExpandableListView list, String group, String child) throws Exception {
        // Finds the child row, expanding its group if needed, and scrolls it into view.
        View row = childRow(list, group, child);
        assertTrue(app.scrolledTo(row));
        // Clicks through the list with the row's flat position, as a tap on the row would.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** The child row with the child's text under the group's row, tapped open unless it is open. */
    private View childRow(ExpandableListView list, String group, String child) throws Exception {
        // Two passes: a pass that expands the group stops at once, since expanding changes the
        // rows, and the second pass then finds the child. A group that is already open is found in
        // the first pass.
        for (int pass = 0; pass < 2; pass++) {
            // True while the rows being scanned follow the matching group's row; the next group
            // row ends it.
            boolean inGroup = false;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Only laid-out rows are scanned, so a flat position is the first visible position
                // plus the row's index.
                int flat = list.getFirstVisiblePosition() + i;
                // The packed position tells group rows from child rows and gives the group's
                // index.
                long packed = list.getExpandableListPosition(flat);
                boolean groupRow = ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_GROUP;
                if (groupRow && AppRun.texts(row).contains(group) && !inGroup) {
                    inGroup = true;
                    if (!list.isGroupExpanded(ExpandableListView.getPackedPositionGroup(packed))) {
                        // Expands the group by clicking its row, then settles so that the children
                        // are laid out before the next pass.
                        list.performItemClick(row, flat, 0);
                        app.settle();
                        break;
                    }
                } else if (groupRow) {
                    inGroup = false;
                } else if (inGroup && AppRun.texts(row).contains(child)) {
                    // A child row counts only while inGroup is true, so the same child text under
                    // another group is skipped.
                    return row;
                }
            }
        }
        // When neither pass finds the child, fails with the list's visible texts to show what it
        // held.
        throw new AssertionError(child + " under " + group + ": " + AppRun.texts(list));
    }

    @Test
    public void aWebLessonOpensItsPageWithTheVideo() throws Exception {
        Activity main = courseHome();
        // The other subject's 精讲班 holds a web lesson.
        tapChild(main.findViewById(R.id.elv_course_home_list), "药事管理与法规", "精讲班");
        Activity list = app.follow();
        assertTrue(app.shows(list, "第三章 药品安全案例（网络视频）"));
        AppRun.rowWith(list.findViewById(R.id.rl_course_category_list), "第三章 药品安全案例（网络视频）").performClick();
        Activity web = app.follow();
        assertEquals(ZYWebVideoActivity.class, web.getClass());
        // Reads the URL that the web view last loaded, through Robolectric's shadow.
        String url = ((org.robolectric.shadows.ShadowWebView) org.robolectric.shadow.api.Shadow.extract(
                web.findViewById(R.id.guanggao_webview))).getLastLoadedUrl();
        // The web view loaded the URL that the screen was given.
        assertEquals(web.getIntent().getStringExtra("url"), url);
        // Fetches the page over HTTP; it must name the lesson and hold a video tag.
        String page = read(url);
        assertTrue(page, page.contains("第三章 药品安全案例（网络视频）") && page.contains("<video"));
        // Takes the value of the first src="..." attribute: from just after src=" up to the next
        // quote, so src="/v/a.m3u8" gives /v/a.m3u8.
        String video = page.substring(page.indexOf("src=\"") + 5, page.indexOf('"', page.indexOf("src=\"") + 5));
        // The value is a path joined to the server's base URL, and it must serve an HLS playlist
        // beginning #EXTM3U.
        assertTrue(read(app.server.getBaseUrl() + video).startsWith("#EXTM3U"));
    }

    private static String read(String url) throws Exception {
        // Reads the whole answer as UTF-8 and closes the stream when done or on failure.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A class type the user owns several classes of is a directory of its own (type 2). */
    @Test
    public void aClassTypeWithSeveralClassesOpensItsDirectory() throws Exception {
        // Logs in as the seeded doctor, who owns several classes of one class type.
        main = app.main("doctor", "123456");
        main.findViewById(R.id.main_tab_course).performClick();
        app.settle();
        // Finds the course home fragment's sliding tabs; if no such fragment is found, tabs stays
        // null and the next click fails.
        com.gartalor.online.tabview.GanxinquSlidingLayout tabs = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.gartalor.online.fragment.revision.ZYCourseHomeFragment) {
                tabs = f.getView().findViewById(R.id.tablayout_course_home);
            }
        }
        // Taps the exam's tab so that its course list is current.
        AppRun.rowWith(tabs, "临床执业医师").performClick();
        // Copied into a final variable for use in the lambdas.
        final com.gartalor.online.tabview.GanxinquSlidingLayout courseTabs = tabs;
        // Waits until the current fragment has a view and lists the subject, since the page loads
        // after the tap.
        assertTrue(app.waitFor(() -> courseTabs.getCurrentFragment().getView() != null
                && AppRun.texts(courseTabs.getCurrentFragment().getView()).contains("医学综合")));
        tapChild(courseTabs.getCurrentFragment().getView().findViewById(R.id.elv_course_home_list), "医学综合", "基础班");
        Activity directory = app.follow();
        assertEquals(ZYCourseTypeAvtivity.class, directory.getClass());
        // The directory opens for directory 5021.
        assertEquals(5021, directory.getIntent().getIntExtra("DirectoryId", 0));
        assertTrue(app.shows(directory, "3节"));
        // The directory repeats the subject and class type; tapping it opens the class type's
        // list.
        tapChild(directory.findViewById(R.id.elv_course_type), "医学综合", "基础班");
        Activity list = app.follow();
        assertEquals(ZYCourseListActivity.class, list.getClass());
        // The class type's list, with a page for each of its classes.
        assertTrue(app.shows(list, "医学综合基础班（二）"));
        assertTrue(app.shows(list, "生理学 细胞的基本功能"));
    }

    /** Drags the sheet up until the view shows in full, then taps its middle through the window, as a finger would. */
    private static void tap(TextView v) {
        View root = v.getRootView();
        // Lets the sheet's layout settle for 100 ms before measuring the view.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        android.graphics.Rect r = new android.graphics.Rect();
        // Drags up to 5 times from the window's centre, 80 pixels upward, stopping once the view
        // is visible.
        for (int i = 0; i < 5 && !AppRun.visible(v); i++) {
            int x = root.getWidth() / 2, y = root.getHeight() / 2;
            touch(root, android.view.MotionEvent.ACTION_DOWN, x, y);
            touch(root, android.view.MotionEvent.ACTION_MOVE, x, y - 20);
            touch(root, android.view.MotionEvent.ACTION_MOVE, x, y - 80);
            touch(root, android.view.MotionEvent.ACTION_UP, x, y - 80);
        }
        // Requires a visible rect at least one text line high, so the tap lands on the view
        // itself.
        assertTrue(AppRun.visible(v) && v.getGlobalVisibleRect(r) && r.height() >= v.getLineHeight());
        // Taps the centre of the visible rect through the root, so the touch is routed as a
        // finger's would be.
        touch(root, android.view.MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        touch(root, android.view.MotionEvent.ACTION_UP, r.centerX(), r.centerY());
    }

    private static void touch(View root, int action, int x, int y) {
        // Uses the same time as down time and event time, with no meta state.
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, y, 0));
        // Runs the main looper 300 ms after each event, so gestures and their animations proceed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    /** Gives each star row of the rating sheet its stars, adds a photo from the gallery, types a comment and submits. */
    private void rateStep(Activity player, android.app.Dialog sheet, File photo, int... stars) throws Exception {
        ViewGroup rows = sheet.findViewById(R.id.customview_evaluate_stars);
        // The sheet must show one star row per value given.
        assertEquals(stars.length, rows.getChildCount());
        for (int i = 0; i < stars.length; i++) {
            ((ViewGroup) ((ViewGroup) rows.getChildAt(i)).getChildAt(1)).getChildAt(stars[i] - 1).performClick();
        }
        sheet.findViewById(R.id.customview_evaluate_gallery).performClick();
        // The gallery button must start a pick activity for a result.
        Intent pick = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers the photo file's URI as the picked result.
        shadowOf(player).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        // The sheet then shows exactly one photo.
        assertEquals(1, ((ViewGroup) sheet.findViewById(R.id.customview_evaluate_photos)).getChildCount());
        TextView comment = sheet.findViewById(R.id.customview_evaluate_content);
        // Taps the comment field before adding text, then taps submit the same way.
        tap(comment);
        comment.append("讲得清楚");
        tap(sheet.findViewById(R.id.customview_evaluate_submit));
    }

    @Test
    public void aLessonIsRatedInTwoStepsWithPhotosKeptByTheServer() throws Exception {
        Activity player = play(lessonList(), "第二章 药物的结构与作用");
        // Writes a 40 by 40 PNG into the player's cache to pick as a photo.
        File photo = new File(player.getCacheDir(), "photo.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The 评价 button is found inside the video view by its text.
        AppRun.find(videoOf(player), "评价").performClick();
        final android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        final TextView title = sheet.findViewById(R.id.customview_evaluate_title);
        assertEquals("视频评价", title.getText().toString());
        // The video step takes four star rows: 5, 4, 5 and 3.
        rateStep(player, sheet, photo, 5, 4, 5, 3);
        // The server kept the video rating: the sheet goes on to the courseware.
        assertTrue(app.waitFor(() -> "课件评价".contentEquals(title.getText())));
        // The courseware step takes three star rows: 4, 4 and 5.
        rateStep(player, sheet, photo, 4, 4, 5);
        assertTrue(app.waitFor(() -> !sheet.isShowing()));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Reads the ratings the server stored for the user's group, in the order received.
        java.util.List<JsonObject> held = app.server.getStore().ratings(AppPreferences.getGroupId());
        assertEquals(2, held.size());
        assertEquals("Android.WangXiao.JiaoShiKeJianPingJia", held.get(0).get("Method").getAsString());
        // Detailed is 3, the fourth value given in the video step (5, 4, 5, 3).
        assertEquals(3, held.get(0).get("Detailed").getAsInt());
        assertEquals("Android.WangXiao.KeJianPingJia", held.get(1).get("Method").getAsString());
        // Volume is 5, the third value given in the courseware step (4, 4, 5).
        assertEquals(5, held.get(1).get("Volume").getAsInt());
        for (JsonObject rating : held) {
            assertEquals(80002, rating.get("CoursewareId").getAsInt());
            assertEquals(7001, rating.get("ClassId").getAsInt());
            assertEquals("讲得清楚", rating.get("Content").getAsString());
            // Each stored photo decodes from Base64 into a bitmap, so an image was sent.
            byte[] jpeg = android.util.Base64.decode(rating.getAsJsonArray("Photos").get(0).getAsString(), android.util.Base64.DEFAULT);
            assertTrue(android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length) != null);
        }
        // Another lesson picked in the player is rated anew, from the video step.
        AppRun.find(player.findViewById(R.id.course_detail_list), "第一章 药物与药学专业知识").performClick();
        // The player's URL ends with lesson 80001's playlist, so the switch took effect.
        assertTrue(app.waitFor(() -> videoOf(player).getUrl().endsWith("/lesson/80001/low.m3u8")));
        AppRun.find(videoOf(player), "评价").performClick();
        final android.app.Dialog again = ShadowDialog.getLatestDialog();
        final TextView step = again.findViewById(R.id.customview_evaluate_title);
        // The new lesson's sheet starts again from the video step.
        assertEquals("视频评价", step.getText().toString());
        rateStep(player, again, photo, 3, 3, 3, 3);
        assertTrue(app.waitFor(() -> "课件评价".contentEquals(step.getText())));
        rateStep(player, again, photo, 2, 2, 2);
        assertTrue(app.waitFor(() -> !again.isShowing()));
        held = app.server.getStore().ratings(AppPreferences.getGroupId());
        // The store now holds 4 ratings: the first two are kept and two are appended.
        assertEquals(4, held.size());
        assertEquals("Android.WangXiao.JiaoShiKeJianPingJia", held.get(2).get("Method").getAsString());
        assertEquals("Android.WangXiao.KeJianPingJia", held.get(3).get("Method").getAsString());
        // Both new ratings are for lesson 80001.
        assertEquals(80001, held.get(2).get("CoursewareId").getAsInt());
        assertEquals(80001, held.get(3).get("CoursewareId").getAsInt());
    }
}
