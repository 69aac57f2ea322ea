/*
 * Replacement for the app's backend (stand-in server): the personal centre. The daily check-in
 * (once a day, granting a voucher of the seed's amount), the support contacts, and the notices
 * for the user's audience with the user's read marks and unread count.
 */
package com.gartalor.online.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

final class PersonalHandlers {
    private PersonalHandlers() {
    }

    static void register(StubServer s) {
        s.on("Android.WangXiaoV2.UserQianDao", PersonalHandlers::checkIn);
        s.on("Android.WangXiaoV2.JiShuZhiChiList", PersonalHandlers::contact);
        s.on("Android.WangXiaoV2.MessAgeCount", PersonalHandlers::unread);
        s.on("Android.WangXiaoV2.GetAppNoticeList", PersonalHandlers::notices);
        s.on("Android.WangXiaoV2.GetInsertMessAge", PersonalHandlers::read);
    }

    static boolean checkedIn(ApiRequest r, Store.User user) {
        return r.store.checkIns.contains(user.groupId + ":" + HomeHandlers.today());
    }

    /** Marks today and adds the check-in voucher to the user's vouchers; Count is its amount. */
    static JsonObject checkIn(ApiRequest r) {
        Store.User user = r.user(true);
        if (!r.store.checkIns.add(user.groupId + ":" + HomeHandlers.today())) {
            throw new StubServer.ApiError("1", "今天已经签到过了");
        }
        JsonObject reward = r.store.personal.getAsJsonObject("QianDao");
        JsonObject voucher = new JsonObject();
        voucher.addProperty("UserGroupId", user.groupId);
        voucher.addProperty("Num", reward.get("Num").getAsString());
        voucher.addProperty("Remark", reward.get("Remark").getAsString());
        voucher.addProperty("Time", HomeHandlers.today());
        voucher.addProperty("EndTime", LocalDate.now().plusDays(reward.get("Days").getAsInt()).toString());
        voucher.addProperty("Used", false);
        r.store.vouchers.add(voucher);
        JsonObject data = new JsonObject();
        data.addProperty("Count", reward.get("Num").getAsDouble());
        JsonObject out = new JsonObject();
        out.add("ResultData", data);
        return out;
    }

    static JsonObject contact(ApiRequest r) {
        r.user(true);
        JsonObject out = new JsonObject();
        out.add("ResultData", r.store.personal.getAsJsonObject("Contact").deepCopy());
        return out;
    }

    /** The notices for the audience Objects ("" = everybody, "1" = buyers, "2" = the others: the login's IsGouMai), newest first, with the user's read marks. */
    private static JsonArray visible(ApiRequest r, Store.User user) {
        JsonArray list = new JsonArray();
        JsonArray all = r.store.personal.getAsJsonArray("Notices");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject n = all.get(i).getAsJsonObject();
            String objects = n.get("Objects").getAsString();
            if (objects.isEmpty() || objects.equals(r.str("Objects"))) {
                JsonObject o = n.deepCopy();
                o.remove("Objects");
                o.addProperty("IsRead", r.store.noticesRead.contains(user.groupId + ":" + n.get("TableId").getAsInt()) ? 1 : 0);
                list.add(o);
            }
        }
        return list;
    }

    static JsonObject unread(ApiRequest r) {
        int count = 0;
        for (JsonElement e : visible(r, r.user(true))) {
            count += 1 - e.getAsJsonObject().get("IsRead").getAsInt();
        }
        JsonObject out = new JsonObject();
        out.addProperty("ResultData", count);
        return out;
    }

    static JsonObject notices(ApiRequest r) {
        JsonArray all = visible(r, r.user(true));
        int size = Math.max(1, r.integer("PageSize", 20));
        int from = (Math.max(1, r.integer("PageIndex", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            page.add(all.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("ResultData", page);
        return out;
    }

    static JsonObject read(ApiRequest r) {
        Store.User user = r.user(true);
        int id = r.integer("TableId", 0);
        for (JsonElement e : r.store.personal.getAsJsonArray("Notices")) {
            if (e.getAsJsonObject().get("TableId").getAsInt() == id) {
                r.store.noticesRead.add(user.groupId + ":" + id);
                return new JsonObject();
            }
        }
        throw new StubServer.ApiError("1", "消息不存在");
    }
}
