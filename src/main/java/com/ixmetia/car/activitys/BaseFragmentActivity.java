package com.ixmetia.car.activitys;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.b.a.a.ak;
import com.c.a.b.d_2;
import com.ixmetia.car.R;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.widget.LoadingDialogs;
import com.d.a.f;

import java.util.Map;

/**
 * All fragment activity must extends <b>BaseFragmentActivity</b>
 * 
 */

public class BaseFragmentActivity extends FragmentActivity {
	/** 页面通用大小 */
	protected static final int PAGE_SIZE = 10;
	protected Context context;
	protected d_2 imageLoader = d_2.a();
	protected Dialog loadingDialog;
	/**
	 * This is the runtime subclass's simple name, e.g. "AssessCarActivity", not
	 * "BaseFragmentActivity".
	 */
	protected final String className = getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set before a subclass's onCreate body runs, since subclasses call super first.
		// BowserInfoActivity relies on it right after super.onCreate.
		context = this;
		((IxmeTiaApplication) getApplication()).onActivityCreate(this);
		IxmeTiaApplication.getInstance().addActivity(this);
		f.d(this);
	}

	@Override
	protected void onDestroy() {
		((IxmeTiaApplication) getApplication()).onActivityDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		f.b(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		f.a(this);
		// This keeps the loading dialog from staying up while the screen is in the background.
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
	    RequestQueue mRequestQueue = Volley.newRequestQueue(this);
	    StringRequest mStringRequest = new StringRequest(Request.Method.GET, url, listener,
	            errorListener);
	    // 5000 ms timeout, one retry, backoff multiplier 1.0, so the retry also waits 5 s. A dead
	    // request reaches the error listener after about 10 s.
	    mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
	    mRequestQueue.add(mStringRequest);
	}

	public void sendRequest(String url, Map<String, String> map, Response.Listener<String> listener, Response.ErrorListener errorListener) {
	    RequestQueue mRequestQueue = Volley.newRequestQueue(this);
	    ak mStringRequest = new ak(url, map, listener,
	            errorListener);
	    mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
	    mRequestQueue.add(mStringRequest);
	}

	public void showLoading() {
		// The dialog is created on first use and reused afterwards.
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

}
