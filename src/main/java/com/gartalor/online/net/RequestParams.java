/*
 * The request fields of one server call, turned into the single req string that the server
 * decodes. The encoding, shared with the replacement server (stubs/server):
 *
 *   req = the fields as one UTF-8 JSON object text, keys in the order they were put, each key
 *         once (putting a key again replaces its value in place). int/Integer/Long values are
 *         JSON numbers, booleans are JSON booleans, null is JSON null, every other value
 *         (String included) is a JSON string, and arrays given to putArray/putJsonArray are JSON
 *         arrays holding their elements as they are. Example:
 *         {"UserAuthKey":"k","UserGroupId":"7","AppId":2106,"TimeStamp":"1700000000000"}
 *
 * sign, encode, buildSign and toJson all return this same text: no signature or other wrapping
 * is added. Retrofit URL-encodes it as the req query value (or sends it as the text part req).
 * Arrays whose elements were built with toJson (LocalDataDao's AnswerList and ImageDataList) hold
 * those elements as JSON strings whose text is a JSON object, so the server parses such a string
 * element as an object. The JSON-body services get the same fields as a Gson JsonObject through
 * signJson, signJsonAlt and toJsonBody; toJsonObject gives them as an org.json.JSONObject.
 * Every one of these methods works on the RequestParams passed to it, not on the one it is
 * called on.
 */
package com.gartalor.online.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams {

    private final JsonObject params = new JsonObject();

    public RequestParams put(String key, Object value) {
        if (value == null) {
            params.add(key, JsonNull.INSTANCE);
        } else if (value instanceof JsonElement) {
            params.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            params.add(key, new JsonPrimitive((Number) value));
        } else if (value instanceof Boolean) {
            params.add(key, new JsonPrimitive((Boolean) value));
        } else if (value instanceof JSONArray || value instanceof JSONObject) {
            params.add(key, JsonParser.parseString(value.toString()));
        } else {
            params.add(key, new JsonPrimitive(String.valueOf(value)));
        }
        return this;
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public RequestParams putInt(String key, int value) {
        return put(key, value);
    }

    public void putArray(String key, JSONArray array) {
        put(key, array);
    }

    public void putArray(String key, JsonArray array) {
        put(key, array);
    }

    public void putJsonArray(String key, JSONArray array) {
        put(key, array);
    }

    public String toJson(RequestParams requestParams) {
        return requestParams.params.toString();
    }

    public String sign(RequestParams requestParams) {
        return toJson(requestParams);
    }

    public String encode(RequestParams requestParams) {
        return toJson(requestParams);
    }

    public String buildSign(RequestParams requestParams) {
        return toJson(requestParams);
    }

    public JSONObject toJsonObject(RequestParams requestParams) {
        try {
            return new JSONObject(toJson(requestParams));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public JsonObject toJsonBody(RequestParams requestParams) {
        return requestParams.params;
    }

    public JsonObject signJson(RequestParams requestParams) {
        return toJsonBody(requestParams);
    }

    public JsonObject signJsonAlt(RequestParams requestParams) {
        return toJsonBody(requestParams);
    }
}
