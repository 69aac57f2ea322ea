/*
 * Persists and reads app-wide settings, login credentials, exam-mode progress and CDN/protocol
 * choices through StartupHelper's static key-value getters and setters, so any screen can share
 * them without holding an instance. Most getters turn an empty or missing string into "" or a
 * fixed default, and several int or boolean keys carry their own defaults. The class also holds
 * two in-memory flags (pending login and page index), maps between groups of numeric exam and
 * course IDs, and formats storage summaries. Its session-clearing helpers wipe the stored
 * credentials, delete the cached avatar, open a login or verification screen and finish the listed
 * activities, in that order.
 */
package com.gartalor.online.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gartalor.online.activity.MainActivity;
import com.gartalor.online.activity.ZYApplication;
import com.gartalor.online.activity.ZYCourseVideoPlayerActivity;
import com.gartalor.online.activity.ZYLoginActivity;
import com.gartalor.online.activity.ZYLoginVerificationActivity;
import com.gartalor.online.provider.ChooseClassData;
import com.gartalor.online.utils.FileUtils;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.PushAliasUtils;
import com.gartalor.online.utils.StartupHelper;

import java.io.File;

/**
 * Nearly every member is static and delegates to StartupHelper, so values survive restarts; only
 * loginPending and pageIndex live in memory, and only the three permission helpers are instance
 * methods.
 */
public class AppPreferences {
    /**
     * Held only in memory: it is false again after a process restart, unlike the values stored
     * through StartupHelper. The clear-session-with-flag and verification paths set it to true.
     */
    private static boolean loginPending = false;
    /**
     * In-memory page position shared across callers through setPageIndex/getPageIndex; it is not
     * persisted and starts at 0 in each process.
     */
    private static int pageIndex = 0;

    /**
     * The key is the count followed by "Index_value", so count 3 reads "3Index_value". Any stored
     * value below zero is clamped, so a stored -1 comes back as 0.
     */
    public static Integer getIndexValue(int count)
    {
        int i = StartupHelper.getInteger( count + "Index_value");
        if (i < 0)
            return 0;
        return i;
    }

    /**
     * Same keying and clamping as getIndexValue, under the "Time_value" suffix: count 7 reads
     * "7Time_value", and a stored -5 returns 0.
     */
    public static Integer getTimeValue(int count)
    {
        int i = StartupHelper.getInteger( count + "Time_value");
        if (i < 0)
            return 0;
        return i;
    }


    public static Boolean getUpdateApp() {
        return StartupHelper.getBoolean("UpdateApp_value");
    }

    /**
     * Reads a raw key with no suffix added, so it pairs with saveString and not with saveFlag,
     * which appends "_value".
     */
    public static String getStringValue(String key) {
        return StartupHelper.getString(key);
    }


    public static void setUpdateApp(Boolean i)
    {
        StartupHelper.putBoolean("UpdateApp_value", i);
    }

    //是否登录
    public static boolean isLoggedIn() {
        // A user counts as logged in only when both the group ID and the auth key are non-empty.
        // Both getters already turn null into "", so a cleared session (both set to "") returns
        // false.
        if (!TextUtils.isEmpty(getGroupId()) && !TextUtils.isEmpty(getAuthKey())) {
            return true;
        } else {
            return false;
        }
    }
    //用户名
    public static  String getUserName(){
        return StartupHelper.getString("user_name");
    }

    //姓名
   public static String getNickName(){
        // TextUtils.isEmpty treats null and "" alike, so callers always get a non-null string.
        String str = StartupHelper.getString("nikeName_value");
        return TextUtils.isEmpty(str) ? "" : str;
    }


    ///   检查版本
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    //wifi 更新
    public static void setWifiUpdateApp(Boolean zy)
    {
        StartupHelper.putBoolean("is_wifi_update_app", zy);
    }
    //wifi 更新
   public static Boolean isWifiUpdateApp()
    {
        return StartupHelper.getBoolean("is_wifi_update_app");
    }


    public static String getMobile()
    {
        // A missing or empty stored number yields "" rather than null; the clear-session path
        // writes "" here.
        String mobile = StartupHelper.getString("Mobile_value");
        return TextUtils.isEmpty(mobile)? "":mobile;
    }


    public static String getInnerStorage(){
        String name = StartupHelper.getString("innerStorage_value");
        return TextUtils.isEmpty(name)? "":name;
    }


    public static void setNickName(String str) {
        StartupHelper.putString("nikeName_value", str);
    }
    public static void setInnerStorage(String str) {
        StartupHelper.putString("innerStorage_value", str);
    }

    public static Boolean getFirstErrorRecord()
    {
       return StartupHelper.getBoolean("IsFristErrorRecord_value");
    }
    public static Boolean getFirstTiKuRecord()
    {
        return StartupHelper.getBoolean("IsFristTiKuRecord_value");
    }



    public static void setFirstErrorRecord( Boolean i)
    {
        StartupHelper.putBoolean("IsFristErrorRecord_value",i);
    }
    public static void setFirstTiKuRecord( Boolean i)
    {
        StartupHelper.putBoolean("IsFristTiKuRecord_value",i);
    }


    /**
     * Writes to the same composed key that getIndexValue reads. Values below zero may be stored,
     * but they read back as 0.
     */
    public static void setIndexValue(int count,int i)
    {
        StartupHelper.putInt( count + "Index_value",i);
    }
    public static void setTimeValue(int count,int i)
    {
        StartupHelper.putInt(count + "Time_value",i);
    }



    public static void setCourseLearntAuto(Boolean b)
    {
        StartupHelper.putBoolean("course_learnt_auto_value",b);
    }
    public static Boolean getCourseLearntAuto()
    {
        return StartupHelper.getBoolean("course_learnt_auto_value");
    }

    public static void setCourseRankStatus(int i)
    {
        StartupHelper.putInt("course_rank_status",i);
    }
    /**
     * Defaults to 0 when nothing has been stored.
     */
    public static int getCourseRankStatus()
    {
        return StartupHelper.getIntOrDefault("course_rank_status",0);
    }

    public static void setAgreement(boolean z)
    {
        StartupHelper.putBoolean("is_agreement", z);
    }
    public static boolean isAgreement()
    {
        return StartupHelper.getBoolean("is_agreement");
    }
    /**
     * Stored as an int rather than a boolean; getAgreePrivacy returns 0 until a value is written.
     */
    public static void setAgreePrivacy(int z)
    {
        StartupHelper.putInt("agree_privacy_value", z);
    }
    public static int getAgreePrivacy()
    {
        return StartupHelper.getIntOrDefault("agree_privacy_value", 0);
    }
    public static void setViewParsingOn(boolean z)
    {
        StartupHelper.putBoolean("is_view_parsing_on", z);
    }
    public static boolean isViewParsingOn()
    {
        return StartupHelper.getBoolean("is_view_parsing_on");
    }



    public static void setStartTime(String time)
    {
        StartupHelper.putString("StartTime_value",time);
    }
    public static String getStartTime()
    {
        String time = StartupHelper.getString("StartTime_value");
        return TextUtils.isEmpty(time)? "":time;
    }

