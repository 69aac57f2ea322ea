package com.gartalor.online;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.gartalor.online.activity.MainActivity;
import com.gartalor.online.activity.ZYCourseListActivity;
import com.gartalor.online.activity.ZYWelcomeActivity;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.provider.DatabaseHelper;
import com.gartalor.online.service.ZYDownloadService;
import com.gartalor.online.service.ZYHandoutDownloadService;
import com.gartalor.online.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user would under Robolectric: the replacement server on loopback, the app's
 * base_url setting pointed at it, the launcher started, and every screen it opens started in turn.
 */
public class AppRun {
    public final StubServer server;
    public Activity current;

    /** The controllers of the screens started, to pause the one left. */
    private final Map<Activity, ActivityController<?>> controllers = new IdentityHashMap<>();
    /** Every screen started, to end those still alive with the test: the player's Timer would go on into the next. */
    private final List<ActivityController<?>> made = new ArrayList<>();

    public AppRun() throws Exception {
        // The app's one database helper, its event bus and ButterKnife's shared click debounce outlive
        // a test in this JVM; each test starts as a new install would, on an empty database, with no
        // screen of an earlier test listening for events, and with taps enabled.
        Field helper = DatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = new StubServer(0);
        server.start();
        AppPreferences.setBaseUrl(server.getBaseUrl());
        // The Domain-Name services (coupons, order prices) are on the same server.
        AppPreferences.setServiceUrl("openapi_url", server.getBaseUrl());
        AppPreferences.setServiceUrl("service_url", server.getBaseUrl());
        // As on Android, a bound connection gets its service's name and unbinding doesn't report a
        // disconnection; the push SDK's connection relies on both.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), "com.taobao.accs.data.MsgDistributeService"), null);
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        // FileProvider keeps each authority's folders for the JVM, while each test has other folders.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    public void stop() {
        // Runs what the screens posted last, such as the click debounce's re-enabling, which would
        // otherwise stay pending into the next test.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : made) {
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
        server.stop();
    }

