// Stand-in for the app's backend server (which can't be had): the older account screens (register and reset a password).
package standin.server;

import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: the older account screens on the numbered API. send_code (register,
 * ixmetia_type=1) and send_sms (reset, ixmetia_type=2) make a 4-digit code for the mobile number; no SMS can be
 * sent, so it is printed and kept in the store (record "password_codes" per mobile: {code, type}), where a test
 * reads it. check_code / check_sms compare the code; register_password makes the user (record "users", as the
 * login does) with the password, reset_password sets a new one; both use the code up. funcNo 1097
 * (VerifyCodeLoader) makes a code the same way and tells whether the number has a user.
 */
final class OldUserHandlers {

    private OldUserHandlers() {
    }

    static void register(Handlers h) {
        Handler send = new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                String mobile = mobile(req, "ixmetia_mobile");
                String type = req.str("ixmetia_type", "1");
                boolean exists = user(req.store, mobile) != null;
                if ("1".equals(type) && exists) {
                    throw ApiError.badRequest("该手机号已注册");
                }
                if ("2".equals(type) && !exists) {
                    throw ApiError.notFound("该手机号未注册");
                }
                sendCode(req, mobile, type);
                return null;
            }
        };
        h.func("send_code", send);
        h.func("send_sms", send);
        Handler check = new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                code(req);
                return null;
            }
        };
        h.func("check_code", check);
        h.func("check_sms", check);
        h.func("register_password", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                String mobile = code(req);
                if (user(req.store, mobile) != null) {
                    throw ApiError.badRequest("该手机号已注册");
                }
                String uid = req.store.nextId("users");
                JsonObject user = req.store.record("users", uid);
                user.addProperty("uid", uid);
                user.addProperty("mobile", mobile);
                user.addProperty("sex", "0");
                user.addProperty("nick", "");
                return setPassword(req, user, mobile);
            }
        });
        h.func("reset_password", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                String mobile = code(req);
                JsonObject user = user(req.store, mobile);
                if (user == null) {
                    throw ApiError.notFound("该手机号未注册");
                }
                return setPassword(req, user, mobile);
            }
        });
        h.func("1097", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                String mobile = mobile(req, "mobile");
                sendCode(req, mobile, "0");
                JsonObject data = new JsonObject();
                data.addProperty("is_user_exist", user(req.store, mobile) != null ? "1" : "0");
                return data;
            }
        });
    }

    private static String mobile(Request req, String name) throws ApiError {
        String mobile = req.require(name);
        if (!mobile.matches("1\\d{10}")) {
            throw ApiError.badRequest("手机号格式不正确");
        }
        return mobile;
    }

    private static void sendCode(Request req, String mobile, String type) {
        String n = req.store.nextId("password_codes");
        String code = String.format("%04d", Math.abs((mobile + "#" + n).hashCode()) % 10000);
        JsonObject sms = req.store.record("password_codes", mobile);
        sms.addProperty("code", code);
        sms.addProperty("type", type);
        System.out.println("[stand-in SMS] " + mobile + ": 验证码 " + code);
    }

    /** The mobile number whose code (ixmetia_code) is the one sent; refuses any other. */
    private static String code(Request req) throws ApiError {
        String mobile = mobile(req, "ixmetia_mobile");
        JsonObject sms = req.store.find("password_codes", mobile);
        if (sms == null || !req.require("ixmetia_code").equals(Seed.text(sms, "code"))) {
            throw new ApiError(UserHandlers.WRONG_CODE, "验证码错误");
        }
        return mobile;
    }

    private static Object setPassword(Request req, JsonObject user, String mobile) throws ApiError {
        String password = req.require("ixmetia_password");
        if (password.length() < 6 || password.length() > 12) {
            throw ApiError.badRequest("密码须为6-12位");
        }
        user.addProperty("password", password);
        req.store.records("password_codes").remove(mobile);
        return null;
    }

    private static JsonObject user(Store store, String mobile) {
        for (JsonObject user : store.records("users").values()) {
            if (mobile.equals(Seed.text(user, "mobile"))) {
                return user;
            }
        }
        return null;
    }
}
