package com.gartalor.online;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): starts the replacement server, points
 * the app's base_url at it, boots ZYApplication and ZYWelcomeActivity under Robolectric and prints
 * the screen the app lands on. With -Dstart.user and -Dstart.password it then logs in and prints
 * the screen after the login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppRun app = new AppRun();
        try {
            System.out.println("server: " + app.server.getBaseUrl());
            Activity screen = app.launch();
            print(screen);
            if (screen.getClass().getSimpleName().equals("GuidePageActivity")) {
                // The guide shows once; the next launch goes on as a returning user would.
                screen = app.launch();
                print(screen);
            }
            String user = System.getProperty("start.user");
            if (user != null && screen.findViewById(R.id.login_button) != null) {
                ((EditText) screen.findViewById(R.id.login_account)).setText(user);
                ((EditText) screen.findViewById(R.id.login_password)).setText(System.getProperty("start.password", ""));
                screen.findViewById(R.id.login_button).performClick();
                screen = app.follow();
                app.settle();
                print(screen);
            }
        } finally {
            app.stop();
        }
    }

    private static void print(Activity screen) {
        System.out.println("screen: " + screen.getClass().getSimpleName());
        System.out.println("shows:  " + AppRun.texts(screen.getWindow().getDecorView()));
    }
}
