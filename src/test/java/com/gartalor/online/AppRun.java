package com.gartalor.online;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gartalor.online.activity.ZYWelcomeActivity;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user would under Robolectric: the replacement server on loopback, the app's
 * base_url setting pointed at it, the launcher started, and every screen it opens started in turn.
 */
public class AppRun {
    public final StubServer server;
    public Activity current;

    public AppRun() throws Exception {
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
        server.stop();
    }

    /** Starts the launcher and follows the screens it opens until one stays. */
    public Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<ZYWelcomeActivity> controller = Robolectric.buildActivity(ZYWelcomeActivity.class, intent);
        current = controller.setup().get();
        return follow();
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
        current = Robolectric.buildActivity(cls, intent).setup().get();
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
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, next).setup().get();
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
}
