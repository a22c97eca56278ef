/*
 * Registration form for the advisor service. Every click first validates the phone number. The
 * send button then requests a captcha and locks itself for a 60-second countdown. The start button
 * checks the captcha length and submits the phone, nickname, sex and captcha. A successful
 * registration saves the returned user and the account, then replaces this screen with
 * AdvisorMainActivity. Touches outside a focused text field hide the soft keyboard.
 */
package com.ixmetia.car.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixmetia.car.R;
import com.ixmetia.car.bean.RegisterUserInfo;
import com.ixmetia.car.bean.SendCaptchar;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.DeviceInfo;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.utils.PhoneUtils;
import com.ixmetia.car.utils.UserUtils;
import com.google.gson.Gson;

public class AdvisorPhoneActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private TextView titleText;
	private EditText phoneEdit,  callEdit;
	private EditText captchaEdit;
	private TextView startButton;
	private RadioButton maleRadio, femaleRadio;
	TextView sendAgainButton;
	LinearLayout innerLayout;
	private String uuid;
	/**
	 * Kept so onDestroy can cancel a countdown that is still running.
	 */
	private CountDownTimer countDownTimer;

	String sendAgainText;
	String secondText;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advisor_phone);
		sendAgainText = getString(R.string.send_again);
		secondText = getString(R.string.comm_second);
		uuid = new DeviceInfo(context).getUuid();
		initViews();
	}

	private void initViews() {
		innerLayout = (LinearLayout) findViewById(R.id.adv_inner_layout);
		titleText = (TextView) findViewById(R.id.mainTitleMidText);
		titleText.setText(R.string.title_activity_advisor_phone);

		phoneEdit = (EditText) findViewById(R.id.phone_number);
		sendAgainButton = (TextView) findViewById(R.id.send_again);
		startButton = (TextView) findViewById(R.id.start_service);
		captchaEdit = (EditText) findViewById(R.id.adv_captchar);
		callEdit = (EditText) findViewById(R.id.adv_call);

		maleRadio = (RadioButton) findViewById(R.id.male);
		femaleRadio = (RadioButton) findViewById(R.id.female);

		sendAgainButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String phone = phoneEdit.getEditableText().toString();
		// Applies to both buttons, so neither a captcha request nor a registration is sent with an
		// invalid number.
		if (!PhoneUtils.isMobile(phone)) {
			Toast.makeText(context, R.string.check_right_phone, Toast.LENGTH_SHORT).show();
			return;
		}
		
		switch (v.getId()) {
		
		case R.id.send_again:
			sendCaptcha(phone);
			// The button locks as soon as the request is sent, whatever the response; only
			// onFinish enables it again.
			sendAgainButton.setEnabled(false);
			countDownTimer = new CountDownTimer(60000,1000){
				@Override
				public void onTick(long millisUntilFinished) {
					// Whole seconds left, truncated. Example: a tick at 59,999 ms formats 59 into
					// sendAgainText, followed by secondText.
					String content = String.format(sendAgainText,millisUntilFinished/1000) + secondText;
					sendAgainButton.setText(content);
				}

				@Override
				public void onFinish() {
					sendAgainButton.setEnabled(true);
					sendAgainButton.setText(R.string.comm_resend);
				}
				
			}.start();
			break;
		case R.id.start_service:
			com.umeng.analytics.MobclickAgent.onEvent(context, "cma_Adviser_click_adviser");
			String captcha = captchaEdit.getEditableText().toString();
			// Accepts captcha lengths from 4 to 6 inclusive.
			if(captcha.length() < 4 || captcha.length() > 6){
				Toast.makeText(context, R.string.check_right_captchar, Toast.LENGTH_SHORT).show();
				return;
			}
			register(phone, callEdit.getEditableText().toString(), getSex(),captcha);
			break;
		}

	}
	
	/**
	 * Returns "1" for male, "2" for female and "0" when neither is checked; male is tested first.
	 */
	private String getSex(){
		String sex = "0";
		if(maleRadio.isChecked()){
			sex = "1";
		}else if(femaleRadio.isChecked()){
			sex = "2";
		}
		return sex;
	}
	

	private void sendCaptcha(String phone){

		showLoading();
		Uri.Builder builder = Uri.parse(ApiUrls.sendCaptchaUrl()).buildUpon();
		builder.appendQueryParameter("mobile", phone);
		builder.appendQueryParameter("uuid", uuid);
		LogUtil.log(className + builder.toString());
		sendRequest(builder.toString(), new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				hideLoading();
				SendCaptchar sendCaptchar = new Gson().fromJson(response,
						SendCaptchar.class);
				// Codes 0, 1 and 50 pass silently; any other code shows the server's message. A
				// null parse shows nothing.
				if (sendCaptchar != null && sendCaptchar.getErr_code() != 0
						&& sendCaptchar.getErr_code() != 1
						&& sendCaptchar.getErr_code() != 50) {
					Toast.makeText(context, sendCaptchar.getErr_msg(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoading();
			}
		});

	}
	
	
	private void register(final String phone, String call, String sex,
			String captcha) {

		showLoading();
		Uri.Builder builder = Uri.parse(ApiUrls.registerUrl()).buildUpon();
		builder.appendQueryParameter("phone", phone);
		builder.appendQueryParameter("uuid", uuid);
		builder.appendQueryParameter("nick", call);
		builder.appendQueryParameter("sex", sex);
		builder.appendQueryParameter("code", captcha);
		// 验证码不写入日志
		LogUtil.log(className + ApiUrls.registerUrl());
		sendRequest(builder.toString(), new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				hideLoading();
				RegisterUserInfo userInfo = new Gson().fromJson(response,
						RegisterUserInfo.class);
				// A response Gson cannot turn into an object leaves the form unchanged, with no
				// message.
				if (userInfo == null) {
					return;
				}
				// Codes 0 and 1 count as success; finish removes this screen, so back does not
				// return to the form.
				if (userInfo.getErr_code() == 0 || userInfo.getErr_code() == 1) {
					User user = userInfo.getData();
					UserUtils.saveUser(context, user);
					UserUtils.saveAccount(context, phone, uuid);
					Intent intent = new Intent(context,
							AdvisorMainActivity.class);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(context, userInfo.getErr_msg(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoading();
			}
		});
	}
	
	
	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from updating the button after the activity is
		// gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a press, hide the keyboard if needed, then dispatch normally.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (shouldHideKeyboard(v, ev)) {
				ApiUrls.hideKeyboard(v);
			}
			return super.dispatchTouchEvent(ev);
		}
		// Other actions go straight to the window and then to onTouchEvent, the same order the
		// base dispatch uses.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/*
	 * 焦点在EditText上且点击位置在其范围之外时返回true，否则返回false
	 */
	public boolean shouldHideKeyboard(View v, MotionEvent event) {
		// Bounds are compared strictly, so a touch exactly on an edge counts as outside. Example:
		// a field at left 100 with width 200 keeps the keyboard only for x strictly between 100
		// and 300.
		if ((v != null) && (v instanceof EditText)) {
			int leftTopPosition[] = new int[2];
			v.getLocationInWindow(leftTopPosition);
			int left = leftTopPosition[0];
			int top = leftTopPosition[1];
			int bottom = top + v.getHeight();
			int width = left + v.getWidth();
			
			if ((event.getX() > left) && (event.getX() < width)
					&& (event.getY() > top) && (event.getY() < bottom)) {
				return false;
			}
			return true;
		}
		// Returns false when no view or a view that is not a text field has focus, so the keyboard
		// is left alone.
		return false;
	}

}
