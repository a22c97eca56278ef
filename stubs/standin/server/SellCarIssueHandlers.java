// Stand-in for the app's backend server (which can't be had): issuing a car (the sell-car form and its model picker).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: the sell-car form's calls on the numbered API.
 * <ul>
 * <li>car_series (brand_id): the brand's series of brands.json as car types {model, model_name, carTypeName,
 * carseriseName}; car_types (model_id): the series' car types, one per seed car of that series (model = car_id,
 * carTypeName = its "NNNN款 .." part).</li>
 * <li>vin (vin): the car type of the vehicle register (seed/vins.json) as IxmetiaCarInfo {brandId, brandName,
 * chekxingId, chekxingName, chekuanId, chekuanName, productYear (the VIN's model-year character), huaxiaVinCode};
 * car_by_url (url): the same for the seed car a car page address (show&lt;trade id&gt;.html or id=) names.</li>
 * <li>model_detail (model_id = car type, producyear): its CarModelDetail, the seed car's specs (body, size, engine,
 * chassis; each option 0 none, 1 fitted, 2 optional) with transdesc (gearbox) and emission.</li>
 * <li>issue_car (uid, mobile, vin, chekuan_id, title, first_reg, km_num (万 km), price (万), img_id): the server's
 * duplicate check; a car already issued (the same VIN, or the same user, title, first registration and mileage) is
 * refused with info "repeat", else it is kept on sale among the sell-car lists' cars (record "sell_cars" per trade id,
 * see SellCarHandlers; guidePrice the car type's new-car price in 万).</li>
 * <li>erp_permission (uid): {is_erp} 1 when the user may issue for merchants (is_erp "1" in the user's record, or a
 * merchant's own mobile).</li>
 * <li>order_see_car (mobile, code, name, sex, trade_id): booking a look at a car with the code funcNo 1097 made for
 * the number (used up); the user of the number (made when there is none, as the login does) gets the booking (list
 * "see_car_orders" per uid) and comes back as User {id, accountNum, nickName, sex}.</li>
 * </ul>
 */
final class SellCarIssueHandlers {

    /** VIN model-year characters from 2001 on, a 30-year cycle (I, O, Q, U, Z and 0 are not used). */
    static final String VIN_YEARS = "123456789ABCDEFGHJKLMNPRSTVWXY";

    private SellCarIssueHandlers() {
    }

    static void register(Handlers h) {
        h.func("car_series", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                JsonObject brand = req.seed.brand(req.require("brand_id"));
                if (brand == null) {
                    throw ApiError.notFound("品牌不存在");
                }
                JsonArray list = new JsonArray();
                for (JsonElement f : brand.getAsJsonArray("factory_list")) {
                    for (JsonElement m : f.getAsJsonObject().getAsJsonArray("model_list")) {
                        String name = Seed.text(m.getAsJsonObject(), "name");
                        list.add(type(Seed.text(m.getAsJsonObject(), "model_id"), name, name));
                    }
                }
                return list;
            }
        });
        h.func("car_types", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                String seriesId = req.require("model_id");
                JsonObject series = req.seed.series(seriesId);
                if (series == null) {
                    throw ApiError.notFound("车系不存在");
                }
                JsonArray list = new JsonArray();
                for (JsonElement e : req.seed.cars()) {
                    JsonObject base = e.getAsJsonObject().getAsJsonObject("base_info");
                    if (seriesId.equals(Seed.text(base, "model_id"))) {
                        list.add(type(Seed.text(base, "id"), typeName(base), Seed.text(series, "name")));
                    }
                }
                return list;
            }
        });
        h.func("vin", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                String vin = req.require("vin").trim().toUpperCase();
                JsonObject vins = req.seed.file("vins").getAsJsonObject("vins");
                if (vin.length() != 17 || !vins.has(vin)) {
                    throw ApiError.notFound("未找到VIN码对应的车型");
                }
                JsonObject info = carInfo(req, vins.get(vin).getAsString());
                info.addProperty("productYear", String.valueOf(2001 + VIN_YEARS.indexOf(vin.charAt(9))));
                info.addProperty("huaxiaVinCode", vin);
                return info;
            }
        });
        h.func("car_by_url", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("show(\\d+)\\.html|[?&]id=(\\d+)")
                        .matcher(req.require("url"));
                JsonObject car = m.find() ? req.seed.car(m.group(1) != null ? m.group(1) : m.group(2)) : null;
                if (car == null) {
                    throw ApiError.notFound("未找到该车源");
                }
                return carInfo(req, Seed.text(car.getAsJsonObject("trade_info"), "car_id"));
            }
        });
        h.func("model_detail", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                JsonObject base = base(req, req.require("model_id"));
                JsonObject detail = base.getAsJsonObject("specs").deepCopy();
                detail.addProperty("transdesc", Seed.text(base, "gearbox_type"));
                detail.addProperty("emission", Seed.text(base, "paifang"));
                return detail;
            }
        });
        h.func("issue_car", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                String uid = req.require("uid");
                String vin = req.str("vin", "").trim();
                String key = req.str("title", "") + "|" + req.str("first_reg", "") + "|" + req.str("km_num", "");
                for (JsonObject issued : req.store.records("sell_cars").values()) {
                    if (!vin.isEmpty() && vin.equalsIgnoreCase(Seed.text(issued, "vin"))
                            || uid.equals(Seed.text(issued, "uid")) && key.equals(Seed.text(issued, "key"))) {
                        throw ApiError.badRequest("repeat");
                    }
                }
                double km;
                double price;
                try {
                    km = Double.parseDouble(req.require("km_num"));
                    price = Double.parseDouble(req.require("price"));
                } catch (NumberFormatException e) {
                    throw ApiError.badRequest("里程或价格不正确");
                }
                // the trade goes by the image id the app made for it (its device copy's trade id), else by a new one
                String id = req.str("img_id", "").isEmpty() ? req.store.nextId("sell_cars") : req.str("img_id");
                JsonObject issued = req.store.record("sell_cars", id);
                issued.addProperty("id", id);
                issued.addProperty("uid", uid);
                issued.addProperty("vin", vin);
                issued.addProperty("key", key);
                issued.addProperty("carId", req.str("chekuan_id", ""));
                issued.addProperty("carTitle", req.str("title", ""));
                issued.addProperty("logoUrl", "");
                issued.addProperty("kmNum", km * 10000);
                issued.addProperty("firstReg", req.str("first_reg", ""));
                JsonObject model = carBase(req, req.str("chekuan_id", ""));
                issued.addProperty("guidePrice", model == null ? 0 : Double.parseDouble(Seed.text(model, "new_car_price")) / 10000);
                issued.addProperty("entryPrice", price * 10000);
                issued.addProperty("img_id", req.str("img_id", ""));
                issued.addProperty("status", "1");
                return issued;
            }
        });
        h.func("erp_permission", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                JsonObject data = new JsonObject();
                JsonObject user = req.store.find("users", req.require("uid"));
                boolean erp = user != null && "1".equals(Seed.text(user, "is_erp"));
                for (JsonElement e : req.seed.file("merchants").getAsJsonArray("merchants")) {
                    // a merchant's own account works in the dealers' system too
                    erp |= user != null && Seed.text(e.getAsJsonObject(), "moblie").equals(Seed.text(user, "mobile"));
                }
                data.addProperty("is_erp", erp ? 1 : 0);
                return data;
            }
        });
        h.func("order_see_car", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                String mobile = req.require("mobile");
                JsonObject sms = req.store.find("password_codes", mobile);
                if (sms == null || !req.require("code").equals(Seed.text(sms, "code"))) {
                    throw ApiError.badRequest("验证码不正确");
                }
                req.store.records("password_codes").remove(mobile);
                JsonObject user = null;
                for (JsonObject u : req.store.records("users").values()) {
                    if (mobile.equals(Seed.text(u, "mobile"))) {
                        user = u;
                    }
                }
                if (user == null) {
                    String uid = req.store.nextId("users");
                    user = req.store.record("users", uid);
                    user.addProperty("uid", uid);
                    user.addProperty("mobile", mobile);
                    user.addProperty("nick", req.str("name", ""));
                    user.addProperty("sex", req.str("sex", "0"));
                }
                JsonObject order = new JsonObject();
                order.addProperty("trade_id", req.str("trade_id", ""));
                order.addProperty("name", req.str("name", ""));
                order.addProperty("sex", req.str("sex", ""));
                req.store.list("see_car_orders", Seed.text(user, "uid")).add(order);
                JsonObject reply = new JsonObject();
                reply.addProperty("id", Seed.text(user, "uid"));
                reply.addProperty("accountNum", mobile);
                reply.addProperty("nickName", Seed.text(user, "nick"));
                reply.addProperty("sex", Seed.text(user, "sex"));
                return reply;
            }
        });
    }

    private static JsonObject type(String id, String name, String seriesName) {
        JsonObject type = new JsonObject();
        type.addProperty("model", id);
        type.addProperty("model_name", name);
        type.addProperty("carTypeName", name);
        type.addProperty("carseriseName", seriesName);
        return type;
    }

    /** "大众 朗逸 2018款 1.6L 自动舒适版" -> "2018款 1.6L 自动舒适版". */
    private static String typeName(JsonObject base) {
        String name = Seed.text(base, "name");
        int year = name.indexOf("款");
        return year >= 4 ? name.substring(year - 4) : name;
    }

    private static JsonObject base(Request req, String carId) throws ApiError {
        JsonObject base = carBase(req, carId);
        if (base == null) {
            throw ApiError.notFound("车型不存在");
        }
        return base;
    }

    /** The base_info of the seed car of this car type, null when there is none. */
    private static JsonObject carBase(Request req, String carId) {
        for (JsonElement e : req.seed.cars()) {
            JsonObject base = e.getAsJsonObject().getAsJsonObject("base_info");
            if (carId.equals(Seed.text(base, "id"))) {
                return base;
            }
        }
        return null;
    }

    private static JsonObject carInfo(Request req, String carId) throws ApiError {
        JsonObject base = base(req, carId);
        JsonObject series = req.seed.series(Seed.text(base, "model_id"));
        JsonObject info = new JsonObject();
        info.addProperty("brandId", Seed.text(base, "brand_id"));
        info.addProperty("brandName", Seed.text(req.seed.brand(Seed.text(base, "brand_id")), "name"));
        info.addProperty("chekxingId", Seed.text(base, "model_id"));
        info.addProperty("chekxingName", series == null ? "" : Seed.text(series, "name"));
        info.addProperty("chekuanId", carId);
        info.addProperty("chekuanName", typeName(base));
        String name = typeName(base);
        info.addProperty("productYear", name.matches("\\d{4}款.*") ? name.substring(0, 4) : "");
        return info;
    }
}
