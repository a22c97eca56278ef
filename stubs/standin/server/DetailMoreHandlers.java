// Stand-in for the app's backend server (which can't be had): the car detail's price-drop reminder, transfer city
// and web detail calls.
package standin.server;

import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: funcNo 1125 (price-drop reminder: TradeReminderViewModel, CarDetailSummaryModel),
 * IS_TRANSFER_ABLE (whether the car may be moved to a city: CarBasicInfo) and funcNo 1113 (the car of
 * CarDetailWebActivity, opened from a favourite or from the sell-car lists: a seed car or one issued through the app).
 * <p>
 * Seed transfer.json: paifang_required {default, cities {city id: level}}, the emission level ("国N") a car must meet
 * to be registered in a city. Store: list "reminders" per trade id (records {trade_id, mobile, user_id, name,
 * dss_uuid, add_time (s)}), one per mobile.
 */
final class DetailMoreHandlers {

    private DetailMoreHandlers() {
    }

    static void register(Handlers h) {
        // funcNo=1125&trade_id&mobile&user_id&name&dss_uuid: reply status 1 once the reminder is kept
        h.func("1125", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                String tradeId = req.require("trade_id");
                String mobile = req.require("mobile");
                if (req.seed.car(tradeId) == null) {
                    throw ApiError.notFound("车源不存在");
                }
                for (JsonObject old : req.store.list("reminders", tradeId)) {
                    if (mobile.equals(Seed.text(old, "mobile"))) {
                        return null;
                    }
                }
                JsonObject record = new JsonObject();
                for (String name : new String[]{"trade_id", "mobile", "user_id", "name", "dss_uuid"}) {
                    record.addProperty(name, req.str(name));
                }
                record.addProperty("add_time", System.currentTimeMillis() / 1000);
                req.store.list("reminders", tradeId).add(record);
                return null;
            }
        });
        // {car_id, city_to}: {car_id, is_transfer 1 when the car's emission level meets the city's, else 2}
        h.api("pub_lib.area", "IS_TRANSFER_ABLE", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                JsonObject result = new JsonObject();
                result.addProperty("car_id", req.str("car_id"));
                result.addProperty("is_transfer", transfer(req, req.seed.car(req.require("car_id")), req.require("city_to")));
                return result;
            }
        });
        // funcNo=1113&uid&trade_id&car_id&uuid: the car as FindCar, isCollect 1 when it is among uid's favourites
        h.func("1113", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                String tradeId = req.require("trade_id");
                JsonObject car = req.seed.car(tradeId);
                if (car == null) {
                    JsonObject issued = req.store.find("sell_cars", tradeId);
                    if (issued == null) {
                        throw ApiError.notFound("车源不存在");
                    }
                    return issued(req, issued);
                }
                JsonObject base = car.getAsJsonObject("base_info");
                JsonObject trade = car.getAsJsonObject("trade_info");
                JsonObject found = new JsonObject();
                found.addProperty("tradeId", Seed.text(trade, "trade_id"));
                found.addProperty("carId", Seed.text(trade, "car_id"));
                found.addProperty("carName", Seed.text(base, "name"));
                found.addProperty("carTitle", Seed.text(base, "title"));
                found.addProperty("logoUrl", Seed.text(base, "logo"));
                found.addProperty("chexingid", Seed.text(base, "chexing_id"));
                found.addProperty("sellerPrice", Float.parseFloat(Seed.text(base, "seller_price")));
                found.addProperty("newCarPrice", Float.parseFloat(Seed.text(base, "new_car_price")));
                found.addProperty("kmNum", Float.parseFloat(Seed.text(base, "km_num")));
                found.addProperty("firstReg", Seed.text(base, "first_reg"));
                found.addProperty("certification", Seed.text(base, "car_certification"));
                found.addProperty("cert_type", "1".equals(Seed.text(base, "car_certification")) ? "1" : "2");
                found.addProperty("regAreaP", Integer.parseInt(Seed.text(base, "reg_area_p")));
                found.addProperty("regAreaC", Integer.parseInt(Seed.text(base, "reg_area_c")));
                found.addProperty("regAreaCName", Seed.text(base, "reg_area_cname"));
                found.addProperty("createTime", Long.parseLong(Seed.text(base, "create_date")));
                for (String name : new String[]{"status", "is_prospec", "car_source_user_type", "factory_qa_range_type"}) {
                    found.addProperty(name, Seed.text(base, name));
                }
                found.add("user_b", car.get("user_b"));
                found.addProperty("isCollect",
                        collected(req, Seed.text(trade, "trade_id"), Seed.text(trade, "car_id")));
                return found;
            }
        });
    }

    /** A car issued through the app (record "sell_cars", see SellCarHandlers) as FindCar: prices in 元, km in km. */
    private static JsonObject issued(Request req, JsonObject issued) {
        JsonObject found = new JsonObject();
        found.addProperty("tradeId", Seed.text(issued, "id"));
        found.addProperty("carId", Seed.text(issued, "carId"));
        found.addProperty("carTitle", Seed.text(issued, "carTitle"));
        found.addProperty("logoUrl", Seed.text(issued, "logoUrl"));
        found.addProperty("sellerPrice", issued.get("entryPrice").getAsFloat());
        found.addProperty("newCarPrice", issued.get("guidePrice").getAsFloat() * 10000);
        found.addProperty("kmNum", issued.get("kmNum").getAsFloat());
        found.addProperty("firstReg", Seed.text(issued, "firstReg"));
        found.addProperty("status", Seed.text(issued, "status"));
        found.addProperty("isCollect", collected(req, Seed.text(issued, "id"), Seed.text(issued, "carId")));
        return found;
    }

    /** 1 when the car (trade id or car id) is among the favourites of the request's uid, else 0. */
    private static int collected(Request req, String tradeId, String carId) {
        boolean collected = false;
        String uid = req.str("uid");
        for (JsonObject f : req.store.list("favourites", uid == null ? "" : uid)) {
            collected |= tradeId.equals(Seed.text(f, "trade_id")) || carId.equals(Seed.text(f, "car_id"));
        }
        return collected ? 1 : 0;
    }

    /** 1 when the car's emission level meets the one the city (id) requires, else 2 (also funcNo 1104's answer). */
    static int transfer(Request req, JsonObject car, String city) throws ApiError {
        if (car == null || req.seed.city(city) == null) {
            throw ApiError.notFound("车源或城市不存在");
        }
        JsonObject required = req.seed.file("transfer").getAsJsonObject("paifang_required");
        JsonObject cities = required.getAsJsonObject("cities");
        int level = (cities.has(city) ? cities.get(city) : required.get("default")).getAsInt();
        String paifang = Seed.text(car.getAsJsonObject("base_info"), "paifang");
        String digits = paifang == null ? "" : paifang.replaceAll("\\D", "");
        int carLevel = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        return carLevel >= level ? 1 : 2;
    }
}