    public static void setPurchaseStatus(String str)
    {
        StartupHelper.putString("IsGouMai_value",str);
    }
    /**
     * Falls back to the string "2" when nothing is stored, so callers never see an empty purchase
     * status.
     */
    public static String getPurchaseStatus()
    {
        String gouMai = StartupHelper.getString("IsGouMai_value");
        return TextUtils.isEmpty(gouMai)? "2":gouMai;
    }
    public static void setVideoPlayerKernel(int video)
    {
        StartupHelper.putInt("video_player_kernel_switch",video);
    }
    /**
     * Defaults to 2 when no kernel choice has been saved.
     */
    public static int getVideoPlayerKernel()
    {
        return StartupHelper.getIntOrDefault("video_player_kernel_switch",2);
    }
    public static void setInvoiceSafe(int kernel)
    {
        StartupHelper.putInt("invoice_safe_value", kernel);
    }
    public static int getInvoiceSafe()
    {
        return StartupHelper.getIntOrDefault("invoice_safe_value", 0);
    }


    public static void setLoginVerifyEnable(boolean z)
    {
        StartupHelper.putBoolean("is_login_verify_enable", z);
    }
    public static boolean isLoginVerifyEnable()
    {
        return StartupHelper.getBoolean("is_login_verify_enable");
    }

    /**
     * Only updates the in-memory field; nothing is written to StartupHelper.
     */
    public static void setPageIndex(int i)
    {
        pageIndex=i;
    }
    public static int getPageIndex()
    {
        return pageIndex;
    }


    public static void setNotificationTip(boolean z)
    {
        StartupHelper.putBoolean("notication_tip_value", z);
    }
    public static boolean isNotificationTip()
    {
        return StartupHelper.getBoolean("notication_tip_value");
    }

    public static void setFirstIn(boolean z)
    {
        StartupHelper.putBoolean("is_first_in", z);
    }
    public static boolean isFirstIn()
    {
        return StartupHelper.getBoolean("is_first_in");
    }
    /**
     * True until the launcher has shown the guide once: an unset value counts as a first launch.
     */
    public static boolean isFirstLaunch()
    {
        return StartupHelper.getBooleanOrDefault("is_first_launch", true);
    }
    public static void setFirstLaunch(boolean z)
    {
        StartupHelper.putBoolean("is_first_launch", z);
    }
    public static void setCourseDetailsBackRank(int time)
    {
        StartupHelper.putInt("course_details_back_rank",time);
    }
    public static int getCourseDetailsBackRank()
    {
        return StartupHelper.getIntOrDefault("course_details_back_rank",0);
    }
    public static void setCourseDetailsLearntRank(int time)
    {
        StartupHelper.putInt("course_details_learnt_rank",time);
    }
    public static int getCourseDetailsLearntRank()
    {
        return StartupHelper.getIntOrDefault("course_details_learnt_rank",0);
    }
    public static void setCourseDetailsBackRankStatus(Boolean b)
    {
        StartupHelper.putBoolean("course_details_back_rank_status" ,b);
    }
    public static Boolean getCourseDetailsBackRankStatus()
    {
        return StartupHelper.getBoolean("course_details_back_rank_status");
    }
    public static void setCourseDetailsLearntRankStatus(Boolean b)
    {
        StartupHelper.putBoolean("course_details_learnt_rank_status" ,b);
    }
    public static Boolean getCourseDetailsLearntRankStatus()
    {
        return StartupHelper.getBoolean("course_details_learnt_rank_status");
    }
    public static void setCourseDetailsLearntHide(Boolean b)
    {
        StartupHelper.putBoolean("course_details_learnt_hide" ,b);
    }
    public static Boolean getCourseDetailsLearntHide()
    {
        return StartupHelper.getBoolean("course_details_learnt_hide");
    }



    public static void setSelectGanxinquId(int i)
    {
        StartupHelper.putInt("select_ganxinqu_id",i);
    }
    /**
     * Returns 3 until a selection has been saved.
     */
    public static int getSelectGanxinquId()
    {
        return StartupHelper.getIntOrDefault("select_ganxinqu_id",3);
    }
    public static void setSelectGanxinquName(String str)
    {
        StartupHelper.putString("select_ganxinqu_name",str);
    }
    public static String getSelectGanxinquName()
    {
        return StartupHelper.getString("select_ganxinqu_name");
    }

    public static void setPlayTopDownload(Boolean b)
    {
        StartupHelper.putBoolean("PlayTopDowmload_value",b);
    }
    public static Boolean getPlayTopDownload()
    {
        return StartupHelper.getBoolean("PlayTopDowmload_value");
    }
    public static void setDownloadWifi(Boolean b)
    {
        StartupHelper.putBoolean("dowmloadWifi_value",b);
    }
    public static Boolean getDownloadWifi()
    {
        return StartupHelper.getBoolean("dowmloadWifi_value");
    }
    public static void setPlayWifi(Boolean b)
    {
        StartupHelper.putBoolean("PlayWifi_value",b);
    }
    public static Boolean getPlayWifi()
    {
        return StartupHelper.getBoolean("PlayWifi_value");
    }


    public static void setSex(int sex)
    {
        StartupHelper.putInt("Sex_value", sex);
    }
    public  static int getSex()
    {
        return StartupHelper.getIntOrDefault("Sex_value", 0);
    }


    public static void setDownloadLanMu(Boolean b)
    {
        StartupHelper.putBoolean("DownLoadLanMu_value",b);
    }
    public static Boolean getDownloadLanMu()
    {
        return StartupHelper.getBoolean("DownLoadLanMu_value");
    }


    public static void setPlayTime(Boolean b)
    {
        StartupHelper.putBoolean("Playtime_value",b);
    }
    public static Boolean getPlayTime()
    {
        return StartupHelper.getBoolean("Playtime_value");
    }


    public  static void setPushValue(Boolean b)
    {
        StartupHelper.putBoolean("push_value",b);
    }

    public static Boolean getPushValue()
    {
        return StartupHelper.getBoolean("push_value");
    }

    public static void setMobile(String str) {
        StartupHelper.putString("Mobile_value", str);
    }

    public static void setVideoTip(Boolean b)
    {
        StartupHelper.putBoolean("VideoTiShi_value",b);
    }
    public static Boolean getVideoTip()
    {
        return StartupHelper.getBoolean("VideoTiShi_value");
    }


    public static void setQaEditValue(String qaValue)
    {
        StartupHelper.putString("qa_edit_value", qaValue);
    }
    /**
     * An empty stored draft reads as "" rather than null.
     */
    public static String getQaEditValue()
    {
        String str =  StartupHelper.getString("qa_edit_value");
        return  TextUtils.isEmpty(str)?"":StartupHelper.getString("qa_edit_value");

    }



    /**
     * Saved as a long alongside the draft text, so callers can compare it with another timestamp
     * later.
     */
    public static void setQaEditTime(long longTime)
    {
        StartupHelper.putLong("qa_edit_time", longTime);
    }
    public static long getQaEditTime()
    {
        return StartupHelper.getLong("qa_edit_time");
    }

    public static void setGroupExamId(String examId)
    {
        StartupHelper.putString("GroupExamId_value",examId);
    }
    /**
     * Falls back to "3" when nothing is stored; getChildExamId below uses the same default.
     */
    public static String getGroupExamId()
    {
        String str = StartupHelper.getString("GroupExamId_value");
        return TextUtils.isEmpty(str)?"3":str;
    }
    public static void setChildExamId(String examId)
    {
        StartupHelper.putString("ChildExamId_value",examId);
    }
    public static String getChildExamId()
    {
        String str = StartupHelper.getString("ChildExamId_value");
        return TextUtils.isEmpty(str)?"3":str;
    }

