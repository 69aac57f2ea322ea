package com.gartalor.online;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The question bank's question-type drills and the second level of its paper tree. */
@RunWith(RobolectricTestRunner.class)
public class DrillTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Taps the bank home's "题型专练" shortcut, picks the first subject's single-choice questions and starts. */
    private Activity drill(Activity main, int countPosition) throws Exception {
        return drill(main, 0, countPosition);
    }

    private Activity drill(Activity main, int typePosition, int countPosition) throws Exception {
        app.current = main;
        RecyclerView row = main.findViewById(R.id.tiku_jingang_recy);
        assertTrue(app.shows(main, "题型专练"));
        Dialog before = ShadowDialog.getLatestDialog();
        row.getChildAt(4).performClick();
        assertTrue(app.waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.zhuanlian_gridview) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        app.settle();    // lays the dialog out at the window height the code sets after show()
        GridView subjects = dialog.findViewById(R.id.lanmu_gridview);
        GridView types = dialog.findViewById(R.id.zhuanlian_gridview);
        assertEquals("药学专业知识（一）", subjects.getAdapter().getItem(0));
        assertEquals("单选题", types.getAdapter().getItem(0));
        assertEquals(5, types.getAdapter().getCount());
        assertTrue(types.getChildCount() == 5 && app.scrolledTo(types.getChildAt(typePosition)));
        types.performItemClick(null, typePosition, typePosition);
        app.settle();
        // The chosen type is marked.
        ImageView mark = types.getChildAt(typePosition).findViewById(R.id.gridview_img);
        assertTrue(AppRun.visible(mark) && AppRun.colourOf(mark) != 0
                && mark.getHeight() >= types.getChildAt(typePosition).findViewById(R.id.gridview_text).getHeight());
        GridView counts = dialog.findViewById(R.id.tishu_gridview);
        assertTrue(counts.getChildCount() == 3 && app.scrolledTo(counts.getChildAt(countPosition)));
        counts.performItemClick(null, countPosition, countPosition);
        View start = dialog.findViewById(R.id.zhuanlian_but);
        assertTrue(app.scrolledTo(start));
        start.performClick();
        Activity exam = app.follow();
        assertTrue(app.waitFor(() -> ((ViewPager) exam.findViewById(R.id.kaoshi_viewpage)).getAdapter() != null));
        return exam;
    }

    /**
     * From the bank home's "题型专练" shortcut: the first subject's single-choice questions, five
     * asked for (the bank holds four), answered two right and one wrong, handed in after the last
     * question; the report shows the server's grading and its analysis opens the drilled questions.
     */
    @Test
    public void aQuestionTypeDrillIsBuiltGradedAndReviewed() throws Exception {
        Activity main = app.login("student", "123456");
        main.findViewById(R.id.main_tab_tiku).performClick();
        app.settle();
        Activity exam = drill(main, 1);    // 5题
        assertEquals(4, ((ViewPager) exam.findViewById(R.id.kaoshi_viewpage)).getAdapter().getCount());
        AppRun.choose(exam, 1, "药物的化学结构决定其", 0);    // right (A)
        AppRun.choose(exam, 2, "片剂属于哪类剂型", 0);        // wrong (key B)
        // The answer sheet submits no drill: answering the last question asks to hand it in.
        AppRun.choose(exam, 4, "生物利用度反映药物的", 0);    // right (A)
        ShadowDialog.getLatestDialog().findViewById(R.id.customview_dialog_right).performClick();
        Activity report = app.follow();
        assertTrue(AppRun.texts(report.getWindow().getDecorView()).toString(), app.shows(report, "2.0分"));
        String info = ((TextView) report.findViewById(R.id.tv_report_info)).getText().toString();
        assertTrue(info, info.contains("答对2题  已答3题"));
        report.findViewById(R.id.tv_report_all_analysis).performClick();
        Activity review = app.follow();
        assertTrue(app.shows(review, "药物的化学结构决定其"));
        assertEquals("/3", ((TextView) review.findViewById(R.id.kaoshi_num)).getText().toString());
    }

    /** A second drill hands in its own answer alone: the phone forgets the first drill's once it is graded. */
    @Test
    public void aSecondDrillHandsInOnlyItsOwnAnswers() throws Exception {
        Activity main = app.login("student", "123456");
        main.findViewById(R.id.main_tab_tiku).performClick();
        app.settle();
        Activity exam = drill(main, 0);    // 1题: the first question not yet answered
        AppRun.choose(exam, 1, "药物的化学结构决定其", 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.customview_dialog_right).performClick();
        Activity report = app.follow();
        assertTrue(app.shows(report, "1.0分"));
        Thread.sleep(1100);
        Activity second = drill(main, 0);
        AppRun.choose(second, 1, "片剂属于哪类剂型", 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.customview_dialog_right).performClick();
        Activity report2 = app.follow();
        assertTrue(app.shows(report2, "1.0分"));
        String info = ((TextView) report2.findViewById(R.id.tv_report_info)).getText().toString();
        assertTrue(info, info.contains("答对1题  已答1题  共1题"));
    }

    /** A drill ending on a multiple-choice question is handed in by swiping on past it, as its answer sheet submits none. */
    @Test
    public void aDrillEndingOnAMultipleChoiceIsHandedInBySwipingOn() throws Exception {
        Activity main = app.login("student", "123456");
        main.findViewById(R.id.main_tab_tiku).performClick();
        app.settle();
        Activity exam = drill(main, 1, 1);    // 多选题, 5题: the bank holds one
        AppRun.choose(exam, 1, "属于固体制剂的有", 0, 2, 3);  // right (ACD)
        ViewPager pager = exam.findViewById(R.id.kaoshi_viewpage);
        long t = android.os.SystemClock.uptimeMillis();
        int x = pager.getWidth() * 3 / 4;
        int y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x - i * 60, y, 0));
        }
        pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x - 300, y, 0));
        app.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.customview_dialog_right).performClick();
        Activity report = app.follow();
        assertTrue(AppRun.texts(report.getWindow().getDecorView()).toString(), app.shows(report, "2.0分"));
        String info = ((TextView) report.findViewById(R.id.tv_report_info)).getText().toString();
        assertTrue(info, info.contains("答对1题  已答1题  共1题"));
    }

    /** A second-level paper type tapped on the bank home opens on that type and its papers. */
    @Test
    public void aSecondLevelPaperTypeShowsItsPapers() throws Exception {
        Activity main = app.login("student", "123456");
        main.findViewById(R.id.main_tab_tiku).performClick();
        app.settle();
        assertTrue(app.shows(main, "药事管理与法规"));
        android.widget.ExpandableListView list = main.findViewById(R.id.choose_tiku_list);
        list.expandGroup(1);
        app.settle();
        // Group 0 with its two paper types, then group 1: 历年真题, 章节练习.
        list.performItemClick(null, 5, 0);
        Activity level = app.follow();
        assertTrue(app.shows(level, "章节练习"));
        assertTrue(!AppRun.texts(level.getWindow().getDecorView()).contains("历年真题"));
        ((android.widget.ExpandableListView) level.findViewById(R.id.elv_exam_type_two)).performItemClick(null, 1, 0);
        Activity papers = app.follow();
        assertTrue(app.shows(papers, "药事管理与法规章节练习一"));
    }
}
