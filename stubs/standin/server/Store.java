// Stand-in for the app's backend server (which can't be had): what users write, kept in memory.
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: what users write (logins, subscriptions, favourites, push status, IM accounts...),
 * kept in memory for the life of one server instance. The server runs API handlers one at a time, so a handler may
 * read and change what it gets here without locking.
 */
public final class Store {

    private final Map<String, Map<String, List<JsonObject>>> lists = new HashMap<String, Map<String, List<JsonObject>>>();
    private final Map<String, Map<String, JsonObject>> records = new HashMap<String, Map<String, JsonObject>>();
    private final Map<String, Integer> ids = new HashMap<String, Integer>();

    /** The records of one kind that one owner holds, e.g. list("subscriptions", uid); live, in insertion order. */
    public synchronized List<JsonObject> list(String kind, String owner) {
        Map<String, List<JsonObject>> byOwner = lists.get(kind);
        if (byOwner == null) {
            byOwner = new HashMap<String, List<JsonObject>>();
            lists.put(kind, byOwner);
        }
        List<JsonObject> list = byOwner.get(owner);
        if (list == null) {
            list = new ArrayList<JsonObject>();
            byOwner.put(owner, list);
        }
        return list;
    }

    /** The record of one kind under key, e.g. record("users", uid); made empty on first use; live. */
    public synchronized JsonObject record(String kind, String key) {
        JsonObject record = records(kind).get(key);
        if (record == null) {
            record = new JsonObject();
            records(kind).put(key, record);
        }
        return record;
    }

    /** The record of one kind under key, null when there is none. */
    public synchronized JsonObject find(String kind, String key) {
        return records(kind).get(key);
    }

    /** All records of one kind by key; live, in insertion order. */
    public synchronized Map<String, JsonObject> records(String kind) {
        Map<String, JsonObject> byKey = records.get(kind);
        if (byKey == null) {
            byKey = new LinkedHashMap<String, JsonObject>();
            records.put(kind, byKey);
        }
        return byKey;
    }

    /** A new id for a record of this kind: "1", "2", ... */
    public synchronized String nextId(String kind) {
        Integer last = ids.get(kind);
        int next = last == null ? 1 : last + 1;
        ids.put(kind, next);
        return String.valueOf(next);
    }
}
