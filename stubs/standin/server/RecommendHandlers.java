// Stand-in for the app's backend server (which can't be had): the older recommended-car cards' calls.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the app's backend: the cars recommended to a user's preference (RECOMMEND_CAR, RecommendFragment's
 * PerferCarRequest) and the cars a user no longer wants recommended (EXCLUDE_CAR, UnlikeCarRequest), both in
 * app_client.ixmetia.preference_set. Recommended are the seed cars on sale in the section ("0" or none: the whole
 * country), in the price range ("[5,10]", in 万), with the gearbox (1 manual, 2 automatic, 0 any) and among the
 * preferred series (chexi_str: {"brand_id":"series ids, comma separated, empty for all"}), less the user's excluded
 * cars, at most MAX_CARS. The seed cars carry no tags, so tagid narrows nothing. Store kind "excluded_cars" per uid.
 */
final class RecommendHandlers {

    static final int MAX_CARS = 10;

    private RecommendHandlers() {
    }

    static void register(Handlers h) {
        h.api("app_client.ixmetia.preference_set", "RECOMMEND_CAR", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return recommend(req);
            }
        });
        h.api("app_client.ixmetia.preference_set", "EXCLUDE_CAR", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                String carId = req.require("car_id");
                if (req.seed.car(carId) == null) {
                    throw ApiError.notFound("车源不存在");
                }
                JsonObject record = new JsonObject();
                record.addProperty("car_id", carId);
                record.addProperty("type", req.str("type", "1"));
                req.store.list("excluded_cars", req.require("uid")).add(record);
                return record;
            }
        });
    }

    private static JsonObject recommend(Request req) throws ApiError {
        String uid = req.str("uid", "");
        String section = req.str("section", "0");
        String gearbox = req.str("gearbox_type", "0");
        JsonObject series;
        try {
            series = new JsonParser().parse(req.str("chexi_str", "{}")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw ApiError.badRequest("chexi_str不是JSON");
        }
        JsonArray cars = new JsonArray();
        for (JsonElement e : req.seed.cars()) {
            JsonObject car = e.getAsJsonObject();
            JsonObject base = car.getAsJsonObject("base_info");
            String carId = Seed.text(car.getAsJsonObject("trade_info"), "car_id");
            if (cars.size() < MAX_CARS && "1".equals(Seed.text(base, "status"))
                    && (section.equals("0") || section.equals(Seed.text(base, "reg_area_c"))
                    || section.equals(Seed.text(base, "reg_area_p")))
                    && CarsHandlers.inRange(req.str("price"), Double.parseDouble(Seed.text(base, "seller_price")) / 10000)
                    && (gearbox.equals("0") || gearbox.equals(Seed.text(base, "gearbox_code")))
                    && preferred(series, base) && !listed(req.store, "excluded_cars", uid, carId)) {
                cars.add(card(car, listed(req.store, "favourites", uid, carId)));
            }
        }
        JsonObject result = new JsonObject();
        result.add("recomment_car", cars);
        return result;
    }

    private static boolean preferred(JsonObject series, JsonObject base) {
        if (series.size() == 0) {
            return true;
        }
        JsonElement ids = series.get(Seed.text(base, "brand_id"));
        if (ids == null) {
            return false;
        }
        String list = ids.getAsString();
        return list.length() == 0 || ("," + list + ",").contains("," + Seed.text(base, "model_id") + ",");
    }

    private static boolean listed(Store store, String kind, String uid, String carId) {
        for (JsonObject record : store.list(kind, uid)) {
            if (carId.equals(Seed.text(record, "car_id"))) {
                return true;
            }
        }
        return false;
    }

    /** The car as a card (bean RecommendCar). */
    private static JsonObject card(JsonObject car, boolean followed) {
        JsonObject base = car.getAsJsonObject("base_info");
        JsonObject info = new JsonObject();
        for (String name : new String[]{"name", "logo", "car_certification", "car_source_user_type",
                "factory_qa_range_type", "seller_price", "is_prospec", "reg_area_cname", "first_reg", "km_num"}) {
            info.addProperty(name, Seed.text(base, name));
        }
        info.addProperty("cert_type", Seed.text(car, "cert_type"));
        info.addProperty("is_followed", followed ? "1" : "0");
        JsonObject half = car.getAsJsonObject("half_price_service");
        info.addProperty("seller_price_half", half == null ? "" : Seed.text(half, "seller_price_half"));
        info.add("user_b", car.get("user_b"));
        JsonObject trade = new JsonObject();
        trade.addProperty("id", Seed.text(car.getAsJsonObject("trade_info"), "trade_id"));
        trade.addProperty("car_id", Seed.text(car.getAsJsonObject("trade_info"), "car_id"));
        JsonObject card = new JsonObject();
        card.add("car", info);
        card.add("trade", trade);
        return card;
    }
}
