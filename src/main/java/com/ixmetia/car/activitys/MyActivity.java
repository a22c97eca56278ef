/*
 * Shows the personal centre screen: a title bar, a login button with account text, and a
 * pull-to-refresh scroll view holding a separately inflated layout of order, collection, history,
 * about and logout rows. onCreate builds the views, wires the clicks and reads the stored user.
 * onResume reads that user again, redraws the login state and, when a user exists, asks
 * UserDataLoader to fetch the counts over the Volley queue. Results come back as messages on
 * CountHandler, which ends any pull refresh and either writes the collection and order counts or
 * sets them to zero. The browsed-car count is read locally on each resume.
 */
package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.bean.User;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixmetia.car.request.UserDataLoader;
import com.ixmetia.car.sqlite.SellCarDao;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.widget.ActionDialog;

import java.util.LinkedHashMap;

/**
 * @description 个人中心
 */
public class MyActivity extends BaseFragmentActivity implements View.OnClickListener {
	
	//定义变量
	private LinearLayout titleLeftLayout;
	private TextView titleText;
	private PullToRefreshScrollView refreshScrollView;
	private ScrollView scrollView;
	TextView loginButton;
	TextView accountTipsText;
	
	private TextView collectNumText;
	private TextView seeOrderNumText;
	private TextView footmarkNumText;
	
