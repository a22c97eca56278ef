// Stand-in for the app's backend server (which can't be had): the calls of the Me tab.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * Stand-in for the app's backend: the calls of the Me tab (MeFragment): user counters (funcNo 1098),
 * GET_SUBSCRIPTION_V3, UPDATE_PUSH_STATUS (CITY_RELATION_INFO is in StartHandlers).
 * <p>
 * Store kinds read or written here, per user id: list "favourites" (records with car_id), list "see_car_orders",
 * list "subscriptions" (records {id, condition (the FiltrateCondition JSON the app sends), add_time (s), seen_time
 * (s)}), record "push_status" ({bound, updated}).
 */
final class MeHandlers {

    static final int SUBSCRIPTION_PAGE_SIZE = 10;

    private MeHandlers() {
    }

    static void register(Handlers h) {
        // UserDataLoader: funcNo=1098&uuid=&uid=
        h.func("1098", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                String uid = req.require("uid");
                JsonObject data = new JsonObject();
                data.addProperty("follow_car_num", req.store.list("favourites", uid).size());
                data.addProperty("distribution_num", req.store.list("see_car_orders", uid).size());
                return data;
            }
        });
        h.api("app_client.ixmetia.subscription", "GET_SUBSCRIPTION_V3", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return subscriptions(req);
            }
        });
        // the logout: the user's push client id is no longer bound to the user
        h.api("app_client.ixmetia.subscription", "UPDATE_PUSH_STATUS", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                JsonObject status = req.store.record("push_status", req.require("uid"));
                status.addProperty("bound", false);
                status.addProperty("updated", System.currentTimeMillis() / 1000);
                return null;
            }
        });
    }

    /** One page (10, newest first) of the user's subscriptions, each with the seed cars it matches. */
    static JsonObject subscriptions(Request req) throws ApiError {
        List<JsonObject> all = req.store.list("subscriptions", req.require("uid"));
        int page = Math.max(req.integer("page", 1), 1);
        JsonArray list = new JsonArray();
        for (int i = all.size() - 1 - (page - 1) * SUBSCRIPTION_PAGE_SIZE;
             i >= 0 && list.size() < SUBSCRIPTION_PAGE_SIZE; i--) {
            list.add(subscription(req, all.get(i)));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", all.size());
        result.addProperty("is_have_next_page", all.size() > page * SUBSCRIPTION_PAGE_SIZE ? 1 : 0);
        result.addProperty("text", all.isEmpty() ? "暂无订阅，添加订阅后有新车第一时间通知您" : "");
        result.add("list", list);
        return result;
    }

    private static JsonObject subscription(Request req, JsonObject record) {
        JsonObject condition = condition(record);
        long seen = record.has("seen_time") ? record.get("seen_time").getAsLong() : 0;
        int matching = 0;
        int fresh = 0;
        for (JsonElement e : req.seed.cars()) {
            JsonObject base = e.getAsJsonObject().getAsJsonObject("base_info");
            if (matches(req.seed, condition, base)) {
                matching++;
                String added = Seed.text(base, "add_time");
                if (added != null && Long.parseLong(added) > seen) {
                    fresh++;
                }
            }
        }
        JsonArray desc = new JsonArray();
        for (String name : new String[]{"section_name", "brandName", "modelName", "keywords"}) {
            String value = Seed.text(condition, name);
            if (value != null && value.length() > 0) {
                desc.add(value);
            }
        }
        String price = priceName(Seed.text(condition, "price"));
        if (price != null) {
            desc.add(price);
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", Seed.text(record, "id"));
        item.add("condtion_desc", desc);
        item.addProperty("new_car_number", fresh);
        item.addProperty("res_desc", "查看" + matching + "辆车源");
        return item;
    }

    private static JsonObject condition(JsonObject record) {
        JsonElement c = record.get("condition");
        if (c != null && c.isJsonPrimitive()) {
            c = JsonParser.parseString(c.getAsString());
        }
        return c != null && c.isJsonObject() ? c.getAsJsonObject() : new JsonObject();
    }

    /** Whether the car (base_info) meets the condition's city/province, brand, series, keywords and price. */
    static boolean matches(Seed seed, JsonObject condition, JsonObject base) {
        String section = Seed.text(condition, "section");
        if (section != null && section.length() > 0 && !section.equals(Seed.text(base, "reg_area_c"))
                && !section.equals(Seed.text(base, "reg_area_p"))) {
            return false;
        }
        if (!same(Seed.text(condition, "brand"), Seed.text(base, "brand_id"))
                || !same(Seed.text(condition, "model"), Seed.text(base, "model_id"))) {
            return false;
        }
        String keywords = Seed.text(condition, "keywords");
        if (keywords != null && !String.valueOf(Seed.text(base, "name")).contains(keywords)) {
            return false;
        }
        double[] range = range(Seed.text(condition, "price"));
        if (range != null) {
            double price = Double.parseDouble(Seed.text(base, "seller_price")) / 10000;
            return price >= range[0] && price <= range[1];
        }
        return true;
    }

    private static boolean same(String wanted, String value) {
        return wanted == null || wanted.length() == 0 || wanted.equals(value);
    }

    /** "[5,10]" (万) as {5, 10}; an open end is 0 or unbounded; null when absent or malformed. */
    private static double[] range(String price) {
        if (price == null || !price.matches("\\[\\d*,\\d*\\]")) {
            return null;
        }
        String[] ends = price.substring(1, price.length() - 1).split(",", -1);
        return new double[]{ends[0].isEmpty() ? 0 : Double.parseDouble(ends[0]),
                ends[1].isEmpty() ? Double.MAX_VALUE : Double.parseDouble(ends[1])};
    }

    private static String priceName(String price) {
        double[] range = range(price);
        if (range == null || (range[0] == 0 && range[1] == Double.MAX_VALUE)) {
            return null;
        }
        String[] ends = price.substring(1, price.length() - 1).split(",", -1);
        if (range[0] == 0) {
            return ends[1] + "万以下";
        }
        return range[1] == Double.MAX_VALUE ? ends[0] + "万以上" : ends[0] + "-" + ends[1] + "万";
    }
}
