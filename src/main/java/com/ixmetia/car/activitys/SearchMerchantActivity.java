/*
 * Searches merchants as the user types and returns the chosen one to the calling screen. Each text
 * change with non-blank input sends a Volley GET. The reply is dropped if the field has changed
 * since; otherwise Gson parses its data array into a MerchantBeanList, which travels in a Bundle
 * to SearchMerchantHandler. The handler clears the old rows and, when the new list has entries,
 * builds a fresh SearchMerchantAdapter from it. Blank input posts MSG_CLEAR instead, and item
 * clicks index into the merchants field.
 */
package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.adapter.SearchMerchantAdapter;
import com.ixmetia.car.bean.MerchantBean;
import com.ixmetia.car.bean.MerchantBeanList;
import com.ixmetia.car.utils.ApiUrls;

import java.util.ArrayList;

/**
 * Filters merchants by keyword; picking one hands it back (extra "MerchantBean", with the store's details and
 * activityCode 2) to the screen that asked.
 */
public class SearchMerchantActivity extends BaseFragmentActivity implements OnClickListener {
	public static SearchMerchantActivity searchInstance;
	/**
	 * Message codes for SearchMerchantHandler. MSG_MERCHANTS carries a MerchantBeanList under the
	 * key "merchantBeans".
	 */
	private static final int MSG_MERCHANTS = 2;
	private static final int MSG_CLEAR = 3;
	private TextView titleMidText;
	private LinearLayout titleLeftLayout;
	private LinearLayout searchLayout;
	private EditText searchEdit;
	private ListView merchantList;
	Button clearButton;
	SearchMerchantAdapter adapter;
	/**
	 * Raw, untrimmed field text. It is updated after each search starts and handed to every new
	 * adapter.
	 */
	String searchKeyword;
	ArrayList<MerchantBean> merchants;
	com.android.volley.RequestQueue requestQueue;
	
