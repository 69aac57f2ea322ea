/*
 * Replacement for the app's backend (stand-in server): the question bank. Subjects and paper types
 * of an exam, papers and their questions from the seed; a submitted paper is graded against the
 * keys (objective: the same set of letters, written: the self-score within the question's score)
 * and kept as a record; wrong objective answers enter the user's wrong-question book; interim saves
 * keep the answers and the last question for resuming; favourites, error reports, the practice
 * records and the statistics on the bank home are worked out from the user's records.
 */
package com.gartalor.online.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TiKuHandlers {
    private static final String[] TYPE_NAMES = {"", "单选题", "多选题", "判断题", "不定项选择题", "简答题"};

    private TiKuHandlers() {
    }

    static void register(StubServer s) {
        s.on("Common.TiKu.GetChooseExamListNew", TiKuHandlers::choose);
        s.on("Common.TiKu.GetChooseExamListNewUpdate", TiKuHandlers::choose);
        s.on("Android.KaoYan.GetChooseClassUpDate", TiKuHandlers::choose);
        s.on("Common.TiKu.GetTExamPaperListNew", TiKuHandlers::papers);
        s.on("Android.WangXiao.GetTExamPaperSubjectData", TiKuHandlers::paperData);
        s.on("Android.WangXiao.NewUpLoadExamAnswer", TiKuHandlers::upload);
        s.on("Android.Product.UpLoadErrorSubjectAnswer", TiKuHandlers::upload);
        s.on("Android.WangXiao.GetUserExamRecordData", TiKuHandlers::recordData);
        s.on("Android.WangXiao.GetExamRecordList", TiKuHandlers::records);
        s.on("Common.TiKu.GetExamListNew", TiKuHandlers::examTypes);
        s.on("Common.TiKu.GetTExamPaperErrorListNew", TiKuHandlers::errorPapers);
        s.on("Android.WangXiao.GetTExamPaper", TiKuHandlers::openRecord);
        s.on("Android.Product.DeleteErrorRecord", TiKuHandlers::deleteErrorRecord);
        s.on("Common.TiKu.DeleteOneErrorRecord", TiKuHandlers::deleteOneError);
        s.on("Android.WangXiao.GetShiTiShouCangList", TiKuHandlers::collections);
        s.on("Android.WangXiao.GetShouCangPaperQuestionList", TiKuHandlers::collectedQuestions);
        s.on("Android.WangXiao.UpLoadTExamSubjectError", TiKuHandlers::reportError);
    }

    // ----- seed lookups

    static JsonObject question(Store st, int sbjId) {
        for (JsonElement e : st.tiku.getAsJsonArray("Questions")) {
            if (e.getAsJsonObject().get("SbjId").getAsInt() == sbjId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject paper(Store st, int paperId) {
        for (JsonElement e : st.tiku.getAsJsonArray("Papers")) {
            if (e.getAsJsonObject().get("PaperId").getAsInt() == paperId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String paperTypeName(Store st, int type) {
        for (JsonElement e : st.tiku.getAsJsonArray("PaperTypes")) {
            if (e.getAsJsonObject().get("PaperType").getAsInt() == type) {
                return e.getAsJsonObject().get("PaperTypeName").getAsString();
            }
        }
        return "";
    }

    /** The subjects a request's SubjectId names: the exam's subjects, or that one subject. */
    static List<JsonObject> subjects(Store st, int id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.exams) {
            for (JsonElement sub : e.getAsJsonObject().getAsJsonArray("Subjects")) {
                JsonObject s = sub.getAsJsonObject();
                if (e.getAsJsonObject().get("ExamId").getAsInt() == id || s.get("SubjectId").getAsInt() == id) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    static int examOf(Store st, JsonObject paper) {
        for (JsonElement e : st.exams) {
            for (JsonElement sub : e.getAsJsonObject().getAsJsonArray("Subjects")) {
                if (sub.getAsJsonObject().get("SubjectId").getAsInt() == paper.get("SubjectId").getAsInt()) {
                    return e.getAsJsonObject().get("ExamId").getAsInt();
                }
            }
        }
        return 0;
    }

    static List<JsonObject> papersOf(Store st, int subjectId, int paperType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.tiku.getAsJsonArray("Papers")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("SubjectId").getAsInt() == subjectId && (paperType == 0 || p.get("PaperType").getAsInt() == paperType)) {
                out.add(p);
            }
        }
        return out;
    }

    static double totalScore(Store st, JsonObject paper) {
        double sum = 0;
        for (JsonElement id : paper.getAsJsonArray("Sbj")) {
            sum += question(st, id.getAsInt()).get("Score").getAsDouble();
        }
        return sum;
    }

    static JsonObject record(Store st, Store.User user, int rId) {
        for (JsonObject r : st.examRecords) {
            if (r.get("RId").getAsInt() == rId && r.get("UserGroupId").getAsString().equals(user.groupId)) {
                return r;
            }
        }
        return null;
    }

    /** The user's records, newest first; finished only when asked. */
    static List<JsonObject> recordsOf(Store st, Store.User user, boolean finishedOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = st.examRecords.size() - 1; i >= 0; i--) {
            JsonObject r = st.examRecords.get(i);
            if (r.get("UserGroupId").getAsString().equals(user.groupId)
                    && (!finishedOnly || "0".equals(r.get("IsSave").getAsString()))) {
                out.add(r);
            }
        }
        return out;
    }

    static int favoriteId(Store st, Store.User user, int fenLei, int relationId) {
        for (JsonObject f : st.favorites) {
            if (user != null && f.get("UserGroupId").getAsString().equals(user.groupId)
                    && f.get("FenLei").getAsInt() == fenLei && f.get("RelationId").getAsInt() == relationId) {
                return f.get("ShouCangId").getAsInt();
            }
        }
        return 0;
    }

    /** A field of an answer as text; "" when missing or null. */
    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String clean(String letters) {
        char[] c = letters.replaceAll("[^A-Z]", "").toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    // ----- question and reply shapes

    static JsonArray texts(String text) {
        JsonArray a = new JsonArray();
        JsonObject o = new JsonObject();
        o.addProperty("QType", "1");
        o.addProperty("QContent", text);
        a.add(o);
        return a;
    }

    /** A question as the exam screens read it, with the user's stored answer when there is one. */
    static JsonObject questionJson(ApiRequest r, Store.User user, JsonObject q, JsonObject answer) {
        int type = q.get("SbjType").getAsInt();
        int sbjId = q.get("SbjId").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("SbjId", sbjId);
        o.addProperty("SbjType", type);
        o.addProperty("SbjTypeName", TYPE_NAMES[Math.min(type, 5)]);
        o.addProperty("Score", q.get("Score").getAsString());
        o.addProperty("Answer", q.get("Answer").getAsString());
        o.addProperty("UserAnswer", answer == null ? "" : answer.get("Answer").getAsString());
        o.addProperty("UserScore", answer == null ? "" : answer.get("UserScore").getAsString());
        o.addProperty("ShouCangId", favoriteId(r.store, user, 1, sbjId));
        o.addProperty("IsActive", user != null && r.store.wrongBook.containsKey(user.groupId + ":" + sbjId) ? "1" : "0");
        o.addProperty("EDirId", "");
        o.addProperty("ESubjectID", "");
        o.addProperty("FourColumnID", "");
        o.addProperty("WmaFileName", "");
        o.addProperty("WmaFilePath", "");
        o.add("SbjContentList", texts(q.get("Text").getAsString()));
        JsonArray options = new JsonArray();
        JsonArray given = q.getAsJsonArray("Options");
        for (int i = 0; i < given.size(); i++) {
            JsonObject opt = new JsonObject();
            opt.addProperty("Label", String.valueOf((char) ('A' + i)));
            opt.addProperty("Text", given.get(i).getAsString());
            options.add(opt);
        }
        o.add("SbjList", options);
        o.add("AnswerList", texts(q.get("Answer").getAsString()));
        o.add("Explain", texts(q.get("Explain").getAsString()));
        o.add("ExplainList", texts(q.get("Explain").getAsString()));
        o.add("SbjSubContentList", new JsonArray());
        // The video explanation: the seed lesson the question names, if any.
        CourseHandlers.Lesson l = q.has("LessonId") ? CourseHandlers.lesson(r.store, q.get("LessonId").getAsInt()) : null;
        JsonObject video = new JsonObject();
        String ts = l == null ? "" : l.lesson.get("TsTopUrl").getAsString();
        video.addProperty("TsTopUrl", ts);
        video.addProperty("HighPath", l == null ? "" : ts + "/high/output.m3u8");
        video.addProperty("MidPath", l == null ? "" : ts + "/mid/output.m3u8");
        o.add("LessonData", video);
        JsonArray images = new JsonArray();
        if (answer != null && answer.has("Images")) {
            for (JsonElement url : answer.getAsJsonArray("Images")) {
                JsonObject img = new JsonObject();
                img.addProperty("ImageUrl", url.getAsString());
                images.add(img);
            }
        }
        o.add("UserAnswerImageList", images);
        return o;
    }

    /** The Questions + RecordData reply for these question ids, answers taken from the record. */
    static JsonObject paperReply(ApiRequest r, Store.User user, Iterable<Integer> ids, JsonObject record) {
        JsonArray list = new JsonArray();
        for (int id : ids) {
            JsonObject q = question(r.store, id);
            JsonObject answers = record == null ? null : record.getAsJsonObject("Answers");
            if (q != null) {
                list.add(questionJson(r, user, q, answers == null ? null : answers.getAsJsonObject(String.valueOf(id))));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("RId", record == null ? "0" : record.get("RId").getAsString());
        JsonObject out = new JsonObject();
        out.add("Questions", list);
        out.add("RecordData", data);
        return out;
    }

    static List<Integer> ids(JsonArray a) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsInt());
        }
        return out;
    }

    // ----- bank home and papers

    /** Subjects of the exam with their paper types, and the user's practice statistics. */
    static JsonObject choose(ApiRequest r) {
        Store.User user = r.user(false);
        List<JsonObject> subjects = subjects(r.store, r.integer("SubjectId", 0));
        JsonArray groups = new JsonArray();
        Set<Integer> subjectIds = new LinkedHashSet<>();
        for (JsonObject s : subjects) {
            int id = s.get("SubjectId").getAsInt();
            subjectIds.add(id);
            Set<Integer> types = new LinkedHashSet<>();
            for (JsonObject p : papersOf(r.store, id, 0)) {
                types.add(p.get("PaperType").getAsInt());
            }
            JsonArray children = new JsonArray();
            for (int t : types) {
                JsonObject c = new JsonObject();
                c.addProperty("Type", 1);
                c.addProperty("PaperType", t);
                c.addProperty("PaperTypeName", paperTypeName(r.store, t));
                children.add(c);
            }
            JsonObject g = new JsonObject();
            g.addProperty("Type", 1);
            g.addProperty("DirectoryId", id);
            g.addProperty("ExamId", id);
            g.addProperty("ExamName", s.get("SubjectName").getAsString());
            g.add("TExamPaperTypeList", children);
            groups.add(g);
        }
        int done = 0;
        int right = 0;
        JsonObject last = null;
        if (user != null) {
            for (JsonObject rec : recordsOf(r.store, user, true)) {
                JsonObject p = paper(r.store, rec.get("PaperId").getAsInt());
                if (p != null && subjectIds.contains(p.get("SubjectId").getAsInt())) {
                    last = last == null ? rec : last;
                    done += rec.get("Done").getAsInt();
                    right += rec.get("Right").getAsInt();
                }
            }
        }
        JsonObject top = new JsonObject();
        top.addProperty("TotalCount", done);
        top.addProperty("RightPercent", String.valueOf(done == 0 ? 0 : Math.round(right * 100.0 / done)));
        top.addProperty("LastExamPaper", last == null ? "" : last.get("PaperName").getAsString());
        top.addProperty("ExamTime", last == null ? "" : last.get("Time").getAsString());
        top.addProperty("IsKaoShi", last == null ? 0 : 1);
        JsonObject data = new JsonObject();
        data.add("TopInfo", top);
        data.add("PaperList", groups);
        JsonObject out = new JsonObject();
        out.add("ResultData", data);
        return out;
    }

    /** One page of a subject's papers of a type; IsKaoShi and RId from the user's latest finished record. */
    static JsonObject papers(ApiRequest r) {
        Store.User user = r.user(false);
        List<JsonObject> all = papersOf(r.store, r.integer("SubjectId", 0), r.integer("PaperType", 0));
        Set<Integer> owned = new LinkedHashSet<>();
        for (int id : r.store.ownedPackages(user, HomeHandlers.today())) {
            owned.add(r.store.packageById(id).get("ExamId").getAsInt());
        }
        int size = Math.max(1, r.integer("PageSize", 10));
        int page = Math.max(1, r.integer("PageIndex", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject p = all.get(i);
            JsonObject rec = null;
            if (user != null) {
                for (JsonObject x : recordsOf(r.store, user, true)) {
                    if (rec == null && x.get("PaperId").getAsInt() == p.get("PaperId").getAsInt()) {
                        rec = x;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("PaperId", p.get("PaperId").getAsInt());
            o.addProperty("PaperName", p.get("PaperName").getAsString());
            o.addProperty("PaperTypeName", paperTypeName(r.store, p.get("PaperType").getAsInt()));
            o.addProperty("TotalCount", String.valueOf(p.getAsJsonArray("Sbj").size()));
            o.addProperty("TotalScore", String.valueOf((int) totalScore(r.store, p)));
            o.addProperty("PassScore", p.get("PassScore").getAsString());
            o.addProperty("IsFree", p.get("IsFree").getAsInt());
            o.addProperty("IsGongKai", 1);
            // "0": the user may not open it (a paid paper without a live purchase of its exam).
            o.addProperty("IsGuoQi", p.get("IsFree").getAsInt() == 1 || owned.contains(examOf(r.store, p)) ? "1" : "0");
            o.addProperty("IsKaoShi", rec == null ? 0 : 1);
            o.addProperty("RId", rec == null ? 0 : rec.get("RId").getAsInt());
            o.addProperty("KaoShiStartTime", "2000-01-01 00:00");
            o.addProperty("KaoShiEndTime", HomeHandlers.format(LocalDateTime.of(2000, 1, 1, 0, 0)
                    .plusMinutes(p.get("Minutes").getAsInt())).substring(0, 16));
            o.addProperty("IsShowFenShuDaAn", 1);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("ResultData", list);
        return out;
    }

    /** A paper's questions; with IsSave "1" the user's saved answers of that record come with them. */
    static JsonObject paperData(ApiRequest r) {
        Store.User user = r.user(false);
        JsonObject p = paper(r.store, r.integer("PaperId", 0));
        if (p == null) {
            throw new StubServer.ApiError("1", "试卷不存在");
        }
        JsonObject rec = null;
        if (user != null && "1".equals(r.str("IsSave"))) {
            rec = record(r.store, user, r.integer("ExamRecordId", 0));
        }
        return paperReply(r, user, ids(p.getAsJsonArray("Sbj")), rec);
    }

    // ----- grading

    /**
     * Saves (IsSave "1") or submits (IsSave "0") the answers of a paper, or of a drill (PaperId 0,
     * whose record holds the answered questions). A submit grades every answer: objective ones
     * score in full when their letters are the key's, written ones keep the self-score within the
     * question's score. Wrong objective answers enter the wrong-question book; from the book
     * (UpLoadErrorSubjectAnswer) a right answer takes the question out of it.
     */
    static JsonObject upload(ApiRequest r) {
        Store.User user = r.user(true);
        Store st = r.store;
        int paperId = r.integer("PaperId", 0);
        JsonObject p = paper(st, paperId);
        boolean fromBook = r.method.equals("Android.Product.UpLoadErrorSubjectAnswer");
        JsonObject rec = null;
        for (JsonObject x : recordsOf(st, user, false)) {
            if (rec == null && paperId != 0 && x.get("PaperId").getAsInt() == paperId && "1".equals(x.get("IsSave").getAsString())) {
                rec = x;
            }
        }
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("RId", ++st.nextId);
            rec.addProperty("UserGroupId", user.groupId);
            rec.addProperty("PaperId", paperId);
            rec.addProperty("PaperName", p == null ? "题型专练" : p.get("PaperName").getAsString());
            rec.addProperty("PaperTypeName", p == null ? "专" : paperTypeName(st, p.get("PaperType").getAsInt()));
            rec.add("Sbj", p == null ? new JsonArray() : p.getAsJsonArray("Sbj").deepCopy());
            rec.add("Answers", new JsonObject());
            st.examRecords.add(rec);
        }
        JsonObject answers = rec.getAsJsonObject("Answers");
        for (JsonElement e : r.array("AnswerList")) {
            JsonObject a = e.getAsJsonObject();
            int sbjId = a.get("SbjId").getAsInt();
            JsonObject q = question(st, sbjId);
            if (q == null) {
                continue;
            }
            if (p == null && !rec.getAsJsonArray("Sbj").contains(a.get("SbjId"))) {
                rec.getAsJsonArray("Sbj").add(sbjId);
            }
            JsonObject stored = new JsonObject();
            stored.addProperty("Answer", text(a, "Answer"));
            stored.addProperty("UserScore", text(a, "UserScore"));
            JsonArray images = new JsonArray();
            if (a.has("ImageDataList")) {
                for (JsonElement img : a.getAsJsonArray("ImageDataList")) {
                    images.add(img.getAsJsonObject().get("ImageUrl").getAsString());
                }
            }
            stored.add("Images", images);
            answers.add(String.valueOf(sbjId), stored);
        }
        rec.addProperty("IsSave", "1".equals(r.str("IsSave")) ? "1" : "0");
        rec.addProperty("LastQuestionIndex", r.str("LastQuestionIndex"));
        rec.addProperty("Time", HomeHandlers.format(LocalDateTime.now()));
        if ("0".equals(rec.get("IsSave").getAsString())) {
            grade(st, user, rec, fromBook);
        }
        return paperReply(r, user, ids(rec.getAsJsonArray("Sbj")), rec);
    }

    static void grade(Store st, Store.User user, JsonObject rec, boolean fromBook) {
        double score = 0;
        int done = 0;
        int right = 0;
        for (Map.Entry<String, JsonElement> e : rec.getAsJsonObject("Answers").entrySet()) {
            JsonObject q = question(st, Integer.parseInt(e.getKey()));
            JsonObject a = e.getValue().getAsJsonObject();
            double full = q.get("Score").getAsDouble();
            double got;
            if (q.get("SbjType").getAsInt() <= 4) {
                String given = clean(a.get("Answer").getAsString());
                if (given.isEmpty()) {
                    continue;
                }
                got = given.equals(clean(q.get("Answer").getAsString())) ? full : 0;
                String key = user.groupId + ":" + e.getKey();
                if (got == 0) {
                    st.wrongBook.put(key, rec.get("RId").getAsInt());
                } else if (fromBook) {
                    st.wrongBook.remove(key);
                }
            } else {
                try {
                    got = Math.max(0, Math.min(full, Double.parseDouble(a.get("UserScore").getAsString())));
                } catch (NumberFormatException ex) {
                    got = 0;
                }
            }
            a.addProperty("UserScore", String.valueOf(got));
            a.addProperty("Right", got == full);
            done++;
            right += got == full ? 1 : 0;
            score += got;
        }
        rec.addProperty("Score", score);
        rec.addProperty("Done", done);
        rec.addProperty("Right", right);
    }

    /** A record's questions with the stored answers; CuoTiTypeId 1: those still in the wrong-question book. */
    static JsonObject recordData(ApiRequest r) {
        Store.User user = r.user(true);
        JsonObject rec = record(r.store, user, r.integer("ExamRecordId", 0));
        if (rec == null) {
            throw new StubServer.ApiError("1", "记录不存在");
        }
        List<Integer> ids = ids(rec.getAsJsonArray("Sbj"));
        if (r.integer("CuoTiTypeId", 0) == 1) {
            ids.removeIf(id -> !r.store.wrongBook.containsKey(user.groupId + ":" + id));
        }
        return paperReply(r, user, ids, rec);
    }

    /** The user's records, newest first. */
    static JsonObject records(ApiRequest r) {
        Store.User user = r.user(true);
        JsonArray list = new JsonArray();
        for (JsonObject rec : recordsOf(r.store, user, false)) {
            JsonObject o = new JsonObject();
            o.addProperty("RecordId", rec.get("RId").getAsInt());
            o.addProperty("PaperId", rec.get("PaperId").getAsInt());
            o.addProperty("PaperName", rec.get("PaperName").getAsString());
            o.addProperty("PaperTypeName", "1".equals(rec.get("IsSave").getAsString()) ? "未完成"
                    : "得分 " + rec.get("Score").getAsDouble() + "  " + rec.get("Time").getAsString());
            o.addProperty("LastQuestionIndex", rec.get("LastQuestionIndex").getAsString());
            o.addProperty("IsShowFenShuDaAn", 1);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("RecordList", list);
        JsonObject out = new JsonObject();
        out.add("ResultData", data);
        return out;
    }

    // ----- wrong-question book

    /** The paper id of each question in the user's book. */
    static Map<Integer, Integer> bookPapers(Store st, Store.User user) {
        Map<Integer, Integer> out = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, Integer> e : st.wrongBook.entrySet()) {
            String[] k = e.getKey().split(":");
            JsonObject rec = record(st, user, e.getValue());
            if (k[0].equals(user.groupId) && rec != null) {
                out.put(Integer.parseInt(k[1]), rec.get("PaperId").getAsInt());
            }
        }
        return out;
    }

    /** The exam's paper types; IsErrorList 1: only those with questions in the user's book. */
    static JsonObject examTypes(ApiRequest r) {
        Store.User user = r.user(true);
        Set<Integer> types = new LinkedHashSet<>();
        Map<Integer, Integer> book = bookPapers(r.store, user);
        for (JsonObject s : subjects(r.store, r.integer("SubjectId", 0))) {
            for (JsonObject p : papersOf(r.store, s.get("SubjectId").getAsInt(), 0)) {
                if (r.integer("IsErrorList", 0) != 1 || book.containsValue(p.get("PaperId").getAsInt())) {
                    types.add(p.get("PaperType").getAsInt());
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int t : types) {
            JsonObject o = new JsonObject();
            o.addProperty("TExamType", t);
            o.addProperty("TExamTypeName", paperTypeName(r.store, t));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("TExamTypeList", list);
        JsonObject out = new JsonObject();
        out.add("ResultData", data);
        return out;
    }

    /** Papers of the exam (or subject) and paper type with questions in the book: count and latest record. */
    static JsonObject errorPapers(ApiRequest r) {
        Store.User user = r.user(true);
        Map<Integer, Integer> book = bookPapers(r.store, user);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : subjects(r.store, r.integer("SubjectId", 0))) {
            for (JsonObject p : papersOf(r.store, s.get("SubjectId").getAsInt(), r.integer("PaperType", 0))) {
                int count = 0;
                int rId = 0;
                for (Map.Entry<Integer, Integer> e : book.entrySet()) {
                    if (e.getValue() == p.get("PaperId").getAsInt()) {
                        count++;
                        rId = Math.max(rId, r.store.wrongBook.get(user.groupId + ":" + e.getKey()));
                    }
                }
                if (count > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("PaperId", p.get("PaperId").getAsInt());
                    o.addProperty("PaperName", p.get("PaperName").getAsString());
                    o.addProperty("RId", rId);
                    o.addProperty("ErrorCount", count);
                    found.add(o);
                }
            }
        }
        int size = Math.max(1, r.integer("PageSize", 20));
        int page = Math.max(1, r.integer("PageIndex", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            list.add(found.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("ResultData", list);
        return out;
    }

    /** Opening a record of the user: it must be theirs. */
    static JsonObject openRecord(ApiRequest r) {
        Store.User user = r.user(true);
        if (record(r.store, user, r.integer("RId", 0)) == null) {
            throw new StubServer.ApiError("1", "记录不存在");
        }
        return new JsonObject();
    }

    /** Takes the papers of the listed records out of the user's book. */
    static JsonObject deleteErrorRecord(ApiRequest r) {
        Store.User user = r.user(true);
        Set<Integer> papers = new LinkedHashSet<>();
        for (String id : (r.str("RIdList") + "," + r.str("RId")).split(",")) {
            JsonObject rec = id.trim().isEmpty() ? null : record(r.store, user, Integer.parseInt(id.trim()));
            if (rec != null) {
                papers.add(rec.get("PaperId").getAsInt());
            }
        }
        if (papers.isEmpty()) {
            throw new StubServer.ApiError("1", "记录不存在");
        }
        for (Map.Entry<Integer, Integer> e : bookPapers(r.store, user).entrySet()) {
            if (papers.contains(e.getValue())) {
                r.store.wrongBook.remove(user.groupId + ":" + e.getKey());
            }
        }
        return new JsonObject();
    }

    static JsonObject deleteOneError(ApiRequest r) {
        Store.User user = r.user(true);
        if (r.store.wrongBook.remove(user.groupId + ":" + r.integer("SbjId", 0)) == null) {
            throw new StubServer.ApiError("1", "该题不在错题本中");
        }
        return new JsonObject();
    }

    // ----- favourites and error reports

    /** Adds a question (FenLei 1) or lesson (FenLei 2) to the favourites once; answers its id. */
    static JsonObject collect(ApiRequest r) {
        Store.User user = r.user(true);
        int fenLei = r.integer("FenLei", 1);
        int relation = r.integer("RelationId", 0);
        int id = favoriteId(r.store, user, fenLei, relation);
        if (id == 0) {
            id = ++r.store.nextId;
            JsonObject f = new JsonObject();
            f.addProperty("ShouCangId", id);
            f.addProperty("UserGroupId", user.groupId);
            f.addProperty("FenLei", fenLei);
            f.addProperty("RelationId", relation);
            f.addProperty("ClassId", r.integer("ClassId", 0));
            r.store.favorites.add(f);
        }
        JsonObject data = new JsonObject();
        data.addProperty("ShouCangId", id);
        data.addProperty("Message", "收藏成功");
        JsonObject out = new JsonObject();
        out.add("ShouCanDate", data);
        return out;
    }

    static JsonObject uncollect(ApiRequest r) {
        Store.User user = r.user(true);
        int id = r.integer("ShouCangId", 0);
        for (Iterator<JsonObject> it = r.store.favorites.iterator(); it.hasNext(); ) {
            JsonObject f = it.next();
            if (f.get("ShouCangId").getAsInt() == id && f.get("UserGroupId").getAsString().equals(user.groupId)) {
                it.remove();
                JsonObject data = new JsonObject();
                data.addProperty("ShouCangId", 0);
                data.addProperty("Message", "取消收藏成功");
                JsonObject out = new JsonObject();
                out.add("ShouCanDate", data);
                return out;
            }
        }
        throw new StubServer.ApiError("1", "收藏不存在");
    }

    /** The user's favourite questions of one paper, or of every paper. */
    static List<Integer> favoriteQuestions(Store st, Store.User user, int paperId) {
        List<Integer> out = new ArrayList<>();
        for (JsonObject f : st.favorites) {
            if (f.get("UserGroupId").getAsString().equals(user.groupId) && f.get("FenLei").getAsInt() == 1
                    && (paperId == 0 || f.get("ClassId").getAsInt() == paperId)) {
                out.add(f.get("RelationId").getAsInt());
            }
        }
        return out;
    }

    /** Papers holding the user's favourite questions, with their counts. */
    static JsonObject collections(ApiRequest r) {
        Store.User user = r.user(true);
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store.tiku.getAsJsonArray("Papers")) {
            JsonObject p = e.getAsJsonObject();
            int count = favoriteQuestions(r.store, user, p.get("PaperId").getAsInt()).size();
            if (count > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("PaperId", p.get("PaperId").getAsInt());
                o.addProperty("PaperName", p.get("PaperName").getAsString());
                o.addProperty("ShouCangCount", count);
                list.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("ResultData", list);
        return out;
    }

    static JsonObject collectedQuestions(ApiRequest r) {
        Store.User user = r.user(true);
        return paperReply(r, user, favoriteQuestions(r.store, user, r.integer("PaperId", 0)), null);
    }

    static JsonObject reportError(ApiRequest r) {
        Store.User user = r.user(false);
        if (question(r.store, r.integer("SbjId", 0)) == null) {
            throw new StubServer.ApiError("1", "试题不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("UserGroupId", user == null ? "" : user.groupId);
        o.addProperty("PaperId", r.integer("PaperId", 0));
        o.addProperty("SbjId", r.integer("SbjId", 0));
        o.addProperty("Text", r.str("A"));
        r.store.errorReports.add(o);
        return new JsonObject();
    }
}
