/*
 * Base activity for the app's screens, tying each one into shared lifecycle, analytics and UI
 * helpers. onCreate registers the activity with the application and with EventBusHelper, and
 * onDestroy undoes both before calling super. onResume and onPause report page and session timing
 * to Umeng MobclickAgent, and onPause also hides the loading dialog. Once a layout is set,
 * onContentChanged wires the common title bar, so subclasses only override onTitleRightClick.
 * Other helpers send Volley string requests on the app's shared queue and show loading dialogs and
 * toasts.
 */
package com.ixmetia.car.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixmetia.car.EventBusHelper;
import com.ixmetia.car.EventMessage;
import com.ixmetia.car.R;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.widget.ActionSheet;
import com.ixmetia.car.widget.LoadingDialogs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * All fragment activity must extends <b>BaseFragmentActivity</b>
 * 
 */

public class BaseFragmentActivity extends FragmentActivity {
	/** 页面通用大小 */
	protected static final int PAGE_SIZE = 10;
	/**
	 * Set to this activity in onCreate and null before that.
	 */
	protected Activity context;
	protected Context appContext;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected Dialog loadingDialog;
	/** Dialog of showProgress, closed by dismiss(). */
	protected Dialog progressDialog;
	/** Right button of the common title bar (R.id.tv_comm_right), null when the layout has none. */
	protected TextView tv_comm_right;
	/** An activity made of fragments leaves the umeng page tracking to its fragments. */
	protected boolean isFragmentActivity;
	protected ActionSheet actionSheet;
	/**
	 * Simple name of the concrete subclass, used both as the Umeng page name and as the current
	 * view id.
	 */
	protected final String className = getClass().getSimpleName();
	protected final String LOG_TAG = className + ": ";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		appContext = getApplicationContext();
		((IxmeTiaApplication) getApplication()).onActivityCreate(this);
		IxmeTiaApplication.getInstance().addActivity(this);
		EventBusHelper.register(this);
	}

	@Override
	protected void onDestroy() {
		// Undoes the two registrations made in onCreate, in reverse order, before the framework
		// tears the activity down.
		EventBusHelper.unregister(this);
		((IxmeTiaApplication) getApplication()).onActivityDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// the current page of the event log (AnalyticsUtils ...WithCurView); a fragment page resumes after it
		App.getInstance().viewId = className;
		// Must stay paired with the same check in onPause, so that every page started here is also
		// ended.
		if (!isFragmentActivity) {
			MobclickAgent.onPageStart(className);
		}
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (!isFragmentActivity) {
			MobclickAgent.onPageEnd(className);
		}
		MobclickAgent.onPause(this);
		// Dismissed here so that leaving the screen does not leave the loading dialog up;
		// showLoading shows the same instance again later.
		hideLoading();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void finish() {
		super.finish();
	}

	public void title_back(View view) {
		finish();
	}

	public void sendRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
	    RequestQueue mRequestQueue = App.getInstance().getRequestQueue();
	    StringRequest mStringRequest = new StringRequest(Request.Method.GET, url, listener,
	            errorListener);
	    // Uses a 5 s timeout with one retry; Volley grows the timeout by the multiplier, so the
	    // retry waits 5000 + 5000 × 1.0 = 10000 ms.
	    mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
	    mRequestQueue.add(mStringRequest);
	}

	public void sendRequest(String url, final Map<String, String> map, Response.Listener<String> listener, Response.ErrorListener errorListener) {
	    RequestQueue mRequestQueue = App.getInstance().getRequestQueue();
	    StringRequest mStringRequest = new StringRequest(Request.Method.POST, url, listener,
	            errorListener) {
	        @Override
	        protected Map<String, String> getParams() {
	            // Volley form-encodes this map as the POST body, and a null or empty map sends no
	            // body.
	            return map;
	        }
	    };
	    mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
	    mRequestQueue.add(mStringRequest);
	}

	public void showLoading() {
		// Created once and reused by every later showLoading call.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialogs.create(this, getString(R.string.comm_loading));
		}
		loadingDialog.show();
	}

	public void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/** GET of a JSON text on the app's request queue. */
	public void getJSONByVolleyGET(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		// Builds the same request with the same retry policy as the GET sendRequest, but adds it
		// to the queue directly.
		StringRequest request = new StringRequest(Request.Method.GET, url, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		App.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Runs after each setContentView, so the lookups below see the new layout; views absent from
	 * that layout come back null and are left alone. Both the common right button and tv_right
	 * route their taps to onTitleRightClick.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		View.OnClickListener titleRight = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTitleRightClick();
			}
		};
		tv_comm_right = (TextView) findViewById(R.id.tv_comm_right);
		if (tv_comm_right != null) {
			tv_comm_right.setOnClickListener(titleRight);
		}
		// the car detail's own title bar names its right (share) button tv_right
		View right = findViewById(R.id.tv_right);
		if (right != null) {
			right.setOnClickListener(titleRight);
		}
		View back = findViewById(R.id.tv_comm_back);
		// A listener is set only when the view has none of its own, so a screen's own back
		// handling is kept.
		if (back != null && !back.hasOnClickListeners()) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					title_back(v);
				}
			});
		}
	}

	/** Text of the common title bar. */
	public void setTitle(String title) {
		// Falls back to the window title when the layout has no common title view; setTitle(int)
		// resolves its string and ends up here too.
		TextView tvTitle = (TextView) findViewById(R.id.tv_comm_title);
		if (tvTitle != null) {
			tvTitle.setText(title);
		} else {
			super.setTitle(title);
		}
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getString(titleId));
	}

	public void setTitleRight(String text) {
		if (tv_comm_right != null) {
			tv_comm_right.setText(text);
			// A null or empty text hides the button, so setTitleRight("") removes it.
			tv_comm_right.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		}
	}

	public void setTitleRightImage(int resId) {
		if (tv_comm_right != null) {
			// The text is cleared so that only the icon, drawn at the left of the view, remains.
			tv_comm_right.setText("");
			tv_comm_right.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
			tv_comm_right.setVisibility(View.VISIBLE);
		}
	}

	public void hideTitleRight() {
		if (tv_comm_right != null) {
			tv_comm_right.setVisibility(View.GONE);
		}
	}

	/** Tap on the right button of the title bar; screens with a right button override it. */
	public void onTitleRightClick() {
	}

	/** Events posted through EventBusHelper; screens that react override it. */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onClickEvent(EventMessage message) {
	}

	public void showProgress() {
		showProgress(getString(R.string.comm_loading));
	}

	public void showProgress(String msg) {
		// Skipped while the activity is finishing, so no dialog is opened on a closing window.
		if (isFinishing()) {
			return;
		}
		// A visible dialog is closed before the field is replaced, so dismiss() always reaches the
		// newest one and no older dialog is left showing without a reference.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = LoadingDialogs.create(this, msg);
		progressDialog.show();
	}

	public void dismiss() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/** Colours the status bar with the given colour resource (Android 4.4 and later). */
	public void translucentStatusBar(int colorRes) {
		// Below Android 4.4 the call does nothing; from 4.4 on, the status bar is made translucent
		// and a tint view painted with colorRes is drawn behind it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(colorRes);
		}
	}

	/** Fragment manager the action sheets are shown in. */
	public FragmentManager getActionSheetHost() {
		return getSupportFragmentManager();
	}

}
