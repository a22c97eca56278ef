// Stand-in for OneAPM (BlueWare) GsonInstrumentation: pass-through to Gson (no timing is recorded).
package com.blueware.agent.android.instrumentation;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public final class GsonInstrumentation {

    private GsonInstrumentation() {
    }

    public static <T> T fromJson(Gson gson, String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(Gson gson, JsonElement json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Gson gson, Object src) {
        return gson.toJson(src);
    }
}
