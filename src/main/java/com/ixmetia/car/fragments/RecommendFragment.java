/*
 * Shows a daily list of recommended cars as a swipeable card pager with index dots, and lets the
 * user collect, dismiss or open an advisor chat about the visible car. onCreateView builds the
 * views, restores the saved city and preferences, and calls getPerferCar, which either replays
 * today's stored result or requests a new one. Every outcome becomes a Message that MessageHandler
 * applies to the views on the main thread. The same handler also receives collect and cancel
 * results, user data, IM account results and unread counts from a broadcast receiver, all keyed by
 * the integer constants at the top of the class. City and preference changes arrive through
 * onActivityResult, or through a preference flag read in onResume, and force a fresh request.
 */
package com.ixmetia.car.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.CollectionActivity;
import com.ixmetia.car.activitys.LoginActivity;
import com.ixmetia.car.activitys.PreferDetailActivity;
import com.ixmetia.car.adapter.CardViewAdapter;
import com.ixmetia.car.request.UserDataLoader;
import com.ixmetia.car.request.DataLoader;
import com.ixmetia.car.request.CollectCarRequest;
import com.ixmetia.chemaosdk.IxmetiaSdk;
import com.ixmetia.car.request.CancelCollectRequest;
import com.ixmetia.car.bean.OpenIMAccount;
import com.ixmetia.car.bean.RecommendCar;
import com.ixmetia.car.bean.RecommendResult;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.bean.UserPrefer;
import com.ixmetia.car.broadcastmanager.OpenImMsgBroadcastRerceiver;
import com.ixmetia.car.http.PerferCarRequest;
import com.ixmetia.car.http.UnlikeCarRequest;
import com.ixmetia.car.http.base.RequestCallback;
import com.ixmetia.car.openim.OpenImChatHelper;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.PreferenceUtils;
import com.ixmetia.car.utils.DateUtils;
import com.ixmetia.car.utils.StatisticsUtils;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.utils.CallUtils;
import com.ixmetia.car.utils.LocationUtils;
import com.ixmetia.car.utils.LogUtils;
import com.ixmetia.car.utils.JsonUtils;
import com.ixmetia.car.utils.DensityUtils;
import com.ixmetia.car.widget.ActivityPopup;
import com.ixmetia.car.widget.CustomDialog;
import com.ixmetia.car.widget.HintPopup;
import com.ixmetia.car.widget.RecommendViewPager;
import com.ixmetia.car.widget.showtipsview.ShowTipsBuilder;
import com.ixmetia.car.widget.showtipsview.ShowTipsView;
import com.ixmetia.car.widget.showtipsview.ShowTipsViewInterface;
import com.ixmetia.ixvovia.AreaActivity;
import com.ixmetia.ixvovia.bean.CityBean;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Implements OnClickListener itself, so the single onClick switch handles every view registered in
 * setListener, dispatching on view id.
 */
public final class RecommendFragment extends BaseFragment implements android.view.View.OnClickListener {

	/**
	 * Message what codes and request codes; every what code is matched in the one MessageHandler
	 * switch, so any two codes that reach it must stay distinct.
	 */
	private final int HANDLER_KEY_GET_SERVICE_FAILED = 5;
	// 获取话题失败
	private final int HANDLER_KEY_GET_TOPIC_FAILED = 7;
	// 获取推荐车辆失败
	private final int HANDLER_KEY_GET_RECOMMEND_FAILED = 9;
	// 获取选中城市位置
	private final int HANDLER_KEY_GET_SELECT_CITY_POSITION = 12;

	// 切换城市的resultCode
	private final int RESULT_CODE_CHOOSE_CITY = 20;
	// 处理消息位标识 定位获取成功
	private final int HANDLER_GET_LOCATION = 24;
	// 跳转页面判断
	private final int HANDLER_KEY_INTO_ACTIVITY_PAGE = 29;

	// 获取IM账号结果标识
	private final int BUNDLE_GET_IM_ACCOUT_OK = 1;
	/**
	 * The literals 1 and 2 passed to DataLoader.loadImAccount in onClick equal
	 * BUNDLE_GET_IM_ACCOUT_OK and BUNDLE_GET_IM_ACCOUT_FAILED, so changing these values means
	 * changing those calls too.
	 */
	private final int BUNDLE_GET_IM_ACCOUT_FAILED = 2;

	// openim返回来未读消息处理位标识
	private final int HANDLER_OPENIM_UNREADMSGCOUNT = 4;

	// 获取推荐车辆数据成功处理位标识
	private final int HANDLER_KEY_GET_RECOMMENDCAR_OK = 3;
	
	// 获取推荐车辆数据失败处理位标识
	private final int HANDLER_KEY_GET_RECOMMENDCAR_FAILED = 6;

	// 收藏成功处理消息位标识
	private final int HANDLER_COLLECT_CAR_OK = 8;
	// 收藏失败处理消息位标识
	private final int HANDLER_COLLECT_CAR_ERROR = 13;
	// 取消收藏成功处理消息位标识
	private final int HANDLER_CANCE_COLLECT_CAR_OK = 10;
	// 取消收藏失败处理消息位标识
	private final int HANDLER_CANCE_COLLECT_CAR_ERROR = 11;
	// 偏好设置返回码
	private final int RESULT_CODE_PERFER = 16;

	// 获取用户数据成功Handler标志
	private final int HANDLER_GET_USER_DATA_OK = 14;
	// 获取用户数据失败Handler标志
	private final int HANDLER_GET_USER_DATA_ERROR = 15;

	// 进入cardview选中页车辆详情返回
	private final int RESULT_CODE_INTO_DETAIL = 17;

	// 数据回存键
	private final String KEY_CONTENT = "RecommendFragment:Content";
	
	/**
	 * Created in onCreateView; loader results, request callbacks and the broadcast receiver all
	 * post here, so view updates run on the thread that created the handler.
	 */
	private MessageHandler myHanlder;
	
	/**
	 * Registered in onCreateView through registerBoradcastReceiver, then unregistered and set to
	 * null in onDestroyView.
	 */
	private OpenImMsgBroadcastRerceiver mOpenImMsgBroadcastRerceiver;
	//赛选框布局
	private LinearLayout referenceLay;
	//切换城市
	private LinearLayout chooseCity;
	//推荐车辆为空时显示
	private LinearLayout recommendNoCarLayout;
	
	private FrameLayout advisorLay;
	//删除当前车辆
	private ImageView removeCarBtn;
	//收藏车辆
	private ImageView collectImg;
	
	private ImageView indexPointImg;
	//索引图片数组
	private ImageView[] imageViews;
	//索引父控件
	private ViewGroup groupIndexPoint;
	
	
	//心形背景
	private ImageView iv_heart_title;
	/**
	 * Set in onCreateView; preference reads, the Volley queue, receiver registration and toasts
	 * all use it as their Context.
	 */
	public 	FragmentActivity activityThis;
	
	private LinearLayout collectLay;
	
	private ScrollView mScrollView;
	
