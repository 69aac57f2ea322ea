package com.gartalor.online;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.gartalor.online.activity.ZYCourseVideoPlayerActivity;
import com.gartalor.online.activity.ZYPlayerKernelSwitchActivity;
import com.gartalor.online.activity.ZYSettingActivity;
import com.gartalor.online.activity.ZYm3u8PlayerDetailsActivity;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.customview.ForScreenView;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.service.InPictureService;
import com.gartalor.online.utils.ActivityNavigator;
import com.lzf.easyfloat.EasyFloat;
import com.gartalor.online.zytv.danmaku.ijk.media.view.VideoPlayView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hpplay.sdk.source.api.LelinkSourceSDK;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The two players: the second (the IJK-kernel VideoPlayView chosen by the player setting), its
 * bar, lines and floating window; the first (the Aliyun view), its lines, qualities, mobile data
 * and floating window; and list play in both.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private AppRun app;

    private Activity main;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
        app.downloadsReady();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> playersMade++);
        // The floating window is the process's; a new process starts without one.
        Field shown = EasyFloat.class.getDeclaredField("floatContainer");
        shown.setAccessible(true);
        shown.set(null, null);
    }

    /** Media players the app made (one per source it plays). */
    private int playersMade;

    @After
    public void tearDown() {
        if (EasyFloat.appFloatIsShow()) {
            EasyFloat.dismissAppFloat();
        }
        app.stop();
    }

    /**
     * The device's media player (Robolectric's) knows the served lessons' playlists by their
     * length, on each of the server's play lines: the lessons of class 7001
     */
    private void mediaOfTheServer() throws Exception {
        JsonArray lessons = servedLessons();
        for (JsonElement line : app.ask("Common.APP.XianLuQieHuan").getAsJsonArray("Data")) {
            for (JsonElement e : lessons) {
                JsonObject lesson = e.getAsJsonObject();
                String url = "http://" + line.getAsJsonObject().get("SiteBoFangValue").getAsString() + "/" + lesson.get("TsTopUrl").getAsString() + "/low.m3u8";
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(lesson.get("ShiChang").getAsInt() * 1000, 100));
            }
        }
    }

    /** Logs in and taps the settings' toggles given; with the normal kernel picked, lessons play in the second player. */
    private void settings(boolean normalKernel, int... toggles) throws Exception {
        main = app.main("student", "123456");
        mediaOfTheServer();
        Activity settings = app.open(new Intent(main, ZYSettingActivity.class));
        for (int toggle : toggles) {
            settings.findViewById(toggle).performClick();
        }
        if (normalKernel) {
            settings.findViewById(R.id.rel_setting_player_kernel_switch).performClick();
            Activity kernel = app.follow();
            assertEquals(ZYPlayerKernelSwitchActivity.class, kernel.getClass());
            kernel.findViewById(R.id.lin_player_kernel_normal).performClick();
            app.settle();
            // The chosen kernel's mark looks unlike the other's.
            assertNotEquals(AppRun.colourOf(kernel.findViewById(R.id.iv_player_kernel_switch_normal)),
                    AppRun.colourOf(kernel.findViewById(R.id.iv_player_kernel_switch_ali)));
            kernel.findViewById(R.id.tv_player_kernel_switch).performClick();
            assertEquals(1, AppPreferences.getVideoPlayerKernel());
            kernel.finish();
        }
        settings.finish();
        app.current = main;
    }

    /** Opens the lessons of the class type 精讲班 on the course tab. */
    private Activity lessons() throws Exception {
        main.findViewById(R.id.main_tab_course).performClick();
        assertTrue(app.waitFor(() -> main.findViewById(R.id.elv_course_home_list) != null));
        assertTrue(app.shows(main, "精讲班"));
        return app.classLessons(main.findViewById(R.id.elv_course_home_list), "精讲班", "第一章 药物与药学专业知识");
    }

    /** Taps a lesson of the list and follows to the player. */
    private Activity open(Activity list, String lesson) throws Exception {
        app.current = list;
        AppRun.rowWith(list.findViewById(R.id.rl_course_category_list), lesson).performClick();
        return app.follow();
    }

    private static VideoPlayView videoOf(Activity player) {
        return player.findViewById(R.id.view_m3u8_player);
    }

    private static AliyunVodPlayerView aliyunOf(Activity player) {
        return player.findViewById(R.id.course_video_palyer_view);
    }

    /** Taps a lesson of the list and waits for the second player to play it. */
    private ZYm3u8PlayerDetailsActivity play(Activity list, String lesson) throws Exception {
        final Activity player = open(list, lesson);
        assertEquals(ZYm3u8PlayerDetailsActivity.class, player.getClass());
        assertTrue(app.waitFor(() -> videoOf(player).getCurrentPosition() > 0));
        return (ZYm3u8PlayerDetailsActivity) player;
    }

    /** Taps a lesson of the list and waits for the first player to know its length. */
    private ZYCourseVideoPlayerActivity playFirst(Activity list, String lesson) throws Exception {
        final Activity player = open(list, lesson);
        assertEquals(ZYCourseVideoPlayerActivity.class, player.getClass());
        assertTrue(app.waitFor(() -> aliyunOf(player).getDuration() > 0));
        return (ZYCourseVideoPlayerActivity) player;
    }

    /** The lessons of class 7001 as the server lists them to the user, with the user's positions. */
    private JsonArray servedLessons() throws Exception {
        return app.ask("Android.WangXiaoV2.GetClassLessonListNewOne", "ClassId", 7001, "PageIndex", 1, "PageSize", 10)
                .getAsJsonObject("ResultData").getAsJsonArray("LessonList");
    }

    /** The server's position of the lesson of class 7001 at this place. */
    private int servedPosition(int index) throws Exception {
        return servedLessons().get(index).getAsJsonObject().get("PlayPosition").getAsInt();
    }

    /** The lesson the user learnt last in exam 501, as the learning record gives it. */
    private JsonObject lastLearnt() throws Exception {
        return app.ask("Android.WangXiaoV2.GetLearnRecord", "ExamId", 501).getAsJsonObject("ResultData")
                .getAsJsonArray("LessonList").get(0).getAsJsonObject();
    }

    /** Whether the server holds the lesson of class 7001 as learnt. */
    private boolean learnt(int lessonId) throws Exception {
        for (JsonElement e : servedLessons()) {
            if (e.getAsJsonObject().get("LessonId").getAsInt() == lessonId) {
                return e.getAsJsonObject().get("IsHaveLearned").getAsInt() == 1;
            }
        }
        return false;
    }

    /** The control of a player's bar whose text starts with the prefix. */
    private static TextView button(View v, String prefix) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = button(((ViewGroup) v).getChildAt(i), prefix);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theSecondPlayerReportsTheProgressOfALessonAndResumesIt() throws Exception {
        settings(true);
        Activity list = lessons();
        final Activity player = play(list, "第一章 药物与药学专业知识");
        assertTrue(app.waitFor(() -> videoOf(player).getCurrentPosition() > 5000));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(player);
        final int left = videoOf(player).getCurrentPosition();
        player.finish();
        // Back on the list, the lesson plays again from where it was left.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        Thread.sleep(1100);
        Activity again = play(list, "第一章 药物与药学专业知识");
        // The host keeps the position it reads just before pausing, a moment before "left".
        assertTrue(videoOf(again).getCurrentPosition() + " / " + left, videoOf(again).getCurrentPosition() >= left - 1000);
        assertTrue(app.waitFor(() -> app.ask("Android.WangXiaoV2.GetLearnRecord", "ExamId", 501).toString().contains("第一章 药物与药学专业知识")));
        assertTrue(lastLearnt().get("PlayPosition").getAsInt() > 0);
    }

    /** The row of the rating dialog's list, scrolled to where it shows, and its stars given as a user does with the arrow key. */
    private View row(ListView rows, int row, int stars) throws Exception {
        rows.setSelection(row);
        assertTrue(app.waitFor(() -> !rows.isLayoutRequested() && rows.getFirstVisiblePosition() <= row && row <= rows.getLastVisiblePosition()));
        View view = rows.getChildAt(row - rows.getFirstVisiblePosition());
        assertTrue(app.scrolledTo(view));
        RatingBar bar = view.findViewById(R.id.rb_evaluate_rating);
        for (int i = 0; i < 10 && bar.getRating() < stars; i++) {
            bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        return view;
    }

    @Test
    public void theBarOfTheSecondPlayerRatesSwitchesLinesAndDownloads() throws Exception {
        settings(true);
        final Activity player = play(lessons(), "第三章 药物固体制剂");
        button(videoOf(player), "评价").performClick();
        assertTrue(app.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.class_submit) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rows = dialog.findViewById(R.id.class_teachers_list);
        // 学习整体满意度 heads the stars below it, which the server gets as Learning.
        View heading = row(rows, 0, 0);
        assertEquals("学习整体满意度:", ((TextView) heading.findViewById(R.id.tv_evaluate_rating_name)).getText().toString());
        assertEquals(View.GONE, heading.findViewById(R.id.rb_evaluate_rating).getVisibility());
        row(rows, 1, 5);
        for (int row = 2; row < 5; row++) {
            row(rows, row, row < 4 ? 3 : 1);
        }
        ListView videoRows = dialog.findViewById(R.id.class_video_list);
        for (int row = 0; row < 3; row++) {
            row(videoRows, row, row + 2);
        }
        // A single star asks for a reason (and offers photos) below the teacher's rows.
        EditText reason = dialog.findViewById(R.id.class_teachers_edtext);
        assertTrue(app.scrolledTo(reason));
        reason.setText("讲义与板书不一致");
        View addPhoto = ((ViewGroup) dialog.findViewById(R.id.class_teachers_question_gridview)).getChildAt(0);
        assertTrue(app.scrolledTo(addPhoto));
        assertEquals(View.GONE, addPhoto.findViewById(R.id.clear_image_but).getVisibility());
        View submit = dialog.findViewById(R.id.class_submit);
        assertTrue(AppRun.visible(submit));
        submit.performClick();
        // The teacher's stars are saved with the reason, then the video's, and the dialog closes.
        assertTrue(app.waitFor(() -> app.server.getStore().ratings(AppPreferences.getGroupId()).size() == 2));
        JsonObject rating = app.server.getStore().ratings(AppPreferences.getGroupId()).get(0);
        assertEquals(5, rating.get("Learning").getAsInt());
        assertEquals(3, rating.get("Difficulty").getAsInt());
        assertEquals(1, rating.get("Detailed").getAsInt());
        assertEquals("讲义与板书不一致", rating.get("Content").getAsString());
        JsonObject video = app.server.getStore().ratings(AppPreferences.getGroupId()).get(1);
        assertEquals(2, video.get("Smooth").getAsInt());
        assertEquals(4, video.get("Volume").getAsInt());
        assertTrue(app.waitFor(() -> !dialog.isShowing()));
        // Leaving and coming back saves the progress, after which the player knows the lines.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(player);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(player);
        assertTrue(app.waitFor(() -> button(videoOf(player), "线路").isShown()));
        String shown = button(videoOf(player), "线路").getText().toString();
        final int made = playersMade;
        final int at = videoOf(player).getCurrentPosition();
        button(videoOf(player), "线路").performClick();
        assertTrue(!shown.equals(button(videoOf(player), "线路").getText().toString()));
        // The host plays the lesson again on the chosen line, from where it was.
        assertTrue(app.waitFor(() -> playersMade == made + 1 && videoOf(player).getCurrentPosition() > 0));
        assertTrue(videoOf(player).getUrl().contains("/line2/media/lesson/80003/"));
        assertTrue(videoOf(player).getCurrentPosition() >= at);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(player);
        assertTrue(app.waitFor(() -> lastLearnt().get("PlayPosition").getAsInt() > at));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(player);
        button(videoOf(player), "下载").performClick();
        app.downloadNoticeOpensTheDownloads(player);
        assertTrue(app.waitFor(() -> LocalDataDao.getLessonById(RuntimeEnvironment.getApplication(), 80003) != null
                && LocalDataDao.getLessonById(RuntimeEnvironment.getApplication(), 80003).downloadStatus == 4));
    }

    @Test
    public void theFloatingWindowPlaysTheLessonOnReportsItAndReturnsToWhereItWas() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        settings(true);
        app.ask("Common.Users.PlayOnline", "LessonId", 80002, "CurrPosition", 6000, "CurrDuration", 3000000);
        final Activity player = play(lessons(), "第三章 药物固体制剂");
        // The lesson picked in the player, played on from where it was left, goes on in the window from where it is.
        pick(player);
        assertTrue(app.waitFor(() -> videoOf(player).getUrl().endsWith("/lesson/80002/low.m3u8") && videoOf(player).getCurrentPosition() > 12000));
        final int played = videoOf(player).getCurrentPosition();
        button(videoOf(player), "小窗").performClick();
        assertTrue(player.isFinishing());
        final VideoPlayView small = floatingWindow(VideoPlayView.class);
        assertEquals(videoOf(player).getUrl(), small.getUrl());
        assertTrue(app.waitFor(() -> small.getCurrentPosition() > 0));
        final int opened = small.getCurrentPosition();
        assertTrue(opened + " / " + played, opened >= played);
        assertTrue(app.waitFor(() -> small.getCurrentPosition() > opened + 5000));
        final int at = small.getCurrentPosition();
        small.performClick();
        assertTrue(!EasyFloat.appFloatIsShow());
        // The window reports the lesson picked, where it was.
        assertTrue(app.waitFor(() -> {
            JsonObject last = lastLearnt();
            return last.get("LessonName").getAsString().equals("第二章 药物的结构与作用") && last.get("PlayPosition").getAsInt() >= at;
        }));
        reopened(ZYm3u8PlayerDetailsActivity.class, at);
    }

    @Test
    public void theFloatingWindowReturnsOfflineToWhereItWas() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        settings(true);
        final Activity player = play(lessons(), "第三章 药物固体制剂");
        pick(player);
        assertTrue(app.waitFor(() -> videoOf(player).getUrl().endsWith("/lesson/80002/low.m3u8") && videoOf(player).getCurrentPosition() > 0));
        button(videoOf(player), "小窗").performClick();
        final VideoPlayView small = floatingWindow(VideoPlayView.class);
        // The network goes while the window plays on; back in the player, the lesson goes on from where the window was.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(app.waitFor(() -> small.getCurrentPosition() > 5000));
        final int at = small.getCurrentPosition();
        small.performClick();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(back.getIntExtra(ActivityNavigator.currPositionKey, 0) + " / " + at, back.getIntExtra(ActivityNavigator.currPositionKey, 0) >= at);
    }

    /** Picks 第二章 in the player's catalogue once it shows. */
    private void pick(Activity player) throws Exception {
        assertTrue(app.waitFor(() -> AppRun.find(player.findViewById(R.id.course_detail_list), "第二章 药物的结构与作用") != null));
        AppRun.find(player.findViewById(R.id.course_detail_list), "第二章 药物的结构与作用").performClick();
    }

    /** The floating window returns to the player, on the lesson picked (80002) where it was and on its class: the catalogue holds the class's three lessons. */
    private void reopened(Class<? extends Activity> player, long at) throws Exception {
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(player.getName(), back.getComponent().getClassName());
        assertEquals(80002, back.getIntExtra(ActivityNavigator.lessonIdKey, 0));
        assertEquals("第二章 药物的结构与作用", back.getStringExtra(ActivityNavigator.lessonNameKey));
        assertTrue(back.getStringExtra(ActivityNavigator.strVideoPathKey).contains("lesson/80002"));
        assertTrue(back.getIntExtra(ActivityNavigator.currPositionKey, 0) + " / " + at, back.getIntExtra(ActivityNavigator.currPositionKey, 0) >= at);
        final Activity again = app.open(back);
        assertTrue(app.waitFor(() -> ((RecyclerView) again.findViewById(R.id.course_detail_list)).getAdapter().getItemCount() == 3));
    }

    @Test
    public void theSecondPlayerCastsTheLessonToTheReceiverAndPlaysOnInTheAppWhenTheCastIsClosed() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        settings(true, R.id.exit_to_small_picture_togglebutton);
        app.ask("Common.Users.PlayOnline", "LessonId", 80002, "CurrPosition", 600000, "CurrDuration", 3000000);
        final Activity player = play(lessons(), "第一章 药物与药学专业知识");
        button(videoOf(player), "投屏").performClick();
        final ForScreenView cast = videoOf(player).castView;
        // The search finds the one receiver, this device; a tap connects to it and plays the lesson there.
        assertTrue(app.waitFor(() -> AppRun.rowWith(cast.findViewById(R.id.rvList), Build.MODEL) != null));
        AppRun.rowWith(cast.findViewById(R.id.rvList), Build.MODEL).performClick();
        assertTrue(app.waitFor(() -> videoOf(player).getUrl().equals(LelinkSourceSDK.getInstance().getPlayingUrl())));
        assertTrue(app.waitFor(() -> AppRun.find(cast, "45:00") != null));
        // The app's player waits under the cast, also on the next lesson, and goes on when the panel closes.
        final int at = videoOf(player).getCurrentPosition();
        AppRun.find(cast, "下一集").performClick();
        assertTrue(app.waitFor(() -> LelinkSourceSDK.getInstance().getPlayingUrl().endsWith("/lesson/80002/low.m3u8")));
        AppRun.find(cast, "标清").performClick();
        AppRun.find(cast, "高清").performClick();
        assertTrue(LelinkSourceSDK.getInstance().getPlayingUrl().endsWith("/lesson/80002/mid/output.m3u8"));
        // Back from the background it still waits; leaving saved its position under neither lesson.
        final int first = servedPosition(0);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(player);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(player);
        app.settle();
        assertEquals(at, videoOf(player).getCurrentPosition());
        assertEquals(600000, servedPosition(1));
        assertEquals(first, servedPosition(0));
        // Closed, the panel leaves the lesson on the screen to the app's player, which plays it from where it was left.
        AppRun.find(cast, "退出投屏").performClick();
        assertTrue(!cast.isShown());
        assertTrue(app.waitFor(() -> videoOf(player).getCurrentPosition() > 0));
        assertTrue(videoOf(player).getUrl().endsWith("/lesson/80002/low.m3u8"));
        assertTrue(app.waitFor(() -> videoOf(player).getCurrentPosition() > 600000));
        // Leaving saves the position under 80002; 80001 keeps its own.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(player);
        final int left = videoOf(player).getCurrentPosition();
        assertTrue(app.waitFor(() -> servedPosition(1) == left));
        assertEquals(first, servedPosition(0));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(player);
        final int made = playersMade;
        // The catalogue under the player is on the screen, its row tapped where it shows.
        TextView row = AppRun.find(player.findViewById(R.id.course_detail_list), "第一章 药物与药学专业知识");
        assertTrue(row.getGlobalVisibleRect(new android.graphics.Rect()));
        row.performClick();
        assertTrue(app.waitFor(() -> playersMade == made + 1 && videoOf(player).getCurrentPosition() > 0));
        assertTrue(videoOf(player).getUrl().endsWith("/lesson/80001/low.m3u8"));
        assertTrue(LelinkSourceSDK.getInstance().getPlayingUrl().endsWith("/lesson/80002/mid/output.m3u8"));
        // Cast again and on to 80002, back from the background and then left: the window starts 80002 where it was left.
        button(videoOf(player), "投屏").performClick();
        assertTrue(app.waitFor(() -> AppRun.rowWith(cast.findViewById(R.id.rvList), Build.MODEL) != null));
        AppRun.rowWith(cast.findViewById(R.id.rvList), Build.MODEL).performClick();
        assertTrue(app.waitFor(() -> AppRun.find(cast, "下一集") != null));
        // At 超清, 下一集 plays the next lesson at that quality.
        AppRun.find(cast, "标清").performClick();
        AppRun.find(cast, "超清").performClick();
        AppRun.find(cast, "下一集").performClick();
        assertTrue(app.waitFor(() -> LelinkSourceSDK.getInstance().getPlayingUrl().endsWith("/lesson/80002/high/output.m3u8")));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(player);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(player);
        InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(player);
        final VideoPlayView small = floatingWindow(VideoPlayView.class);
        assertTrue(small.getUrl().endsWith("/lesson/80002/low.m3u8"));
        assertTrue(app.waitFor(() -> small.getCurrentPosition() > 0));
        assertTrue(small.getCurrentPosition() + " / " + left, small.getCurrentPosition() >= left);
    }

    /** As Android does: the started floating-window service is created and answers the player's bind; its player. */
    private static <T extends View> T floatingWindow(Class<T> type) {
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!InPictureService.class.getName().equals(started.getComponent().getClassName()));
        Robolectric.buildService(InPictureService.class, started).create().bind();
        assertTrue(EasyFloat.appFloatIsShow());
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (type.isInstance(((ViewGroup) window).getChildAt(0))) {
                return type.cast(((ViewGroup) window).getChildAt(0));
            }
        }
        return null;
    }

    /**
     * With auto-learnt on and list play, a lesson nearly finished elsewhere ends, is marked learnt and the next plays;
     * past the last lesson the first plays.
     */
    private void listPlay(boolean normalKernel) throws Exception {
        settings(normalKernel, R.id.toggle_button_setting_course_learnt_auto);
        app.ask("Common.Users.PlayOnline", "LessonId", 80001, "CurrPosition", 2680000, "CurrDuration", 2700000);
        app.ask("Common.Users.PlayOnline", "LessonId", 80003, "CurrPosition", 2385000, "CurrDuration", 2400000);
        Activity list = lessons();
        Activity player = listPlayed(list, "第一章 药物与药学专业知识", normalKernel, "lesson/80002/", true);
        assertTrue(app.waitFor(() -> learnt(80001)));
        assertTrue(!learnt(80002));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(player);
        player.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        Thread.sleep(1100);
        listPlayed(list, "第三章 药物固体制剂", normalKernel, "lesson/80001/", false);
        assertTrue(app.waitFor(() -> learnt(80003)));
        assertTrue(!learnt(80002));
    }

    /**
     * Taps a lesson of the list and waits until the player goes on to the lesson served at the path given; a new
     * install's first player first points to the settings, and the user closes that.
     */
    private Activity listPlayed(Activity list, String lesson, boolean normalKernel, String next, boolean first) throws Exception {
        final Activity player = open(list, lesson);
        if (first) {
            assertTrue(app.waitFor(() -> showing("知道了") != null));
            showing("知道了").performClick();
        }
        // The player's lesson list comes while the clock stands, as it comes in time on a device.
        for (int i = 0; i < 100 && !AppRun.texts(player.getWindow().getDecorView()).contains("第二章 药物的结构与作用"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(app.waitFor(() -> String.valueOf(normalKernel ? videoOf(player).getUrl() : aliyunOf(player).getUrl())
                .contains(next)));
        return player;
    }

    /** The control with the text on a dialog showing, or null. */
    private static TextView showing(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView found = dialog.isShowing() ? AppRun.find(dialog.getWindow().getDecorView(), text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aNewInstallsFirstOpenedPlayerPointsToTheSettingsWithTheirGuideOnce() throws Exception {
        main = app.main("student", "123456");
        mediaOfTheServer();
        Activity list = lessons();
        Activity player = playFirst(list, "第三章 药物固体制剂");
        assertTrue(app.waitFor(() -> showing("去设置") != null));
        showing("去设置").performClick();
        Activity settings = app.follow();
        assertEquals(ZYSettingActivity.class, settings.getClass());
        assertTrue(app.shows(settings, "可以在设置中开启自动标记已学"));
        TextView guide = AppRun.find(settings.getWindow().getDecorView(), "可以在设置中开启自动标记已学");
        android.graphics.Rect inWindow = new android.graphics.Rect();
        assertTrue(AppRun.visible(guide) && guide.getGlobalVisibleRect(inWindow) && inWindow.width() == guide.getWidth());
        settings.finish();
        player.finish();
        Thread.sleep(1100);
        playFirst(list, "第三章 药物固体制剂");
        app.settle();
        assertTrue(showing("去设置") == null);
    }

    @Test
    public void inListPlayTheSecondPlayerGoesOnToTheNextLessonAndMarksTheFinishedOneLearnt() throws Exception {
        listPlay(true);
    }

    @Test
    public void inListPlayTheFirstPlayerGoesOnToTheNextLessonAndMarksTheFinishedOneLearnt() throws Exception {
        listPlay(false);
    }

    @Test
    public void onMobileDataWithWifiOnlyPlayTheFirstPlayerWaitsForTheUsersConsent() throws Exception {
        settings(false, R.id.play_togglebutton);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        final Activity player = playFirst(lessons(), "第三章 药物固体制剂");
        app.settle();
        assertEquals(0, aliyunOf(player).getCurrentPosition());
        AppRun.find(aliyunOf(player), "继续播放").performClick();
        assertTrue(app.waitFor(() -> aliyunOf(player).getCurrentPosition() > 0));
    }

    @Test
    public void theFirstPlayersQualityAndLineSwitchesKeepThePosition() throws Exception {
        settings(false);
        final Activity player = playFirst(lessons(), "第三章 药物固体制剂");
        // The play timer saves the progress, after which the player knows the lines.
        assertTrue(app.waitFor(() -> button(aliyunOf(player), "线路").isShown()));
        long at = aliyunOf(player).getCurrentPosition();
        AppRun.find(aliyunOf(player), "高清").performClick();
        assertTrue(aliyunOf(player).getUrl().endsWith("/lesson/80003/mid/output.m3u8"));
        assertTrue(aliyunOf(player).getCurrentPosition() >= at);
        at = aliyunOf(player).getCurrentPosition();
        assertEquals("线路1", button(aliyunOf(player), "线路").getText().toString());
        button(aliyunOf(player), "线路").performClick();
        // The second line shows as chosen and serves the lesson under its own path.
        assertEquals("线路2", button(aliyunOf(player), "线路").getText().toString());
        assertTrue(aliyunOf(player).getUrl().endsWith("/line2/media/lesson/80003/low.m3u8"));
        assertTrue(aliyunOf(player).getCurrentPosition() >= at);
        assertTrue(app.waitFor(() -> aliyunOf(player).getDuration() > 0));
    }

    @Test
    public void leavingTheFirstPlayerPlaysOnInTheFloatingWindowWhichReturnsToTheLesson() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        settings(false);
        app.ask("Common.Users.PlayOnline", "LessonId", 80002, "CurrPosition", 6000, "CurrDuration", 3000000);
        final Activity player = playFirst(lessons(), "第三章 药物固体制剂");
        // Past the play timer's first progress save, after which the player knows the lines.
        assertTrue(app.waitFor(() -> button(aliyunOf(player), "线路").isShown()));
        // The lesson picked in the player, on the line switched to and played on from where it was left, goes on in
        // the window from where it is.
        pick(player);
        button(aliyunOf(player), "线路").performClick();
        assertTrue(aliyunOf(player).getUrl().endsWith("/line2/media/lesson/80002/low.m3u8"));
        assertTrue(app.waitFor(() -> aliyunOf(player).getCurrentPosition() > 12000));
        final long played = aliyunOf(player).getCurrentPosition();
        AppRun.find(aliyunOf(player), "小窗").performClick();
        assertTrue(player.isFinishing());
        final AliyunVodPlayerView small = floatingWindow(AliyunVodPlayerView.class);
        assertEquals(aliyunOf(player).getUrl(), small.getUrl());
        final long at = small.getCurrentPosition();
        assertTrue(at + " / " + played, at >= played);
        // The window has read the lesson's length (until then the position it reports is saved as 0).
        assertTrue(app.waitFor(() -> small.getDuration() > 0 && small.getCurrentPosition() > at));
        final long was = small.getCurrentPosition();
        small.performClick();
        assertTrue(!EasyFloat.appFloatIsShow());
        reopened(ZYCourseVideoPlayerActivity.class, was);
    }
}
