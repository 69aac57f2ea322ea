/*
 * The app's shared helpers, grouped below: emptiness checks, dates and times, text formats,
 * network state, storage folders and sizes, and a few odd ones (dp, JSON lists, running screens).
 * Server times are "yyyy-MM-dd HH:mm:ss" strings (seconds may be left out); sizes of storage are in
 * megabytes; the app's files live in one folder on external storage.
 */
package com.gartalor.online.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.TypedValue;

import com.gartalor.online.api.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ListUtils {

    /**
     * Parses server times; a pattern without seconds also reads "yyyy-MM-dd HH:mm" and ignores
     * the seconds of the full form.
     */
    private static final String SERVER_TIME = "yyyy-MM-dd HH:mm";
    private static final String APP_FOLDER = "gartalor";

    //<editor-fold desc="Section: empty checks">

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isNotEmptyList(List<?> list) {
        return isNotEmpty(list);
    }

    public static boolean isNotEmptyString(String text) {
        return isNotEmpty(text);
    }

    public static boolean isEmpty(List<?> list) {
        return !isNotEmpty(list);
    }
    //</editor-fold>

    //<editor-fold desc="Section: dates and times">

    /**
     * Milliseconds of a server time, or 0 when it cannot be read.
     */
    public static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(SERVER_TIME, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String reformat(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(SERVER_TIME, Locale.CHINA).parse(time);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * 0 before start, 1 from start to end, 2 after end. now is a server time, or empty for the
     * current time.
     */
    public static int getTimeStatus(String start, String end, String now) {
        long current = TextUtils.isEmpty(now) ? System.currentTimeMillis() : parseTime(now);
        if (current < parseTime(start)) {
            return 0;
        }
        return current <= parseTime(end) ? 1 : 2;
    }

    /**
     * Same codes as getTimeStatus: 1 means now lies within start to end.
     */
    public static int compareTimeRange(String start, String end, String now) {
        return getTimeStatus(start, end, now);
    }

    /**
     * Whether the given number of minutes after the start has not yet run out.
     */
    public static boolean isWithinEntryLimit(String start, int minutes) {
        return System.currentTimeMillis() <= parseTime(start) + minutes * 60000L;
    }

    public static boolean canEnterExam(String start, int minutes) {
        return isWithinEntryLimit(start, minutes);
    }

    public static boolean isStarted(String start) {
        return System.currentTimeMillis() >= parseTime(start);
    }

    public static boolean isEnded(String end) {
        return System.currentTimeMillis() > parseTime(end);
    }

    public static boolean hasStarted(String start) {
        return isStarted(start);
    }

    public static boolean hasEnded(String end) {
        return isEnded(end);
    }

    /**
     * Whether the text is a server time at all.
     */
    public static boolean isValidDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        try {
            new SimpleDateFormat(SERVER_TIME, Locale.CHINA).parse(time);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * "yyyy-MM-dd" of a server time; text that is not a time comes back unchanged.
     */
    public static String formatDate(String time) {
        return reformat(time, "yyyy-MM-dd");
    }

    /**
     * "HH:mm" of a server time.
     */
    public static String formatTime(String time) {
        return reformat(time, "HH:mm");
    }

    /**
     * "yyyy-MM-dd HH:mm" of a server time.
     */
    public static String formatDateTime(String time) {
        return reformat(time, "yyyy-MM-dd HH:mm");
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * A lesson length in seconds as "HH:mm:ss"; text that is not a number comes back unchanged.
     */
    public static String formatDuration(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return TimeFormat.formatSeconds(0);
        }
        try {
            return TimeFormat.formatSeconds((int) Double.parseDouble(seconds));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    /**
     * A play position in milliseconds as "HH:mm:ss".
     */
    public static String formatPlayTime(int millis) {
        return TimeFormat.formatSeconds(millis / 1000);
    }
    //</editor-fold>

    //<editor-fold desc="Section: text">

    /**
     * Hides the middle of an 11-digit phone number: 13812345678 gives 138****5678. Other text
     * comes back unchanged.
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * User names are their phone numbers, so they are masked the same way.
     */
    public static String formatName(String name) {
        return maskPhone(name);
    }

    /**
     * 199.0 gives "199", 199.5 gives "199.5".
     */
    public static String formatPrice(float price) {
        return new DecimalFormat("0.##").format(price);
    }

    /**
     * Bytes as "512B", "1.5K", "20.3M" or "1.2G".
     */
    public static String formatFileSize(long bytes) {
        DecimalFormat format = new DecimalFormat("0.0");
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return format.format(bytes / 1024f) + "K";
        } else if (bytes < 1024 * 1024 * 1024) {
            return format.format(bytes / (1024f * 1024f)) + "M";
        }
        return format.format(bytes / (1024f * 1024f * 1024f)) + "G";
    }

    /**
     * Reads a JSON array into a list of the given bean type.
     */
    public static <T> List<T> parseList(String json, Class<T> type) {
        List<T> list = new ArrayList<>();
        Gson gson = new Gson();
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, type));
        }
        return list;
    }
    //</editor-fold>

    //<editor-fold desc="Section: screen">

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * Whether a screen of the given class is the root of one of this app's tasks.
     */
    public static boolean isActivityExists(Activity activity, Class<?> cls) {
        ComponentName name = new Intent(activity, cls).resolveActivity(activity.getPackageManager());
        if (name == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo task : manager.getRunningTasks(10)) {
            if (name.equals(task.baseActivity)) {
                return true;
            }
        }
        return false;
    }
    //</editor-fold>

    //<editor-fold desc="Section: network">

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Whether Wi-Fi is switched on, connected or not.
     */
    public static boolean isWifiAvailable(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager != null && manager.isWifiEnabled();
    }
    //</editor-fold>

    //<editor-fold desc="Section: folders and files">

    private static String folder(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /**
     * The app's folder on external storage; the avatar (myicon.png), question photos and
     * recordings are kept here.
     */
    public static String getAppDirPath() {
        return folder(Environment.getExternalStorageDirectory().getPath() + File.separator + APP_FOLDER);
    }

    public static String getAppDir() {
        return getAppDirPath();
    }

    public static String getFileDirectory() {
        return getAppDirPath();
    }

    public static String getCacheDir() {
        return getAppDirPath();
    }

    /**
     * Camera photos of exam answers and lesson feedback.
     */
    public static String getImageDir() {
        return folder(getAppDirPath() + File.separator + "image");
    }

    /**
     * Downloads: the app update, lesson videos and papers.
     */
    public static String getDownloadDir() {
        return folder(getAppDirPath() + File.separator + "download");
    }

    /**
     * The folder for one lesson's video files: the folder of its stored local path, or a new one
     * named by the lesson id. Null when it cannot be made.
     */
    public static File getDownloadDir(Context context, String localPath, String name) {
        File dir = !TextUtils.isEmpty(localPath) ? new File(localPath).getParentFile()
                : new File(getDownloadDir() + File.separator + "video", name);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        return dir;
    }

    /**
     * The folder a paper downloads into (it holds paper.txt): its stored local path, or a new one
     * named by the paper id. Null when it cannot be made.
     */
    public static File createDownloadFile(Context context, String localPath, int paperId) {
        File dir = !TextUtils.isEmpty(localPath) ? new File(localPath)
                : new File(getDownloadDir() + File.separator + "paper", String.valueOf(paperId));
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            FileUtils.deleteFile(new File(path));
        }
    }

    /**
     * The group id that keys the signed-in user's local records, or null when no one is signed in.
     */
    public static String getLoginUser() {
        return AppPreferences.isLoggedIn() ? AppPreferences.getGroupId() : null;
    }
    //</editor-fold>

    //<editor-fold desc="Section: storage sizes (MB)">

    private static final int TOTAL = 0;
    private static final int FREE = 1;
    private static final int AVAILABLE = 2;

    private static long sizeMb(String path, int kind) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            StatFs stat = new StatFs(path);
            long bytes = kind == TOTAL ? stat.getTotalBytes()
                    : kind == FREE ? stat.getFreeBytes() : stat.getAvailableBytes();
            return bytes / (1024 * 1024);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * The external storage path, or "" when it is not mounted.
     */
    public static String getExternalStoragePath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * A removable card beside the external storage, as named by SECONDARY_STORAGE, or "".
     */
    public static String getSdCardPath() {
        String paths = System.getenv("SECONDARY_STORAGE");
        if (TextUtils.isEmpty(paths)) {
            return "";
        }
        String path = paths.split(":")[0];
        return new File(path).isDirectory() ? path : "";
    }

    public static long getExternalTotalSize() {
        return sizeMb(getExternalStoragePath(), TOTAL);
    }

    public static long getExternalFreeSize() {
        return sizeMb(getExternalStoragePath(), FREE);
    }

    public static long getExternalAvailableSize() {
        return sizeMb(getExternalStoragePath(), AVAILABLE);
    }

    public static long getInternalTotalSize() {
        return sizeMb(Environment.getDataDirectory().getPath(), TOTAL);
    }

    public static long getInternalFreeSize() {
        return sizeMb(Environment.getDataDirectory().getPath(), FREE);
    }

    public static long getInternalAvailableSize() {
        return sizeMb(Environment.getDataDirectory().getPath(), AVAILABLE);
    }

    public static long getInternalFreeSpace() {
        return getInternalAvailableSize();
    }

    public static long getSdCardFreeSpace() {
        return sizeMb(getSdCardPath(), AVAILABLE);
    }
    //</editor-fold>
}
