// Stand-in for the app's backend server (which can't be had): selling a car (partner-platform sync settings).
package standin.server;

import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: the sell-car calls on the numbered API. huaxia_user tells whether the user's
 * mobile number is a partner-platform account (seed/merchants.json "huaxia_accounts", or record "huaxia_accounts" per
 * mobile); huaxia_sync_way answers the user's sync way (record "huaxia_sync" per uid, {sync_type}; 1 until one is
 * set), huaxia_set_sync_way sets it (1 automatic, 2 twice a day, 3 every car, 4 never; a partner account only).
 * <p>
 * /sellcar/my_cars and /sellcar/sold_cars (uid, status, page): the sell-car lists, 10 cars a page, newest first, of
 * the user's cars (record "sell_cars" per trade id, which issue_car writes: {id, uid, carId, carTitle, logoUrl, kmNum,
 * firstReg, guidePrice, entryPrice, status: "1" on sale, "0" stopped, "2" sold}), answered as
 * {"code":0,"data":{"trades":[..]}}; the cars seed/merchants.json "sell_cars" gives the user's mobile number are kept
 * as the user's at the first list. funcNo 1114 (trade_id, car_id, uid) takes the user's car on sale off sale.
 * <p>
 * search_merchant (keyword): the merchants of seed/merchants.json whose name or mobile holds the keyword.
 */
final class SellCarHandlers {

    private SellCarHandlers() {
    }

    static final int SELL_CAR_PAGE_SIZE = 10;

    static void register(Handlers h) {
        h.func("search_merchant", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                String keyword = req.require("keyword").trim();
                com.google.gson.JsonArray found = new com.google.gson.JsonArray();
                for (com.google.gson.JsonElement e : req.seed.file("merchants").getAsJsonArray("merchants")) {
                    JsonObject m = e.getAsJsonObject();
                    if (Seed.text(m, "name").contains(keyword) || Seed.text(m, "moblie").contains(keyword)) {
                        found.add(m);
                    }
                }
                return found;
            }
        });
        h.route("/sellcar/", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                String status = req.require("status");
                String uid = req.require("uid");
                JsonObject user = req.store.find("users", uid);
                com.google.gson.JsonElement seeded = user == null ? null
                        : req.seed.file("merchants").getAsJsonObject("sell_cars").get(Seed.text(user, "mobile"));
                for (int i = 0; seeded != null && i < seeded.getAsJsonArray().size(); i++) {
                    JsonObject car = seeded.getAsJsonArray().get(i).getAsJsonObject();
                    if (req.store.find("sell_cars", Seed.text(car, "id")) == null) {
                        JsonObject kept = car.deepCopy();
                        kept.addProperty("uid", uid);
                        req.store.records("sell_cars").put(Seed.text(car, "id"), kept);
                    }
                }
                java.util.List<JsonObject> all = new java.util.ArrayList<JsonObject>();
                for (JsonObject car : req.store.records("sell_cars").values()) {
                    if (uid.equals(Seed.text(car, "uid"))) {
                        all.add(car);
                    }
                }
                int page = Math.max(req.integer("page", 1), 1);
                com.google.gson.JsonArray trades = new com.google.gson.JsonArray();
                int skip = (page - 1) * SELL_CAR_PAGE_SIZE;
                for (int i = all.size() - 1; i >= 0 && trades.size() < SELL_CAR_PAGE_SIZE; i--) {
                    if (status.equals(Seed.text(all.get(i), "status")) && skip-- <= 0) {
                        trades.add(all.get(i));
                    }
                }
                JsonObject data = new JsonObject();
                data.add("trades", trades);
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 0);
                reply.add("data", data);
                return reply;
            }
        });
        h.func("1114", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                JsonObject car = req.store.find("sell_cars", req.require("trade_id"));
                if (car == null || !req.require("uid").equals(Seed.text(car, "uid"))) {
                    throw ApiError.notFound("车辆不存在");
                }
                if (!"1".equals(Seed.text(car, "status"))) {
                    throw ApiError.badRequest("该车辆不在售");
                }
                car.addProperty("status", "0");
                return car;
            }
        });
        h.func("huaxia_user", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                req.require("uid");
                JsonObject data = new JsonObject();
                data.addProperty("is_huaxia", huaxia(req, req.require("mobile")) ? "1" : "0");
                return data;
            }
        });
        h.func("huaxia_sync_way", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                JsonObject sync = req.store.find("huaxia_sync", req.require("uid"));
                JsonObject data = new JsonObject();
                data.addProperty("sync_type", sync != null ? Seed.text(sync, "sync_type") : "1");
                return data;
            }
        });
        h.func("huaxia_set_sync_way", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                String uid = req.require("uid");
                String way = req.require("sync_type");
                if (!way.matches("[1-4]")) {
                    throw ApiError.badRequest("同步方式不正确");
                }
                JsonObject user = null;
                for (JsonObject u : req.store.records("users").values()) {
                    if (uid.equals(Seed.text(u, "uid"))) {
                        user = u;
                    }
                }
                if (user == null || !huaxia(req, Seed.text(user, "mobile"))) {
                    throw new ApiError(ApiError.NOT_FOUND, "不是合作平台账号");
                }
                req.store.record("huaxia_sync", uid).addProperty("sync_type", way);
                JsonObject data = new JsonObject();
                data.addProperty("sync_type", way);
                return data;
            }
        });
    }

    /** A partner-platform account: one of the seed's (merchants.json) or one added to the store. */
    private static boolean huaxia(Request req, String mobile) {
        return req.store.find("huaxia_accounts", mobile) != null || req.seed.file("merchants")
                .getAsJsonArray("huaxia_accounts").contains(new com.google.gson.JsonPrimitive(mobile));
    }
}