	/**
	 * cityId is the value sent to PerferCarRequest, and cityname tracks the matching name. Both
	 * are replaced from preferences in initView, from the application's city bean after a city
	 * change, or from the GPS values.
	 */
	String cityname="全国";
	String cityId="0";
	
	
	/**
	 * GPS-located city read from preferences in onCreateView; it is what the switch-city dialog
	 * offers.
	 */
	private String lmcityName;
	private String lmcityId;
	/** 城市名称 */
	private TextView cityNameTextView;
	/**
	 * Shows one card per entry of mRecommendCarList. Its current item index is used directly as a
	 * list index throughout, so the list and the adapter must change together.
	 */
	private RecommendViewPager cardview;
	/** 收藏数目 */
	private TextView recommendCollectNumTxt;

	/** 未读信息 */
	private TextView unreadTxt;

	/** 推荐车辆显示layout */
	private LinearLayout recommendCarViewlayout;

	/**
	 * Rebuilt on each successful load; shutDownFresco is called on the previous instance before it
	 * is replaced.
	 */
	private CardViewAdapter mCardViewAdapter;
	/**
	 * Refreshed in onCreateView and onResume; collect and cancel requests send its id.
	 */
	private User mUser;
	
	/**
	 * Preference filters sent with every network request; replaced when PreferDetailActivity
	 * returns a userPrefer extra.
	 */
	private UserPrefer mUserPrefer;
	/** 当前选择车 */
	private RecommendCar curRecommendCar;
	/** 用户车辆收藏id数据数组 */
	private ArrayList<String> collectIdArr;
	/**
	 * car_id of the card currently shown. It is set after a load and on each page selection, and
	 * it is the key for collect and cancel requests and for collectIdArr updates.
	 */
	private String mcarid;
	/**
	 * Created per view in onCreateView and stopped in onDestroyView.
	 */
	private RequestQueue mRequestQueue;
	
	/**
	 * Null until the first successful result; afterwards it is replaced by reference with each new
	 * result's list.
	 */
	private List<RecommendCar> mRecommendCarList;
	
	/** 是否收藏车 */
	private boolean isCollect = false;
	/** 用户收藏车数量 */
	private int mcollectNum = 0;
	/**
	 * True only when onResume started the first location request; the HANDLER_GET_LOCATION case
	 * ignores GPS values otherwise.
	 */
	private boolean isgetLocation;
	
	//引导层
	private View stackTopView1;
	/**
	 * Layers behind the card that show how many cards follow: both are shown when at least two
	 * follow, only stackTopView2 when exactly one follows, and neither on the last card.
	 */
	private View stackTopView2;
	
	/**
	 * Made clickable only after a failed load with no network; a click then retries the request.
	 */
	private TextView recommendTipTxt;
	/**
	 * Latches to 1 once the all-cars-seen dialog has appeared, so further drags on the last card
	 * do not show it again for this fragment instance.
	 */
	private int finishTips = 0;
	
	/**
	 * Set before a reload caused by a city or preference change; the success case shows a
	 * re-recommended toast once and clears it.
	 */
	private boolean reloadData = false;
	
	private Toast mToast;
	
	private ActivityPopup mActivityPopup;
	private View ll_target;
	/**
	 * Root of the inflated layout; initView looks up every widget from it.
	 */
	private View view;
	private String mContent = "???";
	
	/**
	 * Sets mContent directly instead of through fragment arguments, so after recreation the value
	 * comes back only through onSaveInstanceState and onCreate.
	 */
	public static RecommendFragment newInstance(String content) {
		RecommendFragment f = new RecommendFragment();
		f.mContent = content;
		return f;
	}

