// Stand-in for the TCMS push SDK's JSON parser (used by the tree's tcms.heartbeat.HeartbeatManager):
// a map of host to heartbeat seconds to JSON text and back, through Gson.
package com.alibaba.tcms.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public final class JsonParser2 {

    private static final JsonParser2 INSTANCE = new JsonParser2();

    private final Gson gson = new Gson();

    private JsonParser2() {
    }

    public static JsonParser2 getInstance() {
        return INSTANCE;
    }

    public String toJson(Map<String, Integer> map) {
        return gson.toJson(map);
    }

    public Map<String, Integer> parse(String json) {
        return gson.fromJson(json, new TypeToken<HashMap<String, Integer>>() { }.getType());
    }
}
