/*
 * Lets the user choose a search keyword and opens the car list filtered by it. The keyword can be
 * typed, picked from suggestions fetched as the user types, picked from a stored history of recent
 * keywords, or picked from a grid of hot keywords. onCreate wires the suggestion callback, views
 * and listeners, then fills the history from UserInfoUtils. It fills the grid from the locally
 * loaded hot keywords and then requests a fresh list whose reply reaches SearchHandler. Every pick
 * goes through goSearch, which updates and stores the history, routes to the car list and finishes
 * this screen.
 */
package com.ixmetia.car.activitys;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ixmetia.car.R;
import com.ixmetia.car.adapter.GuessKeywordAdapter;
import com.ixmetia.car.adapter.KeywordHotAdapter;
import com.ixmetia.car.adapter.SearchKeyWordAdapter;
import com.ixmetia.car.request.HotKeywordLoader;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.model.api.CarSearchApi;
import com.ixmetia.car.model.api.LoadingCallback;
import com.ixmetia.car.model.dto.Keyword;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.BrandUtils;
import com.ixmetia.car.utils.DeviceUtils;
import com.ixmetia.car.utils.CarFilterOptions;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.widget.CustomDialogWithBuilder;
import com.ixmetia.chemaosdk.fapi.FapiCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SearchActivity  extends BaseFragmentActivity implements View.OnClickListener{
	private EditText searchPagerEdittxt;
	private ListView lvHistory,lvGuess;
	private GridView gvHot;
	private ImageView searchEditTxtCleanBtn;
	private RequestQueue mRequestQueue;
	private ArrayList<String> hotKeyword;
	private GuessKeywordAdapter guessKeywordAdapter;
	private  KeywordHotAdapter hotkeyWordtipAdapter;
	private  List<Keyword> guessKeyword;
	private Set<String> historyKeyword;
	private  SearchKeyWordAdapter searchKeyWordAdapter;
	private SearchHandler searchHandler;
	private FapiCallback<List<Keyword>> callback;
	private String searchKeywords;
	private Button clearSearchHisBtn;
	/**
	 * Message codes handed to HotKeywordLoader; SearchHandler only acts on the OK code, so a
	 * failed request leaves the grid filled in onCreate.
	 */
	final private int HANDLER_GET_HOT_SEARCH_KEYWORD_REQ_OK = 4;
	final private int HANDLER_GET_HOT_SEARCH_KEYWORD_REQ_FAILED = 5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		mRequestQueue = Volley.newRequestQueue(this);
		searchHandler = new SearchHandler();
		searchKeywords=this.getIntent().getStringExtra("Searchkeywords");
		// Suggestion callback used by afterTextChanged; showGuessKeywords re-checks that the field
		// still holds text, so a reply arriving after the field was cleared hides the list rather
		// than showing stale suggestions.
		callback = new LoadingCallback<List<Keyword>>(false){
			@Override
			public void onSuccess(List<Keyword> result) {
				showGuessKeywords(result);
			}

			@Override
			public void onError(String errorno, String strMsg) {
				super.onError(errorno, strMsg);
				lvGuess.setVisibility(View.GONE);
				searchEditTxtCleanBtn.setVisibility(View.GONE);
			}
			public void showGuessKeywords(List<Keyword> result){
				if(result.size()>0 && searchPagerEdittxt.length()>0){
					lvGuess.setVisibility(View.VISIBLE);
					searchEditTxtCleanBtn.setVisibility(View.VISIBLE);
					// The adapter is created once and bound to guessKeyword; later replies replace
					// that list's contents in place and notify.
					if(guessKeywordAdapter == null){
						guessKeyword =new ArrayList<Keyword>();
						guessKeywordAdapter = new GuessKeywordAdapter(guessKeyword);
						lvGuess.setAdapter(guessKeywordAdapter);
					}
					guessKeyword.clear();
					guessKeyword.addAll(result);
					guessKeywordAdapter.notifyDataSetChanged();
				}else{
					lvGuess.setVisibility(View.GONE);
					searchEditTxtCleanBtn.setVisibility(View.GONE);
				}
			}
		};
		// initView must run before setListener and the prefill below, which use the views it looks
		// up; callback is already set because setText below fires afterTextChanged.
		initView();
		setListener();
		// A passed-in keyword is prefilled with the cursor at its end, and the resulting text
		// change requests suggestions at once.
		if(null != searchKeywords && !searchKeywords.equals("")){
			searchPagerEdittxt.setText(searchKeywords);
			searchPagerEdittxt.setSelection(searchKeywords.length());
			searchEditTxtCleanBtn.setVisibility(View.VISIBLE);
		}
		// The default is an empty LinkedHashSet, whose iteration order goSearch relies on to drop
		// the oldest entry; the history adapter and clear button exist only when history is
		// non-empty.
		historyKeyword = UserInfoUtils.get("History_Keywords", new LinkedHashSet<String>());
		if(historyKeyword.size()>0){
			searchKeyWordAdapter = new SearchKeyWordAdapter(historyKeyword);
			lvHistory.setAdapter(searchKeyWordAdapter);
			clearSearchHisBtn.setVisibility(View.VISIBLE);
		}else{
			clearSearchHisBtn.setVisibility(View.GONE);
		}

		/**
		 *  获取的热门词库为空时，采用默认的特色车系词库
		 */
		hotKeyword = BrandUtils.loadHotKeywords(context);
		if(hotKeyword == null || hotKeyword.size() <= 0) {
			hotKeyword = new ArrayList<String>();
			Collections.addAll(hotKeyword, CarFilterOptions.featuredBrandNames);
		}
		hotkeyWordtipAdapter = new KeywordHotAdapter(context, hotKeyword);
		gvHot.setAdapter(hotkeyWordtipAdapter);

		// Asynchronous refresh; its reply is delivered to SearchHandler with one of the two codes
		// above.
		HotKeywordLoader.loadHotKeywords(context, mRequestQueue, searchHandler, HANDLER_GET_HOT_SEARCH_KEYWORD_REQ_OK, HANDLER_GET_HOT_SEARCH_KEYWORD_REQ_FAILED);
	}

	@Override
	protected void onDestroy() {
		// Stops the Volley queue's dispatchers so no further request from this screen is processed
		// after destruction.
		mRequestQueue.stop();
		super.onDestroy();
	}

	public void initView() {
		searchPagerEdittxt = (EditText) findViewById(R.id.et_search);
		searchPagerEdittxt.setFocusable(true);
	    lvHistory = (ListView) findViewById(R.id.searchPagerListView);
		lvGuess = (ListView) findViewById(R.id.searchKeywordListView);
		lvGuess.setVisibility(View.GONE);
		clearSearchHisBtn=(Button) findViewById(R.id.clearSearchHis);
		clearSearchHisBtn.setVisibility(View.GONE);
		searchEditTxtCleanBtn = (ImageView) findViewById(R.id.iv_clear);
		searchEditTxtCleanBtn.setVisibility(View.GONE);
		gvHot=(GridView) findViewById(R.id.searchHotKeyGrid);
	}

	public void setListener() {
		searchEditTxtCleanBtn.setOnClickListener(this);
		clearSearchHisBtn.setOnClickListener(this);
		searchPagerEdittxt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Both views are shown before the reply arrives; the callback hides them again on
				// an empty result or an error.
				if(s.length()>0){
					lvGuess.setVisibility(View.VISIBLE);
					searchEditTxtCleanBtn.setVisibility(View.VISIBLE);
					CarSearchApi.searchKeywords(s.toString(), UserInfoUtils.getSection(), 1, callback);
				}else{
					lvGuess.setVisibility(View.GONE);
					searchEditTxtCleanBtn.setVisibility(View.GONE);
				}
			}
		});
		searchPagerEdittxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action triggers a search; other actions return false
				// so their default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String keywords = searchPagerEdittxt.getText().toString().trim();
					goSearch(keywords);
					return true;
				}
				return false;
			}
		});
		lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String keywords = (String) parent.getItemAtPosition(position);
				goSearch(keywords);
			}
		});
		lvGuess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is taken from guessKeywordAdapter, and its keyword field is the text
				// searched.
				Keyword keyword=(Keyword) guessKeywordAdapter.getItem(position);
				String key=keyword.keyword;
				goSearch(key);
			}
		});
		gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String keywords = (String) parent.getItemAtPosition(position);
				goSearch(keywords);
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case  R.id.clearSearchHis:
			// Clearing asks for confirmation first; the positive button removes the stored key,
			// empties the in-memory set and adapter, and hides this button.
			new CustomDialogWithBuilder.Builder(context)
			.setTitle("提示")
			.setMessage("确定清空搜索记录吗？")
			.setNegativeButton("取消", null)
			.setPositiveButton("清空", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					UserInfoUtils.removeValue("History_Keywords");
					historyKeyword.clear();
					searchKeyWordAdapter.clear();
					clearSearchHisBtn.setVisibility(View.GONE);
				}})
			.create().show();
			break;
		case R.id.iv_clear:
			// Emptying the field fires afterTextChanged, which hides the suggestion list and this
			// clear button.
			searchPagerEdittxt.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * Null or empty keywords are ignored; otherwise the keyboard is hidden and the keyword is
	 * recorded as the newest history entry before navigating.
	 */
	private void goSearch(String keywords) {
		if(!TextUtils.isEmpty(keywords)){
			DeviceUtils.hideKeyboard(searchPagerEdittxt);
			// Removing and re-adding moves a repeated keyword to the end; with A to E stored,
			// searching F gives six entries and the loop drops A, the first in iteration order,
			// leaving five.
			if (historyKeyword.contains(keywords)) {
				historyKeyword.remove(keywords);
			}
			historyKeyword.add(keywords);
			while (historyKeyword.size() > 5) {  //删除第一个元素
				historyKeyword.remove(historyKeyword.iterator().next());
			}
			// The trimmed history is persisted before leaving, so the next visit to this screen
			// reads it.
			UserInfoUtils.put("History_Keywords", (Object) historyKeyword);
			FiltrateCondition temp =new FiltrateCondition();
			temp.keywords=keywords;
			Bundle bundle =new Bundle();
			bundle.putSerializable("filtrate", temp);
			UrlRouter.openUrlWithBundle(context, UrlConfig.getCarListUrl(), bundle);
			// Finishing removes this screen, so backing out of the car list does not return here.
			finish();
		}
	}
	/**
	 * On a press outside the focused EditText the keyboard is hidden, then the event is dispatched
	 * normally; other actions take the window-then-onTouchEvent path the base Activity uses.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				DeviceUtils.hideKeyboard(v);
			}
			return super.dispatchTouchEvent(ev);
		}
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when v is an EditText and the touch falls outside its window bounds; the
	 * check is strict, so for a view with left 100 and width 200, x 150 is inside while x 100
	 * counts as outside.
	 */
	public  boolean isShouldHideInput(View v, MotionEvent event) {
		if ((v == null) || !(v instanceof EditText)) {
			return false;
		}
		int[] leftTop = { 0, 0 };
		v.getLocationInWindow(leftTop);
		int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
		if ((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom)) {
			return false;
		} else {
			return true;
		}
	}
	/**
	 * Work is done in dispatchMessage after the super call; a null or empty list keeps the current
	 * grid, and a non-empty one always gets a new KeywordHotAdapter.
	 */
	class SearchHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			Bundle data = msg.getData();
			switch (msg.what) {
				case HANDLER_GET_HOT_SEARCH_KEYWORD_REQ_OK:
					hotKeyword = data.getStringArrayList("hotkeywordlist");
					if (null != hotKeyword && hotKeyword.size() > 0) {
						if(hotkeyWordtipAdapter == null){
							hotkeyWordtipAdapter=new KeywordHotAdapter(context,hotKeyword);
							gvHot.setAdapter(hotkeyWordtipAdapter);
						}else{
							gvHot.setAdapter(hotkeyWordtipAdapter = new KeywordHotAdapter(context, hotKeyword));
						}
					}
					break;
			}
		}
	}

	/**
	 * 按返回键关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen; false is returned for every key, including back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return false;
	}
}
