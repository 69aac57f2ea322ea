/*
 * Replacement for the app's backend (stand-in server): the methods the start and the login call:
 * app hosts, version check, password login, purchase status, device check, live-tab check,
 * analytics events and the pending-agreement check.
 */
package com.gartalor.online.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Set;
import java.util.TreeSet;

final class StartHandlers {

    private StartHandlers() {
    }

    static void register(StubServer s) {
        s.on("Common.app.AppHost", StartHandlers::appHost);
        s.on("Common.app.AppUpdate", StartHandlers::appUpdate);
        s.on("Android.WangXiaoV2.Login", StartHandlers::login);
        s.on("Android.WangXiaoV2.GetYiGouMai", StartHandlers::purchaseStatus);
        s.on("Common.APP.CheckUserDevice", StartHandlers::checkDevice);
        s.on("Common.MaiDianJiLu.MaiDianJiLuLog", StartHandlers::events);
        s.on("Android.WangXiaoV2.GetShouYeDataXieYi", StartHandlers::agreement);
    }

    /** BaseModel reply: the hosts all point at this server. */
    static JsonObject appHost(ApiRequest r) {
        r.user(false);
        String base = r.server.getBaseUrl();
        JsonObject data = new JsonObject();
        data.addProperty("SiteHost", base);
        data.addProperty("XieYiHost", base);
        data.addProperty("Yinpingoss", base + "/oss");
        data.addProperty("Yinpingtoken", base);
        JsonObject out = new JsonObject();
        out.add("Data", data);
        return out;
    }

    /** The newest released and beta version of the package; the app compares VersionCode itself. */
    static JsonObject appUpdate(ApiRequest r) {
        JsonObject release = null;
        JsonObject beta = null;
        for (JsonElement e : r.store.appVersions) {
            JsonObject v = e.getAsJsonObject();
            if (!v.get("Packages").getAsString().equals(r.str("Packages"))) {
                continue;
            }
            if (v.get("Beta").getAsBoolean()) {
                beta = newer(beta, v);
            } else {
                release = newer(release, v);
            }
        }
        JsonObject data = new JsonObject();
        data.add("VersionUpdated", versionList(r, release, true));
        data.add("BetaVersionUpdated", versionList(r, beta, false));
        JsonObject out = new JsonObject();
        out.add("ResultData", data);
        return out;
    }

    private static JsonObject newer(JsonObject a, JsonObject b) {
        return a == null || b.get("VersionCode").getAsInt() > a.get("VersionCode").getAsInt() ? b : a;
    }

    private static JsonArray versionList(ApiRequest r, JsonObject v, boolean release) {
        JsonArray list = new JsonArray();
        if (v != null) {
            JsonObject o = new JsonObject();
            o.addProperty("VersionCode", v.get("VersionCode").getAsInt());
            o.addProperty("Version", v.get("Version").getAsString());
            if (release) {
                o.addProperty("IsForceUpdate", v.get("IsForceUpdate").getAsString());
            }
            o.addProperty("Description", v.get("Description").getAsString());
            o.addProperty("Url", HomeHandlers.abs(r, v.get("Url").getAsString()));
            list.add(o);
        }
        return list;
    }

    /**
     * Password login (UserName + Password): checks the hash, records the device, opens a session.
     * Mobile + Code is the SMS login of AccountHandlers.
     */
    static JsonObject login(ApiRequest r) {
        if (!r.str("Mobile").isEmpty()) {
            return AccountHandlers.codeLogin(r);
        }
        if (r.str("UserName").isEmpty()) {
            throw new StubServer.ApiError("1", "暂不支持该登录方式，请使用账号密码登录");
        }
        Store.User user = r.store.findLogin(r.str("UserName"));
        if (user == null || !r.store.checkPassword(user, r.str("Password"))) {
            throw new StubServer.ApiError("1", "用户名或密码错误");
        }
        recordDevice(user, r.str("DeviceId"), r.str("DeviceName"), r.str("Modal"));
        return loginData(r, user, r.store.newSession(user).authKey);
    }

