// Stand-in for the app's backend server (which can't be had): the detection-code orders (certorders.*).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: the detection-code orders of a user (CertOrdersActivity, certorders
 * OrderDetailActivity, RefundActivity): GET_DETECT_CODE_ORDER_LIST, GET_DETECT_CODE_ORDER_INFO, ORDER_REFUND.
 * The orders are in seed/orders.json (orders [{order_id, uid, code_status "1".."5", refundable, ...}]).
 * <p>
 * Store kinds: record "cert_orders" per order_id: what changed since the seed ({code_status, refund_amount,
 * refund_account, refund_time, refund_reason, memo}); it overrides the seed's fields.
 */
final class OrderHandlers {

    /** ORDER_REFUND failures, as the app (RefundPresenter) maps them. */
    static final String NO_ORDER = "00001";
    static final String NOT_REFUNDABLE_NOW = "00002";
    static final String NO_REFUND = "00003";
    static final String WRONG_AMOUNT = "00004";
    static final String NO_REASON = "00005";

    private static final String[] LIST_FIELDS = {"order_id", "shop_name", "order_amount", "address", "report_url",
            "consult_tel"};
    private static final String[] DETAIL_FIELDS = {"order_id", "code_status", "goods_name", "order_amount",
            "shop_name", "address", "order_sn", "order_time", "use_time", "validity", "code", "refund_amount",
            "refund_account", "refund_time", "refund_reason", "report_url", "consult_tel"};

    private OrderHandlers() {
    }

    static void register(Handlers h) {
        h.api("app_client.ixmetia.detection", "GET_DETECT_CODE_ORDER_LIST", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return list(req);
            }
        });
        h.api("app_client.ixmetia.detection", "GET_DETECT_CODE_ORDER_INFO", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                JsonObject order = order(req, req.require("order_id"));
                if (order == null || !req.require("uid").equals(Seed.text(order, "uid"))) {
                    throw ApiError.notFound("找不到订单信息");
                }
                JsonObject detail = new JsonObject();
                for (String name : DETAIL_FIELDS) {
                    detail.addProperty(name, text(order, name));
                }
                return detail;
            }
        });
        h.api("trade_system.order", "ORDER_REFUND", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return refund(req);
            }
        });
    }

    /** One page of the user's orders, newest first, under "list". */
    private static JsonObject list(Request req) throws ApiError {
        String uid = req.require("uid");
        int page = Math.max(req.integer("page", 1), 1);
        int size = Math.max(req.integer("page_size", 10), 1);
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonElement e : orders(req)) {
            if (uid.equals(Seed.text(e.getAsJsonObject(), "uid"))) {
                mine.add(order(req, Seed.text(e.getAsJsonObject(), "order_id")));
            }
        }
        Collections.sort(mine, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return text(b, "order_time").compareTo(text(a, "order_time"));
            }
        });
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < mine.size() && list.size() < size; i++) {
            JsonObject order = mine.get(i);
            JsonObject item = new JsonObject();
            for (String name : LIST_FIELDS) {
                item.addProperty(name, text(order, name));
            }
            item.addProperty("good_name", text(order, "goods_name"));
            item.addProperty("status", text(order, "code_status"));
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", mine.size());
        result.add("list", list);
        return result;
    }

    /** Asks for the refund of an unused code: the full amount, back the way it was paid; the order is "4" then. */
    private static JsonObject refund(Request req) throws ApiError {
        String orderId = req.str("order_id", "");
        JsonObject order = order(req, orderId);
        if (order == null) {
            throw new ApiError(NO_ORDER, "找不到订单信息");
        }
        String reason = req.str("refund_reason", "");
        if (reason.trim().isEmpty()) {
            throw new ApiError(NO_REASON, "请选择退款原因");
        }
        if (!"1".equals(text(order, "code_status"))) {
            throw new ApiError(NOT_REFUNDABLE_NOW, "当前订单不能退款");
        }
        if (order.has("refundable") && !order.get("refundable").getAsBoolean()) {
            throw new ApiError(NO_REFUND, "当前订单不支持退款");
        }
        try {
            if (new BigDecimal(req.str("amount", "")).compareTo(new BigDecimal(text(order, "order_amount"))) != 0) {
                throw new ApiError(WRONG_AMOUNT, "退款金额有误");
            }
        } catch (NumberFormatException e) {
            throw new ApiError(WRONG_AMOUNT, "退款金额有误");
        }
        JsonObject change = req.store.record("cert_orders", orderId);
        change.addProperty("code_status", "4");
        change.addProperty("refund_amount", text(order, "order_amount"));
        change.addProperty("refund_account", "原路退回");
        change.addProperty("refund_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        change.addProperty("refund_reason", reason);
        change.addProperty("memo", req.str("memo"));
        JsonObject result = new JsonObject();
        result.addProperty("order_id", orderId);
        result.addProperty("code_status", "4");
        return result;
    }

    private static JsonArray orders(Request req) {
        return req.seed.file("orders").getAsJsonArray("orders");
    }

    /** The order as it is now: the seed's fields with the stored changes over them; null when there is none. */
    private static JsonObject order(Request req, String orderId) {
        for (JsonElement e : orders(req)) {
            if (orderId.equals(Seed.text(e.getAsJsonObject(), "order_id"))) {
                JsonObject order = e.getAsJsonObject().deepCopy();
                JsonObject change = req.store.find("cert_orders", orderId);
                if (change != null) {
                    for (Map.Entry<String, JsonElement> c : change.entrySet()) {
                        order.add(c.getKey(), c.getValue());
                    }
                }
                return order;
            }
        }
        return null;
    }

    private static String text(JsonObject obj, String name) {
        String s = Seed.text(obj, name);
        return s == null ? "" : s;
    }
}
