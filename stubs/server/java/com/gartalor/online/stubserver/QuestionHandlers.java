/*
 * Replacement for the app's backend (stand-in server): the Q&A ("答疑") methods. A question is a
 * thread of posts: the question and the asker's follow-ups (IsReplay 0) and teacher replies
 * (IsReplay 1, rated once by the asker). Askers must hold a purchase; the categories they may ask
 * in come from their purchased packages. Photos arrive as Base64 text parts and are kept in the
 * object store; voice keys name recordings the app put into the object store beforehand, and each
 * is served back as "<url>_<user>_<question>_<seconds>_<bytes>" (the list reads the 4th field as
 * the length), the seconds counted from the AMR frames. Likes, favourites and shares are kept per
 * user in Store.qaOps.
 */
package com.gartalor.online.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class QuestionHandlers {
    /** Likes, favourites or ratings a user gives to become a "达人" of that kind. */
    static final int TALENT = 10;
    private static final int[] AMR_FRAME_BYTES = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1};

    private QuestionHandlers() {
    }

    static void register(StubServer s) {
        s.on("Common.DaYi.GetClassListNew", QuestionHandlers::classes);
        s.on("Common.DaYi.GetClassTypeList", QuestionHandlers::types);
        s.on("Common.Users.QuestionXueYuanZhuangTai", r -> mayAsk(r, r.user(true)));
        s.on("Common.DaYi.SaveUserQuestion", QuestionHandlers::save);
        s.on("Common.DaYi.UserAppendQuestion", QuestionHandlers::append);
        s.on("Common.DaYi.GetUserQuestionList", r -> list(r, false));
        s.on("Common.DaYi.GetOtherUserQuestionList", r -> list(r, true));
        s.on("Common.DaYi.SearchQuestionList", QuestionHandlers::search);
        s.on("Common.DaYi.GetUserQuestionDetail", r -> detail(r, false));
        s.on("Common.DaYi.GetOtherUserQuestionDetail", r -> detail(r, true));
        s.on("Common.DaYi.QuestionoPeration", QuestionHandlers::operate);
        s.on("Common.DaYi.SaveUserQuestionReplyStar", QuestionHandlers::rate);
        s.on("Common.DaYi.GetUserShouCangList", QuestionHandlers::collected);
        s.on("Common.DaYi.IsCommon", QuestionHandlers::isCommon);
        s.on("Common.DaYi.GetOneLessonData", QuestionHandlers::lesson);
        s.on("Common.DaYi.GetOneTExamPaperSubjectData", QuestionHandlers::bankQuestion);
    }

    /** Exams, subjects and classes (as FourList) of the user's purchased packages. */
    static JsonObject classes(ApiRequest r) {
        Store.User user = r.user(true);
        Map<Integer, Map<Integer, JsonArray>> tree = new LinkedHashMap<>();
        for (int packageId : r.store.ownedPackages(user, HomeHandlers.today())) {
            JsonObject pkg = r.store.packageById(packageId);
            Map<Integer, JsonArray> subjects = tree.computeIfAbsent(pkg.get("ExamId").getAsInt(), k -> new LinkedHashMap<>());
            for (JsonElement c : pkg.getAsJsonArray("Classes")) {
                JsonObject four = new JsonObject();
                four.addProperty("FourId", c.getAsJsonObject().get("ClassId").getAsInt());
                four.addProperty("FourName", c.getAsJsonObject().get("ClassName").getAsString());
                subjects.computeIfAbsent(c.getAsJsonObject().get("SubjectId").getAsInt(), k -> new JsonArray()).add(four);
            }
        }
        JsonArray exams = new JsonArray();
        for (Map.Entry<Integer, Map<Integer, JsonArray>> e : tree.entrySet()) {
            JsonObject exam = r.store.exam(e.getKey());
            JsonArray subjects = new JsonArray();
            for (Map.Entry<Integer, JsonArray> s : e.getValue().entrySet()) {
                JsonObject subject = new JsonObject();
                subject.addProperty("SubjectId", s.getKey());
                subject.addProperty("SubjectName", subjectName(exam, s.getKey()));
                subject.add("FourList", s.getValue());
                subjects.add(subject);
            }
            JsonObject o = new JsonObject();
            o.addProperty("ExamId", e.getKey());
            o.addProperty("ExamName", exam.get("ExamName").getAsString());
            o.add("SubjectList", subjects);
            exams.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("ExamList", exams);
        return out;
    }

    static JsonObject types(ApiRequest r) {
        r.user(true);
        JsonObject out = new JsonObject();
        out.add("TiWenTypeList", r.store.qaTypes);
        return out;
    }

    /** Only users with a running purchase may ask. */
    static JsonObject mayAsk(ApiRequest r, Store.User user) {
        if (r.store.ownedPackages(user, HomeHandlers.today()).isEmpty()) {
            throw new StubServer.ApiError("1", "您还不是学员，暂不能提问");
        }
        return new JsonObject();
    }

    static JsonObject save(ApiRequest r) {
        Store.User user = mayAskUser(r);
        int examId = r.integer("ExamId", 0);
        int subjectId = r.integer("SubjectId", 0);
        JsonObject exam = r.store.exam(examId);
        if (r.integer("SbjId", 0) == 0 && r.integer("LessonId", 0) == 0
                && (exam == null || subjectName(exam, subjectId).isEmpty())) {
            throw new StubServer.ApiError("1", "请选择课程分类");
        }
        JsonObject post = post(r, user);
        JsonObject q = new JsonObject();
        q.addProperty("QuestionId", post.get("Id").getAsInt());
        q.addProperty("UserGroupId", user.groupId);
        q.addProperty("ExamId", examId);
        q.addProperty("SubjectId", subjectId);
        q.addProperty("FourColumnId", r.integer("FourColumnId", 0));
        q.addProperty("TiWenTypeId", r.integer("TiWenTypeId", 0));
        q.addProperty("SbjId", r.integer("SbjId", 0));
        q.addProperty("LessonId", r.integer("LessonId", 0));
        q.addProperty("Title", r.str("Title"));
        q.add("Posts", new JsonArray());
        q.getAsJsonArray("Posts").add(post);
        r.store.questions.put(post.get("Id").getAsInt(), q);
        JsonObject out = new JsonObject();
        out.addProperty("errMsg", "提问成功");
        return out;
    }

    /** A follow-up on the user's own question. */
    static JsonObject append(ApiRequest r) {
        Store.User user = mayAskUser(r);
        JsonObject q = question(r, r.integer("QId", 0), user, false);
        int count = 0;
        for (JsonElement p : q.getAsJsonArray("Posts")) {
            count += p.getAsJsonObject().get("IsReplay").getAsInt() == 0 ? 1 : 0;
        }
        JsonObject post = post(r, user);
        post.addProperty("ZhunWenNum", "第" + count + "次追问");
        q.getAsJsonArray("Posts").add(post);
        return new JsonObject();
    }

    private static Store.User mayAskUser(ApiRequest r) {
        Store.User user = r.user(true);
        mayAsk(r, user);
        if (r.str("Content").trim().isEmpty()) {
            throw new StubServer.ApiError("1", "请输入问题描述");
        }
        return user;
    }

    /** A new post of the user from Content, the ImageList_n parts and the voice keys in audioCount. */
    private static JsonObject post(ApiRequest r, Store.User user) {
        int id = r.store.nextPostId;
        int imgCount = r.integer("ImgCount", 0);
        if (imgCount < 0 || imgCount > 3) {
            throw new StubServer.ApiError("1", "最多添加3张图片");
        }
        JsonArray images = new JsonArray();
        for (int i = 1; i <= imgCount; i++) {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(r.fields.getOrDefault("ImageList_" + i, ""));
            } catch (IllegalArgumentException e) {
                bytes = new byte[0];
            }
            if (bytes.length == 0) {
                throw new StubServer.ApiError("1", "图片上传失败，请重新选择");
            }
            String key = "dayi-images/" + id + "-" + i + ".jpg";
            r.store.objects.put(key, bytes);
            images.add("/oss/" + key);
        }
        JsonArray audios = new JsonArray();
        for (String voice : r.str("audioCount").split(",")) {
            if (voice.trim().isEmpty()) {
                continue;
            }
            String key = null;
            for (String k : r.store.objects.keySet()) {
                key = k.endsWith("/" + voice.trim()) ? k : key;
            }
            int seconds = key == null ? -1 : amrSeconds(r.store.objects.get(key));
            if (seconds < 0) {
                throw new StubServer.ApiError("1", "语音上传失败，请重新录音");
            }
            audios.add(r.server.getBaseUrl() + "/oss/" + key + "_" + user.groupId + "_" + id + "_" + seconds
                    + "_" + r.store.objects.get(key).length);
        }
        r.store.nextPostId++;
        JsonObject post = new JsonObject();
        post.addProperty("Id", id);
        post.addProperty("IsReplay", 0);
        post.addProperty("Time", HomeHandlers.format(LocalDateTime.now()));
        post.addProperty("Content", r.str("Content").trim());
        post.add("Images", images);
        post.add("Audios", audios);
        return post;
    }

    /** Whole seconds of an AMR-NB recording (20 ms a frame), or -1 when it is no AMR file. */
    static int amrSeconds(byte[] amr) {
        byte[] head = "#!AMR\n".getBytes();
        if (amr.length < head.length || !new String(amr, 0, head.length).equals(new String(head))) {
            return -1;
        }
        int frames = 0;
        for (int at = head.length; at < amr.length; at += AMR_FRAME_BYTES[(amr[at] >> 3) & 0x0f]) {
            frames++;
        }
        return Math.round(frames * 20 / 1000f);
    }

    /**
     * The user's own questions (others false) or other users' ones, of a question or lesson and of
     * the exam; an ExamId the catalogue lacks (the app sends 3 until the user has chosen or
     * listened to an exam) selects every exam.
     */
    static JsonObject list(ApiRequest r, boolean others) {
        Store.User user = r.user(true);
        int sbjId = r.integer("SbjId", 0);
        int lessonId = r.integer("LessonId", 0);
        int examId = r.integer("ExamId", 0);
        JsonObject out = new JsonObject();
        out.addProperty("UserNickName", user.nickName);
        out.addProperty("UserHeadImage", HomeHandlers.abs(r, user.headImage));
        out.add("QuestionList", rows(r, user, q -> others != owner(q).equals(user.groupId)
                && (sbjId == 0 || q.get("SbjId").getAsInt() == sbjId)
                && (lessonId == 0 || q.get("LessonId").getAsInt() == lessonId)
                && (r.store.exam(examId) == null || q.get("ExamId").getAsInt() == examId)));
        return out;
    }

    /** Other users' questions of the exam (as in list) whose text holds the key word. */
    static JsonObject search(ApiRequest r) {
        Store.User user = r.user(true);
        String word = r.str("KeyWord").trim();
        int examId = r.integer("ExamId", 0);
        JsonObject out = new JsonObject();
        out.add("QuestionList", rows(r, user, q -> !owner(q).equals(user.groupId) && !word.isEmpty()
                && (r.store.exam(examId) == null || q.get("ExamId").getAsInt() == examId)
                && q.getAsJsonArray("Posts").toString().contains(word)));
        return out;
    }

    /** One page (PageIndex from 1, PageSize) of the matching questions' first posts, newest first. */
    private static JsonArray rows(ApiRequest r, Store.User user, Predicate<JsonObject> match) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject q : r.store.questions.values()) {
            if (match.test(q)) {
                found.add(q);
            }
        }
        Collections.reverse(found);
        int size = Math.max(1, r.integer("PageSize", 10));
        int from = (Math.max(1, r.integer("PageIndex", 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (JsonObject q : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
            list.add(row(r, user, q, q.getAsJsonArray("Posts").get(0).getAsJsonObject()));
        }
        return list;
    }

    /** The thread: the question, its replies and follow-ups. */
    static JsonObject detail(ApiRequest r, boolean others) {
        Store.User user = r.user(true);
        JsonObject q = question(r, r.integer("QId", 0), user, others);
        JsonArray list = new JsonArray();
        for (JsonElement p : q.getAsJsonArray("Posts")) {
            list.add(row(r, user, q, p.getAsJsonObject()));
        }
        JsonObject out = new JsonObject();
        out.add("ReplyList", list);
        return out;
    }

    private static JsonObject question(ApiRequest r, int id, Store.User user, boolean others) {
        JsonObject q = r.store.questions.get(id);
        if (q == null || (!others && !owner(q).equals(user.groupId))) {
            throw new StubServer.ApiError("1", "问题不存在");
        }
        return q;
    }

    private static String owner(JsonObject q) {
        return q.get("UserGroupId").getAsString();
    }

    private static JsonObject row(ApiRequest r, Store.User user, JsonObject q, JsonObject post) {
        int qid = q.get("QuestionId").getAsInt();
        boolean reply = post.get("IsReplay").getAsInt() == 1;
        Store.User author = r.store.users.get(owner(q));
        JsonObject exam = r.store.exam(q.get("ExamId").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("QuestionId", post.get("Id").getAsInt());
        o.addProperty("IsReplay", post.get("IsReplay").getAsInt());
        o.addProperty("UserNickName", reply ? post.get("Teacher").getAsString() : author.nickName);
        o.addProperty("UserHeadImage", reply ? "" : HomeHandlers.abs(r, author.headImage));
        o.addProperty("SbjId", q.get("SbjId").getAsInt());
        o.addProperty("LessonId", q.get("LessonId").getAsInt());
        o.addProperty("ExamName", exam == null ? "" : exam.get("ExamName").getAsString());
        String type = "";
        for (JsonElement t : r.store.qaTypes) {
            type = t.getAsJsonObject().get("TiWenTypeId").getAsInt() == q.get("TiWenTypeId").getAsInt()
                    ? t.getAsJsonObject().get("TiWenTypeName").getAsString() : type;
        }
        o.addProperty("TypeName", type);
        o.addProperty("Time", post.get("Time").getAsString());
        o.addProperty("ZhunWenNum", post.has("ZhunWenNum") ? post.get("ZhunWenNum").getAsString() : "");
        int followUps = -1;
        for (JsonElement p : q.getAsJsonArray("Posts")) {
            followUps += p.getAsJsonObject().get("IsReplay").getAsInt() == 0 ? 1 : 0;
        }
        o.addProperty("ZhunWenCount", followUps);
        o.addProperty("ReplyStar", reply ? post.get("ReplyStar").getAsInt() : 0);
        o.addProperty("DianZanCount", ops(r, qid, 1, null));
        o.addProperty("DianZanState", ops(r, qid, 1, user.groupId) > 0 ? 1 : 0);
        o.addProperty("ShouCangCount", ops(r, qid, 2, null));
        o.addProperty("ShouCangState", ops(r, qid, 2, user.groupId) > 0 ? 1 : 0);
        o.addProperty("FenXiangCount", ops(r, qid, 3, null));
        o.addProperty("DianZanDaRenState", !reply && given(r, author.groupId, 1) >= TALENT ? 1 : 0);
        o.addProperty("ShouCangDaRenState", !reply && given(r, author.groupId, 2) >= TALENT ? 1 : 0);
        o.addProperty("PingLunDaRenState", !reply && ratings(r, author.groupId) >= TALENT ? 1 : 0);
        JsonArray content = new JsonArray();
        content.add(content("1", post.get("Content").getAsString()));
        for (String kind : new String[]{"Images", "Audios"}) {
            if (post.has(kind)) {
                for (JsonElement e : post.getAsJsonArray(kind)) {
                    content.add(content(kind.equals("Images") ? "2" : "3", e.getAsString()));
                }
            }
        }
        o.add("SbjContentList", content);
        return o;
    }

    private static JsonObject content(String type, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("QType", type);
        o.addProperty("QContent", text);
        return o;
    }

    /** Operations of a type on a question, by everyone (groupId null) or by one user. */
    private static int ops(ApiRequest r, int qid, int type, String groupId) {
        int n = 0;
        for (JsonObject op : r.store.qaOps) {
            n += op.get("QId").getAsInt() == qid && op.get("TypeId").getAsInt() == type
                    && (groupId == null || op.get("UserGroupId").getAsString().equals(groupId)) ? 1 : 0;
        }
        return n;
    }

    private static int given(ApiRequest r, String groupId, int type) {
        int n = 0;
        for (JsonObject op : r.store.qaOps) {
            n += op.get("TypeId").getAsInt() == type && op.get("UserGroupId").getAsString().equals(groupId) ? 1 : 0;
        }
        return n;
    }

    /** Replies the user has rated. */
    private static int ratings(ApiRequest r, String groupId) {
        int n = 0;
        for (JsonObject q : r.store.questions.values()) {
            for (JsonElement p : q.getAsJsonArray("Posts")) {
                n += owner(q).equals(groupId) && p.getAsJsonObject().has("ReplyStar")
                        && p.getAsJsonObject().get("ReplyStar").getAsInt() > 0 ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * TypeId 1 like, 2 favourite, 3 share. Cancel 0 likes or collects (the app sends it when the
     * button is not yet selected), 1 takes it back; each share counts. State "1" when the user
     * has just reached TALENT of that kind.
     */
    static JsonObject operate(ApiRequest r) {
        Store.User user = r.user(true);
        int qid = question(r, r.integer("QId", 0), user, true).get("QuestionId").getAsInt();
        int type = r.integer("TypeId", 0);
        if (type < 1 || type > 3) {
            throw new StubServer.ApiError("1", "操作类型错误");
        }
        boolean add = type == 3 || (r.integer("Cancel", 0) == 0 && ops(r, qid, type, user.groupId) == 0);
        if (add) {
            JsonObject op = new JsonObject();
            op.addProperty("UserGroupId", user.groupId);
            op.addProperty("QId", qid);
            op.addProperty("TypeId", type);
            op.addProperty("Time", HomeHandlers.format(LocalDateTime.now()));
            r.store.qaOps.add(op);
        } else if (r.integer("Cancel", 0) == 1) {
            r.store.qaOps.removeIf(op -> op.get("QId").getAsInt() == qid && op.get("TypeId").getAsInt() == type
                    && op.get("UserGroupId").getAsString().equals(user.groupId));
        }
        return state(add && type != 3 && given(r, user.groupId, type) == TALENT);
    }

    private static JsonObject state(boolean talent) {
        JsonObject data = new JsonObject();
        data.addProperty("State", talent ? "1" : "0");
        JsonObject out = new JsonObject();
        out.add("ResultData", data);
        return out;
    }

    /** Rates a teacher's reply (QuestionId = the reply's id) on the user's own question, 1..5, once. */
    static JsonObject rate(ApiRequest r) {
        Store.User user = r.user(true);
        int star = r.integer("ReplyStar", 0);
        for (JsonObject q : r.store.questions.values()) {
            for (JsonElement e : q.getAsJsonArray("Posts")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("Id").getAsInt() != r.integer("QuestionId", 0) || p.get("IsReplay").getAsInt() != 1
                        || !owner(q).equals(user.groupId)) {
                    continue;
                }
                if (star < 1 || star > 5) {
                    throw new StubServer.ApiError("1", "请选择评分");
                }
                if (p.get("ReplyStar").getAsInt() != 0) {
                    throw new StubServer.ApiError("1", "该回复已评价");
                }
                p.addProperty("ReplyStar", star);
                return state(ratings(r, user.groupId) == TALENT);
            }
        }
        throw new StubServer.ApiError("1", "回复不存在");
    }

    /**
     * Type 1: likes other users gave the user's questions; 2: the user's favourites; 3: the
     * user's questions other users collected. Newest first, in pages.
     */
    static JsonObject collected(ApiRequest r) {
        Store.User user = r.user(true);
        int type = r.integer("Type", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject op : r.store.qaOps) {
            JsonObject q = r.store.questions.get(op.get("QId").getAsInt());
            boolean mine = owner(q).equals(user.groupId);
            boolean byMe = op.get("UserGroupId").getAsString().equals(user.groupId);
            if (type == 2 ? byMe && op.get("TypeId").getAsInt() == 2
                    : mine && !byMe && op.get("TypeId").getAsInt() == (type == 1 ? 1 : 2)) {
                JsonObject o = new JsonObject();
                o.addProperty("QId", op.get("QId").getAsInt());
                o.addProperty("IsBenRen", mine ? 1 : 0);
                Store.User named = r.store.users.get(type == 2 ? owner(q) : op.get("UserGroupId").getAsString());
                o.addProperty("UserName", named.nickName);
                o.addProperty("UserImgUrl", HomeHandlers.abs(r, named.headImage));
                o.addProperty("Title", q.get("Title").getAsString().isEmpty()
                        ? q.getAsJsonArray("Posts").get(0).getAsJsonObject().get("Content").getAsString() : q.get("Title").getAsString());
                o.addProperty("Time", op.get("Time").getAsString());
                found.add(0, o);
            }
        }
        int size = Math.max(1, r.integer("PageSize", 10));
        int from = Math.min(found.size(), (Math.max(1, r.integer("PageIndex", 1)) - 1) * size);
        JsonArray list = new JsonArray();
        found.subList(from, Math.min(from + size, found.size())).forEach(list::add);
        JsonObject out = new JsonObject();
        out.add("ResultData", list);
        return out;
    }

    /** Whether the bank item (SbjId) or lesson a question links to can be looked at. */
    static JsonObject isCommon(ApiRequest r) {
        r.user(true);
        int sbjId = r.integer("SbjId", 0);
        if (sbjId != 0 ? TiKuHandlers.question(r.store, sbjId) == null : lessonById(r, r.integer("LessonId", 0)) == null) {
            throw new StubServer.ApiError("1", "暂无相关内容");
        }
        return new JsonObject();
    }

    /** The lesson's served playlist, for a lesson the user owns (as the lesson lists' IsAllow). */
    static JsonObject lesson(ApiRequest r) {
        Store.User user = r.user(true);
        JsonObject lesson = lessonById(r, r.integer("LessonId", 0));
        if (lesson == null) {
            throw new StubServer.ApiError("1", "暂无课程");
        }
        if (!CourseHandlers.owns(r, user, CourseHandlers.lesson(r.store, lesson.get("LessonId").getAsInt()).pkg)) {
            throw new StubServer.ApiError("1", "您还未购买该课程");
        }
        JsonObject data = new JsonObject();
        data.addProperty("LessonId", lesson.get("LessonId").getAsInt());
        data.addProperty("LessonName", lesson.get("LessonName").getAsString());
        data.addProperty("VideoUrl", r.server.getBaseUrl() + "/media/" + lesson.get("TsTopUrl").getAsString() + "/low.m3u8");
        JsonObject out = new JsonObject();
        out.add("ResultData", data);
        return out;
    }

    /** The question-bank item a question is about, as the exam screens read it. */
    static JsonObject bankQuestion(ApiRequest r) {
        Store.User user = r.user(true);
        JsonObject q = TiKuHandlers.question(r.store, r.integer("SbjId", 0));
        if (q == null) {
            throw new StubServer.ApiError("1", "试题不存在");
        }
        return TiKuHandlers.paperReply(r, user, Collections.singletonList(q.get("SbjId").getAsInt()), null);
    }

    private static JsonObject lessonById(ApiRequest r, int lessonId) {
        for (JsonElement p : r.store.packages) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("Classes")) {
                for (JsonElement l : c.getAsJsonObject().getAsJsonArray("Lessons")) {
                    if (l.getAsJsonObject().get("LessonId").getAsInt() == lessonId) {
                        return l.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static String subjectName(JsonObject exam, int subjectId) {
        for (JsonElement s : exam.getAsJsonArray("Subjects")) {
            if (s.getAsJsonObject().get("SubjectId").getAsInt() == subjectId) {
                return s.getAsJsonObject().get("SubjectName").getAsString();
            }
        }
        return "";
    }
}
