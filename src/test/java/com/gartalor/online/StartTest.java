/*
 * Tests the app's start under Robolectric against the replacement server. Each test launches or
 * logs in through AppRun, then checks which screen it lands on and, for failed logins, the latest
 * toast. setUp builds a fresh AppRun and tearDown stops it, so no server or app state carries from
 * one test to the next. Clearing the first-launch flag before launching skips the guide, which a
 * first launch opens.
 */
package com.gartalor.online;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.gartalor.online.activity.GuidePageActivity;
import com.gartalor.online.activity.MainActivity;
import com.gartalor.online.activity.ZYLoginActivity;
import com.gartalor.online.activity.ZYWelcomeActivity;
import com.gartalor.online.api.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: ZYApplication and ZYWelcomeActivity against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void firstLaunchOpensTheGuide() throws Exception {
        assertEquals(GuidePageActivity.class, app.launch().getClass());
    }

    @Test
    public void withoutLoginTheLauncherLandsOnLogin() throws Exception {
        // With the guide skipped and nobody logged in, the launcher goes straight to the login
        // screen.
        AppPreferences.setFirstLaunch(false);
        assertEquals(ZYLoginActivity.class, app.launch().getClass());
    }

    @Test
    public void loginReachesTheHomeTabWithTheServersHomeData() throws Exception {
        final Activity main = app.login("student", "123456");
        assertEquals(MainActivity.class, main.getClass());
        // The home tab shows the packages the server recommends for the user's exam.
        assertTrue(app.waitFor(() -> AppRun.texts(main.getWindow().getDecorView()).contains("【执业药师全程班】药学方向")));
        // A link opened while the home screen's task runs leads to the home screen with the link's type.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The task list now reports a task whose base activity is MainActivity, so the link
        // arrives while the home screen's task runs.
        task.baseActivity = new ComponentName(main, MainActivity.class);
        shadowOf(main.getSystemService(ActivityManager.class)).setTasks(java.util.Collections.singletonList(task));
        // The link's query type=1 is expected to reach MainActivity as the schType extra "1".
        Activity linked = app.open(new Intent(Intent.ACTION_VIEW, Uri.parse("gartalor://online/?type=1"), main, ZYWelcomeActivity.class));
        assertEquals(MainActivity.class, linked.getClass());
        assertEquals("1", linked.getIntent().getStringExtra("schType"));
    }

    @Test
    public void aWrongPasswordStaysOnLoginWithTheServersMessage() throws Exception {
        Activity screen = app.login("student", "wrong");
        assertEquals(ZYLoginActivity.class, screen.getClass());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyPasswordIsRefused() throws Exception {
        // Unlike a wrong password, which gets the server's message, an empty one gets the app's
        // own prompt.
        Activity screen = app.login("student", "");
        assertEquals(ZYLoginActivity.class, screen.getClass());
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoginWithoutAServerShowsTheNetworkFailure() throws Exception {
        AppPreferences.setFirstLaunch(false);
        Activity login = app.launch();
        // The server stops after the login screen is up but before the click, so the login request
        // cannot reach it.
        app.stop();
        ((EditText) login.findViewById(R.id.login_account)).setText("student");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_button).performClick();
        // follow() still gives the login screen, since the failed request leads nowhere else.
        assertEquals(ZYLoginActivity.class, app.follow().getClass());
        assertEquals("网络请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
