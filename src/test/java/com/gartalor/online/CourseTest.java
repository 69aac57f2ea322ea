package com.gartalor.online;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import butterknife.internal.DebouncingOnClickListener;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.gartalor.online.activity.MainActivity;
import com.gartalor.online.activity.ZYCourseCollectionActivity;
import com.gartalor.online.activity.ZYCourseLectureRecordActivity;
import com.gartalor.online.activity.ZYCourseListActivity;
import com.gartalor.online.activity.ZYCourseDownDetailsManagerActivity;
import com.gartalor.online.activity.ZYDownLoadManagerActivity;
import com.gartalor.online.activity.ZYHandoutDownManagerActivity;
import com.gartalor.online.activity.ZYHandoutReaderViewActivity;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.service.ZYDownloadService;
import com.gartalor.online.service.ZYHandoutDownloadService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.net.RequestParams;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gartalor.online.activity.ZYCourseVideoPlayerActivity;
import com.gartalor.online.activity.ZYCourseTypeAvtivity;
import com.gartalor.online.activity.ZYWebVideoActivity;
import com.gartalor.online.activity.ZYTiKuKaoShiAvtivity;

import java.io.File;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course tab: course home, lesson lists, players, favourites, learnt marks, history, downloads. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    private AppRun app;

    private Activity main;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
        // ButterKnife's click listeners share one static "enabled" flag that a main-thread task
        // sets back after each click; a test that ends before that task runs would leave every
        // click of the next test ignored, so it starts enabled as in a fresh process.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // As Android does: the app's download services answer its bindService calls, the network
        // state (Wi-Fi) is a sticky broadcast their receivers get at once, and the device has free
        // space.
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 20, 1 << 20);
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (Class<? extends Service> c : Arrays.asList(ZYDownloadService.class, ZYHandoutDownloadService.class)) {
            Service service = Robolectric.setupService(c);
            shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(new Intent(context, c),
                    new ComponentName(context, c), service.onBind(new Intent(context, c)));
        }
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Asks the server, as the logged-in user, for a method's reply (to read what it holds). */
    private JsonObject ask(String method, Object... keysAndValues) throws Exception {
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserGroupId", AppPreferences.getGroupId());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        URL url = new URL(app.server.getBaseUrl() + "/APIService.aspx/?method=" + method + "&v=1&req="
                + URLEncoder.encode(params.sign(params), "UTF-8"));
        try (InputStream in = url.openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private boolean shows(final Activity screen, final String text) throws Exception {
        return app.waitFor(() -> AppRun.texts(screen.getWindow().getDecorView()).contains(text));
    }

    /** The view in the tree whose texts include the text, the nearest to the list row. */
    private static View rowWith(View v, String text) {
        if (v instanceof ViewGroup && !(v.getParent() instanceof RecyclerView || v.getParent() instanceof ExpandableListView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = rowWith(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        return AppRun.texts(v).contains(text) ? v : null;
    }

    /** Logs in, opens the course tab and waits for the class groups of the interest exam. */
    private Activity courseHome() throws Exception {
        main = app.login("student", "123456");
        // Under load the login reply can come after the first follow.
        for (int i = 0; i < 5 && !(main instanceof MainActivity); i++) {
            main = app.follow();
        }
        main.findViewById(R.id.main_tab_course).performClick();
        assertTrue(app.waitFor(() -> main.findViewById(R.id.elv_course_home_list) != null));
        assertTrue(shows(main, "药学专业知识（一）"));
        return main;
    }

    /** Taps the class type on the course home and waits for the lessons of its class. */
    private Activity lessonList() throws Exception {
        Activity main = courseHome();
        ExpandableListView list = main.findViewById(R.id.elv_course_home_list);
        View row = rowWith(list, "精讲班");
        list.performItemClick(row, list.getPositionForView(row), 0);
        Activity screen = app.follow();
        assertEquals(ZYCourseListActivity.class, screen.getClass());
        assertTrue(shows(screen, "第一章 药物与药学专业知识"));
        return screen;
    }

    @Test
    public void courseHomeShowsTheClassTypesOfTheUsersPurchase() throws Exception {
        Activity main = courseHome();
        assertTrue(shows(main, "精讲班"));
        assertTrue(shows(main, "3节"));
    }

    @Test
    public void aClassTypeListsTheLessonsOfItsClass() throws Exception {
        Activity screen = lessonList();
        assertTrue(AppRun.texts(screen.getWindow().getDecorView()).contains("第三章 药物固体制剂"));
    }

    private static AliyunVodPlayerView videoOf(Activity player) {
        return player.findViewById(R.id.course_video_palyer_view);
    }

    /** Taps a lesson of the list and waits for the player to know the lesson's length. */
    private ZYCourseVideoPlayerActivity play(Activity list, String lesson) throws Exception {
        app.current = list;
        rowWith(list.findViewById(R.id.rl_course_category_list), lesson).performClick();
        final Activity player = app.follow();
        assertEquals(ZYCourseVideoPlayerActivity.class, player.getClass());
        assertTrue(app.waitFor(() -> videoOf(player).getDuration() > 0));
        return (ZYCourseVideoPlayerActivity) player;
    }

    /** Taps a shortcut of the course home and follows to the screen it opens. */
    private Activity shortcut(int id) throws Exception {
        app.current = main;
        main.findViewById(id).performClick();
        return app.follow();
    }

    @Test
    public void playingALessonReportsItsProgressToTheServer() throws Exception {
        Activity player = play(lessonList(), "第二章 药物的结构与作用");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(player);
        // The stand-in player moved on with the clock; leaving the screen reports the position.
        assertTrue(app.waitFor(() -> ask("Android.WangXiaoV2.GetLearnRecord", "ExamId", 501).toString().contains("第二章 药物的结构与作用")));
        JsonObject lesson = ask("Android.WangXiaoV2.GetLearnRecord", "ExamId", 501)
                .getAsJsonObject("ResultData").getAsJsonArray("LessonList").get(0).getAsJsonObject();
        assertTrue(lesson.get("PlayPosition").getAsInt() > 0);
    }

    @Test
    public void theListeningHistoryShowsThePlayedLesson() throws Exception {
        Activity list = lessonList();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(play(list, "第三章 药物固体制剂"));
        Activity history = shortcut(R.id.tv_course_home_listen_record);
        assertEquals(ZYCourseLectureRecordActivity.class, history.getClass());
        assertTrue(shows(history, "第三章 药物固体制剂"));
    }

    @Test
    public void aCollectedLessonIsAmongTheCollected() throws Exception {
        Activity player = play(lessonList(), "第二章 药物的结构与作用");
        player.findViewById(R.id.kecheng_collect_layout).performClick();
        assertTrue(app.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        Activity collected = shortcut(R.id.tv_course_home_collection);
        assertEquals(ZYCourseCollectionActivity.class, collected.getClass());
        assertTrue(shows(collected, "第二章 药物的结构与作用"));
    }

    @Test
    public void collectingAgainTakesTheLessonOutOfTheFavourites() throws Exception {
        Activity player = play(lessonList(), "第二章 药物的结构与作用");
        int dialogs = ShadowDialog.getShownDialogs().size();
        player.findViewById(R.id.kecheng_collect_layout).performClick();
        assertTrue(app.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(app.loadingClosed(dialogs));
        dialogs = ShadowDialog.getShownDialogs().size();
        player.findViewById(R.id.kecheng_collect_layout).performClick();
        assertTrue(app.loadingClosed(dialogs));
        assertTrue(app.waitFor(() -> ask("Android.WangXiaoV2.GetKeChengShouCangList", "ExamId", 501)
                .getAsJsonObject("ResultData").getAsJsonObject("ShouCang").getAsJsonArray("RecordList").size() == 0));
    }

    @Test
    public void markingALessonLearntIsKeptByTheServer() throws Exception {
        Activity player = play(lessonList(), "第一章 药物与药学专业知识");
        player.findViewById(R.id.rl_course_catalogue_learnt).performClick();
        assertTrue(app.waitFor(() -> "已标记为学完".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject lesson = ask("Android.WangXiaoV2.GetClassLessonListNewOne", "ClassId", 7001, "PageIndex", 1, "PageSize", 10)
                .getAsJsonObject("ResultData").getAsJsonArray("LessonList").get(0).getAsJsonObject();
        assertEquals(1, lesson.get("IsHaveLearned").getAsInt());
    }

    @Test
    public void aDownloadedLessonIsOnDiskAndPlaysFromIt() throws Exception {
        Activity list = lessonList();
        ZYCourseVideoPlayerActivity player = play(list, "第二章 药物的结构与作用");
        player.findViewById(R.id.kecheng_download_layout).performClick();
        final Context context = RuntimeEnvironment.getApplication();
        assertTrue(app.waitFor(() -> LocalDataDao.getLessonById(context, 80002).downloadStatus == 4));
        File playlist = new File(LocalDataDao.getLessonById(context, 80002).localPath);
        assertTrue(new File(playlist.getParentFile(), "seg2.ts").length() > 0);
        player.finish();
        // Played again from the list, the lesson plays from the file: its length comes from it.
        ZYCourseVideoPlayerActivity again = play(list, "第二章 药物的结构与作用");
        assertEquals(playlist.getPath(), again.getIntent().getStringExtra("strVideoPath"));
        assertEquals(3000 * 1000, videoOf(again).getDuration());
    }

    @Test
    public void downloadingALessonTwiceIsRefused() throws Exception {
        Activity player = play(lessonList(), "第二章 药物的结构与作用");
        player.findViewById(R.id.kecheng_download_layout).performClick();
        final Context context = RuntimeEnvironment.getApplication();
        assertTrue(app.waitFor(() -> LocalDataDao.getLessonById(context, 80002).downloadStatus == 4));
        player.findViewById(R.id.kecheng_download_layout).performClick();
        assertTrue(app.waitFor(() -> "该视频已缓存完成".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aDownloadedHandoutIsManagedAndReadFromItsFile() throws Exception {
        Activity list = lessonList();
        // Switch the list to handouts, select all and download.
        list.findViewById(R.id.course_switch_view).performClick();
        app.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_switch_handout).performClick();
        assertTrue(shows(list, "药学专业知识（一）精讲讲义"));
        list.findViewById(R.id.course_down_view).performClick();
        app.settle();
        list.findViewById(R.id.download_selectAll).performClick();
        app.settle();
        list.findViewById(R.id.download_view).performClick();
        final Context context = RuntimeEnvironment.getApplication();
        assertTrue(app.waitFor(() -> LocalDataDao.getHandoutById(context, 30017001L).downloadStatus == 4));
        File file = new File(LocalDataDao.getHandoutById(context, 30017001L).localPath);
        assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII).startsWith("%PDF"));
        Activity manager = app.open(new Intent(context, ZYHandoutDownManagerActivity.class));
        assertTrue(shows(manager, "药学专业知识（一）精讲讲义"));
        rowWith(manager.getWindow().getDecorView(), "药学专业知识（一）精讲讲义").findViewById(R.id.view_handout_down_item_bg).performClick();
        final Activity reader = app.follow();
        assertEquals(ZYHandoutReaderViewActivity.class, reader.getClass());
        assertTrue(shows(reader, "药学专业知识（一）精讲讲义"));
        // The PDF is read as pages from the file, not loaded in the web view (the host here has no
        // PDF renderer to draw them).
        assertEquals(View.GONE, reader.findViewById(R.id.wv_handout_reader).getVisibility());
        assertEquals(View.VISIBLE, ((View) reader.findViewById(R.id.ll_handout_reader_pages).getParent()).getVisibility());
    }

    @Test
    public void theOfflineManagerListsTheDownloadedLesson() throws Exception {
        Activity list = lessonList();
        ZYCourseVideoPlayerActivity player = play(list, "第二章 药物的结构与作用");
        player.findViewById(R.id.kecheng_download_layout).performClick();
        final Context context = RuntimeEnvironment.getApplication();
        assertTrue(app.waitFor(() -> LocalDataDao.getLessonById(context, 80002).downloadStatus == 4));
        // The manager as the course home's offline shortcut opens it.
        Activity offline = app.open(new Intent(main, ZYDownLoadManagerActivity.class));
        assertTrue(shows(offline, "药学专业知识（一）"));
        ListView subjects = offline.findViewById(R.id.lv_download_subject);
        subjects.performItemClick(subjects.getChildAt(0), 0, 0);
        Activity lessons = app.follow();
        assertEquals(ZYCourseDownDetailsManagerActivity.class, lessons.getClass());
        assertTrue(shows(lessons, "第二章 药物的结构与作用"));
    }

    /** Taps the player's tab at the index, as the user taps its title. */
    private static void tab(Activity player, int index) {
        com.google.android.material.tabs.TabLayout tabs = player.findViewById(R.id.m3u8_media_indicator);
        tabs.getTabAt(index).view.performClick();
    }

    @Test
    public void theQuestionBankTabOpensAPaperOfTheLessonsExamAndSubject() throws Exception {
        Activity player = play(lessonList(), "第一章 药物与药学专业知识");
        tab(player, 1);
        assertTrue(shows(player, "2023年药学专业知识（一）真题"));
        rowWith(player.getWindow().getDecorView(), "2023年药学专业知识（一）真题").performClick();
        final Activity exam = app.follow();
        assertEquals(ZYTiKuKaoShiAvtivity.class, exam.getClass());
        assertEquals(501, exam.getIntent().getIntExtra("ExamId", 0));
        assertEquals(5011, exam.getIntent().getIntExtra("SubjectId", 0));
        assertTrue(shows(exam, "药物的化学结构决定其"));
    }

    @Test
    public void theQuestionTabPausesTheLessonAndOpensTheQuestionPanel() throws Exception {
        ZYCourseVideoPlayerActivity player = play(lessonList(), "第一章 药物与药学专业知识");
        tab(player, 2);
        app.settle();
        assertEquals(View.VISIBLE, player.findViewById(R.id.llQuestion).getVisibility());
        assertEquals(4, videoOf(player).getPlayerState());
        assertEquals("视频已暂停，提问完成后可继续播放", ShadowToast.getTextOfLatestToast());
        // The tab itself never stays chosen: the catalogue is back.
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) player.findViewById(R.id.m3u8_media_viewpage)).getCurrentItem());
        // The panel holds the lesson's questions: none of the user's own, another user's one when
        // swiped to the others' page.
        assertTrue(shows(player, "您还没有提过问题"));
        ((androidx.viewpager.widget.ViewPager) player.findViewById(R.id.vpQuestionBase)).setCurrentItem(1, false);
        assertTrue(shows(player, "药物的化学结构与药效有什么关系？"));
    }

    @Test
    public void aHandoutIsReadOnlineFromTheServersFile() throws Exception {
        Activity list = lessonList();
        list.findViewById(R.id.course_switch_view).performClick();
        app.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_switch_handout).performClick();
        assertTrue(shows(list, "药学专业知识（一）精讲讲义"));
        rowWith(list.getWindow().getDecorView(), "药学专业知识（一）精讲讲义").performClick();
        final Activity reader = app.follow();
        assertEquals(ZYHandoutReaderViewActivity.class, reader.getClass());
        assertTrue(shows(reader, "药学专业知识（一）精讲讲义"));
        // Not downloaded: the PDF is fetched from the server and read as pages.
        assertTrue(app.waitFor(() -> ((View) reader.findViewById(R.id.ll_handout_reader_pages).getParent()).getVisibility() == View.VISIBLE));
        File fetched = new File(reader.getCacheDir(), "handout_reader.pdf");
        assertTrue(new String(java.nio.file.Files.readAllBytes(fetched.toPath()), StandardCharsets.US_ASCII).contains("(Handout 3001)"));
        assertEquals(View.GONE, reader.findViewById(R.id.wv_handout_reader).getVisibility());
    }

    /**
     * Taps the group row with the group's text (to open it) unless it is open, then the child row
     * with the child's text under it.
     */
    private void tapChild(ExpandableListView list, String group, String child) throws Exception {
        for (int pass = 0; pass < 2; pass++) {
            boolean inGroup = false;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                int flat = list.getFirstVisiblePosition() + i;
                long packed = list.getExpandableListPosition(flat);
                boolean groupRow = ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_GROUP;
                if (groupRow && AppRun.texts(row).contains(group) && !inGroup) {
                    inGroup = true;
                    if (!list.isGroupExpanded(ExpandableListView.getPackedPositionGroup(packed))) {
                        list.performItemClick(row, flat, 0);
                        app.settle();
                        break;
                    }
                } else if (groupRow) {
                    inGroup = false;
                } else if (inGroup && AppRun.texts(row).contains(child)) {
                    list.performItemClick(row, flat, 0);
                    return;
                }
            }
        }
        throw new AssertionError(child + " under " + group + ": " + AppRun.texts(list));
    }

    @Test
    public void aWebLessonOpensItsPageWithTheVideo() throws Exception {
        Activity main = courseHome();
        tapChild(main.findViewById(R.id.elv_course_home_list), "药事管理与法规", "精讲班");
        Activity list = app.follow();
        assertTrue(shows(list, "第三章 药品安全案例（网络视频）"));
        rowWith(list.findViewById(R.id.rl_course_category_list), "第三章 药品安全案例（网络视频）").performClick();
        Activity web = app.follow();
        assertEquals(ZYWebVideoActivity.class, web.getClass());
        String url = ((org.robolectric.shadows.ShadowWebView) org.robolectric.shadow.api.Shadow.extract(
                web.findViewById(R.id.guanggao_webview))).getLastLoadedUrl();
        assertEquals(web.getIntent().getStringExtra("url"), url);
        String page = read(url);
        assertTrue(page, page.contains("第三章 药品安全案例（网络视频）") && page.contains("<video"));
        String video = page.substring(page.indexOf("src=\"") + 5, page.indexOf('"', page.indexOf("src=\"") + 5));
        assertTrue(read(app.server.getBaseUrl() + video).startsWith("#EXTM3U"));
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A class type the user owns several classes of is a directory of its own (type 2). */
    @Test
    public void aClassTypeWithSeveralClassesOpensItsDirectory() throws Exception {
        main = app.login("doctor", "123456");
        for (int i = 0; i < 5 && !(main instanceof MainActivity); i++) {
            main = app.follow();
        }
        main.findViewById(R.id.main_tab_course).performClick();
        app.settle();
        com.gartalor.online.tabview.GanxinquSlidingLayout tabs = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.gartalor.online.fragment.revision.ZYCourseHomeFragment) {
                tabs = f.getView().findViewById(R.id.tablayout_course_home);
            }
        }
        rowWith(tabs, "临床执业医师").performClick();
        final com.gartalor.online.tabview.GanxinquSlidingLayout courseTabs = tabs;
        assertTrue(app.waitFor(() -> courseTabs.getCurrentFragment().getView() != null
                && AppRun.texts(courseTabs.getCurrentFragment().getView()).contains("医学综合")));
        tapChild(courseTabs.getCurrentFragment().getView().findViewById(R.id.elv_course_home_list), "医学综合", "基础班");
        Activity directory = app.follow();
        assertEquals(ZYCourseTypeAvtivity.class, directory.getClass());
        assertEquals(5021, directory.getIntent().getIntExtra("DirectoryId", 0));
        assertTrue(shows(directory, "3节"));
        tapChild(directory.findViewById(R.id.elv_course_type), "医学综合", "基础班");
        Activity list = app.follow();
        assertEquals(ZYCourseListActivity.class, list.getClass());
        // The class type's list, with a page for each of its classes.
        assertTrue(shows(list, "医学综合基础班（二）"));
        assertTrue(shows(list, "生理学 细胞的基本功能"));
    }

    /** The view under root whose text is the text. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Gives each star row of the rating sheet its stars, adds a photo from the gallery and submits. */
    private void rateStep(Activity player, android.app.Dialog sheet, File photo, int... stars) throws Exception {
        ViewGroup rows = sheet.findViewById(R.id.customview_evaluate_stars);
        assertEquals(stars.length, rows.getChildCount());
        for (int i = 0; i < stars.length; i++) {
            ((ViewGroup) ((ViewGroup) rows.getChildAt(i)).getChildAt(1)).getChildAt(stars[i] - 1).performClick();
        }
        sheet.findViewById(R.id.customview_evaluate_gallery).performClick();
        Intent pick = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(player).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        assertEquals(1, ((ViewGroup) sheet.findViewById(R.id.customview_evaluate_photos)).getChildCount());
        sheet.findViewById(R.id.customview_evaluate_submit).performClick();
    }

    @Test
    public void aLessonIsRatedInTwoStepsWithPhotosKeptByTheServer() throws Exception {
        Activity player = play(lessonList(), "第二章 药物的结构与作用");
        File photo = new File(player.getCacheDir(), "photo.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        withText(videoOf(player), "评价").performClick();
        final android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        final TextView title = sheet.findViewById(R.id.customview_evaluate_title);
        assertEquals("视频评价", title.getText().toString());
        rateStep(player, sheet, photo, 5, 4, 5, 3);
        // The server kept the video rating: the sheet goes on to the courseware.
        assertTrue(app.waitFor(() -> "课件评价".contentEquals(title.getText())));
        rateStep(player, sheet, photo, 4, 4, 5);
        assertTrue(app.waitFor(() -> !sheet.isShowing()));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        java.util.List<JsonObject> held = app.server.getStore().ratings(AppPreferences.getGroupId());
        assertEquals(2, held.size());
        assertEquals("Android.WangXiao.JiaoShiKeJianPingJia", held.get(0).get("Method").getAsString());
        assertEquals(3, held.get(0).get("Detailed").getAsInt());
        assertEquals("Android.WangXiao.KeJianPingJia", held.get(1).get("Method").getAsString());
        assertEquals(5, held.get(1).get("Volume").getAsInt());
        for (JsonObject rating : held) {
            assertEquals(80002, rating.get("CoursewareId").getAsInt());
            byte[] jpeg = android.util.Base64.decode(rating.getAsJsonArray("Photos").get(0).getAsString(), android.util.Base64.DEFAULT);
            assertTrue(android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length) != null);
        }
    }

    @Test
    public void aSharedLessonIsToldAsCancelledAndKeepsPlaying() throws Exception {
        ZYCourseVideoPlayerActivity player = play(lessonList(), "第二章 药物的结构与作用");
        withText(videoOf(player), "Wechat").performClick();
        assertTrue(app.waitFor(() -> "分享已取消".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!player.isFinishing());
        assertEquals(3, videoOf(player).getPlayerState());
    }
}