    /**
     * The key is the position followed by "_ReportTime_value", so position 5 writes
     * "5_ReportTime_value"; each position keeps its own entry.
     */
    public static void setReportTime(int position,String str)
    {
        StartupHelper.putString(position+"_ReportTime_value",str);
    }
    public static String getReportTime(int position)
    {
        String str = StartupHelper.getString(position+"_ReportTime_value");
        return TextUtils.isEmpty(str)?"":str;
    }

    public static void setLiveBanner(String str)
    {
        StartupHelper.putString("live_banner",str);
    }
    public static String getLiveBanner()
    {
        String str = StartupHelper.getString("live_banner");
        return TextUtils.isEmpty(str)?"":str;
    }


    public static void setInterestedCourseId(String str)
    {
        StartupHelper.putString("InterestedCourseID",str);
    }
    public static String getInterestedCourseId()
    {
        return StartupHelper.getString("InterestedCourseID");
    }

    public static void setLectureRecordExamList(String idList)
    {
        StartupHelper.putString("lecture_record_exam_list_value",idList);
    }
    public static String getLectureRecordExamList()
    {
        String str = StartupHelper.getString("lecture_record_exam_list_value");
        return TextUtils.isEmpty(str)?"":str;
    }


    public static void setFirstSetting(boolean b)
    {
        StartupHelper.putBoolean("first_setting_value",b);
    }

    public static boolean isFirstSetting()
    {
        return  StartupHelper.getBooleanOrDefault("first_setting_value",true);
    }

    public static void setFirstTiku(boolean b)
    {
        StartupHelper.putBoolean("first_tiku_value",b);
    }
    public static boolean isFirstTiku()
    {
        return StartupHelper.getBooleanOrDefault("first_tiku_value",true);
    }

    public static void setFirstSettingLearntHide(boolean b)
    {
        StartupHelper.putBoolean("first_setting_learnt_hide",b);
    }
    public static boolean isFirstSettingLearntHide()
    {
        return StartupHelper.getBooleanOrDefault("first_setting_learnt_hide",true);
    }

    public static void setFirstCourse(boolean b)
    {
        StartupHelper.putBoolean("first_course_value",b);
    }
    public static boolean isFirstCourse()
    {
        return StartupHelper.getBoolean("first_course_value");
    }

    public static void setFirstCourseDetails(boolean b)
    {
        StartupHelper.putBoolean("first_course_details_value",b);
    }
    public static boolean isFirstCourseDetails()
    {
        return StartupHelper.getBooleanOrDefault("first_course_details_value",true);
    }

    public static void setFirstHome(boolean b)
    {
        StartupHelper.putBoolean("first_home_value",b);
    }
    public static boolean isFirstHome()
    {
        return StartupHelper.getBoolean("first_home_value");
    }

    public static void setFirstLearningManager(boolean b)
    {
        StartupHelper.putBoolean("first_learning_manager_value",b);
    }
    public static boolean isFirstLearningManager()
   {
        return StartupHelper.getBoolean("first_learning_manager_value");
    }

    public static void setFirstPlay(boolean b)
    {
        StartupHelper.putBoolean("first_play",b);
    }
    public static boolean isFirstPlay()
    {
        return StartupHelper.getBoolean("first_play");
    }

    public static void setFirstHandoutDown(boolean b)
    {
        StartupHelper.putBoolean("is_first_handout_down",b);
    }
    public static boolean isFirstHandoutDown()
    {
        return StartupHelper.getBooleanOrDefault("is_first_handout_down",true);
    }

    public static void setSelectHandoutDown(boolean b)
    {
        StartupHelper.putBoolean("is_select_handout_down",b);
    }
    public static boolean isSelectHandoutDown()
    {
        return StartupHelper.getBoolean("is_select_handout_down");
    }

    public static void setComplain(boolean b)
    {
        StartupHelper.putBoolean("is_complain",b);
    }
    public static boolean isComplain()
    {
        return StartupHelper.getBoolean("is_complain");
    }

    public static void setErrorRemoveGuide(boolean b)
    {
        StartupHelper.putBoolean("error_remove_guide",b);
    }
    /**
     * Like the other first-time flags, this one reads true when nothing has been stored, so the
     * guide counts as pending until setErrorRemoveGuide(false) is called.
     */
    public static boolean isErrorRemoveGuide()
    {

        return StartupHelper.getBooleanOrDefault("error_remove_guide",true);
    }

    public static void setFirstToAskAudio(boolean b)
    {
        StartupHelper.putBoolean("first_to_ask_audio",b);
    }
    public static boolean isFirstToAskAudio()
    {
        return StartupHelper.getBooleanOrDefault("first_to_ask_audio",true);
    }

    public static void setFirstToAskExamGuide(boolean b)
    {
        StartupHelper.putBoolean("first_to_ask_exam_guide_value",b);
    }
    public static boolean isFirstToAskExamGuide()
    {
        return StartupHelper.getBooleanOrDefault("first_to_ask_exam_guide_value",true);
    }


    public static void setErrorGuide(int time)
    {
        StartupHelper.putInt("error_guide",time);
    }
    /**
     * Unboxes the stored Integer to an int and boxes it back to Integer for the return type.
     */
    public static Integer getErrorGuide()
    {
        return StartupHelper.getInteger("error_guide").intValue();
    }

    public static void setFirstToExamGuide(boolean b)
    {
        StartupHelper.putBoolean("first_to_exam_guide_value",b);
    }
    public static boolean isFirstToExamGuide()
    {
        return StartupHelper.getBoolean("first_to_exam_guide_value");
    }

    public static void setStartCount(int count)
    {
        StartupHelper.putInt("start_count",count);
    }
    public static int getStartCount()
    {
        return StartupHelper.getIntOrDefault("start_count",0);
    }

    public static void setAppInstalled(boolean b)
    {
        StartupHelper.putBoolean("app_is_install",b);
    }
    /**
     * Reads false until setAppInstalled stores a value.
     */
    public static boolean isAppInstalled()
    {
        return StartupHelper.getBooleanOrDefault("app_is_install",false);
    }

    public static void setBrandUpgrade(boolean b)
    {
        StartupHelper.putBoolean("is_brand_upgrade",b);
    }
    public static boolean isBrandUpgrade()
    {
        return StartupHelper.getBooleanOrDefault("is_brand_upgrade",false);
    }


    public static void setAppNews(String str)
    {
        StartupHelper.putString("ZY_AppNews_value", str);
    }
    public static String getAppNews()
    {
        String str = StartupHelper.getString("ZY_AppNews_value");
        return TextUtils.isEmpty(str)?"":str;
    }

    public static void setPlayOnline(String str)
    {
        StartupHelper.putString("IsPlayOnline_value",str);
    }
    public static String getPlayOnline()
    {
        String str =  StartupHelper.getString("IsPlayOnline_value");
        return TextUtils.isEmpty(str)?"":str;
    }

    public static void setSubjectId(String courseId)
    {
        StartupHelper.putString("subjectId_value",courseId);
    }
    /**
     * Falls back to "18" when no subject has been chosen; getSubjectName falls back to a matching
     * fixed name.
     */
    public static String getSubjectId()
    {
        String str = StartupHelper.getString("subjectId_value");
        return TextUtils.isEmpty(str)?"18":str;
    }

