// Stand-in for the app's backend server (which can't be had): its data, read from seed/*.json.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend: its data, read from the JSON files in seed/ beside this class (on the class path as
 * /standin/server/seed/NAME.json). Each server instance reads its own copy, so handlers may change it for the run.
 * Addresses in the data are server paths ("/images/...", "/wap/..."); the server makes them absolute in replies.
 * <ul>
 * <li>app.json: splash, switches (PREFERENCES_SET), base_config (BASE_CONFIG), popup (BANNER_TARGET), update
 * (latest version), city_loans (CITY_RELATION_INFO)</li>
 * <li>areas.json: provinces [{pro_id, pro_name, pro_py, citys [{city_id, city_name, city_py}]}], hot_cities [city id]
 * (province id = position in the app's AddressData2 + 1, city id = province id * 100 + position + 1)</li>
 * <li>brands.json: brands [{brand_id, name, brand_py, hot, logo, factory_list [{factory_id, factory_name,
 * model_list [{model_id, name}]}]}] ("model" = series)</li>
 * <li>cars.json: cars [CarDetail as the app reads it: trade_info, base_info, loan, user_b, images_info, service, ...];
 * base_info also holds search codes of CarFilterOptions: body_type, fuel_type, seat_type, color_code, gearbox_code</li>
 * <li>tags.json: the PERSON_TAG lists (TagJson); ads.json: ads [{id, type, slot, name, image_path, url, cities}], home
 * (INDEX_V2: entrances, prices, posters);
 * articles.json: articles [{id, type, name, url, image_path}]</li>
 * <li>transfer.json: paifang_required {default, cities {city id: level}} (IS_TRANSFER_ABLE)</li>
 * </ul>
 */
public final class Seed {

    private final Map<String, JsonObject> files = new HashMap<String, JsonObject>();

    /** The root object of seed/NAME.json, read on first use. */
    public synchronized JsonObject file(String name) {
        JsonObject root = files.get(name);
        if (root == null) {
            String resource = "/standin/server/seed/" + name + ".json";
            InputStream in = Seed.class.getResourceAsStream(resource);
            if (in == null) {
                throw new IllegalStateException("no seed file " + resource + " on the class path");
            }
            try {
                Reader reader = new InputStreamReader(in, "UTF-8");
                try {
                    root = JsonParser.parseReader(reader).getAsJsonObject();
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + resource, e);
            }
            files.put(name, root);
        }
        return root;
    }

    public JsonObject app() {
        return file("app");
    }

    public JsonArray cars() {
        return file("cars").getAsJsonArray("cars");
    }

    /** The car with this trade id or car id, null when there is none. */
    public JsonObject car(String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement e : cars()) {
            JsonObject car = e.getAsJsonObject();
            if (id.equals(text(car.getAsJsonObject("trade_info"), "trade_id"))
                    || id.equals(text(car.getAsJsonObject("trade_info"), "car_id"))) {
                return car;
            }
        }
        return null;
    }

    public JsonArray brands() {
        return file("brands").getAsJsonArray("brands");
    }

    public JsonObject brand(String brandId) {
        for (JsonElement e : brands()) {
            if (e.getAsJsonObject().get("brand_id").getAsString().equals(brandId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The series (model_list entry) with this model id, null when there is none. */
    public JsonObject series(String modelId) {
        for (JsonElement b : brands()) {
            for (JsonElement f : b.getAsJsonObject().getAsJsonArray("factory_list")) {
                for (JsonElement m : f.getAsJsonObject().getAsJsonArray("model_list")) {
                    if (m.getAsJsonObject().get("model_id").getAsString().equals(modelId)) {
                        return m.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    public JsonArray provinces() {
        return file("areas").getAsJsonArray("provinces");
    }

    public JsonObject province(String proId) {
        for (JsonElement e : provinces()) {
            if (e.getAsJsonObject().get("pro_id").getAsString().equals(proId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The city {city_id, city_name, city_py}, null when there is none. */
    public JsonObject city(String cityId) {
        JsonObject province = provinceOfCity(cityId);
        if (province == null) {
            return null;
        }
        for (JsonElement c : province.getAsJsonArray("citys")) {
            if (c.getAsJsonObject().get("city_id").getAsString().equals(cityId)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject provinceOfCity(String cityId) {
        if (cityId == null) {
            return null;
        }
        for (JsonElement p : provinces()) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("citys")) {
                if (c.getAsJsonObject().get("city_id").getAsString().equals(cityId)) {
                    return p.getAsJsonObject();
                }
            }
        }
        return null;
    }

    public JsonObject tags() {
        return file("tags");
    }

    public JsonArray ads() {
        return file("ads").getAsJsonArray("ads");
    }

    public JsonArray articles() {
        return file("articles").getAsJsonArray("articles");
    }

    /** A member of obj as text, null when obj or the member is absent or null. */
    public static String text(JsonObject obj, String name) {
        if (obj == null) {
            return null;
        }
        JsonElement e = obj.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
