/*
 * Parses a response body as JSON into an UploadKey, through a typed method that subclasses can
 * override.
 */
package com.ixmetia.car.finance.callback;

import com.ixmetia.car.finance.bean.UploadKey;
import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.google.gson.Gson;

import okhttp3.Response;

public abstract class UploadKeyCallback extends RequestCallback {


    @Override
    public Object parseResponse(Response response, int requestType) throws Exception {

        return parseUploadKey(response, requestType);

    }

    public UploadKey parseUploadKey(Response response, int requestType) throws Exception {

        // Reads the whole body into a string once, because the body stream cannot be read a second
        // time.
        String body = response.body().string();

        Gson gson = new Gson();
        return gson.fromJson(body, UploadKey.class);

    }


}
