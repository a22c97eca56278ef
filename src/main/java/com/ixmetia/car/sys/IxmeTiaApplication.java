package com.ixmetia.car.sys;

import android.text.TextUtils;
import android.widget.TextView;

import com.ixmetia.car.bean.CityBean;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.chemaosdk.toolbox.DeviceUtil;
import com.ixmetia.ixvovia.AreaActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application named in the manifest: the logged-in user, the chosen city and the switches
 * the start screen reads from the server.
 */
public class IxmeTiaApplication extends App
{
	private static IxmeTiaApplication instance;

	/** Server switch sys_login_fun: the user must log in before the home screen. */
	public boolean isForceLogin;
	/** Server switch sys_preferences_page: show the preference pages first. */
	public boolean hasPerferPager;
	/** Handed to the city screen: its location label is filled with the located city. */
	public AreaActivity.RequestLocationListener requestLocationListener = new AreaActivity.RequestLocationListener() {
		@Override
		public void onRequestLocation(TextView locationView)
		{
			locationTextView = locationView;
			requestLocation("ACTION_Request_Location");
		}
	};

	private User user;
	private CityBean cityBean;
	/** Car ids opened in this run. */
	private final List<String> flowItems = new ArrayList<String>();
	/** Car ids already saved to the browse history. */
	private final List<String> mFlowItems = new ArrayList<String>();

	public static IxmeTiaApplication getInstance()
	{
		return instance;
	}

	public static IxmeTiaApplication getApplicationInstance()
	{
		return instance;
	}

	/** Cars put up by an adviser (chat and recommended cars) carry the user type "AdvCar". */
	public static boolean isChatAndRecommonedCarType(FindCar findCar)
	{
		return findCar != null && "AdvCar".equals(findCar.getUserType());
	}

	@Override
	public void onCreate()
	{
		instance = this;
		super.onCreate();
	}

	/**
	 * The logged-in user, or null. (A getUser() here would clash with Context.getUser(), so the
	 * callers use this name or getUser_2.)
	 */
	public User getCurrentUser()
	{
		if (user == null) {
			user = UserUtils.getUser(this);
		}
		return user;
	}

	public User getUser_2()
	{
		return getCurrentUser();
	}

	public void setUser(User user)
	{
		this.user = user;
	}

	/** true saves the current user to the user store, false logs out (clears the store). */
	public void setLogin(boolean login)
	{
		if (login) {
			if (user != null) {
				UserUtils.saveUser(this, user);
			}
		} else {
			user = null;
			UserUtils.clearUser(this);
		}
	}

	public boolean isLoggedIn()
	{
		return isLogin();
	}

	public void setLoggedIn(boolean login)
	{
		setLogin(login);
	}

	/** The chosen city: the one saved as "cityposition"/"citypositionId" (where the city pickers keep it), empty before one is chosen. */
	public CityBean getCityBean()
	{
		String savedId = UserInfoUtils.getCityId();
		if (cityBean == null || !TextUtils.isEmpty(savedId) && !savedId.equals(cityBean.id)) {
			cityBean = new CityBean();
			cityBean.setId(UserInfoUtils.getCityId());
			cityBean.setName(UserInfoUtils.getCityName());
		}
		return cityBean;
	}

	public void setCityBean(com.ixmetia.ixvovia.bean.CityBean city)
	{
		if (city == null) {
			cityBean = null;
			return;
		}
		CityBean bean = new CityBean();
		bean.setId(city.id);
		bean.setName(city.name);
		cityBean = bean;
	}

	public CityBean getCity()
	{
		return getCityBean();
	}

	public void setCity(CityBean city)
	{
		setCityBean(city);
	}

	public CityBean getSelectedCity()
	{
		return getCityBean();
	}

	public void setSelectedCity(CityBean city)
	{
		setCityBean(city);
	}

	public void setCurrentCity(CityBean city)
	{
		setCityBean(city);
	}

	public boolean hasLocation()
	{
		return isGetLocation();
	}

	public boolean isNetworkAvailable()
	{
		return DeviceUtil.isNetworkConnected(this);
	}

	public List<String> getFlowItems()
	{
		return flowItems;
	}

	public List<String> getmFlowItems()
	{
		return mFlowItems;
	}

}