    public static void setSubjectName(String courseName)
    {
        StartupHelper.putString("subjectName_value",courseName);
    }
    public static String getSubjectName()
    {
        String str = StartupHelper.getString("subjectName_value");
        return TextUtils.isEmpty(str)?"工程经济":str;
    }

    public static void setLastListenExamId(int examId)
    {
        StartupHelper.putInt("lasttime_listen_examid",examId);
    }
    public static int getLastListenExamId()
    {
        // Returns 3 as the exam ID when no last-listened exam has been stored.
        return StartupHelper.getIntOrDefault("lasttime_listen_examid",3);
    }

    public static void setChildExamName(String str)
    {
        StartupHelper.putString("ChildExamName_value",str);
    }
    public static String getChildExamName()
    {
        String str = StartupHelper.getString("ChildExamName_value");
        // A fixed Chinese exam name is the default when nothing is stored.
        return TextUtils.isEmpty(str)?"一级建造师":str;
    }

    public static void setExpireCourseClassId(String str)
    {
        StartupHelper.putString("expire_course_class_id",str);
    }
    public static String getExpireCourseClassId()
    {
        return  StartupHelper.getString("expire_course_class_id");
    }


    public static void setTableId(String str)
    {
        StartupHelper.putString("user_tableid",str);
    }
    public static String getTableId()
    {
        String str = StartupHelper.getString("user_tableid");
        return TextUtils.isEmpty(str)?"":str;
    }

    public static void setGroupId(String str)
    {
        StartupHelper.putString("user_groupid",str);
    }
    /**
     * Together with getAuthKey, this value decides isLoggedIn; the clear-session helpers set both
     * to "".
     */
    public static String getGroupId()
    {
        String str = StartupHelper.getString("user_groupid");
        return TextUtils.isEmpty(str)?"":str;
    }
    // Names most callers use for the stored login values above.
    public static String getUserAuthKey() { return getAuthKey(); }
    public static String getUserGroupId() { return getGroupId(); }
    public static String getUserTableId() { return getTableId(); }
    public static String getUserId() { return getGroupId(); }

    public static void setDomain(int domain)
    {
        StartupHelper.putInt("yuming_value",domain);
    }
    /**
     * Read through getInteger and unboxed to int; the "yuming_value" key is the one setDomain
     * writes.
     */
    public static int getDomain()
    {
        return StartupHelper.getInteger("yuming_value");
    }
    /**
     * The server that answered the launch version check (1 or 2); 0 until one has been chosen.
     */
    public static void setServerIndex(int index)
    {
        StartupHelper.putInt("server_index",index);
    }
    public static int getServerIndex()
    {
        return StartupHelper.getIntOrDefault("server_index",0);
    }

    public static void setBaseUrl(String url)
    {
        StartupHelper.putString("base_url",url);
    }
    /**
     * Uses StartupHelper.getBaseUrl instead of getString, so any fallback for a missing base URL
     * is decided there; the same holds for the OSS and other-URL getters below.
     */
    public static String getBaseUrl()
    {
        return StartupHelper.getBaseUrl("base_url");
    }

    /**
     * The address that stands for a fixed host of the Domain-Name services (keys openapi_url,
     * service_url): the setting, else that host. The start command and the tests set it.
     */
    public static String getServiceUrl(String key, String fixedHost)
    {
        String url = StartupHelper.getString(key);
        return TextUtils.isEmpty(url) ? fixedHost : url;
    }
    public static void setServiceUrl(String key, String url)
    {
        StartupHelper.putString(key, url);
    }

    public static void setOssAudioUrl(String url)
    {
        StartupHelper.putString("base_oss_audio_url",url);
    }
    public static String getOssAudioUrl()
    {
        return StartupHelper.getOssAudioUrl("base_oss_audio_url");
    }

    public static void setOssStsUrl(String url)
    {
        StartupHelper.putString("base_oss_sts_url",url);
    }
    public static String getOssStsUrl()
    {
        return StartupHelper.getOssStsUrl("base_oss_sts_url");
    }

    public static void setOtherUrl(String url)
    {
        StartupHelper.putString("base_other_url",url);
    }
    public static String getOtherUrl()
    {
        return  StartupHelper.getOtherUrl("base_other_url");
    }

    public static void setSiteType(String str)
    {
        StartupHelper.putString("user_sitetypevalue",str);
    }
    public static String getSiteType()
    {
        String str = StartupHelper.getString("user_sitetypevalue");
        // Returns a fixed host string when no site type is stored; the per-group getter below
        // falls back to this value.
        return TextUtils.isEmpty(str)?"v.cdn.example":str;
    }
    /**
     * Writes the per-group key only for positions above 0, e.g. position 2 writes
     * "user_sitetypevalue2". Position 0 or below is ignored, because those positions are served by
     * the base key.
     */
    public static void setSiteTypeAt(String str, int multiGroupPosition) {
        if (multiGroupPosition > 0) {
            StartupHelper.putString("user_sitetypevalue" + multiGroupPosition, str);
        }
    }
    /**
     * Position 0 or below reads the base value. A higher position reads its suffixed key and, when
     * that is empty, falls back to getSiteType; so position 2 with nothing stored returns the base
     * site type.
     */
    public static String getSiteTypeAt(int multiGroupPosition) {
        if (multiGroupPosition <= 0) {
            return getSiteType();
        }
        String siteType = StartupHelper.getString("user_sitetypevalue" + multiGroupPosition);
        return TextUtils.isEmpty(siteType) ? getSiteType() : siteType;
    }

    public static void setDownType(String siteType)
    {
        StartupHelper.putString("user_sitedowntypevalue",siteType);
    }
    public static String getDownType()
    {
        String str = StartupHelper.getString("user_sitedowntypevalue");
        return TextUtils.isEmpty(str)?"vd.cdn.example":str;
    }
    /**
     * Writes the suffixed key for every position, including 0 and negatives, while getDownTypeAt
     * reads suffixed keys only for positions above 0.
     */
    public static void setDownTypeAt(String str, int multiGroupPosition) {
        StartupHelper.putString("user_sitedowntypevalue" + multiGroupPosition, str);
    }
    /**
     * Same fallback chain as getSiteTypeAt: a position of 0 or below, or an empty suffixed value,
     * returns getDownType and finally its fixed default host.
     */
    public static String getDownTypeAt(int multiGroupPosition) {
        if (multiGroupPosition <= 0) {
            return getDownType();
        }
        String downType = StartupHelper.getString("user_sitedowntypevalue" + multiGroupPosition);
        return TextUtils.isEmpty(downType) ? getDownType() : downType;
    }

    public static void setPlayProtocol(String siteBoFang)
    {
        StartupHelper.putString("user_sitebofangprotocolvalue",siteBoFang);
    }
    /**
     * Defaults to "http" when no play protocol has been stored; getPlayProtocolAt falls back to
     * this value.
     */
    public static String getPlayProtocol()
    {
        String str = StartupHelper.getString("user_sitebofangprotocolvalue");
        return TextUtils.isEmpty(str)?"http":str;
    }
    /**
     * Like setSiteTypeAt, positions of 0 or below are ignored and only the base play protocol
     * applies to them.
     */
    public static void setPlayProtocolAt(String str, int multiGroupPosition) {
        if (multiGroupPosition > 0) {
            StartupHelper.putString("user_sitebofangprotocolvalue" + multiGroupPosition, str);
        }
    }

