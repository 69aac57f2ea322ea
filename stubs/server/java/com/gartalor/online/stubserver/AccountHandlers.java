/*
 * Replacement for the app's backend (stand-in server): the account methods. SMS codes (there is no
 * gateway: each code is logged and returned in JiaoYanMa) with an expiry, a resend interval and a
 * limit on wrong tries; SMS login with registration of an unknown mobile, registration, password
 * and mobile change, the user's devices, account cancellation, the PC login QR token, the agreements
 * a user accepts, the chosen exam, nickname, head image and profile.
 */
package com.gartalor.online.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * All methods are static and share no state of their own: each handler reads request fields
 * through r.str or r.integer, keeps data in r.store, and either returns the JSON body or throws
 * the ApiError built by fail, which always carries code "1".
 */
final class AccountHandlers {
    /**
     * 300000 ms; useCode refuses a code only when it is strictly older, so a code exactly 300000
     * ms old still passes.
     */
    static final long CODE_LIFE_MS = 5 * 60 * 1000;
    /**
     * The wait applies only while the previous code is still stored: a code that was used, or
     * voided by wrong tries, is removed, so a new one can be requested at once.
     */
    static final long RESEND_MS = 60 * 1000;
    /**
     * The fifth wrong entry removes the code, so the sixth attempt gets the expired-code message
     * instead of the wrong-code one.
     */
    static final int CODE_TRIES = 5;
    static final long QR_LIFE_MS = 3 * 60 * 1000;
    /**
     * One generator serves the SMS codes, the random passwords of accounts created by codeLogin,
     * and the QR login numbers.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountHandlers() {
    }

    static void register(StubServer s) {
        s.on("Android.Users.SendSMS", AccountHandlers::sendSms);
        s.on("Android.Auth.GetAuthKey", AccountHandlers::sendSmsToUser);
        s.on("Android.Auth.Register", AccountHandlers::register);
        s.on("Android.Auth.ChangePassword", AccountHandlers::changePassword);
        s.on("Common.Users.CheckJiaoYanMa", AccountHandlers::checkCurrentMobile);
        s.on("Android.Users.UpdateUserMobile", AccountHandlers::changeMobile);
        s.on("Common.APP.GetUserDeviceList", AccountHandlers::devices);
        s.on("Common.APP.RemoveUserDevice", AccountHandlers::removeDevice);
        s.on("Common.APP.CheckUserId", AccountHandlers::checkCancel);
        s.on("Common.APP.DeleteUserId", AccountHandlers::cancelAccount);
        s.on("Common.Users.UpdatePCQrCodeState", AccountHandlers::qrCodeState);
        s.on("Common.Users.XieYiYanZhengNotify", AccountHandlers::acceptAgreement);
        s.on("Android.WangXiaoV2.GetLikeClassList", AccountHandlers::examCatalogue);
        s.on("Android.Users.SetUserLikeClass", AccountHandlers::chooseExam);
        s.on("Common.Users.UpdateNickName", AccountHandlers::nickName);
        s.on("Android.Users.SaveUserHeadImage", AccountHandlers::headImage);
        s.on("Android.Wangxiao.GetUserInfo", AccountHandlers::userInfo);
    }

    /**
     * Returns the error rather than throwing it, so callers write throw fail(...) and the compiler
     * sees that the branch ends there.
     */
    private static StubServer.ApiError fail(String message) {
        return new StubServer.ApiError("1", message);
    }

    static String checkMobile(String mobile) {
        // matches needs the whole string to fit: "13800000000" passes, while "+8613800000000" or a
        // 10-digit number fails.
        if (!mobile.matches("1\\d{10}")) {
            throw fail("手机号格式错误");
        }
        return mobile;
    }

    private static void checkPasswordRule(String password) {
        // Length counts UTF-16 chars; 6 and 20 are both allowed.
        if (password.length() < 6 || password.length() > 20) {
            throw fail("密码长度为6-20位");
        }
    }

