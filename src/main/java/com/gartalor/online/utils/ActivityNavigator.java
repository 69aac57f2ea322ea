/*
 * Builds the Intents that move the app between its screens and to outside targets, so callers pass
 * plain values instead of knowing each screen's extra keys. Each static method creates an Intent
 * for one destination, fills extras using the shared key fields or string literals, and starts it
 * from the given Context, Activity or Fragment. The receiving screen must read each extra back
 * under exactly the same key. Video methods first check AppPreferences.getVideoPlayerKernel() to pick one
 * of two player activities, and finishPlayerWithResult makes the same check, so both sides agree
 * on one player. Web methods add the user id and auth key from AppPreferences as query parameters
 * before opening ZYGuangGaoActivity, and home-tab ad entries are sent by their ad type to a web
 * page, a screen or a WeChat mini program. No state is kept between calls; preferences are read
 * fresh each time.
 */
package com.gartalor.online.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.gartalor.online.R;
import com.gartalor.online.activity.MainActivity;
import com.gartalor.online.activity.TencentLiteEnterActivity;
import com.gartalor.online.activity.ZYCancelAccountVerifycationActivity;
import com.gartalor.online.activity.ZYCourseVideoPlayerActivity;
import com.gartalor.online.activity.ZYDownLoadManagerActivity;
import com.gartalor.online.activity.ZYGuangGaoActivity;
import com.gartalor.online.activity.ZYHandoutDownManagerActivity;
import com.gartalor.online.activity.ZYHandoutDownloadingManagerActivity;
import com.gartalor.online.activity.ZYHandoutReaderViewActivity;
import com.gartalor.online.activity.ZYMyBanZhuRenActivity;
import com.gartalor.online.activity.ZYShiTingActivity;
import com.gartalor.online.activity.ZYTiKuErrorActivity;
import com.gartalor.online.activity.ZYTiKuGongKaoTestActivity;
import com.gartalor.online.activity.ZYTiKuKaoShiAvtivity;
import com.gartalor.online.activity.ZYWebVideoActivity;
import com.gartalor.online.activity.ZYm3u8PlayerDetailsActivity;
import com.gartalor.online.activity.coupons.LedCouponsActivity;
import com.gartalor.online.activity.mode.TheTopicTimeActivity;
import com.gartalor.online.activity.mode.ZYModeActivity;
import com.gartalor.online.activity.mode.ZYModeRankActivity;
import com.gartalor.online.activity.mode.ZyModeEndActivity;
import com.gartalor.online.activity.mode.ZyModeReportActivity;
import com.gartalor.online.activity.order.OrderManagerActivity;
import com.gartalor.online.activity.qrcodelogin.QrCodeLoginActivity;
import com.gartalor.online.activity.question.ZYQuestionDetailActivity;
import com.gartalor.online.activity.question.ZYQuestionManagerActivity;
import com.gartalor.online.activity.tiku.activity.TiKuShouCangActivity;
import com.gartalor.online.activity.tiku.activity.TiKuZuoTiJiLuActivity;
import com.gartalor.online.api.AppConstants;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.HomeTabBean;
import com.gartalor.online.been.ZYAllPaperRecord;
import com.gartalor.online.been.ZYMyCourse;
import com.gartalor.online.been.ZYPaper;
import com.gartalor.online.provider.ChooseClassData;
import com.gartalor.online.provider.ChooseTikuTypeRecord;

import java.io.Serializable;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * All members are static and no per-call state is kept, so callers use the class directly without
 * creating an instance.
 */
public class ActivityNavigator {

    /**
     * Extra keys read by the receiving activities. A receiver must use the same case-sensitive
     * string, so changing a value here breaks the hand-off even though both sides still compile.
     */
    public static String isDownKey = "isDown";
    public static String touPingUrlKey = "touPingUrl";
    public static String isShiTingKey = "IsShiTing";
    public static String lessonListKey = "LessonList";
    public static String pageIndexKey = "pageIndex";
    public static String simpleModelKey = "simpleModel";
    public static String sbjIdKey = "sbjId";
    public static String examIdKey = "examId";
    /**
     * Differs from subjectIdAltKey only in letter case, so "subjectId" and "SubjectId" are two
     * separate extras in one Intent.
     */
    public static String subjectIdKey = "subjectId";
    public static String fourIdKey = "fourId";
    public static String questionIdKey = "QuestionId";
    public static String isCourseInKey = "isCourseIn";
    public static String isLiveKey = "isLive";
    public static String highPathKey = "highPath";
    public static String midPathKey = "midPath";
    public static String currPositionKey = "currPosition";
    /**
     * Holds the same string as isLiveKey, so writing through either field fills the same extra.
     */
    public static String isLiveAltKey = "isLive"; // 备用名
    public static String strVideoPathKey = "strVideoPath";
    public static String lessonNameKey = "lessonName";
    public static String lessonIdKey = "lessonId";
    public static String classTypKey = "ClassTyp";
    public static String classIdKey = "ClassId";
    public static String subjectIdAltKey = "SubjectId";
    public static String shouCangIdKey = "ShouCangId";
    public static String classTypNameKey = "ClassTypName";
    public static String isAllowKey = "IsAllow";
    public static String subjectNameKey = "SubjectName";
    public static String listIndexKey = "ListIndex";
    public static String closeDownKey = "CloseDown";
    /**
     * Same string as examIdKey. The video player methods write through this field and
     * openQuestionManager writes through examIdKey, yet both land under one extra name.
     */
    public static String examIdAltKey = "examId"; // 备用名
    public static String classShowTypeKey = "ClassShowType";
    public static String isLocalKey = "isLocal";
    /**
     * The two player screens pass their flags to the lesson details fragment under these names;
     * each holds the same string as the key above that the fragment reads.
     */
    public static String EXTRA_IS_AUDITION = isShiTingKey;
    public static String ISSHITING = isShiTingKey;
    public static String EXTRA_IS_LOCAL = isLocalKey;
    public static String ISLOCAL = isLocalKey;
    public static String EXTRA_IS_DOWN = isDownKey;
    public static String ISDOWN = isDownKey;
    public static String EXTRA_CLASS_SHOW_TYPE = classShowTypeKey;
    public static String KEY_CLASS_SHOW_TYPE = classShowTypeKey;
    /**
     * Same string as questionIdKey, read by the question detail screen.
     */
    public static String QUESTION_ID_KEY = questionIdKey;
    /**
     * The chosen interest (exam) id handed to the question manager screen.
     */
    public static String EXTRA_SELECT_ID = "selectId";