    public static void setDownProtocol(String siteDown)
    {
        StartupHelper.putString("user_sitedownprotocolvalue",siteDown);
    }
    public static String getDownProtocol()
    {
        String str = StartupHelper.getString("user_sitedownprotocolvalue");
        return TextUtils.isEmpty(str)?"http":str;
    }
    /**
     * Stores under the suffixed key for any position; getDownProtocolAt reads it only for
     * positions above 0.
     */
    public static void setDownProtocolAt(String down, int multiGroupPosition) {
        StartupHelper.putString("user_sitedownprotocolvalue" + multiGroupPosition, down);
    }

    public static void setPlayPcdnSite(String str)
    {
        StartupHelper.putString("user_SiteBoFangPCDNvalue",str);
    }
    public static String getPlayPcdnSite()
    {
        // An empty value reads as "0"; the same default applies to the download PCDN site and the
        // close-down flag below.
        String str = StartupHelper.getString("user_SiteBoFangPCDNvalue");
        return TextUtils.isEmpty(str)?"0":str;
    }


    public static void setDownPcdnSite(String str)
    {
        StartupHelper.putString("user_SiteDownPCDNvalue",str);
    }
    public static String getDownPcdnSite()
    {
        String str = StartupHelper.getString("user_SiteDownPCDNvalue");
        return TextUtils.isEmpty(str)?"0":str;
    }

    public static void setCloseDown(String str)
    {
        StartupHelper.putString("user_CloseDownvalue",str);
    }
    public static String getCloseDown()
    {
        String str = StartupHelper.getString("user_CloseDownvalue");
        return TextUtils.isEmpty(str)?"0":str;
    }

    public static void setPassword(String str)
    {
        StartupHelper.putString("user_passwd",str);
    }
    public static String getPassword()
    {
        return StartupHelper.getString("user_passwd");
    }


    public static void setAuthKey(String str)
    {
        StartupHelper.putString("user_authkey",str);
    }
    /**
     * Its emptiness gates isLoggedIn and every clear-session helper, which do nothing when it is
     * already "".
     */
    public static String getAuthKey()
    {
        String str = StartupHelper.getString("user_authkey");
        return TextUtils.isEmpty(str)?"":str;
    }

    public static void setHuapinValue(String str)
    {
        StartupHelper.putString("user_huapin_value",str);
    }
    public static String getHuapinValue()
    {
        String str = StartupHelper.getString("user_huapin_value");
        return TextUtils.isEmpty(str)?"":str;
    }

    public static void setUserName(String str)
    {
        StartupHelper.putString("user_name",str);
    }



    public static void setUpdateImage(String str)
    {
        StartupHelper.putString("user_update_image",str);
    }
    public static String getUpdateImage()
    {
        return StartupHelper.getString("user_update_image");
    }


    public static void setUpdateTel(String str)
    {
        StartupHelper.putString("isUpdateTel_value",str);
    }
    public static String getUpdateTel()
    {
        String str =  StartupHelper.getString("isUpdateTel_value");
        return TextUtils.isEmpty(str)?"":str;
    }

    public  static void setMineIcon (String str)
    {
        StartupHelper.putString("mineIcon_value",str);
    }
    public static String getMineIcon ()
    {
        String str =  StartupHelper.getString("mineIcon_value");
        return TextUtils.isEmpty(str)?"":str;
    }

    public static void setMineName(String str)
    {
        StartupHelper.putString("mineName_value",str);

    }
    public static String getMineName()
    {
        String str =  StartupHelper.getString("mineName_value");
        return TextUtils.isEmpty(str)?"":str;
    }

    public static void setUserNameValue(String str)
    {
        StartupHelper.putString("UserName_value",str);
    }
    public static String getUserNameValue() {
        String str = StartupHelper.getString("UserName_value");
        return TextUtils.isEmpty(str)? "":str;
    }

    public static void setAppWifiVersion(int i)
    {
        StartupHelper.putInt("appWifiversion_value",i);
    }
    public static int getAppWifiVersion()
    {
        return StartupHelper.getInteger("appWifiversion_value");
    }
    public static void setIgnoredAppVersion(int i)
    {
        StartupHelper.putInt("appIgnoreversion_value",i);
    }
    public static int getIgnoredAppVersion()
    {

        // Unboxed from getInteger; it pairs with setIgnoredAppVersion under
        // "appIgnoreversion_value".
        return StartupHelper.getInteger("appIgnoreversion_value");
    }

    public static void setPlayMode(int playMode) {
        StartupHelper.putInt("play_mode", playMode);
    }
    public static int getPlayMode() {
        return StartupHelper.getIntOrDefault("play_mode", 0);
    }
    /**
     * Exam mode counts as active only when all three checks pass, evaluated left to right, so
     * getModeEndTime is not read once the paper ID is 0.
     */
    public static boolean hasValidMode()
    {
        // The end time must be non-empty and not the "0" that resetModeState writes, and
        // ListUtils.isValidDate must also accept it. After a reset the paper ID 0 alone already
        // returns false.
        return (getModePaperId() != 0) &&
                (!TextUtils.isEmpty(getModeEndTime()) &&
                        !getModeEndTime().equals("0")) && (ListUtils.isValidDate(getModeEndTime()));
    }


