// Stand-in for the app's backend server (which can't be had): the calls of the web pages and the update download.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the app's backend: the calls of CommonWebActivity's address rules and the update download.
 * <ul>
 * <li>funcNo 1115 (&amp;url=PAGE, a web car list page) and 1062 (&amp;ixmetia_url=PAGE, a "market-condition" page):
 * data.condition = the search fields of the page's query. The app appends the page address unencoded, so the page's
 * query fields after the first arrive as fields of the call: they are part of the condition too.</li>
 * <li>CAR_SEARCH_URL_DECODE (ixmetia_url, a car-list link such as /cars.html?brand=18): condition = the fields of its
 * query, with the names of its brand and series (brandName, modelName) as the filter bar shows them; a link whose
 * query names no search condition (CarsHandlers.CONDITIONS) can't be read: refused.</li>
 * <li>/download/..: the file at seed app.update.url (CHECK_APP_UPGRADE and check_update name it). The server has no
 * APK signed like the app: it sends a short text in its place, which UpdateService must refuse.</li>
 * </ul>
 */
final class WebHandlers {

    private WebHandlers() {
    }

    static void register(Handlers h) {
        h.func("1115", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return condition(req, "url");
            }
        });
        h.func("1062", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return condition(req, "ixmetia_url");
            }
        });
        h.api("pub_lib.search_url", "CAR_SEARCH_URL_DECODE", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                JsonObject data = condition(req, "ixmetia_url");
                JsonObject condition = data.getAsJsonObject("condition");
                if (Collections.disjoint(condition.keySet(), CarsHandlers.CONDITIONS)) {
                    throw ApiError.badRequest("无法解析的链接: " + req.str("ixmetia_url"));
                }
                JsonObject brand = req.seed.brand(Seed.text(condition, "brand"));
                JsonObject series = req.seed.series(Seed.text(condition, "model"));
                if (brand != null) {
                    condition.addProperty("brandName", Seed.text(brand, "name"));
                }
                if (series != null) {
                    condition.addProperty("modelName", Seed.text(series, "name"));
                }
                return data;
            }
        });
        h.route("/download/", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                if (!req.path.equals(Seed.text(req.seed.app().getAsJsonObject("update"), "url"))) {
                    throw ApiError.notFound("没有这个文件: " + req.path);
                }
                return new RawReply(200, "application/vnd.android.package-archive",
                        ("stand-in for " + req.path + ", not an APK of the app").getBytes(Charset.forName("UTF-8")));
            }
        });
    }

    static JsonObject condition(Request req, String name) throws ApiError {
        String page = req.require(name);
        JsonObject condition = new JsonObject();
        int query = page.indexOf('?');
        if (query >= 0) {
            for (String pair : page.substring(query + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    condition.addProperty(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        for (Map.Entry<String, JsonElement> field : req.params.entrySet()) {
            if (!field.getKey().equals(name) && !field.getKey().equals("funcNo")) {
                condition.add(field.getKey(), field.getValue());
            }
        }
        JsonObject data = new JsonObject();
        data.add("condition", condition);
        return data;
    }
}
