/*
 * Lets a user see and set how their account syncs, one of four ways coded 1 to 4. On create it
 * takes the shared Volley queue, loads the saved account number and calls checkHuaxiaUser. Each
 * request shows a loading dialog and reports back through SyncMessageHandler with a pair of what
 * codes: 1/2 for the user check, 3/4 for querying the current way, 5/6 for uploading the chosen
 * way. Only after what 1 reports is_huaxia "1" does the screen enable the picker and chain
 * querySyncWay. Pressing complete either uploads syncWay or just leaves. How it leaves depends on
 * whether a "from" extra was passed.
 */
package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmetia.car.R;
import com.ixmetia.car.request.HuaxiaSyncRequests;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.utils.SharedPrefs;
import com.ixmetia.car.widget.LoadingDialogs;

public class HuaXiaSyncIssueActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private com.android.volley.RequestQueue requestManager;

	public static final String SYNC_WAY_KEY = "huaxia_sync_way";

	/**
	 * The four way codes double as the values uploaded as String.valueOf(syncWay) and parsed back
	 * from "sync_type".
	 */
	private static final int SYNC_WAY_AUTO = 1;

	private static final int SYNC_WAY_TWO_OF_DAY = 2;

	private static final int SYNC_WAY_EVERY = 3;

	private static final int SYNC_WAY_NO = 4;

	/**
	 * What codes for the upload result; they differ from 1 to 4, which the check and query use, so
	 * one handler can tell every reply apart.
	 */
	private static final int UPLOAD_SUCCESS_REQUEST = 5;

	private static final int UPLOAD_FAIL_REQUEST = 6;

	private static final String LOG_TAG = "HuaXiaSyncIssueActivity";

	private LinearLayout backLayout;
	private TextView titleView;

	private TextView syncWayText, syncWayBelowText;
	private ImageView syncWayImage;
	private EditText accountEdit;
	private LinearLayout syncWayLayout;

	private LinearLayout autoLayout, twoOfDayLayout, everyLayout, noLayout;
	private Button completeButton;

	/**
	 * Stays 0 until the query reply or a picker click sets it; showSyncWay changes nothing for 0.
	 */
	private int syncWay = 0;

	private String accountNum;

	/**
	 * Replaced by each checkHuaxiaUser or querySyncWay call; the handler dismisses whichever
	 * dialog is current.
	 */
	private Dialog huaxiaDialog;

	private TextView notHuaxiaUserText;
	/**
	 * Set to 1 only when the check reports is_huaxia "1"; the complete button uploads only in that
	 * case.
	 */
	private int isHuaxiaUser = 0;

	private SyncMessageHandler messageHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.huaxia_sync_issue_pager);
		requestManager = com.ixmetia.car.sys.App.getInstance().getRequestQueue();
		messageHandler = new SyncMessageHandler();
		initViews();
		bindListeners();
		loadAccount();
	}

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.loginTitleLeftText);
		titleView = (TextView) findViewById(R.id.mainTitleMidText);
		titleView.setText(getResources().getString(R.string.huaxia_sync_page));
		syncWayText = (TextView) findViewById(R.id.sycn_way_text);
		syncWayBelowText = (TextView) findViewById(R.id.sycn_way_below_text);
		syncWayImage = (ImageView) findViewById(R.id.sycn_way_image);
		accountEdit = (EditText) findViewById(R.id.huaxia_num_edit);
		syncWayLayout = (LinearLayout) findViewById(R.id.huaxia_sync_way_layout);
		autoLayout = (LinearLayout) findViewById(R.id.huaxia_sync_way_auto_layout);
		twoOfDayLayout = (LinearLayout) findViewById(R.id.huaxia_sync_way_two_of_day_layout);
		everyLayout = (LinearLayout) findViewById(R.id.huaxia_sync_way_every_layout);
		noLayout = (LinearLayout) findViewById(R.id.huaxia_sync_way_no_layout);
		// The picker starts hidden and is shown or hidden by clicks on the sync-way text or image.
		syncWayLayout.setVisibility(View.INVISIBLE);

		completeButton = (Button) findViewById(R.id.huaxia_sync_complete);
		notHuaxiaUserText = (TextView) findViewById(R.id.not_huaxia_user);
		notHuaxiaUserText.setVisibility(View.INVISIBLE);
	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		syncWayText.setOnClickListener(this);
		syncWayImage.setOnClickListener(this);
		syncWayBelowText.setOnClickListener(this);
		completeButton.setOnClickListener(this);

		autoLayout.setOnClickListener(new SyncWayClickListener());
		twoOfDayLayout.setOnClickListener(new SyncWayClickListener());
		everyLayout.setOnClickListener(new SyncWayClickListener());
		noLayout.setOnClickListener(new SyncWayClickListener());
	}

	private void loadAccount() {
		// Key "usesrAccountNum" with "" as default when nothing is stored; the value is checked
		// against the server at once.
		accountNum = (String) SharedPrefs.get(HuaXiaSyncIssueActivity.this,
				"usesrAccountNum", "");
		accountEdit.setText(accountNum);
		checkHuaxiaUser(accountNum);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (requestManager != null) {
			// Drops queued requests filed under LOG_TAG when the user backs out.
			requestManager.cancelAll(LOG_TAG);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (requestManager != null) {
			requestManager.cancelAll(LOG_TAG);
			// Cancels any remaining requests under LOG_TAG and releases the queue reference.
			requestManager = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@SuppressLint("HandlerLeak")
	private class SyncMessageHandler extends Handler {
		/**
		 * Overrides dispatchMessage, so the usual super dispatch runs first and this switch then
		 * acts on msg.what. The data bundle carries "is_huaxia" for what 1, "sync_type" for 3 and
		 * "error" for 2, 4 and 6.
		 */
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 1:
				// huaxiaDialog was created and shown by the call that sent this request, so it is
				// set by the time its reply arrives.
				if (huaxiaDialog.isShowing()) {
					huaxiaDialog.dismiss();
				}
				// Only the string "1" counts as a match. Any other value disables the picker,
				// shows notHuaxiaUserText and leaves isHuaxiaUser at 0.
				if (bundle.getString("is_huaxia").equals("1")) {
					syncWayText.setText(R.string.sync_way_auto);
					syncWayBelowText.setText(R.string.sync_way_auto_below);
					syncWayBelowText.setVisibility(View.VISIBLE);
					notHuaxiaUserText.setVisibility(View.INVISIBLE);
					syncWayImage.setVisibility(View.VISIBLE);
					syncWayText.setEnabled(true);
					syncWayBelowText.setEnabled(true);
					syncWayImage.setEnabled(true);
					isHuaxiaUser = 1;
					// The current way is fetched only after the user is confirmed, chaining the
					// second request.
					querySyncWay();
				} else {
					syncWayText.setText(R.string.sync_way_no);
					syncWayBelowText.setVisibility(View.INVISIBLE);
					syncWayImage.setVisibility(View.VISIBLE);
					notHuaxiaUserText.setVisibility(View.VISIBLE);
					syncWayText.setEnabled(false);
					syncWayBelowText.setEnabled(false);
					syncWayImage.setEnabled(false);
				}
				break;
			case 2:
				// A failed check leaves the picker disabled and isHuaxiaUser at 0, so complete
				// will just leave the screen.
				syncWayText.setEnabled(false);
				syncWayBelowText.setEnabled(false);
				syncWayImage.setEnabled(false);
				if (huaxiaDialog.isShowing()) {
					huaxiaDialog.dismiss();
				}
				String error = bundle.getString("error");
				// Only host-lookup failures get a toast; other errors close the dialog silently.
				if (error != null && error.contains("UnknownHostException")) {
					Toast.makeText(getApplicationContext(), "获取失败,请检查网络",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				if (huaxiaDialog.isShowing()) {
					huaxiaDialog.dismiss();
				}
				// For example, sync_type "2" sets syncWay to 2, and showSyncWay then shows the
				// two-of-day texts.
				syncWay = Integer.valueOf(bundle.getString("sync_type"));
				showSyncWay(syncWay);
				break;
			case 4:
				if (huaxiaDialog.isShowing()) {
					huaxiaDialog.dismiss();
				}
				String queryWayError = bundle.getString("error");
				LogUtil.log("=========UnknownHostException===============" + queryWayError);
				if (queryWayError.contains("UnknownHostException")) {
					Toast.makeText(getApplicationContext(), "获取失败,请检查网络",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case UPLOAD_SUCCESS_REQUEST:
				LogUtil.log("=========华夏同步上传服务器设置成功===============");
				if (huaxiaDialog.isShowing()) {
					huaxiaDialog.dismiss();
				}
				// With no "from" extra the screen was opened for a result and returns RESULT_OK.
				// Otherwise it opens IssueCarsActivity as single-top with activityCode 3.
				if (getIntent().getStringExtra("from") == null) {
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
				} else {
					int sdk = Integer.valueOf(Build.VERSION.SDK_INT);
					Intent intent = new Intent();
					intent.setClass(HuaXiaSyncIssueActivity.this,
							IssueCarsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("activityCode", 3);
					startActivity(intent);
					finish();

				}
				break;
			case UPLOAD_FAIL_REQUEST:
				String uploadError = bundle.getString("error");
				if (huaxiaDialog.isShowing()) {
					huaxiaDialog.dismiss();
				}
				LogUtil.log("=========华夏同步上传服务器设置失败===============" + uploadError);
				Toast.makeText(getApplicationContext(), "设置失败,请稍后重试",
						Toast.LENGTH_SHORT).show();
				// A failed upload still leaves the screen, after a toast; a caller waiting for a
				// result gets RESULT_CANCELED.
				if (getIntent().getStringExtra("from") == null) {
					Intent intent = new Intent();
					setResult(RESULT_CANCELED, intent);
					finish();
				} else {
					int sdk = Integer.valueOf(Build.VERSION.SDK_INT);
					Intent intent = new Intent();
					intent.setClass(HuaXiaSyncIssueActivity.this,
							IssueCarsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("activityCode", 3);
					startActivity(intent);
					finish();
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginTitleLeftText:
			finish();
			break;
		case R.id.sycn_way_image:
		case R.id.sycn_way_text:
		case R.id.sycn_way_below_text:
			// Toggles the picker. When shown, the complete button is GONE and the picker slides up
			// from one own-height below to its place over 200 ms.
			if (syncWayLayout.getVisibility() == View.VISIBLE) {
				syncWayLayout.setVisibility(View.INVISIBLE);
				completeButton.setVisibility(View.VISIBLE);
			} else {
				completeButton.setVisibility(View.GONE);
				syncWayLayout.setVisibility(View.VISIBLE);
				TranslateAnimation animation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 1.0f,
						Animation.RELATIVE_TO_SELF, 0f);
				animation.setDuration(200);
				syncWayLayout.startAnimation(animation);
			}
			break;
		case R.id.huaxia_sync_complete:
			if (isHuaxiaUser == 1) {
				// Sends the stored "usesrId" and the chosen code as a string, e.g. "3" for
				// every-time; the reply arrives as what 5 or 6.
				HuaxiaSyncRequests.uploadSyncWay(HuaXiaSyncIssueActivity.this,
						UPLOAD_SUCCESS_REQUEST, UPLOAD_FAIL_REQUEST,
						messageHandler, requestManager, (String) SharedPrefs.get(
								HuaXiaSyncIssueActivity.this, "usesrId",
								""), String.valueOf(syncWay));
			} else {
				// Users not confirmed are never uploaded for; they leave the same way as after a
				// successful upload.
				if (getIntent().getStringExtra("from") == null) {
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
				} else {
					int sdk = Integer.valueOf(Build.VERSION.SDK_INT);
					Intent intent = new Intent();
					intent.setClass(HuaXiaSyncIssueActivity.this,
							IssueCarsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("activityCode", 3);
					startActivity(intent);
					finish();
				}
			}
			break;
		}
	}

	private void showSyncWay(int way) {
		// Every handled case hides the picker and restores the complete button. The lower text
		// appears only for auto and two-of-day. Values outside 1 to 4 leave the screen unchanged.
		switch (way) {
		case SYNC_WAY_AUTO:
			syncWayText.setText(R.string.sync_way_auto);
			syncWayBelowText.setText(R.string.sync_way_auto_below);
			syncWayBelowText.setVisibility(View.VISIBLE);
			syncWayLayout.setVisibility(View.INVISIBLE);
			completeButton.setVisibility(View.VISIBLE);
			break;
		case SYNC_WAY_TWO_OF_DAY:
			syncWayText.setText(R.string.sync_way_two_of_day);
			syncWayBelowText.setText(R.string.sync_way_two_of_day_below);
			syncWayBelowText.setVisibility(View.VISIBLE);
			syncWayLayout.setVisibility(View.INVISIBLE);
			completeButton.setVisibility(View.VISIBLE);
			break;
		case SYNC_WAY_EVERY:
			syncWayText.setText(R.string.sync_way_every_time);
			syncWayBelowText.setVisibility(View.INVISIBLE);
			syncWayLayout.setVisibility(View.INVISIBLE);
			completeButton.setVisibility(View.VISIBLE);
			break;
		case SYNC_WAY_NO:
			syncWayText.setText(R.string.sync_way_no);
			syncWayBelowText.setVisibility(View.INVISIBLE);
			syncWayLayout.setVisibility(View.INVISIBLE);
			completeButton.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * One instance per row; the clicked view's id picks the way, and the screen is redrawn to
	 * match.
	 */
	class SyncWayClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.huaxia_sync_way_auto_layout:
				syncWay = SYNC_WAY_AUTO;
				break;
			case R.id.huaxia_sync_way_two_of_day_layout:
				syncWay = SYNC_WAY_TWO_OF_DAY;
				break;
			case R.id.huaxia_sync_way_every_layout:
				syncWay = SYNC_WAY_EVERY;
				break;
			case R.id.huaxia_sync_way_no_layout:
				syncWay = SYNC_WAY_NO;
				break;
			}
			showSyncWay(syncWay);
		}

	}

	private void checkHuaxiaUser(String num) {
		// Builds and shows a fresh dialog on each call; the reply comes back as what 1 on success
		// or 2 on failure.
		huaxiaDialog = LoadingDialogs.create(HuaXiaSyncIssueActivity.this,
				"请稍等...");
		huaxiaDialog.show();
		HuaxiaSyncRequests.checkHuaxiaUser(HuaXiaSyncIssueActivity.this, 1, 2,
				messageHandler, requestManager, (String) SharedPrefs.get(
						HuaXiaSyncIssueActivity.this, "usesrId", ""), num);
	}

	private void querySyncWay() {
		// Reply arrives as what 3 with "sync_type" or what 4 with "error".
		huaxiaDialog = LoadingDialogs.create(HuaXiaSyncIssueActivity.this,
				"请稍等...");
		huaxiaDialog.show();
		HuaxiaSyncRequests.querySyncWay(HuaXiaSyncIssueActivity.this, 3, 4,
				messageHandler, requestManager, (String) SharedPrefs.get(
						HuaXiaSyncIssueActivity.this, "usesrId", ""));
	}

	public static final int SYNC_WAY_QUERY_AUTO = 1;

	public static final int SYNC_WAY_QUERY_TWO_OF_DAY = 2;

	public static final int SYNC_WAY_QUERY_EVERY = 3;

	public static final int SYNC_WAY_QUERY_NO = 4;

	public static final int SYNC_WAY_SET_TYPE = 31;

	public static final int SYNC_TIMEOUT_SECONDS = 30;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes straight away, and the pending requests are then cancelled in
		// onDestroy.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

}
