// Stand-in for the app's backend server (which can't be had): the calls of the Car list tab.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the app's backend: the calls of the Car list tab (CarsFragment): CAR_SEARCH_V3 (filters, paging, sort).
 * The filter screen (FiltrateActivity) uses the same call for its count ("total").
 */
final class CarsHandlers {

    /** The search conditions the server knows (the fields matches and sort read). */
    static final List<String> CONDITIONS = Arrays.asList("brand", "model", "section", "price", "km_num", "car_age",
            "body_type", "car_kind", "color", "gearbox_type", "fuel", "seat", "emissions", "effluent", "status",
            "car_certification", "is_prospec", "car_source_user_type", "factory_qa_range_type", "identity",
            "if_personal", "threbate", "has_promotion", "user_id", "not_user_id", "not_car_id", "keywords", "sort");
    /** Page size when the request has no "hits". */
    static final int DEFAULT_HITS = 20;
    /** The list ad of page 1 (ad_mode 1) goes after this many cars. */
    static final int AD_AFTER = 4;
    /** Emission standard codes of the app's filter (CarFilterOptions.emissionStandardValues), index = code. */
    private static final String[] EFFLUENT_NAMES = {null, "国1", "国2", "国3", "国4", "国5", "国3带OBD", "国4(京5)"};
    /** Upper bounds (L) of the displacement codes 1..6 (CarFilterOptions.displacementValues); code 7 is above 5.0L. */
    private static final double[] DISPLACEMENT_TOPS = {0, 1.0, 1.6, 2.0, 3.0, 4.0, 5.0, Double.MAX_VALUE};

    private CarsHandlers() {
    }