	SearchMerchantHandler handler;
	/**
	 * The old rows are cleared before a result is shown only while pageNo is 0.
	 */
	int pageNo = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_merchant_view);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		searchInstance = this;
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
		handler = new SearchMerchantHandler();
		initViews();
		initListeners();
	}
	
	@Override
	protected void onDestroy() {
		// Cancels every pending request regardless of tag and then stops the queue, so no search
		// reply is delivered after the screen is destroyed.
		requestQueue.cancelAll(request -> true);
		requestQueue.stop();
		super.onDestroy();
	}
	
	public void initViews() {
		
		titleMidText = (TextView) findViewById(R.id.mainTitleMidText);
		titleLeftLayout = (LinearLayout) findViewById(R.id.loginTitleLeftText);
		titleMidText.setText(getResources().getString(R.string.issue_merchant_choose));
		
		searchLayout = (LinearLayout) findViewById(R.id.searchMerchantLayout);
		searchEdit = (EditText) findViewById(R.id.searchMerchantEdt);
		searchEdit.setFocusable(true);
		merchantList = (ListView) findViewById(R.id.searchMerchantListView);
		clearButton = (Button) findViewById(R.id.searchMerchantClearEdtBtn);
		// Hidden until the field holds text.
		clearButton.setVisibility(View.GONE);
	}
	
	public void initListeners() {
		titleLeftLayout.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		searchEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					searchLayout.setBackgroundResource(R.drawable.search_layout_bg_bold);
				} else {
					searchLayout.setBackgroundResource(R.drawable.compile_input_common_bg);
				}
			}
		});
		
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Blank or whitespace-only input empties the list through MSG_CLEAR; non-blank
				// input searches.
				String input = searchEdit.getText().toString().trim();
				// The button follows the untrimmed length, so whitespace alone still shows it even
				// though the search treats that input as blank.
				clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
				if (input != null && !input.equals("")) {
					searchMerchants(input);
				} else {
					handler.sendEmptyMessage(MSG_CLEAR);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
				// Runs after onTextChanged, so the keyword stored here is set after the search for
				// it has been sent.
				searchKeyword = searchEdit.getText().toString();
		    }
		});
		
		merchantList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes merchants, the same list the current adapter was built from.
				String storeId = merchants.get(position).getStoreId();
				String storeName = merchants.get(position).getName();
				String address = merchants.get(position).getAddress();
				String phoneNumber = merchants.get(position).getPhone();
				Intent intent = new Intent();
				intent.putExtra("storeId", storeId);
				intent.putExtra("storeAddress", address);
				intent.putExtra("storeName", storeName);
				intent.putExtra("phoneNumber", phoneNumber);
				intent.putExtra("activityCode", 2);
				intent.putExtra("MerchantBean", merchants.get(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.loginTitleLeftText:
				finish();
				break;
		  
			case R.id.searchMerchantClearEdtBtn:
				// Setting empty text fires the watcher, which posts MSG_CLEAR to empty the list.
				searchEdit.setText("");
				clearButton.setVisibility(View.GONE);
				break;
		}
		
	}
	
	/**
	 * 点击编辑框外收起软键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only a press-down can hide the keyboard; other actions go to the window and then to
		// onTouchEvent, as in the default dispatch.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutside(v, event)) {
				ApiUrls.hideKeyboard(v);
			}
			return super.dispatchTouchEvent(event);
		}
		if (getWindow().superDispatchTouchEvent(event)) {
			return true;
		}
		return onTouchEvent(event);
	}

	/**
	 * True only for a focused EditText touched strictly outside its window rectangle; edge touches
	 * count as outside.
	 */
	public boolean isTouchOutside(View v, MotionEvent event) {
		boolean ret = false;
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// click edittext
			} else {
				ret = true;
			}
		}
		return ret;
	}
	
	/** Asks the server for the merchants whose name or mobile holds the keyword; they come back as MSG_MERCHANTS. */
	private void searchMerchants(String keyword) {
		// The keyword is URI-encoded, so spaces and reserved characters are escaped in the query.
		String url = ApiUrls.getApiUrl() + "?act=search_merchant&keyword=" + android.net.Uri.encode(keyword);
		// Only successful replies are handled; no error listener is passed.
		requestQueue.add(new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, response -> {
			// Stale replies are dropped. Example: typing ab then abc sends two requests, and the
			// ab reply is ignored if it arrives after the field reads abc.
			if (!keyword.equals(searchEdit.getText().toString().trim())) {
				return;
			}
			MerchantBeanList list = new MerchantBeanList();
			// A missing data array becomes the text null, which Gson parses to a null list. The
			// handler then only clears the old rows.
			list.setMerchantBeans(new com.google.gson.Gson().fromJson(String.valueOf(response.optJSONArray("data")),
					new com.google.gson.reflect.TypeToken<ArrayList<MerchantBean>>() {}.getType()));
			Message msg = handler.obtainMessage(MSG_MERCHANTS);
			Bundle data = new Bundle();
			data.putSerializable("merchantBeans", list);
			msg.setData(data);
			msg.sendToTarget();
		}, null));
	}

	@SuppressLint("HandlerLeak")
	class SearchMerchantHandler extends Handler {
		
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			Bundle bundle = msg.getData();
			
			switch (msg.what) {
				case MSG_MERCHANTS:
					// Old rows are cleared first, so when the new list is empty or null the view
					// ends up empty and does not keep showing the previous search.
					if (pageNo == 0 && merchants != null && merchants.size() > 0) {
						merchants.clear();
						adapter.notifyDataSetChanged();
					}
					MerchantBeanList merchantBean = (MerchantBeanList) bundle.getSerializable("merchantBeans");
					if (merchantBean != null) {
						merchants = merchantBean.getMerchantBeans();
						if (merchants != null && merchants.size() > 0) {
							// A new adapter is built for each non-empty result, using the current
							// searchKeyword.
							adapter = new SearchMerchantAdapter(searchInstance, merchants, searchKeyword);
							merchantList.setAdapter(adapter);
						}
					}
					break;
					
				case MSG_CLEAR:
					// Clears the list in place and notifies the adapter, which empties the visible
					// rows without replacing the adapter.
					if (merchants != null && merchants.size() > 0) {
						merchants.clear();
						adapter.notifyDataSetChanged();
					}
					break;
			}
		}
	}
}
