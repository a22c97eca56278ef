/*
 * Keeps the mapping between app keys, their prefixes and the numeric app id in the "ywAccount"
 * shared preferences, with a static in-memory cache in front of appkey lookups. Entries are
 * written in both directions: "appkey"+key gives a config value and "prefix"+value gives the key
 * back, which getAppKey and getPrefixFor read. registerAppKey and ensureAppKeyLoaded fetch server
 * key maps through ServerKeyClient; registerAppKey does this on a pool thread while the caller
 * waits up to ten seconds. targetKey must be set, through setTargetKey or registerAppKey, before
 * ensureAppKeyLoaded runs, or it throws. It also stores account JSON and an "annoy" uid/password
 * pair.
 */
package com.alibaba.mobileim.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.constant.defaults.DefaultConstants;
import com.alibaba.mobileim.channel.util.CommonUtil;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.alibaba.mobileim.channel.util.StringUtil;
import com.alibaba.mobileim.lib.presenter.account.AccountPresenter;
import com.alibaba.wxlib.exception.WXRuntimeException;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.alibaba.wxlib.util.SharedPreferencesCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountConfigStore {

	/**
	 * Memo of getAppKey results, keyed by the requested key; it is cleared when the target key
	 * changes.
	 */
	private static Map<String, String> appKeyCache = new HashMap<String, String>();
	/**
	 * Opened lazily; getPrefixFor and restoreAccountInfo read it without opening it, so one of the
	 * initializing methods must have run first.
	 */
	private static SharedPreferences prefs;
	private static List<String> keyList;
	/**
	 * Current app key; it is the suffix of the stored app id name and the key used for server
	 * lookups.
	 */
	private static String targetKey;
	private static String appKey;
	/**
	 * 0 means not loaded yet, and getAppId then returns the default id instead.
	 */
	private static int appId;
	private static final String LOG_TAG = "AccountInfoTools";
	/**
	 * Latest server response; each fetch replaces it whole, and it is scanned for APP_ID_KEY.
	 */
	private static Map<String, String> serverKeyMap = new HashMap<String, String>();
	private static final String PREFIX_KEY = "prefix";
	private static final String APPKEY_PREFIX = "appkey";
	public static final String APP_ID_KEY = "APPID_FROM_SRV";
	
	private static final String ANNOY_KEY_PREFIX="annoy";

	public static void setKeyList(List<String> keys) {
		keyList = keys;
		refreshKeys();
	}

	public static void setTargetKey(String target) {
		targetKey = target;
		// Dropping cached lookups makes getAppKey reread preferences for the new target.
		appKeyCache.clear();
		refreshKeys();
	}

	/**
	 * Seeds each of four built-in keys as mapping to itself in both directions, e.g.
	 * getAppKey("cntaobao") then returns "cntaobao".
	 */
	private static void refreshKeys() {
		ensurePrefs();
		saveAppKeyPref("appkey" + "cntaobao", "cntaobao");
		saveAppKeyPref("appkey" + "cnhhupan", "cnhhupan");
		saveAppKeyPref("appkey" + "cnalichn", "cnalichn");
		saveAppKeyPref("appkey" + "enaliint", "enaliint");
		saveAppKeyPref("prefix" + "cntaobao", "cntaobao");
		saveAppKeyPref("prefix" + "cnhhupan", "cnhhupan");
		saveAppKeyPref("prefix" + "cnalichn", "cnalichn");
		saveAppKeyPref("prefix" + "enaliint", "enaliint");
	}

	private static void ensurePrefs() {
		if (prefs == null) {
			prefs = IMChannel.getAppContext().getSharedPreferences("ywAccount",
					Context.MODE_PRIVATE);
		}
	}
	
	public static void registerAppKey(String appKey, String config){
		targetKey = appKey;
		ensurePrefs();
		saveAppKeyPref("appkey" + appKey, config);
		saveAppKeyPref(PREFIX_KEY + config, appKey);
		// For the two paired configs, the sibling's prefix entry also points at appKey, e.g.
		// config cnhhupan sets both prefixcnhhupan and prefixcntaobao to appKey.
		if (config.equals("cnhhupan")) {
			saveAppKeyPref(PREFIX_KEY + "cntaobao", appKey);
		} else if (config.equals("cntaobao")) {
			saveAppKeyPref(PREFIX_KEY + "cnhhupan", appKey);
		}
		if (serverKeyMap != null) {
			serverKeyMap.clear();
		}
		// 在线程池中获取服务端配置，最多等待10秒
		final CountDownLatch latch = new CountDownLatch(1);
		// The fetch runs on the pool while this thread waits on the latch for at most 10 seconds;
		// after a timeout or interrupt it goes on with the current serverKeyMap, which the pool
		// thread may still replace later.
		WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
			public void run() {
				serverKeyMap = ServerKeyClient.getServerKeys(targetKey);
				latch.countDown();
			}
		});
		try {
			latch.await(10, TimeUnit.SECONDS);
		} catch (InterruptedException e1) {
		}
		// Only the app id entry is used here: it is parsed to an int, falls back to the default id
		// on malformed text, and is saved under APP_ID_KEY+targetKey; other entries are not
		// stored.
		if (serverKeyMap != null && serverKeyMap.size() > 0) {
			for (Map.Entry<String, String> item : serverKeyMap
					.entrySet()) {
				if (APP_ID_KEY.equals(item.getKey())) {
					try {
						AccountConfigStore.appId = Integer.valueOf(item.getValue());
					} catch (NumberFormatException e) {
						AccountConfigStore.appId = DefaultConstants.DEFAULT_APPID;
					}
					saveAppId(APP_ID_KEY+targetKey, AccountConfigStore.appId);
					break;
				}
			}
		}
		
	}
	

	public static void saveServerConfig(Map<String, String> keyMap, int appId) {
		// Does nothing when CommonUtil.canSaveConfig refuses; otherwise it stores the id under the
		// current target and every entry in both directions.
		if (!CommonUtil.canSaveConfig(IMChannel.getAppContext()))
			return;

		if (prefs == null) {
			prefs = IMChannel.getAppContext().getSharedPreferences("ywAccount",
					Context.MODE_PRIVATE);
		}

		saveAppId(APP_ID_KEY+targetKey, appId);
		AccountConfigStore.appId = appId;
		for (Map.Entry<String, String> entry : keyMap.entrySet()) {
			saveAppKeyPref("appkey" + entry.getKey(), entry.getValue());
			saveAppKeyPref(PREFIX_KEY + entry.getValue(), entry.getKey());
		}

	}

	/**
	 * Synchronous fetch that returns true when the server map is non-empty; unlike registerAppKey,
	 * it persists every entry, the app id under APP_ID_KEY+targetKey and the rest in both
	 * directions.
	 */
	private static boolean loadKeysFromServer(final String appKey) {
		boolean result = false;

		if (TextUtils.isEmpty(appKey))
			throw new IllegalArgumentException("appkey is empty");

		if (serverKeyMap != null) {
			serverKeyMap.clear();
		}
		serverKeyMap = ServerKeyClient.getServerKeys(appKey);
		if (serverKeyMap != null && serverKeyMap.size() > 0) {
			result = true;
			for (Map.Entry<String, String> item : serverKeyMap.entrySet()) {
				if (APP_ID_KEY.equals(item.getKey())) {
					try {
						appId = Integer.valueOf(item.getValue());
					} catch (NumberFormatException e) {
						appId = DefaultConstants.DEFAULT_APPID;
					}
					saveAppId(APP_ID_KEY+targetKey, appId);
				} else {
					saveAppKeyPref(
							APPKEY_PREFIX + item.getKey(),
							item.getValue());
					saveAppKeyPref(
							PREFIX_KEY + item.getValue(),
							item.getKey());
				}
			}
		}
		return result;
	}

	public static boolean ensureAppKeyLoaded() {
		ensurePrefs();
		boolean result = true;
		if (TextUtils.isEmpty(targetKey))
			throw new WXRuntimeException("should call prepareTargetKey first");

		// For cntaobao, true is returned without touching storage. Any other key returns true at
		// once when a non-empty stored appkey and a non-zero app id exist; otherwise the server
		// fetch's success becomes the result.
		if (targetKey == null || targetKey.equals("cntaobao")) {
			if (targetKey != null && !targetKey.equals("cntaobao")
					&& !targetKey.equals("cnhhupan")) {
				result = false;
			}
		} else {
			appKey = prefs.getString("appkey" + targetKey, null);
			appId = prefs.getInt(APP_ID_KEY + targetKey, 0);
			if (!TextUtils.isEmpty(appKey) && appId != 0) {
				return result;
			}
			result = loadKeysFromServer(targetKey);
		}

		return result;
	}

	private static void saveAppKeyPref(String prefsName, String value) {

		// An empty name or a null value is skipped silently; each entry gets its own editor and is
		// written with SharedPreferencesCompat.apply.
		if (TextUtils.isEmpty(prefsName) || value == null)
			return;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(prefsName, value);
		SharedPreferencesCompat.apply(editor);
	}

	private static void saveAppId(String prefsName, int value) {

		if (TextUtils.isEmpty(prefsName))
			return;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(prefsName, value);
		SharedPreferencesCompat.apply(editor);
	}

	public static String getPrefixFor(String appKey) {
		String target = null;

		// The stored counterpart is returned only when it differs from the input; a missing entry
		// or a self-mapping returns appKey, e.g. the seeded cntaobao gives cntaobao.
		target = prefs.getString(PREFIX_KEY + appKey, "");
		if (!TextUtils.isEmpty(target) && !target.equals(appKey)) {
			return target;
		}
		return appKey;
	}

	public static String resolveAppKey(String appKey) {
		String domain = StringUtil.getPrefix(appKey);
		String result = null;

		// Returns null when StringUtil.getPrefix yields an empty domain; otherwise the domain goes
		// through getPrefixFor.
		if (!TextUtils.isEmpty(domain))
			result = getPrefixFor(domain);

		return result;
	}

	public static String getAppKey(String cntaobao) {
		ensurePrefs();
		String result = appKeyCache.get(cntaobao);
		// On a cache miss the preference is read; a missing or empty value returns the input
		// itself and is not cached, so the next call reads preferences again.
		if (result == null) {
			result = prefs.getString("appkey" + cntaobao, "");
			if (prefs != null && !TextUtils.isEmpty(result)) {
				appKeyCache.put(cntaobao, result);
			} else {
				result = cntaobao;
			}
		}
		return result;
	}
	
	/**
	 * 获取带后缀的appkey，比如cntaobao_openIM
	 * @param userInputAppKey
	 * @param suffixWithUnderline
	 * @return
	 */
	public static String getAppKeyWithSuffix(String userInputAppKey, String suffixWithUnderline){
		String appkey = getAppKey(userInputAppKey);
		// The suffix must be non-null and is lowercased, e.g. if getAppKey gives cntaobao,
		// "_OpenIM" yields cntaobao_openim.
		return appkey + suffixWithUnderline.toLowerCase();
		
	}

	public static void saveAccountInfo(AccountPresenter account) {
		// userId and extraInfo are saved as JSON under the account's prefs key; saveAppKeyPref
		// skips the write when that key is empty.
		JSONObject accountInfo = new JSONObject();
		try {
			accountInfo.put("userId", account.getLid());
			accountInfo.put("extraInfo", account.getWXContext().getExtraInfo());
			saveAppKeyPref(account.getWXContext().getAccountPrefsKey(), accountInfo.toString());
		} catch (JSONException e) {
			ImLogger.w("warn",e);
		}
	}

	public static void restoreAccountInfo(AccountPresenter account) {
		String prefsName = account.getWXContext().getAccountPrefsKey();

		String res = prefs.getString(prefsName, "");
		if (!TextUtils.isEmpty(res)) {
			try {
				// JSONObject.getString throws for a missing name and the exception is only logged,
				// so a missing extraInfo leaves just userId restored.
				JSONObject accountInfo = new JSONObject(res);
				account.getWXContext().setUserId(accountInfo.getString("userId"));
				account.getWXContext().setExtraInfo(accountInfo.getString("extraInfo"));
			} catch (JSONException e) {
				ImLogger.w("warn",e);
			}
		}
	}

	public static String getDomainKey(String domain) {

		return StringUtil.getDomainKey(domain);
	}

	public static int getAppId() {
		// While nothing has been loaded, it logs an error and returns the default id.
		if (appId == 0) {
			ImLogger.e(LOG_TAG, "getAppid is 0");
			return DefaultConstants.DEFAULT_APPID;
		} else {
			return appId;
		}
	}
	public static void saveAnnoyCredentials(String uid,String password){
		if (prefs == null) {
			prefs = IMChannel.getAppContext().getSharedPreferences("ywAccount",
					Context.MODE_PRIVATE);
		}
		
        // Both values go through one editor and are applied together.
        SharedPreferences.Editor editor = prefs.edit();
		editor.putString(ANNOY_KEY_PREFIX+"_uid"	,uid);
		editor.putString(ANNOY_KEY_PREFIX+"_password", password);
        SharedPreferencesCompat.apply(editor);
	}
	
	public static String[] getAnnoyCredentials(){
		if (prefs == null) {
			prefs = IMChannel.getAppContext().getSharedPreferences("ywAccount",
					Context.MODE_PRIVATE);
		}
		
        String uid=prefs.getString(ANNOY_KEY_PREFIX+"_uid", "");
        String pwd=prefs.getString(ANNOY_KEY_PREFIX+"_password", "");
        // Always a two-element array; values that are absent come back as empty strings.
        String[] result={uid,pwd};
        return result ;
	}
	
	public static String getAnnoyUid(){
		String[] cre=getAnnoyCredentials();
		// Only a pair with both parts non-empty counts; otherwise an empty uid is returned.
		if(cre!=null&&cre.length==2&& !TextUtils.isEmpty(cre[0])&& !TextUtils.isEmpty(cre[1])){
			return cre[0];
		}else{
			return "";
		}
			
	}

}