    public static void setModePaperId(int paperId) {
        StartupHelper.putInt("mode_paperId", paperId);
    }
    public static int getModePaperId() {
        return StartupHelper.getIntOrDefault("mode_paperId", 0);
    }
    /**
     * Takes a boxed Float; resetModeState passes 0f, which is autoboxed.
     */
    public static void setModeTime(Float time) {
        StartupHelper.putFloat("mode_time", time);
    }
    public static float getModeTime() {
        return StartupHelper.getFloat("mode_time");
    }
    public static void setModeIndex(int size) {
        StartupHelper.putInt("mode_index", size);
    }
    public static int getModeIndex() {
        return StartupHelper.getIntOrDefault("mode_index", 0);
    }
    public static void setModePaperName(String paperName) {
        StartupHelper.putString("mode_paperName", paperName);
    }
    public static String getModePaperName() {
        return StartupHelper.getString("mode_paperName");
    }
    public static void setModeEndTime(String endTime) {
        StartupHelper.putString("mode_end_time", endTime);
    }
    public static String getModeEndTime() {
        return StartupHelper.getString("mode_end_time");
    }
    public static void setModeExamId(int examId) {
        StartupHelper.putInt("mode_examId", examId);
    }
    public static int getModeExamId() {
        return StartupHelper.getIntOrDefault("mode_examId", 0);
    }
    /**
     * Writes only paper ID, exam ID and name; end time, index and time are set through their own
     * setters, so hasValidMode stays false until a valid end time is also stored.
     */
    public static void saveExamMode(int paperId,int examId,String paperName)
    {
        setModePaperId(paperId);
        setModeExamId(examId);
        setModePaperName(paperName);
    }
    /**
     * Puts every mode field back to its inactive value: IDs 0, index -1, time 0, end time "0" and
     * an empty name. The "0" end time makes hasValidMode return false.
     */
    public static void resetModeState()
    {
        setModePaperId(0);
        setModeExamId(0);
        setModeIndex(-1);
        setModeTime(0f);
        setModeEndTime("0");
        setModePaperName("");
    }
    /**
     * Formats external storage as "total / free" text, treating the ListUtils sizes as megabytes,
     * and returns "0" when no external storage is usable.
     */
    public static String getStorageUsageSummary() {
        long sysSize = ListUtils.getExternalTotalSize();
        long availSize = ListUtils.getExternalAvailableSize();
         // A total of 0 returns "0" (sysSize+"" of zero) before the storage path is even checked.
         if(sysSize==0)
        {
             return sysSize+"";
         }
        // An empty external storage path also yields "0", so callers see the same result for no
        // storage and no path.
        if(TextUtils.isEmpty(ListUtils.getExternalStoragePath()))
        {
            return "0";
        }
        else
        {
            // Values of 1024 or more are shown in GB with one decimal: 65536 gives "64.0GB", while
            // 512 stays "512MB". String.format uses the default locale, so the decimal separator
            // may differ.
            String sysSizeStr = (sysSize / 1024) > 0 ? String.format("%.1fGB", sysSize / 1024f) : sysSize + "MB";
            String availSizeStr = (availSize / 1024) > 0 ? String.format("%.1fGB", (float) availSize / 1024f) : availSize + "MB";
            return String.format("总空间%s / 剩余%s",
                    sysSizeStr, availSizeStr);
        }
    }
    /**
     * Same MB-to-GB formatting as getStorageUsageSummary but for internal storage, with no zero or
     * path checks; a total of 0 gives "0MB".
     */
    public static String getStorageSummary() {
        long sysSize = ListUtils.getInternalTotalSize();
        long availSize = ListUtils.getInternalAvailableSize();
        String sysSizeStr = (sysSize / 1024) > 0 ? String.format("%.1fGB", sysSize / 1024f) : sysSize + "MB";
        String availSizeStr = (availSize / 1024) > 0 ? String.format("%.1fGB", (float) availSize / 1024f) : availSize + "MB";
        return String.format("总空间%s / 剩余%s", sysSizeStr, availSizeStr);
    }
    /**
     * Stored as int 1 or 0; isExternalStorage compares with 1, so any other stored value reads as
     * false.
     */
    public static void setExternalStorage(boolean external) {
        StartupHelper.putInt("external_storage", (external ? 1 : 0));
    }
    public static boolean isExternalStorage() {
        return StartupHelper.getInteger("external_storage") == 1;
    }
    /**
     * Position 0 or below uses the base play protocol; otherwise the suffixed key, falling back to
     * getPlayProtocol and then "http" when empty.
     */
    public static String getPlayProtocolAt(int multiGroupPosition) {
        if (multiGroupPosition <= 0) {
            return getPlayProtocol();
        }
        String playProtocol = StartupHelper.getString("user_sitebofangprotocolvalue" + multiGroupPosition);
       return TextUtils.isEmpty(playProtocol) ? getPlayProtocol() : playProtocol;
    }
    /**
     * Mirrors getPlayProtocolAt for the download protocol: position 3 reads
     * "user_sitedownprotocolvalue3" and falls back to getDownProtocol when empty.
     */
    public static String getDownProtocolAt(int multiGroupPosition) {
        if (multiGroupPosition <= 0) {
            return getDownProtocol();
        }
        String down = StartupHelper.getString("user_sitedownprotocolvalue" + multiGroupPosition);
        return  TextUtils.isEmpty(down)? getDownProtocol() : down;
    }
    /**
     * The type is appended to the key, so type 2 writes "class_count2" and each type keeps its own
     * count.
     */
    public static void setClassCount(int classCount,int type) {
        StartupHelper.putInt("class_count"+type, classCount);
    }
    /**
     * Returns -1 when nothing is stored for that type, which keeps "never stored" apart from a
     * stored count of 0.
     */
    public static int getClassCount(int type) {
        return StartupHelper.getIntOrDefault("class_count"+type, -1);
    }
    /**
     * Accepts exactly the eleven string IDs that normalizeCourseId and expandCourseId remap;
     * TextUtils.equals returns false for null, so a null ID is not special.
     */
    public static boolean isSpecialExamId(String examId) {
        if (TextUtils.equals(examId, "1960")) {
            return true;
        }
        if (TextUtils.equals(examId, "1961")) {
            return true;
        }
        if (TextUtils.equals(examId, "1962")) {
            return true;
        }
        if (TextUtils.equals(examId, "1963")) {
            return true;
        }
        if (TextUtils.equals(examId, "1964")) {
            return true;
        }
        if (TextUtils.equals(examId, "1965")) {
            return true;
        }
        if (TextUtils.equals(examId, "1966")) {
            return true;
        }
        if (TextUtils.equals(examId, "1967")) {
            return true;
        }
        if (TextUtils.equals(examId, "1968")) {
            return true;
        }
        if (TextUtils.equals(examId, "2162")) {
            return true;
        }
        if (TextUtils.equals(examId, "2163")) {
            return true;
        }
        return false;
    }
    /**
     * Collapses each listed ID into a shared ID: 1960 gives 228, 1961–1964 give 1173, 1965–1968
     * give 1342, 2162 gives 1347 and 2163 gives 1810. Any other value, e.g. 500, is returned
     * unchanged.
     */
    public static int normalizeCourseId(int sent) {
        int excepted=sent;
        // 1960 returns at once; the other matches just set the result and keep testing, which
        // gives the same outcome because the cases cannot overlap.
        if(sent==1960)
        {
            return 228;
        }
        if(sent==1961)
        {
            excepted=1173;
        }
        if(sent==1962)
        {
            excepted=1173;
        }
        if(sent==1963)
        {
            excepted=1173;
        }
        if(sent==1964)
        {
            excepted=1173;
        }
        if(sent==1965)
        {
            excepted=1342;
        }
        if(sent==1966)
        {
            excepted=1342;
        }
        if(sent==1967)
        {
            excepted=1342;
        }
        if(sent==1968)
        {
            excepted=1342;
        }
        if(sent==2162)
        {
            excepted=1347;
        }
        if(sent==2163)
        {
            excepted=1810;
        }
        return  excepted;
    }
    /**
     * One-to-one counterpart of normalizeCourseId: 1961 gives 1174, 1962 gives 1175, up to 1968
     * giving 1346, while 1960, 2162 and 2163 map as in normalizeCourseId. Unlisted IDs pass
     * through.
     */
    public static int expandCourseId(int examId) {
        int excepted=examId;
        if(examId==1960)
        {
            excepted=228;
        }
        if(examId==1961)
        {
            excepted=1174;
        }
        if(examId==1962)
        {
            excepted=1175;
        }
        if(examId==1963)
        {
            excepted=1176;
        }
        if(examId==1964)
        {
            excepted=1177;
        }
        if(examId==1965)
        {
            excepted=1343;
        }
        if(examId==1966)
        {
            excepted=1344;
        }
        if(examId==1967)
        {
            excepted=1345;
        }
        if(examId==1968)
        {
            excepted=1346;
        }
        if(examId==2162)
        {
            excepted=1347;
        }
        if(examId==2163)
        {
            excepted=1810;
        }
        return  excepted;
    }
    /**
     * Accepts every ID that normalizeCourseId or expandCourseId can produce, i.e. 228, 1173, 1342,
     * 1174–1177, 1343–1347 and 1810; anything else, including null, is false.
     */
    public static boolean isMatchedCourseId(String inputExamId) {
        if(TextUtils.equals(inputExamId, "228"))
        {
            return true;
        }
        if(TextUtils.equals(inputExamId, "1173"))
        {
            return true;
        }
        if(TextUtils.equals(inputExamId, "1342"))
        {
            return true;
        }
        if(TextUtils.equals(inputExamId, "1174"))
        {
            return true;
        }
        if(TextUtils.equals(inputExamId, "1175"))
        {
            return true;
        }
        if(TextUtils.equals(inputExamId, "1176"))
        {
            return true;
        }
        if(TextUtils.equals(inputExamId, "1177"))
        {
            return true;
        }
        if(TextUtils.equals(inputExamId, "1343"))
        {
            return true;
        }
        if(TextUtils.equals(inputExamId, "1344"))
        {
            return true;
        }
        if(TextUtils.equals(inputExamId, "1345"))
        {
            return true;
        }
        if(TextUtils.equals(inputExamId, "1346"))
        {
            return true;
        }
        if(TextUtils.equals(inputExamId, "1347"))
        {
            return true;
        }
        if(TextUtils.equals(inputExamId, "1810"))
        {
            return true;
        }
        return false;
    }
    /**
     * Inverts expandCourseId, e.g. "1175" gives "1962". The shared IDs "1173" and "1342" from
     * normalizeCourseId have no single source and are returned as given, like every unlisted ID.
     */
    public static String toCategoryId(String courseId) {
        if(TextUtils.equals(courseId, "228"))
        {
            return "1960";
        }
        if(TextUtils.equals(courseId, "1174"))
        {
            return "1961";
        }
        if(TextUtils.equals(courseId, "1175"))
        {
            return "1962";
        }
        if(TextUtils.equals(courseId, "1176"))
        {
            return "1963";
        }
        if(TextUtils.equals(courseId, "1177"))
        {
            return "1964";
        }
        if(TextUtils.equals(courseId, "1343"))
        {
            return "1965";
        }
        if(TextUtils.equals(courseId, "1344"))
        {
            return "1966";
        }
        if(TextUtils.equals(courseId, "1345"))
        {
            return "1967";
        }
        if(TextUtils.equals(courseId, "1346"))
        {
            return "1968";
        }
        if(TextUtils.equals(courseId, "1347"))
        {
            return "2162";
        }
        if(TextUtils.equals(courseId, "1810"))
        {
            return "2163";
        }
        return courseId;
    }
    /**
     * This group and the two below split the eleven IDs of isSpecialExamId into three disjoint
     * sets; these four are the ones normalizeCourseId folds into 1342.
     */
    public static boolean isGroup1965To1968(int categoryId) {
        if(categoryId==1965)
        {
            return true;
        }
        if(categoryId==1966)
        {
            return true;
        }
        if(categoryId==1967)
        {
            return true;
        }
        if(categoryId==1968)
        {
            return true;
        }
        return false;
    }
    /**
     * The four IDs that normalizeCourseId folds into 1173.
     */
    public static boolean isGroup1961To1964(int categoryId) {
        if(categoryId==1961)
        {
            return true;
        }
        if(categoryId==1962)
        {
            return true;
        }
        if(categoryId==1963)
        {
            return true;
        }
        if(categoryId==1964)
        {
            return true;
        }
        return false;
    }
    /**
     * The remaining three special IDs, each of which maps to a single course ID in both
     * normalizeCourseId and expandCourseId.
     */
    public static boolean isGroup1960Set(int categoryId) {
        if(categoryId==1960)
        {
            return true;
        }
        if(categoryId==2162)
        {
            return true;
        }
        if(categoryId==2163)
        {
            return true;
        }
        return false;
    }


