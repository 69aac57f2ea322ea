package com.gartalor.online;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import com.gartalor.online.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The question bank: bank home, papers, exams and their grading, the wrong-question book, favourites and records. */
@RunWith(RobolectricTestRunner.class)
public class TiKuTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Logs in and opens the bottom bar's question-bank tab. */
    private Activity bankHome() throws Exception {
        Activity main = app.login("student", "123456");
        assertEquals(MainActivity.class, main.getClass());
        main.findViewById(R.id.main_tab_tiku).performClick();
        app.settle();
        return main;
    }

    private boolean shows(Activity screen, String text) {
        return AppRun.texts(screen.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void theBankHomeListsTheExamsSubjectsAndPaperTypes() throws Exception {
        Activity main = bankHome();
        assertTrue(app.waitFor(() -> shows(main, "药学专业知识（一）") && shows(main, "历年真题")));
        assertTrue(shows(main, "药事管理与法规"));
        assertEquals("0%", ((android.widget.TextView) main.findViewById(R.id.tiku_shichang_text)).getText().toString());
    }
}