    /** Issues a 6-digit code for the mobile, at most one per RESEND_MS. */
    static JsonObject issueCode(ApiRequest r, String mobile) {
        long now = System.currentTimeMillis();
        JsonObject last = r.store.smsCodes.get(mobile);
        // Sent is the issue time in epoch milliseconds, compared against the same clock as now.
        if (last != null && now - last.get("Sent").getAsLong() < RESEND_MS) {
            throw fail("验证码发送过于频繁，请稍后再试");
        }
        // nextInt gives 0 to 999999 and %06d pads to six digits, e.g. 4217 becomes "004217".
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject sms = new JsonObject();
        sms.addProperty("Code", code);
        sms.addProperty("Type", r.str("Type"));
        sms.addProperty("Sent", now);
        sms.addProperty("Tries", 0);
        // Replaces any earlier code for this mobile and starts Tries again at 0.
        r.store.smsCodes.put(mobile, sms);
        System.out.println("STUB SMS to " + mobile + ": " + code);
        JsonObject out = new JsonObject();
        out.addProperty("JiaoYanMa", code);
        return out;
    }

    /** Uses up the mobile's code; a wrong one counts a try, and CODE_TRIES of them void the code. */
    static void useCode(ApiRequest r, String mobile, String code) {
        JsonObject sms = r.store.smsCodes.get(mobile);
        if (sms == null || System.currentTimeMillis() - sms.get("Sent").getAsLong() > CODE_LIFE_MS) {
            throw fail("验证码已失效，请重新获取");
        }
        // The stored code has no spaces, so only the entered code is trimmed. For example, with
        // four wrong tries already stored, another wrong entry sets Tries to 5, which reaches
        // CODE_TRIES and removes the code.
        if (!sms.get("Code").getAsString().equals(code.trim())) {
            int tries = sms.get("Tries").getAsInt() + 1;
            sms.addProperty("Tries", tries);
            if (tries >= CODE_TRIES) {
                r.store.smsCodes.remove(mobile);
            }
            throw fail("验证码错误");
        }
        // A correct code is removed, so each code works once.
        r.store.smsCodes.remove(mobile);
    }

    static JsonObject sendSms(ApiRequest r) {
        return issueCode(r, checkMobile(r.str("Mobile")));
    }

    /** The code goes to the mobile of the account named in UserName, else to UserName as a mobile (registration). */
    static JsonObject sendSmsToUser(ApiRequest r) {
        Store.User user = r.store.findLogin(r.str("UserName"));
        // An unknown UserName must itself be a valid mobile, or checkMobile throws before any code
        // is issued.
        return issueCode(r, user != null ? user.mobile : checkMobile(r.str("UserName")));
    }

    /** Login way 2 (Mobile + Code): an unknown mobile becomes a new account. */
    static JsonObject codeLogin(ApiRequest r) {
        String mobile = checkMobile(r.str("Mobile"));
        useCode(r, mobile, r.str("Code"));
        Store.User user = r.store.findLogin(mobile);
        if (user == null) {
            String likeClass = r.str("LikeClass");
            // The new account uses the mobile as both login name and mobile. Its password is a
            // random 64-bit number written in base 36. LikeClass is kept only when it is all
            // digits and names a known exam; otherwise it is "".
            user = r.store.addUser(mobile, mobile, new java.math.BigInteger(64, RANDOM).toString(36),
                    likeClass.matches("\\d+") && r.store.exam(Integer.parseInt(likeClass)) != null ? likeClass : "");
        }
        // The device is recorded before the session is made, and loginData receives that new
        // session's key.
        StartHandlers.recordDevice(user, r.str("DeviceId"), r.str("DeviceName"), r.str("Modal"));
        return StartHandlers.loginData(r, user, r.store.newSession(user).authKey);
    }