    static void register(Handlers h) {
        h.api("app_client.ixmetia.search", "CAR_SEARCH_V3", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return search(req);
            }
        });
    }

    /**
     * {total, data}: the seed cars matching every condition of the request, sorted by "sort" (null or 0: the seed's
     * order), page "page" (from 1) of "hits" cars as {car: CarBase}; with ad_mode 1 the list ad of the section
     * ({ad: {image, name, url, position}}) is put into page 1. total counts the matching cars.
     */
    static JsonObject search(Request req) throws ApiError {
        List<JsonObject> cars = new ArrayList<JsonObject>();
        for (JsonElement e : req.seed.cars()) {
            if (matches(req, e.getAsJsonObject())) {
                cars.add(e.getAsJsonObject());
            }
        }
        sort(cars, req.integer("sort", 0));
        int hits = Math.max(1, req.integer("hits", DEFAULT_HITS));
        int page = Math.max(1, req.integer("page", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * hits; i < Math.min(cars.size(), page * hits); i++) {
            JsonObject item = new JsonObject();
            item.add("car", carBase(cars.get(i)));
            data.add(item);
        }
        JsonObject ad = page == 1 && req.integer("ad_mode", 0) == 1 && data.size() > 0 ? listAd(req) : null;
        if (ad != null) {
            JsonArray withAd = new JsonArray();
            for (int i = 0; i < data.size(); i++) {
                if (i == AD_AFTER) {
                    withAd.add(ad);
                }
                withAd.add(data.get(i));
            }
            if (data.size() <= AD_AFTER) {
                withAd.add(ad);
            }
            data = withAd;
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", cars.size());
        result.add("data", data);
        return result;
    }

    /** Whether the car meets every condition the request sets (absent, null or empty = not set). */
    static boolean matches(Request req, JsonObject car) {
        JsonObject base = car.getAsJsonObject("base_info");
        JsonObject user = car.getAsJsonObject("user_b");
        String carId = Seed.text(car.getAsJsonObject("trade_info"), "car_id");
        String tradeId = Seed.text(car.getAsJsonObject("trade_info"), "trade_id");
        String userId = Seed.text(user, "id");
        String personal = "4".equals(Seed.text(base, "car_source_user_type")) ? "1" : "0";
        String loan = Seed.text(car.getAsJsonObject("loan"), "loan_enable_type");
        JsonArray promotions = car.getAsJsonArray("car_dealer_promotion");
        return oneOf(req.str("brand"), Seed.text(base, "brand_id"))
                && oneOf(req.str("model"), Seed.text(base, "model_id"))
                && (oneOf(req.str("section"), Seed.text(base, "reg_area_c"))
                || oneOf(req.str("section"), Seed.text(base, "reg_area_p")))
                && inRange(req.str("price"), number(Seed.text(base, "seller_price")) / 10000)
                && inRange(req.str("km_num"), number(Seed.text(base, "km_num")) / 10000)
                && inRange(req.str("car_age"), ageInYears(Seed.text(base, "first_reg")))
                && oneOf(req.str("body_type"), Seed.text(base, "body_type"))
                && oneOf(req.str("car_kind"), Seed.text(base, "body_type"))
                && oneOf(req.str("color"), Seed.text(base, "color_code"))
                && oneOf(req.str("gearbox_type"), Seed.text(base, "gearbox_code"))
                && oneOf(req.str("fuel"), Seed.text(base, "fuel_type"))
                && oneOf(req.str("seat"), Seed.text(base, "seat_type"))
                && oneOf(req.str("emissions"), displacementCode(Seed.text(base, "emissions")))
                && oneOf(req.str("effluent"), effluentCode(Seed.text(base, "paifang")))
                && oneOf(req.str("status"), Seed.text(base, "status"))
                && oneOf(req.str("car_certification"), Seed.text(base, "car_certification"))
                && oneOf(req.str("is_prospec"), Seed.text(base, "is_prospec"))
                && oneOf(req.str("car_source_user_type"), Seed.text(base, "car_source_user_type"))
                && oneOf(req.str("factory_qa_range_type"), Seed.text(base, "factory_qa_range_type"))
                && oneOf(req.str("identity"), Seed.text(user, "identity"))
                && oneOf(req.str("if_personal"), personal)
                && oneOf(req.str("threbate"), "1".equals(loan) ? "1" : "0")
                && oneOf(req.str("has_promotion"), promotions != null && promotions.size() > 0 ? "1" : "0")
                && oneOf(req.str("user_id"), userId)
                && !listed(req.str("not_user_id"), userId)
                && !listed(req.str("not_car_id"), carId) && !listed(req.str("not_car_id"), tradeId)
                && hasWords(req.str("keywords"), Seed.text(base, "name") + " " + Seed.text(base, "brand_name") + " "
                + Seed.text(base, "model_name"));
    }

    /**
     * The app's sort keys (CarFilterOptions.sortTypeKeys): 10 newest, 31 youngest, 20 dearest, 21 cheapest, 41
     * least driven; anything else keeps the seed's order. Equal cars keep the seed's order too.
     */
    static void sort(List<JsonObject> cars, final int sort) {
        Comparator<JsonObject> order;
        switch (sort) {
            case 10:
                order = descending("add_time");
                break;
            case 31:
                order = descending("first_reg");
                break;
            case 20:
                order = descending("seller_price");
                break;
            case 21:
                order = Collections.reverseOrder(descending("seller_price"));
                break;
            case 41:
                order = Collections.reverseOrder(descending("km_num"));
                break;
            default:
                return;
        }
        Collections.sort(cars, order);
    }

    private static Comparator<JsonObject> descending(final String field) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                String x = Seed.text(a.getAsJsonObject("base_info"), field);
                String y = Seed.text(b.getAsJsonObject("base_info"), field);
                // first_reg "2018-09" sorts as text, the others as numbers
                return field.equals("first_reg") ? y.compareTo(x) : Double.compare(number(y), number(x));
            }
        };
    }

    /** The car as a list row (CarBase): the seed record without the detail-only parts. */
    static JsonObject carBase(JsonObject car) {
        JsonObject row = new JsonObject();
        for (String name : new String[]{"trade_info", "base_info", "loan", "user_b", "buy_car_process", "images_info",
                "car_active_info", "service", "car_dealer_promotion"}) {
            if (car.has(name)) {
                row.add(name, car.get(name));
            }
        }
        return row;
    }

    /** The first list ad (type 6) shown in the request's section (an ad without cities shows everywhere). */
    private static JsonObject listAd(Request req) {
        for (JsonElement e : req.seed.ads()) {
            JsonObject ad = e.getAsJsonObject();
            JsonArray cities = ad.getAsJsonArray("cities");
            if (ad.get("type").getAsInt() == 6 && (cities.size() == 0 || req.str("section", "").length() == 0
                    || cities.toString().contains("\"" + req.str("section") + "\""))) {
                JsonObject item = new JsonObject();
                item.addProperty("image", ad.get("image_path").getAsString());
                item.addProperty("name", ad.get("name").getAsString());
                item.addProperty("url", ad.get("url").getAsString());
                item.addProperty("position", String.valueOf(AD_AFTER));
                JsonObject row = new JsonObject();
                row.add("ad", item);
                return row;
            }
        }
        return null;
    }

    /** True when the condition is not set, or one of its comma-separated values equals value. */
    private static boolean oneOf(String condition, String value) {
        return condition == null || condition.trim().length() == 0 || listed(condition, value);
    }

    private static boolean listed(String condition, String value) {
        if (condition == null || value == null) {
            return false;
        }
        for (String part : condition.split(",")) {
            if (part.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether value lies in the range "[low,high]" (either side may be empty = open; bounds included). No range, an
     * empty one or "[0,]" means no limit.
     */
    static boolean inRange(String range, double value) {
        if (range == null || range.trim().length() == 0) {
            return true;
        }
        String[] sides = range.trim().replace("[", "").replace("]", "").split(",", -1);
        String low = sides[0].trim();
        String high = sides.length > 1 ? sides[1].trim() : "";
        return (low.length() == 0 || value >= number(low)) && (high.length() == 0 || value <= number(high));
    }

    /** Years since the first registration ("2018-09"), in whole months. */
    private static double ageInYears(String firstReg) {
        if (firstReg == null || firstReg.length() < 4) {
            return 0;
        }
        String[] parts = firstReg.split("-");
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - (int) number(parts[0])) * 12 + now.get(Calendar.MONTH) + 1
                - (parts.length > 1 ? (int) number(parts[1]) : 1);
        return months / 12.0;
    }

    /** The displacement code (1..7) of an emissions text such as "1.6L" or "2.0T"; null when there is no number. */
    private static String displacementCode(String emissions) {
        String digits = emissions == null ? "" : emissions.replaceAll("[^0-9.]", "");
        if (digits.length() == 0) {
            return null;
        }
        double litres = number(digits);
        for (int code = 1; code < DISPLACEMENT_TOPS.length; code++) {
            if (litres <= DISPLACEMENT_TOPS[code]) {
                return String.valueOf(code);
            }
        }
        return null;
    }

    private static String effluentCode(String paifang) {
        for (int code = 1; code < EFFLUENT_NAMES.length; code++) {
            if (EFFLUENT_NAMES[code].equals(paifang)) {
                return String.valueOf(code);
            }
        }
        return null;
    }

    /** All words of keywords occur in text (ignoring case); no keywords match everything. */
    private static boolean hasWords(String keywords, String text) {
        if (keywords == null) {
            return true;
        }
        for (String word : keywords.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!text.toLowerCase(Locale.ROOT).contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
