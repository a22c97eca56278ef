/*
 * Final step of both sign-up and password recovery: it collects a new password, checks its length
 * and sends it as a GET request through a Volley queue, together with the mobile number and
 * verification code taken from the launching intent. The intent's activityCode chooses the flow: 1
 * calls the register endpoint and 2 the reset endpoint, and the same code picks the button label.
 * The network callbacks do not touch the UI themselves. Each posts a message to ResultHandler with
 * a result code and a text under ERROR_MSG_KEY; the handler closes the loading dialog, shows a
 * toast and, on success, finishes this screen along with earlier screens of the same flow. All
 * requests share one tag, so leaving the screen can cancel them.
 */
package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmetia.car.R;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.widget.LoadingDialogs;

/**
 * 类功能 设置密码
 */
public class SetupPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView titleText;
    private LinearLayout backLayout;
    private EditText passwordEditText;
    private LinearLayout showPasswordLayout;

    View bottomLine;
    private Button okButton;
    /**
     * Starts false, so the first tap applies PasswordTransformationMethod (masked text) and the
     * next tap applies HideReturnsTransformationMethod (plain text), alternating from then on.
     */
    private boolean passwordVisible = false;

    /**
     * Shared tag of every request this screen sends; onBackPressed and onDestroy cancel by it.
     */
    private static final String LOGIN_REQUEST_TAG = "LoginActivity";
    ResultHandler mHandler;// 消息处理器
    /**
     * what-codes posted to ResultHandler: registration results use 3 and 4, reset results use 5
     * and 6, so one handler serves both flows.
     */
    private static final int MSG_REGISTER_OK = 3;
    private static final int MSG_REGISTER_ERROR = 4;

    private static final int MSG_RESET_OK = 5;
    private static final int MSG_RESET_ERROR = 6;

    private static final String ERROR_MSG_KEY = "errorMsg";
    private com.android.volley.RequestQueue requestQueue;
    /**
     * Created on each valid OK tap before a request is queued, so it already exists when
     * ResultHandler dismisses it.
     */
    private Dialog passwordDialog;

    private String mobile = null;
    private String  verCode = null;
    /**
     * 1 is the registration flow, 2 the forgotten-password flow; with any other value the layout's
     * button text stays and no request is sent.
     */
    private int activityCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_password_pager);
        // 进入时显示软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        this.requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        mHandler = new ResultHandler();

        // Read before initViews because initViews picks the button text from it; mobile and
        // verCode are only needed on the OK tap, so reading them afterwards is enough.
        activityCode = getIntent().getIntExtra("activityCode", 0);
        initViews();
        initListeners();

        mobile = getIntent().getStringExtra("moblie");
        verCode = getIntent().getStringExtra("verCode");
    }

    public void initViews() {
        this.titleText = (TextView) this.findViewById(R.id.mainTitleMidText);
        this.backLayout = (LinearLayout) this.findViewById(R.id.loginTitleLeftText);
        this.titleText.setText(getResources().getString(R.string.setup_password));

        passwordEditText = (EditText) findViewById(R.id.setPasswordEditText);
        okButton = (Button) this.findViewById(R.id.setPasswordOkBtn);
        showPasswordLayout = (LinearLayout) this.findViewById(R.id.showPasswordBtn);
        bottomLine = findViewById(R.id.setPasswordbottomline01);

        if (activityCode == 1) {
            okButton.setText(getResources().getString(R.string.setup_password_register_ok));//注册完成
        } else if(activityCode == 2){
            okButton.setText(getResources().getString(R.string.setup_password_ok));//完成
        }
    }

    public void initListeners() {
        okButton.setOnClickListener(this);
        showPasswordLayout.setOnClickListener(this);
        this.backLayout.setOnClickListener(this);
        // Colours the underline green while the field has focus and grey otherwise.
        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    bottomLine.setBackgroundColor(getResources().getColor(R.color.bottom_green));
                } else {
                    bottomLine.setBackgroundColor(getResources().getColor(R.color.gray_line));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 返回
        case R.id.loginTitleLeftText:
            finish();
            break;
        // 切换密码显示方式
        case R.id.showPasswordBtn:
            if (passwordVisible) {
                passwordVisible = false;
                passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordVisible = true;
                passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            passwordEditText.postInvalidate();
            // Moves the cursor after the last character once the display mode changes; with 8
            // characters the selection is set to 8.
            CharSequence text = passwordEditText.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
            break;
        // 完成
        case R.id.setPasswordOkBtn:
            // Input is trimmed first, so spaces alone count as empty; lengths 6 to 12 inclusive
            // pass, e.g. 5 characters is rejected and 12 is accepted.
            String password = passwordEditText.getText().toString().trim();
            if (password.equals("")) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            } else if (password.length() < 6) {
                Toast.makeText(this, "密码必须大于6位", Toast.LENGTH_SHORT).show();
            } else if (password.length() > 12) {
                Toast.makeText(this, "密码必须12位以内", Toast.LENGTH_SHORT).show();
            } else {

                passwordDialog = LoadingDialogs.create(this, "请稍后...");
                passwordDialog.show();

                if (activityCode == 1) {    //注册设置密码
                    registerPassword(mobile,password,verCode);
                } else if(activityCode == 2){   //忘记密码设置密码
                    resetPassword(mobile,password,verCode);
                }
            }
            break;

        default:
            break;
        }
    }

    /**
     * 注册设置密码
     */
    private void registerPassword(String mobile, String password, String verCode){
        password = Uri.encode(password); // characters such as &, # and + would end or change the query
        // The password is appended last, so the log line below hides it by cutting exactly its
        // encoded length off the end: for an encoded password "ab%26cd" (7 chars), the last 7
        // characters of the URL become ******.
        String url = ApiUrls.getRegisterPasswordUrl() + "&ixmetia_mobile=" + mobile + "&ixmetia_code=" + verCode + "&ixmetia_password=" + password;
        // 日志中不输出密码
        LogUtil.log("---注册完成密码请求-----------------" + url.substring(0, url.length() - password.length()) + "******");
        com.android.volley.toolbox.JsonObjectRequest jor = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, response -> {
            // status 1 is success; a refusal (e.g. an expired code) gives its info
            Message msg = mHandler.obtainMessage(response.optInt("status") == 1 ? MSG_REGISTER_OK : MSG_REGISTER_ERROR);
            // Message.getData creates an empty Bundle when none is set, so putString works here;
            // the server's info text is attached for both outcomes, but only the error branch
            // displays it.
            msg.getData().putString(ERROR_MSG_KEY, response.optString("info"));
            msg.sendToTarget();
        }, error -> {
            // Transport and parse failures carry the error's toString, which ResultHandler
            // searches for UnknownHostException.
            Message msg = mHandler.obtainMessage(MSG_REGISTER_ERROR);
            Bundle data = new Bundle();
            data.putString(ERROR_MSG_KEY, error.toString());
            msg.setData(data);
            LogUtil.log("error: " + error.toString());
            msg.sendToTarget();
        });
        jor.setTag(LOGIN_REQUEST_TAG);
        // Volley delivers replies on the main thread, and they are forwarded to mHandler as
        // messages.
        requestQueue.add(jor);// 发送请求
        requestQueue.start();// 开启请求队列
    }

    /**
     * 重置密码
     */
    private void resetPassword(String mobile, String password, String verCode){
        password = Uri.encode(password); // characters such as &, # and + would end or change the query
        // Same request shape as registerPassword; only the endpoint and the result codes
        // (MSG_RESET_OK / MSG_RESET_ERROR) differ.
        String url = ApiUrls.getResetPasswordUrl() + "&ixmetia_mobile=" + mobile + "&ixmetia_code=" + verCode + "&ixmetia_password=" + password;
        // 日志中不输出密码
        LogUtil.log("---注册完成密码请求-----------------" + url.substring(0, url.length() - password.length()) + "******");
        com.android.volley.toolbox.JsonObjectRequest jor = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, response -> {
            // status 1 is success; a refusal (e.g. an expired code) gives its info
            Message msg = mHandler.obtainMessage(response.optInt("status") == 1 ? MSG_RESET_OK : MSG_RESET_ERROR);
            msg.getData().putString(ERROR_MSG_KEY, response.optString("info"));
            msg.sendToTarget();
        }, error -> {
            Message msg = mHandler.obtainMessage(MSG_RESET_ERROR);
            Bundle data = new Bundle();
            data.putString(ERROR_MSG_KEY, error.toString());
            msg.setData(data);
            LogUtil.log("error: " + error.toString());
            msg.sendToTarget();
        });
        jor.setTag(LOGIN_REQUEST_TAG);
        requestQueue.add(jor);// 发送请求
        requestQueue.start();// 开启请求队列
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (requestQueue != null) {
            // Cancelling by tag drops any reply still pending, so no result message is posted for
            // it after leaving.
            requestQueue.cancelAll(LOGIN_REQUEST_TAG);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Besides cancelling, the queue's dispatchers are stopped and the field is cleared, so the
        // null checks here and in onBackPressed skip any second cleanup.
        if (requestQueue != null) {
            requestQueue.cancelAll(LOGIN_REQUEST_TAG);
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * 按下时若触摸点在当前输入框之外则隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is inspected: if focus is on an EditText and the press lands
        // outside it, the keyboard is hidden before normal dispatch continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                ApiUrls.hideKeyboard(v);
            }
            return super.dispatchTouchEvent(ev);
        }
        // Every other action takes the same path as Activity's default dispatch: the window's view
        // tree first, then onTouchEvent when nothing consumed it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断触摸点是否在输入框之外 此方法用来处理点击输入框以外的地方隐藏键盘的操作
     */
    public boolean isOutsideEditText(View v, MotionEvent ev) {
        // Stays false when v is null or is not an EditText, so focus on any other view never hides
        // the keyboard.
        boolean isOutside = false;
        if (v != null && v instanceof EditText) {
            int[] location = new int[2];
            // Bounds come from the view's position in the window and are compared strictly with
            // the event's coordinates; with left 40 and width 200, a touch at x 40 or x 240 counts
            // as outside, while x 41 to 239 is inside.
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            // 判断触摸点touch是否在当前输入框范围内
            if (!(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom)) {
                // 在View之外
                isOutside = true;
            }
        }
        return isOutside;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes directly and reports the key as unhandled; pending requests are then
        // cancelled in onDestroy.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Created in onCreate on the main thread, so it runs on the main looper and may touch dialogs
     * and views.
     */
    @SuppressLint("HandlerLeak")
    class ResultHandler extends Handler {

        private ResultHandler() {
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Default dispatch runs first and does nothing, since no handleMessage is defined; the
            // result code then decides the UI reaction.
            super.dispatchMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                // 注册成功
                case MSG_REGISTER_OK:
                    if (passwordDialog.isShowing()) {
                        passwordDialog.dismiss();
                    }
                    com.umeng.analytics.MobclickAgent.onEvent(SetupPasswordActivity.this, "cm_login_registerOk");
                    Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
                    // The login screen is finished only when its static instance is set, while the
                    // register screen is finished directly, closing the sign-up chain together
                    // with this one.
                    if (LoginActivity.instance != null)
                        LoginActivity.instance.finish();
                    RegisterActivity.registerInstance.finish();
                    finish();
                    break;
                case MSG_REGISTER_ERROR:
                    if (passwordDialog.isShowing()) {
                        passwordDialog.dismiss();
                    }
                    // Holds either the server's info or the Volley error text; a host-lookup
                    // failure becomes a generic network hint, and anything else is shown as is.
                    String errorMessage = data.getString(ERROR_MSG_KEY);
                    if (errorMessage.contains("UnknownHostException"))
                        Toast.makeText(getApplicationContext(), "设置密码失败,请检查网络", Toast.LENGTH_SHORT).show();
                    else {
                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case MSG_RESET_OK:
                    if (passwordDialog.isShowing()) {
                        passwordDialog.dismiss();
                    }
                    com.umeng.analytics.MobclickAgent.onEvent(SetupPasswordActivity.this, "cm_login_getBackPasswordOk");
                    Toast.makeText(getApplicationContext(), "修改密码成功", Toast.LENGTH_SHORT).show();
                    // Recovery success closes the forgotten-password screen if its instance is
                    // still set, then closes this one.
                    if (ForgotPasswordActivity.instance != null)
                        ForgotPasswordActivity.instance.finish();
                    finish();
                    break;
                // 找回密码失败
                case MSG_RESET_ERROR:

                    if (passwordDialog.isShowing()) {
                        passwordDialog.dismiss();
                    }
                    String resetMessage = data.getString(ERROR_MSG_KEY);
                    if (resetMessage.contains("UnknownHostException"))
                        Toast.makeText(getApplicationContext(), "设置密码失败,请检查网络", Toast.LENGTH_SHORT).show();
                    else {
                        Toast.makeText(getApplicationContext(), resetMessage, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
