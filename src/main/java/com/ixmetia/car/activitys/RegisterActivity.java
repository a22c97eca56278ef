/*
 * Registers a phone number in two steps: the user requests a text code for a valid mobile number,
 * then submits that code for checking. Requesting a code sends a Volley GET tagged LOGIN_TAG and
 * starts a CountdownTask on a Timer that posts MSG_COUNTDOWN every second. The get-code button
 * stays unclickable until the count reaches 0 or the request fails. Both requests report through
 * listener classes that turn replies into messages for RegisterHandler, which updates the UI on
 * the main thread. A passed check opens SetupPasswordActivity with the number and code, and back
 * and onDestroy cancel pending tagged requests.
 */
package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmetia.car.R;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.utils.PhoneUtils;
import com.ixmetia.car.widget.LoadingDialogs;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * Title：RegisterActivity.java
 * <p>
 * Description：注册界面
 */
public class RegisterActivity extends BaseFragmentActivity implements OnClickListener {
	/**
	 * Points at the latest instance; set in onCreate.
	 */
	public static RegisterActivity registerInstance;
	private TextView titleMidText;
	private LinearLayout titleLeftLayout;
	private EditText mobileEdit, codeEdit;
	private Button getCodeButton, loginButton;	
	/**
	 * sellPager comes from the launching intent and decides where the back key leads.
	 */
	private String mobile, verCode, sellPager;
	private Timer timer;
	/**
	 * Seconds left before another code may be requested. It is reset to 60 whenever the countdown
	 * ends or the code request fails.
	 */
	private int countdown = 60;
	RegisterHandler handler;
	private CountdownTask countdownTask;
	private Handler delayHandler = new Handler();
	View bottomLine1, bottomLine2;
	private Dialog progressDialog;

	// HTTP请求队列
	private com.android.volley.RequestQueue requestQueue;
	private static final String LOGIN_TAG = "LoginActivity";

