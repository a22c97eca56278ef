// Stand-in for the app's backend server (which can't be had): the calls of the Home tab.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's backend: the calls of the Home tab (HomeFragment): INDEX_V2, INDEX_MODEL_RECOMMEND_CAR_V4.
 * Its ads (INDEX_ADVERTISE_V2 type 9: {"response": {"banner": [..], "operate": [..]}}) are answered by
 * {@link ExploreHandlers#advertise}.
 */
final class HomeHandlers {

    /** Brand shortcuts on the home page; the app adds a "more brands" cell (4 columns, 2 rows). */
    private static final int BRANDS = 7;
    /** Recommended cars at most; the home shows 4 of them, "查看更多" the whole list. */
    private static final int RECOMMENDED = 10;

    private HomeHandlers() {
    }

    static void register(Handlers h) {
        h.api("app_client.ixmetia.index", "INDEX_V2", new Handler() {
            @Override
            public Object handle(Request req) {
                return homeData(req);
            }
        });
        h.api("app_client.ixmetia.index", "INDEX_MODEL_RECOMMEND_CAR_V4", new Handler() {
            @Override
            public Object handle(Request req) {
                return StartHandlers.list(recommendCars(req));
            }
        });
    }

    /**
     * The home page of the city (city_id; empty or "0" = 全国), as HomeData: mainEntrance [{imageUrl, title, linkUrl,
     * key}], shortcut {brands [{brand, brand_name}]: the hot brands with the most cars on sale in the city first,
     * price [range]}, poster [{imageUrl, title, linkUrl}]. Entrances and posters with cities show only there.
     */
    static JsonObject homeData(Request req) {
        final String city = req.str("city_id", "0");
        JsonObject home = req.seed.file("ads").getAsJsonObject("home");
        JsonObject data = new JsonObject();
        JsonArray entrances = new JsonArray();
        for (JsonObject e : inCity(home.getAsJsonArray("entrances"), city)) {
            JsonObject entrance = link(e);
            entrance.add("key", e.get("key"));
            entrances.add(entrance);
        }
        data.add("mainEntrance", entrances);

        List<JsonObject> hot = new ArrayList<JsonObject>();
        for (JsonElement b : req.seed.brands()) {
            if (b.getAsJsonObject().get("hot").getAsInt() == 1) {
                hot.add(b.getAsJsonObject());
            }
        }
        final List<JsonObject> onSale = carsOnSale(req, city);
        Collections.sort(hot, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return count(onSale, Seed.text(b, "brand_id")) - count(onSale, Seed.text(a, "brand_id"));
            }
        });
        JsonArray brands = new JsonArray();
        for (JsonObject b : hot.subList(0, Math.min(BRANDS, hot.size()))) {
            JsonObject brand = new JsonObject();
            brand.add("brand", b.get("brand_id"));
            brand.add("brand_name", b.get("name"));
            brands.add(brand);
        }
        JsonObject shortcut = new JsonObject();
        shortcut.add("brands", brands);
        shortcut.add("price", home.getAsJsonArray("prices"));
        data.add("shortcut", shortcut);

        JsonArray posters = new JsonArray();
        for (JsonObject p : inCity(home.getAsJsonArray("posters"), city)) {
            posters.add(link(p));
        }
        data.add("poster", posters);
        return data;
    }

    /**
     * The cars recommended in the section (a city id; empty or "0" = 全国): those on sale there, newest first, at
     * most {@link #RECOMMENDED}; none when the city has no car on sale.
     */
    static JsonArray recommendCars(Request req) {
        List<JsonObject> cars = carsOnSale(req, req.str("section", "0"));
        Collections.sort(cars, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Seed.text(b.getAsJsonObject("base_info"), "add_time")
                        .compareTo(Seed.text(a.getAsJsonObject("base_info"), "add_time"));
            }
        });
        JsonArray list = new JsonArray();
        for (JsonObject car : cars.subList(0, Math.min(RECOMMENDED, cars.size()))) {
            list.add(CarsHandlers.carBase(car));
        }
        return list;
    }

    /** The seed cars on sale (status "1") registered in the city; all of them for "0". */
    private static List<JsonObject> carsOnSale(Request req, String city) {
        List<JsonObject> cars = new ArrayList<JsonObject>();
        for (JsonElement e : req.seed.cars()) {
            JsonObject info = e.getAsJsonObject().getAsJsonObject("base_info");
            if ("1".equals(Seed.text(info, "status")) && ("0".equals(city) || city.equals(Seed.text(info, "reg_area_c")))) {
                cars.add(e.getAsJsonObject());
            }
        }
        return cars;
    }

    private static int count(List<JsonObject> cars, String brandId) {
        int n = 0;
        for (JsonObject car : cars) {
            if (brandId.equals(Seed.text(car.getAsJsonObject("base_info"), "brand_id"))) {
                n++;
            }
        }
        return n;
    }

    /** The items with no cities or with this city among theirs. */
    private static List<JsonObject> inCity(JsonArray items, String city) {
        List<JsonObject> shown = new ArrayList<JsonObject>();
        for (JsonElement e : items) {
            JsonArray cities = e.getAsJsonObject().getAsJsonArray("cities");
            if (cities.size() == 0 || cities.contains(new JsonPrimitive(city))) {
                shown.add(e.getAsJsonObject());
            }
        }
        return shown;
    }

    /** {imageUrl, title, linkUrl} of a seed item {image_path, title, url}. */
    private static JsonObject link(JsonObject item) {
        JsonObject link = new JsonObject();
        link.add("imageUrl", item.get("image_path"));
        link.add("title", item.get("title"));
        link.add("linkUrl", item.get("url"));
        return link;
    }
}
