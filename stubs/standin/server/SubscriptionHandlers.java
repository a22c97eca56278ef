// Stand-in for the app's backend server (which can't be had): the calls of the subscription and favourites screens.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's backend: the calls of SubscribeActivity, the filter page's subscribe dialog
 * (DialogSubscribe), SubscribeCarsActivity and CollectionActivity: ADD_SUBSCRIPTION, ADD_BUY_CAR_TIME,
 * REMOVE_SUBSCRIPTION, SUBSCRIPTION_DETAIL_V2, funcNo 1099 (favourites). GET_SUBSCRIPTION_V3 is in MeHandlers.
 * <p>
 * Store kinds: list "subscriptions" per user id, or "device:" + uuid for a visitor (records {id, condition, add_time, seen_time}, as MeHandlers reads
 * them; ADD_BUY_CAR_TIME adds buy_car_time_string and buy_car_time_days); the same records by id in records
 * "subscriptions" (SUBSCRIPTION_DETAIL_V2 and ADD_BUY_CAR_TIME have only the id); list "favourites" per user id
 * (records with car_id or trade_id of a seed car, newest last).
 */
final class SubscriptionHandlers {

    /** Error code of ADD_SUBSCRIPTION when the user has a subscription with the same condition (DialogSubscribe). */
    static final String ALREADY_SUBSCRIBED = "00004";
    static final int CARS_PAGE_SIZE = 10;

    private SubscriptionHandlers() {
    }

    static void register(Handlers h) {
        h.api("app_client.ixmetia.subscription", "ADD_SUBSCRIPTION", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                JsonElement condition = JsonParser.parseString(req.require("condition"));
                List<JsonObject> list = req.store.list("subscriptions", MeHandlers.owner(req));
                for (JsonObject old : list) {
                    if (condition.equals(JsonParser.parseString(Seed.text(old, "condition")))) {
                        throw new ApiError(ALREADY_SUBSCRIBED, "您已订阅该车源");
                    }
                }
                long now = System.currentTimeMillis() / 1000;
                JsonObject record = new JsonObject();
                record.addProperty("id", req.store.nextId("subscriptions"));
                record.addProperty("condition", condition.toString());
                record.addProperty("add_time", now);
                record.addProperty("seen_time", now);
                list.add(record);
                req.store.records("subscriptions").put(Seed.text(record, "id"), record);
                JsonObject result = new JsonObject();
                result.addProperty("sub_id", Seed.text(record, "id"));
                return result;
            }
        });
        h.api("app_client.ixmetia.subscription", "ADD_BUY_CAR_TIME", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                JsonObject record = subscription(req, req.require("sub_id"));
                record.addProperty("buy_car_time_string", req.str("buy_car_time_string"));
                record.addProperty("buy_car_time_days", req.integer("buy_car_time_days", 0));
                return null;
            }
        });
        h.api("app_client.ixmetia.subscription", "REMOVE_SUBSCRIPTION", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                String id = req.require("subscriptions_id");
                List<JsonObject> list = req.store.list("subscriptions", MeHandlers.owner(req));
                for (JsonObject record : list) {
                    if (id.equals(Seed.text(record, "id"))) {
                        list.remove(record);
                        req.store.records("subscriptions").remove(id);
                        return id;
                    }
                }
                throw ApiError.notFound("订阅不存在");
            }
        });
        // the seed cars meeting the subscription's condition, newest first; page 1 marks them seen
        h.api("app_client.ixmetia.subscription", "SUBSCRIPTION_DETAIL_V2", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                JsonObject record = subscription(req, req.require("id"));
                JsonElement c = JsonParser.parseString(Seed.text(record, "condition"));
                JsonObject condition = c.isJsonObject() ? c.getAsJsonObject() : new JsonObject();
                List<JsonObject> cars = new ArrayList<JsonObject>();
                for (JsonElement e : req.seed.cars()) {
                    if (MeHandlers.matches(req, condition, e.getAsJsonObject())) {
                        cars.add(e.getAsJsonObject());
                    }
                }
                Collections.sort(cars, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(addTime(b), addTime(a));
                    }
                });
                int page = Math.max(req.integer("page", 1), 1);
                JsonArray data = new JsonArray();
                for (int i = (page - 1) * CARS_PAGE_SIZE; i < Math.min(cars.size(), page * CARS_PAGE_SIZE); i++) {
                    data.add(CarsHandlers.carBase(cars.get(i)));
                }
                if (page == 1) {
                    record.addProperty("seen_time", System.currentTimeMillis() / 1000);
                }
                JsonObject result = new JsonObject();
                result.addProperty("total", cars.size());
                result.add("data", data);
                return result;
            }
        });
        // CollectionActivity: funcNo=1099&uid&uuid&size&page, newest favourite first
        h.func("1099", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                List<JsonObject> all = req.store.list("favourites", req.require("uid"));
                int size = Math.max(req.integer("size", 10), 1);
                int page = Math.max(req.integer("page", 1), 1);
                JsonArray data = new JsonArray();
                for (int i = all.size() - 1 - (page - 1) * size; i >= 0 && data.size() < size; i--) {
                    JsonObject f = all.get(i);
                    JsonObject car = req.seed.car(Seed.text(f, f.has("car_id") ? "car_id" : "trade_id"));
                    if (car != null) {
                        data.add(collection(car));
                    }
                }
                return data;
            }
        });
    }

    private static JsonObject subscription(Request req, String id) throws ApiError {
        JsonObject record = req.store.records("subscriptions").get(id);
        if (record == null) {
            throw ApiError.notFound("订阅不存在");
        }
        return record;
    }

    private static long addTime(JsonObject car) {
        String t = Seed.text(car.getAsJsonObject("base_info"), "add_time");
        return t == null ? 0 : Long.parseLong(t);
    }

    /** The car as a MyCollection row; cert_type "1" (the web detail) for certified cars, else "2". */
    private static JsonObject collection(JsonObject car) {
        JsonObject base = car.getAsJsonObject("base_info");
        JsonObject row = new JsonObject();
        row.addProperty("trade_id", Seed.text(car.getAsJsonObject("trade_info"), "trade_id"));
        row.addProperty("car_id", Seed.text(car.getAsJsonObject("trade_info"), "car_id"));
        row.addProperty("cert_type", "1".equals(Seed.text(base, "car_certification")) ? "1" : "2");
        String reg = Seed.text(base, "first_reg");
        row.addProperty("first_reg_year", reg == null ? null : reg.split("-")[0]);
        row.addProperty("newcarprice", Seed.text(base, "new_car_price"));
        for (String name : new String[]{"name", "logo", "status", "reg_area_shi", "km_num", "seller_price",
                "car_certification", "is_prospec", "car_source_user_type", "factory_qa_range_type"}) {
            row.addProperty(name, Seed.text(base, name));
        }
        row.add("user_b", car.get("user_b"));
        return row;
    }
}
