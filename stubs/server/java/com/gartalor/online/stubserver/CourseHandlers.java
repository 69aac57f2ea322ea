/*
 * Replacement for the app's backend (stand-in server): the course area. Class groups per subject
 * of an exam from the user's purchases, classes, lessons and handouts of a class, play hosts and
 * lines, progress reports (play position and daily study time), lesson favourites, learnt marks,
 * ratings with photos, listening history, and the media files themselves under /media: an HLS
 * playlist per lesson (low.m3u8, or output.m3u8 for the quality streams) with small segments, and
 * a PDF per handout, and a page with its video for a web (External) lesson.
 */
package com.gartalor.online.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CourseHandlers {
    static final int SEGMENTS = 3;

    private CourseHandlers() {
    }

    static void register(StubServer s) {
        s.on("Android.WangXiaoV2.GetChooseClass", CourseHandlers::chooseClass);
        s.on("Android.WangXiaoV2.GetChooseClassUpdate", CourseHandlers::chooseClass);
        s.on("Android.WangXiaoV2.GetChooseClassShiChang", CourseHandlers::chooseClass);
        s.on("Android.WangXiaoV2.GetClassList", CourseHandlers::classList);
        s.on("Android.WangXiaoV2.GetClassLessonListNewOne", CourseHandlers::lessonList);
        s.on("Android.WangXiaoV2.GetClassZhiBoHuiFangLessonList", CourseHandlers::lessonList);
        s.on("Android.WangXiaoV2.GetLessonListByLessonId", CourseHandlers::lessonPage);
        s.on("Common.KeCheng.GetJiangYiList", CourseHandlers::handouts);
        s.on("Common.APP.GetXianlu", CourseHandlers::playDomain);
        s.on("Common.APP.XianLuQieHuan", CourseHandlers::playLines);
        s.on("Common.APP.ServerlogPlay", CourseHandlers::log);
        s.on("Common.APP.InsertDwlRecord", CourseHandlers::log);
        s.on("Common.Users.PlayOnline", CourseHandlers::playOnline);
        s.on("Android.WangXiao.ShiTiShouCang", CourseHandlers::collect);
        s.on("Android.WangXiao.ShiTiShouCangDelete", CourseHandlers::uncollect);
        s.on("Common.Users.LessonLearnList", CourseHandlers::learnt);
        s.on("Android.WangXiaoV2.GetLearnRecord", CourseHandlers::history);
        s.on("Android.WangXiaoV2.GetKeChengShouCangList", CourseHandlers::collected);
        s.on("Common.KeCheng.GetExamList", CourseHandlers::examList);
        s.on("Android.WangXiao.JiaoShiKeJianPingJia", CourseHandlers::rate);
        s.on("Android.WangXiao.KeJianPingJia", CourseHandlers::rate);
        s.on("Android.WangXiao.GetTExamPaperListByLessonClassId", CourseHandlers::lessonPapers);
    }

    /** A lesson of the seed with its class, package, exam and place in the class. */
    static final class Lesson {
        JsonObject pkg, cls, lesson, exam;
        int index;

        int id() {
            return lesson.get("LessonId").getAsInt();
        }
    }

    /** The lessons of the packages' classes, then of the replay classes (each its own package). */
    static List<Lesson> lessons(Store store) {
        List<Lesson> all = new ArrayList<>();
        List<JsonObject[]> classes = new ArrayList<>();
        for (JsonElement p : store.packages) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("Classes")) {
                classes.add(new JsonObject[]{p.getAsJsonObject(), c.getAsJsonObject()});
            }
        }
        for (JsonElement c : store.liveReplays) {
            classes.add(new JsonObject[]{c.getAsJsonObject(), c.getAsJsonObject()});
        }
        for (JsonObject[] c : classes) {
            JsonArray list = c[1].getAsJsonArray("Lessons");
            for (int i = 0; i < list.size(); i++) {
                Lesson l = new Lesson();
                l.pkg = c[0];
                l.cls = c[1];
                l.lesson = list.get(i).getAsJsonObject();
                l.exam = store.exam(l.pkg.get("ExamId").getAsInt());
                l.index = i;
                all.add(l);
            }
        }
        return all;
    }

    static Lesson lesson(Store store, int lessonId) {
        for (Lesson l : lessons(store)) {
            if (l.id() == lessonId) {
                return l;
            }
        }
        throw new StubServer.ApiError("1", "课件不存在");
    }

    static String subjectName(JsonObject exam, int subjectId) {
        for (JsonElement s : exam.getAsJsonArray("Subjects")) {
            if (s.getAsJsonObject().get("SubjectId").getAsInt() == subjectId) {
                return s.getAsJsonObject().get("SubjectName").getAsString();
            }
        }
        return "";
    }

    static boolean owns(ApiRequest r, Store.User user, JsonObject pkg) {
        return r.store.ownedPackages(user, HomeHandlers.today()).contains(pkg.get("PackageId").getAsInt());
    }

    /** This server as the play and download hosts name it (without the protocol). */
    static String host(ApiRequest r) {
        return "127.0.0.1:" + r.server.getPort();
    }

    static String key(Store.User user, int lessonId) {
        return user.groupId + ":" + lessonId;
    }

    /** The lesson as the lists carry it, with the user's position, favourite and learnt mark. */
    static JsonObject lessonJson(ApiRequest r, Store.User user, Lesson l) {
        int subjectId = l.cls.get("SubjectId").getAsInt();
        String ts = l.lesson.get("TsTopUrl").getAsString();
        JsonObject progress = user == null ? null : r.store.progress.get(key(user, l.id()));
        Integer favorite = user == null ? null : r.store.lessonFavorites.get(key(user, l.id()));
        JsonObject o = new JsonObject();
        o.addProperty("LessonId", l.id());
        o.addProperty("LessonName", l.lesson.get("LessonName").getAsString());
        o.addProperty("OrderId", l.index + 1);
        o.addProperty("ShiChang", l.lesson.get("Seconds").getAsString());
        o.addProperty("TsTopUrl", ts);
        o.addProperty("HighPath", ts + "/high/output.m3u8");
        o.addProperty("MidPath", ts + "/mid/output.m3u8");
        o.addProperty("PlayPosition", progress == null ? 0 : progress.get("Position").getAsInt());
        o.addProperty("ClassType", l.cls.get("ClassType").getAsInt());
        o.addProperty("ClassId", l.cls.get("ClassId").getAsInt());
        o.addProperty("ClassTypeName", l.cls.get("ClassTypeName").getAsString());
        o.addProperty("SubjectId", subjectId);
        o.addProperty("ESubjectIdName", subjectName(l.exam, subjectId));
        o.addProperty("EExamId", l.exam.get("ExamId").getAsInt());
        o.addProperty("EExamIdName", l.exam.get("ExamName").getAsString());
        o.addProperty("EDirectoryID", l.exam.get("DirectoryId").getAsInt());
        o.addProperty("EFourColumnID", l.cls.get("ClassId").getAsInt());
        o.addProperty("ShouCangId", favorite == null ? 0 : favorite);
        o.addProperty("IsHaveLearned", user != null && r.store.learnt.contains(key(user, l.id())) ? 1 : 0);
        // A replay class (PackageId 0, as a free live) is open to every user.
        boolean allowed = l.pkg.get("PackageId").getAsInt() == 0 || owns(r, user, l.pkg);
        o.addProperty("IsAllow", allowed ? 1 : 0);
        o.addProperty("IsGuoQi", allowed ? "1" : "0");
        o.addProperty("CloseDown", 0);
        boolean web = l.lesson.has("External");
        o.addProperty("IsExternal", web ? "1" : "0");
        o.addProperty("ExternalUrl", web ? r.server.getBaseUrl() + "/media/web/" + l.id() + ".html" : "");
        o.addProperty("HFStatus", "0");
        for (String k : new String[]{"HFStatus", "HFType", "HFToken", "HFDomain", "HFNum", "HFServiceType", "HFUrl"}) {
            if (l.lesson.has(k)) {
                o.addProperty(k, l.lesson.get(k).getAsString());
            }
        }
        return o;
    }

    /** Lessons of the user's purchased classes in this exam, ended purchases' too. */
    static List<Lesson> ownedLessons(ApiRequest r, Store.User user, int examId) {
        List<Lesson> list = new ArrayList<>();
        for (Lesson l : lessons(r.store)) {
            if (l.exam.get("ExamId").getAsInt() == examId && r.store.ownedPackages(user, "").contains(l.pkg.get("PackageId").getAsInt())) {
                list.add(l);
            }
        }
        return list;
    }

    static String hours(long seconds) {
        return String.valueOf(Math.round(seconds / 360.0) / 10.0);
    }

    /**
     * The class groups of an exam (the tab's id comes as SubjectId): one group per subject with the
     * class types the user owns there; once a lesson was played, the study hours today and in
     * total and the lesson played last; the play and download hosts. A class type with several
     * classes of the user in a subject is a directory (Type 2) of that subject; asked for with a
     * subject's id, the reply is that directory: a group per class type of the subject.
     */
    static JsonObject chooseClass(ApiRequest r) {
        Store.User user = r.user(true);
        int id = r.integer("SubjectId", 0);
        JsonObject exam = r.store.exam(id);
        boolean directory = false;
        for (Lesson l : exam == null ? lessons(r.store) : Collections.<Lesson>emptyList()) {
            if (l.cls.get("SubjectId").getAsInt() == id) {
                exam = l.exam;
                directory = true;
            }
        }
        JsonArray groups = new JsonArray();
        List<Lesson> owned = exam == null ? Collections.emptyList() : ownedLessons(r, user, exam.get("ExamId").getAsInt());
        if (exam != null) {
            for (JsonElement s : exam.getAsJsonArray("Subjects")) {
                int subjectId = s.getAsJsonObject().get("SubjectId").getAsInt();
                JsonArray types = new JsonArray();
                List<Integer> seen = new ArrayList<>();
                for (Lesson l : owned) {
                    int type = l.cls.get("ClassType").getAsInt();
                    if (l.cls.get("SubjectId").getAsInt() == subjectId && !seen.contains(type) && (!directory || subjectId == id)) {
                        seen.add(type);
                        JsonObject t = new JsonObject();
                        t.addProperty("Type", 1);
                        t.addProperty("ClassType", type);
                        t.addProperty("ClassTypeName", l.cls.get("ClassTypeName").getAsString());
                        t.addProperty("ClassShowType", 1);
                        t.addProperty("DirectoryId", exam.get("DirectoryId").getAsInt());
                        t.addProperty("DirectoryName", exam.get("DirectoryName").getAsString());
                        t.addProperty("PaiXuOrder", 0);
                        t.addProperty("IsLearn", owned.stream().allMatch(o -> o.cls.get("SubjectId").getAsInt() != subjectId
                                || o.cls.get("ClassType").getAsInt() != type || r.store.learnt.contains(key(user, o.id()))) ? "1" : "0");
                        t.addProperty("LessonCount", String.valueOf(owned.stream().filter(o -> o.cls.get("SubjectId").getAsInt() == subjectId
                                && o.cls.get("ClassType").getAsInt() == type).count()));
                        if (!directory && owned.stream().filter(o -> o.cls.get("SubjectId").getAsInt() == subjectId && o.cls.get("ClassType")
                                .getAsInt() == type).map(o -> o.cls.get("ClassId").getAsInt()).distinct().count() > 1) {
                            t.addProperty("Type", 2);
                            t.addProperty("DirectoryId", subjectId);
                            t.addProperty("DirectoryName", t.get("ClassTypeName").getAsString());
                        }
                        types.add(t);
                        if (directory) {
                            groups.add(group(exam, s.getAsJsonObject(), types));
                            types = new JsonArray();
                        }
                    }
                }
                if (types.size() > 0) {
                    groups.add(group(exam, s.getAsJsonObject(), types));
                }
            }
        }
        long today = 0;
        long total = 0;
        for (Map.Entry<String, Long> e : r.store.studySeconds.entrySet()) {
            if (e.getKey().startsWith(user.groupId + ":")) {
                total += e.getValue();
                today += e.getKey().endsWith(HomeHandlers.today()) ? e.getValue() : 0;
            }
        }
        Lesson last = null;
        String lastTime = "";
        for (Lesson l : owned) {
            JsonObject p = r.store.progress.get(key(user, l.id()));
            if (p != null && p.get("Time").getAsString().compareTo(lastTime) > 0) {
                last = l;
                lastTime = p.get("Time").getAsString();
            }
        }
        String media = host(r) + "/media";
        JsonObject data = new JsonObject();
        if (last != null) {
            // The app reads TopInfo only with a lesson in it.
            JsonObject obj = lessonJson(r, user, last);
            obj.addProperty("ListIndex", last.index);
            JsonObject top = new JsonObject();
            top.addProperty("JinRiLearnHour", hours(today));
            top.addProperty("TotalLearnHour", hours(total));
            top.add("LessonObj", obj);
            data.add("TopInfo", top);
        }
        data.add("ClassList", groups);
        data.addProperty("SiteBoFangValue", media);
        data.addProperty("SiteDownValue", media);
        data.addProperty("SiteBoFangProtocol", "http");
        data.addProperty("SiteDownProtocol", "http");
        data.addProperty("SiteBoFangPCDN", "0");
        data.addProperty("SiteDownPCDN", "0");
        data.addProperty("CloseDown", "0");
        JsonObject out = new JsonObject();
        out.add("ResultData", data);
        out.addProperty("ExpendData", 0);
        return out;
    }

    static JsonObject group(JsonObject exam, JsonObject subject, JsonArray types) {
        JsonObject g = new JsonObject();
        g.addProperty("ExamId", subject.get("SubjectId").getAsInt());
        g.addProperty("ExamName", subject.get("SubjectName").getAsString());
        g.addProperty("DirectoryId", exam.get("DirectoryId").getAsInt());
        g.addProperty("DirectoryName", exam.get("DirectoryName").getAsString());
        g.addProperty("Type", 1);
        g.add("ClassTypeList", types);
        return g;
    }

    /**
     * The user's classes of one class type in a subject, and the replay classes (free to all);
     * IsGuoQi "1" while the purchase runs, "0" once it ended.
     */
    static JsonObject classList(ApiRequest r) {
        Store.User user = r.user(true);
        JsonArray list = new JsonArray();
        List<JsonElement> classes = new ArrayList<>();
        List<String> guoQi = new ArrayList<>();
        for (JsonElement p : r.store.packages) {
            if (r.store.ownedPackages(user, "").contains(p.getAsJsonObject().get("PackageId").getAsInt())) {
                String running = owns(r, user, p.getAsJsonObject()) ? "1" : "0";
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("Classes")) {
                    classes.add(c);
                    guoQi.add(running);
                }
            }
        }
        for (JsonElement c : r.store.liveReplays) {
            classes.add(c);
            guoQi.add("1");
        }
        for (int i = 0; i < classes.size(); i++) {
            JsonObject cls = classes.get(i).getAsJsonObject();
            if (cls.get("SubjectId").getAsInt() == r.integer("SubjectId", 0)
                    && cls.get("ClassType").getAsInt() == r.integer("ClassType", 0)) {
                JsonObject o = new JsonObject();
                o.addProperty("ClassId", cls.get("ClassId").getAsInt());
                o.addProperty("ClassName", cls.get("ClassName").getAsString());
                o.addProperty("IsGuoQi", guoQi.get(i));
                o.addProperty("TotelSize", (cls.getAsJsonArray("Lessons").size() + 9) / 10);
                list.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("ResultData", list);
        return out;
    }

    /** Lessons of the class in ClassId, without the learnt ones when IsYiXueKeCheng is 1. */
    static List<JsonObject> classLessons(ApiRequest r, Store.User user) {
        List<JsonObject> list = new ArrayList<>();
        for (Lesson l : lessons(r.store)) {
            if (l.cls.get("ClassId").getAsInt() == r.integer("ClassId", 0)) {
                JsonObject o = lessonJson(r, user, l);
                if (r.integer("IsYiXueKeCheng", 0) != 1 || o.get("IsHaveLearned").getAsInt() == 0) {
                    list.add(o);
                }
            }
        }
        if (r.integer("IsPaiXu", 0) == 1) {
            Collections.reverse(list);
        }
        return list;
    }

    static JsonArray page(List<JsonObject> list, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(list.size(), page * size); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    /** The page of lessons the request's PageIndex and PageSize name, with the page count. */
    static JsonObject lessonPageReply(ApiRequest r, List<JsonObject> list) {
        int size = Math.max(1, r.integer("PageSize", 10));
        JsonObject data = new JsonObject();
        data.addProperty("TotalPage", (list.size() + size - 1) / size);
        data.add("LessonList", page(list, Math.max(1, r.integer("PageIndex", 1)), size));
        JsonObject out = new JsonObject();
        out.add("ResultData", data);
        return out;
    }

    static JsonObject lessonList(ApiRequest r) {
        Store.User user = r.user(true);
        List<JsonObject> list = classLessons(r, user);
        return lessonPageReply(r, list);
    }

    /** One page of the class of LessonId (the player's catalogue). */
    static JsonObject lessonPage(ApiRequest r) {
        Store.User user = r.user(true);
        List<JsonObject> list = classLessons(r, user);
        int size = Math.max(1, r.integer("PageSize", 10));
        int page = Math.max(1, r.integer("PageIndex", 1));
        JsonObject data = new JsonObject();
        data.addProperty("HaveNextPage", page * size < list.size() ? 1 : 0);
        data.add("LessonList", page(list, page, size));
        JsonObject out = new JsonObject();
        out.add("ResultData", data);
        return out;
    }

    /** Handouts of an owned class; the file is served under /media/handout/. */
    static JsonObject handouts(ApiRequest r) {
        Store.User user = r.user(true);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement p : r.store.packages) {
            JsonObject exam = r.store.exam(p.getAsJsonObject().get("ExamId").getAsInt());
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("Classes")) {
                JsonObject cls = c.getAsJsonObject();
                if (cls.get("ClassId").getAsInt() != r.integer("ClassId", 0) || !owns(r, user, p.getAsJsonObject())) {
                    continue;
                }
                for (JsonElement h : cls.getAsJsonArray("Handouts")) {
                    int id = h.getAsJsonObject().get("HandoutId").getAsInt();
                    JsonObject o = new JsonObject();
                    o.addProperty("HandoutID", id);
                    o.addProperty("HandoutName", h.getAsJsonObject().get("HandoutName").getAsString());
                    o.addProperty("TypeName", "PDF");
                    o.addProperty("DownloadUrl", r.server.getBaseUrl() + "/media/handout/" + id + ".pdf");
                    o.addProperty("ClassID", cls.get("ClassId").getAsInt());
                    o.addProperty("ClassType", cls.get("ClassType").getAsInt());
                    o.addProperty("ClassTypeName", cls.get("ClassTypeName").getAsString());
                    o.addProperty("EDirectoryID", exam.get("DirectoryId").getAsInt());
                    o.addProperty("EDirectoryIDName", exam.get("DirectoryName").getAsString());
                    o.addProperty("EExamId", exam.get("ExamId").getAsInt());
                    o.addProperty("EExamIdName", exam.get("ExamName").getAsString());
                    o.addProperty("ESubjectId", cls.get("SubjectId").getAsInt());
                    o.addProperty("ESubjectIdName", subjectName(exam, cls.get("SubjectId").getAsInt()));
                    list.add(o);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("ResultData", page(list, Math.max(1, r.integer("PageIndex", 1)), Math.max(1, r.integer("PageSize", 10))));
        return out;
    }

    static JsonObject playDomain(ApiRequest r) {
        String media = host(r) + "/media";
        JsonObject data = new JsonObject();
        data.addProperty("UrlHost", media);
        data.addProperty("UrlProtocol", "http");
        data.addProperty("DownHost", media);
        data.addProperty("DownProtocol", "http");
        JsonObject out = new JsonObject();
        out.add("ResultData", data);
        return out;
    }

    /** The play lines of the seed, each a path of this server's media. */
    static JsonObject playLines(ApiRequest r) {
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonElement e : r.store.playLines) {
            JsonObject o = new JsonObject();
            o.addProperty("TableId", String.valueOf(++n));
            o.addProperty("TableIdName", e.getAsJsonObject().get("Name").getAsString());
            o.addProperty("SiteBoFangValue", host(r) + e.getAsJsonObject().get("Path").getAsString());
            o.addProperty("HttpProtocol", "http");
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("Data", list);
        return out;
    }

    static JsonObject log(ApiRequest r) {
        Store.User user = r.user(false);
        JsonObject entry = r.req.deepCopy();
        entry.remove("UserAuthKey");
        entry.addProperty("Method", r.method);
        entry.addProperty("User", user == null ? "" : user.groupId);
        r.store.courseLogs.add(entry);
        return new JsonObject();
    }

    /**
     * Keeps the position (ms) and duration of the lesson; the distance played since the last
     * report, when forward, counts as study time today.
     */
    static JsonObject playOnline(ApiRequest r) {
        Store.User user = r.user(true);
        Lesson l = lesson(r.store, r.integer("LessonId", 0));
        int position = Math.max(0, r.integer("CurrPosition", 0));
        JsonObject p = r.store.progress.get(key(user, l.id()));
        int before = p == null ? 0 : p.get("Position").getAsInt();
        if (position > before) {
            String day = user.groupId + ":" + HomeHandlers.today();
            r.store.studySeconds.merge(day, (long) (position - before) / 1000, Long::sum);
        }
        p = new JsonObject();
        p.addProperty("Position", position);
        p.addProperty("Duration", r.integer("CurrDuration", 0));
        p.addProperty("Time", HomeHandlers.format(LocalDateTime.now()) + String.format(".%06d", r.store.nextCourseId++));
        r.store.progress.remove(key(user, l.id()));
        r.store.progress.put(key(user, l.id()), p);
        return new JsonObject();
    }

    /** FenLei 2: collects the lesson in RelationId (again collecting keeps the id). */
    static JsonObject collect(ApiRequest r) {
        Store.User user = r.user(true);
        if (r.integer("FenLei", 0) != 2) {
            return TiKuHandlers.collect(r);
        }
        Lesson l = lesson(r.store, r.integer("RelationId", 0));
        Integer id = r.store.lessonFavorites.get(key(user, l.id()));
        if (id == null) {
            id = ++r.store.nextId;
            r.store.lessonFavorites.put(key(user, l.id()), id);
        }
        return TiKuHandlers.shouCang(id, "收藏成功");
    }

    static JsonObject uncollect(ApiRequest r) {
        Store.User user = r.user(true);
        boolean removed = r.store.lessonFavorites.entrySet().removeIf(e -> e.getKey().startsWith(user.groupId + ":")
                && e.getValue() == r.integer("ShouCangId", -1));
        if (!removed) {
            return TiKuHandlers.uncollect(r);
        }
        return TiKuHandlers.shouCang(0, "已取消收藏");
    }

    /** Status 1 marks LessonId learnt, Status 0 takes the mark away. */
    static JsonObject learnt(ApiRequest r) {
        Store.User user = r.user(true);
        Lesson l = lesson(r.store, r.integer("LessonId", 0));
        boolean mark = r.integer("Status", 0) == 1;
        if (mark) {
            r.store.learnt.add(key(user, l.id()));
        } else {
            r.store.learnt.remove(key(user, l.id()));
        }
        JsonObject data = new JsonObject();
        data.addProperty("LessonId", l.id());
        JsonObject out = new JsonObject();
        out.add("LearntBeenDate", data);
        out.addProperty("errMsg", mark ? "已标记为学完" : "已取消学完");
        return out;
    }

    /** Lessons of the exam the user played, the latest first. */
    static JsonObject history(ApiRequest r) {
        Store.User user = r.user(true);
        List<String> keys = new ArrayList<>(r.store.progress.keySet());
        Collections.reverse(keys);
        List<JsonObject> list = new ArrayList<>();
        for (String k : keys) {
            if (k.startsWith(user.groupId + ":")) {
                Lesson l = lesson(r.store, Integer.parseInt(k.substring(k.indexOf(':') + 1)));
                if (l.exam.get("ExamId").getAsInt() == r.integer("ExamId", 0)) {
                    list.add(lessonJson(r, user, l));
                }
            }
        }
        return lessonPageReply(r, list);
    }

    /** The user's collected lessons of the exam, in the order collected. */
    static JsonObject collected(ApiRequest r) {
        Store.User user = r.user(true);
        List<JsonObject> list = new ArrayList<>();
        for (String k : r.store.lessonFavorites.keySet()) {
            if (k.startsWith(user.groupId + ":")) {
                Lesson l = lesson(r.store, Integer.parseInt(k.substring(k.indexOf(':') + 1)));
                if (l.exam.get("ExamId").getAsInt() == r.integer("ExamId", 0)) {
                    JsonObject full = lessonJson(r, user, l);
                    JsonObject p = r.store.progress.get(k);
                    JsonObject o = new JsonObject();
                    o.addProperty("LessonName", full.get("LessonName").getAsString());
                    o.addProperty("LearnDate", p == null ? "" : p.get("Time").getAsString().substring(0, 10));
                    o.addProperty("PlayPosition", full.get("PlayPosition").getAsInt());
                    o.addProperty("ShiChang", full.get("ShiChang").getAsString());
                    o.addProperty("IsGuoQi", full.get("IsGuoQi").getAsString());
                    list.add(o);
                }
            }
        }
        JsonObject records = new JsonObject();
        records.add("RecordList", page(list, Math.max(1, r.integer("PageIndex", 1)), Math.max(1, r.integer("PageSize", 10))));
        JsonObject data = new JsonObject();
        data.add("ShouCang", records);
        JsonObject out = new JsonObject();
        out.add("ResultData", data);
        return out;
    }

    /** The exams the user follows: owned packages' exams and the chosen interest. */
    static JsonObject examList(ApiRequest r) {
        Store.User user = r.user(true);
        Set<Integer> ids = new java.util.TreeSet<>();
        for (int id : r.store.ownedPackages(user, HomeHandlers.today())) {
            ids.add(r.store.packageById(id).get("ExamId").getAsInt());
        }
        if (!user.likeClass.isEmpty()) {
            ids.add(Integer.parseInt(user.likeClass));
        }
        JsonArray list = new JsonArray();
        for (int id : ids) {
            JsonObject o = new JsonObject();
            o.addProperty("ExamID", id);
            o.addProperty("ExamName", r.store.exam(id).get("ExamName").getAsString());
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("ResultData", list);
        return out;
    }

    /** A rating of a lesson: every star value 1..5, with as many photos (kept as Base64) as ImgCount says. */
    static JsonObject rate(ApiRequest r) {
        Store.User user = r.user(true);
        lesson(r.store, r.integer("CoursewareId", 0));
        JsonObject entry = new JsonObject();
        entry.addProperty("Method", r.method);
        entry.addProperty("User", user.groupId);
        for (String k : new String[]{"CoursewareId", "ClassId", "Learning", "Difficulty", "Easy", "Detailed", "Smooth", "Handout", "Volume"}) {
            if (r.req.has(k)) {
                int v = r.integer(k, 0);
                if (!k.endsWith("Id") && (v < 1 || v > 5)) {
                    throw new StubServer.ApiError("1", "请完成评分");
                }
                entry.addProperty(k, v);
            }
        }
        JsonArray photos = new JsonArray();
        for (Map.Entry<String, String> e : r.fields.entrySet()) {
            if (e.getKey().startsWith("ImageList_")) {
                photos.add(e.getValue());
            }
        }
        for (byte[] file : r.files.values()) {
            photos.add(java.util.Base64.getEncoder().encodeToString(file));
        }
        if (photos.size() != r.integer("ImgCount", 0)) {
            throw new StubServer.ApiError("1", "图片上传不完整");
        }
        entry.addProperty("Content", r.str("Content"));
        entry.add("Photos", photos);
        r.store.ratings.add(entry);
        JsonObject out = new JsonObject();
        out.addProperty("errMsg", "评价成功");
        return out;
    }

    /** The papers of the played lesson's subject, as the question bank lists them. */
    static JsonObject lessonPapers(ApiRequest r) {
        r.req.addProperty("SubjectId", lesson(r.store, r.integer("LessonId", 0)).cls.get("SubjectId").getAsInt());
        r.req.addProperty("PaperType", 0);
        return TiKuHandlers.papers(r);
    }

    /**
     * /media: a lesson's playlist (a path under its TsTopUrl ending in .m3u8: its length in
     * SEGMENTS segments) and segments (segN.ts), web lessons' pages (web/ID.html) and handouts
     * (handout/ID.pdf); the second play line serves the same under /line2/media.
     */
    static void media(Store store, HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
            byte[] body = null;
            String type = "application/octet-stream";
            synchronized (store) {
                if (path.startsWith("handout/") && path.endsWith(".pdf")) {
                    body = handoutFile(store, path.substring(8, path.length() - 4));
                    type = "application/pdf";
                }
                for (Lesson l : lessons(store)) {
                    if (path.equals("web/" + l.id() + ".html") && l.lesson.has("External")) {
                        String name = l.lesson.get("LessonName").getAsString();
                        body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name
                                + "</h3><video controls width=\"100%\" src=\"/media/" + l.lesson.get("TsTopUrl").getAsString()
                                + "/low.m3u8\"></video></body></html>").getBytes(StandardCharsets.UTF_8);
                        type = "text/html; charset=utf-8";
                    }
                    String ts = l.lesson.get("TsTopUrl").getAsString() + "/";
                    if (body != null || !path.startsWith(ts)) {
                        continue;
                    }
                    int seconds = l.lesson.get("Seconds").getAsInt();
                    if (path.endsWith(".m3u8")) {
                        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:" + (seconds / SEGMENTS + 1) + "\n");
                        for (int i = 0; i < SEGMENTS; i++) {
                            sb.append("#EXTINF:").append(seconds / (double) SEGMENTS).append(",\nseg").append(i).append(".ts\n");
                        }
                        body = sb.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8);
                        type = "application/vnd.apple.mpegurl";
                    } else if (path.matches(".*/seg\\d+\\.ts")) {
                        body = segment(l.id(), path);
                        type = "video/mp2t";
                    }
                }
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /** A transport-stream-sized block (188-byte packets) made from the lesson id and the path. */
    static byte[] segment(int lessonId, String path) {
        byte[] b = new byte[188 * 8];
        byte[] seed = (lessonId + ":" + path).getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            b[i] = i % 188 == 0 ? 0x47 : seed[i % seed.length];
        }
        return b;
    }

    /** A one-page PDF naming the handout, or null for an unknown id. */
    static byte[] handoutFile(Store store, String id) {
        for (JsonElement p : store.packages) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("Classes")) {
                for (JsonElement h : c.getAsJsonObject().getAsJsonArray("Handouts")) {
                    if (h.getAsJsonObject().get("HandoutId").getAsString().equals(id)) {
                        String text = "BT /F1 18 Tf 72 720 Td (Handout " + id + ") Tj ET";
                        String pdf = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                                + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]/Contents 4 0 R"
                                + "/Resources<</Font<</F1<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>>>>>>>endobj\n"
                                + "4 0 obj<</Length " + text.length() + ">>stream\n" + text + "\nendstream endobj\n"
                                + "trailer<</Root 1 0 R>>\n%%EOF\n";
                        return pdf.getBytes(StandardCharsets.US_ASCII);
                    }
                }
            }
        }
        return null;
    }
}
