/*
 * Drives the app's account screens end to end under Robolectric against the StubServer that AppRun
 * starts, checking both what the screens show and what the server's Store holds afterwards. Each
 * test gets a fresh AppRun in setUp and stops it in tearDown, so screens and server state don't
 * carry into the next test. Taps go through tap, which clicks a view and then follows any screen
 * the click opened. Dialog buttons are found by their text through clickInDialog. Server-side
 * checks read the Store directly, while the PC side of the QR login is asked over HTTP through
 * pcQrCode.
 */
package com.gartalor.online;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.gartalor.online.activity.MainActivity;
import com.gartalor.online.activity.ZYAgreementActivity;
import com.gartalor.online.activity.ZYGanXinQuCourseActivity;
import com.gartalor.online.activity.qrcodelogin.QrCodeLoginActivity;
import com.gartalor.online.activity.ZYCancelAccountVerifycationActivity;
import com.gartalor.online.activity.ZYLoginActivity;
import com.gartalor.online.activity.ZYLoginVerificationDeviceActivity;
import com.gartalor.online.activity.ZYMessageLoginActivity;
import com.gartalor.online.activity.ZYRegisterActivity;
import com.gartalor.online.activity.ZYSettingActivity;
import com.gartalor.online.activity.ZYUpdatePasswordActivity;
import com.gartalor.online.activity.ZYUpdateUserMobileActivity;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.stubserver.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yzq.testzxing.zxing.android.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs (A3, A5, A7, A8, A10–A16) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Built anew for each test; it holds the current screen and the server the app talks to.
     */
    private AppRun app;
    /**
     * The server's data, taken once from app.server. Tests read SMS codes from it and check
     * accounts after the screens act.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
        store = app.server.getStore();
    }

    @After
    public void tearDown() {
        // Destroys the screens still alive and stops the server, so nothing runs on into the next
        // test.
        app.stop();
    }

    /**
     * Returns whatever screen is current once app.follow has run the looper and started any screen
     * the click opened. When nothing opened, that is the same screen.
     */
    private Activity tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return app.follow();
    }

    /**
     * Sets the field's text in one step. No looper runs here, so any reaction waits for the next
     * tap or settle.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks the visible view that shows the text, in the latest dialog. */
    private void clickInDialog(String text) throws Exception {
        // Only the most recent dialog is searched; an older one still showing is not.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // find matches a visible TextView whose whole text equals the given text, so the label
        // must match exactly.
        View view = AppRun.find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
        // Runs what the click posted and starts any screen it opened. The returned screen is
        // dropped, so callers read app.current.
        app.follow();
    }

    @Test
    public void logoutEndsOnTheLoginScreen() throws Exception {
        Activity settings = tap(app.personal("student", "123456"), R.id.personal_settings_layout);
        assertEquals(ZYSettingActivity.class, settings.getClass());
        settings.findViewById(R.id.exitLogin_layout).performClick();
        // The logout is confirmed in a dialog. The app must then be on the login screen with an
        // empty auth key.
        clickInDialog("退出登录");
        assertEquals(ZYLoginActivity.class, app.current.getClass());
        assertEquals("", AppPreferences.getAuthKey());
    }

    @Test
    public void aNewPasswordLogsInAndTheOldOneIsRefused() throws Exception {
        Activity screen = tap(app.personal("student", "123456"), R.id.personal_password_layout);
        assertEquals(ZYUpdatePasswordActivity.class, screen.getClass());
        // The screen fills in the logged-in account's own mobile. The code for that number is then
        // read straight from the Store rather than from an SMS.
        assertEquals("13800000001", ((EditText) screen.findViewById(R.id.et_verify_mobile)).getText().toString());
        tap(screen, R.id.tv_verify_send);
        type(screen, R.id.et_verify_code, store.smsCode("13800000001"));
        type(screen, R.id.et_verify_new_pwd, "n3wpass");
        type(screen, R.id.et_verify_new_pwd_again, "n3wpass");
        tap(screen, R.id.tv_verify_commit);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Both sides are checked: the new password works and the old one no longer does.
        assertTrue(store.canLogin("student", "n3wpass"));
        assertFalse(store.canLogin("student", "123456"));
    }

    @Test
    public void theMobileChangesAfterBothCodes() throws Exception {
        Activity personal = app.personal("student", "123456");
        // The phone row may sit below the visible part of the profile. scrolledTo brings it whole
        // into view so the tap reaches it.
        assertTrue(app.scrolledTo(personal.findViewById(R.id.rl_personal_phone)));
        Activity screen = tap(personal, R.id.rl_personal_phone);
        assertEquals(ZYUpdateUserMobileActivity.class, screen.getClass());
        assertTrue(app.scrolledTo(screen.findViewById(R.id.mobile_send_yanzhenma_but)));
        tap(screen, R.id.mobile_send_yanzhenma_but);
        type(screen, R.id.update_user_mobile_yanzhenma, store.smsCode("13800000001"));
        tap(screen, R.id.update_user_mobile_button);
        // Once the code for the current number is accepted, the same label switches to asking for
        // the new number.
        assertEquals("新手机号：", ((TextView) screen.findViewById(R.id.update_user_mobile_text)).getText().toString());
        // A number the screen accepts (leading 0) but the server refuses: its message shows and the button is usable again.
        type(screen, R.id.user_new_mobile, "013900000009");
        tap(screen, R.id.mobile_send_yanzhenma_but);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        TextView send = screen.findViewById(R.id.mobile_send_yanzhenma_but);
        // After a refusal the send button must be usable again and carry its first label, not a
        // countdown.
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());
        type(screen, R.id.user_new_mobile, "13900000009");
        tap(screen, R.id.mobile_send_yanzhenma_but);
        type(screen, R.id.update_user_mobile_yanzhenma, store.smsCode("13900000009"));
        // Changing the mobile ends the session, so following the tap lands on the login screen.
        assertEquals(ZYLoginActivity.class, tap(screen, R.id.update_user_mobile_button).getClass());
        assertEquals("13900000009", store.account("student").get("Mobile").getAsString());
        // Looking the account up by the old number now gives null.
        assertNull(store.account("13800000001"));
    }

    @Test
    public void aCancelledAccountCannotLogIn() throws Exception {
        // Uses the trial account, which the server lets cancel. The student account, with a
        // running course, is refused in a later test.
        Activity settings = tap(app.personal("trial", "abc123"), R.id.personal_settings_layout);
        settings.findViewById(R.id.cancel_account_layout).performClick();
        // settle rather than follow: the click shows a dialog, not a screen, and clickInDialog
        // needs that dialog shown.
        app.settle();
        clickInDialog("确定");
        // clickInDialog has already followed to the next screen, so that screen is read from
        // app.current.
        Activity screen = app.current;
        assertEquals(ZYCancelAccountVerifycationActivity.class, screen.getClass());
        tap(screen, R.id.tv_verify_send);
        type(screen, R.id.et_verify_code, store.smsCode("13800000007"));
        assertEquals(ZYLoginActivity.class, tap(screen, R.id.tv_verify_commit).getClass());
        assertNull(store.account("trial"));
        assertFalse(store.canLogin("trial", "abc123"));
    }

    @Test
    public void anotherDeviceIsRemovedFromTheList() throws Exception {
        Activity settings = tap(app.personal("student", "123456"), R.id.personal_settings_layout);
        Activity screen = tap(settings, R.id.setting_updata_device_verify);
        assertEquals(ZYLoginVerificationDeviceActivity.class, screen.getClass());
        assertTrue(AppRun.texts(screen.getWindow().getDecorView()).contains("Windows 电脑"));
        // The row is looked up inside the device list only. Its delete button is then found among
        // the siblings of the row's text, through its parent view.
        View row = AppRun.find(screen.findViewById(R.id.recy_lv_device_list), "Windows 电脑");
        AppRun.find((View) row.getParent(), "删除设备").performClick();
        app.settle();
        clickInDialog("删除");
        assertFalse(AppRun.texts(screen.getWindow().getDecorView()).contains("Windows 电脑"));
        // The device is checked by its id in the stored Devices JSON, not by the label the list
        // shows.
        assertFalse(store.account("student").get("Devices").toString().contains("pc-7f3a9c"));
    }

    @Test
    public void theNicknameIsChangedOnTheServer() throws Exception {
        Activity info = tap(app.personal("student", "123456"), R.id.personal_head_img);
        assertEquals("学员小王", ((TextView) info.findViewById(R.id.tvNickName)).getText().toString());
        Activity edit = tap(info, R.id.rlNickName);
        type(edit, R.id.et_nick_name, "药学小达人");
        edit.findViewById(R.id.tv_common_action).performClick();
        // The save opens no screen, so settle gives the request time to reach the server before
        // the Store is read.
        app.settle();
        JsonObject account = store.account("student");
        assertEquals("药学小达人", account.get("NickName").getAsString());
    }

    @Test
    public void acceptedAgreementsAreKeptOnBothSides() throws Exception {
        // newbie still has agreements pending, so login stops on the agreement screen and the
        // local privacy flag stays 0.
        Activity screen = app.login("newbie", "abc123");
        assertEquals(ZYAgreementActivity.class, screen.getClass());
        assertEquals(0, AppPreferences.getAgreePrivacy());
        // webPage fetches the WebView's last URL from the server again, so the check is on the
        // page as served.
        assertTrue(AppRun.webPage(screen.findViewById(R.id.agreement_webview)).contains("<h1>用户服务协议</h1>"));
        tap(screen, R.id.agreement_agree);
        // The first agree moves on to the second agreement and leaves one still pending on the
        // server.
        assertTrue(AppRun.webPage(screen.findViewById(R.id.agreement_webview)).contains("<h1>隐私政策</h1>"));
        assertEquals(1, store.account("newbie").getAsJsonArray("PendingXieYi").size());
        tap(screen, R.id.agreement_agree);
        // The second agree finishes the screen and sets the flag to 1 on the device and clears the
        // pending list on the server.
        assertTrue(screen.isFinishing());
        assertEquals(1, AppPreferences.getAgreePrivacy());
        assertEquals(0, store.account("newbie").getAsJsonArray("PendingXieYi").size());
    }

    @Test
    public void theChosenExamLeadsTheHomeTab() throws Exception {
        // guest has no exam chosen yet, so login goes to the choosing screen.
        Activity choose = app.login("guest", "abc123");
        assertEquals(ZYGanXinQuCourseActivity.class, choose.getClass());
        ((View) AppRun.find(choose.getWindow().getDecorView(), "临床执业医师").getParent()).performClick();
        final Activity main = tap(choose, R.id.select_commit);
        assertEquals(MainActivity.class, main.getClass());
        // The home tab loads its courses over the network, so waitFor polls until the course for
        // the chosen exam shows.
        assertTrue(app.waitFor(() -> AppRun.texts(main.getWindow().getDecorView()).contains("【临床执业医师基础班】临床方向")));
        // The server keeps the choice as the exam's id, not its name.
        assertEquals("502", store.account("guest").get("LikeClass").getAsString());
    }

    @Test
    public void noExamChosenIsPointedOut() throws Exception {
        Activity choose = app.login("guest", "abc123");
        // With nothing chosen, the screen stays, a toast explains, and LikeClass on the server
        // remains empty.
        assertEquals(ZYGanXinQuCourseActivity.class, tap(choose, R.id.select_commit).getClass());
        assertEquals("请选择感兴趣课程", ShadowToast.getTextOfLatestToast());
        assertEquals("", store.account("guest").get("LikeClass").getAsString());
    }

    @Test
    public void aScannedPcCodeLogsThePcIn() throws Exception {
        Activity main = app.personal("student", "123456");
        // An empty query asks the server for a new PC code. The reply carries the QrCode text and
        // the RandomNumber used to poll it.
        JsonObject pc = pcQrCode("");
        // The permission is granted before the tap, so the app can start the scanner directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.personal_zxing_text).performClick();
        app.settle();
        // The scanner is started for a result. The same intent also sits in the plain
        // started-activity queue, and the assert takes it off, so follow won't build the scanner
        // screen.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(scan, shadowOf(main).getNextStartedActivity());
        // The capture stand-in ends cancelled; a real scan of the PC page returns its code text.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", pc.get("QrCode").getAsString()));
        // Handling the scan result opens the confirm screen, which follow starts.
        Activity confirm = app.follow();
        assertEquals(QrCodeLoginActivity.class, confirm.getClass());
        tap(confirm, R.id.tvQrLoginSure);
        assertTrue(confirm.isFinishing());
        // Polling with the RandomNumber shows what the PC page would see: status 1 and the
        // student's group id.
        JsonObject polled = pcQrCode("?RandomNumber=" + pc.get("RandomNumber").getAsString());
        assertEquals("1", polled.get("Status").getAsString());
        assertEquals("10001", polled.get("UserGroupId").getAsString());
    }

    @Test
    public void aCroppedPhotoBecomesTheHeadImage() throws Exception {
        Activity info = tap(app.personal("student", "123456"), R.id.personal_head_img);
        // Granted first so that the photo option reaches the gallery pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.rlPerHead).performClick();
        app.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPhoto).performClick();
        app.settle();
        // The gallery hands back a photo, and the crop screen writes its output where it is asked to.
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // First the app asks for content. The file written above is handed back as the pick's
        // data.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Then it starts a crop for a result with an EXTRA_OUTPUT Uri. The test plays the crop
        // screen by copying the photo to that path and answering RESULT_OK.
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.copy(photo.toPath(), new File(output.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        app.settle();
        // The toast, a nonzero stored byte count and the new head image path together show the
        // upload reached the server.
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(store.account("student").get("AvatarBytes").getAsInt() > 0);
        assertTrue(store.account("student").get("HeadImage").getAsString().startsWith("/avatar/10001.jpg"));
    }

    /** The login screen a logged-out user sees. */
    private Activity loginScreen() throws Exception {
        // Clearing first launch makes the launcher run as for a returning user; the assert checks
        // that it ends on the login screen.
        AppPreferences.setFirstLaunch(false);
        Activity login = app.launch();
        assertEquals(ZYLoginActivity.class, login.getClass());
        return login;
    }

    @Test
    public void aRegisteredMobileLogsInWithItsPassword() throws Exception {
        Activity screen = tap(loginScreen(), R.id.login_register);
        assertEquals(ZYRegisterActivity.class, screen.getClass());
        type(screen, R.id.et_verify_mobile, "13700000001");
        tap(screen, R.id.tv_verify_send);
        type(screen, R.id.et_verify_code, store.smsCode("13700000001"));
        type(screen, R.id.et_verify_new_pwd, "reg12345");
        type(screen, R.id.et_verify_new_pwd_again, "reg12345");
        // A registration ends with a toast and the screen finishing, and the new mobile then logs
        // in with the chosen password.
        tap(screen, R.id.tv_verify_commit);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertTrue(store.canLogin("13700000001", "reg12345"));
    }

    @Test
    public void aRegistrationNeedsALongEnoughPasswordAndAFreeMobile() throws Exception {
        Activity screen = tap(loginScreen(), R.id.login_register);
        type(screen, R.id.et_verify_mobile, "13800000001");
        tap(screen, R.id.tv_verify_send);
        type(screen, R.id.et_verify_code, store.smsCode("13800000001"));
        // The password has 5 characters, below the 6 to 20 range, so this submit is refused on
        // length before the mobile is considered.
        type(screen, R.id.et_verify_new_pwd, "12345");
        type(screen, R.id.et_verify_new_pwd_again, "12345");
        tap(screen, R.id.tv_verify_commit);
        assertEquals("密码长度为6-20位", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_verify_new_pwd, "reg12345");
        type(screen, R.id.et_verify_new_pwd_again, "reg12345");
        // With a valid length, the server refuses because the mobile is already registered; its
        // message shows and the screen stays open.
        tap(screen, R.id.tv_verify_commit);
        assertEquals("该手机号已注册，请直接登录", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The existing account keeps its password, and the new one doesn't log in.
        assertTrue(store.canLogin("student", "123456"));
        assertFalse(store.canLogin("13800000001", "reg12345"));
    }

    @Test
    public void anSmsLoginOfANewMobileOpensANewAccount() throws Exception {
        Activity screen = tap(loginScreen(), R.id.login_message);
        assertEquals(ZYMessageLoginActivity.class, screen.getClass());
        type(screen, R.id.edit_lv_phone, "13700000002");
        tap(screen, R.id.tv_lv_verify);
        type(screen, R.id.edit_lv_verify_code, store.smsCode("13700000002"));
        // A new account has no exam yet, so the login goes on to choosing one.
        assertEquals(ZYGanXinQuCourseActivity.class, tap(screen, R.id.login_lv_button).getClass());
        // The app keeps the new account's group id locally, and the server has counted exactly one
        // session for it.
        assertEquals(store.account("13700000002").get("UserGroupId").getAsString(), AppPreferences.getGroupId());
        assertEquals(1, store.account("13700000002").get("Sessions").getAsInt());
    }

    @Test
    public void smsCodesAreLimitedAndChecked() throws Exception {
        Activity screen = tap(app.personal("student", "123456"), R.id.personal_password_layout);
        tap(screen, R.id.tv_verify_send);
        String code = store.smsCode("13800000001");
        // A second send right away is refused, and the stored code is left unchanged.
        tap(screen, R.id.tv_verify_send);
        assertEquals("验证码发送过于频繁，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(code, store.smsCode("13800000001"));
        // The wrong code is built from the real one, so it always differs: 123456 gives 123457,
        // and 999999 wraps to 0 by the modulo and prints as 000000 through the %06d padding.
        type(screen, R.id.et_verify_code, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        type(screen, R.id.et_verify_new_pwd, "n3wpass");
        type(screen, R.id.et_verify_new_pwd_again, "n3wpass");
        tap(screen, R.id.tv_verify_commit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the old password working.
        assertTrue(store.canLogin("student", "123456"));
    }

    @Test
    public void anAccountWithARunningCourseIsNotCancelled() throws Exception {
        Activity settings = tap(app.personal("student", "123456"), R.id.personal_settings_layout);
        settings.findViewById(R.id.cancel_account_layout).performClick();
        // settle, not follow: the click only raises a dialog.
        app.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The expected text comes from the app's own string resource, so it matches the shown text
        // exactly.
        assertNotNull(AppRun.find(dialog.getWindow().getDecorView(), settings.getString(R.string.customview_safe_check_fail)));
        // The refusal leaves the account on the server.
        assertNotNull(store.account("student"));
    }

    @Test
    public void aPcCodeIsAnsweredOnce() throws Exception {
        app.personal("student", "123456");
        JsonObject pc = pcQrCode("");
        // The confirm screen is opened directly with the code's RandomNumber, skipping the scan.
        Intent intent = new Intent(app.current, QrCodeLoginActivity.class).putExtra("RandomNumber", pc.get("RandomNumber").getAsString());
        tap(app.open(intent), R.id.tvQrLoginCancel);
        // Cancelling sets the code's status to 2.
        assertEquals("2", pcQrCode("?RandomNumber=" + pc.get("RandomNumber").getAsString()).get("Status").getAsString());
        tap(app.open(intent), R.id.tvQrLoginSure);
        // A later confirm, on a fresh screen with the same number, is refused with a toast and
        // leaves the status at 2.
        assertEquals("二维码已失效，请刷新后重新扫码", ShadowToast.getTextOfLatestToast());
        assertEquals("2", pcQrCode("?RandomNumber=" + pc.get("RandomNumber").getAsString()).get("Status").getAsString());
    }

    /** The PC page's side of the QR login. */
    private JsonObject pcQrCode(String query) throws Exception {
        // The query is appended as given, so callers pass it with its leading question mark; an
        // empty one asks for a new code.
        URL url = new URL(app.server.getBaseUrl() + "/pc/qrcode" + query);
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            // The reply is read as UTF-8 and must be a JSON object, or getAsJsonObject throws.
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
