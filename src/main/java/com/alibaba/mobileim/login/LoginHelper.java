/*
 * Connects a web session login to the IM chat login. init registers a URL handler and a session
 * listener with the app context, and the listener logs IM out when the session reports it has
 * logged out. When a chat URL arrives, the handler stores it in the static pendingUrl. It then
 * either starts the IM login or opens a wait screen. The login runs on a background thread: it
 * fetches a token by RPC, parses it from JSON and logs into IM. On success it opens the chat
 * activity on the main thread, and on failure it opens the trade web view with the same URL. init
 * must run first, because appContext stays null until then.
 */
package com.alibaba.mobileim.login;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.mobileim.IMCore;
import com.alibaba.mobileim.IMEnvironment;
import com.alibaba.mobileim.IMKitManager;
import com.alibaba.mobileim.LoginParam;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWUIAPI;
import com.alibaba.mobileim.ResourceHelper;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.alibaba.mobileim.utility.AccountConfigStore;
import com.alibaba.mobileim.utility.TaskExecutor;
import com.alibaba.sdk.android.app.AppContext;
import com.alibaba.sdk.android.rpc.RpcService;
import com.alibaba.sdk.android.session.SessionListener;
import com.alibaba.sdk.android.session.SessionService;
import com.alibaba.sdk.android.session.model.Session;
import com.alibaba.sdk.android.webview.handler.OverrideURLHandler;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 登录帮助类
 */
public class LoginHelper {
	private static final String TAG = "LoginByIM";
	private static LoginHelper instance = new LoginHelper();
	/**
	 * Bound to the main looper, so toasts and activity starts posted here run on the UI thread
	 * even when they come from login callbacks or the worker thread.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Shared by every instance and thread. The URL handler sets it; openChatWhenLoggedIn and the
	 * fallbacks read it later.
	 */
	private static String pendingUrl = ""; // 用来在登录成功后做跳转
	private AppContext appContext;
	private static YWIMKit imKit;
	/**
	 * Immutable one-entry map passed as the extras when the session listener is registered.
	 */
	private static final Map<String, String> sessionExtras = Collections.singletonMap("scope", "Taobao");
	/**
	 * Marker that extractItemId searches for; the item id is read from the text after it.
	 */
	private String dialogPrefix = "#!dialog-";

	public void init(AppContext appContext) {
		this.appContext = appContext;
		if(this.appContext != null) {
			LoginUrlHandler urlHandler = new LoginUrlHandler();
			this.appContext.registerService(new Class[] {OverrideURLHandler.class}, urlHandler, null);

			SessionListener sessionListener = new SessionListener() {
				@Override
				public void onStateChanged(Session session) {

					// Only the logged-out state is handled. imKit is static and is assigned only
					// in doLoginIM, so nothing happens before the first IM login attempt.
					if (!session.isLogin()) { //已登出
						if (imKit != null) {
							// 若IM未登出，则执行IM登出操作
							IMCore imcore = imKit.getIMCore();
							if (imcore != null) {
								YWLoginState imState = imcore
										.getLoginState();
								// Skipping the call when the state is already idle avoids logging
								// out an IM core that is not logged in.
								if (imState != YWLoginState.idle) {
									imcore.logout(null);
								}
							}
						}
					}
				}
			};
			// 注册会话监听器
			this.appContext.registerService(new Class[] {SessionListener.class}, sessionListener, sessionExtras);
		} else {
			ImLogger.d(TAG, "init mAppContext is null");
		}
	}
	private class LoginUrlHandler extends com.alibaba.sdk.android.webview.handler.a_2 {

		@Override
		public boolean isURLSupported(String url) {
			// Returns false for every URL until the IM environment reports it is ready, and
			// afterwards accepts only URLs that YWUIAPI says are chat URLs.
			if (!IMEnvironment.getInstance().isReady())
				return false;
			if (YWUIAPI.shouldHandleUrlForChatting(url))
				return true;
			return false;
		}

		@Override
		public boolean a(WebView webView, String url) {
			// Stored before the session check so that openChatWhenLoggedIn, the wait screen
			// fallback and the trade fallback can all read it. The WebView's context must be an
			// Activity, otherwise the casts below throw ClassCastException.
			pendingUrl = url;
			SessionService session = getSessionService();
			if (session == null)
				return false;
			if (session.getSession().c.isLogin()) {
				openChatWhenLoggedIn((Activity) webView.getContext());
			} else {
				openWaitActivity((Activity) webView.getContext());
			}
			return true;
		}
	}

