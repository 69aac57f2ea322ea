/*
 * Drives the app's question-and-answer screens end to end under Robolectric, against the test
 * server whose base URL AppRun holds. Each test reaches the hub in one of two ways: through the UI
 * (openHub, the home shortcut, the exam report) or by opening an intent directly. It then switches
 * hub pages with page and checks view texts with shows and showsPart. Server-side effects are
 * checked apart from the UI: login fetches an auth fragment and call sends raw requests to the
 * same API, so counts and stored values are read as another client would see them. Activities
 * started for a result are reached through the intents the shadows record, and their results are
 * fed back by hand.
 */
package com.gartalor.online;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gartalor.online.activity.question.ZYQuestionDetailActivity;
import com.gartalor.online.activity.question.ZYQuestionManagerActivity;
import com.gartalor.online.customview.ZYAudioRecordView;
import com.gartalor.online.utils.ListUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import static com.gartalor.online.AppRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Q&A jobs (G1–G6): the hub from the personal centre, lists, asking, detail, favourites, lookups. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class QuestionTest {
    /**
     * One AppRun per test: setUp makes a fresh instance and tearDown stops it, so no test reuses
     * another's instance.
     */
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Logs in, picks the exam 执业药师 on the home tab (the chosen exam) and taps 在线答疑 on the personal tab. */
    private Activity openHub(String user, String password) throws Exception {
        Activity main = app.login(user, password);
        ViewPager exams = main.findViewById(R.id.vp_course_home_container);
        // Every page title is checked and each match selects its page, so with a repeated title
        // the last match wins; with no match the pager keeps whatever page it already had.
        for (int i = 0; i < exams.getAdapter().getCount(); i++) {
            if ("执业药师".contentEquals(exams.getAdapter().getPageTitle(i))) {
                exams.setCurrentItem(i);
            }
        }
        // Settling between taps lets the exam choice and the tab switch take effect before the
        // next view is clicked, so the hub opens after the chosen exam is set.
        app.settle();
        main.findViewById(R.id.main_tab_mine).performClick();
        app.settle();
        main.findViewById(R.id.zaixian_dayi).performClick();
        // follow returns the activity the tap started; the class check fails the test at once if
        // the tap led anywhere else.
        Activity hub = app.follow();
        assertEquals(ZYQuestionManagerActivity.class, hub.getClass());
        return hub;
    }

    /** Shows the hub's page and returns its fragment's view. */
    private View page(Activity hub, int index) throws Exception {
        ViewPager pager = hub.findViewById(R.id.common_tab_viewpager);
        // The current item is set and settled before the adapter is asked for the fragment at the
        // same index, so its view is read after the page has been shown.
        pager.setCurrentItem(index);
        app.settle();
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private boolean shows(View root, String text) throws Exception {
        // Waits through app.waitFor for an exact match among the view's texts, so it suits text
        // that arrives from the server later.
        return app.waitFor(() -> AppRun.texts(root).contains(text));
    }

    /**
     * Unlike shows, this checks substrings once and does not wait; negative checks use it so they
     * judge the view as it stands.
     */
    private boolean showsPart(View root, String part) {
        for (String t : AppRun.texts(root)) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** A call to the server as another client would make it. */
    private JsonObject call(String method, String req) throws Exception {
        // The request JSON is URL-encoded into the req parameter next to method and v=1, e.g.
        // call("X", "{}") requests <base>/APIService.aspx?method=X&v=1&req=%7B%7D.
        URL url = new URL(app.server.getBaseUrl() + "/APIService.aspx?method=" + method + "&v=1&req="
                + URLEncoder.encode(req, "UTF-8"));
        try (InputStream in = url.openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes Scanner return the whole body as one token, which is parsed
            // as a single JSON object; an empty body makes next() throw instead.
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    private String login(String user, String password) throws Exception {
        // Logs in through the API with fixed device fields and keeps only the ResultData object.
        JsonObject data = call("Android.WangXiaoV2.Login", "{\"UserName\":\"" + user + "\",\"Password\":\"" + password
                + "\",\"DeviceId\":\"t\",\"DeviceName\":\"t\",\"Modal\":\"t\"}").getAsJsonObject("ResultData");
        // Returns two key/value pairs with no braces, meant to be spliced after "{" in another
        // request, e.g. "{" + login(...) + ",\"ExamId\":501}".
        return "\"UserAuthKey\":\"" + data.get("AuthKey").getAsString() + "\",\"UserGroupId\":\"" + data.get("UserGroupId").getAsString() + "\"";
    }

    private static void write(String path, byte[] bytes) throws Exception {
        // Parent directories are made first so the write works even when the folder does not exist
        // yet.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
        }
    }

    /** An AMR-NB recording of the given seconds: the header and 50 frames (12.2 kbit/s) a second. */
    private static byte[] amr(int seconds) {
        // Size is a 6-byte header plus 32 bytes per frame at 50 frames a second: amr(3) gives 6 +
        // 3 * 50 * 32 = 4806 bytes, or 150 frames.
        byte[] bytes = new byte[6 + seconds * 50 * 32];
        System.arraycopy("#!AMR\n".getBytes(), 0, bytes, 0, 6);
        // Only the first byte of each 32-byte frame is set, starting at offset 6 right after the
        // header, and the rest stays zero; equal arguments always give equal bytes, which the
        // upload test relies on when comparing the served file.
        for (int at = 6; at < bytes.length; at += 32) {
            bytes[at] = 0x3c;
        }
        return bytes;
    }

    @Test
    public void theHubFromThePersonalTabListsMyQuestions() throws Exception {
        Activity hub = openHub("student", "123456");
        View mine = page(hub, 0);
        // Page 0 must list the student's question with its category, and must not show the
        // question that appears on the others' page.
        assertTrue(shows(mine, "执业药师注册有效期是几年？"));
        assertTrue(AppRun.texts(mine).contains("报考政策"));
        assertFalse(showsPart(mine, "药物的化学结构"));
        // With the list loaded no loading dialog shown on the way, the hub's own included, stays up.
        assertTrue(app.loadingClosed(0));
    }

    @Test
    public void othersQuestionsAndTheSearchKeepToTheChosenExam() throws Exception {
        Activity hub = openHub("student", "123456");
        View others = page(hub, 1);
        assertTrue(shows(others, "药物的化学结构与药效有什么关系？"));
        // scrolledTo brings the search bar onscreen before the click; the steps then open the
        // search field, type a query and run it.
        assertTrue(app.scrolledTo(others.findViewById(R.id.llQuestionSearch)));
        others.findViewById(R.id.llQuestionSearch).performClick();
        app.settle();
        ((EditText) others.findViewById(R.id.et_question_search)).setText("有什么");
        others.findViewById(R.id.tv_question_search_do).performClick();
        app.settle();
        // Results land in the page's rv_common_list, so both checks look only inside that list.
        View results = others.findViewById(R.id.rv_common_list);
        assertTrue(shows(results, "药物的化学结构与药效有什么关系？"));
        // The other match is a question of exam 502, not the student's chosen exam.
        assertFalse(showsPart(results, "细胞膜"));
    }

    /**
     * The short w320dp-h470dp screen leaves parts of the ask page offscreen, which is why each
     * control is scrolled to with scrolledTo before it is tapped.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void aQuestionWithAPhotoAndARecordingAppearsInMyQuestions() throws Exception {
        // Camera, microphone and storage permissions are granted up front, before the hub opens,
        // so the test never has to answer a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity hub = openHub("student", "123456");
        View ask = page(hub, 2);
        // Category from the picker (the first exam, subject and class), then a type.
        assertTrue(app.scrolledTo(ask.findViewById(R.id.question_ask_selectType)));
        ask.findViewById(R.id.question_ask_selectType).performClick();
        app.settle();
        // Confirming the picker without changing it keeps its first entries, whose class name the
        // category field must then show.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        assertEquals("药学专业知识（一）精讲班", AppRun.texts(ask.findViewById(R.id.question_ask_selectType)).get(0));
        assertTrue(app.scrolledTo(ask.findViewById(R.id.question_type_selectType)));
        ask.findViewById(R.id.question_type_selectType).performClick();
        ViewGroup types = ShadowDialog.getLatestDialog().findViewById(R.id.customview_question_types);
        // Picks the second entry of the types dialog; the server later reports this question's
        // TypeName as 习题解析.
        types.getChildAt(1).performClick();
        assertTrue(app.scrolledTo(ask.findViewById(R.id.question_ask_content)));
        ((EditText) ask.findViewById(R.id.question_ask_content)).setText("片剂的崩解时限怎么规定？");
        // A photo from the camera, which writes the picture where the page asked.
        app.settle();
        assertTrue(app.scrolledTo(ask.findViewById(R.id.cardQuestionTakePhoto)));
        ask.findViewById(R.id.cardQuestionTakePhoto).performClick();
        androidx.fragment.app.FragmentManager sheets = ((FragmentStatePagerAdapter) ((ViewPager) hub.findViewById(
                R.id.common_tab_viewpager)).getAdapter()).getItem(2).getChildFragmentManager();
        // The photo sheet is a dialog fragment tagged NiceDialog in the ask fragment's child
        // manager; the latest toast is the assertion message, so a refusal shows up in the failure
        // report.
        assertTrue(ShadowToast.getTextOfLatestToast(), app.waitFor(() -> sheets.findFragmentByTag("NiceDialog") != null));
        ((androidx.fragment.app.DialogFragment) sheets.findFragmentByTag("NiceDialog")).getDialog().findViewById(R.id.tvTakePhoto).performClick();
        app.settle();
        // The camera intent is taken from the hub's shadow; the test writes a 40x30 JPEG to
        // question.jpg in the app directory itself and only then returns RESULT_OK with no data,
        // so the page must read the picture from that path.
        Intent camera = shadowOf(hub).getNextStartedActivityForResult().intent;
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(ListUtils.getAppDirPath() + "/question.jpg")) {
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(hub).receiveResult(camera, Activity.RESULT_OK, null);
        // The photo opens whole in the full-screen preview, 删除 above it.
        app.settle();
        // The thumbnail is looked up only after the result is settled; tapping it opens the
        // preview under the same NiceDialog tag.
        View thumb = ask.findViewById(R.id.ivQuestionImg);
        assertTrue(app.scrolledTo(thumb));
        thumb.performClick();
        app.settle();
        androidx.fragment.app.DialogFragment preview = (androidx.fragment.app.DialogFragment) sheets.findFragmentByTag("NiceDialog");
        assertTrue(AppRun.visible(preview.getDialog().findViewById(R.id.photoView)) && AppRun.visible(preview.getDialog().findViewById(R.id.ivDelete)));
        // Dismissed so the preview does not stay over the ask page for the next taps.
        preview.dismiss();
        // A recording of 3 seconds from the microphone.
        ZYAudioRecordView recorder = ask.findViewById(R.id.audio_record_view);
        // Child 1 of the recorder is tapped twice, after which the test reads the first record
        // bean's file path.
        recorder.getChildAt(1).performClick();
        recorder.getChildAt(1).performClick();
        // The 3-second AMR is written under askQuestionAudio with that bean's file name; this must
        // come after the taps, because the name is read from the bean.
        write(ListUtils.getAppDirPath() + "/askQuestionAudio/" + recorder.getRecordBeens().get(0).getRecordFilePath(), amr(3));
        assertTrue(app.scrolledTo(ask.findViewById(R.id.question_ask_commit)));
        ask.findViewById(R.id.question_ask_commit).performClick();
        // Success of the commit is read from the latest toast, waited on because the commit
        // finishes asynchronously.
        assertTrue(app.waitFor(() -> "提问成功".equals(ShadowToast.getTextOfLatestToast())));
        View mine = page(hub, 0);
        assertTrue(shows(mine, "片剂的崩解时限怎么规定？"));
        // The 3'' label in my list matches the length of amr(3).
        assertTrue(AppRun.texts(mine).contains("3''"));
        // Read back as another client with ExamId 501; row 0 is expected to be the question just
        // asked.
        JsonObject row = call("Common.DaYi.GetUserQuestionList", "{" + login("student", "123456") + ",\"ExamId\":501}")
                .getAsJsonArray("QuestionList").get(0).getAsJsonObject();
        assertEquals("习题解析", row.get("TypeName").getAsString());
        StringBuilder kinds = new StringBuilder();
        // The QType of each content entry is concatenated, so "123" means three entries typed 1, 2
        // and 3, in that order.
        row.getAsJsonArray("SbjContentList").forEach(c -> kinds.append(c.getAsJsonObject().get("QType").getAsString()));
        assertEquals("123", kinds.toString());
        // The row's recording plays from the object store, which serves the recording under that name.
        List<DataSource> played = new java.util.ArrayList<>();
        // The provider is installed before the tap so it records every data source the player
        // opens, and it reports 3000 ms of media for each.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(3000, 0);
        });
        mine.findViewById(R.id.zhuiwen_progress_item).performClick();
        app.settle();
        // Entry 2's QContent is the recording URL: exactly one playback from that URL must have
        // happened, and fetching the URL must return the very bytes of amr(3).
        String voice = row.getAsJsonArray("SbjContentList").get(2).getAsJsonObject().get("QContent").getAsString();
        assertEquals(java.util.Collections.singletonList(DataSource.toDataSource(voice)), played);
        try (InputStream in = new URL(voice).openStream()) {
            assertTrue(java.util.Arrays.equals(amr(3), com.google.common.io.ByteStreams.toByteArray(in)));
        }
    }

    @Test
    public void anEmptyQuestionIsRefused() throws Exception {
        Activity hub = openHub("student", "123456");
        View ask = page(hub, 2);
        // Committing the untouched ask page must be refused with a toast.
        ask.findViewById(R.id.question_ask_commit).performClick();
        assertTrue(app.waitFor(() -> "请选择问题描述".equals(ShadowToast.getTextOfLatestToast())));
        // The student's list, fetched without ExamId, still holds one question, so the refused
        // commit stored nothing.
        assertEquals(1, call("Common.DaYi.GetUserQuestionList", "{" + login("student", "123456") + "}")
                .getAsJsonArray("QuestionList").size());
    }
    /** Taps the row of the hub page's list that shows the text and follows to the detail. */
    private Activity openRow(View list, String text) throws Exception {
        // Clicks every row whose texts contain the text; if none does, follow finds no detail and
        // the class check fails.
        ViewGroup rows = list.findViewById(R.id.avtivity_myquestion_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppRun.texts(rows.getChildAt(i)).contains(text)) {
                rows.getChildAt(i).performClick();
            }
        }
        Activity detail = app.follow();
        assertEquals(ZYQuestionDetailActivity.class, detail.getClass());
        return detail;
    }

    @Test
    public void likesAndFavouritesFromTheDetailAreCountedPerUser() throws Exception {
        Activity hub = openHub("student", "123456");
        View mine = page(hub, 0);
        assertTrue(shows(mine, "执业药师注册有效期是几年？"));
        // My questions' list text is captured before anything is liked, so the test can show later
        // that this tab did not change.
        List<String> mineShown = AppRun.texts(mine.findViewById(R.id.avtivity_myquestion_list));
        View others = page(hub, 1);
        assertTrue(shows(others, "药物的化学结构与药效有什么关系？"));
        Activity detail = openRow(others, "药物的化学结构与药效有什么关系？");
        View screen = detail.getWindow().getDecorView();
        assertTrue(shows(screen, "化学结构决定药物的理化性质和体内过程，从而影响药效。"));
        View like = screen.findViewById(R.id.tvGiveLikeCount);
        like.performClick();
        // Both the selected state and the count 1 are waited on, since they change only after the
        // server answers.
        assertTrue(app.waitFor(() -> like.isSelected() && AppRun.texts(like).contains("1")));
        screen.findViewById(R.id.tvCollectCount).performClick();
        assertTrue(app.waitFor(() -> screen.findViewById(R.id.tvCollectCount).isSelected()));
        // Shared to WeChat through the share sheet.
        screen.findViewById(R.id.tvShareCount).performClick();
        // Share opens a NiceDialog sheet in the detail's support fragment manager, and tapping
        // tvWX must raise the share count to 1.
        app.settle();
        ((androidx.fragment.app.DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag("NiceDialog")).getDialog().findViewById(R.id.tvWX).performClick();
        assertTrue(app.waitFor(() -> AppRun.texts(screen.findViewById(R.id.tvShareCount)).contains("1")));
        // The hub's tab whose row was opened counts them; my questions' tab keeps its counts.
        assertEquals("1", ((android.widget.TextView) AppRun.rowWith(others, "药物的化学结构与药效有什么关系？")
                .findViewById(R.id.tvGiveLikeCount)).getText().toString());
        // The list captured before liking must match the list now, text for text.
        assertEquals(mineShown, AppRun.texts(mine.findViewById(R.id.avtivity_myquestion_list)));
        // The asker sees the counts, but not as their own like or favourite.
        JsonObject row = call("Common.DaYi.GetUserQuestionDetail", "{" + login("guest", "abc123") + ",\"QId\":1}")
                .getAsJsonArray("ReplyList").get(0).getAsJsonObject();
        // The fields are joined with spaces as like count, like state, favourite count, favourite
        // state, share count: "1 0 1 0 1" means each count is one while the guest's own states are
        // zero.
        assertEquals("1 0 1 0 1", row.get("DianZanCount") + " " + row.get("DianZanState") + " "
                + row.get("ShouCangCount") + " " + row.get("ShouCangState") + " " + row.get("FenXiangCount"));
        // A second tap takes the like back.
        like.performClick();
        // The second tap must clear both the selection and the count back to 0.
        assertTrue(app.waitFor(() -> !like.isSelected() && AppRun.texts(like).contains("0")));
    }

    @Test
    public void theAskerRatesTheReplyOnceAndAsksAFollowUp() throws Exception {
        Activity hub = openHub("student", "123456");
        View mine = page(hub, 0);
        assertTrue(shows(mine, "执业药师注册有效期是几年？"));
        Activity detail = openRow(mine, "执业药师注册有效期是几年？");
        View screen = detail.getWindow().getDecorView();
        assertTrue(shows(screen, "执业药师注册有效期为五年。"));
        androidx.recyclerview.widget.RecyclerView thread = screen.findViewById(R.id.avtivity_myquestiondetial_list);
        // Row 1 of the thread carries the evaluation button; the fourth star (index 3) is tapped
        // before confirming, and the server later reports ReplyStar 4.
        thread.getChildAt(1).findViewById(R.id.tvEvaluation).performClick();
        app.settle();
        Dialog rating = ShadowDialog.getLatestDialog();
        ((ViewGroup) rating.findViewById(R.id.rbStarDialog)).getChildAt(3).performClick();
        rating.findViewById(R.id.tvConfirm).performClick();
        assertTrue(shows(screen, "已评价"));
        String student = login("student", "123456");
        // A second rating sent straight to the server for QuestionId 5 comes back with errMsg
        // 该回复已评价, so a reply takes only one rating.
        assertEquals("该回复已评价", call("Common.DaYi.SaveUserQuestionReplyStar", "{" + student
                + ",\"QuestionId\":5,\"ReplyStar\":1}").get("errMsg").getAsString());
        assertEquals(4, call("Common.DaYi.GetUserQuestionDetail", "{" + student + ",\"QId\":4}")
                .getAsJsonArray("ReplyList").get(1).getAsJsonObject().get("ReplyStar").getAsInt());
        // The follow-up page, its text sent, hands result 2 back and the thread reloads.
        thread = screen.findViewById(R.id.avtivity_myquestiondetial_list);
        // The thread is looked up again after rating, and the follow-up button is taken from its
        // last child.
        thread.getChildAt(thread.getChildCount() - 1).findViewById(R.id.tvAsk).performClick();
        app.settle();
        Intent followUp = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The follow-up activity is built from the recorded intent and must finish on commit; its
        // result code is then handed to the detail by hand through receiveResult.
        Activity ask = app.open(followUp);
        ((EditText) ask.findViewById(R.id.question_ask_content)).setText("注册期满后如何延续？");
        ask.findViewById(R.id.question_ask_commit).performClick();
        assertTrue(app.waitFor(ask::isFinishing));
        shadowOf(detail).receiveResult(followUp, shadowOf(ask).getResultCode(), null);
        // Once the result arrives, the reloaded thread must show the new text and the 第1次追问 label.
        assertTrue(shows(screen, "注册期满后如何延续？"));
        assertTrue(AppRun.texts(screen).contains("第1次追问"));
    }

    @Test
    public void theLinkedLessonOpensInThePlayer() throws Exception {
        Activity hub = openHub("student", "123456");
        View mine = page(hub, 0);
        assertTrue(shows(mine, "执业药师注册有效期是几年？"));
        Activity detail = openRow(mine, "执业药师注册有效期是几年？");
        View screen = detail.getWindow().getDecorView();
        assertTrue(shows(screen, "查看视频>"));
        androidx.recyclerview.widget.RecyclerView thread = screen.findViewById(R.id.avtivity_myquestiondetial_list);
        // Row 0's tvCheckTheItem starts ZYQuestionLookActivity, which is built straight from the
        // recorded intent and made app.current so settle and later steps work from it.
        thread.getChildAt(0).findViewById(R.id.tvCheckTheItem).performClick();
        app.settle();
        Activity look = org.robolectric.Robolectric.buildActivity(com.gartalor.online.activity.question.ZYQuestionLookActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        app.current = look;
        app.settle();
        // The look must start the player with the lesson name and finish itself.
        Intent player = shadowOf(look).getNextStartedActivity();
        assertEquals("第一章 执业药师与健康中国", player.getStringExtra("lessonName"));
        assertTrue(look.isFinishing());
        // The player plays the lesson's served playlist: it reads the lesson's length (2100 s) from it.
        Activity played = app.open(player);
        // The duration is compared in milliseconds: 2100 s gives 2,100,000.
        assertTrue(app.waitFor(() -> ((com.aliyun.vodplayerview.widget.AliyunVodPlayerView) played
                .findViewById(R.id.course_video_palyer_view)).getDuration() == 2100 * 1000));
    }

    @Test
    public void aLinkedLessonNotOwnedIsRefused() throws Exception {
        // app.main opens the main screen for doctor; the look activity is then opened with lesson
        // 80011 as its only extra.
        Activity main = app.main("doctor", "123456");
        // The intent the question detail sends for a lesson of a package the user hasn't bought.
        Activity look = app.open(new Intent(main, com.gartalor.online.activity.question.ZYQuestionLookActivity.class)
                .putExtra(com.gartalor.online.utils.ActivityNavigator.lessonIdKey, 80011));
        assertTrue(app.waitFor(() -> "您还未购买该课程".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal toast the look is still the current screen and has started nothing.
        assertEquals(com.gartalor.online.activity.question.ZYQuestionLookActivity.class, look.getClass());
        assertTrue(shadowOf(look).getNextStartedActivity() == null);
    }

    @Test
    public void aUserWithoutAPurchaseCannotAsk() throws Exception {
        Activity start = app.login("guest", "abc123");
        // The intent the personal centre sends.
        Activity hub = app.open(new Intent(start, ZYQuestionManagerActivity.class).putExtra("selectId", 501));
        View ask = page(hub, 2);
        ((EditText) ask.findViewById(R.id.question_ask_content)).setText("怎么报名？");
        ask.findViewById(R.id.question_ask_commit).performClick();
        assertTrue(app.waitFor(() -> "您还不是学员，暂不能提问".equals(ShadowToast.getTextOfLatestToast())));
        // The guest's list, fetched with ExamId 0, still has 2 entries, so the refused question
        // was not stored.
        assertEquals(2, call("Common.DaYi.GetUserQuestionList", "{" + login("guest", "abc123") + ",\"ExamId\":0}")
                .getAsJsonArray("QuestionList").size());
    }

    /** The first view of this id on the page of the exam screen's pager that is shown. */
    private static View onShownPage(Activity exam, int id) {
        ViewPager pager = exam.findViewById(R.id.kaoshi_viewpage);
        for (int c = 0; c < pager.getChildCount(); c++) {
            // A ViewPager lays pages out side by side, so the shown page's child has a left edge
            // of current item times pager width, e.g. item 2 in a 400-pixel pager sits at left
            // 800; null is returned when no child sits there.
            if (pager.getChildAt(c).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(c).findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void theBankQuestionAskedAboutFromTheExamScreenIsLookedUp() throws Exception {
        Activity main = app.login("student", "123456");
        main.findViewById(R.id.main_tab_tiku).performClick();
        assertTrue(app.waitFor(() -> AppRun.texts(main.getWindow().getDecorView()).contains("历年真题")));
        ((android.widget.ExpandableListView) main.findViewById(R.id.choose_tiku_list)).performItemClick(null, 1, 0);
        Activity papers = app.follow();
        assertTrue(shows(papers.getWindow().getDecorView(), "2023年药学专业知识（一）真题"));
        papers.findViewById(R.id.paper_to_kaoshi).performClick();
        Activity exam = app.follow();
        // Waits until the shown page has a btnXuanZeDaYi view before going on.
        assertTrue(app.waitFor(() -> onShownPage(exam, R.id.btnXuanZeDaYi) != null));
        // Submitted unanswered; the report's analysis shows each question with the ask-a-teacher button.
        exam.findViewById(R.id.img_datika).performClick();
        // The answer sheet is followed and submitted at once, so the report must score 0.0分.
        app.follow().findViewById(R.id.tv_datika_submit).performClick();
        Activity report = app.follow();
        assertTrue(shows(report.getWindow().getDecorView(), "0.0分"));
        report.findViewById(R.id.tv_report_all_analysis).performClick();
        Activity analysis = app.follow();
        assertTrue(app.waitFor(() -> onShownPage(analysis, R.id.btnXuanZeDaYi) != null));
        onShownPage(analysis, R.id.btnXuanZeDaYi).performClick();
        Activity hub = app.follow();
        assertEquals(ZYQuestionManagerActivity.class, hub.getClass());
        // The question carries its paper's exam and subject to the ask page.
        assertEquals(501, hub.getIntent().getIntExtra(com.gartalor.online.utils.ActivityNavigator.examIdKey, 0));
        assertEquals(5011, hub.getIntent().getIntExtra(com.gartalor.online.utils.ActivityNavigator.subjectIdKey, 0));
        assertEquals(2, ((ViewPager) hub.findViewById(R.id.common_tab_viewpager)).getCurrentItem());
        View ask = page(hub, 2);
        // The ask page must carry the 查看试题> link for the bank question, which opens the look for
        // it.
        assertTrue(AppRun.texts(ask).contains("查看试题>"));
        ask.findViewById(R.id.tvCheckTheItem).performClick();
        Activity look = app.follow();
        View screen = look.getWindow().getDecorView();
        assertTrue(shows(screen, "药物的化学结构决定其"));
        assertTrue(AppRun.texts(screen).containsAll(java.util.Arrays.asList("查看试题", "化学结构决定药物的理化性质。")));
        // A paper that shows no answers (parsingType 2) hands that on: the look shows the analysis banner alone.
        look = app.open(new Intent(hub, com.gartalor.online.activity.question.ZYQuestionLookActivity.class)
                .putExtra("sbjId", 40001).putExtra("parsingType", 2));
        // A second look opened directly with sbjId 40001 and parsingType 2 must show the question
        // but not the analysis text, leaving only the llParsing banner visible.
        View hidden = look.getWindow().getDecorView();
        assertTrue(shows(hidden, "药物的化学结构决定其"));
        assertFalse(AppRun.texts(hidden).contains("化学结构决定药物的理化性质。"));
        assertTrue(hidden.findViewById(R.id.llParsing).isShown());
        // Asked about, the question links to the item from its detail.
        app.current = hub;
        ((EditText) ask.findViewById(R.id.question_ask_content)).setText("为什么选理化性质？");
        // app.current is pointed back at the hub just before this, so the toast wait and the page
        // switch work from the hub.
        ask.findViewById(R.id.question_ask_commit).performClick();
        assertTrue(app.waitFor(() -> "提问成功".equals(ShadowToast.getTextOfLatestToast())));
        View mine = page(hub, 0);
        assertTrue(shows(mine, "为什么选理化性质？"));
        Activity detail = openRow(mine, "为什么选理化性质？");
        // The detail of the new question must link back to the bank item through 查看试题>, and that
        // link must open the item with its analysis.
        assertTrue(shows(detail.getWindow().getDecorView(), "查看试题>"));
        ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.avtivity_myquestiondetial_list)).getChildAt(0)
                .findViewById(R.id.tvCheckTheItem).performClick();
        assertTrue(shows(app.follow().getWindow().getDecorView(), "化学结构决定药物的理化性质。"));
    }

    @Test
    public void theHomeShortcutOpensTheHub() throws Exception {
        Activity main = app.login("student", "123456");
        View home = main.getWindow().getDecorView();
        assertTrue(app.waitFor(() -> find(home, "专属班主任") != null));
        // The fifth shortcut of the exam's row, scrolled to.
        View tab = find(home, "专属班主任");
        // Climbs from the label up to the RecyclerView's direct child, the item view for that
        // shortcut.
        while (!(tab.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            tab = (View) tab.getParent();
        }
        ((androidx.recyclerview.widget.RecyclerView) tab.getParent()).scrollToPosition(4);
        // After scrolling to position 4, the fifth shortcut, 在线答疑 is waited for, since its item
        // may not be bound until the scroll is settled.
        assertTrue(app.waitFor(() -> find(home, "在线答疑") != null));
        tab = find(home, "在线答疑");
        while (!(tab.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            tab = (View) tab.getParent();
        }
        // The item view is clicked, not the label, and the hub it opens must list the student's
        // question on page 0.
        tab.performClick();
        Activity hub = app.follow();
        assertEquals(ZYQuestionManagerActivity.class, hub.getClass());
        assertTrue(shows(page(hub, 0), "执业药师注册有效期是几年？"));
    }
}
