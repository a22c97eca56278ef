// Stand-in for the app's backend server (which can't be had): the calls of the Me tab.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * Stand-in for the app's backend: the calls of the Me tab (MeFragment): user counters (funcNo 1098),
 * GET_SUBSCRIPTION_V3 (each subscription named by every condition it keeps), UPDATE_PUSH_STATUS (CITY_RELATION_INFO is
 * in StartHandlers).
 * <p>
 * Store kinds read or written here, per user id: list "favourites" (records with car_id), list "see_car_orders",
 * list "subscriptions" (records {id, condition (the FiltrateCondition JSON the app sends), add_time (s), seen_time
 * (s)}), record "push_status" ({bound, updated}).
 */
final class MeHandlers {

    static final int SUBSCRIPTION_PAGE_SIZE = 10;
    /** Body types (car_kind, body_type) the filter offers: {code, name}. */
    private static final String[][] CAR_KINDS = {{"2", "两厢车"}, {"3", "三厢车"}, {"371", "MPV"}, {"372", "SUV"}, {"373", "跑车"}};
    /** The filter's other conditions: the field, then the names of its codes 1, 2, ... (null: no such code). */
    private static final String[][] CODE_NAMES = {
            {"color", "黑色", "白色", "银色", "灰色", "红色", "蓝色", "黄色", "金色"},
            {"emissions", "1.0L及以下", "1.0L-1.6L", "1.6L-2.0L", "2.0L-3.0L", "3.0L-4.0L", "4.0L-5.0L", "5.0L以上"},
            {"effluent", "国1", "国2", "国3", "国4", "国5", "国3带OBD", "国4(京5)"},
            {"gearbox_type", "手动挡", "自动挡"},
            {"fuel", "汽油", "柴油", "天然气", "纯电动", "混合动力"},
            {"seat", "2-3座", "4-6座", "7-9座", "9座以上"},
            {"car_certification", "认证车"}, {"is_prospec", "准新车"}, {"if_personal", "个人车"},
            {"identity", null, "线下门店"}, {"threbate", "可贷款"}, {"has_promotion", "商家促销"}};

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
        List<JsonObject> all = req.store.list("subscriptions", owner(req));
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
            if (matches(req, condition, e.getAsJsonObject())) {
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
        String[][] ranges = {{"price", "万", "以下", "以上"}, {"km_num", "万公里", "以内", "以上"}, {"car_age", "年", "以内", "以上"}};
        for (String[] range : ranges) {
            String name = rangeName(Seed.text(condition, range[0]), range[1], range[2], range[3]);
            if (name != null) {
                desc.add(name);
            }
        }
        for (String field : new String[]{"car_kind", "body_type"}) {
            for (String[] kind : CAR_KINDS) {
                if (kind[0].equals(Seed.text(condition, field))) {
                    desc.add(kind[1]);
                }
            }
        }
        for (String[] names : CODE_NAMES) {
            String code = Seed.text(condition, names[0]);
            int i = code != null && code.matches("\\d+") ? Integer.parseInt(code) : 0;
            if (i > 0 && i < names.length && names[i] != null) {
                desc.add(names[i]);
            }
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

    /** Whose subscriptions: the logged-in user's id, else the visitor's device (uuid), as the app lets visitors subscribe. */
    static String owner(Request req) throws ApiError {
        String uid = req.str("uid");
        return uid != null && uid.length() > 0 ? uid : "device:" + req.require("uuid");
    }

    /** Whether the seed car meets every condition the subscription keeps, as the car search reads them. */
    static boolean matches(Request req, JsonObject condition, JsonObject car) {
        return CarsHandlers.matches(new Request("GET", req.path, req.key, condition, null, req.seed, req.store,
                req.server()), car);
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

    /** "[5,10]" as "5-10万", "[,5]" as "5万以下", "[10,]" as "10万以上" (unit, below, above); null when no limit. */
    private static String rangeName(String value, String unit, String below, String above) {
        double[] range = range(value);
        if (range == null || (range[0] == 0 && range[1] == Double.MAX_VALUE)) {
            return null;
        }
        String[] ends = value.substring(1, value.length() - 1).split(",", -1);
        if (range[0] == 0) {
            return ends[1] + unit + below;
        }
        return range[1] == Double.MAX_VALUE ? ends[0] + unit + above : ends[0] + "-" + ends[1] + unit;
    }
}