	private LinearLayout collectLayout;
	private LinearLayout aboutLayout;
	private LinearLayout footmarkLayout;
	private LinearLayout seeOrderLayout;
	TextView logoutButton;
	
	
	/**
	 * Static handle to the live screen, set in onCreate and used as the Context for the preference
	 * and database helpers. onDestroy clears it only while it still points to this object, so an
	 * older screen's teardown does not wipe a newer one.
	 */
	public static MyActivity instance = null;
	/**
	 * Current user, or null when logged out. onResume, onClick and both listener classes branch on
	 * it, and confirming logout sets it to null.
	 */
	User user;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to run before setContentView, because the window features are fixed once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_pager);
		instance = this;
		// The handler and the queue exist before any load starts, because onResume and the pull
		// listener both pass them to UserDataLoader.
		messageHandler = new CountHandler();
		dataCallback = com.android.volley.toolbox.Volley.newRequestQueue(this);
		initViews();
		bindListeners();
		// updateLoginState touches views found in initViews, so the user is read and the state is
		// drawn only after initViews.
		user = UserUtils.getUser(instance);
		updateLoginState();
	}
	
	
	/**
	 * Shows the size of the browsed-car map, or 0 when UserUtils returns null; for example, a map
	 * of 3 cars shows "3".
	 */
	private void refreshFootmarkCount() {
		LinkedHashMap<String, FindCar> bowserCars = UserUtils.getBrowsedCars(instance);
		int count = 0;
		if(bowserCars!=null){
			count = bowserCars.size();
		}
		
		if(footmarkNumText!=null){
			footmarkNumText.setText(String.valueOf(count));
		}
		
	}
	
	
	/**
	 * 初始化界面控件
	 */
	public void initViews() {
		//获取控件
		titleLeftLayout = (LinearLayout) findViewById(R.id.myTitleLeftLy);
		titleText = (TextView) findViewById(R.id.myTitleMidTxt);
		titleText.setText(getResources().getString(R.string.person_center));
		
		loginButton = (TextView) findViewById(R.id.myloginBtn);
		loginButton.setText(getResources().getString(R.string.login_pager));
		accountTipsText = (TextView) findViewById(R.id.myAccountTipsTxt);
		accountTipsText.setText(getResources().getString(R.string.my_pager_tips));
		
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.mypagerScrollView);
		scrollView = refreshScrollView.getRefreshableView();
		
		// The rows come from their own layout, inflated with no parent, so their views are looked
		// up on this view rather than on the activity.
		View view = LayoutInflater.from(instance).inflate(R.layout.my_pager_childview, null);
		logoutButton = (TextView) view.findViewById(R.id.mypagerLoginoutbtn);
		seeOrderLayout = (LinearLayout) view.findViewById(R.id.mypagerSeeOrder);
		collectLayout = (LinearLayout) view.findViewById(R.id.mypagerCollect);
		aboutLayout = (LinearLayout) view.findViewById(R.id.mypagerAbout);
		footmarkLayout = (LinearLayout) view.findViewById(R.id.mypagerFootmark);
		collectNumText = (TextView) view.findViewById(R.id.collectNumTxt);
		seeOrderNumText = (TextView) view.findViewById(R.id.seeOrderNumTxt);
		footmarkNumText = (TextView) view.findViewById(R.id.footmarkNumTxt);

		collectNumText.setText("0");
		seeOrderNumText.setText("0");
		footmarkNumText.setText("0");
		
		// Fill viewport stretches the single child to the scroll view's height when its content is
		// shorter.
		scrollView.setFillViewport(true);
		scrollView.addView(view, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
		
	}
	
	
	@Override
	public void onResume() {
		// The user is read again on every resume, so a login or logout made on another screen
		// shows when the user returns here.
		user  = UserUtils.getUser(instance);
		updateLoginState();
		if(user!=null){
			// The two message codes tell the loader which message to send on success and which on
			// failure; both go back through messageHandler.
			UserDataLoader.loadUserData(MSG_UPDATE_COUNTS, MSG_RESET_COUNTS, messageHandler, dataCallback, user.getId());
		}
		refreshFootmarkCount();
		super.onResume();
	}

	/**
	 * 为控件绑定事件
	 */
	public void bindListeners() {
		titleLeftLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		seeOrderLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		footmarkLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		refreshScrollView.setOnRefreshListener(new RefreshListener(this));
	}
	
	
	@Override
	public void onClick(View arg0) {
		
		Intent intent = new Intent();
		// Every branch uses the one Intent made above. For a logged-out user, the order and
		// collection rows open LoginActivity with activityCode 4 instead of the list.
		switch (arg0.getId()) {
		case R.id.myTitleLeftLy:
			this.finish();
			break;
		case R.id.myloginBtn:
			// Records an analytics event for the click before navigating.
			com.umeng.analytics.MobclickAgent.onEvent(instance, "cma_myCenter_click_login");
			intent.setClass(this, LoginActivity.class);
			intent.putExtra("activityCode", 4);
			startActivity(intent);
			break;
		case R.id.mypagerSeeOrder:
			com.umeng.analytics.MobclickAgent.onEvent(context, "cma_myCenter_click_carOrder");
			if(user!=null){
				intent.setClass(instance, AdvCarlistActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(this, LoginActivity.class);
				intent.putExtra("activityCode", 4);
				startActivity(intent);
			}
			break;
			
		case R.id.mypagerCollect:
			com.umeng.analytics.MobclickAgent.onEvent(context, "cma_myCenter_click_carFavorite");
			if(user!=null){
				intent.setClass(this, MyCollectionListActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(this, LoginActivity.class);
				intent.putExtra("activityCode", 4);
				startActivity(intent);
			}
			break;
		case R.id.mypagerFootmark:
			com.umeng.analytics.MobclickAgent.onEvent(context, "cma_myCenter_click_carHistory");
			intent.setClass(this, BowserInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.mypagerAbout:
			com.umeng.analytics.MobclickAgent.onEvent(context, "cma_myCenter_click_aboutIxmetia");
			intent.setClass(this, AboutActivity.class);
			intent.putExtra("activityCode", 4);
			startActivity(intent);
			break;
	
		// Logout happens only when the user confirms the dialog, through LogoutDialogListener;
		// cancelling or touching outside the dialog just closes it.
		case R.id.mypagerLoginoutbtn:
			final ActionDialog actionDialog = new ActionDialog(this);
			actionDialog.setCancelable(true);
			actionDialog.setCanceledOnTouchOutside(true);
			actionDialog.setTitleText(getResources().getString(R.string.comm_prompt));
			actionDialog.setConfirmText(getResources().getString(R.string.setup_pager_loginout_yes));
			actionDialog.setCancelText(getResources().getString(R.string.setup_pager_loginout_no));
			actionDialog.setMessage(getResources().getString(R.string.setup_pager_loginout_tips));
			actionDialog.setDialogListener(new LogoutDialogListener(this));
			actionDialog.show();
			break;
	
		default:
			break;
		}
		
	}
	/**
	 * When logged in, the login button stops taking clicks, the logout row appears and the tips
	 * text shows the account number. When logged out, the texts set in initViews are restored and
	 * the logout row is hidden.
	 */
	private void updateLoginState() {
		if(user!=null){
			logoutButton.setVisibility(View.VISIBLE);
			loginButton.setText(getResources().getString(R.string.logined));
			accountTipsText.setText(user.getAccountNum()+"");
			loginButton.setClickable(false);
		}else{
			loginButton.setClickable(true);
			logoutButton.setVisibility(View.GONE);
			loginButton.setText(getResources().getString(R.string.login_pager));
			accountTipsText.setText(getResources().getString(R.string.my_pager_tips));
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onDestroy() {
		// Stops the queue's dispatchers so this screen processes no further requests.
		if (dataCallback != null) {
			dataCallback.stop();
		}
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	
	CountHandler messageHandler;
	
	/**
	 * Message codes shared by the handler, the loader calls and the pull listener: 1 writes the
	 * counts from the bundle, 2 zeroes them.
	 */
	private static final int MSG_UPDATE_COUNTS = 1;
	private static final int MSG_RESET_COUNTS = 2;
	
	@SuppressLint("HandlerLeak")
	class CountHandler extends Handler{
		@Override
		public void dispatchMessage(Message msg) {
			Bundle data = msg.getData();
			switch (msg.what) {
			case MSG_UPDATE_COUNTS:
				refreshScrollView.onRefreshComplete();
				// A missing key reads as 0; for example, a bundle holding only a collection count
				// of 5 shows "5" collected and "0" orders.
				int collectNum = data.getInt("USER_CLLOECT_CAR_NUM",0);
				int seeOrderNum = data.getInt("SEE_CAR_ORDER_NUM", 0);
				collectNumText.setText(String.valueOf(collectNum));
				seeOrderNumText.setText(String.valueOf(seeOrderNum));
				break;
			case MSG_RESET_COUNTS:
				refreshScrollView.onRefreshComplete();
				collectNumText.setText("0");
				seeOrderNumText.setText("0");
				break;

			default:
				break;
			}
			super.dispatchMessage(msg);
		}
	}
		
	com.android.volley.RequestQueue dataCallback;
	
	
	/**
	 * Deletes four local stores, each through a new SellCarDao. An exception is printed, and any
	 * deletes after the failing one are skipped.
	 */
	class CacheClearTask implements Runnable{
		@Override
		public void run() {
			try {
				new SellCarDao(instance).deleteCache();
				new SellCarDao(instance).deleteHistory();
				new SellCarDao(instance).deleteDrafts();
				new SellCarDao(instance).deleteRecords();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** A pull reloads the counts (a logged-out user has none to load). */
	class RefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
		RefreshListener(MyActivity activity) {
		}

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			if (user != null) {
				UserDataLoader.loadUserData(MSG_UPDATE_COUNTS, MSG_RESET_COUNTS, messageHandler, dataCallback, user.getId());
			} else {
				// The reset message ends the pull animation and zeroes the counts, since nothing
				// is requested without a user.
				messageHandler.sendEmptyMessage(MSG_RESET_COUNTS);
			}
		}
	}

	/** Logs out (the user store the Me tab clears) and shows the logged-out centre. */
	class LogoutDialogListener implements ActionDialog.onResultListener {
		LogoutDialogListener(MyActivity activity) {
		}

		@Override
		public void onResult() {
			// The app-wide flag is cleared and the field is nulled before redrawing, so
			// updateLoginState sees the logged-out case. The reset message then zeroes the counts
			// shown.
			IxmeTiaApplication.getInstance().setLogin(false);
			user = null;
			updateLoginState();
			messageHandler.sendEmptyMessage(MSG_RESET_COUNTS);
		}
	}
}