    /** UserName is the mobile the code was sent to. */
    static JsonObject register(ApiRequest r) {
        String mobile = checkMobile(r.str("UserName"));
        checkPasswordRule(r.str("Password"));
        // Both the password rule and this check run before useCode, so a rejected request does not
        // use up the code.
        if (r.store.findLogin(mobile) != null) {
            throw fail("该手机号已注册，请直接登录");
        }
        useCode(r, mobile, r.str("XiaoYanMa"));
        String likeClass = r.str("LikeClass");
        r.store.addUser(mobile, mobile, r.str("Password"),
                likeClass.matches("\\d+") && r.store.exam(Integer.parseInt(likeClass)) != null ? likeClass : "");
        return new JsonObject();
    }

    /** UserName is the account's login name or mobile; the code was sent to its mobile. */
    static JsonObject changePassword(ApiRequest r) {
        Store.User user = r.store.findLogin(r.str("UserName"));
        if (user == null) {
            throw fail("用户不存在");
        }
        // Checked before useCode, so a password that breaks the rule leaves the code usable for a
        // retry.
        checkPasswordRule(r.str("Password"));
        useCode(r, user.mobile, r.str("XiaoYanMa"));
        r.store.setPassword(user, r.str("Password"));
        return new JsonObject();
    }

    /** First step of a mobile change: the code sent to the account's current mobile. */
    static JsonObject checkCurrentMobile(ApiRequest r) {
        Store.User user = r.user(true);
        // Needs an exact match with the stored mobile; the code is then checked against that
        // mobile's entry.
        if (!user.mobile.equals(r.str("Mobile"))) {
            throw fail("手机号与当前账号不符");
        }
        useCode(r, user.mobile, r.str("JiaoYanMa"));
        return new JsonObject();
    }

    /** Second step: the new mobile, free and proven by its code; a mobile login name follows it. */
    static JsonObject changeMobile(ApiRequest r) {
        Store.User user = r.user(true);
        String mobile = checkMobile(r.str("Mobile"));
        if (mobile.equals(user.mobile)) {
            throw fail("新手机号与原手机号相同");
        }
        // The format, same-mobile and taken checks all come before useCode, so a refused mobile
        // does not use up the code that was sent to it.
        if (r.store.findLogin(mobile) != null) {
            throw fail("该手机号已被使用");
        }
        useCode(r, mobile, r.str("Code"));
        // An account whose login name is its mobile, as codeLogin and register create it, gets the
        // new mobile as its login name as well.
        if (user.userName.equals(user.mobile)) {
            user.userName = mobile;
        }
        user.mobile = mobile;
        return new JsonObject();
    }

