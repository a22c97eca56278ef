package com.ixmetia.car.sys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixmetia.car.openim.PointcutBinder;
import com.ixmetia.car.utils.CityLocator;
import com.ixmetia.car.utils.SharedPrefs;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.chemaosdk.IxmetiaSdk;
import com.ixmetia.chemaosdk.fapi.SdkContext;
import com.ixmetia.chemaosdk.toolbox.DeviceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's Application: device and screen values, the SDK, image loader, Volley queue, WeChat
 * api, location and the list of open activities.
 */
public class App extends com.ixmetia.ixvovia.sys.IxmetiaApplication
{
	/** WeChat app id, the same placeholder the share and pay screens register. */
	public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

	private static App instance;
	public static String deviceId;
	public static int screen_width;
	public static int screen_height;
	public static float screen_density;
	public static boolean isFirst;
	/** Image quality (percent) asked from the image server. */
	public static int Image_q = 80;

	public IWXAPI iwxApi;
	/** Id of the page currently shown, sent with analytics events. */
	public String viewId;
	public boolean isLoginIm;
	public LocationClient locationClient;
	/** Old city screens hand their label here; it gets the located city name. */
	public TextView locationTextView;

	private RequestQueue requestQueue;
	private final List<Activity> activities = new ArrayList<Activity>();
	private final Set<String> locationActions = new LinkedHashSet<String>();

	public static App getInstance()
	{
		return instance;
	}

	/** Logged in when the user store holds a user id. */
	public static boolean isLogin()
	{
		return !TextUtils.isEmpty(UserInfoUtils.getUserId());
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screen_width = dm.widthPixels;
		screen_height = dm.heightPixels;
		screen_density = dm.density;
		deviceId = DeviceUtil.getUuid(this);
		IxmetiaSdk.init(new SdkContext() {
			@Override
			public String getChannelId()
			{
				return getChannel();
			}

			@Override
			public boolean needsLogin()
			{
				return false;
			}

			@Override
			public String getProductName()
			{
				return "ixmetia";
			}

			@Override
			public String getProductVersion()
			{
				return DeviceUtil.getVersionName(App.this);
			}
		});
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		requestQueue = Volley.newRequestQueue(this);
		iwxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
		iwxApi.registerApp(WX_APP_ID);
		initLocation();
		PointcutBinder.bindAdvices();
	}

	/** Channel from the umeng meta-data of the manifest, "official" when absent. */
	private String getChannel()
	{
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
				return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "official";
	}

	private void initLocation()
	{
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setCoorType("bd09ll");
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location)
			{
				onLocated(location);
			}
		});
	}

	private void onLocated(BDLocation location)
	{
		if (location != null && location.getCity() != null) {
			getLocation = true;
			if (locationTextView != null) {
				locationTextView.setText(location.getCity());
			}
		}
		// the older screens read the located city of the province list and hear of each fix
		com.ixmetia.ixvovia.bean.CityBean city = CityLocator.getInstance().matchCity(location);
		if (city != null) {
			SharedPrefs.put(this, "GPScityposition", city.name);
			SharedPrefs.put(this, "GPScitypositionId", city.id);
		}
		sendBroadcast(new Intent("HOME_ACITICITY_GET_LOACTION"));
		List<String> actions;
		synchronized (locationActions) {
			actions = new ArrayList<String>(locationActions);
			locationActions.clear();
		}
		for (String action : actions) {
			Intent intent = new Intent(action);
			intent.putExtra("Location", location);
			sendBroadcast(intent);
		}
		locationClient.stop();
	}

	/**
	 * Locates the device once; the result is broadcast with the given action and the BDLocation
	 * under the extra "Location".
	 */
	public void requestLocation(String action)
	{
		synchronized (locationActions) {
			locationActions.add(action);
		}
		if (!locationClient.isStarted()) {
			locationClient.start();
		}
		locationClient.requestLocation();
	}

	public RequestQueue getRequestQueue()
	{
		return requestQueue;
	}

	public boolean isImLogin()
	{
		return isLoginIm;
	}

	public void onActivityCreate(Activity activity)
	{
		addActivity(activity);
	}

	public void onActivityDestroy(Activity activity)
	{
		activities.remove(activity);
	}

	public void addActivity(Activity activity)
	{
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/** The activity opened last and not yet destroyed, or null. */
	public Activity getTopActivity()
	{
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	/** Finishes every open activity. */
	public void exitApp()
	{
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	public void exit()
	{
		exitApp();
	}

}
