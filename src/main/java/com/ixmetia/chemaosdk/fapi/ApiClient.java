package com.ixmetia.chemaosdk.fapi;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.internal.$Gson$Types;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 接口客户端。pkg/cls 请求以 POST 发往 ServerUrls.getApiUrl()，body 为
 * {"pkg_name":..,"cls_name":..,"params":{..}}，返回 {"status":{"code":..,"msg":..},"result":..}，
 * code 为 "00000" 表示成功。回调都在主线程执行。
 */
public class ApiClient {

    private static final String SUCCESS_CODE = "00000";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    private static SdkContext config;

    private ApiClient() {
    }

    public static void init(SdkContext sdkContext) {
        config = sdkContext;
    }

    /**
     * 异步执行接口请求，结果按 callback 的类型参数解析。callback 可以为 null。
     */
    public static void execute(final BaseRequest request, final FapiCallback callback) {
        final Type type = resultType(callback);
        final String path = request.getPath();
        onStart(callback);
        final Call call;
        try {
            call = newCall(request);
        } catch (Exception e) {
            onFailure(callback, "-2", e.getMessage(), e);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ApiClient.onFailure(callback, "-1", e.getMessage(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        ApiClient.onFailure(callback, "-1", "HTTP " + response.code(), null);
                        return;
                    }
                    JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    JsonObject status = json.getAsJsonObject("status");
                    String code = status.get("code").getAsString();
                    if (!SUCCESS_CODE.equals(code)) {
                        ApiClient.onFailure(callback, code, stringOf(status.get("msg")), null);
                        return;
                    }
                    JsonElement result = json.get("result");
                    if (path != null) {
                        result = result != null && result.isJsonObject() ? result.getAsJsonObject().get(path) : null;
                    }
                    onSuccess(callback, parse(result, type));
                } catch (IOException e) {
                    ApiClient.onFailure(callback, "-1", e.getMessage(), e);
                } catch (Exception e) {
                    ApiClient.onFailure(callback, "-2", e.getMessage(), e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * 同步 GET，调用方负责关闭 body。
     */
    public static Response get(String url) throws IOException {
        return executeGet(url);
    }

    /**
     * 同步 GET，调用方负责关闭 body。
     */
    public static Response executeGet(String url) throws IOException {
        return client.newCall(new Request.Builder().url(url).build()).execute();
    }

    /**
     * 异步 GET，整个返回内容按 callback 的类型参数解析。
     */
    public static void get(String url, final FapiCallback callback) {
        final Type type = resultType(callback);
        onStart(callback);
        final Call call;
        try {
            call = client.newCall(new Request.Builder().url(url).build());
        } catch (Exception e) {
            onFailure(callback, "-2", e.getMessage(), e);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ApiClient.onFailure(callback, "-1", e.getMessage(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        ApiClient.onFailure(callback, "-1", "HTTP " + response.code(), null);
                        return;
                    }
                    onSuccess(callback, parse(JsonParser.parseString(response.body().string()), type));
                } catch (IOException e) {
                    ApiClient.onFailure(callback, "-1", e.getMessage(), e);
                } catch (Exception e) {
                    ApiClient.onFailure(callback, "-2", e.getMessage(), e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * 下载 url 到 dir/name；进度在下载线程回调，完成和失败在主线程回调。
     */
    public static void download(String url, final String dir, final String name, final ProgressCallback callback) {
        final Call call;
        try {
            call = client.newCall(new Request.Builder().url(url).build());
        } catch (final Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(e);
                }
            });
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File folder = new File(dir);
                    folder.mkdirs();
                    final File file = new File(folder, name);
                    long contentLength = response.body().contentLength();
                    in = response.body().byteStream();
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long bytesRead = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        bytesRead += n;
                        callback.update(bytesRead, contentLength, false);
                    }
                    out.flush();
                    callback.update(bytesRead, contentLength, true);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(file);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException ignored) {
                    }
                    response.close();
                }
            }
        });
    }

    static Call newCall(BaseRequest request) {
        JSONObject body = new JSONObject();
        try {
            body.put("pkg_name", request.getPkgName());
            body.put("cls_name", request.getClsName());
            body.put("params", new JSONObject(request.params));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        Request httpRequest = new Request.Builder()
                .url(ServerUrls.getApiUrl())
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        return client.newCall(httpRequest);
    }

    /**
     * callback 的实现类给 FapiCallback 的 T 所声明的类型；未声明（原始类型）时为 Object。
     */
    private static Type resultType(FapiCallback callback) {
        if (callback == null) {
            return Object.class;
        }
        Type type = $Gson$Types.resolve(callback.getClass(), callback.getClass(),
                FapiCallback.class.getTypeParameters()[0]);
        return type instanceof TypeVariable ? Object.class : type;
    }

    private static Object parse(JsonElement element, Type type) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (type == String.class) {
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }
        return gson.fromJson(element, type);
    }

    private static String stringOf(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static void onStart(final FapiCallback callback) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
    }

    private static void onSuccess(final FapiCallback callback, final Object data) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
                callback.onFinish();
            }
        });
    }

    private static void onFailure(final FapiCallback callback, final String code, final String message,
                                  final Exception e) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, message, e);
                callback.onFinish();
            }
        });
    }
}
