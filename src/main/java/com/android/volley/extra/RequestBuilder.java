package com.android.volley.extra;

import com.android.volley.Response;

/**
 * The SDK's two server calls: whether this app may run living detection (reply
 * retval.permission, 1 = yes), and the report of a living detection that passed.
 */
public class RequestBuilder {
    public static final int ID_PERMISSION = 1;
    public static final int ID_LIVING = 2;

    public static VolleyRequest permission(Response.Listener<VolleyResponse> listener) {
        VolleyRequest request = new VolleyRequest(ID_PERMISSION, listener, VolleyRequest.LEVEL_HIGH);
        request.addParam("method", "permission");
        return request;
    }

    public static VolleyRequest living(Object data) {
        VolleyRequest request = new VolleyRequest(ID_LIVING, null);
        request.addParam("method", "living");
        if (data != null) {
            request.addParam("data", data.toString());
        }
        request.setBackgroundMode(true);
        return request;
    }
}