    /**
     * The URL is the current base URL from AppPreferences plus a fixed page path, so the page
     * follows whatever server the base URL points to.
     */
    public static void openPrivacyPolicy(Context context) {
        Intent intent = new Intent(context, ZYGuangGaoActivity.class);
        intent.putExtra("title", "隐私政策");
        intent.putExtra("url", AppPreferences.getBaseUrl() + AppConstants.POLICY_PAGE_PATH_B);
        context.startActivity(intent);
    }

    /**
     * The random number is stored with putSerializable. Since it is a String, the receiver can
     * read it either as a Serializable or as a string extra.
     */
    public static void openQrCodeLogin(Context context, String randomNumber) {
        Intent intent = new Intent(context, QrCodeLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("RandomNumber", randomNumber);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Turns the int flag into the boolean extra: otherFlag 1 gives other_question false, and any
     * other value, such as 0, 2 or -1, gives true.
     */
    public static void openQuestionDetail(Context context, int questionId, int otherFlag) {
        Intent intent = new Intent(context, ZYQuestionDetailActivity.class);
        Bundle bundle = new Bundle();
        // The question id is boxed to Integer and stored as a Serializable under questionIdKey.
        bundle.putSerializable(questionIdKey, questionId);
        intent.putExtras(bundle);
        intent.putExtra("other_question", otherFlag != 1);
        context.startActivity(intent);
    }

    /**
     * Same target and extras as openQuestionDetail, but the caller supplies the other_question
     * boolean directly.
     */
    public static void openQuestionDetailWithFlag(Context context, int questionId, boolean otherQuestion) {
        Intent intent = new Intent(context, ZYQuestionDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(questionIdKey, questionId);
        intent.putExtras(bundle);
        intent.putExtra("other_question", otherQuestion);
        context.startActivity(intent);
    }

    /**
     * The three id strings are parsed in order, and parsing stops at the first one that fails, so
     * every extra after it is left out while the screen still opens. For examIdStr "12" and
     * subjectIdStr "", examId 12 is set but subjectId, fourId and parsingType are absent, and the
     * receiver falls back to its own defaults.
     */
    public static void openQuestionManager(Context context, int sbjId, String examIdStr, String subjectIdStr, String fourIdStr, int parsingType) {
        Intent intent = new Intent(context, ZYQuestionManagerActivity.class);
        intent.putExtra(sbjIdKey, sbjId);
        try {
            intent.putExtra(examIdKey, Integer.valueOf(examIdStr));
            intent.putExtra(subjectIdKey, Integer.valueOf(subjectIdStr));
            intent.putExtra(fourIdKey, Integer.valueOf(fourIdStr));
            intent.putExtra("parsingType", parsingType);
        } catch (Exception ignored) {
        }
        context.startActivity(intent);
    }

    /**
     * All four values go in as string extras without any checks, so a null argument reaches the
     * live room screen as a null string.
     */
    public static void openTencentLiveRoom(Context context, String nikeName, String roomId, String sign, String userId) {
        Intent intent = new Intent(context, TencentLiteEnterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("nikeName", nikeName);
        bundle.putString("roomId", roomId);
        bundle.putString("sign", sign);
        bundle.putString("userId", userId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Picks the question-bank screen from the string resource id of the tapped entry title. examId
     * also serves as the subject id for the record, wrong-note and collection screens.
     */
    public static void openTikuPage(Context context, int resTitleId, int examId) {
        Intent intent = new Intent();
        switch (resTitleId) {
            case R.string.kaodianlianxi:
                intent.setClass(context, ZYTiKuGongKaoTestActivity.class);
                intent.putExtra("ExamId", examId);
                break;
            case R.string.tiku_zuoti_recode:
                // When AppConstants.isRejectCode accepts the exam, the record screen gets
                // isGongKaoExtra true and the exam id as SubjectId. For any other exam, only the
                // flag false is sent.
                if (AppConstants.isRejectCode(examId)) {
                    intent.putExtra(TiKuZuoTiJiLuActivity.isGongKaoExtra, true);
                    intent.putExtra("SubjectId", examId);
                } else {
                    intent.putExtra(TiKuZuoTiJiLuActivity.isGongKaoExtra, false);
                }
                intent.setClass(context, TiKuZuoTiJiLuActivity.class);
                break;
            case R.string.tiku_wrong_note:
                intent.setClass(context, ZYTiKuErrorActivity.class);
                intent.putExtra("SubjectId", examId);
                // isCommonClass is "1" when isSpecialCode matches, or else "2" when isRejectCode
                // matches. The special check runs first, so it wins if both match, and when
                // neither matches the extra is left out.
                if (AppConstants.isSpecialCode(examId)) {
                    intent.putExtra("isCommonClass", "1");
                } else if (AppConstants.isRejectCode(examId)) {
                    intent.putExtra("isCommonClass", "2");
                }
                break;
            case R.string.tiku_pic_shoucang:
                // Same split as the record branch, but the subject id goes under the collection
                // screen's own subjectIdExtra key.
                if (AppConstants.isRejectCode(examId)) {
                    intent.putExtra(TiKuShouCangActivity.isGongKaoExtra, true);
                    intent.putExtra(TiKuShouCangActivity.subjectIdExtra, examId);
                } else {
                    intent.putExtra(TiKuShouCangActivity.isGongKaoExtra, false);
                }
                intent.setClass(context, TiKuShouCangActivity.class);
                break;
            case R.string.modeTitle:
                intent.setClass(context, ZYModeActivity.class);
                intent.putExtra("ExamId", examId);
                break;
            default:
                break;
        }
        context.startActivity(intent);
    }

    /**
     * Works like openPrivacyPolicy, but for the user agreement page, using SERVICE_PAGE_PATH on
     * the same base URL.
     */
    public static void openUserAgreement(Context context) {
        Intent intent = new Intent(context, ZYGuangGaoActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("url", AppPreferences.getBaseUrl() + AppConstants.SERVICE_PAGE_PATH);
        context.startActivity(intent);
    }

    public static void openWebVideo(Context context, String url, String title) {
        // An empty url returns without opening anything. url must not be null, because isEmpty is
        // called on it.
        if (url.isEmpty()) return;
        Intent intent = new Intent(context, ZYWebVideoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Opens lesson playback in ZYm3u8PlayerDetailsActivity when the player type preference is 1,
     * and in ZYCourseVideoPlayerActivity otherwise. Negative ints mark optional values: classType,
     * isAllow, listIndex, closeDown and classShowType are written only when >= 0, and shouCangId
     * only when > 0, so otherwise the receiver uses its own default. For example, classType -1
     * with shouCangId 0 sends neither ClassTyp nor ShouCangId.
     */
    public static void playCourseVideo(Context context, String highPath, String midPath, int currPosition, boolean isLive,
                                String strVideoPath, String lessonName, int lessonId, int classType, int classId,
                                int subjectId, int shouCangId, String classTypeName, int isAllow, String subjectName,
                                int listIndex, int closeDown, int examId, int classShowType, int fourId) {
        // A null context returns quietly, so a call from a screen that is already gone does
        // nothing instead of crashing.
        if (context == null) return;
        Intent intent;
        if (AppPreferences.getVideoPlayerKernel() == 1) {
            intent = new Intent(context, ZYm3u8PlayerDetailsActivity.class);
        } else {
            intent = new Intent(context, ZYCourseVideoPlayerActivity.class);
        }
        intent.putExtra(highPathKey, highPath);
        intent.putExtra(midPathKey, midPath);
        intent.putExtra(currPositionKey, currPosition);
        intent.putExtra(isLiveAltKey, isLive);
        intent.putExtra(strVideoPathKey, strVideoPath);
        intent.putExtra(lessonNameKey, lessonName);
        intent.putExtra(lessonIdKey, lessonId);
        if (classType >= 0) intent.putExtra(classTypKey, classType);
        intent.putExtra(classIdKey, classId);
        intent.putExtra(subjectIdAltKey, subjectId);
        if (shouCangId > 0) intent.putExtra(shouCangIdKey, shouCangId);
        intent.putExtra(classTypNameKey, classTypeName);
        if (isAllow >= 0) intent.putExtra(isAllowKey, isAllow);
        intent.putExtra(subjectNameKey, subjectName);
        if (listIndex >= 0) intent.putExtra(listIndexKey, listIndex);
        if (closeDown >= 0) intent.putExtra(closeDownKey, closeDown);
        if (classShowType >= 0) intent.putExtra(classShowTypeKey, classShowType);
        intent.putExtra(examIdAltKey, examId);
        intent.putExtra(fourIdKey, fourId);
        context.startActivity(intent);
    }

    /**
     * Builds the result Intent for the same player class that the play methods would pick, then
     * finishes the calling activity with it.
     */
    public static void finishPlayerWithResult(Activity activity, int resultCode) {
        Intent intent;
        if (AppPreferences.getVideoPlayerKernel() == 1) {
            intent = new Intent(activity, ZYm3u8PlayerDetailsActivity.class);
        } else {
            intent = new Intent(activity, ZYCourseVideoPlayerActivity.class);
        }
        // setResult must come before finish, because the result is handed back when the activity
        // finishes.
        activity.setResult(resultCode, intent);
        activity.finish();
        // Runs right after finish, so the leaving screen uses the activity_finish_out animation
        // and the screen underneath gets no enter animation.
        activity.overridePendingTransition(0, R.anim.activity_finish_out);
    }

    /**
     * Same extras and optional-value rules as playCourseVideo, with FLAG_ACTIVITY_NEW_TASK added
     * so it can be called from a non-Activity Context such as the application.
     */
    public static void playCourseVideoNewTask(Context context, String highPath, String midPath, int currPosition, boolean isLive,
                                       String strVideoPath, String lessonName, int lessonId, int classType, int classId,
                                       int subjectId, int shouCangId, String classTypeName, int isAllow, String subjectName,
                                       int listIndex, int closeDown, int examId, int classShowType, int fourId) {
        if (context == null) return;
        Intent intent;
        if (AppPreferences.getVideoPlayerKernel() == 1) {
            intent = new Intent(context, ZYm3u8PlayerDetailsActivity.class);
        } else {
            intent = new Intent(context, ZYCourseVideoPlayerActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(highPathKey, highPath);
        intent.putExtra(midPathKey, midPath);
        intent.putExtra(currPositionKey, currPosition);
        intent.putExtra(isLiveAltKey, isLive);
        intent.putExtra(strVideoPathKey, strVideoPath);
        intent.putExtra(lessonNameKey, lessonName);
        intent.putExtra(lessonIdKey, lessonId);
        if (classType >= 0) intent.putExtra(classTypKey, classType);
        intent.putExtra(classIdKey, classId);
        intent.putExtra(subjectIdAltKey, subjectId);
        if (shouCangId > 0) intent.putExtra(shouCangIdKey, shouCangId);
        intent.putExtra(classTypNameKey, classTypeName);
        if (isAllow >= 0) intent.putExtra(isAllowKey, isAllow);
        intent.putExtra(subjectNameKey, subjectName);
        if (listIndex >= 0) intent.putExtra(listIndexKey, listIndex);
        if (closeDown >= 0) intent.putExtra(closeDownKey, closeDown);
        if (classShowType >= 0) intent.putExtra(classShowTypeKey, classShowType);
        intent.putExtra(examIdAltKey, examId);
        intent.putExtra(fourIdKey, fourId);
        context.startActivity(intent);
    }

    /**
     * Plays a lesson from a course lesson list. It always adds FLAG_ACTIVITY_NEW_TASK and, unlike
     * playCourseVideo, always writes ClassTyp and ShouCangId, even when they are zero or negative.
     */
    public static void playCourseLesson(Context context, int currPosition, String strVideoPath, String lessonName,
                                 int lessonId, int classType, int classId, int subjectId, String touPingUrl,
                                 int shouCangId, String subjectName, String classTypeName, int isLocal, int isDown,
                                 List<ZYMyCourse.ResultDataBean.LessonListBean> lessonList, int listIndex) {
        if (context == null) return;
        Intent intent;
        if (AppPreferences.getVideoPlayerKernel() == 1) {
            intent = new Intent(context, ZYm3u8PlayerDetailsActivity.class);
        } else {
            intent = new Intent(context, ZYCourseVideoPlayerActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(currPositionKey, currPosition);
        intent.putExtra(strVideoPathKey, strVideoPath);
        intent.putExtra(lessonNameKey, lessonName);
        intent.putExtra(lessonIdKey, lessonId);
        intent.putExtra(classTypKey, classType);
        intent.putExtra(classIdKey, classId);
        intent.putExtra(subjectIdAltKey, subjectId);
        intent.putExtra(touPingUrlKey, touPingUrl);
        intent.putExtra(shouCangIdKey, shouCangId);
        intent.putExtra(subjectNameKey, subjectName);
        intent.putExtra(classTypNameKey, classTypeName);
        // isLocal or isDown below 0 means "not given". The lesson list and list index are sent
        // only together with isDown, so the player gets a list to step through only when isDown is
        // 0 or more.
        if (isLocal >= 0) intent.putExtra(isLocalKey, isLocal);
        if (isDown >= 0) {
            intent.putExtra(isDownKey, isDown);
            // The List is cast to Serializable, so the list passed in must be a serializable
            // implementation such as ArrayList, or the cast throws ClassCastException.
            intent.putExtra(lessonListKey, (Serializable) lessonList);
            intent.putExtra(listIndexKey, listIndex);
        }
        context.startActivity(intent);
    }

    /**
     * Plays a lesson from a stored ChooseClassData record, copying its ids, names and saved play
     * position into the same extras the other play methods use.
     */
    public static void playDownloadedVideo(Context context, ChooseClassData chooseClassData, String touPingUrl, int isLocal, int isDown,
                                    List<ZYMyCourse.ResultDataBean.LessonListBean> lessonList, int listIndex) {
        if (context == null) return;
        // Returns without opening anything when tstopUrl is empty; tstopUrl must not be null,
        // because its length is read.
        if (chooseClassData.tstopUrl.length() <= 0) return;
        Intent intent;
        if (AppPreferences.getVideoPlayerKernel() == 1) {
            intent = new Intent(context, ZYm3u8PlayerDetailsActivity.class);
        } else {
            intent = new Intent(context, ZYCourseVideoPlayerActivity.class);
        }
        String localPath = "";
        // The stored local file is used only when its path is set and downloadStatus is 4;
        // otherwise strVideoPath is an empty string. For example, a record with a path but
        // downloadStatus 2 still sends "".
        if (!TextUtils.isEmpty(chooseClassData.localPath) && chooseClassData.downloadStatus == 4) {
            localPath = chooseClassData.localPath;
        }
        // The saved playTime is sent as the start position.
        int currPosition = chooseClassData.playTime;
        intent.putExtra(currPositionKey, currPosition);
        intent.putExtra(strVideoPathKey, localPath);
        intent.putExtra(lessonNameKey, chooseClassData.lessonName);
        intent.putExtra(lessonIdKey, chooseClassData.serverId);
        intent.putExtra(classTypKey, chooseClassData.classType);
        intent.putExtra(classIdKey, chooseClassData.classId);
        intent.putExtra(subjectIdAltKey, chooseClassData.subjectId);
        intent.putExtra(touPingUrlKey, touPingUrl);
        int shouCangId = 0;
        // data0 holds the collection id as text, and an empty value leaves 0. Non-numeric text
        // makes Integer.parseInt throw NumberFormatException before anything starts.
        if (!TextUtils.isEmpty(chooseClassData.data0)) shouCangId = Integer.parseInt(chooseClassData.data0);
        intent.putExtra(shouCangIdKey, shouCangId);
        intent.putExtra(subjectNameKey, chooseClassData.subjectName);
        intent.putExtra(classTypNameKey, chooseClassData.classTypeName);
        if (isLocal >= 0) intent.putExtra(isLocalKey, isLocal);
        if (isDown >= 0) {
            intent.putExtra(isDownKey, isDown);
            intent.putExtra(lessonListKey, (Serializable) lessonList);
            intent.putExtra(listIndexKey, listIndex);
        }
        context.startActivity(intent);
    }

    /**
     * Returns the whole seconds from startDate to endDate, both in "yyyy-MM-dd HH:mm" form. A
     * start of 09:00 and an end of 11:00 on the same day gives 7,200,000 ms / 1000 = 7200. An end
     * before the start gives a negative value, and any parse failure, including null input,
     * returns 0.
     */
    private static int secondsBetween(String startDate, String endDate) {
        int second = 0;
        // A new SimpleDateFormat is made on every call because the class is not thread-safe. The
        // pattern has no seconds, so differences between whole-minute times come out as multiples
        // of 60.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date start = dateFormat.parse(startDate);
            Date end = dateFormat.parse(endDate);
            second = (int) ((end.getTime() - start.getTime()) / 1000);
        } catch (Exception ignored) {
        }
        return second;
    }

    /**
     * Sends one home-tab ad entry to its target by ad type: "0" opens a web page, "3" opens an
     * in-app screen chosen by the page parameter, "4" launches a WeChat mini program, and any
     * other type does nothing.
     */
    public static void openHomeAdPackage(Context context, HomeTabBean.ResultDataBean.PackageListBean item, int examId, String title) {
        // The Intent gets a component only in the "3" branch, and the component check before
        // startActivity depends on that.
        Intent intent = new Intent();
        // A null item or a null ad type ends the call with no navigation.
        if (item == null) return;
        try {
            if (item.getAdType() == null) return;
        } catch (Exception ignored) {
        }
        switch (item.getAdType()) {
            case "0":
                // Needs a non-empty newSrc. The page title uses title and falls back to newTitle
                // when title is empty.
                if (ListUtils.isNotEmpty(item.getNewSrc())) {
                    if (ListUtils.isNotEmpty(item.getTitle())) {
                        openAdPage(context, item.getNewSrc(), item.getTitle());
                    } else {
                        openAdPage(context, item.getNewSrc(), item.getNewTitle());
                    }
                }
                return;
            case "3":
                // Each page parameter string selects a screen. A value that is not listed leaves
                // the Intent without a component, so nothing is started.
                switch (item.getPageParameters()) {
                    case "12":
                        intent.setClass(context, ZYShiTingActivity.class);
                        intent.putExtra("ExamId", examId);
                        intent.putExtra("ExamName", title);
                        break;
                    case "14":
                        intent.setClass(context, OrderManagerActivity.class);
                        break;
                    case "8":
                        intent.setClass(context, LedCouponsActivity.class);
                        intent.putExtra("ExamId", examId);
                        intent.putExtra("ExamName", title);
                        break;
                    case "17":
                        // MainActivity serves several entries, and the page extra, plus childpage
                        // for "13", picks the tab: "17" gives page 3, "16" gives page 1, and "13"
                        // gives page 2 with child 1.
                        intent.setClass(context, MainActivity.class);
                        intent.putExtra("page", 3);
                        break;
                    case "15":
                        intent.setClass(context, ZYMyBanZhuRenActivity.class);
                        break;
                    case "16":
                        intent.setClass(context, MainActivity.class);
                        intent.putExtra("page", 1);
                        break;
                    case "18":
                        // Uses the exam id saved in preferences, not the examId argument.
                        intent.putExtra(examIdKey, AppPreferences.getSelectGanxinquId());
                        intent.setClass(context, ZYQuestionManagerActivity.class);
                        break;
                    case "13":
                        intent.setClass(context, MainActivity.class);
                        intent.putExtra("page", 2);
                        intent.putExtra("childpage", 1);
                        break;
                }
                break;
            case "4":
                // appletsId is passed as the mini program user name, and pageUrl as the web page
                // it should load.
                openMiniProgram(context, item.getAppletsId(), item.getPageUrl());
                return;
            default:
                break;
        }
        // Only start when a target activity was chosen above
        if (intent.getComponent() != null)
            context.startActivity(intent);
    }

    /**
     * Same as playCourseVideo, except that it always opens ZYCourseVideoPlayerActivity whatever
     * the player type preference, and it also sends the simpleModel flag.
     */
    public static void playCourseVideoExtended(Context context, String highPath, String midPath, int currPosition, boolean isLive,
                                         String strVideoPath, String lessonName, int lessonId, int classType, int classId,
                                         int subjectId, int shouCangId, String classTypeName, int isAllow, String subjectName,
                                         int listIndex, int closeDown, int examId, int classShowType, int fourId, boolean simpleModel) {
        if (context == null) return;
        Intent intent = new Intent(context, ZYCourseVideoPlayerActivity.class);
        intent.putExtra(highPathKey, highPath);
        intent.putExtra(midPathKey, midPath);
        intent.putExtra(currPositionKey, currPosition);
        intent.putExtra(isLiveAltKey, isLive);
        intent.putExtra(strVideoPathKey, strVideoPath);
        intent.putExtra(lessonNameKey, lessonName);
        intent.putExtra(lessonIdKey, lessonId);
        if (classType >= 0) intent.putExtra(classTypKey, classType);
        intent.putExtra(classIdKey, classId);
        intent.putExtra(subjectIdAltKey, subjectId);
        if (shouCangId > 0) intent.putExtra(shouCangIdKey, shouCangId);
        intent.putExtra(classTypNameKey, classTypeName);
        if (isAllow >= 0) intent.putExtra(isAllowKey, isAllow);
        intent.putExtra(subjectNameKey, subjectName);
        if (listIndex >= 0) intent.putExtra(listIndexKey, listIndex);
        if (closeDown >= 0) intent.putExtra(closeDownKey, closeDown);
        if (classShowType >= 0) intent.putExtra(classShowTypeKey, classShowType);
        intent.putExtra(examIdAltKey, examId);
        intent.putExtra(fourIdKey, fourId);
        intent.putExtra(simpleModelKey, simpleModel);
        context.startActivity(intent);
    }

    /**
     * Creates a WeChat API handle with the app's WeChat id and sends a launch request for the
     * release build of the mini program named by userName.
     */
    public static void openMiniProgram(Context context, String userName, String pageUrl) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConstants.WECHAT_APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        if (ListUtils.isNotEmpty(pageUrl)) {
            // A non-empty pageUrl is URL-encoded into the PageUrl query of the mini program's
            // webview page, so any & or = inside it does not split the outer query. An empty
            // pageUrl sends an empty path.
            req.path = "pages/webview/index?PageUrl=" + URLEncoder.encode(pageUrl);
        } else {
            req.path = "";
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    public static void openCancelAccount(Context context) {
        context.startActivity(new Intent(context, ZYCancelAccountVerifycationActivity.class));
    }

    public static void openDownloadManager(Context context) {
        Intent intent = new Intent(context, ZYDownLoadManagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens a downloaded paper in the exam screen with isLocal true. The time limit in seconds
     * comes from the paper's start and end times through secondsBetween, and parsingType is sent
     * as given.
     */
    public static void openLocalPaper(Context context, ChooseTikuTypeRecord paper, int examId, int subjectId, int parsingType) {
        Intent intent = new Intent(context, ZYTiKuKaoShiAvtivity.class);
        intent.putExtra("isLocal", true);
        intent.putExtra("paperId", paper.serverId);
        intent.putExtra("paperName", paper.paperName);
        intent.putExtra("paperTypeName", paper.paperTypeName);
        intent.putExtra("score", paper.totalScore);
        intent.putExtra("pass", paper.passScore);
        intent.putExtra("ExamId", examId);
        intent.putExtra("SubjectId", subjectId);
        intent.putExtra("time", secondsBetween(paper.startKaishiTime, paper.endKaishiTime));
        intent.putExtra("parsingType", parsingType);
        context.startActivity(intent);
    }

    /**
     * Reopens a saved attempt. IsSave is the string "1", and ExamRecordId is the record id as
     * text, sent along with LastQuestionIndex.
     */
    public static void openPaperRecord(Context context, ZYAllPaperRecord.ResultDataBean.RecordListBean item, String examIdStr) {
        Intent intent = new Intent(context, ZYTiKuKaoShiAvtivity.class);
        intent.putExtra("paperName", item.getPaperName());
        intent.putExtra("paperId", item.getPaperId());
        intent.putExtra("paperTypeName", item.getPaperTypeName());
        intent.putExtra("IsSave", "1");
        try {
            intent.putExtra("ExamRecordId", String.valueOf(item.getRecordId()));
        } catch (Exception e) {
            intent.putExtra("ExamRecordId", "");
        }
        intent.putExtra("LastQuestionIndex", item.getLastQuestionIndex());
        intent.putExtra("parsingType", item.getIsShowFenShuDaAn());
        try {
            // A non-numeric examIdStr leaves ExamId out, and the screen still opens.
            intent.putExtra("ExamId", Integer.valueOf(examIdStr));
        } catch (NumberFormatException ignored) {
        }
        context.startActivity(intent);
    }

    /**
     * Starts a new attempt at an online paper. The time limit in seconds comes from the exam start
     * and end times, so 09:00 to 10:30 gives 5400, and parsingType follows the paper's
     * isShowFenShuDaAn value.
     */
    public static void openPaper(Context context, ZYPaper.ResultDataBean paper, int examId, int subjectId, int paperTypeId) {
        Intent intent = new Intent(context, ZYTiKuKaoShiAvtivity.class);
        intent.putExtra("paperName", paper.getPaperName());
        intent.putExtra("paperId", paper.getPaperId());
        intent.putExtra("allNum", paper.getTotalCount());
        intent.putExtra("paperTypeName", paper.getPaperTypeName());
        intent.putExtra("score", paper.getTotalScore());
        intent.putExtra("pass", paper.getPassScore());
        intent.putExtra("ExamId", examId);
        intent.putExtra("PaperTypeId", paperTypeId);
        intent.putExtra("SubjectId", subjectId);
        intent.putExtra("time", secondsBetween(paper.getKaoShiStartTime(), paper.getKaoShiEndTime()));
        intent.putExtra("parsingType", paper.getIsShowFenShuDaAn());
        context.startActivity(intent);
    }

    public static void openHandoutDownloadManager(Activity activity) {
        activity.startActivity(new Intent(activity, ZYHandoutDownManagerActivity.class));
    }

    public static void openHandoutDownloadingManager(Activity activity) {
        activity.startActivity(new Intent(activity, ZYHandoutDownloadingManagerActivity.class));
    }

    /**
     * The bundle's extras are copied into the Intent unchanged. Both reader methods send the same
     * extras and differ only in the type of the object that starts the screen.
     */
    public static void openHandoutReaderFromActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ZYHandoutReaderViewActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openHandoutReader(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ZYHandoutReaderViewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * page 0 selects MainActivity's first tab.
     */
    public static void openMainHome(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("page", 0);
        context.startActivity(intent);
    }

    /**
     * Adds the user id with "&", so url must already carry a query string. An empty url opens
     * nothing, and isNeedReload is sent as false.
     */
    public static void openAdPageWithGroup(Context context, String url) {
        if (url.isEmpty()) return;
        Intent intent = new Intent(context, ZYGuangGaoActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("url", url + "&userGroupId=" + AppPreferences.getUserId());
        intent.putExtra("isNeedReload", false);
        context.startActivity(intent);
    }

    /**
     * Adds the user id as GroupId with "?", so url must not carry a query string yet.
     */
    public static void openAdPage(Context context, String url, String title) {
        if (url.isEmpty()) return;
        Intent intent = new Intent(context, ZYGuangGaoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url + "?GroupId=" + AppPreferences.getUserId());
        context.startActivity(intent);
    }

    /**
     * For weekly news, the user group id and auth key are added, joined with "&" when url already
     * contains "?NewsId=" and with "?" otherwise. Other news gets only GroupId. isWeek is also
     * passed on as an extra.
     */
    public static void openNewsPage(Context context, String url, String title, boolean isWeek) {
        if (url.isEmpty()) return;
        Intent intent = new Intent(context, ZYGuangGaoActivity.class);
        intent.putExtra("title", title);
        if (isWeek) {
            if (url.contains("?NewsId=")) {
                intent.putExtra("url", url + "&UserGroupId=" + AppPreferences.getUserId() + "&UserAuthKey=" + AppPreferences.getUserAuthKey());
            } else {
                intent.putExtra("url", url + "?UserGroupId=" + AppPreferences.getUserId() + "&UserAuthKey=" + AppPreferences.getUserAuthKey());
            }
        } else {
            intent.putExtra("url", url + "?GroupId=" + AppPreferences.getUserId());
        }
        intent.putExtra("isWeek", isWeek);
        context.startActivity(intent);
    }

    /**
     * With needTrack, the user id is sent as both GroupId and uid, plus the auth key as ukey. They
     * are joined with "&" when url contains "?typeid=" and with "?" otherwise. In the "?" case,
     * GroupId falls back to "0" when the user id is empty, while uid still gets the raw value.
     * Without needTrack, only GroupId is added. needTrack is also passed on as isNeedBuryingPoint.
     */
    public static void openWebPage(Context context, String url, String title, boolean needTrack, boolean isHiddenTitle) {
        if (url.isEmpty()) return;
        Intent intent = new Intent(context, ZYGuangGaoActivity.class);
        intent.putExtra("title", title);
        if (needTrack) {
            if (url.contains("?typeid=")) {
                intent.putExtra("url", url + "&GroupId=" + AppPreferences.getUserId() + "&uid=" + AppPreferences.getUserId() + "&ukey=" + AppPreferences.getUserAuthKey());
            } else {
                intent.putExtra("url", url + "?GroupId=" + (TextUtils.isEmpty(AppPreferences.getUserId()) ? "0" : AppPreferences.getUserId()) +
                        "&uid=" + AppPreferences.getUserId() + "&ukey=" + AppPreferences.getUserAuthKey());
            }
        } else {
            intent.putExtra("url", url + "?GroupId=" + AppPreferences.getUserId());
        }
        intent.putExtra("isNeedBuryingPoint", needTrack);
        intent.putExtra("isHiddenTitle", isHiddenTitle);
        context.startActivity(intent);
    }

    /**
     * Starts the web screen for a result, which comes back to the fragment's onActivityResult with
     * requestCode. It returns early when context is null or the fragment is not added, because
     * starting for a result from a fragment that is not attached to an activity throws
     * IllegalStateException.
     */
    public static void startWebPageForResultFromFragment(Context context, Fragment fragment, String url, String title,
                                                  int requestCode) {
        if (context == null || !fragment.isAdded()) return;
        Intent intent = new Intent(context, ZYGuangGaoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("setResult", true);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * context must be an AppCompatActivity, because it is cast to one to call
     * startActivityForResult. Any other Context throws ClassCastException, and the result comes
     * back to that activity's onActivityResult.
     */
    public static void startWebPageForResult(Context context, String url, String title, int requestCode) {
        Intent intent = new Intent(context, ZYGuangGaoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("setResult", true);
        ((AppCompatActivity) context).startActivityForResult(intent, requestCode);
    }

    public static void openModeExam(Context context, int examId) {
        Intent intent = new Intent(context, ZYModeActivity.class);
        intent.putExtra("ExamId", examId);
        context.startActivity(intent);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the screen can be started from a non-Activity Context.
     */
    public static void openModeExamNewTask(Context context, int examId) {
        Intent intent = new Intent(context, ZYModeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ExamId", examId);
        context.startActivity(intent);
    }

    /**
     * paperId comes in as text and is parsed to int. If parsing or starting throws, the exception
     * is swallowed and nothing opens.
     */
    public static void openModeRank(Context context, String paperId) {
        try {
            Intent intent = new Intent(context, ZYModeRankActivity.class);
            intent.putExtra("paperId", Integer.parseInt(paperId));
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens the report for one attempt, with rId as the record id. A non-numeric paperId means no
     * screen opens.
     */
    public static void openModeReport(Context context, String paperId, int recordId, String paperName) {
        try {
            Intent intent = new Intent(context, ZyModeReportActivity.class);
            intent.putExtra("paperId", Integer.parseInt(paperId));
            intent.putExtra("rId", recordId);
            intent.putExtra("paperName", paperName);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Same as openModeReport, with typeReport 1 added.
     */
    public static void openModeReportWithType(Context context, String paperId, int recordId, String paperName) {
        try {
            Intent intent = new Intent(context, ZyModeReportActivity.class);
            intent.putExtra("paperId", Integer.parseInt(paperId));
            intent.putExtra("rId", recordId);
            intent.putExtra("paperName", paperName);
            intent.putExtra("typeReport", 1);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Unlike the rank and report methods, this one passes paperId as a String, so the receiver
     * must read it as a string extra.
     */
    public static void openTopicTime(Context context, int examId, String paperId) {
        Intent intent = new Intent();
        intent.setClass(context, TheTopicTimeActivity.class);
        intent.putExtra("ExamId", examId);
        intent.putExtra("paperId", paperId);
        context.startActivity(intent);
    }

    // The screens also call several of the methods above under other names; these pass straight
    // on to them.

    /**
     * The question-bank shortcut ("jin-gang") entries, chosen by their title resource id.
     */
    public static void openJinGangPage(Context context, int resTitleId, int examId) {
        openTikuPage(context, resTitleId, examId);
    }

    /**
     * Starts one contest paper through its preview and countdown screen.
     */
    public static void openModeExam(Context context, int examId, String paperId) {
        openTopicTime(context, examId, paperId);
    }

    public static void startExam(Context context, int examId, String paperId) {
        openTopicTime(context, examId, paperId);
    }

    /**
     * The finished contests of the exam, with their scores.
     */
    public static void openModeScoreList(Context context, int examId) {
        Intent intent = new Intent(context, ZyModeEndActivity.class);
        intent.putExtra("ExamId", examId);
        context.startActivity(intent);
    }

    /**
     * Opens a scanned web link in the in-app web screen, unchanged.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, ZYGuangGaoActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startQrCodeLogin(Context context, String randomNumber) {
        openQrCodeLogin(context, randomNumber);
    }

    public static void playVideo(Context context, String highPath, String midPath, int currPosition, boolean isLive,
                                 String strVideoPath, String lessonName, int lessonId, int classType, int classId,
                                 int subjectId, int shouCangId, String classTypeName, int isAllow, String subjectName,
                                 int listIndex, int closeDown, int examId, int classShowType, int fourId) {
        playCourseVideo(context, highPath, midPath, currPosition, isLive, strVideoPath, lessonName, lessonId,
                classType, classId, subjectId, shouCangId, classTypeName, isAllow, subjectName, listIndex,
                closeDown, examId, classShowType, fourId);
    }

    public static void playLocalVideo(Context context, ChooseClassData chooseClassData, String touPingUrl, int isLocal,
                                      int isDown, List<ZYMyCourse.ResultDataBean.LessonListBean> lessonList, int listIndex) {
        playDownloadedVideo(context, chooseClassData, touPingUrl, isLocal, isDown, lessonList, listIndex);
    }

    /**
     * The cached (downloaded) lessons.
     */
    public static void toCacheList(Context context) {
        openDownloadManager(context);
    }

    /**
     * "My handouts", the downloaded handouts.
     */
    public static void toMyHandout(Activity activity) {
        openHandoutDownloadManager(activity);
    }
}