	/**
	 * The null check matters because onDestroyView normally has already unregistered and cleared
	 * the receiver, and unregistering a receiver twice throws IllegalArgumentException.
	 */
	@Override
	public void onDestroy() {
		// 注销广播
		if (mOpenImMsgBroadcastRerceiver != null) {
			activityThis.unregisterReceiver(mOpenImMsgBroadcastRerceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Stops the Volley queue's dispatchers along with the views they update; the next
		// onCreateView creates a new queue. PerferCarRequest and UnlikeCarRequest do not go
		// through this queue.
		if (mRequestQueue != null) {
			mRequestQueue.stop();
		}
		if (mOpenImMsgBroadcastRerceiver != null) {
			activityThis.unregisterReceiver(mOpenImMsgBroadcastRerceiver);
			mOpenImMsgBroadcastRerceiver = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume so page time is tracked from resume to pause.
		MobclickAgent.onPageEnd("RecommendFragment");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the value saved by onSaveInstanceState under KEY_CONTENT.
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtils.debug("RecommendFragment:onCreateView");
		// Order matters: activityThis, collectIdArr, the queue, the handler and the user must
		// exist before initView, setListener and registerBoradcastReceiver run, and before
		// getPerferCar posts to myHanlder.
		view = inflater.inflate(R.layout.fragment_recommend, container, false);
		activityThis = getActivity();
		collectIdArr = new ArrayList<String>();
		mRequestQueue = Volley.newRequestQueue(activityThis);
		myHanlder = new MessageHandler();
		mUser = UserUtils.getUser(getActivity());
		mUserPrefer = UserUtils.getUserPrefer(getActivity());
		initView();
		setListener();
		registerBoradcastReceiver();
		// FIRST_GET_ADDR_KEY is written by onResume on its first run, which comes after this
		// method. On a first launch it is still empty here, so no switch-city prompt can appear.
		String firstGetAdder = (String) PreferenceUtils.getParam(activityThis, "FIRST_GET_ADDR_KEY", "");
		if (firstGetAdder != null && !firstGetAdder.equals("")) {
			lmcityName = (String) PreferenceUtils.getParam(activityThis
					.getApplicationContext(), "GPScityposition", "");
			lmcityId = (String) PreferenceUtils.getParam(activityThis
					.getApplicationContext(), "GPScitypositionId", "");
			String cityposition = (String) PreferenceUtils.getParam(activityThis
					.getApplicationContext(), "cityposition", "");
			String citypositionId = (String) PreferenceUtils.getParam(activityThis
					.getApplicationContext(), "citypositionId", "");
			// 定位城市与当前选择城市不同时提示切换
			if (!lmcityId.equals("") && !lmcityName.equals("")
					&& !lmcityName.equals(cityposition) && !lmcityId.equals(citypositionId)) {
				// The prompt appears only when both GPS values are present and both the name and
				// the id differ from the selected city. For example, GPS city A with selected city
				// B prompts, while a matching name or a matching id suppresses the prompt.
				CustomDialog dialog = new CustomDialog(activityThis);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setRightText(getResources().getString(R.string.comm_change_city));
				dialog.setLeftText(getResources().getString(R.string.comm_no_change_city));
				dialog.setContentText(getResources().getString(R.string.change_city_tips_f) + lmcityName
						+ getResources().getString(R.string.change_city_tips_l) + lmcityName + "?");
				// Accepting saves the GPS city as the selected city, updates the label, and forces
				// a request with reloadData set, so the success case shows the re-recommended
				// toast.
				dialog.setRightClickListener(new CustomDialog.OnCustomDialogClickListener() {

					@Override
					public void onClick(CustomDialog dialog) {
						PreferenceUtils.setParam(activityThis.getApplicationContext(), "cityposition",
								(Object) lmcityName);
						PreferenceUtils.setParam(activityThis.getApplicationContext(), "citypositionId",
								(Object) lmcityId);
						LogUtils.debug("---cityNameTextView----------" + lmcityName);
						cityname = lmcityName;
						cityId = lmcityId;
						cityNameTextView.setText(lmcityName);
						reloadData = true;
						getPerferCar(mUserPrefer, true);
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		}
		//检测网络连接
		if (!CallUtils.isNetworkAvailable(activityThis)) {
			// This toast only warns; the unforced getPerferCar call below still runs and can
			// replay today's stored result without a network.
			showToast(R.string.intent_link_failed);
		}
		// Not forced: if a result was already fetched today, it is replayed from storage instead
		// of being requested again.
		getPerferCar(mUserPrefer, false);
		if (UserUtils.getUser(getActivity()) != null) {
			// Results arrive as HANDLER_GET_USER_DATA_OK or HANDLER_GET_USER_DATA_ERROR; only the
			// OK case reads the collect count from the bundle.
			UserDataLoader.loadUserData(HANDLER_GET_USER_DATA_OK, HANDLER_GET_USER_DATA_ERROR,
					myHanlder, mRequestQueue, UserUtils.getUser(getActivity()).getId());
		}
		return view;
	}

	/**
	 * Binds widgets from the inflated root. The remove and collect buttons start hidden until a
	 * successful load shows them.
	 */
	public 	void initView(){
		ll_target = view.findViewById(R.id.ll_target);
		unreadTxt = (TextView) view.findViewById(R.id.recommendUnreandMsgTxt);
		groupIndexPoint = (ViewGroup) view.findViewById(R.id.recommendCardViewIndex);
		removeCarBtn = (ImageView) view.findViewById(R.id.recommendDeleteCarBtn);
		removeCarBtn.setVisibility(View.GONE);
		collectImg = (ImageView) view.findViewById(R.id.recommendCarCollectImg);
		collectImg.setVisibility(View.GONE);
		referenceLay = (LinearLayout) view.findViewById(R.id.recommendReferenceLay);
		collectLay = (LinearLayout) view.findViewById(R.id.recommendCollectLay);
		recommendCollectNumTxt = (TextView) view.findViewById(R.id.recommendCollectNumTxt);
		iv_heart_title = (ImageView) view.findViewById(R.id.iv_heart_title);
		recommendCarViewlayout = (LinearLayout) view.findViewById(R.id.recommendCarViewlayout);
		chooseCity = (LinearLayout) view.findViewById(R.id.recommendChoose_city);
		advisorLay = (FrameLayout) view.findViewById(R.id.recommendAdvisorLay);
		cityNameTextView = (TextView) view.findViewById(R.id.recommendChoosecityText);
		// Default label; replaced below when a city was saved earlier.
		cityNameTextView.setText(R.string.country);
		
		String cityposition = (String) PreferenceUtils.getParam(activityThis
				.getApplicationContext(), "cityposition", "");
		String citypositionId = (String) PreferenceUtils.getParam(activityThis
				.getApplicationContext(), "citypositionId", "");
		// A saved city name overrides the defaults and is pushed into the application's city bean,
		// so the rest of the app sees the same selection. cityId changes only if a non-empty id
		// was also saved; otherwise it keeps its default.
		if (cityposition != null && !cityposition.equals("")) {
			cityNameTextView.setText(cityposition);
			CityBean bean = new CityBean();
			cityname=cityposition;
			bean.name = cityposition;
			bean.id = citypositionId;
			if(citypositionId != null && !citypositionId.equals("")){
				cityId=citypositionId;
			}
			
			IxmeTiaApplication.getApplicationInstance().setCityBean(bean);
			cityNameTextView.setText(cityposition);
		}
		
		recommendNoCarLayout=(LinearLayout) view.findViewById(R.id.recommendNoCarLayout);
		recommendTipTxt = (TextView) view.findViewById(R.id.recommendTipTxt);
		
		cardview = (RecommendViewPager) view.findViewById(R.id.h_cardview);
		
		stackTopView1 = view.findViewById(R.id.stacktopviewOne);
		stackTopView2 = view.findViewById(R.id.stacktopviewtow);
		stackTopView1.setVisibility(View.GONE);
		stackTopView2.setVisibility(View.GONE);
		cardview.setTransitionEffect(RecommendViewPager.TransitionEffect.Stack);
	}

	/**
	 * 显示第一次使用提示页
	 * 
	 */
	public void showHintView() {
		// Tip anchored on the advisor layout. After it is dismissed, a popup points at the
		// preference bar, and its wording depends on whether any preference is set.
		ShowTipsView view = new ShowTipsBuilder(getActivity()).setTarget(recommendCarViewlayout)
				.setTitle("为您免费提供的帮买顾问！").setDescription("可调戏，可骚扰哦～").build();
		view.setCallback(new ShowTipsViewInterface() {
			@Override
			public void gotItClicked() {
				// All three of price, tag and series empty means no preference has been chosen, so
				// the popup suggests setting one; otherwise it says preferences can be changed
				// here.
				if (TextUtils.isEmpty(mUserPrefer.priceParam)
						&& TextUtils.isEmpty(mUserPrefer.tagid)
						&& TextUtils.isEmpty(mUserPrefer.chexi_str)) {
					HintPopup hintPopup = new HintPopup(getContext(), "更高效看车？");
					hintPopup.showAsDropDown(referenceLay, DensityUtils.dip2px(getContext(), 8.0F), 0);

				} else{
					HintPopup hintPopup = new HintPopup(getContext(), "这里可以修改您的偏好哦～");
					hintPopup.showAsDropDown(referenceLay, DensityUtils.dip2px(getContext(), 8.0F), 0);

				}
			}
		});

		view.show(getActivity());

	}

	/**
	 * 设置监听
	 * 
	 * 
	 */

	public void setListener() {
		// The first-use hint is shown only while IxmeTiaApplication.isFirst is true.
		if(IxmeTiaApplication.isFirst){
			showHintView();
		}
		
		// Each of these views is dispatched by id in onClick below.
		referenceLay.setOnClickListener(this);
		collectLay.setOnClickListener(this);
		chooseCity.setOnClickListener(this);
		advisorLay.setOnClickListener(this);
		removeCarBtn.setOnClickListener(this);
		collectImg.setOnClickListener(this);
		recommendCarViewlayout.setOnClickListener(this);
		recommendTipTxt.setOnClickListener(this);
		// Stays unclickable until the no-network failure case turns it into a retry button.
		recommendTipTxt.setClickable(false);

		cardview.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


			@Override
			public void onPageSelected(int position) {
				LogUtils.debug("cardview onPageSelected:" + position);

				// Refreshes curRecommendCar and mcarid from the visible card, and sets isCollect
				// and the heart icon from collectIdArr, so the next collect tap acts on this car.
				curRecommendCar = mRecommendCarList.get(cardview
						.getCurrentItem());

				mcarid = curRecommendCar.trade.car_id;

				if (collectIdArr.contains(mcarid)) {
					collectImg
							.setImageResource(R.drawable.recommend_collect_btn_bg_p);

					isCollect = true;
				} else {
					isCollect = false;
					collectImg
							.setImageResource(R.drawable.recommend_collect_btn_bg_n);
				}

				// i counts the cards from the current one to the end, inclusive; imageViews always
				// has one entry per car. For example, 5 cards at position 3 gives i=2, meaning one
				// card follows, so only stackTopView2 is shown.
				int i = imageViews.length - position;
				
				if(i==2)
				{
					stackTopView2.setVisibility(View.VISIBLE);
					stackTopView1.setVisibility(View.GONE);
				}
				

				else if(i==1)
				{	stackTopView1.setVisibility(View.GONE);
					stackTopView2.setVisibility(View.GONE);
				}
				
				else
				{
					stackTopView1.setVisibility(View.VISIBLE);
					stackTopView2.setVisibility(View.VISIBLE);
				}
				
			
				// Marks the selected dot and resets all the others. imageViews must have been
				// rebuilt by initIndexPoint for the current list size, or position can fall
				// outside the array.
				for (int a = 0; a < imageViews.length; a++) {
					imageViews[position]
							.setBackgroundResource(R.drawable.recommend_index_point_icon_p);
					// 给其他未选中项设置背景图
					if (position != a) {
								imageViews[a]
							.setBackgroundResource(R.drawable.recommend_index_point_icon_n);
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// State 1 is ViewPager.SCROLL_STATE_DRAGGING, so starting a drag while on the last
				// card shows the all-seen dialog, at most once because finishTips latches.
				LogUtils.debug(cardview.getCurrentItem() + "---state--" + state);
				// 在最后一辆车上继续滑动时提示已看完全部车辆
				if (cardview.getCurrentItem() == mRecommendCarList.size() - 1) {
					if (state == 1 && finishTips == 0) {
						finishTips = 1;
						CustomDialog dialog = new CustomDialog(getActivity());
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(true);
						dialog.setLeftText(getActivity().getResources()
								.getString(R.string.com_konw));
						dialog.setContentText(getActivity()
								.getResources().getString(
										R.string.recommend_look_allcar_tip));

						// Its click listener only dismisses the dialog; nothing else changes.
						dialog.setRightClickListener(new CustomDialog.OnCustomDialogClickListener() {

							@Override
							public void onClick(CustomDialog dialog) {
								dialog.dismiss();
							}
						});
						dialog.show();
					}
				}

			}

		});
	}

	@Override
	public void onClick(View view) {
		// One Intent is created up front and configured only by the branches that launch an
		// activity.
		Intent intent = new Intent();

		switch (view.getId()) {
		case R.id.recommendCarViewlayout:
		case R.id.recommendAdvisorLay:
			//判断IM登陆状态，是否和云通讯服务器连接
			LogUtils.debug("recommendAdvisorLay onclick");
			// The chat opens directly only when the stored IM account has an id and a password and
			// the application reports IM as logged in. Otherwise the account is fetched again with
			// what codes 1 and 2, and the BUNDLE_GET_IM_ACCOUT_OK case opens the chat if login has
			// completed by then.
			OpenIMAccount mIMAccount = UserUtils.getOpenIMAccount(getActivity());
			if (null != mIMAccount && null != mIMAccount.getId() && null != mIMAccount.getPasswrod()) {
				if (IxmeTiaApplication.getApplicationInstance().isLoginIm) {
					LogUtils.debug("recommendAdvisorLay onclick startOpenImService");
					// 直接进入聊天页面
					OpenImChatHelper.startChat(activityThis, mIMAccount, null);
				} else {
					LogUtils.debug("recommendAdvisorLay onclick ImLogin");
					//重新登录IM
					DataLoader.loadImAccount(activityThis, 1, 2, myHanlder, mRequestQueue);
				}
			}
			//当前登陆的IM帐号为非法帐号
			else{
				LogUtils.debug("recommendAdvisorLay onclick ImLogin else");
				DataLoader.loadImAccount(activityThis, 1, 2, myHanlder, mRequestQueue);
			}

			break;
		//删除
		case R.id.recommendDeleteCarBtn:
			// Dismissing a car requires a logged-in user; anonymous users are sent to the login
			// screen.
			User user = UserUtils.getUser(getActivity());
			
			if (null != user) {
				// Animates to the next card first, then reports the dislike, removes the car and
				// notifies the adapter. The pager is then set without animation to lastPosition,
				// which now holds the following car. For example, with 4 cards, dismissing index 1
				// leaves 3 cards and shows the former index 2 at index 1.
				int lastPosition = cardview.getCurrentItem();
				cardview.setCurrentItem(lastPosition + 1, true);
				String uid = user.getId();
				//请求不喜欢的车车
				UnlikeCarRequest unlikeCarRequest = new UnlikeCarRequest(uid,"1", mRecommendCarList.get(lastPosition).trade.car_id);
				// Passed a null callback, so the dislike result is never observed and the local
				// removal below happens regardless.
				unlikeCarRequest.doRequest(null);
				
				mRecommendCarList.remove(lastPosition);
				
				mCardViewAdapter.notifyDataSetChanged();

				showToast(R.string.recommend_removecar_tip);
				
				// The dots are rebuilt for the shorter list. When no cars remain, the pager and
				// dots are cleared, the buttons and stack layers hidden, and the empty layout
				// shown with the all-removed tip, which is not made clickable.
				if (mRecommendCarList.size() > 0) {
					initIndexPoint(lastPosition);
					cardview.setCurrentItem(lastPosition, false);
				} else {
					cardview.removeAllViews();
					groupIndexPoint.removeAllViews();
					removeCarBtn.setVisibility(View.GONE);
					collectImg.setVisibility(View.GONE);
					stackTopView1.setVisibility(View.GONE);
					stackTopView2.setVisibility(View.GONE);
					recommendTipTxt.setText(getActivity().getResources().getString(R.string.recommend_removeallcar_tip));
					recommendNoCarLayout.setVisibility(View.VISIBLE);
				}
			}else {
				intent.setClass(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		//收藏
		case R.id.recommendCarCollectImg:
			// The icon flips before the request is sent. The matching ERROR case restores it, and
			// the OK cases update isCollect and collectIdArr. isCollect is not changed here, so a
			// failed request leaves the next tap trying the same action.
			curRecommendCar = mRecommendCarList.get(cardview
					.getCurrentItem());
			if (curRecommendCar != null) {
				if (UserUtils.getUser(getActivity()) != null) {
					// 判断是否收藏
					if (isCollect) {
						collectImg.setImageResource(R.drawable.recommend_collect_btn_bg_n);
						//取消收藏网络请求
						CancelCollectRequest.send(activityThis,HANDLER_CANCE_COLLECT_CAR_OK,
								HANDLER_CANCE_COLLECT_CAR_ERROR,myHanlder, mRequestQueue,mUser.getId(),mcarid);
					} else {
						collectImg.setImageResource(R.drawable.recommend_collect_btn_bg_p);
						//收藏车辆网络请求
						CollectCarRequest.send(activityThis,HANDLER_COLLECT_CAR_OK,
								HANDLER_COLLECT_CAR_ERROR,myHanlder, mRequestQueue,mUser.getId(),mcarid);
					}
				} else {
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
			} 
			break;
//删除全部车辆后点击第一个页面重新推荐
		case R.id.recommendTipTxt:
			// Handled only while the tip is clickable. It shows loading text, forces a request and
			// disables the tip again until another no-network failure re-enables it.
			recommendTipTxt.setText(getActivity().getResources().getString(R.string.recommend_loading_tip));
			getPerferCar(mUserPrefer,true);
			recommendTipTxt.setClickable(false);
			break;
        //偏好赛选
		case R.id.recommendReferenceLay:
			// The result comes back in onActivityResult under RESULT_CODE_PERFER, with the new
			// UserPrefer as the userPrefer extra.
			intent.setClass(activityThis, PreferDetailActivity.class);
		
			startActivityForResult(intent, RESULT_CODE_PERFER);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		//切换城市
		case R.id.recommendChoose_city:
			
			StatisticsUtils.onEvent(getActivity(), "APP_View_hp_city");
			// The result comes back in onActivityResult under RESULT_CODE_CHOOSE_CITY.
			AreaActivity.launchForResultFromFragment(this,IxmeTiaApplication.getApplicationInstance().requestLocationListener,RESULT_CODE_CHOOSE_CITY,true,true);
			break;
        //收藏
		case R.id.recommendCollectLay:
			// Uses the cached mUser, which onResume refreshes; the activityCode extras are passed
			// to the launched screens unchanged.
			if (mUser != null) {
				intent.setClass(getActivity(), CollectionActivity.class);
				intent.putExtra("activityCode", 11);
				startActivity(intent);
			} else {
				intent.setClass(getActivity(), LoginActivity.class);
				intent.putExtra("activityCode", 4);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		// Each resume refreshes the user, starts location while FIRST_GET_ADDR_KEY is still empty,
		// and reloads recommendations if CITY_CHANGE_FLAGE was set to 1.
		MobclickAgent.onPageStart("RecommendFragment");
		
		mUser = UserUtils.getUser(getActivity());
		String firstGetAdder = (String) PreferenceUtils.getParam(activityThis,
				"FIRST_GET_ADDR_KEY", "");
		if (firstGetAdder != null && !firstGetAdder.equals("")) {
			isgetLocation = false;
		} else {
			// 记录已申请过定位
			PreferenceUtils.setParam((Context) activityThis, "FIRST_GET_ADDR_KEY",
					(Object) "SAVE_APP_FIRST_GET_ADDR_KEY");

			// 开始定位
			LocationUtils.startLocation(activityThis);
			// Lets the HANDLER_GET_LOCATION case accept the GPS city that this location request
			// produces.
			isgetLocation = true;

		}
		
		// 页面切换更多城市，才重新获取推荐车辆数据
		int mCityFlage = (Integer) PreferenceUtils.getParam(getActivity()
				.getApplicationContext(), "CITY_CHANGE_FLAGE", 0);

		// The flag is reset to 0 before reloading, so each flagged change causes one reload. The
		// city comes from the application's city bean.
		if(mCityFlage==1){
			PreferenceUtils.setParam(getActivity()
					.getApplicationContext(),"CITY_CHANGE_FLAGE",0);
			//检测网络连接
			if (!CallUtils.isNetworkAvailable(activityThis)) {
				showToast(R.string.intent_link_failed);
			}
			CityBean bean=IxmeTiaApplication.getApplicationInstance().getCityBean();
			// Concatenating with an empty string turns a null name into the text "null" instead of
			// throwing.
			cityNameTextView.setText("" + bean.name);
			cityId = bean.id;
			cityname = bean.name;
			//重新请求网络推荐车辆
			getPerferCar(mUserPrefer,true);
		}
		
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets onCreate restore mContent after the fragment is recreated.
		outState.putString(KEY_CONTENT, mContent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The chosen city is read from the application's city bean, not
		// from the Intent.
		if (requestCode == RESULT_CODE_CHOOSE_CITY && resultCode == Activity.RESULT_OK) {
			// The city bean was updated by the picker before it returned, so cityname, cityId and
			// the label are copied from it.
			StatisticsUtils.onEvent(getActivity(), "APP_View_hp_cityOK");
			CityBean mCityBean=IxmeTiaApplication.getApplicationInstance().getCityBean();
			cityname = mCityBean.name;
			cityId = mCityBean.id;
			cityNameTextView.setText(mCityBean.name);
			// This key differs from the CITY_CHANGE_FLAGE checked in onResume, so setting it does
			// not cause a second reload on the next resume.
			PreferenceUtils.setParam(getActivity(), "HOME_CITY_CHANGE_FLAGE", 1);
			
			// The progress indicator is dismissed by both the OK and the FAILED recommendation
			// cases in MessageHandler.
			showProgress("切换中...");
			
			//重新请求网络推荐车辆
			getPerferCar(mUserPrefer,true);
			
		} else if (requestCode == RESULT_CODE_PERFER && resultCode == Activity.RESULT_OK) {
			// Keeps the previous preference when the extra is absent; the reload is forced either
			// way.
			if(data.getSerializableExtra("userPrefer")!=null){
				mUserPrefer=(UserPrefer) data.getSerializableExtra("userPrefer");
			}
			reloadData = true;
			getPerferCar(mUserPrefer,true);
		} else if (requestCode == RESULT_CODE_INTO_DETAIL && resultCode == Activity.RESULT_OK) {
			// Iscollect 1 adds mcarid to collectIdArr and 2 removes it. Each updates the icon and
			// isCollect only if the state actually changes, and a missing extra (0) changes
			// nothing.
			int iscollect = data.getIntExtra("Iscollect", 0);

			if (iscollect == 1) {
				if (!collectIdArr.contains(mcarid)) {
					collectIdArr.add(mcarid);
					collectImg.setImageResource(R.drawable.recommend_collect_btn_bg_p);
					isCollect = true;
				}
			} else if (iscollect == 2) {
				if (collectIdArr.contains(mcarid)) {
					collectIdArr.remove(mcarid);
					collectImg
							.setImageResource(R.drawable.recommend_collect_btn_bg_n);
					isCollect = false;
				}

			}
		}
	}

	/**
	 * 注册OpenIM新消息广播接口和定位广播
	 */
	public void registerBoradcastReceiver() {
		
		// Both actions go to one receiver, which was given myHanlder and
		// HANDLER_OPENIM_UNREADMSGCOUNT. An action matches only if the broadcast's action string
		// is identical, character for character.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("BROADCAST_ACTION_GOT_LOCATION");
		myIntentFilter.addAction("OPENIM_UNREADMSG ");

		mOpenImMsgBroadcastRerceiver = new OpenImMsgBroadcastRerceiver(
				activityThis, myHanlder, HANDLER_OPENIM_UNREADMSGCOUNT);
		activityThis.registerReceiver(mOpenImMsgBroadcastRerceiver,
				myIntentFilter);
	}

	/**
	 * 显示数据自定义消息handler
	 * 
	 */
	private class MessageHandler extends Handler {

		/**
		 * Overrides dispatchMessage instead of handleMessage. super runs first, then the switch on
		 * msg.what updates the views. The bundle b is read only by the user-data OK case.
		 */
		@Override
		public void dispatchMessage(Message msg) {

			super.dispatchMessage(msg);
			Bundle b = msg.getData();
			switch (msg.what) {

		// 获取推荐车辆数据成功处理
			case HANDLER_KEY_GET_RECOMMENDCAR_OK:
				// getPerferCar sends this code only after assigning a non-empty list, so index 0
				// below always exists.
				dismiss();
				if(reloadData){
					reloadData=false;
					showToast("已为您重新推荐车辆");
				}
				// 赋值
				removeCarBtn.setVisibility(View.VISIBLE);
				collectImg.setVisibility(View.VISIBLE);
				recommendNoCarLayout.setVisibility(View.GONE);
				
				
						//初始化下标
						initIndexPoint(0);
						//当再次刷新数据时销毁之前weidgt
						if(mCardViewAdapter != null)
						{
							// The old adapter's image resources are shut down before a new adapter
							// is built on the new list.
							mCardViewAdapter.shutDownFresco();
							mCardViewAdapter = null;
						}
						
						
						mCardViewAdapter=new CardViewAdapter(getActivity(),mRecommendCarList,cardview);
						
						cardview.setAdapter(mCardViewAdapter);
					      // pager切换间隔
					      cardview.setPageMargin(30);
					      cardview.setOffscreenPageLimit(0);
					      // 设置初始显示
					      cardview.setCurrentItem(0);
					      // Makes the first card the target of collect and cancel actions.
					      mcarid=mRecommendCarList.get(cardview.getCurrentItem()).trade.car_id;
					      // Same rule as onPageSelected, applied at position 0: more than 2 cards
					      // shows both layers, exactly 2 shows only stackTopView2, and 1 shows
					      // none.
					      if(mRecommendCarList.size()>2){
					    	  stackTopView1.setVisibility(View.VISIBLE);
					    	  stackTopView2.setVisibility(View.VISIBLE);
					      }else if(mRecommendCarList.size()==2){
					    	  stackTopView1.setVisibility(View.GONE);
					    	  stackTopView2.setVisibility(View.VISIBLE);
					      }else if(mRecommendCarList.size()<=1){
					    	  stackTopView1.setVisibility(View.GONE);
					    	  stackTopView2.setVisibility(View.GONE);
					      }
					      
					      // Cars whose is_followed is "1" are marked as collected. collectIdArr is
					      // not cleared first, so ids from earlier loads remain in it.
					      for (RecommendCar mrecommendcar : mRecommendCarList) {
								// 记录已收藏的车辆id
					    	  if(mrecommendcar.car.is_followed.equals("1")){
					    		  collectIdArr.add(mrecommendcar.trade.car_id);
					    	  }
					      }
					      if (collectIdArr.contains(mcarid)) {
					    	  isCollect = true;
					    	  collectImg.setImageResource(R.drawable.recommend_collect_btn_bg_p);
					      } else {
					    	  isCollect = false;
					    	  collectImg.setImageResource(R.drawable.recommend_collect_btn_bg_n);
					      }

				break;
				
			// 获取用户数据成功
			case HANDLER_GET_USER_DATA_OK:
				// Stores the collect count from the loader's bundle; the label gets the same text
				// in both outcomes.
				mcollectNum = b.getInt("USER_CLLOECT_CAR_NUM", 0);
				recommendCollectNumTxt.setText("收藏");
				break;
			case HANDLER_GET_USER_DATA_ERROR:

				recommendCollectNumTxt.setText("收藏");
				break;

			// 收藏成功处理
			case HANDLER_COLLECT_CAR_OK:
				// Only the state is recorded here; onClick already switched the icon.
				isCollect = true;
				if (!collectIdArr.contains(mcarid)) {
					collectIdArr.add(mcarid);
				}
				// 埋点
				StatisticsUtils.onEvent(activityThis,
						"cm_findCar_didCollection");
				break;
			// 取消收藏成功处理
			case HANDLER_CANCE_COLLECT_CAR_OK:
				// Decrements the count without going below 0; both branches set the same label
				// text.
				if (mcollectNum > 0) {
					mcollectNum = mcollectNum - 1;
					if (mcollectNum > 0) {
						recommendCollectNumTxt.setText("收藏");
					} else {
						recommendCollectNumTxt.setText("收藏");
					}
				}
				isCollect = false;
				if (collectIdArr.contains(mcarid)) {
					collectIdArr.remove(mcarid);
				}

				break;
            
			// 获取推荐车辆数据失败处理
			case HANDLER_KEY_GET_RECOMMENDCAR_FAILED:
				// Hides the actions, clears the list, notifies any existing adapter so the pager
				// empties, removes the dots and shows the empty layout. Without a network the tip
				// becomes a clickable retry; with a network it only says no cars were found.
				LogUtils.debug("HANDLER_KEY_GET_RECOMMENDCAR_FAILED");
				dismiss();
				removeCarBtn
						.setVisibility(View.GONE);
				collectImg
						.setVisibility(View.GONE);
				if(mRecommendCarList != null) {
					mRecommendCarList.clear();
				}
				
				cardview.removeAllViews();
				if(mCardViewAdapter != null){
					mCardViewAdapter.notifyDataSetChanged();
				}
				groupIndexPoint.removeAllViews();
				
				removeCarBtn.setVisibility(View.GONE);
				collectImg.setVisibility(View.GONE);
				stackTopView1.setVisibility(View.GONE);
				stackTopView2.setVisibility(View.GONE);
				if (!CallUtils.isNetworkAvailable(activityThis)) {
					showToast("推荐车辆失败，请检查网络连接亲～");
					recommendTipTxt.setClickable(true);
					recommendTipTxt.setText(getActivity().getResources().getString(R.string.recommend_networkfailed_tip));
					
				} else {
					recommendTipTxt.setText(getActivity().getResources().getString(R.string.recommend_nocar_tip));
				}
				recommendNoCarLayout.setVisibility(View.VISIBLE);
				break;
				// 获取IM账号失败
			case BUNDLE_GET_IM_ACCOUT_FAILED:
				// Only a toast is shown; the user can tap the advisor again to retry.
				showToast("顾问去打盹了，请稍后重试");
				break;
			// 获取IM账号成功
			case BUNDLE_GET_IM_ACCOUT_OK:

				// Opens the chat only if IM login has completed when the account arrives. If the
				// account is complete but not yet logged in, nothing happens; if it is incomplete,
				// the log records which of the three checks passed.
				OpenIMAccount mOpenIMAccount = UserUtils.getOpenIMAccount(getActivity());
				LogUtils.debug("BUNDLE_GET_IM_ACCOUT_OK");
				if (mOpenIMAccount != null
						&& mOpenIMAccount.getId() != null
						&& mOpenIMAccount.getPasswrod() != null) {
					if (IxmeTiaApplication.getApplicationInstance().isLoginIm) {
						LogUtils.debug("IxmeTiaApplication.getApplicationInstance().isLoginIm");
						OpenImChatHelper.startChat(getActivity(),
								mOpenIMAccount, null);
					}

				} else {
					LogUtils.debug("mOpenIMAccount != null && mOpenIMAccount.getId() != null && mOpenIMAccount.getPasswrod() != null:"+(mOpenIMAccount != null)+(mOpenIMAccount != null && mOpenIMAccount.getId() != null)+(mOpenIMAccount != null && mOpenIMAccount.getPasswrod() != null));
				}

				break;
			// 处理openim消息广播显示未读消息接口
			case HANDLER_OPENIM_UNREADMSGCOUNT:
				// The count comes in arg1. For example, 7 shows "7", 100 or more shows "99+", and
				// 0 or less hides the badge while keeping its space (INVISIBLE).
				int msgCount = msg.arg1;
				if (unreadTxt != null) {
					if (msgCount > 0) {
						unreadTxt.setVisibility(View.VISIBLE);
						if (msgCount < 100) {
							unreadTxt.setText("" + msgCount);
						} else {
							unreadTxt.setText("99+");
						}
					} else {
						unreadTxt.setVisibility(View.INVISIBLE);
					}
				}
				break;

			
			// 收藏失败处理 ，错误码
			case HANDLER_COLLECT_CAR_ERROR:
				// Restores the icon that onClick switched; isCollect was never changed, so it
				// already matches.
				collectImg.setImageResource(R.drawable.recommend_collect_btn_bg_n);
				showToast("收藏失败!");
				break;
			// 取消收藏失败处理 ，错误码
				
			case HANDLER_CANCE_COLLECT_CAR_ERROR:
				collectImg.setImageResource(R.drawable.recommend_collect_btn_bg_p);
				showToast("取消收藏失败!");
				break;

			// 获取选中城市
			case HANDLER_KEY_GET_SELECT_CITY_POSITION:
				// Uses the application's city bean, or falls back to the default name and id pair
				// when no bean is set.
				CityBean cityBean = IxmeTiaApplication.getApplicationInstance().getCityBean();
				if (cityBean != null) {
					cityname = cityBean.name;
					cityId = cityBean.id;
					cityNameTextView.setText("" + cityname);
				} else {
					cityname = "全国";
					cityId = "0";
					cityNameTextView.setText(cityname);
				}
				break;
		
			// Applies the GPS city only when isgetLocation is set. If either saved GPS value is
			// empty, the label shows the default while cityname and cityId keep their current
			// values. This is the last case, so the missing break has no effect.
			case HANDLER_GET_LOCATION:
				if(isgetLocation){
					String bcityposition = (String) PreferenceUtils.getParam(activityThis
							.getApplicationContext(), "GPScityposition", "");
					String bcitypositionId = (String) PreferenceUtils.getParam(activityThis
							.getApplicationContext(), "GPScitypositionId", "");
					if (bcityposition.equals("") || bcitypositionId.equals("")) {
						cityNameTextView.setText("全国");
					}else{
						cityname=bcityposition;
						cityId=bcitypositionId;
					}
				}
				

			}

		}
	}
	

	
	/**
	 * 获取车辆数据
	 * @param userPrefer
	 */
	public void getPerferCar(UserPrefer userPrefer,final boolean force) {
		// Key for the once-per-day rule, built from the current month and day.
		final String date = DateUtils.getCurrentMonth() + "_" + DateUtils.getCurrentDay();
		// Unforced calls reuse the stored result when RECOMMEND_DATE_KEY equals today's key;
		// forced calls always go to the network. The key is written only in onSuccess, so after a
		// failed request today the next unforced call still requests again.
		if (!force&&date.equals(PreferenceUtils.getString(getContext(), "RECOMMEND_DATE_KEY", ""))) {
			/**
			 * 解析数据库数据
			 */
			LogUtils.debug("同一天不重复推荐");
			// Both branches post a message instead of touching the views directly, so the
			// handler's OK and FAILED cases are the only places the views are updated.
			RecommendResult mRecommendResult = UserUtils.getRecommendResult(getContext());
			Message msg = new Message();
			if (mRecommendResult != null && mRecommendResult.recomment_car != null && mRecommendResult.recomment_car.size() > 0) {
				if(mRecommendCarList != null){
					mRecommendCarList.clear();
				}
				mRecommendCarList = mRecommendResult.recomment_car;
					msg.what =HANDLER_KEY_GET_RECOMMENDCAR_OK;
			} else {
				msg.what =HANDLER_KEY_GET_RECOMMENDCAR_FAILED;
						
				Map<String, String> params1 = new HashMap<String, String>();
				
				// uid is an empty string for anonymous users. The map is serialized with JsonUtils
				// and reported under the CMCarRecommondError event.
				params1.put("uid", UserUtils.getUser(getActivity()) != null ? UserUtils.getUser(getActivity()).getId() : "");
				
				params1.put("url", "app_client.ixmetia.preference_set:RECOMMEND_CAR");
				params1.put("code", "");	
				
				params1.put("sys", (CallUtils.getOsName() + "_" + CallUtils.getOsVersion()));
				params1.put("reason", "json数据为空");
				params1.put("userInfo", "");
				try {
					IxmetiaSdk.report("CMCarRecommondError",
							JsonUtils.toJson(params1));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			myHanlder.sendMessage(msg);
		} else {
			// A missing preference leaves every filter an empty string; the city always comes from
			// the fragment's current cityId.
			String tagId = "";
			String chexi_str = "";
			String priceParam = "";
			String gearbox_type = "";
			if (userPrefer != null) {
				tagId = userPrefer.tagid;
				chexi_str = userPrefer.chexi_str;
				gearbox_type = userPrefer.gearbox_type;
				priceParam = userPrefer.priceParam;
			}
			String uid = "";
			User user = UserUtils.getUser(getActivity());
			if (user != null) {
				uid = user.getId();
			}
			PerferCarRequest mPerferCarRequest = new PerferCarRequest(uid, tagId,
					chexi_str, priceParam, cityId, gearbox_type);
			// Three outcomes are handled. onError covers an error returned by the server, with
			// code and message packed into the bundle. onSuccess covers a result. onFailure covers
			// a request that failed. Each one posts a what code to myHanlder, and the two failure
			// paths also send an error report.
			mPerferCarRequest.doRequest(new RequestCallback<RecommendResult>() {

				@Override
				public void onError(String result, String code, String msg) {
					LogUtils.debug(code+"===推荐车辆数据获取失败====="+result);
					Message msg1 = new Message();
					msg1.what = HANDLER_KEY_GET_RECOMMENDCAR_FAILED;
					Bundle b1 = new Bundle();
					b1.putString("code", code);
					b1.putString("msg", msg);

					msg1.setData(b1);
					myHanlder.sendMessage(msg1);

					Map<String, String> params1 = new HashMap<String, String>();
					
					params1.put("uid", UserUtils.getUser(getActivity()) != null ? UserUtils.getUser(getActivity()).getId() : "");
					
					params1.put("url", "app_client.ixmetia.preference_set:RECOMMEND_CAR");
					params1.put("code", code);	
					
					params1.put("sys", (CallUtils.getOsName() + "_" + CallUtils.getOsVersion()));
					params1.put("reason", "接口返回错误："+msg+",返回result："+result);
					params1.put("userInfo", "");
					try {
						IxmetiaSdk.report("CMCarRecommondError",
								JsonUtils.toJson(params1).toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				
				}

				@Override
				public void onSuccess(RecommendResult result) {
					// The ready toast is skipped while isFirst is true, which is also when
					// setListener shows the first-use hint.
					if(!IxmeTiaApplication.isFirst){
						showToast("今日推荐已就位～");
					}
					// Today's date and the result are saved before the result is checked for
					// emptiness. An empty result is therefore stored for today, and later unforced
					// calls take the FAILED branch of the stored-result path.
					PreferenceUtils.setParam(getContext(), "RECOMMEND_DATE_KEY", (Object) date);
					//存入数据库
					UserUtils.saveRecommendResult(getContext(), result);
					
					/**
					 * 处理数据
					 */
					Message msg = new Message();
					if (result != null && result.recomment_car != null && result.recomment_car.size() > 0) {
						if(mRecommendCarList != null){
							mRecommendCarList.clear();
							// the pager still shows the old cards until the handler sets the new adapter
							mCardViewAdapter.notifyDataSetChanged();
						}
						// The reference is replaced with the response's list; the OK case builds a
						// new adapter on it.
						mRecommendCarList = result.recomment_car;
						msg.what =HANDLER_KEY_GET_RECOMMENDCAR_OK;
					} else {
						msg.what =HANDLER_KEY_GET_RECOMMENDCAR_FAILED;
						
						Map<String, String> params1 = new HashMap<String, String>();
						
						params1.put("uid", UserUtils.getUser(getActivity()) != null ? UserUtils.getUser(getActivity()).getId() : "");
						
						params1.put("url", "app_client.ixmetia.preference_set:RECOMMEND_CAR");
						params1.put("code", "");	
						
						params1.put("sys", (CallUtils.getOsName() + "_" + CallUtils.getOsVersion()));
						params1.put("reason", "json数据为空");
						params1.put("userInfo", "");
						try {
							IxmetiaSdk.report("CMCarRecommondError",
									JsonUtils.toJson(params1).toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
					
					myHanlder.sendMessage(msg);
					
				}

				@Override
				public void onFailure(Request request,
						Exception e) {
					LogUtils.debug("===推荐车辆数据获取失败====="+e.getMessage());
					Message msg = new Message();
					msg.what = HANDLER_KEY_GET_RECOMMENDCAR_FAILED;
					myHanlder.sendMessage(msg);

					Map<String, String> params1 = new HashMap<String, String>();
					
					params1.put("uid", UserUtils.getUser(getActivity()) != null ? UserUtils.getUser(getActivity()).getId() : "");
					
					// This report uses the failed OkHttp request's URL instead of the fixed name
					// used in the other reports.
					params1.put("url", request.urlString());
					params1.put("code", "");	
					
					params1.put("sys", (CallUtils.getOsName() + "_" + CallUtils.getOsVersion()));
					params1.put("reason", "接口请求错误："+e.getMessage());
					params1.put("userInfo", "");
					try {
						IxmetiaSdk.report("CMCarRecommondError",
								JsonUtils.toJson(params1));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

				}
			});
		}
	
	}
	
	/**
	 * 动态初始化推荐车辆索引
	 * 
	 * @param choiceCarCout
	 *            当前选中的索引
	 */
	private void initIndexPoint(int choiceCarCout) {

		// 赋初始值
		imageViews = null;
		// 根据推荐车辆创建数组
		imageViews = new ImageView[mRecommendCarList.size()];
		// The 15x15 TableLayout params set on each dot are replaced by l when the dot is added, so
		// dots are wrap-content with a 10px left margin.
		LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		l.setMargins(10, 0, 0, 0);
		// Existing dots are removed first, so repeated calls after a load or a deletion do not
		// pile up. A choiceCarCout outside the list leaves every dot unselected.
		groupIndexPoint.removeAllViews();
		for (int i = 0; i < mRecommendCarList.size(); i++) {

			indexPointImg = new ImageView(getActivity());
			indexPointImg.setLayoutParams(new TableLayout.LayoutParams(15, 15));
			imageViews[i] = indexPointImg;
			if (i == choiceCarCout) {

				imageViews[i]
						.setBackgroundResource(R.drawable.recommend_index_point_icon_p);
			} else {

				imageViews[i]
						.setBackgroundResource(R.drawable.recommend_index_point_icon_n);
			}

			groupIndexPoint.addView(imageViews[i], l);
		}
	}

	/**
	 * ViewPage滑动监听
	 * 
	 * 
	 */
	private class InnerOnPageChangeListener implements
			ViewPager.OnPageChangeListener {

		private int position;

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {

			// Same stack-layer and dot logic as the listener installed in setListener, but keyed
			// on the position field instead of the arg0 passed in.
			if (imageViews.length - position == 2) {
				stackTopView2.setVisibility(View.VISIBLE);
				stackTopView1.setVisibility(View.GONE);

			} else if (imageViews.length - position == 1) {
				stackTopView1.setVisibility(View.GONE);
				stackTopView2.setVisibility(View.GONE);

			} else {
				stackTopView1.setVisibility(View.VISIBLE);
				stackTopView2.setVisibility(View.VISIBLE);

			}
			for (int a = 0; a < imageViews.length; a++) {
				imageViews[position]
						.setBackgroundResource(R.drawable.recommend_index_point_icon_p);
				// 给其他未选中项设置背景图
				if (position != a) {
					imageViews[a]
							.setBackgroundResource(R.drawable.recommend_index_point_icon_n);
				}
			}

		}

	}
	

	/**
	 * Reuses one Toast, so a new message replaces the text on screen instead of queuing another
	 * toast.
	 */
	private void showToast(String text) {
		if (mToast == null) {
			mToast = Toast.makeText(activityThis, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
		}
		mToast.show();
	}

	/**
	 * Resolves the resource through getString, which requires the fragment to be attached.
	 */
	private void showToast(int textId) {
		showToast(getString(textId));
	}

}
