/*
 * Robolectric tests for the home tab of the main screen, each logging in through a fresh AppRun
 * made in setUp and stopped in tearDown. The static helpers turn the live screen into something to
 * assert on: page reads the view of the sliding tab layout's current fragment, liveRow climbs from
 * a live's name to its row, inDialog and dialogs pick out shown popups, and next reads the intent
 * an action started. Where a tap hands on an address, get fetches it from the app's server so the
 * test checks both the intent's extras and the served content.
 */
package com.gartalor.online;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.gartalor.online.activity.MainActivity;
import com.gartalor.online.activity.ZYFullliveActivity;
import com.gartalor.online.activity.ZYGeesenRePlayActivity;
import com.gartalor.online.activity.ZYGuangGaoActivity;
import com.gartalor.online.activity.ZYMyBanZhuRenActivity;
import com.gartalor.online.activity.ZYRecommendCourseActivity;
import com.gartalor.online.activity.ZYSeedingActivity;
import com.gartalor.online.activity.ZYShiTingActivity;
import com.gartalor.online.fragment.ZYLiveActiveFragment;
import com.gartalor.online.tabview.GanxinquSlidingLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.gartalor.online.AppRun.find;
import static com.gartalor.online.AppRun.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: exam pages, ads, lives, countdown, report popups, trial lessons, packages, refunds, head teachers, web pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The view of the page the home tab shows now (an exam's home or the live tab). */
    private static View page(Activity main) {
        // With no current fragment this returns null instead of throwing, which is why the waitFor
        // predicates below test page(main) != null before reading any child view.
        Fragment f = ((GanxinquSlidingLayout) main.findViewById(R.id.tablayout_course_home)).getCurrentFragment();
        return f == null ? null : f.getView();
    }

    /** The row of the live list that shows the live's name. */
    private static View liveRow(View page, String name) {
        View v = find(page, name);
        // findViewById searches a view's own subtree, so the climb stops at the first ancestor
        // whose subtree holds a live_status_view, the row that owns the status button. If the name
        // is not found, v starts as null and null is returned.
        while (v != null && v.findViewById(R.id.live_status_view) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The page of the exam tab the user taps. */
    private View openTab(Activity main, String exam) throws Exception {
        // The search is limited to the tab strip, so a matching text on the page below is never
        // tapped. Settling before page() lets the tapped tab's fragment become the current one.
        find(main.findViewById(R.id.tablayout_course_home), exam).performClick();
        app.settle();
        return page(main);
    }

    private static List<DialogFragment> dialogs(Activity a) {
        List<DialogFragment> out = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            // A DialogFragment whose getDialog() is null is left out, so callers such as weekly
            // can call getDialog().findViewById without a null check.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                out.add((DialogFragment) f);
            }
        }
        return out;
    }

    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Checking the status first makes a missing page fail with its code rather than with an
        // exception thrown from getInputStream.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // The bytes are gathered whole and decoded once at the end, so a multi-byte Chinese
            // character split across two 4096-byte reads still decodes correctly.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The newest shown dialog that holds the text. */
    private static TextView inDialog(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walking from the end of the list tries the newest dialog first, and dialogs that are no
        // longer showing are skipped, so an earlier dismissed popup with the same text cannot
        // match.
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView v = shown.get(i).isShowing() ? find(shown.get(i).getWindow().getDecorView(), text) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Starts made through the application context are recorded on the application's shadow,
        // not the activity's; the push test below hands the click handler the application, so its
        // start is found only here.
        return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eachExamTabShowsItsOwnHome() throws Exception {
        Activity main = app.login("doctor", "123456");
        View pharmacy = openTab(main, "执业药师");
        // The exam's package loads asynchronously, so the test waits for it before checking the
        // tab's other content.
        assertTrue(app.waitFor(() -> find(page(main), "【执业药师全程班】药学方向") != null));
        // The exam's own lives show on its page.
        assertNotNull(find(pharmacy, "执业药师公开课：备考规划"));
        View clinic = openTab(main, "临床执业医师");
        assertTrue(app.waitFor(() -> find(page(main), "【临床执业医师基础班】临床方向") != null));
        // The pharmacy package found on the first tab must be absent here: each exam tab shows
        // only its own exam's content.
        assertTrue(find(clinic, "【执业药师全程班】药学方向") == null);
        // The lessons of the doctor's package come as replays.
        assertNotNull(find(clinic, "生理学 细胞的基本功能"));
        // The exam has no waist ad: its strip stays hidden.
        assertEquals(View.GONE, clinic.findViewById(R.id.rlBannerAd).getVisibility());
        // The floating ad shows its picture beside 关闭.
        assertTrue(AppRun.colourOf(clinic.findViewById(R.id.ivFloatingAd)) != 0);
    }

    @Test
    public void theLiveTabShowsTheUsersLiveOnNowAndEntersIt() throws Exception {
        Activity main = app.login("doctor", "123456");
        // The doctor's live runs today: the tabs get a live tab, which the doctor taps.
        assertTrue(app.waitFor(() -> find(main.findViewById(R.id.tablayout_course_home), "直播") != null));
        // The chain short-circuits, so page(main) is not searched unless the tab was found and
        // produced a page.
        assertTrue(openTab(main, "直播") != null && page(main) != null && find(page(main), "医学综合直播答疑") != null);
        assertNotNull(find(page(main), "主讲：王老师"));
        assertTrue(app.scrolledTo(find(page(main), "进入直播")));
        find(page(main), "进入直播").performClick();
        Intent room = next(main);
        assertEquals(ZYFullliveActivity.class.getName(), room.getComponent().getClassName());
        // The live's Gensee room.
        assertEquals(Arrays.asList("60004", "k60004", "live.gensee.local", "gs60004"), extras(room, "TableId", "Code", "Domain", "Num"));
        // The room's share takes the live's link from the live data it loads.
        ActivityController<ZYFullliveActivity> controller = Robolectric.buildActivity(ZYFullliveActivity.class, room).setup();
        // shareUrl is private, so it is read by reflection; the waitFor polls it because the room
        // sets it only after its live data arrives.
        Field share = ZYFullliveActivity.class.getDeclaredField("shareUrl");
        share.setAccessible(true);
        assertTrue(app.waitFor(() -> shareLink("60004").equals(share.get(controller.get()))));
        // Ending the room's lifecycle by hand leaves no activity of this test running when
        // tearDown stops the harness.
        controller.pause().stop().destroy();
    }

    private String shareLink(String liveId) {
        // The expected share link is the server's base address plus the live page with the live's
        // TableId, for example /static/page/live.html?TableId=60011.
        return app.server.getBaseUrl() + "/static/page/live.html?TableId=" + liveId;
    }

    private static List<String> extras(Intent intent, String... keys) {
        List<String> out = new ArrayList<>();
        for (String key : keys) {
            // getStringExtra gives null for an absent key, so a missing extra shows up as a null
            // in the list and the equality assertion prints which position is wrong.
            out.add(intent.getStringExtra(key));
        }
        return out;
    }

    /** Taps the live on the home list and follows to its room. */
    private Activity enter(Activity main, String live) throws Exception {
        // The list's taps are throttled by wall-clock time.
        Thread.sleep(1100);
        app.current = main;
        liveRow(page(main), live).performClick();
        return app.follow();
    }

    @Test
    public void aLiveOnTheHomeListEntersItsRoomWithTheLivesRoomData() throws Exception {
        Activity main = app.login("student", "123456");
        // The CC live's row appearing is taken as the sign that the live list has loaded before
        // any row is tapped.
        assertTrue(app.waitFor(() -> liveRow(page(main), "药事管理与法规：CC直播") != null));
        Activity gensee = enter(main, "执业药师公开课：今日直播答疑");
        assertEquals(ZYSeedingActivity.class, gensee.getClass());
        assertEquals(Arrays.asList("k60011", "live.gensee.local", "gs60011"), extras(gensee.getIntent(), "Code", "Domain", "Num"));
        // A free live's room shows the share, which hands on the live's link.
        assertEquals(View.VISIBLE, gensee.findViewById(R.id.ivShare).getVisibility());
        assertEquals(shareLink("60011"), gensee.getIntent().getStringExtra("LiveShareUrl"));
        assertTrue(get(shareLink("60011")).contains("晨光学堂公开直播"));
        // The Tencent lite room service lets the user in with the sign the list gave.
        Activity lite = enter(main, "药事管理与法规：互动直播");
        // The room state line joins the live's name, then a newline, then the teacher and online
        // count, so the whole string must match exactly.
        assertTrue(app.waitFor(() -> "药事管理与法规：互动直播\n李老师 · 1人在线".equals(
                ((TextView) lite.findViewById(R.id.tv_tencent_room_state)).getText().toString())));
        Activity cc = enter(main, "药事管理与法规：CC直播");
        assertEquals(Arrays.asList("cc60015", "c60015"), extras(cc.getIntent(), "ZhiBoUrl", "psw"));
        // The single replay of yesterday's live opens the Gensee replay of its room.
        Activity replay = enter(main, "执业药师公开课：昨日串讲（互动回放）");
        assertEquals(ZYGeesenRePlayActivity.class, replay.getClass());
        assertEquals(Arrays.asList("k60012", "live.gensee.local", "gs60012"), extras(replay.getIntent(), "Code", "Domain", "Num"));
    }

    @Test
    public void aReservedLiveStaysReservedAfterTheScreenRestartsAndCanBeCancelled() throws Exception {
        Activity main = app.login("student", "123456");
        assertTrue(app.waitFor(() -> liveRow(page(main), "执业药师公开课：备考规划") != null));
        TextView status = liveRow(page(main), "执业药师公开课：备考规划").findViewById(R.id.live_status_view);
        // Before reserving, the status button reads 预约; tapping it must bring up a dialog
        // containing 预约成功.
        assertEquals("预约", status.getText().toString());
        status.performClick();
        app.settle();
        assertNotNull(inDialog("预约成功"));

        // A new MainActivity instance is opened, so the 取消预约 state it shows has to come from data
        // kept beyond the first instance, not from that instance's views.
        Activity again = app.open(new Intent(main, MainActivity.class));
        assertTrue(app.waitFor(() -> liveRow(page(again), "执业药师公开课：备考规划") != null));
        TextView reserved = liveRow(page(again), "执业药师公开课：备考规划").findViewById(R.id.live_status_view);
        assertEquals("取消预约", reserved.getText().toString());
        reserved.performClick();
        app.settle();
        // If no shown dialog holds 残忍取消, inDialog returns null and this call fails the test with a
        // NullPointerException.
        inDialog("残忍取消").performClick();
        app.settle();
        assertEquals("取消预约", ShadowToast.getTextOfLatestToast());
        Activity third = app.open(new Intent(main, MainActivity.class));
        assertTrue(app.waitFor(() -> liveRow(page(third), "执业药师公开课：备考规划") != null));
        // A third instance confirms the cancellation also lasted: the button is back to 预约.
        assertEquals("预约", ((TextView) liveRow(page(third), "执业药师公开课：备考规划").findViewById(R.id.live_status_view)).getText().toString());
    }

    @Test
    public void aStudentOnlyLiveOfAPackageNotOwnedShowsTheNoticeInsteadOfReserving() throws Exception {
        Activity main = app.login("doctor", "123456");
        View pharmacy = openTab(main, "执业药师");
        assertTrue(app.waitFor(() -> liveRow(page(main), "药学专业知识（一）直播精讲") != null));
        liveRow(pharmacy, "药学专业知识（一）直播精讲").findViewById(R.id.live_status_view).performClick();
        app.settle();
        // The notice text includes its embedded newline, so find must match the two lines as one
        // string.
        assertNotNull(inDialog("该课程为学员专属直播课，\n请购买课程后查看哦~"));
    }

    @Test
    public void theCountdownBarListsEachDateOfTheExam() throws Exception {
        Activity main = app.login("student", "123456");
        // The && short-circuit keeps findViewById from running on a null page while the home page
        // is still being built.
        assertTrue(app.waitFor(() -> page(main) != null && page(main).findViewById(R.id.countDown_rela).getVisibility() == View.VISIBLE));
        String bar = ((TextView) page(main).findViewById(R.id.tvRemindContent)).getText().toString();
        assertTrue(bar, bar.startsWith("距离执业药师"));
        page(main).findViewById(R.id.countDown_rela).performClick();
        app.settle();
        assertNotNull(inDialog("执业药师考试"));
        assertNotNull(inDialog("执业药师报名截止"));
    }

    @Test
    public void theWeeklyReportOpensWithTheUserAndIsNotOfferedAgainThisWeek() throws Exception {
        Activity main = app.login("student", "123456");
        assertTrue(app.waitFor(() -> weekly(main) != null));
        weekly(main).getDialog().findViewById(R.id.iv_annual_report).performClick();
        app.settle();
        Intent page = next(main);
        assertEquals(ZYGuangGaoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("学习周报", page.getStringExtra("title"));
        // The report address must carry the user's group (10001) and an auth key parameter, and
        // get then confirms the server serves a page mentioning 学习周报.
        assertTrue(page.getStringExtra("url").contains("/static/page/week.html?UserGroupId=10001&UserAuthKey="));
        assertTrue(get(page.getStringExtra("url")).contains("学习周报"));
        Activity again = app.open(new Intent(main, MainActivity.class));
        app.settle();
        // Once the report has been opened, a fresh main screen must not offer it again.
        assertEquals(null, weekly(again));
    }

    /** The shown report popup with the weekly picture. */
    private static DialogFragment weekly(Activity a) {
        for (DialogFragment d : dialogs(a)) {
            ImageView image = d.getDialog().findViewById(R.id.iv_annual_report);
            // The image id alone does not decide it: only a popup whose picture was created from
            // week_report_dialog_bg counts as the weekly report.
            if (image != null && shadowOf(image.getDrawable()).getCreatedFromResId() == R.mipmap.week_report_dialog_bg) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void theTrialLessonShortcutListsTheExamsFreeLessons() throws Exception {
        Activity main = app.login("student", "123456");
        assertTrue(app.waitFor(() -> find(page(main), "免费试听") != null));
        rowWith(page(main), "免费试听").performClick();
        Activity trial = app.follow();
        assertEquals(ZYShiTingActivity.class, trial.getClass());
        assertTrue(app.waitFor(() -> find(trial.getWindow().getDecorView(), "冲刺一 高频考点") != null));
        rowWith(trial.getWindow().getDecorView(), "第一章 药物与药学专业知识").performClick();
        Intent play = next(trial);
        // The path is passed as the assertion message so a failure shows the address actually
        // started; it must end in lesson 80001's low.m3u8.
        assertTrue(play.getStringExtra("strVideoPath"), play.getStringExtra("strVideoPath").endsWith("/media/lesson/80001/low.m3u8"));
        // An HLS playlist begins with #EXTM3U, so this checks the server really returns a playlist
        // at that address.
        assertTrue(get(play.getStringExtra("strVideoPath")).startsWith("#EXTM3U"));
    }

    @Test
    public void thePublicLiveShortcutOpensThePublicLives() throws Exception {
        Activity main = app.login("student", "123456");
        assertTrue(app.waitFor(() -> find(page(main), "公开直播") != null));
        app.current = main;
        rowWith(page(main), "公开直播").performClick();
        Activity lives = app.follow();
        // The live tab, turned to its second page: the public lives.
        assertTrue(app.waitFor(() -> lives.findViewById(R.id.viewpager) != null
                && ((ViewPager) lives.findViewById(R.id.viewpager)).getCurrentItem() == 1));
    }

    @Test
    public void theWaistAdOpensItsTarget() throws Exception {
        Activity main = app.login("student", "123456");
        // The strip shows once the exam's ad is loaded.
        assertTrue(app.waitFor(() -> page(main) != null && page(main).findViewById(R.id.rlBannerAd).getVisibility() == View.VISIBLE));
        page(main).findViewById(R.id.rlBannerAd).performClick();
        Intent target = next(main);
        assertEquals(ZYShiTingActivity.class.getName(), target.getComponent().getClassName());
        // getIntExtra returns the default 0 when the extra is missing, so 501 can only come from
        // the ad's target.
        assertEquals(501, target.getIntExtra("ExamId", 0));
    }

    @Test
    public void aRecommendedPackageOpensItsDetail() throws Exception {
        Activity main = app.login("student", "123456");
        assertTrue(app.waitFor(() -> find(page(main), "【执业药师冲刺班】药学方向") != null));
        rowWith(page(main), "【执业药师冲刺班】药学方向").performClick();
        Activity detail = app.follow();
        assertEquals(ZYRecommendCourseActivity.class, detail.getClass());
        assertNotNull(find(detail.getWindow().getDecorView(), "[执业药师冲刺班]药学方向"));
        assertNotNull(find(detail.getWindow().getDecorView(), "购买： ￥680.0"));
    }

    @Test
    public void theHeadTeacherShowsAndTakesARating() throws Exception {
        Activity main = app.login("student", "123456");
        assertTrue(app.waitFor(() -> find(page(main), "专属班主任") != null));
        rowWith(page(main), "专属班主任").performClick();
        Activity teachers = app.follow();
        assertEquals(ZYMyBanZhuRenActivity.class, teachers.getClass());
        assertTrue(app.waitFor(() -> find(teachers.getWindow().getDecorView(), "陈老师") != null));
        assertNotNull(find(teachers.getWindow().getDecorView(), "banzhuren_chen"));
        teachers.findViewById(R.id.tvEvalHeadMaster).performClick();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with no stars set must be refused with the 请为每一项打分 toast; the dialog is then
        // opened again for the real rating.
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals("请为每一项打分", ShadowToast.getTextOfLatestToast());
        teachers.findViewById(R.id.tvEvalHeadMaster).performClick();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // All three rating bars are set to 5 before confirming, which must yield 评价成功.
        for (int id : new int[]{R.id.rb_eval_service, R.id.rb_eval_notice, R.id.rb_eval_process}) {
            ((RatingBar) again.findViewById(id)).setRating(5);
        }
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAdStripOpensTheServedPageWithItsTitle() throws Exception {
        Activity main = app.login("student", "123456");
        assertTrue(app.waitFor(() -> page(main) != null
                && ((ViewGroup) page(main).findViewById(R.id.home_ad_recyclerview)).getChildCount() > 0));
        ((ViewGroup) page(main).findViewById(R.id.home_ad_recyclerview)).getChildAt(0).performClick();
        Activity web = app.follow();
        assertEquals(ZYGuangGaoActivity.class, web.getClass());
        assertEquals("备考资料免费领", ((TextView) web.findViewById(R.id.guanggao_title)).getText().toString());
        // The WebView's shadow records the last URL loaded; fetching it checks the page served
        // there carries the ad's title.
        String url = ((ShadowWebView) org.robolectric.shadow.api.Shadow.extract(web.findViewById(R.id.guanggao_webview))).getLastLoadedUrl();
        assertTrue(get(url).contains("<title>备考资料免费领</title>"));
    }

    @Test
    public void aPushClickWithAnAddressOpensThePage() throws Exception {
        Activity main = app.login("student", "123456");
        String url = app.server.getBaseUrl() + "/static/page/ziliao.html";
        // A push message body whose after_open is go_url carries the address to open; display_type
        // notification and a msg_id are set alongside it.
        org.json.JSONObject push = new org.json.JSONObject()
                .put("msg_id", "m1").put("display_type", "notification")
                .put("body", new org.json.JSONObject().put("title", "资料").put("text", "点击领取").put("after_open", "go_url").put("url", url));
        com.umeng.message.entity.UMessage click = new com.umeng.message.entity.UMessage(push);
        // clickOrDismiss set to true marks the message as clicked rather than dismissed.
        click.clickOrDismiss = true;
        // The handler is given the application context, so the started page is found through
        // next's fallback to the application's queue.
        com.umeng.message.PushAgent.getInstance(main).getNotificationClickHandler().handleMessage(RuntimeEnvironment.getApplication(), click);
        Intent page = next(main);
        assertEquals(ZYGuangGaoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
    }

    @Test
    public void goingToTheBackgroundShowsTheNotice() throws Exception {
        // The trial-lesson screen is built directly with ExamId 501 and no login, since only its
        // move to the background is under test.
        org.robolectric.android.controller.ActivityController<ZYShiTingActivity> screen = org.robolectric.Robolectric
                .buildActivity(ZYShiTingActivity.class, new Intent().putExtra("ExamId", 501)).setup();
        app.settle();
        // Pausing then stopping the only running screen puts the app in the background, after
        // which the notice toast is awaited.
        screen.pause().stop();
        assertTrue(app.waitFor(() -> "晨光学堂进入后台运行".equals(ShadowToast.getTextOfLatestToast())));
        screen.destroy();
    }

    @Test
    public void aSessionEndedElsewhereKeepsHomeAndSaysSo() throws Exception {
        Activity main = app.login("student", "123456");
        // Another login of the same user on a new device replaces this device's key.
        com.gartalor.online.api.AppPreferences.setAuthKey("0123456789abcdef0123456789abcdef");
        Activity after = app.open(new Intent(main, MainActivity.class));
        // The reopened screen must still be MainActivity, with only a toast saying the login has
        // expired.
        assertEquals(MainActivity.class, after.getClass());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
