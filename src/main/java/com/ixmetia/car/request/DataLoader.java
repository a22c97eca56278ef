package com.ixmetia.car.request;

import android.content.Context;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.ixmetia.car.bean.IMAccount;
import com.ixmetia.car.model.api.ImApi;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.chemaosdk.fapi.FapiCallback;

/**
 * 预取当前用户的 IM 账号（app_client.ixmetia.base_manage IM_USER），成功时以 UserUtils.saveAccount 保存并向
 * handler 发 okWhat，失败时发 failWhat。load、loadImAccount、requestOpenIMAccount 是同一操作。
 */
public class DataLoader {

	private static final String APP_NAME = "chemaoapp";

	private DataLoader() {
	}

	/**
	 * @param queue 未使用：请求走 ApiClient
	 */
	public static void load(Context context, final int okWhat, final int failWhat, final Handler handler,
			RequestQueue queue) {
		final Context appContext = context.getApplicationContext();
		ImApi.getImAccount(UserInfoUtils.getUserId(), App.deviceId, 0, APP_NAME, new FapiCallback<IMAccount>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(IMAccount account) {
				if (account == null || account.imuser_userid == null) {
					handler.sendEmptyMessage(failWhat);
					return;
				}
				UserUtils.saveAccount(appContext, account.imuser_userid, account.imuser_password);
				handler.sendEmptyMessage(okWhat);
			}

			@Override
			public void onFailure(String code, String message, Exception e) {
				handler.sendEmptyMessage(failWhat);
			}

			@Override
			public void onFinish() {
			}
		});
	}

	public static void loadImAccount(Context context, int okWhat, int failWhat, Handler handler, RequestQueue queue) {
		load(context, okWhat, failWhat, handler, queue);
	}

	public static void requestOpenIMAccount(Context context, int okWhat, int failWhat, Handler handler,
			RequestQueue queue) {
		load(context, okWhat, failWhat, handler, queue);
	}
}
