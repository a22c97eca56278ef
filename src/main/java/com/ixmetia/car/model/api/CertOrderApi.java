/*
 * Static calls for detection-code orders: fetching one order, listing a user's orders page by
 * page, and requesting a refund. Each method builds a nested BaseRequest subclass that puts its
 * arguments into params and sends it with the caller's callback. The detail and list requests
 * share the app_client.ixmetia.detection package, while the refund goes to trade_system.order.
 */
package com.ixmetia.car.model.api;

import com.ixmetia.car.model.dto.CertOrder;
import com.ixmetia.car.model.dto.CertOrderDetail;
import com.ixmetia.chemaosdk.fapi.BaseRequest;
import com.ixmetia.chemaosdk.fapi.FapiCallback;

import java.util.List;

/**
 * <p/>
 * 检测码验证相关
 */
public class CertOrderApi {
    private CertOrderApi() {
    }

    public static void getCertOrderDetail(String uid, String detectCode, FapiCallback<CertOrderDetail> callback) {
        // The detection code is passed as the request's orderId argument, so it is sent under the
        // order_id key.
        new CertOrderDetailRequest(uid, detectCode).send(callback);
    }

    public static void listCertOrders(String uid, int page, int pageSize, FapiCallback<List<CertOrder>> callback) {
        // page and pageSize are sent unchanged as page and page_size; no lower bound is applied
        // here.
        new CertOrderListRequest(uid, page, pageSize).send(callback);
    }


    public static void refundCertOrder(String orderId, String refundReason, String amount, String memo,
                                       FapiCallback<String> callback) {
        new RefundRequest(orderId, refundReason, amount, memo).send(callback);
    }

    static class RefundRequest extends BaseRequest {

        public RefundRequest(String orderId, String refundReason, String amount, String memo) {
            params.put("order_id", orderId);
            params.put("refund_reason", refundReason);
            // The amount is sent as the string supplied, with no number format checked on the
            // client.
            params.put("amount", amount);
            params.put("memo", memo);
        }

        @Override
        public String getPkgName() {
            return "trade_system.order";
        }

        @Override
        public String getClsName() {
            return "ORDER_REFUND";
        }
    }

    static class CertOrderListRequest extends BaseRequest {
        public CertOrderListRequest(String uid, int page, int pageSize) {
            params.put("uid", uid);
            params.put("page", page);
            params.put("page_size", pageSize);
        }

        @Override
        public String getPath() {
            return "list";
        }

        @Override
        public String getPkgName() {
            return "app_client.ixmetia.detection";
        }

        @Override
        public String getClsName() {
            return "GET_DETECT_CODE_ORDER_LIST";
        }
    }

    static class CertOrderDetailRequest extends BaseRequest {

        public CertOrderDetailRequest(String uid, String orderId) {
            params.put("uid", uid);
            params.put("order_id", orderId);
        }

        @Override
        public String getPkgName() {
            return "app_client.ixmetia.detection";
        }

        @Override
        public String getClsName() {
            return "GET_DETECT_CODE_ORDER_INFO";
        }
    }

}