    /**
     * Empty instance hook with the result signature of a permission request; it does nothing
     * unless a subclass overrides it.
     */
    protected void onPermissionResult(int requestCode, String[] permission, int[] grantResults) {

    }

    /**
     * Returns false at the first permission not granted. Below API 23 no check is made and the
     * result is true, and an empty request list also returns true.
     */
    protected boolean hasPermissions(Activity activity, String... request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for(String s:request)
            {
                if(ContextCompat.checkSelfPermission(activity, s) != PackageManager.PERMISSION_GRANTED)
                {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Hands the request to ActivityCompat; the result arrives at the activity's own callback.
     */
    protected void requestPermissions(Activity activity, int requestCode, String... request) {
        ActivityCompat.requestPermissions(activity, request, requestCode);
    }

    /**
     * Appends "_value" to the key, so saveFlag("x", true) writes "x_value"; isFlagSet reads the
     * same suffixed key.
     */
    public static void saveFlag(String key, boolean enable) {
        StartupHelper.putBoolean(key+"_value",enable);
    }
    /**
     * Removes the key exactly as given with no suffix, so clearing a flag from saveFlag("x") needs
     * removeKey("x_value").
     */
    public static void removeKey(String key) {
        StartupHelper.remove(key);
    }
    public static boolean isFlagSet(String key) {
        return StartupHelper.getBoolean(key+"_value");
    }
    /**
     * Raw key with no suffix; read it back with getStringValue.
     */
    public static void saveString(String key, String value) {
        StartupHelper.putString(key,value);
    }
    public static void saveLong(String key, long value) {
        StartupHelper.putLong(key,value);
    }
    /**
     * Raw key, matching saveLong.
     */
    public static long getLongValue(String key) {
        return StartupHelper.getLong(key);
    }




    /**
     * IM state lives in the same store as the other settings, but no clear-session helper resets
     * it.
     */
    public static void setEaseImLoginSuccess(boolean success) {
        StartupHelper.putBoolean("is_ease_im_login_success", success);
    }
    public static boolean isEaseImLoginSuccess() {
        return StartupHelper.getBoolean("is_ease_im_login_success");
    }

    public static void setEaseImCreateTime(String time) {
        StartupHelper.putString("is_ease_im_user_create_time", time);
    }
    public static String getEaseImCreateTime() {
        return StartupHelper.getString("is_ease_im_user_create_time");
    }

    public static void setTipImChangeTeacher(String time) {
        StartupHelper.putString("is_tip_im_change_teacher", time);
    }
    public static String getTipImChangeTeacher() {
        return StartupHelper.getString("is_tip_im_change_teacher");
    }

    /**
     * Maps parenthesised title forms to joined forms, e.g. "临床执业(医师)" becomes "临床执业医师", and the
     * "中西" entries are widened to "中西医结合…". Titles already in final form and unknown values come
     * back unchanged, and null returns null.
     */
    public static String normalizeJobTitle(String value) {
        String excepted = value;
        if (TextUtils.equals(value, "执业药师")) {
            return "执业药师";
        }
        if (TextUtils.equals(value, "临床执业(医师)")) {
            return "临床执业医师";
        }
        if (TextUtils.equals(value, "中医执业(医师)")) {
            return "中医执业医师";
        }
        if (TextUtils.equals(value, "中西执业(医师)")) {
            return "中西医结合执业医师";
        }
        if (TextUtils.equals(value, "口腔执业(医师)")) {
            return "口腔执业医师";
        }
        if (TextUtils.equals(value, "临床执业(助理医师)")) {
            return "临床执业助理医师";
        }
        if (TextUtils.equals(value, "中医执业(助理医师)")) {
            return "中医执业助理医师";
        }
        if (TextUtils.equals(value, "中西执业(助理医师)")) {
            return "中西医结合执业助理医师";
        }
        if (TextUtils.equals(value, "口腔执业(助理医师)")) {
            return "口腔执业助理医师";
        }
        if (TextUtils.equals(value, "护士执业资格")) {
            return "护士执业资格";
        }
        if (TextUtils.equals(value, "乡村全科")) {
            return "乡村全科";
        }
        return excepted;
    }



    /**
     * Changes only the in-memory flag; it is lost on a process restart.
     */
    public static void setLoginPending(boolean isLoginPending) {
        loginPending = isLoginPending;
    }
    public static boolean getLoginPending() {
        return loginPending;
    }
    /**
     * Does nothing when the auth key is already empty; otherwise runs the full clear, which also
     * wipes the nickname and mobile, and opens the login screen.
     */
    public static void clearSessionIfLoggedIn(Context context, String message, int targetTab) {
        if (!TextUtils.isEmpty(getAuthKey())) {
            clearSessionAndGoLogin(context, message, targetTab);

        }
    }


    public  static void setSmallPictureOpen(boolean smallpicture_open){
         StartupHelper.putBoolean("smallpicture_open", smallpicture_open);
    }

    public  static boolean isSmallPictureOpen(){
         // Reads false when nothing has been stored.
         return StartupHelper.getBooleanOrDefault("smallpicture_open", false);
    }



    /**
     * Full logout: drops the push alias, blanks credentials and profile fields (nickname and
     * mobile included), turns off password reminding, deletes the cached avatar, optionally shows
     * a toast, opens the login screen with the target tab and finishes the listed activities.
     */
    public static void clearSessionAndGoLogin(Context context, String message,int targetTab) {
        // Any exception from removing the push alias is swallowed, so the local credentials are
        // still cleared when that call fails.
        try {
            PushAliasUtils.deleteUsersGroupAlias(context);
        } catch (Exception ex) {
        }
        setPassword("");
        setAuthKey("");
        setTableId("");
        setMineName("");
        setMineIcon("");
        setGroupId("");
        setUpdateTel("");
        setNickName("");
        setMobile("");
        setRemindPassword(false);
        // The avatar is cached as "myicon.png" under ListUtils.getCacheDir(); it is deleted only
        // when present.
        File file = new File(ListUtils.getCacheDir(), "/myicon.png");
        if (file.exists()) {
            FileUtils.deleteFile(file);
        }
        // A null or empty message skips the toast.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        // The login screen receives the target tab under "goToPageType", and it is started before
        // finishAllListed runs.
        Intent intent = new Intent(context, ZYLoginActivity.class);
        intent.putExtra("goToPageType",targetTab);
        context.startActivity(intent);
        ZYApplication.getInstance().finishAllListed();
    }

    /**
     * Sets loginPending to true even when no one is logged in; the clear and redirect happen only
     * when an auth key is present.
     */
    public static void clearSessionAndGoLoginWithFlag(Context context, String message,int targetTab) {
        setLoginPending(true);
        if (!TextUtils.isEmpty(getAuthKey())) {
            clearSessionAndGoLoginBasic(context, message,targetTab);
        }
    }
    /**
     * Same sequence as clearSessionAndGoLogin but leaves the nickname and mobile in place, so they
     * survive this logout.
     */
    private static void clearSessionAndGoLoginBasic(Context context, String message,int targetTab) {
        try {
            PushAliasUtils.deleteUsersGroupAlias(context);
        } catch (Exception ex) {
        }
        setPassword("");
        setAuthKey("");
        setTableId("");
        setMineName("");
        setMineIcon("");
        setGroupId("");
        setUpdateTel("");
        setRemindPassword(false);
        File file = new File(ListUtils.getCacheDir(), "/myicon.png");
        if (file.exists()) {
            FileUtils.deleteFile(file);
        }
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        Intent intent = new Intent(context, ZYLoginActivity.class);
        intent.putExtra("goToPageType",targetTab);
        context.startActivity(intent);
        ZYApplication.getInstance().finishAllListed();
    }

    /**
     * Like clearSessionAndGoLoginWithFlag (pending flag set first, work only with an auth key) but
     * shows no toast, keeps nickname and mobile, and opens the verification screen.
     */
    public static void clearSessionAndGoVerification(Context context, String type,int targetTab) {
        setLoginPending(true);
        if (!TextUtils.isEmpty(getAuthKey())) {
            try {
                PushAliasUtils.deleteUsersGroupAlias(context);
            } catch (Exception e) {
            }
            setPassword("");
            setAuthKey("");
            setTableId("");
            setMineName("");
            setMineIcon("");
            setGroupId("");
            setUpdateTel("");
            setRemindPassword(false);
            File file = new File(ListUtils.getCacheDir(), "/myicon.png");
            if (file.exists()) {
                FileUtils.deleteFile(file);
            }
            // The verification type and target tab travel in a Bundle under
            // "login_verification_type" and "login_verification_gotoacty".
            Intent intent = new Intent(context, ZYLoginVerificationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("login_verification_type", type);
            bundle.putInt("login_verification_gotoacty", targetTab);
            intent.putExtras(bundle);
            context.startActivity(intent);
            ZYApplication.getInstance().finishAllListed();
        }
    }



    public static void setRemindPassword(boolean z) {
        // Stored as int 1 or 0 rather than a boolean; isRemindPassword reads back true only for
        // exactly 1.
        StartupHelper.putInt("remind_pw", z?1:0);
    }
    public static boolean isRemindPassword() {
        return StartupHelper.getInteger("remind_pw") == 1;
    }

    public static void setWifiDown(boolean isDown) {
        // Same int encoding as remind_pw: true is 1, false is 0, and isWifiDown compares with 1.
        StartupHelper.putInt("wifi_down", (isDown ? 1 : 0));
    }

    public static boolean isWifiDown() {
        return StartupHelper.getInteger("wifi_down") == 1;
    }


    /**
     * Opens the main screen with "page" set to 1; no task flags are added.
     */
    public static void openMainPage(Context context) {
        Intent goToMain = new Intent(context, MainActivity.class);
        goToMain.putExtra("page",1);
        context.startActivity(goToMain);
    }


    /**
     * Builds the player intent from the chosen lesson, or does nothing when its play URL is empty.
     */
    public static void openCourseVideo(Context c, ChooseClassData item,String type) {
        if (item.tstopUrl.length() > 0) {
            Intent i = new Intent(c, ZYCourseVideoPlayerActivity.class);
            String videoPath;
            // A local file is passed only when a path exists and downloadStatus is exactly 4;
            // otherwise strVideoPath is "" and the remaining extras are still sent.
            if (!TextUtils.isEmpty(item.localPath) && item.downloadStatus == 4) {
                videoPath = item.localPath;
            } else {
                videoPath = "";
            }
            i.putExtra("currPosition", item.playTime);
            i.putExtra("strVideoPath", videoPath);
            i.putExtra("lessonName", item.lessonName);
            i.putExtra("lessonId", item.serverId);
            i.putExtra("ClassTyp", item.classType);
            i.putExtra("ClassId", item.classId);
            i.putExtra("SubjectId", item.subjectId);
            i.putExtra("touPingUrl", type);
            // An empty or null data0 (collect id) becomes 0; a non-numeric one makes Integer.parseInt
            // throw NumberFormatException before the activity starts.
            i.putExtra("ShouCangId", (!TextUtils.isEmpty(item.data0) ? Integer.parseInt(item.data0) : 0));
            i.putExtra("SubjectName", item.subjectName);
            i.putExtra("ClassTypName", item.classTypeName);
            // isLocal is always 1 here, whether or not a local path was found.
            i.putExtra("isLocal", 1);
            c.startActivity(i);
        }
    }
}
