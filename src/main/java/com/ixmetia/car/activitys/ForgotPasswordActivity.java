/*
 * Runs the first step of password recovery: it requests an SMS code for a phone number, counts
 * down before a new request is allowed, and checks the code the user types. Volley replies reach
 * VerifyMessageHandler as MSG_CODE_ERROR, MSG_VERIFY_OK or MSG_VERIFY_ERROR through the listener
 * classes. A Timer thread posts MSG_COUNTDOWN each second, and the handler updates the button and
 * resets the timer at zero. A correct code opens SetupPasswordActivity with the number and code.
 * Every request carries REQUEST_TAG so Back and onDestroy can cancel them.
 */
package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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

public class ForgotPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {

	private EditText mobileEdit;
	private EditText verCodeEdit;
	private Button getVerCodeButton;
	private Button nextButton;
	private Timer timer;
	private CountdownTask countdownTask;
	/**
	 * Seconds left before a new code may be requested. The Timer thread lowers it, and the handler
	 * resets it to 60 when it reaches zero or the request fails.
	 */
	private int countdown = 60;
	private TextView titleText;
	private LinearLayout backLayout;
	private static final int MSG_COUNTDOWN = 1;
	private static final int MSG_CODE_ERROR = 2;
	private static final int MSG_VERIFY_OK = 3;
	private static final int MSG_VERIFY_ERROR = 4;
	/**
	 * Shared by both requests so that cancelAll removes them together.
	 */
	private static final String REQUEST_TAG = "LoginActivity";
	private com.android.volley.RequestQueue requestQueue;
	public static ForgotPasswordActivity instance;
	/**
	 * Kept after validation so that MSG_VERIFY_OK can hand the number and code to the next screen.
	 */
	private String mobile = null;
	private String verCode = null;
	VerifyMessageHandler handler;
	/**
	 * When this is "sellPager" and the user is logged in, Back opens SellcarActivity instead of
	 * just closing.
	 */
	private String sellPager;
	View bottomLine1;
	View bottomLine2;
	/**
	 * Shown before the code check and dismissed by either verify result.
	 */
	private Dialog verifyDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password_pager);
		instance = this;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);// 总是显示
		// A queue owned by this screen, stopped in onDestroy.
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
		handler = new VerifyMessageHandler();
		verifyDialog = LoadingDialogs.create(this, "请稍后...");
		sellPager = getIntent().getStringExtra("sellPager");
		initView();
		bindListeners();
		mobileEdit.setFocusable(true);
		mobileEdit.setFocusableInTouchMode(true);
		mobileEdit.requestFocus();
	}

	public void initView() {
		titleText = (TextView) findViewById(R.id.mainTitleMidText);
		backLayout = (LinearLayout) findViewById(R.id.loginTitleLeftText);
		titleText.setText(getResources().getString(R.string.find_password));
		mobileEdit = (EditText) findViewById(R.id.forgotPasswordMoblieEdit);
		verCodeEdit = (EditText) findViewById(R.id.forgotPasswordVerCodeEdit);
		getVerCodeButton = (Button) findViewById(R.id.forgotPasswordGetVerCodeBtn);
		nextButton = (Button) findViewById(R.id.forgotPasswordNextBtn);
		bottomLine1 = findViewById(R.id.forgotPasswordbottomline01);
		bottomLine2 = findViewById(R.id.forgotPasswordbottomline02);
	}

	public void bindListeners() {
		getVerCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		mobileEdit.setOnClickListener(this);
		verCodeEdit.setOnClickListener(this);
		mobileEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		verCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
		case R.id.forgotPasswordGetVerCodeBtn:// 获取验证码
			mobile = mobileEdit.getText().toString().trim();
			// The checks run in order: empty number, then invalid number. Each failure shows a
			// toast and sends no request.
			if (mobile.equals("")) {
				Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
				break;
			}
			if (PhoneUtils.isMobile(mobile)) {
				requestVerCode(mobile);
				timer = new Timer();
				countdownTask = new CountdownTask();
				// The first tick comes after one second and later ticks every second, each
				// lowering countdown by one.
				timer.schedule(countdownTask, 1000, 1000);
				// Blocks repeat requests until the countdown ends or the request fails, since the
				// handler sets the button clickable again in both cases.
				getVerCodeButton.setClickable(false);
				mobileEdit.clearFocus();
				verCodeEdit.requestFocus();
				showKeyboard(verCodeEdit);
			} else {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.forgotPasswordNextBtn:// 下一步
			mobile = mobileEdit.getText().toString().trim();
			verCode = verCodeEdit.getText().toString().trim();
			if (mobile.equals("")) {
				Toast.makeText(getApplicationContext(), "请输入手机号码",
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (!PhoneUtils.isMobile(mobile)) {
				Toast.makeText(getApplicationContext(), "请输入正确的手机号码",
						Toast.LENGTH_SHORT).show();
				break;
			}
			// The number is checked again here because it may have been edited since the code was
			// requested.
			if (verCode.equals("")) {
				Toast.makeText(getApplicationContext(), "请输入验证码",
						Toast.LENGTH_SHORT).show();
				break;
			}
			verifyDialog.show();
			verifyCode(mobile, verCode);
			break;
		}
	}

	private void requestVerCode(String phone) {
		StringBuilder stringBuilder = new StringBuilder(
				String.valueOf(ApiUrls.getSendSmsUrl()));
		// The number is not URL-encoded; only numbers that pass PhoneUtils.isMobile get this far.
		stringBuilder.append("&ixmetia_mobile=").append(phone)
				.append("&ixmetia_type=2");
		String url = stringBuilder.toString();// 生成url
		LogUtil.log("----获取验证码-请求参数-----------------" + url);
		com.android.volley.toolbox.JsonObjectRequest strRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null,
				new GetVerCodeListener(this), new GetVerCodeErrorListener(this));
		strRequest.setTag(REQUEST_TAG);
		requestQueue.add(strRequest);
		requestQueue.start();
	}

	private void verifyCode(String moblie, String code) {
		StringBuilder stringBuilder = new StringBuilder(
				String.valueOf(ApiUrls.getCheckSmsUrl()));
		stringBuilder.append("&ixmetia_mobile=").append(moblie)
				.append("&ixmetia_code=").append(Uri.encode(code));
		// The code is appended last, so cutting at the last "&ixmetia_code=" leaves the whole URL
		// except the code for the log.
		String url = stringBuilder.toString();// 生成url
		// 日志中不输出验证码
		LogUtil.log("----校验获取验证码-请求参数-----------------"
				+ url.substring(0, url.lastIndexOf("&ixmetia_code=")));
		com.android.volley.toolbox.JsonObjectRequest strRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null,
				new JudgeListener(this), new JudgeErrorListener(this));
		strRequest.setTag(REQUEST_TAG);
		requestQueue.add(strRequest);
		requestQueue.start();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super finishes the activity, and any request still pending is then cancelled.
		if (requestQueue != null) {
			requestQueue.cancelAll(REQUEST_TAG);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling tagged requests and stopping the queue keep late replies from reaching the
		// handler after the activity is gone.
		if (requestQueue != null) {
			requestQueue.cancelAll(REQUEST_TAG);
			requestQueue.stop();
			requestQueue = null;
		}
		if (instance == this) {
			instance = null;
		}
		// Stops the countdown thread, whose task would otherwise keep posting MSG_COUNTDOWN.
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

	@SuppressLint("HandlerLeak")
	class VerifyMessageHandler extends Handler {
		private VerifyMessageHandler() {
		}

		@Override
		public void dispatchMessage(Message msg) {
			// Replies store their text in the message's Bundle under the keys passed to each
			// listener.
			Bundle data = msg.getData();
			super.dispatchMessage(msg);
			switch (msg.what) {
			// For example, the first tick shows 59 followed by the tip text. The tick that brings
			// countdown to 0 resets the label, restores the counter to 60 and stops the timer, so
			// the button can be used again.
			case MSG_COUNTDOWN:
				getVerCodeButton.setText(countdown
						+ getResources().getString(
								R.string.login_pager_get_verification_tip01));
				if (countdown == 0) {
					getVerCodeButton.setClickable(true);
					getVerCodeButton.setText(getResources().getString(
							R.string.login_pager_get_verification_code));
					countdown = 60;
					timer.cancel();
					countdownTask.cancel();
					timer.purge();
					timer = null;
					countdownTask = null;
				}
				break;

			case MSG_CODE_ERROR:
				// A failed code request ends the countdown early, just as reaching zero does, then
				// shows the reason from the Bundle.
				getVerCodeButton.setClickable(true);
				getVerCodeButton.setText(getResources().getString(
						R.string.login_pager_get_verification_code));
				countdown = 60;
				timer.cancel();
				countdownTask.cancel();
				timer.purge();
				timer = null;
				countdownTask = null;
				String getVerCodeError = data.getString("getVerCodeError");
				Toast.makeText(getApplicationContext(), "" + getVerCodeError,
						Toast.LENGTH_SHORT).show();
				break;
			case MSG_VERIFY_OK:
				verifyDialog.dismiss();
				int version = Build.VERSION.SDK_INT;
				Integer.valueOf(version);

				// activityCode 2 is passed along with the verified number and code to the password
				// setup screen.
				Intent intent = new Intent();
				intent.putExtra("moblie", mobile);
				intent.putExtra("verCode", verCode);
				intent.putExtra("activityCode", 2);
				intent.setClass(ForgotPasswordActivity.instance,
						SetupPasswordActivity.class);
				startActivity(intent);
				break;
			case MSG_VERIFY_ERROR:
				String JudgeError = data.getString("JudgeError");
				verifyDialog.dismiss();
				Toast.makeText(getApplicationContext(), "" + JudgeError,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	class CountdownTask extends TimerTask {
		@Override
		public void run() {
			// This runs on the Timer thread; the message moves the UI update onto the main thread.
			countdown--;
			Message msg = new Message();
			msg.what = MSG_COUNTDOWN;
			handler.sendMessage(msg);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On touch-down, hides the keyboard when the focused EditText was not touched, then
		// dispatches normally. Other actions go to the window and fall back to onTouchEvent.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isOutsideEditText(v, ev)) {
				ApiUrls.hideInput(v);
			}
			return super.dispatchTouchEvent(ev);
		} else {
			return getWindow().superDispatchTouchEvent(ev) ? true
					: onTouchEvent(ev);
		}
	}

	public boolean isOutsideEditText(View view, MotionEvent event) {
		boolean isOutSide = false;
		// Returns false when nothing has focus or the focused view is not an EditText, so the
		// keyboard is left alone.
		if (view != null && view instanceof EditText) {
			int location[] = { 0, 0 };
			view.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			// The bounds are exclusive. For example, an EditText at left 40, top 200, size 600 by
			// 100 contains a tap at (100, 250), but a tap at (100, 300) on the bottom edge counts
			// as outside.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
			} else {
				isOutSide = true;
			}
		}
		return isOutSide;
	}

	private void showKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED opens the keyboard on the code field right after the request, so the user
		// can type the SMS code at once.
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A non-empty sellPager with a logged-in user goes to SellcarActivity only for the
			// value "sellPager". In every other case Back just finishes.
			if (sellPager != null && !sellPager.equals("")
					&& IxmeTiaApplication.getInstance().isLogin()) {
				if (sellPager.equals("sellPager")) {
					int version = Build.VERSION.SDK_INT;
					Integer.valueOf(version);
					Intent intent = new Intent();
					intent.setClass(this, SellcarActivity.class);
					startActivity(intent);
					this.finish();
				}
			} else {
				finish();
			}
		}
		return false;
	}

	/** Code sent: the countdown runs on; refused or failed: MSG_CODE_ERROR with the reason. */
	static class GetVerCodeListener extends CodeReplyListener {
		GetVerCodeListener(ForgotPasswordActivity activity) {
			// The success code 0 matches no case in VerifyMessageHandler, so a successful send
			// changes nothing and the countdown keeps running.
			super(activity.handler, 0, MSG_CODE_ERROR, "getVerCodeError", "获取验证码失败");
		}
	}

	static class GetVerCodeErrorListener extends GetVerCodeListener {
		/**
		 * Used as the Volley error listener, it routes through the same handler codes as
		 * GetVerCodeListener, so network failures and refusals show the same way.
		 */
		GetVerCodeErrorListener(ForgotPasswordActivity activity) {
			super(activity);
		}
	}

	/** Code right: MSG_VERIFY_OK (on to the new password); wrong or failed: MSG_VERIFY_ERROR with the reason. */
	static class JudgeListener extends CodeReplyListener {
		JudgeListener(ForgotPasswordActivity activity) {
			super(activity.handler, MSG_VERIFY_OK, MSG_VERIFY_ERROR, "JudgeError", "验证码校验失败");
		}
	}

	static class JudgeErrorListener extends JudgeListener {
		/**
		 * Used as the Volley error listener, it routes failures to MSG_VERIFY_ERROR, which
		 * dismisses the dialog as a wrong code does.
		 */
		JudgeErrorListener(ForgotPasswordActivity activity) {
			super(activity);
		}
	}
}
