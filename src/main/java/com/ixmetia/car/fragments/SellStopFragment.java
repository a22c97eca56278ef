/*
 * Shows the current user's stop-sale cars (status 0) in a pull-to-refresh list, first from a local
 * SQLite cache and then from the server. onCreateView starts a background thread that reads cached
 * rows into mSellCars and posts to UiHandler, which shows them and, when the network is up,
 * requests the current page with Volley. Each response refills mSellCars and posts
 * MSG_REFRESH_DONE, where page 1 replaces the displayed list and later pages append to it; a
 * request error posts MSG_LOAD_EMPTY instead. mSellCars is shared between the loader thread,
 * Volley callbacks and the handler, and the handler runs every UI change on the main thread.
 */
package com.ixmetia.car.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.CarDetailWebActivity;
import com.ixmetia.car.adapter.SellcarListAdapter;
import com.ixmetia.car.bean.SellCar;
import com.ixmetia.car.refreshui.PullToRefreshBase;
import com.ixmetia.car.refreshui.PullToRefreshListView;
import com.ixmetia.car.sqlite.DbRecord;
import com.ixmetia.car.sqlite.DBHelper;
import com.ixmetia.car.sqlite.SellCarDao;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

// 停售
public final class SellStopFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Kept across recreation: onSaveInstanceState stores it under STATE_CONTENT_KEY and onCreate
	 * reads it back.
	 */
	private String mContent = "???";
	private static final String TAG = "SellStopFragment";
	private LinearLayout mEmptyLayout;
	private View mRootView;
	private ListView mInnerListView;
	private TextView mEmptyTips;
	private ProgressBar mProgressBar;

	private SellcarListAdapter mAdapter;

	PullToRefreshListView mPullRefreshListView;
	/**
	 * The list bound to the adapter; it grows as later pages are appended.
	 */
	ArrayList<SellCar> mDisplayCars;
	/**
	 * Holds the cars of the latest load only; each cache read or server response swaps in a new
	 * list, so a list already bound to the adapter is not changed by it.
	 */
	ArrayList<SellCar> mSellCars;
	UiHandler mHandler;
	int mPage = 1;// 分页默认是1开始
	private RequestQueue mRequestQueue;
	/**
	 * The loader thread, the Volley callbacks and the refresh listeners send these codes to
	 * UiHandler.
	 */
	private static final int MSG_REFRESH_DONE = 1;
	private static final int MSG_LOAD_EMPTY = 2;
	private static final int MSG_PROGRESS_TICK = 3;
	private static final int MSG_LOAD_LOCAL_CACHE = 4;
	private static final int MSG_START_REFRESH = 5;

	private static final String STATE_CONTENT_KEY = "SellStopFragment:Content";

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * Fake progress value: ticks raise it by 1 per second up to 90, and completion jumps it to
	 * 100.
	 */
	private int mProgress = 0;
	// whether the load-more footer is currently attached
	boolean mLoadingMore = false;

	@Override
	public void onClick(View view) {

	}

	/**
	 * The content string is set on the field directly, so only the saved-state bundle carries it
	 * into a recreated fragment.
	 */
	public static SellStopFragment newInstance(String content) {
		SellStopFragment fragment = new SellStopFragment();
		fragment.mContent = content;
		return fragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Cancels the requests tagged TAG and stops the queue, so no response reaches a handler
		// whose views are gone; onCreateView builds a new queue each time.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(TAG);
			mRequestQueue.stop();
		}
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.debug("----------停售-------onResume------------------------------");
	}

	/**
	 * Reads the cache off the main thread; any failure, such as a null or non-numeric column that
	 * fails to parse, drops the whole cache and posts MSG_START_REFRESH so the server is asked
	 * directly.
	 */
	class CarLoader implements Runnable {

		@Override
		public void run() {
			try {
			    loadCachedCars();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.debug("-已售车辆-查询数据库失败--" + e.getMessage());
                Message msg = new Message();
                msg.what = MSG_START_REFRESH;
                mHandler.sendMessage(msg);
            }
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null
				&& savedInstanceState.containsKey(STATE_CONTENT_KEY)) {
			mContent = savedInstanceState.getString(STATE_CONTENT_KEY);

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mRootView = inflater.inflate(R.layout.sellcarlistview, container,
				false);
		mProgressBar = (ProgressBar) mRootView
				.findViewById(R.id.topProgressBar);
		mEmptyLayout = (LinearLayout) mRootView
				.findViewById(R.id.listEmptyLayout);
		mEmptyLayout.setVisibility(View.GONE);

		mEmptyTips = (TextView) mRootView.findViewById(R.id.listEmptyTips);
		mEmptyTips.setText(getActivity().getResources().getString(
				R.string.sellcar_stopsell_null_tips));

		mPullRefreshListView = (PullToRefreshListView) mRootView
				.findViewById(R.id.sellcarListView);
		mInnerListView = mPullRefreshListView.getRefreshableView();
		mInnerListView.setDividerHeight(0);
		mInnerListView.setOnItemClickListener(new ItemClickListener());
		mRequestQueue = Volley.newRequestQueue(getActivity());
		// The handler must exist before the loader thread starts, because that thread posts to it;
		// being created here, it handles its messages on the main thread.
		mHandler = new UiHandler();
		mDisplayCars = new ArrayList<SellCar>();

		mSellCars = new ArrayList<SellCar>();
		mPage = 1;
		// mPage is reset to 1 before this, so the first fetch after the cache load asks for page
		// 1.
		new Thread(new CarLoader()).start();
		mPullRefreshListView.setScrollLoadEnabled(true);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Without a network, MSG_REFRESH_DONE is still posted so the pull-down
						// indicator is closed.
						if (!IxmeTiaApplication.getInstance().isNetworkAvailable()) {
							mHandler.sendEmptyMessage(MSG_REFRESH_DONE);
							return;
						}
						mPage = 1;
						fetchPage(mPage);
						updateRefreshTime();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// fetching more data
						if (!IxmeTiaApplication.getInstance().isNetworkAvailable()) {
							mHandler.sendEmptyMessage(MSG_REFRESH_DONE);
							return;
						}
						// The page number is raised before fetching; after a first page, a pull-up
						// asks for page 2.
						mPage += 1;
						// The footer is added only once per load-more; the handler removes it and
						// clears the flag when the response or error arrives.
						if (!mLoadingMore) {
							mInnerListView
									.addFooterView(mPullRefreshListView
											.getFooterLoadingLayout());
							mPullRefreshListView.onPullUpToRefreshComplete();
							mLoadingMore = true;
						}

						fetchPage(mPage);

					}

				});

		return mRootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(STATE_CONTENT_KEY, mContent);
	}

	/**
	 * 发起下载请求
	 * 
	 * @param page
	 */
	private void fetchPage(int page) {

		// The user id goes right after the base list URL, then status and page; for page 2 the
		// tail is "<userId>&status=0&page=2".
		String fetchefetchUrl = new StringBuilder(String.valueOf(ApiUrls.myCarListUrl()))
				.append(IxmeTiaApplication.getInstance().getCurrentUser().getId())
				.append("&status=").append(0).append("&page=").append(page)
				.toString();
		LogUtil.debug("----获取停售车辆-请求参数-----------------" + fetchefetchUrl);
		JsonObjectRequest tagRequest = new JsonObjectRequest(Request.Method.GET,
				fetchefetchUrl, null,
				response -> {
						// A new list per response keeps one page's cars from mixing with the last
						// page, which the handler may already have appended.
						mSellCars = new ArrayList<SellCar>();
						LogUtil.debug("---获取到网络请求返回数据" + response.toString());
						try {
							int code = response.getInt("code");
							// A non-zero code leaves the list empty, yet MSG_REFRESH_DONE is still
							// sent, so page 1 keeps what it shows and a later page shows the
							// all-loaded toast.
							if (code == 0) {

								JSONObject sellcarList = response.getJSONObject("data");

								JSONArray tradeArray = sellcarList
										.getJSONArray("trades");
								for (int i = 0; i < tradeArray.length(); i++) {
									JSONObject sellCarJson = tradeArray
											.getJSONObject(i);
									SellCar car = new SellCar();

									// Title and logo each sit in their own try, so a bad value
									// there leaves that field unset but keeps the car.
									try { // 处理乱码字符
										car.setCarTitle(sellCarJson.getString("carTitle"));
									} catch (Exception e) {
										e.printStackTrace();
										LogUtil.debug("---------表情乱码处理----汽车名字--" + e.getMessage());
									}

									try { // 处理乱码字符
										car.setLogoUrl(sellCarJson.getString("logoUrl"));
									} catch (Exception e) {
										e.printStackTrace();
										LogUtil.debug("---------表情乱码处理----汽车logo--" + e.getMessage());
									}

									// These fields have no such guard: a missing one throws
									// JSONException, which ends the loop; cars parsed before it
									// stay in the list.
									car.setCarId(sellCarJson.getString("carId"));
									car.setTradeId(sellCarJson.getString("id"));

									// getDouble is boxed to Double and narrowed to float for the
									// setter.
									car.setKmNum(
											((Double) sellCarJson
													.getDouble("kmNum"))
													.floatValue());
									car.setFirstReg(sellCarJson
											.getString("firstReg"));
									car.setNewCarPrice(
											((Double) sellCarJson
													.getDouble("guidePrice"))

											.floatValue());
									car.setSellerPrice(
											((Double) sellCarJson
													.getDouble("entryPrice"))
													.floatValue());

									mSellCars.add(car);
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Sent after parsing succeeds or fails, so the UI always finishes the
						// refresh.
						Message m = new Message();
						m.what = MSG_REFRESH_DONE;
						mHandler.sendMessage(m);
				}, error -> {
						// Any Volley error, network or server, is shown through the
						// empty/end-of-list path.
						Message m = new Message();
						m.what = MSG_LOAD_EMPTY;
						mHandler.sendMessage(m);
				});
		// The tag lets onDestroyView cancel this request.
		tagRequest.setTag(TAG);
		mRequestQueue.add(tagRequest);
		mRequestQueue.start();

	}

	/**
	 * Maps each cached row, stored as strings, to a SellCar, parsing the numeric columns with
	 * Float and Long; a parse error propagates to CarLoader.
	 */
	public void loadCachedCars() throws Exception  {
			DBHelper db = new DBHelper(getActivity());
			// Status 0 selects the same stop-sale cars that the server URL asks for.
			String week = String.valueOf(0);

			DbRecord[] rows = db.queryRows(
					"SELECT * FROM t_sellcar WHERE status = ? order by  createTime desc",

					new String[] { week });
			mSellCars = new ArrayList<SellCar>();
			// If the query returns null no message is posted, so no server fetch starts from here.
			if (rows != null) {
				for (int i = 0; i < rows.length; i++) {
					SellCar car = new SellCar();
					car.setCarId((String) rows[i]
							.get("carId"));
					car.setCarTitle((String) rows[i]
							.get("carTitle"));
					car.setKmNum(Float
							.parseFloat((String) rows[i]
									.get("kmNum")));
					car.setFirstReg((String) rows[i]
							.get("firstReg"));
					car.setNewCarPrice(Float
							.parseFloat((String) rows[i]
									.get("newCarPrice")));
					car.setSellerPrice(Float
							.parseFloat((String) rows[i]
									.get("sellerPrice")));
					car.setLogoUrl((String) rows[i]
							.get("logoUrl"));
					car.setTradeId((String) rows[i]
							.get("tradeId"));

					// createTime is optional; a null column leaves the car's default time.
					if (rows[i].get("createTime") != null) {
						car.setCreateTime(Long
								.parseLong((String) rows[i]
										.get("createTime")));
					}

					mSellCars.add(car);
				}
				Message m = new Message();
				m.what = MSG_LOAD_LOCAL_CACHE;
				mHandler.sendMessage(m);
			}
			db.close();
	}

	/**
	 * Saves each car of the current mSellCars through SellCarDao; a failure is logged and the loop
	 * goes on with the next car.
	 */
	class CacheWriter implements Runnable {

		@Override
		public void run() {
			for (SellCar car : mSellCars) {
				try {
					SellCarDao.getInstance(getActivity()).save(car);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.debug("======缓存，同步已售车辆数据本地数据   发生异常========="
							+ e.getMessage());
				}
			}
		}

	};

	private void updateRefreshTime() {
		String date = formatTime(System.currentTimeMillis());
		mPullRefreshListView.setLastUpdatedLabel(date);
	}

	/**
	 * Zero yields an empty label; any other time is shown as month-day hours:minutes.
	 */
	private String formatTime(long timeMillis) {
		if (0 == timeMillis)
			return "";
		else
			return mDateFormat.format(new Date(timeMillis));
	}

	/**
	 * Every branch of the switch runs on the main thread, so view changes and list swaps here do
	 * not race each other.
	 */
	@SuppressLint("HandlerLeak")
	class UiHandler extends Handler {

		private UiHandler() {
		}

		@Override
		public void dispatchMessage(Message msg) {
			// The base class passes the message to handleMessage, which is not overridden, so the
			// switch below does all the work.
			super.dispatchMessage(msg);

			switch (msg.what) {
			case MSG_PROGRESS_TICK:
				mProgress += 1;
				mProgressBar.setProgress(mProgress);

				// Progress is raised before the check, so ticks stop once it reaches 90, about 90
				// seconds after the first one.
				if (mProgress < 90) {
					mHandler.sendEmptyMessageDelayed(MSG_PROGRESS_TICK, 1000);
				}
				break;
			case MSG_LOAD_LOCAL_CACHE:
				LogUtil.debug("---本地数据缓存----在售车辆数量-----------"
						+ mSellCars.size());
				if (mSellCars.size() > 0) {
					LogUtil.debug("---本地数据缓存----在售车辆列表UI更新-----------");
					if (getActivity() != null) {
						// The displayed list shares the cache list; later responses swap mSellCars
						// for a new list, so this list is not changed by them.
						mDisplayCars = mSellCars;
						mAdapter = new SellcarListAdapter(
								getActivity(), mDisplayCars);
						mInnerListView.setAdapter(mAdapter);
					}
				}
				// Cached cars are shown first, then the server is asked for fresh data when a
				// network is present.
				if (IxmeTiaApplication.getInstance().isNetworkAvailable()) {
					// has connection, need fetch server
					mProgressBar.setVisibility(View.VISIBLE);
					mHandler.sendEmptyMessageDelayed(MSG_PROGRESS_TICK, 1000);
					fetchPage(mPage);
				}
				break;
			case MSG_START_REFRESH:
			    if (IxmeTiaApplication.getInstance().isNetworkAvailable()) {
                    // has connection, need fetch server
                    mProgressBar.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessageDelayed(MSG_PROGRESS_TICK, 1000);
                    fetchPage(mPage);
                }
			    break;
			case MSG_REFRESH_DONE:
				mEmptyLayout.setVisibility(View.GONE);
				mPullRefreshListView.setVisibility(View.VISIBLE);
				mProgress = 100;
				mProgressBar.setProgress(mProgress);
				mProgressBar.setVisibility(View.GONE);
				// A pull-down resets mPage to 1, so this branch replaces the list with a copy of
				// the response.
				if (mPage == 1) {
					// refresh: reload new data
					mPullRefreshListView.setScrollLoadEnabled(true);
					mPullRefreshListView.onRefreshComplete();
					updateRefreshTime();
					if (mSellCars.size() > 0) {

						LogUtil.debug("-------在售车辆列表UI更新-----------");
						// A copy, so that replacing mSellCars later leaves the bound data alone.
						mDisplayCars = new ArrayList<SellCar>();
						mDisplayCars.addAll(mSellCars);
						if (getActivity() != null) {
							mAdapter = new SellcarListAdapter(
									getActivity(), mDisplayCars);
							mInnerListView.setAdapter(mAdapter);
						}

					}
				} else {
					// Removes the footer added in onPullUpToRefresh so the next pull-up can add it
					// again.
					if (mLoadingMore) {
						mLoadingMore = false;
						mPullRefreshListView.reset();
						mInnerListView.removeFooterView(mPullRefreshListView
								.getFooterLoadingLayout());
					}

					// On a later page, an empty response means there is nothing more to load. The
					// adapter is notified here, or created if none is bound yet.
					if (mSellCars.size() > 0) {
						mDisplayCars.addAll(mSellCars);
						// Emptied after appending, so a second MSG_REFRESH_DONE, such as one from
						// a pull without network, does not append the same cars again; 20 shown
						// plus 20 from page 2 gives 40 once.
						mSellCars = new ArrayList<SellCar>();
					} else {
						Toast.makeText(getActivity(), "已经显示全部", Toast.LENGTH_SHORT)
								.show();
					}
					if (mAdapter == null) {
						mAdapter = new SellcarListAdapter(
								getActivity(), mDisplayCars);
						mInnerListView.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}
				}

				break;
			case MSG_LOAD_EMPTY:
				mProgress = 100;
				mProgressBar.setProgress(mProgress);
				mProgressBar.setVisibility(View.GONE);

				mPullRefreshListView.onRefreshComplete();
				updateRefreshTime();
				// The footer is removed only if one is attached and the load-more flag is set.
				if (mInnerListView.getFooterViewsCount() > 0
						&& mLoadingMore) {
					mLoadingMore = false;
					mPullRefreshListView.reset();
					mInnerListView.removeFooterView(mPullRefreshListView
							.getFooterLoadingLayout());
				}
				// An error on a later page is treated as the end of the list and turns off scroll
				// loading; on page 1 the empty-list message replaces the list.
				if (mPage > 1) {
					Toast.makeText(getActivity(), "已经显示全部", Toast.LENGTH_SHORT).show();
					mPullRefreshListView.setScrollLoadEnabled(false);
					mEmptyLayout.setVisibility(View.GONE);
					mPullRefreshListView.setVisibility(View.VISIBLE);
				} else {
					mEmptyLayout.setVisibility(View.VISIBLE);
					mPullRefreshListView.setVisibility(View.GONE);
				}
				break;

			}

		}

	}

	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The item comes from the parent, whose adapter counts the list's header views, so the
			// position maps to the right car.
			SellCar car = (SellCar) parent.getItemAtPosition(position);
			String detailUrl = new StringBuilder(String.valueOf(ApiUrls.carDetailUrl()))
					.append(car.getTradeId())
					.toString();
			openCarDetail(car, detailUrl);
		}
	}

	private void openCarDetail(SellCar car, String detailUrl) {
		Integer osVersion = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
 
        Intent _intent = new Intent();
        if (osVersion > 10) {
            _intent.setClass(getActivity(), CarDetailWebActivity.class);
        } else {
            _intent.setClass(getActivity(), CarDetailWebActivity.class);
        }
        // The detail activity gets the built URL and the car and trade ids, plus the fixed integer
        // extras below.
        _intent.putExtra("INTENT_KEY_DETAIL_URL", detailUrl);
        _intent.putExtra("INTENT_KEY_DETAIL_FROM_TAG", 1);
        _intent.putExtra("INTENT_KEY_DETAIL_CARID", car.getCarId());
        _intent.putExtra("INTENT_KEY_DETAIL_TRADEID",
        		car.getTradeId());
        _intent.putExtra("INTENT_KEY_DETAIL_FROM_TAG2",
                2);
        _intent.putExtra("activityCode",
                3);

        startActivity(_intent);
	}
}
