/*
 * Logs a user in with a mobile number and a 4-character verification code. onCreate builds the two
 * request callbacks, and setListener wires a 60-second resend countdown plus text watchers that
 * enable "send code" only for a valid mobile number and "login" only when the code also has 4
 * characters. onClick either requests a code or submits the login; on success handleUserInfo
 * stores the token and user, binds the push alias, sets tracking and crash-report IDs, and starts
 * an IM login, while the activity returns RESULT_OK. setListener must run after initView because
 * it reads the views, and countDownTimer is shared by the watchers, the callbacks and onDestroy.
 */
package com.ixmetia.car.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ixmetia.car.CmAnalysis.eventBury.EventTracker;
import com.ixmetia.car.R;
import com.ixmetia.car.bean.GetCodeAndUserStatusResult;
import com.ixmetia.car.bean.IMAccount;
import com.ixmetia.car.bean.LoginResult;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.bean.UserInfo;
import com.ixmetia.car.model.api.ImApi;
import com.ixmetia.car.model.api.LoadingCallback;
import com.ixmetia.car.model.api.LoginApi;
import com.ixmetia.car.model.api.LoginCodeApi;
import com.ixmetia.car.openim.IMManager;
import com.ixmetia.car.push.BindAliasThread;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.CarListUrlMatcher;
import com.ixmetia.car.utils.DeviceUtils;
import com.ixmetia.car.utils.Logger;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.utils.UserStorage;
import com.ixmetia.chemaosdk.IxmetiaSdk;
import com.ixmetia.chemaosdk.fapi.FapiCallback;
import com.tencent.bugly.crashreport.CrashReport;

