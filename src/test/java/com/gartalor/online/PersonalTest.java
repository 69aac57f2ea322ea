/*
 * Exercises the personal centre and the settings against the app's server, checking both what the
 * screens show and what the server's Store then holds for user 10001. setUp builds a new AppRun
 * and keeps its server's Store so that tests can read the personal record directly; tearDown stops
 * the app. The tests cover the daily check-in and its voucher, the loading dialog of the personal
 * tab, the contacts, the notices and their badge, the update download handed to the installer, the
 * stored setting toggles and the permissions page.
 */
package com.gartalor.online;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.activity.MainActivity;
import com.gartalor.online.activity.ZYNewsListActivity;
import com.gartalor.online.activity.ZYSettingActivity;
import com.gartalor.online.activity.ZYSystemPermissionActivity;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.stubserver.Store;
import com.gartalor.online.utils.ListUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre and settings jobs (P1–P7) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
    private AppRun app;
    /**
     * The tests read the record from here before and after an action to see what the server
     * stored.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
        store = app.server.getStore();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    @Test
    public void checkingInMarksTheDayGrantsAVoucherAndASecondTapSaysSo() throws Exception {
        Activity main = app.personal("student", "123456");
        View button = main.findViewById(R.id.qiandao_but);
        // The check-in button shows before the check-in and is gone once it succeeds.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The success dialog is known by its voucher text view, since a dialog without that view
        // may be the latest one for a while.
        assertTrue(app.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.qiandao_daijinquan_textview) != null));
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.qiandao_daijinquan_textview);
        assertEquals("签到成功，获得2.0元代金券", tips.getText().toString());
        assertEquals(View.GONE, button.getVisibility());
        JsonObject held = store.personal("10001");
        // LocalDate.now() prints as yyyy-MM-dd, so the record must hold today's date in that form
        // as its only check-in.
        assertEquals("[\"" + LocalDate.now() + "\"]", held.get("CheckIns").toString());
        // The voucher of 2 from the check-in is added after the four held before, as the 2.0 in
        // the dialog says.
        assertEquals("[\"50\",\"30\",\"10\",\"20\",\"2\"]", held.get("Vouchers").toString());
        // The fragment's tap throttle (ClickTimer) counts wall-clock time.
        Thread.sleep(1100);
        button.performClick();
        assertTrue(app.waitFor(() -> ShadowToast.showedToast("今天已经签到过了")));
        // The second tap must leave the record as it was; the whole JSON is compared before and
        // after.
        assertEquals(held, store.personal("10001"));
    }

    @Test
    public void thePersonalTabShowsTheLoadingDialogOnlyWhileTheProfileLoads() throws Exception {
        Activity main = app.main("student", "123456");
        // Dialogs are counted before the tab tap so that loadingClosed judges only the dialogs the
        // tab opens.
        int dialogs = ShadowDialog.getShownDialogs().size();
        main.findViewById(R.id.main_tab_mine).performClick();
        assertTrue(app.loadingClosed(dialogs));
        assertTrue(app.shows(main, "学员小王"));
    }

    @Test
    public void contactUsShowsTheServersContacts() throws Exception {
        Activity main = app.personal("student", "123456");
        main.findViewById(R.id.personal_contact_us_layout).performClick();
        app.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the phone number the server returns.
        assertEquals("400-000-0000", ((TextView) dialog.findViewById(R.id.tv_service_phone)).getText().toString());
    }

    @Test
    public void readNoticesLoseTheirMarkAndTheBadge() throws Exception {
        Activity main = app.personal("student", "123456");
        // The dot shows while there are unread notices.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivMsgNotice).getVisibility());
        main.findViewById(R.id.tvMsg).performClick();
        Activity news = app.follow();
        assertEquals(ZYNewsListActivity.class, news.getClass());
        RecyclerView list = news.findViewById(R.id.rv_common_list);
        // A RecyclerView puts out no rows until it is measured and laid out, so it gets a
        // 1000×2000 area before rows are read by index.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // A buyer gets the buyers' notice besides everybody's; the newest comes first.
        assertEquals(3, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.tv_list_item_title);
        // Unread titles carry a [未读] prefix.
        assertEquals("[未读] 系统维护公告", first.getText().toString());
        assertEquals("[未读] 已购课学员活动", ((TextView) list.getChildAt(1).findViewById(R.id.tv_list_item_title)).getText().toString());
        list.getChildAt(0).performClick();
        app.settle();
        // Opening the first notice stores its id in Read, and it is the only one read so far.
        assertEquals("[\"3\"]", store.personal("10001").get("Read").toString());
        // Laid out again so the rows are bound afresh and the first one loses its prefix.
        list.layout(0, 0, 1000, 2000);
        assertEquals("系统维护公告", ((TextView) list.getChildAt(0).findViewById(R.id.tv_list_item_title)).getText().toString());
        list.getChildAt(1).performClick();
        app.settle();
        // After this tap all three notices have been read.
        list.getChildAt(2).performClick();
        app.settle();
        // With every notice of the user's audience read, the personal tab shows no badge.
        Activity main2 = app.open(new Intent(news, MainActivity.class));
        main2.findViewById(R.id.main_tab_mine).performClick();
        app.settle();
        assertEquals(View.GONE, main2.findViewById(R.id.ivMsgNotice).getVisibility());
    }

    @Test
    public void anUpdateFoundIsDownloadedAndHandedToTheInstaller() throws Exception {
        Activity main = app.personal("student", "123456");
        main.findViewById(R.id.personal_settings_layout).performClick();
        Activity settings = app.follow();
        // The settings screen compares the installed 1.0.0 with the newest version the server
        // reports.
        assertEquals("有新版本，当前版本1.0.0", ((TextView) settings.findViewById(R.id.setting_update_app_text)).getText().toString());
        settings.findViewById(R.id.setting_update_app_layout).performClick();
        app.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("最新版本：1.1.0", ((TextView) dialog.findViewById(R.id.tvUpdateVersion)).getText().toString());
        assertEquals("修复已知问题\n优化播放体验", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        dialog.findViewById(R.id.tvYes).performClick();
        // The download takes time, so the test waits until an intent for the installer has been
        // started.
        assertTrue(app.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null));
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent views the downloaded file with the package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("/update.apk"));
        byte[] served = Files.readAllBytes(Paths.get("stubs/server/www/static/app-1.1.0.apk"));
        // The saved update.apk must be as long as the file the server hands out from disk.
        assertEquals(served.length, Files.readAllBytes(new File(ListUtils.getDownloadDir(), "update.apk").toPath()).length);
    }

    private Activity settings() throws Exception {
        // Starts from app.current, which must be the personal tab's screen, as it is after
        // app.personal or after the tab is opened again.
        app.current.findViewById(R.id.personal_settings_layout).performClick();
        Activity settings = app.follow();
        assertEquals(ZYSettingActivity.class, settings.getClass());
        return settings;
    }

    @Test
    public void settingsTogglesAreStoredAndReadBack() throws Exception {
        app.personal("student", "123456");
        Activity settings = settings();
        // Each tap flips one stored preference at once, which the asserts below read directly.
        settings.findViewById(R.id.download_togglebutton).performClick();
        settings.findViewById(R.id.play_togglebutton).performClick();
        // The top-download switch shows the stored value inverted: on at first, a tap stores true.
        settings.findViewById(R.id.top_togglebutton).performClick();
        assertTrue(AppPreferences.getDownloadWifi());
        assertTrue(AppPreferences.getPlayWifi());
        assertTrue(AppPreferences.getPlayTopDownload());
        // Settings is closed and a new main screen opened, so the next settings screen shows the
        // stored values.
        settings.finish();
        app.current = app.open(new Intent(app.current, MainActivity.class));
        app.current.findViewById(R.id.main_tab_mine).performClick();
        app.settle();
        Activity again = settings();
        // These two taps flip download and top back to false; play is not tapped and stays true.
        again.findViewById(R.id.download_togglebutton).performClick();
        again.findViewById(R.id.top_togglebutton).performClick();
        assertFalse(AppPreferences.getDownloadWifi());
        assertFalse(AppPreferences.getPlayTopDownload());
        assertTrue(AppPreferences.getPlayWifi());
    }

    @Test
    public void thePermissionsPageAsksForAMissingPermission() throws Exception {
        app.personal("student", "123456");
        settings().findViewById(R.id.system_permission_layout).performClick();
        Activity page = app.follow();
        assertEquals(ZYSystemPermissionActivity.class, page.getClass());
        RecyclerView list = page.findViewById(R.id.recy_system_permission_content);
        list.measure(0, 0);
        // A 3000 px tall area, so that all permission rows are laid out.
        list.layout(0, 0, 1000, 3000);
        View camera = null;
        // The camera row is the one whose content text holds 拍照; if no row matches, camera stays
        // null and the cast below fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.tv_common_recy_content);
            if (content.getText().toString().contains("拍照")) {
                camera = list.getChildAt(i).findViewById(R.id.tv_common_permission_tip);
            }
        }
        // The tip shows 权限设置 while the permission is not granted.
        assertEquals("权限设置", ((TextView) camera).getText().toString());
        camera.performClick();
        app.settle();
        // The tip's tap requests the permission, and CAMERA is the first one asked for.
        String[] asked = shadowOf(page).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
    }
}
