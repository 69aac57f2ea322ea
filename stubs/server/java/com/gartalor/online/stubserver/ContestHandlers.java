/*
 * Replacement for the app's backend (stand-in server): the mock contests of an exam. Their times
 * come from the seed (minutes after it was loaded); reservations are kept per user; the preview is
 * computed from the paper's questions; a contest paper handed in is graded against the keys and
 * kept; report cards and the personal and overall rankings are computed from the papers handed in
 * while the contest ran (a retake is kept but not ranked). The paper fetch and the answer uploads
 * serve contest papers here and pass every other paper on to the handler registered before, as does
 * the analysis of a kept paper.
 */
package com.gartalor.online.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ContestHandlers {
    /** The list screens cut this form with their own "yyyy-MM-dd HH:mm" parser. */
    private static final DateTimeFormatter LIST_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** The preview screen parses exactly this form to count down to the start. */
    private static final DateTimeFormatter PREVIEW_TIME = DateTimeFormatter.ofPattern("yyyy/MM/ddHH:mm:ss");
    /** StartTime and StopTime of an answer upload, as the exam screens write them. */
    private static final DateTimeFormatter UPLOAD_TIME = DateTimeFormatter.ofPattern("yyyy年MM月dd日  HH:mm:ss");

    private ContestHandlers() {
    }

    static void register(StubServer s) {
        s.on("Common.TiKu.GetMoKaoDaSaiExamList", ContestHandlers::list);
        s.on("Common.TiKu.MoKaoBaoMing", ContestHandlers::reserve);
        s.on("Common.TiKu.GetMoKaoDaSaiYuLanExamList", ContestHandlers::preview);
        s.on("Common.TiKu.GetMoKaoDaSaiYiJieShuExamList", ContestHandlers::ended);
        s.on("Common.TiKu.GetMoKaoDaSaiChengJiDanList", ContestHandlers::reportCard);
        s.on("Common.TiKu.GetMoKaoDaSaiPaiHangBangGeRenList", ContestHandlers::ownRank);
        s.on("Common.TiKu.GetMoKaoDaSaiPaiHangBangZongList", ContestHandlers::ranking);
        s.on("Common.TiKu.GetMoKaoDaSaiPaiMingIsShow", ContestHandlers::rankingShown);
        chain(s, "Android.WangXiao.GetTExamPaperSubjectData", ContestHandlers::paper);
        chain(s, "Android.WangXiao.NewUpLoadExamAnswer", ContestHandlers::upload);
        chain(s, "Android.Product.UpLoadErrorSubjectAnswer", ContestHandlers::uploadToRecord);
        chain(s, "Android.WangXiao.GetUserExamRecordData", ContestHandlers::recordData);
    }

    /** Contest papers go to the contest handler, other papers to the one registered before. */
    private static void chain(StubServer s, String method, StubServer.Handler contest) {
        StubServer.Handler other = s.handler(method);
        s.on(method, r -> {
            if (contest(r, r.integer("PaperId", 0)) != null) {
                return contest.handle(r);
            }
            if (other == null) {
                throw new StubServer.ApiError("404", "unknown method " + method);
            }
            return other.handle(r);
        });
    }

    static JsonObject contest(ApiRequest r, int paperId) {
        for (JsonElement e : r.store.contests) {
            if (e.getAsJsonObject().get("PaperId").getAsInt() == paperId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject required(ApiRequest r) {
        JsonObject c = contest(r, r.integer("PaperId", 0));
        if (c == null) {
            throw new StubServer.ApiError("1", "该模考大赛不存在");
        }
        return c;
    }

    static LocalDateTime start(ApiRequest r, JsonObject c) {
        return r.store.seedTime.plusMinutes(c.get("StartMinutes").getAsLong());
    }

    static LocalDateTime end(ApiRequest r, JsonObject c) {
        return start(r, c).plusMinutes(c.get("Minutes").getAsLong());
    }

    /** The contests of the exam (the callers send the exam id as SubjectId), latest first. */
    private static List<JsonObject> contests(ApiRequest r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : r.store.contests) {
            if (e.getAsJsonObject().get("ExamId").getAsInt() == r.integer("SubjectId", 0)) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((a, b) -> start(r, b).compareTo(start(r, a)));
        return list;
    }

    private static int paperId(JsonObject o) {
        return o.get("PaperId").getAsInt();
    }

    /** The user's first paper of the contest, or null. */
    private static JsonObject record(ApiRequest r, Store.User user, int paperId) {
        for (JsonObject rec : r.store.contestRecords) {
            if (rec.get("PaperId").getAsInt() == paperId && rec.get("UserGroupId").getAsString().equals(user.groupId)) {
                return rec;
            }
        }
        return null;
    }

    /** Papers handed in while the contest ran: best score first, then the shorter time. */
    private static List<JsonObject> ranked(ApiRequest r, JsonObject c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject rec : r.store.contestRecords) {
            if (rec.get("PaperId").getAsInt() == paperId(c) && rec.get("Counted").getAsBoolean()) {
                list.add(rec);
            }
        }
        list.sort((a, b) -> {
            int byScore = Double.compare(score(c, b), score(c, a));
            return byScore != 0 ? byScore : Integer.compare(a.get("Seconds").getAsInt(), b.get("Seconds").getAsInt());
        });
        return list;
    }

    /** An answer is right when it holds the same letters as the key, in any order. */
    static boolean right(JsonObject question, JsonObject rec) {
        JsonElement answer = rec.getAsJsonObject("Answers").get(question.get("SbjId").getAsString());
        return answer != null && TiKuHandlers.clean(answer.getAsString()).equals(TiKuHandlers.clean(question.get("Answer").getAsString()));
    }

    static double score(JsonObject c, JsonObject rec) {
        double sum = 0;
        for (JsonElement q : c.getAsJsonArray("Questions")) {
            if (right(q.getAsJsonObject(), rec)) {
                sum += q.getAsJsonObject().get("Score").getAsDouble();
            }
        }
        return sum;
    }

    static String number(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format("%.1f", d);
    }

    private static String clock(int seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static JsonObject reply(JsonElement data) {
        JsonObject out = new JsonObject();
        out.add("ResultData", data);
        return out;
    }

    /** Every contest of the exam with its reservations and the user's state; the user's ranked papers of ended contests. */
    static JsonObject list(ApiRequest r) {
        Store.User user = r.user(true);
        LocalDateTime now = LocalDateTime.now();
        JsonArray papers = new JsonArray();
        JsonArray reports = new JsonArray();
        for (JsonObject c : contests(r)) {
            JsonObject rec = record(r, user, paperId(c));
            int enlisted = 0;
            for (String e : r.store.contestEnrolments) {
                enlisted += e.endsWith(":" + paperId(c)) ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("PaperId", String.valueOf(paperId(c)));
            o.addProperty("PaperName", c.get("PaperName").getAsString());
            o.addProperty("DirectoryName", c.get("DirectoryName").getAsString());
            o.addProperty("StratTime", LIST_TIME.format(start(r, c)));
            o.addProperty("EndTime", LIST_TIME.format(end(r, c)));
            o.addProperty("EnlistNumber", enlisted);
            o.addProperty("IsBaoMing", r.store.contestEnrolments.contains(user.groupId + ":" + paperId(c)) ? 1 : 0);
            o.addProperty("IsTrue", rec != null ? "1" : "0");
            o.addProperty("KaoShiShiJianXianZhi", c.get("EntryMinutes").getAsInt());
            o.addProperty("RId", rec != null ? rec.get("RId").getAsInt() : 0);
            o.addProperty("Type", "");
            papers.add(o);
            if (rec != null && rec.get("Counted").getAsBoolean() && end(r, c).isBefore(now)) {
                JsonObject report = new JsonObject();
                report.addProperty("PaperId", String.valueOf(paperId(c)));
                report.addProperty("RId", rec.get("RId").getAsInt());
                report.addProperty("StratTime", LIST_TIME.format(start(r, c)));
                report.addProperty("EndTime", LIST_TIME.format(end(r, c)));
                reports.add(report);
            }
        }
        JsonObject data = new JsonObject();
        data.add("PaperList", papers);
        data.add("PaperBaoGaoList", reports);
        return reply(data);
    }

    /** TypeId "1" cancels the reservation, anything else makes it; both only before the start. */
    static JsonObject reserve(ApiRequest r) {
        Store.User user = r.user(true);
        JsonObject c = required(r);
        if (!LocalDateTime.now().isBefore(start(r, c))) {
            throw new StubServer.ApiError("1", "大赛已经开始，无法预约");
        }
        String key = user.groupId + ":" + paperId(c);
        if ("1".equals(r.str("TypeId"))) {
            r.store.contestEnrolments.remove(key);
        } else {
            r.store.contestEnrolments.add(key);
        }
        return new JsonObject();
    }

    /** Times (the length in seconds, as the exam screen reads it), question count, full marks and each type's score, from the paper. */
    static JsonObject preview(ApiRequest r) {
        r.user(true);
        JsonObject c = required(r);
        Map<String, Double> byType = new LinkedHashMap<>();
        double total = 0;
        for (JsonElement e : c.getAsJsonArray("Questions")) {
            JsonObject q = e.getAsJsonObject();
            byType.merge(q.get("SbjTypeName").getAsString(), q.get("Score").getAsDouble(), Double::sum);
            total += q.get("Score").getAsDouble();
        }
        JsonArray dec = new JsonArray();
        for (Map.Entry<String, Double> e : byType.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("TiXingName", e.getKey());
            o.addProperty("FenShu", number(e.getValue()));
            dec.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("PaperName", c.get("PaperName").getAsString());
        data.addProperty("PaperTypeName", c.get("PaperTypeName").getAsString());
        data.addProperty("StratTime", PREVIEW_TIME.format(start(r, c)));
        data.addProperty("EndTime", PREVIEW_TIME.format(end(r, c)));
        data.addProperty("CurrentTime", PREVIEW_TIME.format(LocalDateTime.now()));
        data.addProperty("KaoShiTime", c.get("Minutes").getAsInt() * 60);
        data.addProperty("KaoShiTiShu", c.getAsJsonArray("Questions").size());
        data.addProperty("ManFen", number(total));
        data.add("PaperDec", dec);
        return reply(data);
    }

    /** Ended contests of the exam: those the user took part in (with score and rank) and the others. */
    static JsonObject ended(ApiRequest r) {
        Store.User user = r.user(true);
        JsonObject exam = r.store.exam(r.integer("SubjectId", 0));
        JsonArray joined = new JsonArray();
        JsonArray missed = new JsonArray();
        for (JsonObject c : contests(r)) {
            if (!end(r, c).isBefore(LocalDateTime.now())) {
                continue;
            }
            List<JsonObject> ranked = ranked(r, c);
            JsonObject rec = record(r, user, paperId(c));
            JsonObject o = new JsonObject();
            o.addProperty("PaperId", paperId(c));
            o.addProperty("PaperName", c.get("PaperName").getAsString());
            o.addProperty("ExamName", exam == null ? "" : exam.get("ExamName").getAsString());
            o.addProperty("StratTime", LIST_TIME.format(start(r, c)));
            o.addProperty("EndTime", LIST_TIME.format(end(r, c)));
            if (rec != null && ranked.contains(rec)) {
                o.addProperty("ExamScore", score(c, rec));
                o.addProperty("PaiMing", String.valueOf(ranked.indexOf(rec) + 1));
                o.addProperty("Rid", rec.get("RId").getAsInt());
                joined.add(o);
            } else {
                o.addProperty("ExamScore", 0);
                o.addProperty("PaiMing", "0");
                o.addProperty("Rid", 0);
                missed.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("YiCanYuList", joined);
        data.add("WeiCanYuList", missed);
        return reply(data);
    }

    /** The user's paper against the ranked papers: average, best, count, share beaten, right answers per type. */
    static JsonObject reportCard(ApiRequest r) {
        Store.User user = r.user(true);
        JsonObject c = required(r);
        JsonObject rec = null;
        for (JsonObject o : r.store.contestRecords) {
            if (o.get("RId").getAsString().equals(r.str("RId")) && o.get("UserGroupId").getAsString().equals(user.groupId)
                    && o.get("PaperId").getAsInt() == paperId(c)) {
                rec = o;
            }
        }
        if (rec == null) {
            throw new StubServer.ApiError("1", "成绩单不存在");
        }
        double mine = score(c, rec);
        double sum = 0;
        double best = 0;
        int beaten = 0;
        List<JsonObject> ranked = ranked(r, c);
        for (JsonObject o : ranked) {
            sum += score(c, o);
            best = Math.max(best, score(c, o));
            beaten += score(c, o) < mine ? 1 : 0;
        }
        Map<String, int[]> byType = new LinkedHashMap<>();
        boolean allRight = true;
        for (JsonElement e : c.getAsJsonArray("Questions")) {
            JsonObject q = e.getAsJsonObject();
            int[] counts = byType.computeIfAbsent(q.get("SbjTypeName").getAsString(), k -> new int[2]);
            boolean ok = right(q, rec);
            counts[0] += ok ? 1 : 0;
            counts[1]++;
            allRight &= ok;
        }
        JsonArray types = new JsonArray();
        for (Map.Entry<String, int[]> e : byType.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("TiXingName", e.getKey());
            o.addProperty("ZhengQueTiShu", e.getValue()[0]);
            o.addProperty("ZongTiShu", e.getValue()[1]);
            types.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("PaperName", c.get("PaperName").getAsString());
        o.addProperty("FenShu", number(mine));
        o.addProperty("PingJunFen", ranked.isEmpty() ? "0" : number(Math.round(sum / ranked.size() * 10) / 10.0));
        o.addProperty("ZuiGaoFen", number(best));
        o.addProperty("CanYuRenShu", ranked.size());
        o.addProperty("ChaoYueRenShu", (ranked.isEmpty() ? 0 : Math.round(100.0 * beaten / ranked.size())) + "%");
        o.addProperty("YongShiTime", clock(rec.get("Seconds").getAsInt()));
        o.addProperty("IsShowFenShuDaAn", c.get("IsShowFenShuDaAn").getAsInt());
        o.addProperty("IsTrue", allRight);
        o.add("PeiZhiList", types);
        JsonArray list = new JsonArray();
        list.add(o);
        return reply(list);
    }

    private static JsonObject rankRow(ApiRequest r, JsonObject c, JsonObject rec, int place) {
        Store.User u = r.store.users.get(rec.get("UserGroupId").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("PaiMing", place);
        o.addProperty("UserName", u == null ? "" : u.nickName);
        o.addProperty("FenShu", number(score(c, rec)));
        o.addProperty("YongShi", clock(rec.get("Seconds").getAsInt()));
        o.addProperty("TouXiangImg", u == null ? "" : HomeHandlers.abs(r, u.headImage));
        return o;
    }

    /** The user's own row of the ranking; empty when the user has no ranked paper. */
    static JsonObject ownRank(ApiRequest r) {
        Store.User user = r.user(true);
        JsonObject c = required(r);
        List<JsonObject> ranked = ranked(r, c);
        JsonArray list = new JsonArray();
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i).get("UserGroupId").getAsString().equals(user.groupId)) {
                list.add(rankRow(r, c, ranked.get(i), i + 1));
            }
        }
        return reply(list);
    }

    /** One page (from 1) of the whole ranking. */
    static JsonObject ranking(ApiRequest r) {
        r.user(true);
        JsonObject c = required(r);
        List<JsonObject> ranked = ranked(r, c);
        int size = Math.max(1, r.integer("PageSize", 20));
        int from = (Math.max(1, r.integer("PageIndex", 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(ranked.size(), from + size); i++) {
            list.add(rankRow(r, c, ranked.get(i), i + 1));
        }
        return reply(list);
    }

    /** Result "false" until the contest has ended: the ranking is published after it. */
    static JsonObject rankingShown(ApiRequest r) {
        r.user(true);
        JsonObject out = new JsonObject();
        out.addProperty("Result", String.valueOf(end(r, required(r)).isBefore(LocalDateTime.now())));
        return out;
    }

    /** The paper as the bank's paper reply, with the record's answers and their scores if one is given. */
    private static JsonObject paperReply(ApiRequest r, JsonObject c, JsonObject rec) {
        List<Integer> ids = new ArrayList<>();
        JsonObject answers = new JsonObject();
        for (JsonElement e : c.getAsJsonArray("Questions")) {
            JsonObject q = e.getAsJsonObject();
            ids.add(q.get("SbjId").getAsInt());
            JsonElement given = rec == null ? null : rec.getAsJsonObject("Answers").get(q.get("SbjId").getAsString());
            JsonObject a = new JsonObject();
            a.addProperty("Answer", given == null ? "" : given.getAsString());
            a.addProperty("UserScore", given == null || TiKuHandlers.clean(given.getAsString()).isEmpty() ? ""
                    : right(q, rec) ? number(q.get("Score").getAsDouble()) : "0");
            answers.add(q.get("SbjId").getAsString(), a);
        }
        JsonObject bank = new JsonObject();
        bank.addProperty("RId", rec == null ? "0" : rec.get("RId").getAsString());
        bank.add("Answers", answers);
        return TiKuHandlers.paperReply(r, r.user(true), ids, rec == null ? null : bank);
    }

    /** A contest paper opens from its start on. */
    static JsonObject paper(ApiRequest r) {
        r.user(true);
        JsonObject c = required(r);
        if (LocalDateTime.now().isBefore(start(r, c))) {
            throw new StubServer.ApiError("1", "考试还未开始");
        }
        return paperReply(r, c, null);
    }

    /**
     * Grades and keeps a contest paper handed in (IsSave "1", a save in between, keeps nothing).
     * The user's first paper handed in before the end counts for the ranking; a later one is a
     * retake that does not.
     */
    static JsonObject upload(ApiRequest r) {
        Store.User user = r.user(true);
        JsonObject c = required(r);
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(start(r, c))) {
            throw new StubServer.ApiError("1", "考试还未开始");
        }
        JsonObject answers = new JsonObject();
        for (JsonElement e : r.array("AnswerList")) {
            JsonObject a = e.getAsJsonObject();
            answers.addProperty(a.get("SbjId").getAsString(), a.has("Answer") ? a.get("Answer").getAsString() : "");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("UserGroupId", user.groupId);
        rec.addProperty("PaperId", paperId(c));
        rec.add("Answers", answers);
        if ("1".equals(r.str("IsSave"))) {
            return paperReply(r, c, null);
        }
        int seconds = 0;
        try {
            seconds = (int) Duration.between(LocalDateTime.parse(r.str("StartTime"), UPLOAD_TIME),
                    LocalDateTime.parse(r.str("StopTime"), UPLOAD_TIME)).getSeconds();
        } catch (DateTimeParseException e) {
            // no readable times: the time taken stays 0
        }
        int id = 70000;
        for (JsonObject o : r.store.contestRecords) {
            id = Math.max(id, o.get("RId").getAsInt());
        }
        rec.addProperty("RId", id + 1);
        rec.addProperty("Seconds", Math.max(0, seconds));
        rec.addProperty("Counted", record(r, user, paperId(c)) == null && !now.isAfter(end(r, c)));
        r.store.contestRecords.add(rec);
        return paperReply(r, c, rec);
    }

    /**
     * The report screen opened for a kept paper (RId) uploads the local answers first: answers to
     * questions the paper has none for are added to it, and the paper comes back.
     */
    static JsonObject uploadToRecord(ApiRequest r) {
        Store.User user = r.user(true);
        JsonObject c = required(r);
        JsonObject rec = kept(r, user, c, r.str("RId"), "成绩单不存在");
        JsonObject answers = rec.getAsJsonObject("Answers");
        for (JsonElement e : r.array("AnswerList")) {
            JsonObject a = e.getAsJsonObject();
            if (!answers.has(a.get("SbjId").getAsString()) && a.has("Answer")) {
                answers.addProperty(a.get("SbjId").getAsString(), a.get("Answer").getAsString());
            }
        }
        return paperReply(r, c, rec);
    }

    /** The analysis of a kept paper (ExamRecordId) as for a bank record; CuoTiTypeId 1: its wrong answers only. */
    static JsonObject recordData(ApiRequest r) {
        Store.User user = r.user(true);
        JsonObject c = required(r);
        JsonObject out = paperReply(r, c, kept(r, user, c, r.str("ExamRecordId"), "记录不存在"));
        if (r.integer("CuoTiTypeId", 0) == 1) {
            for (Iterator<JsonElement> it = out.getAsJsonArray("Questions").iterator(); it.hasNext(); ) {
                if (!"0".equals(it.next().getAsJsonObject().get("UserScore").getAsString())) {
                    it.remove();
                }
            }
        }
        return out;
    }

    /** The user's kept paper of this contest under the record id given; none is an error with the message. */
    private static JsonObject kept(ApiRequest r, Store.User user, JsonObject c, String rId, String missing) {
        for (JsonObject rec : r.store.contestRecords) {
            if (rec.get("RId").getAsString().equals(rId) && rec.get("UserGroupId").getAsString().equals(user.groupId)
                    && rec.get("PaperId").getAsInt() == paperId(c)) {
                return rec;
            }
        }
        throw new StubServer.ApiError("1", missing);
    }
}
