// Stand-in for the app's backend server (which can't be had): the calls of the search screen and the brand picker.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's backend: the calls of the keyword search (SearchActivity: hot keywords funcNo=1081,
 * SEARCH_LINKED_KEYWORD) and of the brand/series picker of the filter screen (ixvovia.BrandActivity:
 * CAR_CATEGORY_BRAND_LIST, HOT_BRAND, CAR_CATEGORY_MODEL_GROUP_LIST). Keywords and their counts come from the seed
 * cars (the words CAR_SEARCH_V3 matches "keywords" against), brands and series from seed/brands.json.
 */
final class SearchHandlers {

    /** How many hot keywords funcNo=1081 gives. */
    static final int HOT_KEYWORDS = 9;
    /** How many linked keywords SEARCH_LINKED_KEYWORD gives at most. */
    static final int LINKED_KEYWORDS = 10;

    private SearchHandlers() {
    }

    static void register(Handlers h) {
        // HotKeywordLoader: funcNo=1081 -> data [keyword]
        h.func("1081", new Handler() {
            @Override
            public Object handle(Request req) {
                JsonArray data = new JsonArray();
                for (Map.Entry<String, Integer> e : keywordCounts(req, null).entrySet()) {
                    if (data.size() < HOT_KEYWORDS && e.getKey().indexOf(' ') < 0) {
                        data.add(e.getKey());
                    }
                }
                return data;
            }
        });
        h.api("app_client.ixmetia.search", "SEARCH_LINKED_KEYWORD", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return linkedKeywords(req);
            }
        });
        h.api("pub_lib.car_attribute", "CAR_CATEGORY_BRAND_LIST", new Handler() {
            @Override
            public Object handle(Request req) {
                JsonObject result = new JsonObject();
                result.add("brands", brands(req, false));
                return result;
            }
        });
        h.api("pub_lib.car_attribute", "HOT_BRAND", new Handler() {
            @Override
            public Object handle(Request req) {
                return StartHandlers.list(brands(req, true));
            }
        });
        h.api("pub_lib.car_attribute", "CAR_CATEGORY_MODEL_GROUP_LIST", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                JsonObject brand = req.seed.brand(req.require("brand_id"));
                if (brand == null) {
                    throw ApiError.notFound("没有这个品牌");
                }
                JsonObject result = new JsonObject();
                result.add("factory", brand.get("factory_list"));
                return result;
            }
        });
    }

    /**
     * {keyword_list: [{keyword, caNum}]}: the keywords of the seed cars (brand names, and series as "brand series"
     * or the series name when it holds the brand) that contain every word typed, with the number of cars in the
     * section ("section", absent = everywhere) that a search for them finds; most cars first, none without cars.
     * caNum is left out unless isNumNeed is 1.
     */
    static JsonObject linkedKeywords(Request req) throws ApiError {
        String typed = req.require("keyword").trim();
        boolean withNum = req.integer("isNumNeed", 0) == 1;
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : keywordCounts(req, req.str("section")).entrySet()) {
            if (list.size() < LINKED_KEYWORDS && e.getValue() > 0 && hasWords(typed, e.getKey())) {
                JsonObject item = new JsonObject();
                item.addProperty("keyword", e.getKey());
                if (withNum) {
                    item.addProperty("caNum", String.valueOf(e.getValue()));
                }
                list.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.add("keyword_list", list);
        return result;
    }

    /**
     * Every keyword of the seed cars with the number of cars in the section (null or empty: all) whose words hold
     * it, most cars first (equal counts in the seed's order).
     */
    private static Map<String, Integer> keywordCounts(Request req, String section) {
        List<String> words = new ArrayList<String>();
        for (JsonElement e : req.seed.cars()) {
            JsonObject base = e.getAsJsonObject().getAsJsonObject("base_info");
            String brand = Seed.text(base, "brand_name");
            String series = Seed.text(base, "model_name");
            if (!words.contains(brand)) {
                words.add(brand);
            }
            String seriesWord = series.contains(brand) ? series : brand + " " + series;
            if (!words.contains(seriesWord)) {
                words.add(seriesWord);
            }
        }
        final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (String word : words) {
            int n = 0;
            for (JsonElement e : req.seed.cars()) {
                JsonObject base = e.getAsJsonObject().getAsJsonObject("base_info");
                boolean inSection = section == null || section.trim().length() == 0
                        || section.equals(Seed.text(base, "reg_area_c")) || section.equals(Seed.text(base, "reg_area_p"));
                if (inSection && hasWords(word, Seed.text(base, "name") + " " + Seed.text(base, "brand_name") + " "
                        + Seed.text(base, "model_name"))) {
                    n++;
                }
            }
            counts.put(word, n);
        }
        Collections.sort(words, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return counts.get(b) - counts.get(a);
            }
        });
        Map<String, Integer> sorted = new LinkedHashMap<String, Integer>();
        for (String word : words) {
            sorted.put(word, counts.get(word));
        }
        return sorted;
    }

    /** The seed brands as the app's CarBrand {brand_id, name, brand_py}, by brand_py; only the hot ones if hot. */
    private static JsonArray brands(Request req, boolean hot) {
        List<JsonObject> brands = new ArrayList<JsonObject>();
        for (JsonElement e : req.seed.brands()) {
            JsonObject brand = e.getAsJsonObject();
            if (!hot || brand.get("hot").getAsInt() == 1) {
                brands.add(brand);
            }
        }
        Collections.sort(brands, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return a.get("brand_py").getAsString().compareTo(b.get("brand_py").getAsString());
            }
        });
        JsonArray list = new JsonArray();
        for (JsonObject brand : brands) {
            JsonObject item = new JsonObject();
            for (String name : new String[]{"brand_id", "name", "brand_py"}) {
                item.add(name, brand.get(name));
            }
            list.add(item);
        }
        return list;
    }

    /** All words of words occur in text, ignoring case. */
    private static boolean hasWords(String words, String text) {
        for (String word : words.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!text.toLowerCase(Locale.ROOT).contains(word)) {
                return false;
            }
        }
        return true;
    }
}
