// Stand-in for the app's backend server (which can't be had): a call as its handler sees it.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: one incoming call as a handler sees it. params are the call's arguments: the
 * "params" object of a pkg/cls call, the query (and form) fields of a numbered call, the "data" object of a finance
 * call. seed is the server's seed data, store what users wrote (both per server instance).
 */
public final class Request {

    /** HTTP method and path of the request. */
    public final String method;
    public final String path;
    /** The call: "pkg/cls", the funcNo or act of a numbered call, the finance service, or the route path. */
    public final String key;
    public final JsonObject params;
    /** The raw request body (empty for GET). */
    public final byte[] body;
    public final Seed seed;
    public final Store store;
    private final String server;

    Request(String method, String path, String key, JsonObject params, byte[] body, Seed seed, Store store,
            String server) {
        this.method = method;
        this.path = path;
        this.key = key;
        this.params = params != null ? params : new JsonObject();
        this.body = body != null ? body : new byte[0];
        this.seed = seed;
        this.store = store;
        this.server = server;
    }

    /** The server's address, no trailing slash. */
    public String server() {
        return server;
    }

    /** An address on this server; path starts with "/". */
    public String url(String path) {
        return server + path;
    }

    public boolean has(String name) {
        JsonElement e = params.get(name);
        return e != null && !e.isJsonNull();
    }

    public JsonElement get(String name) {
        JsonElement e = params.get(name);
        return e == null || e.isJsonNull() ? null : e;
    }

    /** The parameter as text (objects and arrays as JSON), null when absent or null. */
    public String str(String name) {
        JsonElement e = get(name);
        if (e == null) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The parameter as text, def when absent, null or empty. */
    public String str(String name, String def) {
        String s = str(name);
        return s == null || s.length() == 0 ? def : s;
    }

    /** The parameter as a whole number ("20", 20, "20.0"), def when absent or not a number. */
    public int integer(String name, int def) {
        String s = str(name);
        if (s == null) {
            return def;
        }
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The parameter as a long, def when absent or not a number. */
    public long longValue(String name, long def) {
        String s = str(name);
        if (s == null) {
            return def;
        }
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The parameter, which must be present and non-empty. */
    public String require(String name) throws ApiError {
        String s = str(name);
        if (s == null || s.length() == 0) {
            throw ApiError.badRequest("缺少参数 " + name);
        }
        return s;
    }
}