    static JsonObject devices(ApiRequest r) {
        JsonArray list = new JsonArray();
        for (JsonObject d : r.user(true).devices.values()) {
            JsonObject o = new JsonObject();
            for (String key : new String[]{"DeviceId", "DeviceName", "LastedUpdateTime"}) {
                // A device entry lacking one of the three keys reports "" for it, so every item
                // carries all three.
                o.addProperty(key, d.has(key) ? d.get(key).getAsString() : "");
            }
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("ResultData", list);
        return out;
    }

    /** The device list screen refreshes on errCode "200". */
    static JsonObject removeDevice(ApiRequest r) {
        // Map.remove returns null when no device has that id, which is how an unknown id is
        // detected.
        if (r.user(true).devices.remove(r.str("DeviceId")) == null) {
            throw fail("设备不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("errCode", "200");
        out.addProperty("errMsg", "删除成功");
        return out;
    }

    private static Store.User cancellable(ApiRequest r) {
        Store.User user = r.user(true);
        // An account that owns any package, as counted by ownedPackages for today, cannot be
        // cancelled; checkCancel and cancelAccount both use this rule.
        if (!r.store.ownedPackages(user, HomeHandlers.today()).isEmpty()) {
            throw fail("账号下有未到期的课程，暂不能注销");
        }
        return user;
    }

    static JsonObject checkCancel(ApiRequest r) {
        cancellable(r);
        return new JsonObject();
    }

    static JsonObject cancelAccount(ApiRequest r) {
        Store.User user = cancellable(r);
        if (!user.mobile.equals(r.str("Mobile"))) {
            throw fail("手机号与当前账号不符");
        }
        // The code is checked only after the package and mobile checks, so a refused cancellation
        // leaves it unused. The stored avatar, keyed by group id, is removed along with the user.
        useCode(r, user.mobile, r.str("Code"));
        r.store.removeUser(user);
        r.store.avatars.remove(user.groupId);
        return new JsonObject();
    }

    /** The phone confirms (Status 1) or refuses (0) a waiting PC login token for the user. */
    static JsonObject qrCodeState(ApiRequest r) {
        JsonObject token = r.store.qrTokens.get(r.str("RandomNumber"));
        // The token must exist, still be waiting ("0"), and be under 180000 ms old. A confirmed or
        // refused token cannot be answered again.
        if (token == null || !"0".equals(token.get("Status").getAsString())
                || System.currentTimeMillis() - token.get("Created").getAsLong() > QR_LIFE_MS) {
            throw fail("二维码已失效，请刷新后重新扫码");
        }
        // The user comes from the UserGroupId field and must exist in store.users.
        Store.User user = r.store.users.get(r.str("UserGroupId"));
        if (user == null) {
            throw fail("请先登录");
        }
        // Any Status other than 1, including a missing one (default 0), marks the token refused
        // ("2").
        token.addProperty("Status", r.integer("Status", 0) == 1 ? "1" : "2");
        token.addProperty("UserGroupId", user.groupId);
        return new JsonObject();
    }

    /**
     * The PC side of the QR login: GET /pc/qrcode makes a waiting token (Status 0) for the QR code;
     * GET /pc/qrcode?RandomNumber=x polls it (1 confirmed, 2 refused), with a session once confirmed.
     */
    static void pcQrCode(StubServer server, Store store, HttpExchange e) throws IOException {
        try {
            Map<String, String> query = new HashMap<>();
            StubServer.parseQuery(e.getRequestURI().getRawQuery(), query);
            JsonObject out;
            // The token is read, changed and given a session while the store is locked.
            synchronized (store) {
                String number = query.get("RandomNumber");
                if (number == null) {
                    // An 80-bit random value in hex, at most 20 digits, with no leading zeros.
                    number = new java.math.BigInteger(80, RANDOM).toString(16);
                    JsonObject token = new JsonObject();
                    token.addProperty("Status", "0");
                    token.addProperty("Created", System.currentTimeMillis());
                    store.qrTokens.put(number, token);
                }
                JsonObject token = store.qrTokens.get(number);
                out = new JsonObject();
                out.addProperty("RandomNumber", number);
                // A number the store does not know reports "-1". Age is checked only when the
                // phone answers, so a poll still reports a stale token's status.
                out.addProperty("Status", token == null ? "-1" : token.get("Status").getAsString());
                // The session is created on the first poll after confirmation and saved in the
                // token, so later polls return the same AuthKey.
                if (token != null && "1".equals(token.get("Status").getAsString()) && !token.has("AuthKey")) {
                    token.addProperty("AuthKey", store.newSession(store.users.get(token.get("UserGroupId").getAsString())).authKey);
                }
                if (token != null && token.has("AuthKey")) {
                    out.addProperty("UserGroupId", token.get("UserGroupId").getAsString());
                    out.addProperty("AuthKey", token.get("AuthKey").getAsString());
                }
                // The number is plain hex, so it can be placed in this JSON text without escaping.
                out.addProperty("QrCode", "{\"Key\":\"QrCodeLogin\",\"RandomNumber\":\"" + number + "\"}");
            }
            StubServer.send(e, 200, out.toString());
        } finally {
            e.close();
        }
    }

    /** The agreement page (OuterOrderNo) the user accepted is no longer pending. */
    static JsonObject acceptAgreement(ApiRequest r) {
        Store.User user = r.user(true);
        String url = r.str("OuterOrderNo");
        // A pending entry is removed if either its stored form or its absolute form from
        // HomeHandlers.abs equals the given page.
        user.pendingXieYi.removeIf(p -> p.equals(url) || HomeHandlers.abs(r, p).equals(url));
        return StartHandlers.agreement(r);
    }

    /** The exams by directory, in seed order. */
    static JsonObject examCatalogue(ApiRequest r) {
        // LinkedHashMap keeps directories in the order they first appear, and each directory's
        // exams keep seed order, even when the exams of one directory are not adjacent in the
        // seed.
        Map<String, JsonArray> byDirectory = new LinkedHashMap<>();
        for (JsonElement e : r.store.exams) {
            JsonObject exam = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("ExamId", exam.get("ExamId").getAsInt());
            o.addProperty("ExamName", exam.get("ExamName").getAsString());
            byDirectory.computeIfAbsent(exam.get("DirectoryName").getAsString(), k -> new JsonArray()).add(o);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> d : byDirectory.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("DirectoryName", d.getKey());
            o.add("ExamList", d.getValue());
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("ResultData", list);
        return out;
    }

    static JsonObject chooseExam(ApiRequest r) {
        Store.User user = r.user(true);
        // A missing Class counts as 0 and is accepted only if store.exam finds an exam with that
        // id.
        int examId = r.integer("Class", 0);
        if (r.store.exam(examId) == null) {
            throw fail("考试不存在");
        }
        user.likeClass = String.valueOf(examId);
        return new JsonObject();
    }

    static JsonObject nickName(ApiRequest r) {
        Store.User user = r.user(true);
        // The name is trimmed before the 1 to 16 char check, so a name of only spaces is refused.
        String name = r.str("NickName").trim();
        if (name.isEmpty() || name.length() > 16) {
            throw fail("昵称长度为1-16个字");
        }
        user.nickName = name;
        return new JsonObject();
    }

    /** UserImage is the Base64 JPEG; it is served at /avatar/<group id>.jpg. */
    static JsonObject headImage(ApiRequest r) {
        Store.User user = r.user(true);
        byte[] image;
        try {
            // The MIME decoder skips line breaks in the Base64. A missing field decodes to an
            // empty array, which the length check below refuses.
            image = Base64.getMimeDecoder().decode(r.fields.getOrDefault("UserImage", ""));
        } catch (IllegalArgumentException e) {
            throw fail("图片格式错误");
        }
        // Bytes are signed in Java, hence & 0xff. A JPEG starts with 0xFF 0xD8.
        if (image.length < 3 || (image[0] & 0xff) != 0xff || (image[1] & 0xff) != 0xd8) {
            throw fail("图片格式错误");
        }
        r.store.avatars.put(user.groupId, image);
        // The ?v= time changes the URL on every upload. avatar reads only the path, so the query
        // does not affect which image is found.
        user.headImage = "/avatar/" + user.groupId + ".jpg?v=" + System.currentTimeMillis();
        return userInfo(r);
    }

    static void avatar(Store store, HttpExchange e) throws IOException {
        try {
            // For example, "/avatar/42.jpg" gives the key "42"; replace removes every ".jpg" in
            // the rest of the path.
            String name = e.getRequestURI().getPath().substring("/avatar/".length()).replace(".jpg", "");
            byte[] image;
            synchronized (store) {
                image = store.avatars.get(name);
            }
            if (image == null) {
                StubServer.send(e, 404, "{}");
            } else {
                StubServer.send(e, 200, image, "image/jpeg");
            }
        } finally {
            e.close();
        }
    }

    static JsonObject userInfo(ApiRequest r) {
        Store.User user = r.user(true);
        JsonObject info = new JsonObject();
        info.addProperty("UserName", user.userName);
        info.addProperty("NickName", user.nickName);
        info.addProperty("Mobile", user.mobile);
        // An empty headImage stays "". A stored relative path is made absolute through
        // HomeHandlers.abs.
        info.addProperty("HeadImageUrl", user.headImage.isEmpty() ? "" : HomeHandlers.abs(r, user.headImage));
        // Sent as 1 or 0 according to PersonalHandlers.checkedIn.
        info.addProperty("IsQianDao", PersonalHandlers.checkedIn(r, user) ? 1 : 0);
        JsonObject out = new JsonObject();
        out.add("Information", info);
        return out;
    }
}