    /** The purchase status: the login reply for the current session. */
    static JsonObject purchaseStatus(ApiRequest r) {
        return loginData(r, r.user(true), r.str("UserAuthKey"));
    }

    static JsonObject loginData(ApiRequest r, Store.User user, String authKey) {
        String media = CourseHandlers.host(r) + "/media";
        JsonObject data = new JsonObject();
        data.addProperty("AuthKey", authKey);
        data.addProperty("UserTableId", user.tableId);
        data.addProperty("UserGroupId", user.groupId);
        data.addProperty("SiteBoFangValue", media);
        data.addProperty("SiteDownValue", media);
        data.addProperty("SiteBoFangProtocol", "http");
        data.addProperty("SiteDownProtocol", "http");
        data.addProperty("CloseDown", "0");
        data.addProperty("TypeId", user.typeId);
        JsonArray classes = new JsonArray();
        Set<Integer> examIds = new TreeSet<>();
        for (int packageId : new TreeSet<>(r.store.ownedPackages(user, HomeHandlers.today()))) {
            JsonObject pkg = r.store.packageById(packageId);
            JsonObject exam = r.store.exam(pkg.get("ExamId").getAsInt());
            examIds.add(pkg.get("ExamId").getAsInt());
            for (JsonElement c : pkg.getAsJsonArray("Classes")) {
                JsonObject cls = c.getAsJsonObject();
                classes.add(classEntry(exam, cls.get("ClassId").getAsString(), cls.get("ClassName").getAsString(),
                        cls.get("SubjectId").getAsInt()));
            }
        }
        JsonArray examList = new JsonArray();
        if (!user.likeClass.isEmpty() && r.store.exam(Integer.parseInt(user.likeClass)) != null) {
            examIds.add(Integer.parseInt(user.likeClass));
        }
        for (int examId : examIds) {
            examList.add(classEntry(r.store.exam(examId), "0", "", 0));
        }
        data.add("ClassNameList", classes);
        data.add("ClassExamList", examList);
        data.addProperty("IsGouMai", classes.size() > 0 ? "1" : "2");
        JsonObject out = new JsonObject();
        out.add("ResultData", data);
        return out;
    }

    private static JsonObject classEntry(JsonObject exam, String classId, String className, int subjectId) {
        JsonObject o = new JsonObject();
        o.addProperty("ClassId", classId);
        o.addProperty("ClassName", className);
        o.addProperty("DirectoryId", exam.get("DirectoryId").getAsString());
        o.addProperty("DirectoryNam", exam.get("DirectoryName").getAsString());
        o.addProperty("ExamId", exam.get("ExamId").getAsString());
        o.addProperty("ExamName", exam.get("ExamName").getAsString());
        o.addProperty("SubjectId", String.valueOf(subjectId));
        String subjectName = "";
        for (JsonElement s : exam.getAsJsonArray("Subjects")) {
            if (s.getAsJsonObject().get("SubjectId").getAsInt() == subjectId) {
                subjectName = s.getAsJsonObject().get("SubjectName").getAsString();
            }
        }
        o.addProperty("SubjectName", subjectName);
        return o;
    }

    static void recordDevice(Store.User user, String deviceId, String deviceName, String modal) {
        JsonObject d = user.devices.get(deviceId);
        if (d == null) {
            d = new JsonObject();
            d.addProperty("DeviceId", deviceId);
            user.devices.put(deviceId, d);
        }
        d.addProperty("DeviceName", deviceName);
        if (modal != null) {
            d.addProperty("Modal", modal);
        }
        d.addProperty("LastedUpdateTime", HomeHandlers.format(LocalDateTime.now()));
    }

