package com.gartalor.online;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** The live tab: lists, reminders, rooms, replays, the staff live and sharing. */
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
        assertTrue(app.waitFor(() -> main.findViewById(R.id.public_live) != null));
        waitShown(shown);
    }

    private void waitShown(String text) throws Exception {
        assertTrue(text, app.waitFor(() -> find(main.getWindow().getDecorView(), text) != null));
    }

    /** The first shown view whose text is the given one. */
    static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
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

    @Test
    public void theLiveTabListsTheExamsExclusiveAndPublicLives() throws Exception {
        openLiveTab("student", "123456", "药学专业知识（一）直播精讲");
        main.findViewById(R.id.public_live).performClick();
        waitShown("执业药师公开课：今日直播答疑");
    }
}
