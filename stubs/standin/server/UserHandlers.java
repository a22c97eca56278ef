// Stand-in for the app's backend server (which can't be had): the login by SMS code (LoginActivity).
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend: the login by SMS code (LoginActivity) and the device properties it sends.
 * GetCodeAndUserStatus makes a 4-digit code for the mobile number (a new one per request); no SMS can be sent, so the
 * code is printed to System.out and kept in the store, where a test reads it. LOGIN checks the code (used once), finds
 * or makes the user and answers a new token.
 * <p>
 * Store kinds: record "sms_codes" per mobile ({code, sent (s)}), record "users" per uid ({uid, mobile, sex, nick,
 * token}), record "device_properties" per udid (key: value). The advisor flag of the reply is whether the user has
 * a list "see_car_orders" (see MeHandlers).
 */
final class UserHandlers {

    /** The code the app sent is not the one the server made (or none was made for the number). */
    static final String WRONG_CODE = "40002";

    private UserHandlers() {
    }

    static void register(Handlers h) {
        h.api("app_client.ixmetia.login", "GetCodeAndUserStatus", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                String mobile = mobile(req);
                // the n-th code of this server: the same on every fresh server, so a start command can type it
                String n = req.store.nextId("sms_codes");
                String code = String.format("%04d", Math.abs((mobile + "/" + n).hashCode()) % 10000);
                JsonObject sms = req.store.record("sms_codes", mobile);
                sms.addProperty("code", code);
                sms.addProperty("sent", System.currentTimeMillis() / 1000);
                System.out.println("[stand-in SMS] " + mobile + ": 验证码 " + code);
                JsonObject result = new JsonObject();
                result.addProperty("is_user_exist", user(req.store, mobile) != null ? "1" : "0");
                return result;
            }
        });
        h.api("app_client.ixmetia", "LOGIN", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return login(req);
            }
        });
        // EventTracker.saveChangeValue (the login sends "user_id"): kept per device under "device_properties"
        h.api("app_client.monitor_logs", "SET_DEVICE_DYNAMIC_PROPERTIES", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                JsonObject properties = req.store.record("device_properties", req.require("udid"));
                JsonElement changes = req.get("changes");
                if (changes == null || !changes.isJsonArray()) {
                    throw ApiError.badRequest("缺少参数 changes");
                }
                for (JsonElement change : changes.getAsJsonArray()) {
                    JsonObject c = change.getAsJsonObject();
                    properties.addProperty(Seed.text(c, "key"), Seed.text(c, "value"));
                }
                return null;
            }
        });
    }

    private static String mobile(Request req) throws ApiError {
        String mobile = req.require("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw ApiError.badRequest("手机号格式不正确");
        }
        return mobile;
    }

    /** The user with this mobile number, null when there is none. */
    private static JsonObject user(Store store, String mobile) {
        for (Map.Entry<String, JsonObject> e : store.records("users").entrySet()) {
            if (mobile.equals(Seed.text(e.getValue(), "mobile"))) {
                return e.getValue();
            }
        }
        return null;
    }

    static JsonObject login(Request req) throws ApiError {
        String mobile = mobile(req);
        String code = req.require("code");
        JsonObject sms = req.store.find("sms_codes", mobile);
        if (sms == null || !code.equals(Seed.text(sms, "code"))) {
            throw new ApiError(WRONG_CODE, "验证码错误");
        }
        req.store.records("sms_codes").remove(mobile);
        JsonObject user = user(req.store, mobile);
        if (user == null) {
            String uid = req.store.nextId("users");
            user = req.store.record("users", uid);
            user.addProperty("uid", uid);
            user.addProperty("mobile", mobile);
            user.addProperty("sex", "0");
            user.addProperty("nick", "");
        }
        String nick = req.str("nick", null);
        if (nick != null) {
            user.addProperty("nick", nick);
        }
        String sex = req.str("sex", "0");
        if (!"0".equals(sex)) {
            user.addProperty("sex", sex);
        }
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));

        JsonObject userinfo = new JsonObject();
        for (String name : new String[]{"uid", "mobile", "sex", "nick"}) {
            userinfo.addProperty(name, Seed.text(user, name));
        }
        JsonObject advisor = new JsonObject();
        boolean bespoke = !req.store.list("see_car_orders", Seed.text(user, "uid")).isEmpty();
        advisor.addProperty("if_have_do_bespeak", bespoke ? "1" : "0");
        JsonObject result = new JsonObject();
        result.addProperty("token", Seed.text(user, "token"));
        result.add("userinfo", userinfo);
        result.add("advisorinfo", advisor);
        return result;
    }
}
