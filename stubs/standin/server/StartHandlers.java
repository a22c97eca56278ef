// Stand-in for the app's backend server (which can't be had): the calls of the start (WelcomeActivity, MainActivity).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the app's backend: the calls of the start (WelcomeActivity, MainActivity) and the city and update
 * calls they share with other screens.
 */
final class StartHandlers {

    private StartHandlers() {
    }

    static void register(Handlers h) {
        // WelcomeActivity
        h.api("app_client.ixmetia.preference_set", "SPLASH_SCREEN", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return splash(req);
            }
        });
        h.api("app_client.ixmetia.base_manage", "PREFERENCES_SET", new Handler() {
            @Override
            public Object handle(Request req) {
                // the preference pages for a device that has set no preference yet (the request names no device:
                // none is kept on this server)
                JsonObject switches = req.seed.app().getAsJsonObject("switches").deepCopy();
                switches.addProperty("sys_preferences_page", req.store.records("prefer_configs").isEmpty() ? 1 : 0);
                return switches;
            }
        });
        h.api("app_client.ixmetia.preference_set", "PERSON_TAG", new Handler() {
            @Override
            public Object handle(Request req) {
                return req.seed.tags();
            }
        });
        h.api("app_client.ixmetia.base_manage", "IM_USER", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return imAccount(req);
            }
        });
        h.func("check_update", new Handler() {
            @Override
            public Object handle(Request req) {
                JsonObject update = req.seed.app().getAsJsonObject("update");
                JsonObject data = new JsonObject();
                data.addProperty("url", update.get("url").getAsString());
                data.addProperty("forceUpdate", update.get("forceUpdate").getAsInt());
                data.addProperty("versionCode", update.get("versionCode").getAsInt());
                data.addProperty("content", update.get("content").getAsString());
                return data;
            }
        });
        h.api("app_client", "CHECK_APP_UPGRADE", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return upgrade(req);
            }
        });
        // the app's error reports (IxmetiaSdk.report, AppApi.reportError): kept in the store under "error_logs"
        h.api("app_client", "APP_ERROR_LOG", new Handler() {
            @Override
            public Object handle(Request req) {
                req.store.list("error_logs", req.str("app_name", "")).add(req.params);
                return null;
            }
        });
        // MainActivity
        h.api("pub_lib.area", "GET_ALL_AREAS", new Handler() {
            @Override
            public Object handle(Request req) {
                return list(req.seed.provinces());
            }
        });
        h.api("pub_lib.area", "HOT_CITY", new Handler() {
            @Override
            public Object handle(Request req) {
                JsonArray cities = new JsonArray();
                for (JsonElement id : req.seed.file("areas").getAsJsonArray("hot_cities")) {
                    JsonObject city = req.seed.city(id.getAsString());
                    if (city != null) {
                        JsonObject hot = new JsonObject();
                        hot.addProperty("id", city.get("city_id").getAsString());
                        hot.addProperty("name", city.get("city_name").getAsString());
                        cities.add(hot);
                    }
                }
                return list(cities);
            }
        });
        h.api("app_client.ixmetia.base_manage", "BASE_CONFIG", new Handler() {
            @Override
            public Object handle(Request req) {
                return req.seed.app().getAsJsonObject("base_config");
            }
        });
        h.api("app_client.ixmetia.base_manage", "BANNER_TARGET", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return popup(req);
            }
        });
        h.api("app_client.ixmetia.area", "CITY_RELATION_INFO", new Handler() {
            @Override
            public Object handle(Request req) {
                return cityLoan(req);
            }
        });
    }

    /** {"list": items}, the shape of the calls whose request reads result["list"]. */
    static JsonObject list(JsonArray items) {
        JsonObject result = new JsonObject();
        result.add("list", items);
        return result;
    }

    /** The splash ad while its dates include today; else there is none (the app then goes straight on). */
    static JsonObject splash(Request req) throws ApiError {
        JsonObject splash = req.seed.app().getAsJsonObject("splash");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (splash == null || today.compareTo(splash.get("start").getAsString()) < 0
                || today.compareTo(splash.get("end").getAsString()) > 0) {
            throw ApiError.notFound("暂无闪屏");
        }
        JsonObject blink = new JsonObject();
        for (String name : new String[]{"id", "pic", "target_url", "target_title"}) {
            blink.add(name, splash.get(name));
        }
        return blink;
    }

    /**
     * The IM account of the user (uid), or of the device (dss_uuid) for a visitor: made on first request and kept.
     */
    static JsonObject imAccount(Request req) throws ApiError {
        String uid = req.str("uid", null);
        String owner = uid != null ? "u" + uid : "d" + req.require("dss_uuid");
        JsonObject account = req.store.find("im_accounts", owner);
        if (account == null) {
            account = req.store.record("im_accounts", owner);
            String id = req.store.nextId("im_accounts");
            account.addProperty("imuser_userid", (uid != null ? "ixm_u" + uid : "ixm_v" + id));
            account.addProperty("imuser_password", Integer.toHexString((owner + "/im").hashCode()));
            account.addProperty("group", 0);
        }
        return account;
    }

    /** CHECK_APP_UPGRADE with the app's version name: the newer version, else "已是最新版本". */
    static JsonObject upgrade(Request req) throws ApiError {
        JsonObject update = req.seed.app().getAsJsonObject("update");
        String latest = update.get("versionName").getAsString();
        if (compareVersions(latest, req.require("version_code")) <= 0) {
            throw ApiError.notFound("已是最新版本");
        }
        JsonObject result = new JsonObject();
        result.addProperty("url", update.get("url").getAsString());
        result.addProperty("memo", update.get("content").getAsString());
        result.addProperty("must_update", String.valueOf(update.get("forceUpdate").getAsInt()));
        return result;
    }

    /** Compares dotted versions ("2.14.0") part by part as numbers. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The popup ad of the home screen when it was published after the app's last check ("time", ms); else there is
     * no new one.
     */
    static JsonObject popup(Request req) throws ApiError {
        JsonObject popup = req.seed.app().getAsJsonObject("popup");
        if (popup == null || req.longValue("time", 0) >= popup.get("publish_time").getAsLong()) {
            throw ApiError.notFound("暂无新活动");
        }
        JsonObject data = new JsonObject();
        for (String name : new String[]{"pic", "target_url", "target_title"}) {
            data.add(name, popup.get(name));
        }
        return data;
    }

    /** The loan product offered in the city (cid) or its province: {title, url}, both empty where there is none. */
    static JsonObject cityLoan(Request req) {
        JsonObject loans = req.seed.app().getAsJsonObject("city_loans");
        String cid = req.str("cid", "");
        JsonObject province = req.seed.provinceOfCity(cid);
        boolean offered = contains(loans.getAsJsonArray("cities"), cid)
                || (province != null && contains(loans.getAsJsonArray("provinces"), province.get("pro_id").getAsString()));
        JsonObject product = loans.getAsJsonObject("product");
        JsonObject result = new JsonObject();
        result.addProperty("title", offered ? product.get("title").getAsString() : "");
        result.addProperty("url", offered ? product.get("url").getAsString() : "");
        return result;
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement e : values) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
