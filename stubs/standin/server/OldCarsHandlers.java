// Stand-in for the app's backend server (which can't be had): the numbered calls of the older car screens.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend: the numbered GET calls (funcNo) of the older car screens, answered from the seed
 * cars and brands: 1100 car detail (old activitys.CarDetailActivity), 1101/1102 collect/cancel (same "favourites"
 * store as FOLLOW_CAR), 1104 transfer check, 1105 page view count, 1106 car search (old lists and the filter count),
 * 1107 brand list, 1108 hot brands, 1110 search condition of like cars (same brand), 1112 buy-car requirement, act car_info; and the advisor
 * calls (route /advisor/: api.php funcNo 1082, 1096, 1084; captcha; register), which answer {err_code, err_msg, data}
 * or {status:"1", data}.
 * <p>
 * Store kinds: "page_views" per page, "requirements" per user id (the buy-car requirements, query fragments),
 * "advisor_users" per mobile (the app's "users" per uid, added on their first advisor call), "captchas" per mobile.
 */
final class OldCarsHandlers {

    /** Cars per page of the old search (FindCarRequest). */
    static final int PAGE_SIZE = 21;
    /** The captcha the stand-in sends, printed as its SMS. */
    static final String CAPTCHA = "123456";

    private OldCarsHandlers() {
    }

    static void register(Handlers h) {
        h.func("1100", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return detail(req);
            }
        });
        h.func("1101", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return collect(req, 1);
            }
        });
        h.func("1102", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return collect(req, 2);
            }
        });
        h.func("1104", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                JsonObject car = car(req, req.require("car_id"));
                // IS_TRANSFER_ABLE's rules for the city of that name (the city names come GBK-encoded)
                String name = req.require("to_city");
                String city = null;
                for (JsonElement p : req.seed.provinces()) {
                    for (JsonElement c : p.getAsJsonObject().getAsJsonArray("citys")) {
                        if (name.equals(Seed.text(c.getAsJsonObject(), "city_name"))) {
                            city = Seed.text(c.getAsJsonObject(), "city_id");
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("is_transfer", String.valueOf(DetailMoreHandlers.transfer(req, car, city)));
                return data;
            }
        });
        h.func("1105", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                JsonObject views = req.store.record("page_views", req.require("page"));
                views.addProperty("count", views.has("count") ? views.get("count").getAsInt() + 1 : 1);
                return views;
            }
        });
        h.func("1106", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return search(req);
            }
        });
        h.func("1107", new Handler() {
            @Override
            public Object handle(Request req) {
                return brands(req);
            }
        });
        h.func("1108", new Handler() {
            @Override
            public Object handle(Request req) {
                JsonArray hot = new JsonArray();
                for (JsonElement e : req.seed.brands()) {
                    if (e.getAsJsonObject().has("hot") && e.getAsJsonObject().get("hot").getAsInt() == 1) {
                        hot.add(brand(e.getAsJsonObject(), false));
                    }
                }
                return hot;
            }
        });
        h.func("1110", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                JsonObject base = base(car(req, req.require("car_id")));
                JsonObject data = new JsonObject();
                // like cars: the cars of the same brand
                data.addProperty("condition", "&brand=" + Seed.text(base, "brand_id"));
                return data;
            }
        });
        h.func("1112", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                StringBuilder fragment = new StringBuilder();
                for (String name : req.params.keySet()) {
                    if (!name.equals("funcNo") && !name.equals("uid") && !name.equals("uuid")
                            && req.str(name, "").length() > 0) {
                        fragment.append('&').append(name).append('=').append(req.str(name));
                    }
                }
                if (fragment.length() == 0) {
                    throw ApiError.badRequest("请至少选择一个购车条件");
                }
                JsonObject record = new JsonObject();
                record.addProperty("condition", fragment.toString());
                record.addProperty("time", System.currentTimeMillis() / 1000);
                req.store.list("requirements", req.require("uid")).add(record);
                return record;
            }
        });
        // CarInfoRequest (share of the web detail): the car's base info by car id
        h.func("car_info", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return base(car(req, req.require("car_id")));
            }
        });
        h.route("/advisor/", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return RawReply.json(advisor(req).toString());
            }
        });
    }

    /** funcNo 1100: the seed car with this trade_id as the old detail (data: CarDetailJsonData). */
    static JsonObject detail(Request req) throws ApiError {
        JsonObject car = car(req, req.require("trade_id"));
        JsonObject base = base(car);
        JsonObject user = car.getAsJsonObject("user_b");
        JsonObject info = new JsonObject();
        for (String name : new String[]{"gearbox_type", "name", "seller_price", "reg_area_shi", "first_reg", "km_num",
                "paifang", "emissions", "maintain_4s", "transfer_num", "create_date", "more_parameter_url", "status",
                "is_prospec", "car_source_user_type", "factory_qa_range_type"}) {
            info.addProperty(name, Seed.text(base, name));
        }
        info.addProperty("trade_id", Seed.text(car.getAsJsonObject("trade_info"), "trade_id"));
        info.addProperty("car_id", Seed.text(car.getAsJsonObject("trade_info"), "car_id"));
        // the old detail shows prices and distance in 万 and the test date as it comes
        for (String name : new String[]{"seller_price", "km_num"}) {
            info.addProperty(name, wan(Seed.text(base, name)));
        }
        info.addProperty("create_date", date(Seed.text(base, "create_date"), "yyyy-MM-dd"));
        info.addProperty("carnewprice", wan(Seed.text(base, "new_car_price")));
        info.addProperty("carnewprice_tax", wan(Seed.text(base, "new_car_price_tax")));
        info.addProperty("carnewprice_with_tax", wan(Seed.text(base, "new_car_price_with_tax")));
        info.addProperty("brandid", Seed.text(base, "brand_id"));
        info.addProperty("chexiid", Seed.text(base, "model_id"));
        info.addProperty("shop_url", Seed.text(user, "shop_url"));
        info.add("images", car.get("images_info"));
        info.add("user_b", user);
        String uid = req.str("uid", "");
        info.addProperty("is_followed", uid.length() > 0 && favourite(req.store, uid, car) != null ? "1" : "0");
        JsonObject data = new JsonObject();
        data.addProperty("cert_type", Seed.text(base, "car_certification"));
        data.add("base_info", info);
        data.add("service", car.get("service"));
        data.add("advanced_config", car.get("advanced_config"));
        data.addProperty("experience_store_phone", Seed.text(user, "experience_store_phone"));
        JsonObject half = car.getAsJsonObject("half_price_service");
        if (half != null) {
            // the old screen enlarges the half price inside the description: it stands in it, in 万
            String wan = wan(Seed.text(half, "seller_price_half"));
            JsonObject oldHalf = half.deepCopy();
            oldHalf.addProperty("seller_price_half", wan);
            oldHalf.addProperty("desc", Seed.text(half, "desc") + "，首付" + wan + "万");
            data.add("half_price_service", oldHalf);
        }
        JsonObject similar = DetailHandlers.detail(new Request("GET", req.path, "GET_CAR_DETAIL_INFO",
                tradeParams(info), null, req.seed, req.store, req.server())).getAsJsonObject("recommend_car");
        JsonArray cars = new JsonArray();
        for (JsonElement e : similar.getAsJsonArray("cars")) {
            JsonObject other = e.getAsJsonObject();
            JsonObject otherBase = base(other);
            JsonObject row = new JsonObject();
            row.addProperty("trade_id", Seed.text(other.getAsJsonObject("trade_info"), "trade_id"));
            row.addProperty("car_id", Seed.text(other.getAsJsonObject("trade_info"), "car_id"));
            for (String name : new String[]{"name", "car_certification", "logo", "seller_price", "km_num",
                    "reg_area_shi", "status", "is_prospec", "car_source_user_type", "factory_qa_range_type"}) {
                row.addProperty(name, Seed.text(otherBase, name));
            }
            row.addProperty("cert_type", Seed.text(otherBase, "car_certification"));
            row.addProperty("newcarprice", wan(Seed.text(otherBase, "new_car_price")));
            row.addProperty("first_reg_year", Seed.text(otherBase, "first_reg").substring(0, 4));
            cars.add(row);
        }
        similar.add("cars", cars);
        data.add("recommend_car", similar);
        return data;
    }

    private static JsonObject tradeParams(JsonObject info) {
        JsonObject params = new JsonObject();
        params.addProperty("trade_id", Seed.text(info, "trade_id"));
        return params;
    }

    /** funcNo 1101 (type 1) / 1102 (type 2): the user "uid" follows / stops following the car "car_id". */
    private static JsonObject collect(Request req, int type) throws ApiError {
        JsonObject params = new JsonObject();
        params.addProperty("uid", req.require("uid"));
        params.addProperty("car_id", req.require("car_id"));
        params.addProperty("type", type);
        return DetailHandlers.follow(new Request("GET", req.path, "FOLLOW_CAR", params, null, req.seed, req.store,
                req.server()));
    }

    /** funcNo 1106: {total, list}: page "page" (21 cars) of the seed cars matching the query, as old list rows. */
    static JsonObject search(Request req) throws ApiError {
        if ("0".equals(req.str("section"))) {
            // section 0: the whole country
            req.params.remove("section");
        }
        List<JsonObject> cars = new ArrayList<JsonObject>();
        for (JsonElement e : req.seed.cars()) {
            if (CarsHandlers.matches(req, e.getAsJsonObject())) {
                cars.add(e.getAsJsonObject());
            }
        }
        CarsHandlers.sort(cars, req.integer("sort", 0));
        int page = Math.max(1, req.integer("page", 1));
        String uid = req.str("uid", "");
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(cars.size(), page * PAGE_SIZE); i++) {
            list.add(findCar(req.store, uid, cars.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(cars.size()));
        data.add("list", list);
        return data;
    }

    /** A time in seconds as the screens show it. */
    private static String date(String seconds, String pattern) {
        return new java.text.SimpleDateFormat(pattern).format(new java.util.Date(Long.parseLong(seconds) * 1000));
    }

    private static String wan(String yuan) {
        return new DecimalFormat("0.##").format(Double.parseDouble(yuan) / 10000);
    }

    /** The car as an old list row (bean FindCar). */
    private static JsonObject findCar(Store store, String uid, JsonObject car) {
        JsonObject base = base(car);
        JsonObject row = new JsonObject();
        row.addProperty("carId", Seed.text(car.getAsJsonObject("trade_info"), "car_id"));
        row.addProperty("tradeId", Seed.text(car.getAsJsonObject("trade_info"), "trade_id"));
        row.addProperty("carName", Seed.text(base, "name"));
        row.addProperty("carTitle", Seed.text(base, "title"));
        row.addProperty("logoUrl", Seed.text(base, "logo"));
        row.addProperty("sellerPrice", Double.parseDouble(Seed.text(base, "seller_price")));
        row.addProperty("newCarPrice", Double.parseDouble(Seed.text(base, "new_car_price")));
        row.addProperty("kmNum", Double.parseDouble(Seed.text(base, "km_num")));
        row.addProperty("firstReg", Seed.text(base, "first_reg"));
        row.addProperty("regAreaCName", Seed.text(base, "reg_area_cname"));
        row.addProperty("certification", Seed.text(base, "car_certification"));
        row.addProperty("cert_type", Seed.text(base, "car_certification"));
        row.addProperty("createTime", Long.parseLong(Seed.text(base, "add_time")));
        for (String name : new String[]{"status", "is_prospec", "car_source_user_type", "factory_qa_range_type"}) {
            row.addProperty(name, Seed.text(base, name));
        }
        row.addProperty("isCollect", uid.length() > 0 && favourite(store, uid, car) != null ? 1 : 0);
        row.add("user_b", car.get("user_b"));
        return row;
    }

    /** funcNo 1107: {code, list}: the seed brands with their series; no list when "code" is already current. */
    private static JsonObject brands(Request req) {
        String code = String.valueOf(req.seed.brands().toString().hashCode() & 0x7fffffff);
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        if (!code.equals(req.str("code"))) {
            JsonArray list = new JsonArray();
            for (JsonElement e : req.seed.brands()) {
                list.add(brand(e.getAsJsonObject(), true));
            }
            data.add("list", list);
        }
        return data;
    }

    /** A seed brand as CarBrand (and BrandInfo with its series: model_list of {factory_name, factory_list of Factory}). */
    private static JsonObject brand(JsonObject seed, boolean withSeries) {
        JsonObject brand = new JsonObject();
        brand.addProperty("brand_id", Seed.text(seed, "brand_id"));
        brand.addProperty("name", Seed.text(seed, "name"));
        brand.addProperty("brand_py", Seed.text(seed, "brand_py"));
        if (withSeries) {
            brand.addProperty("brand", Seed.text(seed, "brand_id"));
            brand.addProperty("brand_name", Seed.text(seed, "name"));
            JsonArray groups = new JsonArray();
            for (JsonElement f : seed.getAsJsonArray("factory_list")) {
                JsonObject factory = f.getAsJsonObject();
                JsonArray series = new JsonArray();
                for (JsonElement m : factory.getAsJsonArray("model_list")) {
                    JsonObject model = new JsonObject();
                    // the factory a series belongs to, by name (the old lists group series under it)
                    model.addProperty("factory", Seed.text(factory, "factory_name"));
                    model.addProperty("brand", Seed.text(seed, "brand_id"));
                    model.addProperty("brand_name", Seed.text(seed, "name"));
                    model.addProperty("model", Seed.text(m.getAsJsonObject(), "model_id"));
                    model.addProperty("model_name", Seed.text(m.getAsJsonObject(), "name"));
                    series.add(model);
                }
                JsonObject group = new JsonObject();
                group.addProperty("factory_name", Seed.text(factory, "factory_name"));
                group.add("factory_list", series);
                groups.add(group);
            }
            brand.add("model_list", groups);
        }
        return brand;
    }

    /** The advisor calls: /advisor/api.php (funcNo), /advisor/captcha, /advisor/register. */
    static JsonObject advisor(Request req) throws ApiError {
        JsonObject reply = new JsonObject();
        if (req.path.endsWith("/captcha")) {
            String mobile = req.str("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                return error(reply, 2, "手机号码格式不正确");
            }
            req.store.record("captchas", mobile).addProperty("code", CAPTCHA);
            System.out.println("[stand-in SMS] " + mobile + ": 验证码 " + CAPTCHA);
            return error(reply, 0, "验证码已发送");
        }
        if (req.path.endsWith("/register")) {
            String mobile = req.str("phone", "");
            JsonObject sent = req.store.find("captchas", mobile);
            if (sent == null || !req.str("code", "").equals(Seed.text(sent, "code"))) {
                return error(reply, 3, "验证码错误");
            }
            JsonObject user = req.store.find("advisor_users", mobile);
            if (user == null) {
                user = req.store.record("advisor_users", mobile);
                user.addProperty("id", "a" + req.store.nextId("advisor_users"));
                user.addProperty("accountNum", mobile);
                user.addProperty("nickName", req.str("nick", ""));
                user.addProperty("name", req.str("nick", ""));
                user.addProperty("sex", req.str("sex", "0"));
                user.addProperty("time", System.currentTimeMillis() / 1000);
            }
            req.store.records("captchas").remove(mobile);
            reply.add("data", user);
            return error(reply, 0, "ok");
        }
        String uid = req.str("uid", "");
        JsonObject user = null;
        for (JsonObject u : req.store.records("advisor_users").values()) {
            if (uid.equals(Seed.text(u, "id"))) {
                user = u;
            }
        }
        JsonObject appUser = req.store.find("users", uid);
        if (user == null && appUser != null) {
            // a user of the app's own login: the advisor's user under its uid
            user = req.store.record("advisor_users", uid);
            user.addProperty("id", uid);
            user.addProperty("accountNum", Seed.text(appUser, "mobile"));
            String nick = Seed.text(appUser, "nick");
            user.addProperty("nickName", nick == null || nick.isEmpty() ? Seed.text(appUser, "mobile") : nick);
            user.addProperty("name", Seed.text(user, "nickName"));
            user.addProperty("sex", Seed.text(appUser, "sex"));
            user.addProperty("time", System.currentTimeMillis() / 1000);
        }
        String funcNo = req.str("funcNo", "");
        if (user == null) {
            return "1084".equals(funcNo) ? status(reply, "0", new JsonArray()) : error(reply, 4, "请先登记手机号码");
        }
        if ("1082".equals(funcNo)) {
            return error(reply, 0, "ok");
        }
        int page = Math.max(1, req.integer("page", 1));
        int size = Math.max(1, req.integer("size", 10));
        if ("1096".equals(funcNo)) {
            List<JsonObject> all = new ArrayList<JsonObject>();
            all.add(message(user, "1", "您好，" + Seed.text(user, "nickName") + "，购车顾问已为您服务，提交购车需求后为您推荐车源",
                    Seed.text(user, "time")));
            for (JsonObject r : req.store.list("requirements", uid)) {
                all.add(message(user, "2", "已收到您的购车需求，顾问正在为您挑选车源", Seed.text(r, "time")));
            }
            JsonArray msgList = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                msgList.add(all.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("msgList", msgList);
            reply.add("data", data);
            return error(reply, 0, "ok");
        }
        if ("1084".equals(funcNo)) {
            // the cars that match one of the user's buy-car requirements
            List<JsonObject> cars = new ArrayList<JsonObject>();
            for (JsonObject r : req.store.list("requirements", uid)) {
                JsonObject params = OldCarsHandlers.query(Seed.text(r, "condition"));
                Request match = new Request("GET", req.path, "1106", params, null, req.seed, req.store, req.server());
                for (JsonElement e : req.seed.cars()) {
                    if (!cars.contains(e.getAsJsonObject()) && CarsHandlers.matches(match, e.getAsJsonObject())) {
                        cars.add(e.getAsJsonObject());
                    }
                }
            }
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(cars.size(), page * size); i++) {
                JsonObject item = new JsonObject();
                item.add("car_info", advCar(cars.get(i)));
                item.add("bespeak_info", message(user, "2", "", Seed.text(user, "time")).get("bespeak_info"));
                data.add(item);
            }
            return status(reply, "1", data);
        }
        throw new ApiError(ApiError.UNKNOWN_CALL, "没有这个接口: funcNo=" + funcNo);
    }

    private static JsonObject message(JsonObject user, String type, String content, String time) {
        JsonObject msg = new JsonObject();
        msg.addProperty("type", type);
        msg.addProperty("content", content);
        msg.addProperty("timeCreate", time);
        JsonObject item = new JsonObject();
        item.add("msg", msg);
        JsonObject advisor = new JsonObject();
        advisor.addProperty("name", "购车顾问");
        advisor.addProperty("grade", "5");
        advisor.addProperty("phone", "4000000000");
        JsonObject bespeak = new JsonObject();
        // the screens show the booking time as it comes: a date; the message time is in seconds
        bespeak.addProperty("time", time.isEmpty() ? "" : date(time, "yyyy-MM-dd HH:mm"));
        bespeak.add("advisor_info", advisor);
        item.add("bespeak_info", bespeak);
        return item;
    }

    private static JsonObject advCar(JsonObject car) {
        JsonObject base = base(car);
        JsonObject info = new JsonObject();
        info.addProperty("car_id", Seed.text(car.getAsJsonObject("trade_info"), "car_id"));
        info.addProperty("trade_id", Seed.text(car.getAsJsonObject("trade_info"), "trade_id"));
        info.addProperty("car_title", Seed.text(base, "name"));
        info.addProperty("car_logo", Seed.text(base, "logo"));
        info.addProperty("car_certification", Seed.text(base, "car_certification"));
        info.addProperty("cert_type", Seed.text(base, "car_certification"));
        info.addProperty("first_reg", Seed.text(base, "first_reg"));
        info.addProperty("seller_price", wan(Seed.text(base, "seller_price")));
        info.addProperty("reg_area_shi", Seed.text(base, "reg_area_shi"));
        return info;
    }

    /** A query fragment "&a=1&b=2" as params. */
    static JsonObject query(String fragment) {
        JsonObject params = new JsonObject();
        for (String pair : fragment.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.addProperty(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    private static JsonObject error(JsonObject reply, int code, String msg) {
        reply.addProperty("err_code", code);
        reply.addProperty("err_msg", msg);
        return reply;
    }

    private static JsonObject status(JsonObject reply, String status, JsonArray data) {
        reply.addProperty("status", status);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject car(Request req, String id) throws ApiError {
        JsonObject car = req.seed.car(id);
        if (car == null) {
            throw ApiError.notFound("车源不存在");
        }
        return car;
    }

    private static JsonObject base(JsonObject car) {
        return car.getAsJsonObject("base_info");
    }

    private static JsonObject favourite(Store store, String uid, JsonObject car) {
        String carId = Seed.text(car.getAsJsonObject("trade_info"), "car_id");
        for (JsonObject record : store.list("favourites", uid)) {
            if (carId.equals(Seed.text(record, "car_id"))) {
                return record;
            }
        }
        return null;
    }
}
