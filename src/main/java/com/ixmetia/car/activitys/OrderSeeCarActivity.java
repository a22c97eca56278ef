/*
 * Books a car viewing: the user enters a phone number, requests an SMS code, and submits the
 * booking with an optional name and sex. VerifyCodeLoader and OrderSeeCarRequest send the requests
 * on a Volley queue owned by this activity, and results come back as messages to
 * OrderSeeCarHandler. The handler toggles the name fields, resets the countdown, or saves the
 * returned User and closes the screen. The static instance is the context passed to those requests
 * and is cleared in onDestroy.
 */
package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmetia.car.R;
import com.ixmetia.car.api.OrderSeeCarRequest;
import com.ixmetia.car.request.VerifyCodeLoader;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.utils.PhoneUtils;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.widget.LoadingDialogs;

/**
 * 预约看车页面
 *
 */
public class OrderSeeCarActivity extends BaseFragmentActivity implements View.OnClickListener{
	/** 当前实例 **/
	public static OrderSeeCarActivity instance;
	/**handler 消息操作 **/
	private OrderSeeCarHandler handler;
	/**请求队列 **/
	private com.android.volley.RequestQueue requestQueue;
	/** 手机号编辑框 **/
	private EditText phoneEdit;
	/**验证码编辑框**/
	private EditText captchaEdit;
	/** 获取验证码**/
	TextView sendAgainText;
	/** 再次获取**/
	String sendAgainLabel;
	/** 秒 **/
	String waitLabel;
	/** 电话提示**/
	private TextView phoneTipText;
	/***预约按钮*****/
	private TextView startServiceText;
	/***标题头*****/
    private TextView titleText;
    /***返回按钮*****/
    private LinearLayout titleLeftLayout;
    /** 用户昵称 **/
    private EditText advCallEdit;
	/***男*****/
    private RadioButton maleRadio;
    /***女*****/
    private RadioButton femaleRadio;
    /** 中间部分**/
	private LinearLayout innerLayout;
	/**
	 * Created each time the booking is submitted and dismissed by the handler's success and error
	 * branches.
	 */
	private Dialog progressDialog;
	/**
	 * Trade id from the ORDERSEECAR_TRADEID extra, sent with every booking request.
	 */
	private String tradeId;
	/** 验证码倒计时 **/
	private TimeCount timer;
	/**
	 * Message codes given to the request helpers: 1 and 2 answer the code request, 3 and 4 answer
	 * the booking request.
	 */
	private static final int MSG_CHECK_USER = 1;
	private static final int MSG_CODE_FAILED = 2;
	private static final int MSG_LOGIN_OK = 3;
	private static final int MSG_LOGIN_ERROR = 4;
	private static final String LOGIN_TAG = "LoginActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advisor_phone);
		com.umeng.analytics.MobclickAgent.onEvent(OrderSeeCarActivity.this,"cm_login_enterLoginView");
		// Must be set before any click, since both request helpers receive instance as their
		// context.
		instance = this;
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
		handler = new OrderSeeCarHandler();
		sendAgainLabel = getString(R.string.send_again);
		waitLabel = getString(R.string.comm_second);
		tradeId = this.getIntent().getStringExtra("ORDERSEECAR_TRADEID");
		initViews();
		setListeners();
		phoneEdit.setFocusable(true);
		phoneEdit.setFocusableInTouchMode(true);
		phoneEdit.requestFocus();
		showKeyboard(phoneEdit);
	}
	/**
	 * 初始化控件
	 */
	public void initViews() { 
		titleText = (TextView)findViewById(R.id.mainTitleMidText);
		titleLeftLayout = (LinearLayout)findViewById(R.id.loginTitleLeftText);
		titleText.setText(getResources().getString(R.string.title_activity_advisor_phone));
		phoneEdit = (EditText) findViewById(R.id.phone_number);
		captchaEdit = (EditText) findViewById(R.id.adv_captchar);
		startServiceText = (TextView) findViewById(R.id.start_service);
		startServiceText.setText(getResources().getString(R.string.detail_order_see_car));
		sendAgainText = (TextView) findViewById(R.id.send_again);
		phoneTipText = (TextView) findViewById(R.id.adv_phone_tip);
		phoneTipText.setVisibility(View.GONE);
		innerLayout = (LinearLayout) findViewById(R.id.adv_inner_layout);
		innerLayout.setVisibility(View.GONE);
		advCallEdit = (EditText) findViewById(R.id.adv_call);
		maleRadio = (RadioButton) findViewById(R.id.male);
		femaleRadio = (RadioButton) findViewById(R.id.female);
	}
	/**
	 * 设置监听事件
	 */
	public void setListeners() {
		startServiceText.setOnClickListener(this);
		sendAgainText.setOnClickListener(this);
		titleLeftLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.start_service:
				// Checks run in order and stop at the first failure: empty phone, empty code, then
				// a code shorter than 4 characters; the phone format is not checked here. For
				// example, a code of 123 fails the length check.
				String phone = phoneEdit.getText().toString().trim();
				String captcha = captchaEdit.getText().toString().trim();
				String callName = advCallEdit.getEditableText().toString();
				String sex = getSex();
				if (phone.equals("")) {
					Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
					return;
				}
				if (captcha.equals("")) {
					Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
					return;
				}
				if(captcha.length() < 4){
					Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
					return;
				}
				progressDialog = LoadingDialogs.create(OrderSeeCarActivity.this, "正在预约...");
				progressDialog.show();
				// The result arrives later on handler as MSG_LOGIN_OK or MSG_LOGIN_ERROR.
				OrderSeeCarRequest.send(instance,MSG_LOGIN_OK,MSG_LOGIN_ERROR,handler, requestQueue,phone,captcha, callName, sex, tradeId);
				break;
			case R.id.send_again:
				String phoneNo = phoneEdit.getEditableText().toString();
				// Only a number accepted by PhoneUtils.isMobileNumber starts a request. The resend
				// text is disabled, and any running countdown is cancelled before a new 60-second
				// one starts, so only one timer updates the label.
				if(PhoneUtils.isMobileNumber(phoneNo)) {
					VerifyCodeLoader.requestVerifyCode(instance, MSG_CHECK_USER, MSG_CODE_FAILED, handler, requestQueue, phoneNo);
					sendAgainText.setEnabled(false);
					if (timer != null) {
						timer.cancel();
					}
					timer = new TimeCount(60000L, 1000L);
					timer.start();
				}else {
					Toast.makeText(context,R.string.check_right_phone,Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.loginTitleLeftText:
				finish();
				break;
		}
	}
	@SuppressLint("HandlerLeak")
	private class OrderSeeCarHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			Bundle bundle = msg.getData();
			switch (msg.what) {
				case MSG_CHECK_USER:
					// A value of "1" means the phone already belongs to a user, so the name and
					// sex section stays hidden; any other value shows it.
					String isUserExist = bundle.getString("is_user_exist");
					// 如果已存在就把用户名隐藏
					if(isUserExist.equals("1")){
						innerLayout.setVisibility(View.GONE);
					}else {
						innerLayout.setVisibility(View.VISIBLE);
					}
					break;
				case MSG_CODE_FAILED:
					// On failure the countdown is cancelled and the resend text is re-enabled at
					// once, so the user can retry without waiting 60 seconds.
					String errCode = bundle.getString("GET_VERCODE_FAILED");
					Toast.makeText(OrderSeeCarActivity.this, errCode, Toast.LENGTH_SHORT).show();
					if (timer != null) {
						timer.cancel();
					}
					sendAgainText.setText(sendAgainLabel);
					sendAgainText.setEnabled(true);
					break;
				case MSG_LOGIN_OK: // 预约成功
					if(progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					// keep user info
					User siginedUser = (User) bundle.getSerializable("ORDER_SEECAR_LOGIN_USERINFO");
					UserUtils.saveUser(OrderSeeCarActivity.this,siginedUser);
					LogUtil.debug("-----登录成功 User--"+siginedUser);
					com.umeng.analytics.MobclickAgent.onEvent(OrderSeeCarActivity.this,"cm_login_loginOk");
					Toast.makeText(getApplicationContext(),"预约成功",Toast.LENGTH_SHORT).show();
					OrderSeeCarActivity.this.finish();
					break;
				case MSG_LOGIN_ERROR: // 预约失败
					if(progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					String result = bundle.getString("ORDER_SEECAR_LOGIN_ERROR");
					// A message containing UnknownHostException is replaced by a network hint;
					// other messages are shown as received.
					if (result != null && result.contains("UnknownHostException")) {
						Toast.makeText(getApplicationContext(),  "预约失败,请检查网络",Toast.LENGTH_SHORT).show();
					}  else {
						Toast.makeText(getApplicationContext(), result+"",Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	}
	/**
	 * 点编辑框之外键盘隐藏
	 */
	@Override 
	public boolean dispatchTouchEvent(MotionEvent ev) { 
		boolean has = false;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) { 
			View v = getCurrentFocus(); 
			// On ACTION_DOWN, if the focused view is an EditText and the touch lands outside it,
			// the keyboard is hidden before normal dispatch. Other actions go to the window first,
			// then to onTouchEvent if the window did not consume them.
			if (isOutsideEditText(v, ev)) { 
				ApiUrls.hideKeyboard(v); 
			} 
			has = super.dispatchTouchEvent(ev); 
		} else { 
			has = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev); 
		} 
  
		return has; 
	} 
	/**
	 * 是否点到编辑框之外
	 * @param v
	 * @param event
	 * @return
	 */
	public boolean isOutsideEditText(View v, MotionEvent event) { 
		// Returns false when no view has focus or the focused view is not an EditText. Bounds are
		// strict: with left 100 and width 200, right is 300, and a touch at x 300 counts as
		// outside.
		View innerView = v; 
		boolean outSide = false;
		if (innerView != null && innerView instanceof EditText) { 
			int[] leftTop = { 0, 0 }; 
			innerView.getLocationInWindow(leftTop); 
			int left = leftTop[0], top = leftTop[1], bottom = top + innerView 
					.getHeight(), right = left + innerView.getWidth(); 
			if (event.getX() > left 
					&& event.getX() < right 
					&& event.getY() > top 
					&& event.getY() < bottom) {  
			} else { 
				outSide = true;
			} 
		}
		return outSide;
	} 
	/**
	 * 获取验证码倒计时
	 */
	class TimeCount extends CountDownTimer{
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() {
			sendAgainText.setText(sendAgainLabel);
			sendAgainText.setEnabled(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left: with 59400 ms remaining the text is 59 followed by
			// waitLabel.
			sendAgainText.setText(millisUntilFinished /1000 + waitLabel);
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(requestQueue != null){
			requestQueue.cancelAll(LOGIN_TAG);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(requestQueue != null){
			// Cancelling the requests and stopping the queue keeps responses from reaching the
			// handler after destruction. Cancelling the timer stops onTick from touching views.
			requestQueue.cancelAll(LOGIN_TAG);
			requestQueue.stop();
			requestQueue = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Cleared only while it still points at this activity, so a newer instance is left in
		// place.
		if (instance == this) {
			instance = null;
		}
	}
	/**
	 * 显示键盘
	 * @param editText
	 */
	private void showKeyboard(View editText) {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
	}
	 /**
     * 获取用户的性别
     * @return
     */
    private String getSex() {
    	// Codes sent with the booking: 1 for male, 2 for female, 0 when neither is checked.
    	if(maleRadio.isChecked()){
    		return "1";
    	}else if(femaleRadio.isChecked()) {
    		return "2";
    	}else {
    		return "0";
    	}
    }
    /**
	 * 返回时的处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    /**
	     * 当按下back键的处理
	     */
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	// The back key finishes the screen here without calling the superclass; onDestroy then
	    	// cancels the requests and the timer.
	    	OrderSeeCarActivity.this.finish();
	    }
		return false;
	}
}