	public static LoginHelper getInstance() {
		return instance;
	}

	private void showToast(final String msg) {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				// Runs later on the main thread, so appContext must still be non-null when the
				// post executes.
				Toast.makeText(appContext.getAndroidContext(), msg, Toast.LENGTH_SHORT).show();
			}

		});
	}

	// 打开等待界面
	public void openWaitActivity(Activity activity) {
		// Any exception while starting the wait screen falls back to the trade web view with the
		// stored pendingUrl. If that URL is empty, openTradeWebView only logs.
		try {
			Intent intent = new Intent(activity.getApplicationContext(),
					WaitProgresssActivity.class);
			activity.startActivity(intent);
		} catch (Exception e) {
			//打开失败时直接跳转交易页面
			openTradeWebView(activity, pendingUrl);
		}
	}

	/**
	 * 从#!dialog-之后的部分截取第一个'-'与第一个"--"之间的内容
	 */
	private String extractItemId(String sampleUrl) {
		String targetUrl = "";
		if (TextUtils.isEmpty(sampleUrl)) {
			return targetUrl;
		}

		// Example: for "...#!dialog-abc-123--x", the text after the prefix is "abc-123--x". The
		// first '-' is at 3, so start is 4. The "--" is at 7, so the result is "123". If no "--"
		// follows the first '-' with at least one character between them, the result is empty.
		int tndex = sampleUrl.indexOf(dialogPrefix);
		if (tndex == -1) {
			return targetUrl;
		}
		targetUrl = sampleUrl.substring(tndex + dialogPrefix.length(),
                sampleUrl.length());

		int start = targetUrl.indexOf('-') + 1;
		if (start == -1) {
			return "";
		}

		int end = targetUrl.indexOf("--");
		if (end == -1 || end <= start) {
			return "";
		}
		return targetUrl.substring(start, end);
	}

	public void openChatWhenLoggedIn(final Activity activity) {
		final SessionService session = getSessionService();
		if (session == null)
			return;
		// Copied on the calling thread, so a later URL that overwrites the static pendingUrl does
		// not change which chat this login opens.
		final String targetUrl = pendingUrl;
		new Thread(new Runnable() {
			public void run() {
				// The login state is checked again on the worker thread, because the session may
				// have changed since the caller checked it.
				if (session.getSession().c.isLogin()) {
					showToast("旺旺正在登录中");
					// The RPC call and JSON parsing both run off the main thread. If either fails,
					// the token is the empty string and doLoginIM is still called with it.
					String wwToken = fetchWwToken();
					wwToken = parseWwToken(wwToken);
					LoginHelper.this.doLoginIM(getSessionService().getSession().c.getUser().a, wwToken, activity, targetUrl);
				}
			}
		}).start();
	}

	private void doLoginIM(final String sellerId, String token, final Activity activity, final String targetUrl) {
		// Called before the app key check and the kit lookup below.
		IMKitManager.prepare();
		// Initialization is queued on the executor only when ResourceHelper has no app key yet.
		if(TextUtils.isEmpty(ResourceHelper.getAppKey())){
			new TaskExecutor().execute(new Runnable() {

				@Override
				public void run() {
					IMKitManager.initialize((Application) appContext.getAndroidContext().getApplicationContext(), appContext.getAppKey());
				}

			});
		}

		Map<String, String> config = new HashMap<String, String>();
		config.put(appContext.getAppKey(), "cntaobao");
		// Records "cntaobao" for this app key in the stored server config before the IM kit is
		// fetched and the login starts.
		AccountConfigStore.saveServerConfig(config, 65);

		LoginParam param = LoginParam.create(sellerId, token);
		param.setLoginId(sellerId);
		param.setPwdType(YWPwdType.openimid);
		param.setLoginMode(0);
		// Reassigns the static imKit, which the session listener later uses to log out.
		imKit = (YWIMKit) IMKitManager.getIMKit(sellerId, appContext.getAppKey());
		imKit.getIMCore().getLoginService().login(param, new IWxCallback() {
			@Override
			public void onSuccess(Object... arg0) {
				ImLogger.d(TAG, "doLoginIM onSuccess");
				mainHandler.post(new Runnable() { // 注意，在ui线程执行
					@Override
					public void run() {
						// Runs on the main thread. When no intent comes back for the URL, a log
						// line is written and nothing opens.
						Intent intent = imKit.getChattingActivityIntentFromUrl(targetUrl);
						if (intent == null) {
							ImLogger.d(TAG, "get intent is null url=" + targetUrl);
							return;
						}
						String itemId = extractItemId(targetUrl);
						// itemid is the empty string whenever extractItemId finds no id in the
						// URL.
						intent.putExtra("itemid", itemId);
						intent.putExtra("caller", "tae_caller_flag");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}
				});
			}

			@Override
			public void onProgress(int arg0) {

			}

			@Override
			public void onError(final int code, final String info) {
				ImLogger.e(TAG, "登录失败 doLoginIM onError =" + code + " info=" + info);
				mainHandler.post(new Runnable() { // 注意，在ui线程执行
					@Override
					public void run() {
						// On any login error the user is sent to the trade web view with the same
						// URL, which is the same fallback used when the wait screen cannot start.
						openTradeWebView(activity, targetUrl);
					}
				});

			}

		});
	}

	//获取云旺token
	private String fetchWwToken() {
		String wwToken = "";
		// Any Throwable raised while building or invoking the request is logged and the empty
		// string is returned.
		try {
			com.alibaba.sdk.android.rpc.e.a_2 request = new com.alibaba.sdk.android.rpc.e.a_2();
			request.a = "thirdpartloginww";
			request.b = "1.0.0";
			request.c = new HashMap<String, Object>();
			RpcService rpcService = appContext.getService(RpcService.class, null);
			wwToken = rpcService.invoke(request);
			return wwToken;
		} catch (Throwable e) {
			ImLogger.e(TAG, "获取WWToken失败 e=" + e.getMessage());
		}
		return wwToken;
	}

	//解析token
	private String parseWwToken(String wwToken) {
		try {
			String parsedWwToken = "";
			if (!TextUtils.isEmpty(wwToken)) {
				// Expects a body of the form {"data":{"token":...}}. Malformed JSON or a missing
				// key throws JSONException, which is logged and gives the empty string.
				JSONObject json = JSONObjectInstrumentation.init(wwToken);
				JSONObject data = json.getJSONObject("data");
				parsedWwToken = data.getString("token");
			}
			return parsedWwToken;
		} catch (JSONException e) {
			ImLogger.e(TAG, "解析WWToken失败");
		}
		return "";
	}

	/**
	 * Returns null when init has not been called or was given a null context; callers then return
	 * without doing anything.
	 */
	private SessionService getSessionService() {
		SessionService sessionServic = null;
		if (appContext != null) {
			sessionServic = appContext.getService(SessionService.class, null);
		}

		return sessionServic;
	}

	private static final String COM_TAOBAO_TAE_SDK_TRADE_WEB_VIEW_ACTION = "COM_TAOBAO_TAE_SDK_TRADE_WEB_VIEW_ACTION";
	/**
	 * 打开TradeWebViewActivity界面
	 */
	private boolean openTradeWebView(Activity activity, String url){
		if (activity != null && !TextUtils.isEmpty(url)) {
			try {
				// The class is loaded by name, so the trade module is not needed at compile time.
				// If the class is absent, the action intent is tried instead, and if no activity
				// handles it the failure is only logged.
				String tradeClzz = "com.alibaba.sdk.android.trade.ui." + "TradeWebViewActivity";
				Class<?> activityClzz = Class.forName(tradeClzz);
				Intent skipIntent = new Intent(activity, activityClzz);
				skipIntent.putExtra("url", url);
				activity.startActivity(skipIntent);
			} catch (ClassNotFoundException e) {
				//找不到该类时通过action跳转
				Intent skipIntent = new Intent(COM_TAOBAO_TAE_SDK_TRADE_WEB_VIEW_ACTION);
				skipIntent.putExtra("url", url);
				try {
					activity.startActivity(skipIntent);
				} catch (ActivityNotFoundException ex) {
					ImLogger.e(TAG, "no activity for trade web view action url=" + url);
				}
			}
		} else {
			ImLogger.e(TAG, "param is illegal activity=" + activity + " url=" +url);
		}
		return false;
	}
}
