/*
 * Replacement for the app's backend (stand-in server): one decoded RPC call. req is the JSON object
 * text the app's RequestParams writes; array elements that are JSON strings holding object text
 * (AnswerList, ImageDataList) are read as objects. Also resolves the caller's session.
 */
package com.gartalor.online.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.Map;

public class ApiRequest {
    final StubServer server;
    final Store store;
    final String method;
    final String version;
    final JsonObject req;
    final Map<String, String> fields;
    final Map<String, byte[]> files;

    ApiRequest(StubServer server, Store store, String method, Map<String, String> fields, Map<String, byte[]> files) {
        this.server = server;
        this.store = store;
        this.method = method;
        this.version = fields.get("v");
        this.fields = fields;
        this.files = files;
        this.req = decode(fields.get("req"));
    }

    static JsonObject decode(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonObject()) {
                throw new StubServer.ApiError("1", "请求参数格式错误");
            }
            return (JsonObject) unwrap(e);
        } catch (JsonParseException e) {
            throw new StubServer.ApiError("1", "请求参数格式错误");
        }
    }

    private static JsonElement unwrap(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(unwrap(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                JsonElement item = a.get(i);
                if (item.isJsonPrimitive() && item.getAsJsonPrimitive().isString()
                        && item.getAsString().trim().startsWith("{")) {
                    try {
                        item = JsonParser.parseString(item.getAsString());
                    } catch (JsonParseException ignored) {
                        // not object text: keep the string
                    }
                }
                a.set(i, unwrap(item));
            }
        }
        return e;
    }

    /** The field as text; "" when it is missing or null. */
    String str(String key) {
        JsonElement e = req.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    int integer(String key, int fallback) {
        try {
            return Integer.parseInt(str(key).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    JsonArray array(String key) {
        JsonElement e = req.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /**
     * The logged-in user. UserAuthKey must name a live session of the user in UserGroupId, else
     * errCode "100" (the app's invalid-session code). Without an auth key, a call that does not
     * require a login runs as a guest (null).
     */
    Store.User user(boolean required) {
        String key = str("UserAuthKey");
        if (key.isEmpty() && !required) {
            return null;
        }
        Store.User user = store.sessionUser(key, str("UserGroupId"));
        if (user == null) {
            throw new StubServer.ApiError("100", "登录已失效，请重新登录");
        }
        return user;
    }
}
