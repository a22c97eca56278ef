package com.ixmetia.car.finance.engine;

import android.os.Handler;
import android.os.Looper;

import com.ixmetia.car.finance.engine.callback.RequestCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Small okhttp3 wrapper for the finance requests: a POST with form fields, sent asynchronously;
 * the callback's parseResponse runs on the network thread, onSuccess/onFailure on the main thread.
 */
public class RequestEngine {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostFormBuilder postForm() {
        return new PostFormBuilder();
    }

    public static class PostFormBuilder {
        private String url;
        private Object tag;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> params = new LinkedHashMap<>();

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * A name that is not an HTTP token (SignedRequestUtil's "application/json") is left out, as servers drop
         * such a header; the stand-in server's HTTP server refuses the whole request for it.
         */
        public PostFormBuilder addHeader(String name, String value) {
            if (name.matches("[!#$%&'*+.^_`|~0-9A-Za-z-]+")) {
                headers.put(name, value);
            }
            return this;
        }

        public PostFormBuilder addParam(String name, String value) {
            params.put(name, value);
            return this;
        }

        public RequestCall build() {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
            Request.Builder builder = new Request.Builder().url(url).tag(tag).post(body.build());
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.addHeader(e.getKey(), e.getValue());
            }
            return new RequestCall(builder.build());
        }
    }

    public static class RequestCall {
        private final Request request;
        private long connTimeOut = 10000;
        private long readTimeOut = 10000;
        private long writeTimeOut = 10000;

        RequestCall(Request request) {
            this.request = request;
        }

        public RequestCall connTimeOut(long ms) {
            this.connTimeOut = ms;
            return this;
        }

        public RequestCall readTimeOut(long ms) {
            this.readTimeOut = ms;
            return this;
        }

        public RequestCall writeTimeOut(long ms) {
            this.writeTimeOut = ms;
            return this;
        }

        public void execute(final RequestCallback callback) {
            OkHttpClient client = CLIENT.newBuilder()
                    .connectTimeout(connTimeOut, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
                    .build();
            final int requestType = 0;
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliverFailure(call, e, callback, requestType);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            deliverFailure(call, new IOException("request failed, response's code is: " + response.code()),
                                    callback, requestType);
                            return;
                        }
                        final Object result = callback.parseResponse(response, requestType);
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(result, requestType);
                            }
                        });
                    } catch (Exception e) {
                        deliverFailure(call, e, callback, requestType);
                    } finally {
                        if (response.body() != null) {
                            response.body().close();
                        }
                    }
                }
            });
        }

        private static void deliverFailure(final Call call, final Exception e, final RequestCallback callback,
                                           final int requestType) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(call, e, requestType);
                }
            });
        }
    }
}
