package com.gartalor.online;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.TextView;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import butterknife.internal.DebouncingOnClickListener;

import com.gartalor.online.activity.MainActivity;
import com.gartalor.online.activity.ZYCourseListActivity;
import com.gartalor.online.activity.ZYPlayerKernelSwitchActivity;
import com.gartalor.online.activity.ZYSettingActivity;
import com.gartalor.online.activity.ZYm3u8PlayerDetailsActivity;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.provider.ChooseClassData;
import com.gartalor.online.service.InPictureService;
import com.gartalor.online.service.ZYDownloadService;
import com.lzf.easyfloat.EasyFloat;
import com.gartalor.online.zytv.danmaku.ijk.media.view.VideoPlayView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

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
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The second player (the IJK-kernel VideoPlayView chosen by the player setting), its lines, floating window and cast. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private AppRun app;

    private Activity main;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // As Android does: the download service answers the app's bindService calls, the network
        // (Wi-Fi) is up and the device has free space.
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 20, 1 << 20);
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Service service = Robolectric.setupService(ZYDownloadService.class);
        Intent bind = new Intent(context, ZYDownloadService.class);
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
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

    /**
     * The device's media player (Robolectric's) knows the served lessons' playlists by their
     * length, on the server's play host: the lessons of class 7001
     */
    private void mediaOfTheServer() throws Exception {
        JsonObject reply = ask("Android.WangXiaoV2.GetClassLessonListNewOne", "ClassId", 7001, "PageIndex", 1, "PageSize", 10);
        for (JsonElement e : reply.getAsJsonObject("ResultData").getAsJsonArray("LessonList")) {
            JsonObject lesson = e.getAsJsonObject();
            String url = "http://127.0.0.1:" + app.server.getPort() + "/media/" + lesson.get("TsTopUrl").getAsString() + "/low.m3u8";
            ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(lesson.get("ShiChang").getAsInt() * 1000, 100);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), media);
            // and a lesson an earlier test left downloaded on the phone, played from its file
            ChooseClassData local = LocalDataDao.getLessonById(RuntimeEnvironment.getApplication(), lesson.get("LessonId").getAsInt());
            if (local != null && local.localPath != null) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.localPath), media);
            }
        }
    }

    /** Logs in, picks the normal (IJK) player kernel in the settings and opens the lessons of a class type. */
    private Activity lessonListWithNormalKernel() throws Exception {
        main = app.login("student", "123456");
        for (int i = 0; i < 5 && !(main instanceof MainActivity); i++) {
            main = app.follow();
        }
        mediaOfTheServer();
        Activity settings = app.open(new Intent(main, ZYSettingActivity.class));
        settings.findViewById(R.id.rel_setting_player_kernel_switch).performClick();
        Activity kernel = app.follow();
        assertEquals(ZYPlayerKernelSwitchActivity.class, kernel.getClass());
        kernel.findViewById(R.id.lin_player_kernel_normal).performClick();
        app.settle();
        kernel.findViewById(R.id.tv_player_kernel_switch).performClick();
        assertEquals(1, AppPreferences.getVideoPlayerKernel());
        kernel.finish();
        settings.finish();
        app.current = main;
        main.findViewById(R.id.main_tab_course).performClick();
        assertTrue(app.waitFor(() -> main.findViewById(R.id.elv_course_home_list) != null));
        assertTrue(shows(main, "精讲班"));
        ExpandableListView list = main.findViewById(R.id.elv_course_home_list);
        View row = rowWith(list, "精讲班");
        list.performItemClick(row, list.getPositionForView(row), 0);
        Activity screen = app.follow();
        assertEquals(ZYCourseListActivity.class, screen.getClass());
        assertTrue(shows(screen, "第一章 药物与药学专业知识"));
        return screen;
    }

    private static VideoPlayView videoOf(Activity player) {
        return player.findViewById(R.id.view_m3u8_player);
    }

    /** Taps a lesson of the list and waits for the second player to play it. */
    private ZYm3u8PlayerDetailsActivity play(Activity list, String lesson) throws Exception {
        app.current = list;
        rowWith(list.findViewById(R.id.rl_course_category_list), lesson).performClick();
        final Activity player = app.follow();
        assertEquals(ZYm3u8PlayerDetailsActivity.class, player.getClass());
        assertTrue(app.waitFor(() -> videoOf(player).getCurrentPosition() > 0));
        return (ZYm3u8PlayerDetailsActivity) player;
    }

    @Test
    public void theSecondPlayerReportsTheProgressOfALessonAndResumesIt() throws Exception {
        Activity list = lessonListWithNormalKernel();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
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
        assertTrue(app.waitFor(() -> ask("Android.WangXiaoV2.GetLearnRecord", "ExamId", 501).toString().contains("第一章 药物与药学专业知识")));
        JsonObject lesson = ask("Android.WangXiaoV2.GetLearnRecord", "ExamId", 501)
                .getAsJsonObject("ResultData").getAsJsonArray("LessonList").get(0).getAsJsonObject();
        assertTrue(lesson.get("PlayPosition").getAsInt() > 0);
    }

    /** The button of the player's bar whose text starts with the prefix. */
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
    public void theBarOfTheSecondPlayerRatesSwitchesLinesAndDownloads() throws Exception {
        final Activity player = play(lessonListWithNormalKernel(), "第三章 药物固体制剂");
        button(videoOf(player), "评价").performClick();
        assertTrue(app.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.class_submit) != null));
        ShadowDialog.getLatestDialog().dismiss();
        // Leaving and coming back saves the progress, after which the player knows the lines.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(player);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(player);
        assertTrue(app.waitFor(() -> button(videoOf(player), "线路").isShown()));
        String shown = button(videoOf(player), "线路").getText().toString();
        final int made = playersMade;
        button(videoOf(player), "线路").performClick();
        assertTrue(!shown.equals(button(videoOf(player), "线路").getText().toString()));
        // The host plays the lesson again on the chosen line.
        assertTrue(app.waitFor(() -> playersMade == made + 1 && videoOf(player).getCurrentPosition() > 0));
        button(videoOf(player), "下载").performClick();
        final Application context = RuntimeEnvironment.getApplication();
        assertTrue(app.waitFor(() -> LocalDataDao.getLessonById(context, 80003) != null
                && LocalDataDao.getLessonById(context, 80003).downloadStatus == 4));
    }

    @Test
    public void theFloatingWindowPlaysTheLessonOnAndReportsItWhenClosed() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Activity player = play(lessonListWithNormalKernel(), "第三章 药物固体制剂");
        button(videoOf(player), "小窗").performClick();
        assertTrue(player.isFinishing());
        // As Android does: the started service is created and answers the player's bind.
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!InPictureService.class.getName().equals(started.getComponent().getClassName()));
        Robolectric.buildService(InPictureService.class, started).create().bind();
        assertTrue(EasyFloat.appFloatIsShow());
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        VideoPlayView found = null;
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (((ViewGroup) window).getChildAt(0) instanceof VideoPlayView) {
                found = (VideoPlayView) ((ViewGroup) window).getChildAt(0);
            }
        }
        final VideoPlayView small = found;
        assertTrue(app.waitFor(() -> small.getCurrentPosition() > 0));
        button(small, "×").performClick();
        assertTrue(!EasyFloat.appFloatIsShow());
        assertTrue(app.waitFor(() -> ask("Android.WangXiaoV2.GetLearnRecord", "ExamId", 501).toString().contains("第三章 药物固体制剂")));
    }

    @Test
    public void castingFindsNoDeviceAndTheSearchTimesOut() throws Exception {
        final VideoPlayView video = videoOf(play(lessonListWithNormalKernel(), "第一章 药物与药学专业知识"));
        button(video, "投屏").performClick();
        assertEquals(View.VISIBLE, video.castView.getVisibility());
        assertEquals(View.VISIBLE, video.castView.findViewById(R.id.llLoading).getVisibility());
        assertTrue(app.waitFor(() -> "搜索超时".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, ((RecyclerView) video.castView.findViewById(R.id.rvList)).getAdapter().getItemCount());
    }
}