    /** Registers or refreshes the calling device of the user in UserGroupId; replies the device list. */
    static JsonObject checkDevice(ApiRequest r) {
        Store.User user = r.store.users.get(r.str("UserGroupId"));
        if (user == null) {
            throw new StubServer.ApiError("1", "用户不存在");
        }
        recordDevice(user, r.str("DeviceId"), r.str("DeviceName"), null);
        JsonArray list = new JsonArray();
        for (JsonObject d : user.devices.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("DeviceId", d.get("DeviceId").getAsString());
            o.addProperty("DeviceName", d.get("DeviceName").getAsString());
            o.addProperty("LastedUpdateTime", d.get("LastedUpdateTime").getAsString());
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("ResultData", list);
        return out;
    }

    /**
     * ZYLiveActive (flat): the next live of the user's purchased packages that has not ended.
     * IsShouYeZhanShi "1" (show the live tab) when it runs today; YouMeiYouZB 1 while it is on.
     */
    static JsonObject liveTab(ApiRequest r) {
        Store.User user = r.user(true);
        Set<Integer> owned = r.store.ownedPackages(user, HomeHandlers.today());
        LocalDateTime now = LocalDateTime.now();
        JsonObject next = null;
        for (JsonElement e : r.store.lives) {
            JsonObject live = e.getAsJsonObject();
            if (owned.contains(live.get("PackageId").getAsInt()) && HomeHandlers.liveTime(r, live, "End").isAfter(now)
                    && (next == null || HomeHandlers.liveTime(r, live, "Start").isBefore(HomeHandlers.liveTime(r, next, "Start")))) {
                next = live;
            }
        }
        JsonObject out = new JsonObject();
        boolean today = next != null && HomeHandlers.liveTime(r, next, "Start").toLocalDate().equals(now.toLocalDate());
        boolean on = next != null && !HomeHandlers.liveTime(r, next, "Start").isAfter(now);
        out.addProperty("IsShouYeZhanShi", today || on ? "1" : "0");
        out.addProperty("YouMeiYouZB", on ? 1 : 0);
        out.addProperty("IsYuanGong", user.isYuanGong);
        out.addProperty("LinShiLunBoTu", "");
        LiveHandlers.tab(r, user, next, out);
        out.addProperty("RenShu", next == null ? 0 : reservationCount(r, next.get("TableId").getAsString()));
        out.addProperty("UserName", user.nickName);
        return out;
    }

    private static int reservationCount(ApiRequest r, String liveId) {
        int n = 0;
        for (String key : r.store.reservations) {
            if (key.endsWith(":" + liveId)) {
                n++;
            }
        }
        return n;
    }

    /** Stores each DataList entry with the device fields of the call. */
    static JsonObject events(ApiRequest r) {
        for (JsonElement e : r.array("DataList")) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject event = new JsonObject();
            for (String key : new String[]{"UserGroupId", "AppBrand", "VNum", "IP", "DeviceId"}) {
                event.addProperty(key, r.str(key));
            }
            for (String key : new String[]{"ButtonId", "AppCreateTime", "TimeSec"}) {
                JsonElement v = e.getAsJsonObject().get(key);
                event.addProperty(key, v == null || v.isJsonNull() ? "" : v.getAsString());
            }
            event.addProperty("Received", HomeHandlers.format(LocalDateTime.now()));
            r.store.events.add(event);
        }
        return new JsonObject();
    }

    /** The agreements the user still has to accept; none for a new user. */
    static JsonObject agreement(ApiRequest r) {
        Store.User user = r.user(true);
        JsonArray urls = new JsonArray();
        for (String url : user.pendingXieYi) {
            urls.add(HomeHandlers.abs(r, url));
        }
        JsonObject data = new JsonObject();
        data.addProperty("ShowXieYi", urls.size() > 0 ? "1" : "0");
        data.addProperty("OneTips", "0");
        data.add("XieYiUrl", urls);
        JsonObject out = new JsonObject();
        out.add("ResultData", data);
        return out;
    }
}
