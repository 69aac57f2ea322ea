/*
 * Replacement for the app's backend (stand-in server): the home tab's data per exam, assembled
 * from the seed: banners, ad strip, jin-gang tabs and floating entry, waist ad, lives with the
 * user's purchase and reservation state, the replay lessons of the user's packages and of ended
 * lives' replay classes, the refunds the user still has to confirm, recommended packages (buy
 * counts from the purchases) and the exam countdown computed from today. Also live reservations,
 * the weekly and annual report popups, trial lessons, and the head teachers of the user's packages
 * with the ratings sent to them.
 */
package com.gartalor.online.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.MonthDay;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HomeHandlers {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private HomeHandlers() {
    }

    static void register(StubServer s) {
        s.on("Common.KeCheng.GetShouYeData", HomeHandlers::homeData);
        s.on("Common.KeCheng.GetShouYeTuiJianShop", HomeHandlers::recommended);
        s.on("Common.KeCheng.GetAllAppNews", HomeHandlers::tabs);
        s.on("Android.WangXiaoV2.GetShouYeCountDownData", HomeHandlers::countDown);
        s.on("Common.APP.GetYaoXian", HomeHandlers::waistAd);
        s.on("Android.Users.getWeekPopup", r -> popup(r, true));
        s.on("Android.Users.getYearPopup", r -> popup(r, false));
        s.on("Android.Users.insertAppNews", HomeHandlers::reportSeen);
        s.on("Android.WangXiaoV2.GetShouYeShiTingList", HomeHandlers::trialLessons);
        s.on("Common.Users.GetBanZhuRenList", HomeHandlers::headTeachers);
        s.on("Android.WangXiao.BanZhuRenPingJia", HomeHandlers::rateHeadTeacher);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String format(LocalDateTime time) {
        return TIME.format(time);
    }

    /** Paths of this server ("/static/...") as absolute urls; other values as they are. */
    static String abs(ApiRequest r, String url) {
        return url.startsWith("/") ? r.server.getBaseUrl() + url : url;
    }

    /** A live's "Start" or "End": seed day offset "Day" from the day the seed was loaded, at "HH:mm". */
    static LocalDateTime liveTime(ApiRequest r, JsonObject live, String which) {
        return r.store.seedDay.plusDays(live.get("Day").getAsInt()).atTime(LocalTime.parse(live.get(which).getAsString()));
    }

    static JsonObject homeData(ApiRequest r) {
        Store.User user = r.user(false);
        int examId = r.integer("ExamId", 0);
        JsonObject live = new JsonObject();
        live.add("ZhiBoList", lives(r, user, examId));
        live.add("ClassLessonList", "1".equals(r.str("isNewLiveClass")) ? replays(r, user, examId) : new JsonArray());
        JsonObject data = new JsonObject();
        data.add("BannerList", ads(r, "banner", examId));
        data.add("AdList", ads(r, "ad", examId));
        data.add("ZhiBoListNew", live);
        data.add("TuiFeiDanList", OrderHandlers.pendingRefunds(r, user));
        data.add("PackageList", "1".equals(r.str("isResultTuiJian")) ? packages(r, user, examId, 1, 10) : new JsonArray());
        JsonObject out = new JsonObject();
        out.add("ResultData", data);
        return out;
    }

    static JsonObject recommended(ApiRequest r) {
        Store.User user = r.user(false);
        JsonObject data = new JsonObject();
        data.add("PackageList", packages(r, user, r.integer("ExamId", 0),
                Math.max(1, r.integer("PageIndex", 1)), Math.max(1, r.integer("PageSize", 10))));
        JsonObject out = new JsonObject();
        out.add("ResultData", data);
        return out;
    }

    static JsonObject tabs(ApiRequest r) {
        r.user(false);
        int examId = r.integer("ExamId", 0);
        JsonObject data = new JsonObject();
        data.add("PackageList", ads(r, "tab", examId));
        data.add("FloatList", ads(r, "float", examId));
        JsonObject out = new JsonObject();
        out.add("ResultData", data);
        return out;
    }

    static JsonObject waistAd(ApiRequest r) {
        r.user(false);
        JsonObject data = new JsonObject();
        data.add("Hengfu", ads(r, "hengfu", r.integer("ExamId", 0)));
        JsonObject out = new JsonObject();
        out.add("ResultData", data);
        return out;
    }

    /** Days from today to the next date of each of the exam's dates ("MM-dd"), nearest first. */
    static JsonObject countDown(ApiRequest r) {
        r.user(false);
        JsonObject exam = r.store.exam(r.integer("ExamId", 0));
        List<JsonObject> list = new ArrayList<>();
        LocalDate today = LocalDate.now();
        if (exam != null) {
            for (JsonElement e : exam.getAsJsonArray("CountDown")) {
                LocalDate day = MonthDay.parse("--" + e.getAsJsonObject().get("Date").getAsString()).atYear(today.getYear());
                if (day.isBefore(today)) {
                    day = day.plusYears(1);
                }
                JsonObject o = new JsonObject();
                o.addProperty("ExamName", e.getAsJsonObject().get("Name").getAsString());
                o.addProperty("Days", ChronoUnit.DAYS.between(today, day));
                o.addProperty("DateNameNew", "");
                list.add(o);
            }
        }
        list.sort((a, b) -> Integer.compare(a.get("Days").getAsInt(), b.get("Days").getAsInt()));
        JsonObject data = new JsonObject();
        data.addProperty("OneStatus", list.isEmpty() ? 0 : 1);
        data.addProperty("ListStatus", list.size() > 1 ? 1 : 0);
        data.addProperty("ExamName", list.isEmpty() ? "" : list.get(0).get("ExamName").getAsString());
        data.addProperty("Days", list.isEmpty() ? 0 : list.get(0).get("Days").getAsInt());
        data.addProperty("DateNameNew", "");
        JsonArray all = new JsonArray();
        list.forEach(all::add);
        data.add("CountDownList", all);
        JsonObject out = new JsonObject();
        out.add("ResultData", data);
        return out;
    }

    /** The seed's ads of one kind for the exam (ExamId 0 = every exam), paths made absolute urls. */
    private static JsonArray ads(ApiRequest r, String kind, int examId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store.ads) {
            JsonObject ad = e.getAsJsonObject();
            int adExam = ad.get("ExamId").getAsInt();
            if (!ad.get("Kind").getAsString().equals(kind) || (adExam != 0 && adExam != examId)) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> f : ad.entrySet()) {
                if (f.getKey().equals("Kind") || f.getKey().equals("ExamId")) {
                    continue;
                }
                o.addProperty(f.getKey(), abs(r, f.getValue().getAsString()));
            }
            list.add(o);
        }
        return list;
    }

    /**
     * Lives of the exam that have not ended, soonest first, as the live lists show them
     * (LiveHandlers.item, with their rooms), "免费" or "学员专属".
     */
    private static JsonArray lives(ApiRequest r, Store.User user, int examId) {
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : r.store.lives) {
            JsonObject live = e.getAsJsonObject();
            if (live.get("ExamId").getAsInt() == examId && liveTime(r, live, "End").isAfter(now)) {
                found.add(live);
            }
        }
        found.sort((a, b) -> liveTime(r, a, "Start").compareTo(liveTime(r, b, "Start")));
        JsonArray list = new JsonArray();
        for (JsonObject live : found) {
            JsonObject o = LiveHandlers.item(r, user, live);
            o.addProperty("LiveTypeName", live.get("PackageId").getAsInt() == 0 ? "免费" : "学员专属");
            list.add(o);
        }
        return list;
    }

    /** One page (from 1) of the exam's packages; State 1 = the user owns it (listen), 0 = buy. */
    private static JsonArray packages(ApiRequest r, Store.User user, int examId, int page, int size) {
        Set<Integer> owned = r.store.ownedPackages(user, today());
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : r.store.packages) {
            if (examId == 0 || e.getAsJsonObject().get("ExamId").getAsInt() == examId) {
                all.add(e.getAsJsonObject());
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject p = all.get(i);
            int id = p.get("PackageId").getAsInt();
            long seconds = 0;
            for (JsonElement c : p.getAsJsonArray("Classes")) {
                for (JsonElement l : c.getAsJsonObject().getAsJsonArray("Lessons")) {
                    seconds += l.getAsJsonObject().get("Seconds").getAsLong();
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("PackageId", id);
            o.addProperty("PackageName", p.get("PackageName").getAsString());
            o.addProperty("FangXiang", p.get("FangXiang").getAsString());
            o.addProperty("Price", p.get("Price").getAsFloat());
            o.addProperty("State", owned.contains(id) ? 1 : 0);
            o.addProperty("BuyCount", r.store.buyCount(id));
            o.addProperty("CourseHour", Math.round(seconds / 360.0) / 10.0);
            JsonArray teachers = new JsonArray();
            for (JsonElement t : p.getAsJsonArray("Teacher")) {
                JsonObject teacher = new JsonObject();
                teacher.addProperty("TeacherName", t.getAsJsonObject().get("TeacherName").getAsString());
                teacher.addProperty("TeacherImage", abs(r, t.getAsJsonObject().get("TeacherImage").getAsString()));
                teachers.add(teacher);
            }
            o.add("Teacher", teachers);
            JsonArray images = new JsonArray();
            for (JsonElement img : p.getAsJsonArray("ImageUrlListNew")) {
                images.add(abs(r, img.getAsString()));
            }
            o.add("ImageUrlListNew", images);
            list.add(o);
        }
        return list;
    }

    /** Each lesson of the exam's packages with its class, for the packages given (null = every package). */
    private static List<JsonObject[]> lessons(ApiRequest r, int examId, Set<Integer> packageIds) {
        List<JsonObject[]> list = new ArrayList<>();
        for (JsonElement p : r.store.packages) {
            JsonObject pkg = p.getAsJsonObject();
            if (pkg.get("ExamId").getAsInt() != examId || (packageIds != null && !packageIds.contains(pkg.get("PackageId").getAsInt()))) {
                continue;
            }
            for (JsonElement c : pkg.getAsJsonArray("Classes")) {
                for (JsonElement l : c.getAsJsonObject().getAsJsonArray("Lessons")) {
                    list.add(new JsonObject[]{c.getAsJsonObject(), l.getAsJsonObject()});
                }
            }
        }
        return list;
    }

    /**
     * The lessons of the user's packages of the exam, then those of the exam's replay classes of
     * ended lives as the replay list gives them (with their HF fields), shown on the home tab as replays.
     */
    private static JsonArray replays(ApiRequest r, Store.User user, int examId) {
        JsonObject exam = r.store.exam(examId);
        JsonArray list = new JsonArray();
        for (JsonObject[] cl : lessons(r, examId, r.store.ownedPackages(user, today()))) {
            int subjectId = cl[0].get("SubjectId").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("LessonId", cl[1].get("LessonId").getAsInt());
            o.addProperty("LessonName", cl[1].get("LessonName").getAsString());
            o.addProperty("TsTopUrl", cl[1].get("TsTopUrl").getAsString());
            o.addProperty("HighPath", "");
            o.addProperty("MidPath", "");
            o.addProperty("ClassId", cl[0].get("ClassId").getAsInt());
            o.addProperty("ClassTypeName", cl[0].get("ClassName").getAsString());
            o.addProperty("SubjectId", subjectId);
            for (JsonElement s : exam.getAsJsonArray("Subjects")) {
                if (s.getAsJsonObject().get("SubjectId").getAsInt() == subjectId) {
                    o.addProperty("ESubjectIdName", s.getAsJsonObject().get("SubjectName").getAsString());
                }
            }
            o.addProperty("EExamId", examId);
            o.addProperty("IsAllow", 1);
            list.add(o);
        }
        for (CourseHandlers.Lesson l : CourseHandlers.lessons(r.store)) {
            if (r.store.liveReplays.contains(l.pkg) && l.exam.get("ExamId").getAsInt() == examId
                    && LiveHandlers.ended(r, l.pkg, LocalDateTime.now())) {
                list.add(CourseHandlers.lessonJson(r, user, l));
            }
        }
        return list;
    }

    private static String week() {
        LocalDate d = LocalDate.now();
        return d.get(IsoFields.WEEK_BASED_YEAR) + "-W" + d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
    }

    /**
     * A user who owns a package gets this week's report until it is marked seen, and the report
     * of the year in December and January.
     */
    static JsonObject popup(ApiRequest r, boolean weekly) {
        Store.User user = r.user(true);
        int month = LocalDate.now().getMonthValue();
        boolean show = !r.store.ownedPackages(user, today()).isEmpty()
                && (weekly ? !r.store.news.contains(user.groupId + ":" + week()) : month == 12 || month == 1);
        JsonObject data = new JsonObject();
        data.addProperty("ResultState", show ? "1" : "0");
        data.addProperty("Urls", show ? abs(r, weekly ? "/static/page/week.html" : "/static/page/report.html") : "");
        JsonObject out = new JsonObject();
        out.add("ResultData", data);
        return out;
    }

    /** The weekly report was opened or closed: it is not offered again this week. */
    static JsonObject reportSeen(ApiRequest r) {
        r.store.news.add(r.user(true).groupId + ":" + week());
        return new JsonObject();
    }

    /** The exam's free trial lessons (ShiTing), of one subject when SubjectId is given; no login needed. */
    static JsonObject trialLessons(ApiRequest r) {
        r.user(false);
        int subjectId = r.integer("SubjectId", 0);
        JsonArray list = new JsonArray();
        for (JsonObject[] cl : lessons(r, r.integer("ExamId", 0), null)) {
            if (cl[1].has("ShiTing") && (subjectId <= 0 || cl[0].get("SubjectId").getAsInt() == subjectId)) {
                JsonObject o = new JsonObject();
                o.addProperty("LessonId", cl[1].get("LessonId").getAsInt());
                o.addProperty("LessonName", cl[1].get("LessonName").getAsString());
                o.addProperty("VideoUrl", r.server.getBaseUrl() + "/media/" + cl[1].get("TsTopUrl").getAsString() + "/low.m3u8");
                list.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("ResultData", list);
        return out;
    }

    /** The seed's head teachers of the packages the user owns. */
    private static List<JsonObject> teachersOf(ApiRequest r, Store.User user) {
        Set<Integer> owned = r.store.ownedPackages(user, today());
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : r.store.headTeachers) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("PackageIds")) {
                if (owned.contains(p.getAsInt()) && !list.contains(e.getAsJsonObject())) {
                    list.add(e.getAsJsonObject());
                }
            }
        }
        return list;
    }

    static JsonObject headTeachers(ApiRequest r) {
        JsonArray list = new JsonArray();
        for (JsonObject t : teachersOf(r, r.user(true))) {
            JsonObject o = new JsonObject();
            for (String key : new String[]{"Id", "Name", "Mobile", "QQ", "WeiXin", "KeMu", "HeadImage", "ErWeiMa"}) {
                o.addProperty(key, abs(r, t.get(key).getAsString()));
            }
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("ResultData", list);
        return out;
    }

    /** Stores a rating (each 1..5) of one of the user's head teachers with the pictures sent beside it. */
    static JsonObject rateHeadTeacher(ApiRequest r) {
        Store.User user = r.user(true);
        boolean mine = false;
        for (JsonObject t : teachersOf(r, user)) {
            mine |= t.get("Id").getAsString().equals(r.str("HeadTeacherId"));
        }
        if (!mine) {
            throw new StubServer.ApiError("1", "未找到该班主任");
        }
        JsonObject rating = new JsonObject();
        rating.addProperty("UserGroupId", user.groupId);
        rating.addProperty("HeadTeacherId", r.str("HeadTeacherId"));
        for (String key : new String[]{"Service", "Notice", "Process"}) {
            int stars = r.integer(key, 0);
            if (stars < 1 || stars > 5) {
                throw new StubServer.ApiError("1", "请为每一项打分");
            }
            rating.addProperty(key, stars);
        }
        rating.addProperty("Content", r.str("Content"));
        JsonArray images = new JsonArray();
        for (Map.Entry<String, String> f : r.fields.entrySet()) {
            if (!f.getKey().equals("method") && !f.getKey().equals("v") && !f.getKey().equals("req")) {
                images.add(f.getValue());
            }
        }
        r.files.values().forEach(b -> images.add(Base64.getEncoder().encodeToString(b)));
        rating.add("Images", images);
        r.store.ratings.add(rating);
        return new JsonObject();
    }
}
