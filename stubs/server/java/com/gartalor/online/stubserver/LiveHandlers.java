/*
 * Replacement for the app's backend (stand-in server): the live tab. Lives per exam or subject with
 * their lock, reservation and time state, reserving and cancelling, attendance records of the
 * rooms, the staff member's live of now, replay classes of ended lives, and the Tencent lite room
 * service (/api/student/...: entering with the sign the live list issued, and room commands).
 */
package com.gartalor.online.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class LiveHandlers {

    private LiveHandlers() {
    }

    static void register(StubServer s) {
        s.on("Common.KeCheng.GetUserZhiBo", LiveHandlers::lives);
        s.on("Common.APP.LiveBaoMing", LiveHandlers::reserve);
        s.on("Android.Product.LiveClassRecord", LiveHandlers::attend);
        s.on("Android.WangXiao.GetZhiBoJianTongJi", LiveHandlers::attend);
        s.on("Android.WangXiao.MyKeChengZhiBo", LiveHandlers::staffLive);
        s.on("Android.WangXiaoV2.GetZhiBoHuiFang", LiveHandlers::replays);
    }

    static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    static JsonObject live(ApiRequest r, String tableId) {
        for (JsonElement e : r.store.lives) {
            if (text(e.getAsJsonObject(), "TableId").equals(tableId)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.ApiError("1", "直播不存在");
    }

    static boolean locked(ApiRequest r, Store.User user, JsonObject live) {
        int packageId = live.get("PackageId").getAsInt();
        return packageId != 0 && !r.store.ownedPackages(user, HomeHandlers.today()).contains(packageId);
    }

    /** A live as the lists show it to the user (null = logged out). */
    static JsonObject item(ApiRequest r, Store.User user, JsonObject live) {
        String id = text(live, "TableId");
        int examId = live.get("ExamId").getAsInt();
        JsonObject o = new JsonObject();
        for (String key : new String[]{"TableId", "LiveClassName", "TearchName", "TypeLiveId", "ServiceType",
                "Code", "Domain", "Num", "ZhiBoUrl", "NewZhiBoId"}) {
            o.addProperty(key, text(live, key));
        }
        o.addProperty("LessonName", text(live, "LiveClassName"));
        o.addProperty("TearchImgUrl", HomeHandlers.abs(r, text(live, "TearchImgUrl")));
        o.addProperty("ExamName", r.store.exam(examId).get("ExamName").getAsString());
        o.addProperty("EExamId", examId);
        o.addProperty("SubjectId", live.get("SubjectId").getAsInt());
        String start = HomeHandlers.format(HomeHandlers.liveTime(r, live, "Start"));
        o.addProperty("StartTime", start);
        o.addProperty("EndTime", HomeHandlers.format(HomeHandlers.liveTime(r, live, "End")));
        o.addProperty("LiveTime", start);
        o.addProperty("LiveState", locked(r, user, live) ? "1" : "0");
        o.addProperty("YuYueState", user != null && r.store.reservations.contains(user.groupId + ":" + id) ? "2" : "1");
        o.addProperty("UserName", user == null ? "" : user.nickName);
        if (user != null && !text(live, "NewZhiBoId").isEmpty()) {
            String key = user.groupId + ":" + text(live, "NewZhiBoId");
            r.store.liteSigns.computeIfAbsent(key, k -> r.store.token());
            o.addProperty("NewSign", r.store.liteSigns.get(key));
        }
        o.addProperty("LiveShareUrl", HomeHandlers.abs(r, "/static/page/live.html?TableId=" + id));
        o.addProperty("isRecord", false);
        return o;
    }

    /** The live tab's fields (ZYLiveActive) of the live as item shows it to the user; empty without one. */
    static void tab(ApiRequest r, Store.User user, JsonObject live, JsonObject out) {
        JsonObject o = live == null ? new JsonObject() : item(r, user, live);
        String[] keys = {"ZhiBoTableId", "TableId", "LiveClaaName", "LiveClassName", "ZhiBoLaoShi", "TearchName", "TearchImgUrl",
                "TearchImgUrl", "ServiceType", "ServiceType", "Code", "Code", "Domain", "Domain", "Num", "Num", "FenXiangULR", "LiveShareUrl"};
        for (int i = 0; i < keys.length; i += 2) {
            out.addProperty(keys[i], text(o, keys[i + 1]));
        }
    }

    /**
     * Lives of the exam or subject in SubjectId, by start: the free ones for IsGongKai 1, else the
     * ones for students of a package (locked, LiveState "1", while the user does not own it).
     */
    static JsonObject lives(ApiRequest r) {
        Store.User user = r.user(false);
        int key = r.integer("SubjectId", 0);
        boolean free = r.integer("IsGongKai", 0) == 1;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : r.store.lives) {
            JsonObject live = e.getAsJsonObject();
            if ((live.get("ExamId").getAsInt() == key || live.get("SubjectId").getAsInt() == key)
                    && free == (live.get("PackageId").getAsInt() == 0)) {
                found.add(live);
            }
        }
        found.sort((a, b) -> HomeHandlers.liveTime(r, a, "Start").compareTo(HomeHandlers.liveTime(r, b, "Start")));
        JsonArray list = new JsonArray();
        for (JsonObject live : found) {
            list.add(item(r, user, live));
        }
        JsonObject out = new JsonObject();
        out.add("ResultData", list);
        return out;
    }

    /** TypeId "0" reserves a live that has not ended, "1" cancels; errMsg is the text the screens compare. */
    static JsonObject reserve(ApiRequest r) {
        Store.User user = r.user(true);
        JsonObject live = live(r, r.str("LiveId"));
        if (locked(r, user, live)) {
            throw new StubServer.ApiError("1", "该课程为学员专属直播课，请购买课程后预约");
        }
        if (HomeHandlers.liveTime(r, live, "End").isBefore(LocalDateTime.now())) {
            throw new StubServer.ApiError("1", "直播已结束");
        }
        String key = user.groupId + ":" + text(live, "TableId");
        JsonObject out = new JsonObject();
        if ("0".equals(r.str("TypeId"))) {
            r.store.reservations.add(key);
            out.addProperty("errMsg", "报名成功");
        } else if ("1".equals(r.str("TypeId")) && r.store.reservations.remove(key)) {
            out.addProperty("errMsg", "取消成功");
        } else {
            throw new StubServer.ApiError("1", "您尚未预约该直播");
        }
        return out;
    }

    /** Records that the user entered the live's room; the reply lists that live. */
    static JsonObject attend(ApiRequest r) {
        Store.User user = r.user(true);
        JsonObject live = live(r, r.str("LiveId"));
        if (locked(r, user, live)) {
            throw new StubServer.ApiError("1", "该课程为学员专属直播课");
        }
        r.store.attendance.computeIfAbsent(text(live, "TableId"), k -> new LinkedHashSet<>()).add(user.groupId);
        JsonArray list = new JsonArray();
        list.add(item(r, user, live));
        JsonObject out = new JsonObject();
        out.add("ResultData", list);
        return out;
    }

    /** The home tab's next live; for a staff member, the live they teach now (YouMeiYouZB 1) with its room and attendance. */
    static JsonObject staffLive(ApiRequest r) {
        Store.User user = r.user(true);
        LocalDateTime now = LocalDateTime.now();
        JsonObject out = StartHandlers.liveTab(r);
        for (JsonElement e : r.store.lives) {
            JsonObject live = e.getAsJsonObject();
            if (user.isYuanGong != 1 || !text(live, "TearchName").equals(user.nickName)
                    || HomeHandlers.liveTime(r, live, "Start").isAfter(now) || HomeHandlers.liveTime(r, live, "End").isBefore(now)) {
                continue;
            }
            tab(r, user, live, out);
            out.addProperty("YouMeiYouZB", 1);
            out.addProperty("IsShouYeZhanShi", "1");
            out.addProperty("RenShu", r.store.attendance.getOrDefault(text(live, "TableId"), new LinkedHashSet<>()).size());
            out.addProperty("SheBei", "0");
            break;
        }
        return out;
    }

    /** Whether the replay class holds a live that ended before now. */
    static boolean ended(ApiRequest r, JsonObject replayClass, LocalDateTime now) {
        boolean ended = false;
        for (JsonElement id : replayClass.getAsJsonArray("Lives")) {
            ended |= HomeHandlers.liveTime(r, live(r, id.getAsString()), "End").isBefore(now);
        }
        return ended;
    }

    /** Per subject of the exam (or the one subject) in SubjectId: its replay classes holding an ended live. */
    static JsonObject replays(ApiRequest r) {
        r.user(false);
        int key = r.integer("SubjectId", 0);
        LocalDateTime now = LocalDateTime.now();
        Map<Integer, JsonObject> groups = new HashMap<>();
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store.liveReplays) {
            JsonObject c = e.getAsJsonObject();
            int subjectId = c.get("SubjectId").getAsInt();
            if (!ended(r, c, now) || (c.get("ExamId").getAsInt() != key && subjectId != key)) {
                continue;
            }
            JsonObject exam = r.store.exam(c.get("ExamId").getAsInt());
            JsonObject group = groups.get(subjectId);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("ExamId", subjectId);
                for (JsonElement s : exam.getAsJsonArray("Subjects")) {
                    if (s.getAsJsonObject().get("SubjectId").getAsInt() == subjectId) {
                        group.addProperty("ExamName", s.getAsJsonObject().get("SubjectName").getAsString());
                    }
                }
                group.add("ClassTypeList", new JsonArray());
                groups.put(subjectId, group);
                list.add(group);
            }
            JsonObject type = new JsonObject();
            type.addProperty("Type", 1);
            type.addProperty("ClassType", c.get("ClassType").getAsInt());
            type.addProperty("ClassTypeName", c.get("ClassTypeName").getAsString());
            type.addProperty("DirectoryId", c.get("DirectoryId").getAsInt());
            type.addProperty("DirectoryName", exam.get("DirectoryName").getAsString());
            type.addProperty("ClassShowType", 2);
            type.addProperty("PaiXuOrder", 0);
            group.getAsJsonArray("ClassTypeList").add(type);
        }
        JsonObject out = new JsonObject();
        out.add("ResultData", list);
        return out;
    }

    /**
     * The Tencent lite room service: POST /api/student/room/enter (name, roomId, sign, userId) and
     * /api/student/command/{roomId}/{cmdName}/send (clientAt, content, toId, userId, version), from
     * the query or a JSON body. Replies {code (0 = done), msg, data}.
     */
    static void lite(Store store, HttpExchange exchange) throws IOException {
        try {
            Map<String, String> q = new HashMap<>();
            StubServer.parseQuery(exchange.getRequestURI().getRawQuery(), q);
            String body = new String(StubServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    q.put(e.getKey(), e.getValue().getAsString());
                }
            }
            String[] path = exchange.getRequestURI().getPath().split("/");
            JsonObject reply = new JsonObject();
            boolean enter = path.length == 5 && path[4].equals("enter");
            synchronized (store) {
                JsonObject data = enter ? enter(store, q)
                        : path.length == 7 && path[6].equals("send") ? command(store, path[4], path[5], q) : null;
                reply.addProperty("code", data == null ? 1 : 0);
                reply.addProperty("msg", data != null ? "" : enter ? "进入直播间失败，请从直播列表重新进入" : "您不在该直播间");
                reply.add("data", data);
            }
            StubServer.send(exchange, 200, reply.toString());
        } finally {
            exchange.close();
        }
    }

    private static JsonObject enter(Store store, Map<String, String> q) {
        String roomId = q.getOrDefault("roomId", "");
        String userId = q.getOrDefault("userId", "");
        String sign = store.liteSigns.get(userId + ":" + roomId);
        if (sign == null || !sign.equals(q.get("sign"))) {
            return null;
        }
        Set<String> members = store.liteMembers.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
        members.add(userId);
        for (JsonElement e : store.lives) {
            JsonObject live = e.getAsJsonObject();
            if (roomId.equals(text(live, "NewZhiBoId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("roomId", roomId);
                o.addProperty("roomName", text(live, "LiveClassName"));
                o.addProperty("teacherId", "teacher-" + roomId);
                o.addProperty("teacherName", text(live, "TearchName"));
                o.addProperty("userName", q.getOrDefault("name", ""));
                o.addProperty("onlineCount", members.size());
                return o;
            }
        }
        return null;
    }

    /** A command of a member of the room; the reply counts the room's commands of that name. */
    private static JsonObject command(Store store, String roomId, String cmdName, Map<String, String> q) {
        if (!store.liteMembers.getOrDefault(roomId, new LinkedHashSet<>()).contains(q.get("userId"))) {
            return null;
        }
        JsonObject c = new JsonObject();
        c.addProperty("cmdName", cmdName);
        c.addProperty("fromId", q.get("userId"));
        c.addProperty("toId", q.getOrDefault("toId", ""));
        c.addProperty("clientAt", q.getOrDefault("clientAt", ""));
        List<JsonObject> sent = store.liteCommands.computeIfAbsent(roomId, k -> new ArrayList<>());
        sent.add(c);
        JsonObject o = c.deepCopy();
        o.addProperty("seq", sent.stream().filter(x -> text(x, "cmdName").equals(cmdName)).count());
        return o;
    }
}
