package com.ixmetia.car.http.base;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.internal.$Gson$Types;
import com.ixmetia.car.utils.UrlConfig;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * 发送 pkg/cls 请求：POST &lt;server&gt;/api，body 为 {"pkg_name":..,"cls_name":..,"params":{..}}，
 * 返回 {"status":{"code":..,"msg":..},"result":..}，code 为 "00000" 表示成功。
 */
public class RequestSender {

	private static final String SUCCESS_CODE = "00000";
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	private static final OkHttpClient client = new OkHttpClient();
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static final Gson gson = new Gson();

	private RequestSender() {
	}

	/**
	 * @param params    请求参数，null 时发送空参数
	 * @param callback  回调，可以为 null
	 * @param resultKey 结果在 result 下的键名，null 时为整个 result
	 */
	public static void send(String pkgName, String clsName, JSONObject params, final RequestCallback callback,
			final String resultKey) {
		final Type type = resultType(callback);
		JSONObject body = new JSONObject();
		try {
			body.put("pkg_name", pkgName);
			body.put("cls_name", clsName);
			body.put("params", params != null ? params : new JSONObject());
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		final Request request = new Request.Builder()
				.url(UrlConfig.getServer() + "/api")
				.post(RequestBody.create(JSON, body.toString()))
				.build();
		if (callback != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onStart();
				}
			});
		}
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request req, IOException e) {
				failure(callback, request, e);
			}

			@Override
			public void onResponse(Response response) {
				String text;
				try {
					if (!response.isSuccessful()) {
						response.body().close();
						throw new IOException("HTTP " + response.code());
					}
					text = response.body().string();
				} catch (IOException e) {
					failure(callback, request, e);
					return;
				}
				try {
					JsonObject json = JsonParser.parseString(text).getAsJsonObject();
					JsonObject status = json.getAsJsonObject("status");
					String code = status.get("code").getAsString();
					if (!SUCCESS_CODE.equals(code)) {
						JsonElement msg = status.get("msg");
						status(callback, code, msg == null || msg.isJsonNull() ? null : msg.getAsString(), text);
						return;
					}
					JsonElement result = json.get("result");
					if (resultKey != null) {
						result = result != null && result.isJsonObject() ? result.getAsJsonObject().get(resultKey) : null;
					}
					success(callback, parse(result, type));
				} catch (Exception e) {
					failure(callback, request, e);
				}
			}
		});
	}

	/**
	 * callback 的实现类给 RequestCallback 的 T 所声明的类型；未声明时为 Object。
	 */
	private static Type resultType(RequestCallback callback) {
		if (callback == null) {
			return Object.class;
		}
		Type type = $Gson$Types.resolve(callback.getClass(), callback.getClass(),
				RequestCallback.class.getTypeParameters()[0]);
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

	private static void success(final RequestCallback callback, final Object data) {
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

	private static void status(final RequestCallback callback, final String code, final String msg,
			final String returnVal) {
		if (callback == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onStatus(code, msg, returnVal);
				callback.onFinish();
			}
		});
	}

	private static void failure(final RequestCallback callback, final Request request, final Exception e) {
		if (callback == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onFailure(request, e);
				callback.onFinish();
			}
		});
	}
}
