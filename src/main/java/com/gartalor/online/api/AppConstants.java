/*
 * Fixed values the app shares: third-party SDK keys (placeholders, no real keys are held), exam ids
 * and subject ids that switch question-bank behaviour, web page paths put after the base URL, and
 * small helpers for answer letters and OSS keys.
 */
package com.gartalor.online.api;

public class AppConstants {

    // SDK keys (placeholders)
    public static final String UMENG_APP_KEY = "umeng-app-key";
    public static final String CHANNEL_NAME = "official";
    public static final String PUSH_SECRET = "push-secret";
    public static final String PUSH_APP_ID = "qq-app-id";
    public static final String SECRET_KEY = "qq-app-key";
    public static final String WECHAT_APP_ID = "wechat-app-id";
    public static final String WECHAT_APP_SECRET = "wechat-app-secret";

    // Pages served by the server, put after AppPreferences.getBaseUrl()
    public static final String POLICY_PAGE_PATH_B = "/page/privacy.html";
    public static final String SERVICE_PAGE_PATH = "/page/service.html";

    // Exam whose question counter counts sub-questions and whose answers show as numbers
    // (A = 1, B = 2, ...) outside the two subjects below.
    public static final int COUNT_EXAM_ID = 1844;
    public static final int EXAM_TYPE_NUMBERED = 1844;
    public static final String SUBJECT_ID_LETTER_ANSWER = "1893";
    public static final String SUBJECT_ID_LETTER_ANSWER_ALT = "1892";

    // Wrong-question records, where an active question can be deleted
    public static final int DELETABLE_EXAM_ID = 1019;
    public static final int EXAM_TYPE_DELETABLE = 1019;

    // App_Sex of a Q&A user: 1 male, 2 female
    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;

    // Exams whose question bank is a class list (Android.KaoYan.*), and exams with the
    // civil-service entries (考点练习, record and collection by subject)
    private static final int SPECIAL_EXAM_ID = 1101;
    private static final int REJECT_EXAM_ID = 1201;

    public static boolean isSpecialCode(int examId) {
        return examId == SPECIAL_EXAM_ID;
    }

    public static boolean isRejectCode(int examId) {
        return examId == REJECT_EXAM_ID;
    }

    /** Answer letter to the option index kept in the local records: "A" = "0" … "J" = "9". */
    public static String letterToIndex(String letter) {
        int i = "ABCDEFGHIJ".indexOf(letter);
        return letter.length() == 1 && i >= 0 ? String.valueOf(i) : letter;
    }

    public static String optionToIndex(String option) {
        return letterToIndex(option);
    }

    /** OSS object key of a Q&A voice recording, under askQuestionAudio/. */
    public static String buildOssObjectKey(String recordTime) {
        return "askQuestionAudio/" + recordTime;
    }
}
