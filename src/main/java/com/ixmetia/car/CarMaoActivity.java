/*
 * Main screen with a bottom bar of three indicators. The home and sell indicators swap fragments
 * inside R.id.mainContent through showTab. showTab resets every indicator's look, hides every
 * fragment already created, then adds or shows the chosen one in a single transaction. The find
 * indicator instead opens one of the advisor screens. A back key press arms a two-second window,
 * held in the static exitPressed flag and cleared by a Timer task; a second press inside that
 * window exits the application.
 */
package com.ixmetia.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmetia.car.activitys.AdvisorMainActivity;
import com.ixmetia.car.activitys.AdvisorPhoneActivity;
import com.ixmetia.car.activitys.AdvisorServiceActivity;
import com.ixmetia.car.activitys.BaseFragmentActivity;
import com.ixmetia.car.activitys.MyActivity;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.fragments.FindFragment;
import com.ixmetia.car.fragments.HomePageFragment;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class CarMaoActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Set in onCreate to the most recently created instance; title_back uses it as the context for
	 * starting MyActivity.
	 */
	public static CarMaoActivity instance;

	protected User user;

	private LayoutInflater inflater;
	private LinearLayout homeIndicator, findIndicator, sellIndicator;
	private ImageView homeIcon, findIcon, sellIcon;
	private TextView homeText, sellText;

	private HomePageFragment homeFragment;
	/**
	 * sellFragment is a second FindFragment instance, separate from findFragment, so each tab
	 * keeps its own fragment state.
	 */
	private FindFragment findFragment, sellFragment;
	private FragmentManager fragmentManager;

	private int[] pageLayouts = { R.layout.adv_page0, R.layout.adv_page1,
			R.layout.adv_page2, R.layout.adv_page3, R.layout.adv_page4 };
	private static final int TAB_HOME = 0;
	private static final int TAB_FIND = 1;
	private static final int TAB_SELL = 2;
	private static final int INITIAL_TAB = TAB_HOME;

	private static final int KEYCODE_BACK = 4;
	/**
	 * Static and volatile because the Timer thread clears it in ExitResetTask while the UI thread
	 * reads and sets it in onKeyDown.
	 */
	private static volatile Boolean exitPressed = false;
	private Timer timer;
	private ExitResetTask exitTask;

	private View[] tabViews = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_mao);
		instance = this;
		timer = new Timer();
		inflater = LayoutInflater.from(context);
		// Read once here; onResume repeats the lookup only while this is still null.
		user = UserUtils.getUser(this);
		initViews();
		initListeners();
		// Must be assigned before showTab, which opens its transaction on it; showTab also needs
		// the views found by initViews.
		fragmentManager = getSupportFragmentManager();
		showTab(INITIAL_TAB);
	}

	public void initViews() {
		homeIndicator = (LinearLayout) findViewById(R.id.home_indicator_home);
		findIndicator = (LinearLayout) findViewById(R.id.home_indicator_find);
		sellIndicator = (LinearLayout) findViewById(R.id.home_indicator_sell);

		homeText = (TextView) findViewById(R.id.home_indicator_home_text);
		sellText = (TextView) findViewById(R.id.home_indicator_sell_text);

		homeIcon = (ImageView) findViewById(R.id.home_indicator_home_icon);
		findIcon = (ImageView) findViewById(R.id.home_indicator_find_icon);
		sellIcon = (ImageView) findViewById(R.id.home_indicator_sell_icon);

	}

	public void initListeners() {
		homeIndicator.setOnClickListener(this);
		findIndicator.setOnClickListener(this);
		sellIndicator.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// A reset still pending will not run once the timer is cancelled, so clear the flag here.
		timer.cancel();
		exitPressed = false;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Retries the lookup while no user is held; once a user is loaded it is not fetched again
		// here.
		if (user == null) {
			user = UserUtils.getUser(this);
		}
	}

	@Override
	public void title_back(View view) {
		MobclickAgent.onEvent(context, "cma_myCenter_click");
		Intent intent = new Intent();
		intent.setClass(instance, MyActivity.class);
		startActivity(intent);
	}

	/**
	 * Fragments are created lazily on first selection and added; later selections only show them,
	 * so their views and state survive switching. Example: home, then sell, then home again adds
	 * home, adds sell, and finally just shows home while sell stays hidden.
	 */
	private void showTab(int tab) {
		// Clears all highlights first so only the chosen tab ends up coloured.
		resetTabs();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Hiding every existing fragment before showing one keeps a single fragment visible in
		// mainContent.
		hideFragments(fragmentTransaction);
		switch (tab) {
		case TAB_HOME:
			LogUtil.log("------homePageFragment--------");
			homeText.setTextColor(getResources().getColor(
					R.color.color_app_theme));
			homeIcon.setImageResource(R.drawable.find_car_iocn_p);
			if (homeFragment == null) {
				homeFragment = HomePageFragment.newInstance(null);
				fragmentTransaction.add(R.id.mainContent, homeFragment);
			} else {
				fragmentTransaction.show(homeFragment);
			}
			break;

		case TAB_FIND:
			LogUtil.log("------findCarPageFragment--------");
			findIcon.setImageResource(R.drawable.advser_icon_n);
			if (findFragment == null) {
				findFragment = FindFragment.newInstance(null);
				fragmentTransaction.add(R.id.mainContent, findFragment);
			} else {
				fragmentTransaction.show(findFragment);
			}
			break;
		case TAB_SELL:
			LogUtil.log("------sellCarPageFragment--------");
			sellText.setTextColor(getResources().getColor(
					R.color.color_app_theme));
			sellIcon.setImageResource(R.drawable.find_icon_p);
			if (sellFragment == null) {
				sellFragment = FindFragment.newInstance(null);
				fragmentTransaction.add(R.id.mainContent, sellFragment);
			} else {
				fragmentTransaction.show(sellFragment);
			}
			break;
		}

		fragmentTransaction.commit();
	}

	private void resetTabs() {
		homeText.setTextColor(getResources().getColor(
				R.color.color_app_bottom_p));
		homeIcon.setImageResource(R.drawable.find_car_icon_n);
		findIcon.setImageResource(R.drawable.advser_icon_n);
		sellText.setTextColor(getResources().getColor(
				R.color.color_app_bottom_p));
		sellIcon.setImageResource(R.drawable.find_icon_n);
	}

	private void hideFragments(FragmentTransaction fragmentTransaction) {
		if (homeFragment != null) {
			fragmentTransaction.hide(homeFragment);
		}
		if (findFragment != null) {
			fragmentTransaction.hide(findFragment);
		}
		if (sellFragment != null) {
			fragmentTransaction.hide(sellFragment);
		}

	}

	/**
	 * 双击退出；
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// First press sets the flag, shows the tip and schedules a reset 2000 ms later; a second
		// press before that reset exits through the application. Example: presses at 0 s and 1.5 s
		// exit, while presses at 0 s and 2.5 s only show the tip twice.
		if (keyCode == KEYCODE_BACK) {
			if (!exitPressed) {
				exitPressed = true;
				String tip = getResources().getString(R.string.exit_app_tips);
				Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
				// Cancelling the previous task keeps at most one pending reset on the timer.
				if (exitTask != null) {
					exitTask.cancel();
				}
				exitTask = new ExitResetTask();
				timer.schedule(exitTask, 2000);
			} else {
				IxmeTiaApplication.getInstance().exit();
			}
		}
		return false;
	}

	/**
	 * 登录回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request code 0 with a logged-in user switches to the sell
		// tab.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			LogUtil.log("====登录回调===============");
			if (IxmeTiaApplication.getInstance().isLogin()) {
				showTab(TAB_SELL);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	class ExitResetTask extends TimerTask {
		@Override
		public void run() {
			exitPressed = false;
		}
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.home_indicator_home:
			MobclickAgent.onEvent(context, "cma_findCar_click");
			showTab(TAB_HOME);
			break;
		case R.id.home_indicator_find:
			MobclickAgent.onEvent(context, "cma_Adviser_click");
			// Routing: when the guide has not been shown, AdvisorServiceActivity overrides the
			// earlier choice; otherwise a saved user goes to AdvisorMainActivity and no user goes
			// to AdvisorPhoneActivity.
			boolean guideShown = UserUtils.isGuideShown(context);
			
			// Read fresh here rather than from the field, so a user saved since onCreate is seen.
			User user = UserUtils.getUser(this);

			if (user != null) {
				intent.setClass(context, AdvisorMainActivity.class);
			} else {
				intent.setClass(context, AdvisorPhoneActivity.class);
			}
			if (!guideShown) {

				boolean registered = UserUtils.isAdviserShown(context);
				// The event is sent only while isAdviserShown reports false, and setAdviserShown
				// is called right after it.
				if (!registered) {
					MobclickAgent.onEvent(context, "cma_Adviser_show_adviser");
					UserUtils.setAdviserShown(context);
				}
				intent.setClass(context, AdvisorServiceActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.home_indicator_sell:
			MobclickAgent.onEvent(context, "cma_discovery_click");
			showTab(TAB_SELL);
			break;
		}
	}

}