	/**
	 * what codes for RegisterHandler. MSG_CODE_ERROR and MSG_LOGIN_ERROR carry a reason string in
	 * the message data.
	 */
	private static final int MSG_COUNTDOWN = 1;
	private static final int MSG_CODE_ERROR = 2;
	private static final int MSG_LOGIN_OK = 3;
	private static final int MSG_LOGIN_ERROR = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_pager);
		com.umeng.analytics.MobclickAgent.onEvent(this, "cm_login_enterRegisterView");
		registerInstance = this;
		// Opens the keyboard with the screen, so the focused mobile field can be typed into at
		// once.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
		handler = new RegisterHandler();		
		progressDialog = LoadingDialogs.create(this, "请稍后...");		
		// 获取Intent传来的页面值
		sellPager = getIntent().getStringExtra("sellPager");		
		initViews();
		initListeners();
		// Focus starts on the mobile field. The get-code step later moves it to the code field.
		mobileEdit.setFocusable(true);
		mobileEdit.setFocusableInTouchMode(true);
		mobileEdit.requestFocus();
	}

	public void initViews() {
		titleMidText = (TextView) findViewById(R.id.mainTitleMidText);
		titleLeftLayout = (LinearLayout) findViewById(R.id.loginTitleLeftText);
		titleMidText.setText(getResources().getString(R.string.regbister_pager));
		mobileEdit = (EditText) findViewById(R.id.registerPagerMoblieEdit);
		codeEdit = (EditText) findViewById(R.id.registerPagerVerCodeEdit);
		getCodeButton = (Button) findViewById(R.id.registerPagerGetVerCodeBtn);
		loginButton = (Button) findViewById(R.id.registerPagerLoginBtn);
		bottomLine1 = findViewById(R.id.registerPagerbottomline01);
		bottomLine2 = findViewById(R.id.registerPagerbottomline02);
	}

	public void initListeners() {
		getCodeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		titleLeftLayout.setOnClickListener(this);
		mobileEdit.setOnClickListener(this);
		codeEdit.setOnClickListener(this);
		mobileEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}

		});
		codeEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}

		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.loginTitleLeftText:
				finish();
				break;

			// 获取验证码
			case R.id.registerPagerGetVerCodeBtn:
				// Blank input and malformed numbers are rejected before anything is sent, so the
				// countdown only starts for a number that PhoneUtils accepts.
				mobile = mobileEdit.getText().toString().trim();
				if (mobile.equals("")) {
					Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
				} else if (PhoneUtils.isMobileNumber(mobile)) {
					requestVerCode(mobile);
					// 验证码提示倒计时
					timer = new Timer();
					countdownTask = new CountdownTask();
					// The first tick comes after one second and then every second on the timer's
					// own thread, so 60 ticks take countdown from 60 to 0.
					timer.schedule(countdownTask, 1000, 1000);
					// 禁用获取验证码按扭
					getCodeButton.setClickable(false);
					mobileEdit.clearFocus();
					codeEdit.requestFocus();
					showKeyboard(codeEdit);
				} else {
					Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.registerPagerLoginBtn:
				mobile = mobileEdit.getText().toString().trim();
				verCode = codeEdit.getText().toString().trim();
				if (mobile.equals("")) {
					Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
				} else if (PhoneUtils.isMobileNumber(mobile)) {
					// The code is only checked for presence here; whether it is correct is decided
					// by the server's reply.
					if (verCode.equals("")) {
						Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
					} else {
						// The progress dialog is dismissed by either MSG_LOGIN_OK or
						// MSG_LOGIN_ERROR.
						progressDialog.show();
						requestVerify(mobile, verCode);
					}
				} else {
					Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				}
				break;
		}

	}

	/**
	 * 获取手机验证码
	 * @param mobile
	 */
	private void requestVerCode(String mobile) {
		String url = ApiUrls.getVerCodeUrl() + "&ixmetia_mobile="+ mobile + "&ixmetia_type=1";
		LogUtil.log("----获取验证码-请求参数-----------------" + url);
		com.android.volley.toolbox.JsonObjectRequest jsonRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, new VerCodeResponseListener(this),
				new VerCodeErrorListener(this));

		// The LOGIN_TAG tag lets onBackPressed and onDestroy cancel this request.
		jsonRequest.setTag(LOGIN_TAG);
		requestQueue.add(jsonRequest);
		requestQueue.start();
	}

	/**
	 * 校验验证码
	 * @param mobile
	 * @param code
	 */
	private void requestVerify(String mobile, String code) {
		String url = ApiUrls.getCheckVerCodeUrl() + "&ixmetia_mobile=" + mobile
				+ "&ixmetia_code=" + code;
		// 日志中不输出验证码
		LogUtil.log("----校验获取验证码-请求参数-----------------"
				+ url.replace("&ixmetia_code=" + code, "&chemao_code=***"));
		// Only the logged copy of the URL has the code masked; this request still sends the real
		// code.
		com.android.volley.toolbox.JsonObjectRequest jsonRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, new VerifyResponseListener(this),
				new VerifyErrorListener(this));

		jsonRequest.setTag(LOGIN_TAG);
		requestQueue.add(jsonRequest);
		requestQueue.start();
	}

	/**
	 * 计时描述类
	 * 
	 */
	class CountdownTask extends TimerTask {

		@Override
		public void run() {
			// Decremented on the Timer thread. RegisterHandler reads the value on the main thread
			// when the message arrives.
			countdown--;
			Message message = new Message();
			message.what = MSG_COUNTDOWN;
			handler.sendMessage(message);
		}
	};

	@SuppressLint("HandlerLeak")
	class RegisterHandler extends Handler {

		private RegisterHandler() {}

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			Bundle bundle = msg.getData();

			switch (msg.what) {
				// 倒计时的消息
				case MSG_COUNTDOWN:
					// Example: after the third tick the button shows 57 followed by the tip text.
					getCodeButton.setText(countdown
							+ getResources().getString(R.string.login_pager_get_verification_tip01));
					// At 0 the button text, counter and timer are all reset, so the next get-code
					// tap starts a fresh Timer and task.
					if (countdown == 0) {
						getCodeButton.setClickable(true);
						getCodeButton.setText(getResources().getString(R.string.login_pager_get_verification_code));
						countdown = 60;
						timer.cancel();
						countdownTask.cancel();
						timer.purge();
						timer = null;
						countdownTask = null;
					}
					break;

				// 获取验证码错误的消息
				case MSG_CODE_ERROR:
					// A failed code request ends the countdown early, so the user can ask again at
					// once, and then shows the reason from the message data.
					getCodeButton.setClickable(true);
					getCodeButton.setText(getResources().getString(R.string.login_pager_get_verification_code));
					countdown = 60;
					timer.cancel();
					countdownTask.cancel();
					timer.purge();
					timer = null;
					countdownTask = null;
					String error = bundle.getString("getVerCodeError");
					Toast.makeText(getApplicationContext(), ""
							+ error, Toast.LENGTH_SHORT).show();
					break;

				case MSG_LOGIN_OK:
					progressDialog.dismiss();
					// 获取当前的Android手机版本
					Integer currentapiVersion = Build.VERSION.SDK_INT;
					Intent intent = new Intent();
					// SetupPasswordActivity receives the number under the key "moblie", the
					// checked code, and activityCode 1.
					intent.putExtra("moblie", mobile);
					intent.putExtra("verCode", verCode);
					intent.putExtra("activityCode", 1);
					intent.setClass(RegisterActivity.this,
							SetupPasswordActivity.class);
					RegisterActivity.this.startActivity(intent);
					break;

				case MSG_LOGIN_ERROR:
					// Dismisses the progress dialog shown before requestVerify and shows the
					// reason.
					String loginError = bundle.getString("JudgeError");
					progressDialog.dismiss();
					Toast.makeText(getApplicationContext(), ""+ loginError, Toast.LENGTH_SHORT).show();
					break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Pending tagged requests are cancelled, so their replies no longer reach the handler.
		super.onBackPressed();
		if (requestQueue != null)
			requestQueue.cancelAll(LOGIN_TAG);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (requestQueue != null) {
			requestQueue.cancelAll(LOGIN_TAG);
			requestQueue.stop();
			requestQueue = null;
		}
		// Cancelling the timer stops further MSG_COUNTDOWN posts after the screen is gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

	}

	/**
	 * 点击编辑框外收起软键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only a press-down can hide the keyboard. The event is then passed on normally, so the
		// tap still reaches its target.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutside(v, event)) {
				ApiUrls.hideKeyboard(v);
			}
			return super.dispatchTouchEvent(event);
		}
		// Other actions take the same route as the default Activity dispatch: the window first,
		// then onTouchEvent if nothing consumed the event.
		if (getWindow().superDispatchTouchEvent(event)) {
			return true;
		}
		return onTouchEvent(event);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its window
	 * rectangle. The comparisons are strict, so the edges count as outside. Example: a field at
	 * (40, 200) sized 300 by 60 needs x strictly between 40 and 340 and y strictly between 200 and
	 * 260, so a touch at (350, 230) returns true.
	 */
	public boolean isTouchOutside(View v, MotionEvent event) {
		boolean ret = false;
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// click edittext
			} else {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * 弹出输入法方法
	 * 
	 * @param param编辑框
	 */
	private void showKeyboard(View param) {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(param, 2);
	}

	/**
	 * 返回键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With a non-empty sellPager and a logged-in user, back goes to SellcarActivity only
			// for the value "sellPager"; any other value leaves this screen open. Without
			// sellPager or without a login, back just finishes.
			if (sellPager != null && !sellPager.equals("") && IxmeTiaApplication.getInstance().isLoggedIn()) {
				if (sellPager.equals("sellPager")) {
					Integer currentapiVersion = Build.VERSION.SDK_INT;
					Intent intent = new Intent();	
					intent.setClass(RegisterActivity.this,SellcarActivity.class);
					startActivity(intent);
					finish();
				}
			} else {
				finish();
			}
		}
		// false is returned for every key, and super is never called.
		return false;
	}

	/** Code sent: the countdown runs on; refused or failed: MSG_CODE_ERROR with the reason. */
	static class VerCodeResponseListener extends CodeReplyListener {
		VerCodeResponseListener(RegisterActivity activity) {
			// Passes 0 where VerifyResponseListener passes MSG_LOGIN_OK; RegisterHandler has no
			// case for 0.
			super(activity.handler, 0, MSG_CODE_ERROR, "getVerCodeError", "获取验证码失败");
		}
	}

	/**
	 * Uses the same constructor arguments as the response listener, so a failed request is
	 * reported through MSG_CODE_ERROR under the same key and text.
	 */
	static class VerCodeErrorListener extends VerCodeResponseListener {
		VerCodeErrorListener(RegisterActivity activity) {
			super(activity);
		}
	}

	/** Code right: MSG_LOGIN_OK (on to the password); wrong or failed: MSG_LOGIN_ERROR with the reason. */
	static class VerifyResponseListener extends CodeReplyListener {
		VerifyResponseListener(RegisterActivity activity) {
			super(activity.handler, MSG_LOGIN_OK, MSG_LOGIN_ERROR, "JudgeError", "验证码校验失败");
		}
	}

	/**
	 * Uses the same arguments as VerifyResponseListener, so a failed check is reported through
	 * MSG_LOGIN_ERROR under "JudgeError".
	 */
	static class VerifyErrorListener extends VerifyResponseListener {
		VerifyErrorListener(RegisterActivity activity) {
			super(activity);
		}
	}
}
