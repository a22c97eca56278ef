/*
 * Converts session and token records to and from JSON strings. Decoding parses with the
 * instrumented JSONObject factory, copies scalar fields through JsonUtils, and fills user,
 * otherInfo and cookies only when those keys hold JSON objects. Encoding writes the same keys and
 * leaves out the nested parts that are null. Any JSONException is rethrown as a RuntimeException,
 * so callers never get a partly filled record back.
 */
package com.alibaba.sdk.android.session.codec;

import com.alibaba.sdk.android.session.model.SessionInfo;
import com.alibaba.sdk.android.session.model.TokenInfo;
import com.alibaba.sdk.android.session.model.UserInfo;
import com.alibaba.sdk.android.util.JsonUtils;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SessionCodec {

    public static SessionInfo decodeSession(String encodedSession) {
        SessionInfo session = new SessionInfo();
        try {
            // Malformed input raises JSONException here, which the catch below wraps in a
            // RuntimeException.
            JSONObject jo = JSONObjectInstrumentation.init(encodedSession);

            // create time
            session.createTime = JsonUtils.getLong(jo, "createTime");

            // expire in
            session.expireIn = JsonUtils.getInt(jo, "expireIn");

            // sid
            session.sid = JsonUtils.getString(jo, "sid");

            // user
            JSONObject user = jo.optJSONObject("user");
            // optJSONObject returns null when the key is missing or holds a non-object, and in
            // that case this method leaves session.user unset.
            if (user != null) {
                session.user = new UserInfo();
                session.user.avatarUrl = JsonUtils.getString(user, "avatarUrl");
                session.user.id = JsonUtils.getString(user, "id");
                session.user.nick = JsonUtils.getString(user, "nick");
            }

            // other info
            JSONObject otherInfo = jo.optJSONObject("otherInfo");
            if (otherInfo != null) {
                session.otherInfo = JsonUtils.toMap(otherInfo);
            }

            // cookies
            JSONObject cookies = jo.optJSONObject("cookies");
            if (cookies != null) {
                // Each cookie name maps to an array, and entries whose value is not a JSON array
                // are skipped instead of failing the decode; for example {"a":["x"],"b":"y"} keeps
                // only a.
                session.cookies = new HashMap<>();
                Iterator<String> keys = cookies.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    JSONArray a = cookies.optJSONArray(k);
                    if (a != null) {
                        session.cookies.put(k, JsonUtils.toArray(a));
                    }
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return session;
    }

    public static String encodeSession(SessionInfo session) {
        JSONObject jo = new JSONObject();
        try {
            // JSONObject.put drops the key when given null, so a null sid, or a null user field
            // below, is simply absent from the output.
            jo.put("createTime", session.createTime);

            jo.put("expireIn", session.expireIn);

            jo.put("sid", session.sid);

            UserInfo user = session.user;
            if (user != null) {
                JSONObject jUser = new JSONObject();
                // The user object is attached before its fields are set, which works because put
                // stores the reference to jUser.
                jo.put("user", jUser);
                jUser.put("avatarUrl", user.avatarUrl);
                jUser.put("id", user.id);
                jUser.put("nick", user.nick);
            }

            if (session.otherInfo != null) {
                jo.put("otherInfo", JsonUtils.toJsonObject(session.otherInfo));
            }

            if (session.cookies != null) {
                jo.put("cookies", JsonUtils.toJsonObject(session.cookies));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // The instrumented toString yields the JSON text that decodeSession parses back.
        return JSONObjectInstrumentation.toString(jo);
    }

    public static TokenInfo decodeToken(String encodedToken) {
        TokenInfo token = new TokenInfo();
        try {
            // Follows the same parse-and-wrap path as decodeSession, limited to the three token
            // fields.
            JSONObject jo = JSONObjectInstrumentation.init(encodedToken);

            // create time
            token.createTime = JsonUtils.getLong(jo, "createTime");

            // expire in
            token.expireIn = JsonUtils.getInt(jo, "expireIn");

            // token
            token.token = JsonUtils.getString(jo, "token");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return token;
    }

    public static String encodeToken(TokenInfo token) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("createTime", token.createTime);

            jo.put("expireIn", token.expireIn);

            // A null token leaves the key out, as in encodeSession.
            jo.put("token", token.token);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return JSONObjectInstrumentation.toString(jo);
    }

}