public class LoginActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	
	/** The open login screen; the password screens (SetupPasswordActivity) finish it once registered. */
	public static LoginActivity instance;
	/**
	 * The send/resend code button; its text and enabled state are driven by the countdown, the
	 * mobile watcher and the code callback's error branch.
	 */
	private Button getVerCodeBtn;
	private EditText moblieEdit;
	private EditText advCall;
	private EditText verCodeEdit;
	private Button loginBtn;
	private RadioButton male,female;
	private MessageHandler myHanlder;
	private CountDownTimer countDownTimer;
	private LinearLayout userInfoLayout;
	private String secondString ;
	private String send_againString;
	private FapiCallback<GetCodeAndUserStatusResult> getCodeCallback;
	private FapiCallback<LoginResult> loginCallback;
	/**
	 * Message codes for MessageHandler; only the failure code has a case there.
	 */
	private final int HANDLER_GET_VERCODE_SUCCCED = 1;
	private final int HANDLER_GET_VERCODE_FAILED =2;
	private RequestQueue mRequestQueue;//请求队列
    /**
     * Tag that onBackPressed and onDestroy use to cancel queued requests.
     */
    private final String REQ_TAG = "LoginActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_login);

		/* 初始化数据请求队列 */
		mRequestQueue = Volley.newRequestQueue(this);

		myHanlder = new MessageHandler();
		// Loaded before setListener because the countdown and the watchers build the button text
		// from them.
		send_againString = getString(R.string.send_again);
		secondString = getString(R.string.comm_second);

		// initView has to come first: setListener reads the views it assigns and sets their
		// enabled states.
		initView();
		setListener();
		moblieEdit.setFocusable(true);
		moblieEdit.setFocusableInTouchMode(true);
		moblieEdit.requestFocus();
		showInPut(moblieEdit);
		// On success the progress dialog is closed, the user is saved, RESULT_OK is set and the
		// screen finishes; on error the message is reported under "CMUserLoginError".
		loginCallback = new LoadingCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                LoginActivity.this.dismiss();
                handleUserInfo(result);
                LoginActivity.this.setResult(RESULT_OK);
                LoginActivity.this.finish();
            }

            @Override
            public void onError(final String code, final String message) {
                showToast("登录失败");
                LoginActivity.this.dismiss();
                IxmetiaSdk.report("CMUserLoginError", message);
            }
        };
        // On a failed code request the running countdown is cancelled and the button re-enabled,
        // so the user can retry at once instead of waiting out the 60 seconds.
        getCodeCallback = new LoadingCallback<GetCodeAndUserStatusResult>() {
            @Override
            public void onSuccess(GetCodeAndUserStatusResult result) {
                showToast("验证码已发送");
            }

            @Override
            public void onError(final String code, final String message) {
                showToast(message);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                getVerCodeBtn.setText(send_againString);
                getVerCodeBtn.setEnabled(true);
            }
        };
	}

	private void handleUserInfo(LoginResult result) {
	    UserInfoUtils.put("User_Token", (Object) result.token);

	    // Stored as epoch milliseconds.
	    UserInfoUtils.put("LAST_LOGIN_TIME", System.currentTimeMillis());//上次登录时间

	    UserInfo userinfo = result.getUserinfo();//用户信息
	    User user = new User();
	    user.setAccountNum(userinfo.getMobile());
	    user.setId(userinfo.getUid());
	    user.setSex(userinfo.getSex());
	    user.setNickName(userinfo.getNick());
	    // The appointment flag is set only when advisor info is present, and is true only when
	    // if_have_do_bespeak equals "1".
	    if (result.getAdvisorinfo() != null) {
	        user.setAppointment("1".equals(result.getAdvisorinfo().getIf_have_do_bespeak()));//是否有约车
	    }

	    UserInfoUtils.put("UserId", (Object) userinfo.getUid());
	    UserInfoUtils.put("User_Mobile", (Object) user.getAccountNum());
	    UserStorage.saveUser(context, user);

	    // The alias binding for push runs on its own thread, keyed by the mobile number.
	    BindAliasThread bindAliasThread = new BindAliasThread(user.getAccountNum());//推送的alias绑定
	    bindAliasThread.start();

	    // The uid is concatenated with an empty string to turn it into a String.
	    EventTracker.getInstance().saveChangeValue("user_id", userinfo.getUid()+"");//上传一次user_id

	    CrashReport.setUserId(userinfo.getMobile());

	    /* 获取IM账户并登录 */
	    ImApi.getImAccount(userinfo.getUid(), App.deviceId, 0, "sampleapp", new LoadingCallback<IMAccount>(false) {
            // The IM account is fetched for this uid and device id; on success the kit is
            // initialised with the returned user id before logging in, and IM_Uid is stored only
            // once that IM login succeeds. IM failures are only logged and do not affect the app
            // login result.
            @Override
            public void onSuccess(final IMAccount imAccount) {
                IMManager.getInstance().initImKit(imAccount.imuser_userid);
                IMManager.getInstance().login(imAccount.imuser_userid, imAccount.imuser_password, new IWxCallback() {
                    @Override
                    public void onSuccess(Object... arg0) {
                        UserInfoUtils.put("IM_Uid", (Object) imAccount.imuser_userid);
                    }
                    @Override
                    public void onProgress(int arg0) {
                        Logger.debug("IM登录中..." + arg0);
                    }
                    @Override
                    public void onError(int arg0, String arg1) {
                        Logger.debug("IM登录失败:" + arg1);
                    }
                });
            }
        });
	}

	public void initView() {
		moblieEdit = (EditText) findViewById(R.id.phone_number);
		verCodeEdit= (EditText)findViewById(R.id.adv_captchar);
		loginBtn = (Button) findViewById(R.id.bt_login);
		getVerCodeBtn = (Button)findViewById(R.id.send_again);
		userInfoLayout = (LinearLayout) findViewById(R.id.adv_inner_layout);
        // The advisor detail block starts hidden.
        userInfoLayout.setVisibility(View.GONE);
		advCall = (EditText)findViewById(R.id.adv_call);
		male = (RadioButton)findViewById(R.id.male);
		female = (RadioButton)findViewById(R.id.female);
		setTitle("身份验证");
		// Prefills the last stored mobile number.
		String phoneNumber = UserInfoUtils.getMobile();
		moblieEdit.setText(phoneNumber);
	}

	public void setListener() {

		// Counts down 60 s in 1 s ticks; 45,300 ms left shows 45 because of integer division, as
		// send_again + "(45" + second + ")".
		countDownTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				getVerCodeBtn.setEnabled(false);
				getVerCodeBtn.setText(send_againString + "(" + millisUntilFinished / 1000
								+ secondString +")");
			}

			@Override
			public void onFinish() {
				// After the countdown the button is re-enabled only if the field still holds a
				// valid mobile number; otherwise a toast is shown and it stays disabled.
				getVerCodeBtn.setText(send_againString);
				String tempmooile = moblieEdit.getText().toString();
				if (CarListUrlMatcher.isMobileNumber(tempmooile))
					getVerCodeBtn.setEnabled(true);
				else {
					showToast("请检查手机号");
				}

			}
		};

		loginBtn.setOnClickListener(this);
		// Login stays disabled until the watchers see a valid number and a 4-character code.
		loginBtn.setEnabled(false);
		getVerCodeBtn.setOnClickListener(this);
		// The initial send state follows the stored mobile number, matching the prefilled field.
		getVerCodeBtn.setEnabled(CarListUrlMatcher.isMobileNumber(UserInfoUtils.getMobile()));
		moblieEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A valid number cancels any running countdown and re-enables sending, so an
                // edited number can request a code at once; login is also enabled if the code
                // already has 4 characters. Any invalid number disables both buttons.
                if (CarListUrlMatcher.isMobileNumber(s.toString())) {
                    countDownTimer.cancel();
                    getVerCodeBtn.setEnabled(true);
                    getVerCodeBtn.setText(send_againString);
                    if (verCodeEdit.getText().length() == 4) {
                        loginBtn.setEnabled(true);
                    }
                } else {
                    getVerCodeBtn.setEnabled(false);
                    loginBtn.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                //do nothing
            }
        });
		verCodeEdit.addTextChangedListener(new TextWatcher() {//增加输入监听
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Login is enabled only for a code of exactly 4 characters together with a valid
                // mobile number.
                String tempmooile = moblieEdit.getText().toString();
                if(CarListUrlMatcher.isMobileNumber(tempmooile) && s.length() == 4)
                    loginBtn.setEnabled(true);
                else {
                    loginBtn.setEnabled(false);
                }
            }

        });
	}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_again ://索取验证码
                String mobile = moblieEdit.getEditableText().toString();
                // An invalid number only shows a toast; no request is sent and no countdown
                // starts.
                if (!CarListUrlMatcher.isMobileNumber(mobile)) {
                    showToast(R.string.check_right_phone);
                    break;
                }

                LoginCodeApi.getLoginStatus("", DeviceUtils.getUuid(this), mobile, getCodeCallback);
                // The countdown starts as soon as the request is issued, not when it succeeds; the
                // error callback stops it again.
                countDownTimer.start();
                break;
            case R.id.bt_login://登录
                AnalyticsUtils.onEventWithCurView("Login_in");
                // Mobile and code are trimmed; the advisor call text and the sex code are passed
                // as entered.
                String userMobile = moblieEdit.getText().toString().trim();
                String captchar = verCodeEdit.getText().toString().trim();//验证码
                String user_info = advCall.getEditableText().toString();
                String sex = getSex();
                if (userMobile.equals("")) {
                    showToast("请输入手机号码");
                    break;
                }

                if (captchar.equals("")) {
                    showToast("请输入验证码");
                    break;
                }

                // Codes longer than 4 characters pass this check; only shorter ones are rejected
                // here.
                if (captchar.length() < 4){
                    showToast("请输入正确的验证码");
                    break;
                }

                // Both branches of loginCallback dismiss this progress dialog.
                showProgress("登录中...");
                LoginApi.login(user_info, userMobile, captchar, sex, loginCallback);
                break;
            default:
                break;
        }
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AnalyticsUtils.onEventWithCurView("Login_cancel");
		if (mRequestQueue != null) {
            // Requests still pending under REQ_TAG are cancelled when the user backs out.
            mRequestQueue.cancelAll(REQ_TAG);
        }
	}

	   @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        if (mRequestQueue != null) {
	            mRequestQueue.cancelAll(REQ_TAG);
	            // The queue is stopped and set to null, so a later onBackPressed skips the cancel.
	            mRequestQueue.stop();
	            mRequestQueue = null;
	        }
	        // Cleared only when it still points to this activity, so a newer LoginActivity that
	        // set itself as instance keeps that reference.
	        if (instance == this) {
	            instance = null;
	        }
	        // Stops the timer so onTick and onFinish cannot update views after destruction.
	        countDownTimer.cancel();
	    }
	@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {

		    boolean onTouchEvent;

			// On ACTION_DOWN the keyboard is hidden when the touch falls outside the focused
			// EditText, then normal dispatch runs; other actions go to the window first and fall
			// back to the activity's onTouchEvent when nothing handles them.
			if(ev.getAction()==MotionEvent.ACTION_DOWN){
				View v = getCurrentFocus();
				if (isShouldHideInput(v, ev)) {

					DeviceUtils.hideKeyboard(v);

				}
				onTouchEvent = super.dispatchTouchEvent(ev);

			}else if(getWindow().superDispatchTouchEvent(ev)){
				onTouchEvent = true;
			}else{

				onTouchEvent = onTouchEvent(ev);

			}

			return onTouchEvent;

		}

		public  boolean isShouldHideInput(View v, MotionEvent event) {

			if ((v != null) && (v instanceof EditText)) {

				int[] leftTop = { 0, 0 };

				//获取输入框当前的location位置

				v.getLocationInWindow(leftTop);

				// The field's rectangle in window coordinates is compared with the touch point;
				// with left 40 and width 600, a touch at x 40 or x 640 counts as outside because
				// both comparisons are strict.
				int left = leftTop[0];

				int top = leftTop[1];

				int bottom = top + v.getHeight();

				int right = left + v.getWidth();

				if (event.getX() > left && event.getX() < right

						&& event.getY() > top && event.getY() < bottom) {

					return false;

				} else {

					return true;

				}

			}

			// With no focused view, or focus on something other than an EditText, the keyboard is
			// left alone.
			return false;

		}

	/**
	 * Created in onCreate on the main thread; after normal dispatch, a HANDLER_GET_VERCODE_FAILED
	 * message shows the bundle's "GET_VERCODE_FAILED" string and restores the send button, and
	 * other codes do nothing.
	 */
	private class MessageHandler extends Handler{

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			Bundle data = msg.getData();
			switch(msg.what){
				case HANDLER_GET_VERCODE_FAILED:
					showToast(data.getString("GET_VERCODE_FAILED"));
					getVerCodeBtn.setText(send_againString);
					getVerCodeBtn.setEnabled(true);
					break;
			}
		}
	}

	private void showInPut(View view){

		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// SHOW_FORCED opens the keyboard for the mobile field as soon as the screen appears.
		imm.showSoftInput(view,InputMethodManager.SHOW_FORCED);
	}

	private String getSex(){

		// Returns "1" when male is checked, "2" when female is checked and "0" when neither is.
		if(male.isChecked())
			return "1";
		else if (female.isChecked())
			return "2";
		else
			return "0";
	}
}
