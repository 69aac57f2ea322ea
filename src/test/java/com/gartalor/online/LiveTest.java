package com.gartalor.online;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bokecc.livemodule.cclive.ZYCCLiveLoginActivity;
import org.robolectric.annotation.Config;

import com.gartalor.online.activity.TencentLiteEnterActivity;
import com.gartalor.online.activity.ZYCourseVideoPlayerActivity;
import com.gartalor.online.activity.ZYFullliveActivity;
import com.gartalor.online.activity.ZYGeesenRePlayActivity;
import com.gartalor.online.activity.ZYSettingActivity;
import com.gartalor.online.activity.ZYSeedingActivity;
import com.gartalor.online.service.RemindActionService;
import com.gartalor.online.utils.ListUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live tab: lists, reminders, rooms, replays and the staff live. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class LiveTest {
    private AppRun app;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Logs in and taps the live tab; waits until the text shows. */
    private void openLiveTab(String user, String password, String shown) throws Exception {
        main = app.login(user, password);
        main.findViewById(R.id.main_tab_live).performClick();
        // The home tab lists some of the same lives until the live tab's pages are up.
        assertTrue(app.waitFor(() -> main.findViewById(R.id.public_live) != null));
        waitShown(shown);
    }

    private void waitShown(String text) throws Exception {
        assertTrue(text, app.waitFor(() -> AppRun.find(main.getWindow().getDecorView(), text) != null));
    }

    /** The status button of the listed live with this name, once it shows the label. */
    private TextView label(String live, String label) throws Exception {
        assertTrue(label, app.waitFor(() -> AppRun.find((View) AppRun.find(main.getWindow().getDecorView(), live).getParent(), label) != null));
        return AppRun.find((View) AppRun.find(main.getWindow().getDecorView(), live).getParent(), label);
    }

    /** Logs in as the student and turns the live tab to the public lives. */
    private void openPublicLives() throws Exception {
        openLiveTab("student", "123456", "药学专业知识（一）直播精讲");
        main.findViewById(R.id.public_live).performClick();
        app.settle();
    }

    /** Taps the button with this text in the latest dialog. */
    private void tapInDialog(String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppRun.find(dialog.getWindow().getDecorView(), text).performClick();
        app.settle();
    }

    @Test
    public void theLiveTabListsTheExamsExclusiveAndPublicLives() throws Exception {
        openLiveTab("student", "123456", "药学专业知识（一）直播精讲");
        // The pages are side by side in a pager: the tab button turns it to the public list.
        main.findViewById(R.id.public_live).performClick();
        app.settle();
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView();
        assertTrue(AppRun.texts(page).contains("执业药师公开课：今日直播答疑"));
        assertTrue(!AppRun.texts(page).contains("药学专业知识（一）直播精讲"));
    }

    @Test
    public void reservingALiveSetsItsNoticeAndCancellingTakesItBack() throws Exception {
        openLiveTab("student", "123456", "药学专业知识（一）直播精讲");
        label("药学专业知识（一）直播精讲", "预约").performClick();
        TextView cancel = label("药学专业知识（一）直播精讲", "取消预约");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Set ten minutes before the start the list shows ("yyyy-MM-dd  HH:mm-HH:mm").
        String shown = ((TextView) ((View) cancel.getParent()).findViewById(R.id.zhibo_start_time)).getText().toString();
        assertEquals(ListUtils.parseTime(shown.replace("  ", " ").substring(0, 16)) - 600000L, alarm.getTriggerAtMs());
        // The alarm starts the reminder service, which posts the live's notice.
        Intent notice = shadowOf(alarm.operation).getSavedIntent();
        Robolectric.buildService(RemindActionService.class, notice).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("药学专业知识（一）直播精讲",
                shadowOf(nm).getAllNotifications().get(0).extras.getString("android.title"));

        cancel.performClick();
        tapInDialog("残忍取消");
        label("药学专业知识（一）直播精讲", "预约");
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void aLiveOnNowOpensItsRoomWhereAChatLineSentShows() throws Exception {
        openPublicLives();
        // The room on a phone's screen.
        RuntimeEnvironment.setQualifiers("w320dp-h470dp");
        label("执业药师公开课：今日直播答疑", "直播中").performClick();
        Activity room = app.follow();
        assertEquals(ZYSeedingActivity.class, room.getClass());
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        // The live tab hands the room no share link, so its share stays hidden.
        assertEquals(View.GONE, room.findViewById(R.id.ivShare).getVisibility());
        assertTrue(AppRun.visible(room.findViewById(R.id.live_videoview)));
        // The chat is the room's fourth tab.
        View chat = ((com.google.android.material.tabs.TabLayout) room.findViewById(R.id.live_tab)).getTabAt(3).view;
        assertTrue(app.scrolledTo(chat));
        chat.performClick();
        app.settle();
        assertTrue(app.scrolledTo(room.findViewById(R.id.chat_edit_text)));
        assertTrue(app.scrolledTo(room.findViewById(R.id.send_chat_text)));
        // An empty line is not sent.
        room.findViewById(R.id.send_chat_text).performClick();
        assertEquals(0, ((android.view.ViewGroup) room.findViewById(R.id.rv_live_chat)).getChildCount());
        ((TextView) room.findViewById(R.id.chat_edit_text)).setText("老师好");
        room.findViewById(R.id.send_chat_text).performClick();
        app.settle();
        List<String> shown = AppRun.texts(room.findViewById(R.id.rv_live_chat));
        assertEquals(Arrays.asList("学员小王", "老师好"), shown);
    }

    @Test
    public void anEndedOrLockedLiveIsRefused() throws Exception {
        openPublicLives();
        label("执业药师公开课：昨日串讲", "已过期").performClick();
        app.settle();
        assertEquals("直播已结束", ShadowToast.getTextOfLatestToast());
        // A live for students of a package the user has not bought.
        label("冲刺班直播：高频考点", "直播中").performClick();
        app.settle();
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("该课程为学员专属直播课，\n请购买课程后查看哦~"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aTencentLiveEntersItsRoomWithTheListsSignAndAppliesToSpeak() throws Exception {
        openPublicLives();
        label("药事管理与法规：互动直播", "直播中").performClick();
        Activity room = app.follow();
        assertEquals(TencentLiteEnterActivity.class, room.getClass());
        assertTrue(app.waitFor(() -> "药事管理与法规：互动直播\n李老师 · 1人在线".equals(
                ((TextView) room.findViewById(R.id.tv_tencent_room_state)).getText().toString())));
        room.findViewById(R.id.tv_tencent_apply).performClick();
        assertTrue(app.waitFor(() -> "已申请连麦，前面还有0人".equals(
                ((TextView) room.findViewById(R.id.tv_tencent_apply)).getText().toString())));
        // The same room with a sign the list did not give is refused.
        Intent forged = new Intent(room.getIntent()).putExtra("sign", "0000");
        Activity refused = app.open(forged);
        assertTrue(app.waitFor(() -> "进入直播间失败，请从直播列表重新进入".equals(
                ((TextView) refused.findViewById(R.id.tv_tencent_room_state)).getText().toString())));
    }

    /** Opens the replay class of the ended public live from the replay page; waits for its lessons. */
    private Activity replayLessons() throws Exception {
        app.downloadsReady();
        openLiveTab("student", "123456", "药学专业知识（一）直播精讲");
        main.findViewById(R.id.live_playback).performClick();
        app.settle();
        ViewPager pager = main.findViewById(R.id.viewpager);
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(2).getView();
        // Only the subject whose replay class holds an ended live.
        assertEquals(Arrays.asList("药学专业知识（一）"), AppRun.texts(page.findViewById(R.id.listview)));
        ExpandableListView list = page.findViewById(R.id.listview);
        list.expandGroup(0);
        app.settle();
        app.current = main;
        return app.classLessons(list, "公开课直播回放", "执业药师公开课：昨日串讲（互动回放）");
    }

    @Test
    public void aReplayClassListsItsLessonsAndOnePlays() throws Exception {
        Activity lessons = replayLessons();
        AppRun.rowWith(lessons.findViewById(R.id.rl_course_category_list), "执业药师公开课：昨日串讲").performClick();
        Activity player = app.follow();
        assertEquals(ZYCourseVideoPlayerActivity.class, player.getClass());
        // The served recording: its length is the replay's.
        AliyunVodPlayerView video = player.findViewById(R.id.course_video_palyer_view);
        assertTrue(app.waitFor(() -> video.getDuration() == 5400 * 1000));
    }

    @Test
    public void aSingleReplayOpensTheGenseeReplayOfItsRoom() throws Exception {
        Activity lessons = replayLessons();
        AppRun.rowWith(lessons.findViewById(R.id.rl_course_category_list), "执业药师公开课：昨日串讲（互动回放）").performClick();
        Activity replay = app.follow();
        assertEquals(ZYGeesenRePlayActivity.class, replay.getClass());
        assertEquals(Arrays.asList("k60012", "live.gensee.local", "gs60012"), Arrays.asList(replay.getIntent().getStringExtra("Code"),
                replay.getIntent().getStringExtra("Domain"), replay.getIntent().getStringExtra("Num")));
    }

    @Test
    public void staffOpenTheLiveTheyTeachNowFromSettings() throws Exception {
        main = app.login("teacher", "staff123");
        Activity settings = app.open(new Intent(main, ZYSettingActivity.class));
        View row = settings.findViewById(R.id.zhibo_layout);
        assertTrue(app.waitFor(() -> row.getVisibility() == View.VISIBLE));
        row.performClick();
        // The room on a phone's screen.
        RuntimeEnvironment.setQualifiers("w320dp-h470dp");
        // Started without following: the screen asks the system for the storage permission.
        ActivityController<ZYFullliveActivity> controller =
                Robolectric.buildActivity(ZYFullliveActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        Activity live = controller.get();
        app.settle();
        assertEquals(ZYFullliveActivity.class, live.getClass());
        List<String> shown = AppRun.texts(live.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("张老师") && shown.contains("执业药师公开课：今日直播答疑"));
        for (int id : new int[]{R.id.live_videoview, R.id.live_zhubo_name, R.id.live_title, R.id.chat_edit_text, R.id.send_chat_text}) {
            assertTrue(app.scrolledTo(live.findViewById(id)));
        }
        // The room's share hands on the link (FenXiangULR) of the staff live it loaded.
        Field share = ZYFullliveActivity.class.getDeclaredField("shareUrl");
        share.setAccessible(true);
        assertEquals(app.server.getBaseUrl() + "/static/page/live.html?TableId=60011", share.get(live));
        // Leaving stops the screen's heart and gift threads, which would go on into later tests.
        controller.pause().stop().destroy();
    }

    @Test
    public void aCcLiveOpensTheCcRoomWithItsRoomIdAndPassword() throws Exception {
        openPublicLives();
        label("药事管理与法规：CC直播", "直播中").performClick();
        Activity room = app.follow();
        assertEquals(ZYCCLiveLoginActivity.class, room.getClass());
        assertEquals("cc60015", room.getIntent().getStringExtra("ZhiBoUrl"));
        assertEquals("c60015", room.getIntent().getStringExtra("psw"));
    }
}