    /** Starts the launcher and follows the screens it opens until one stays. */
    public Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<ZYWelcomeActivity> controller = Robolectric.buildActivity(ZYWelcomeActivity.class, intent);
        current = controller.setup().get();
        controllers.put(current, controller);
        made.add(controller);
        return follow();
    }

    /** Logs in as a returning user and follows until the main screen shows (its reply can come late under load). */
    public Activity main(String name, String password) throws Exception {
        Activity main = login(name, password);
        for (int i = 0; i < 5 && !(main instanceof MainActivity); i++) {
            main = follow();
        }
        return main;
    }

    /** Logs in and opens the "我的" tab, which loads the profile. */
    public Activity personal(String name, String password) throws Exception {
        Activity main = login(name, password);
        org.junit.Assert.assertEquals(MainActivity.class, main.getClass());
        main.findViewById(R.id.main_tab_mine).performClick();
        settle();
        return main;
    }

    /** As a device on Wi-Fi with free space: the app's download services answer its bindService calls. */
    public void downloadsReady() throws Exception {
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

    /** Asks the server, as the logged-in user, for a method's reply (to read what it holds). */
    public JsonObject ask(String method, Object... keysAndValues) throws Exception {
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserGroupId", AppPreferences.getGroupId());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        URL url = new URL(server.getBaseUrl() + "/APIService.aspx/?method=" + method + "&v=1&req="
                + URLEncoder.encode(params.sign(params), "UTF-8"));
        try (InputStream in = url.openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Logs in from the launcher's login screen as a returning user would and follows to the screen it opens. */
    public Activity login(String name, String password) throws Exception {
        AppPreferences.setFirstLaunch(false);
        Activity login = launch();
        ((EditText) login.findViewById(R.id.login_account)).setText(name);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.login_button).performClick();
        // The reply either opens the next screen or is told in a toast (not the app's own
        // background notice, which a stopped screen may raise meanwhile).
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || ShadowToast.shownToastCount() > toasts && !"晨光学堂进入后台运行".equals(ShadowToast.getTextOfLatestToast()));
        return follow();
    }

    /** Starts the screen the intent names, as its caller would, and follows what it opens. */
    public Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        current = controller.setup().get();
        controllers.put(current, controller);
        made.add(controller);
        return follow();
    }

    /** Lets the main thread and the network run, then starts each screen the current one opened. */
    public Activity follow() throws Exception {
        for (int i = 0; i < 10; i++) {
            settle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                // Screens opened from the application context, such as the login after a session ends.
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null) {
                return current;
            }
            // As on a device, the screen left is paused before the next one starts.
            ActivityController<?> left = controllers.remove(current);
            if (left != null) {
                left.pause();
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next);
            current = controller.setup().get();
            controllers.put(current, controller);
            made.add(controller);
        }
        return current;
    }

    /** Runs the main looper, with delayed tasks, until the network threads have had time to answer. */
    public void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(30);
        }
    }

    /** Waits until the condition holds, running the main looper meanwhile. */
    public boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (condition.call()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return condition.call();
    }

    /** Taps the class type in the course list and follows to its lessons, waiting until the lesson shows. */
    public Activity classLessons(ExpandableListView list, String classType, String lesson) throws Exception {
        View row = rowWith(list, classType);
        org.junit.Assert.assertTrue(scrolledTo(row));
        list.performItemClick(row, list.getPositionForView(row), 0);
        Activity screen = follow();
        org.junit.Assert.assertEquals(ZYCourseListActivity.class, screen.getClass());
        org.junit.Assert.assertTrue(shows(screen, lesson));
        return screen;
    }

    /** Waits until the screen shows the text. */
    public boolean shows(Activity screen, String text) throws Exception {
        return waitFor(() -> texts(screen.getWindow().getDecorView()).contains(text));
    }

    /** The view shows whole on the screen, where it can be tapped. */
    public static boolean visible(View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        return v.getHeight() > 0 && v.getGlobalVisibleRect(r) && r.height() == v.getHeight();
    }

    /** The colour of the placeholder shape the image shows in its current state; 0 when it shows none. */
    public static int colourOf(android.widget.ImageView image) {
        android.graphics.drawable.Drawable shown = image.getDrawable() == null ? null : image.getDrawable().getCurrent();
        return shown instanceof android.graphics.drawable.GradientDrawable
                ? ((android.graphics.drawable.GradientDrawable) shown).getColor().getDefaultColor() : 0;
    }

    /** Scrolls the view's parts as a user does until it shows whole. */
    public boolean scrolledTo(View view) throws Exception {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // Robolectric draws no frames, and smooth scrolls (a pager turning to a page) move only as frames are drawn.
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        return waitFor(() -> {
            if (!view.isLayoutRequested() && visible(view)) {
                return true;
            }
            view.getRootView().draw(frame);
            return false;
        });
    }

    /** After 下载, a player's notice takes the toast's place for 4 s; tapped, it opens the downloads. */
    public void downloadNoticeOpensTheDownloads(Activity player) throws Exception {
        View notice = player.findViewById(com.gartalor.online.R.id.llRemind);
        org.junit.Assert.assertTrue(waitFor(() -> notice.getGlobalVisibleRect(new android.graphics.Rect()) && texts(notice).contains("已添加至缓存列表")));
        notice.performClick();
        org.junit.Assert.assertEquals(com.gartalor.online.activity.ZYDownLoadManagerActivity.class, follow().getClass());
    }

    /** The texts of every dialog shown. */
    public static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            collect(d.getWindow().getDecorView(), out);
        }
        return out;
    }

    /** The first shown TextView under the view whose text is the given text. */
    public static TextView find(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view in the tree whose texts include the text, the nearest to the list row. */
    public static View rowWith(View v, String text) {
        if (v instanceof ViewGroup && !(v.getParent() instanceof RecyclerView || v.getParent() instanceof ExpandableListView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = rowWith(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        return texts(v).contains(text) ? v : null;
    }

    /** The texts the screen shows, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The page a WebView loaded last, as the server serves it. */
    public static String webPage(View webView) throws Exception {
        try (InputStream in = new URL(((ShadowWebView) Shadow.extract(webView)).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Turns the exam screen to question n (from 1) and answers its page. */
    public static View page(Activity exam, int n) {
        androidx.viewpager.widget.ViewPager pager = exam.findViewById(R.id.kaoshi_viewpage);
        pager.setCurrentItem(n - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        for (int c = 0; c < pager.getChildCount(); c++) {
            // Pages sit side by side; smooth scrolls never end without drawing, so the page is
            // found by its place rather than by the scroll position.
            if (pager.getChildAt(c).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                page = pager.getChildAt(c);
            }
        }
        return page;
    }

    /** On the exam screen, turns to question n (from 1), checks its stem and taps its options (0 = A). */
    public static void choose(Activity exam, int n, String stem, int... options) {
        View page = page(exam, n);
        org.junit.Assert.assertTrue(texts(page).toString(), texts(page).contains(stem));
        RecyclerView optionsList = page.findViewById(R.id.kaoshi_xuanze_option_list);
        for (int o : options) {
            optionsList.getChildAt(o).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until a loading dialog has been shown since the given count of shown dialogs and none of those is still up. */
    public boolean loadingClosed(int shownBefore) throws Exception {
        return waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            boolean any = false;
            for (Dialog d : shown.subList(shownBefore, shown.size())) {
                if (d instanceof com.gartalor.online.customview.LoadingDialog) {
                    if (d.isShowing()) {
                        return false;
                    }
                    any = true;
                }
            }
            return any;
        });
    }
}
