// Stand-in for the app's backend server (which can't be had): the calls of the car detail screen.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: the calls of the car detail screen (cardetail.CarDetailActivity):
 * GET_CAR_DETAIL_INFO (the seed car, whether the user follows it, similar cars) and FOLLOW_CAR.
 * <p>
 * Store kinds: list "favourites" per user id (records {car_id, trade_id, add_time (s)}, see MeHandlers), record
 * "car_followers" per car id (one member per following user id).
 */
final class DetailHandlers {

    /** How many similar cars the detail carries. */
    static final int SIMILAR_CARS = 5;
    /** A car of another brand is similar when its price is within this share of the car's price. */
    static final double SIMILAR_PRICE_SHARE = 0.3;

    private DetailHandlers() {
    }

    static void register(Handlers h) {
        h.api("app_client.ixmetia.detail", "GET_CAR_DETAIL_INFO", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return detail(req);
            }
        });
        h.api("app_client.ixmetia.preference_set", "FOLLOW_CAR", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return follow(req);
            }
        });
    }

    /**
     * The seed car with this trade id as CarDetail, with user_info.is_followed for the user whose token is "uid" and
     * recommend_car {total_num, cars}: the other cars of the same brand or a price within 30%, nearest price first.
     */
    static JsonObject detail(Request req) throws ApiError {
        JsonObject car = req.seed.car(req.require("trade_id"));
        if (car == null) {
            throw ApiError.notFound("车源不存在");
        }
        JsonObject detail = car.deepCopy();
        String uid = uidOfToken(req.store, req.str("uid"));
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("is_followed", uid != null && favourite(req.store, uid, car) != null ? "1" : "0");
        detail.add("user_info", userInfo);
        detail.add("recommend_car", similar(req.seed, car));
        return detail;
    }

    /** FOLLOW_CAR {uid, type 1 follow / 2 unfollow, car_id}: {is_follow, followNums (users following the car)}. */
    static JsonObject follow(Request req) throws ApiError {
        String uid = req.require("uid");
        JsonObject car = req.seed.car(req.require("car_id"));
        if (car == null) {
            throw ApiError.notFound("车源不存在");
        }
        String carId = Seed.text(car.getAsJsonObject("trade_info"), "car_id");
        int type = req.integer("type", 0);
        if (type != 1 && type != 2) {
            throw ApiError.badRequest("type 须为 1 或 2");
        }
        List<JsonObject> favourites = req.store.list("favourites", uid);
        JsonObject followers = req.store.record("car_followers", carId);
        JsonObject existing = favourite(req.store, uid, car);
        if (type == 1 && existing == null) {
            JsonObject record = new JsonObject();
            record.addProperty("car_id", carId);
            record.addProperty("trade_id", Seed.text(car.getAsJsonObject("trade_info"), "trade_id"));
            record.addProperty("add_time", System.currentTimeMillis() / 1000);
            favourites.add(record);
            followers.addProperty(uid, true);
        } else if (type == 2 && existing != null) {
            favourites.remove(existing);
            followers.remove(uid);
        }
        JsonObject result = new JsonObject();
        result.addProperty("is_follow", type == 1 ? "1" : "0");
        result.addProperty("followNums", String.valueOf(followers.size()));
        return result;
    }

    /** The user's favourite record of this seed car (by car_id or trade_id), null when he does not follow it. */
    private static JsonObject favourite(Store store, String uid, JsonObject car) {
        JsonObject trade = car.getAsJsonObject("trade_info");
        for (JsonObject record : store.list("favourites", uid)) {
            if (Seed.text(trade, "car_id").equals(Seed.text(record, "car_id"))
                    || Seed.text(trade, "trade_id").equals(Seed.text(record, "trade_id"))) {
                return record;
            }
        }
        return null;
    }

    /** The id of the logged-in user with this token (what LOGIN answered), null when there is none. */
    private static String uidOfToken(Store store, String token) {
        if (token == null || token.length() == 0) {
            return null;
        }
        for (Map.Entry<String, JsonObject> e : store.records("users").entrySet()) {
            if (token.equals(Seed.text(e.getValue(), "token"))) {
                return e.getKey();
            }
        }
        return null;
    }

    private static JsonObject similar(Seed seed, JsonObject car) {
        JsonObject base = car.getAsJsonObject("base_info");
        final double price = Double.parseDouble(Seed.text(base, "seller_price"));
        List<JsonObject> similar = new ArrayList<JsonObject>();
        for (JsonElement e : seed.cars()) {
            JsonObject other = e.getAsJsonObject();
            JsonObject otherBase = other.getAsJsonObject("base_info");
            if (other != car && (Seed.text(base, "brand_id").equals(Seed.text(otherBase, "brand_id"))
                    || Math.abs(price(other) - price) <= price * SIMILAR_PRICE_SHARE)) {
                similar.add(other);
            }
        }
        Collections.sort(similar, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(Math.abs(price(a) - price), Math.abs(price(b) - price));
            }
        });
        JsonArray cars = new JsonArray();
        for (JsonObject other : similar.subList(0, Math.min(SIMILAR_CARS, similar.size()))) {
            cars.add(CarsHandlers.carBase(other));
        }
        JsonObject recommend = new JsonObject();
        recommend.addProperty("total_num", String.valueOf(similar.size()));
        recommend.add("cars", cars);
        return recommend;
    }

    private static double price(JsonObject car) {
        return Double.parseDouble(Seed.text(car.getAsJsonObject("base_info"), "seller_price"));
    }
}
