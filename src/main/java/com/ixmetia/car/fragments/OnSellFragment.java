package com.ixmetia.car.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.CarDetailWebActivity;
import com.ixmetia.car.adapter.SellcarListAdapter;
import com.ixmetia.car.bean.SellCar;
import com.ixmetia.car.refreshui.PullToRefreshBase;
import com.ixmetia.car.refreshui.PullToRefreshListView;
import com.ixmetia.car.sqlite.DBHelper;
import com.ixmetia.car.sqlite.DbRecord;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.ApiUrls;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The cars the user has on sale (status 1), first tab of UserSellCarPageFragment: the cars kept in t_sellcar
 * (a car saved on this device shows there until it is on the server), then the server's list, page by page, as
 * SellStopFragment and SoldOutFragment show theirs.
 */
public final class OnSellFragment extends BaseFragment {

	private static final String STATUS = "1";
	private static final int MSG_LOCAL = 1, MSG_PAGE = 2, MSG_EMPTY = 3;

	private String content = "???";
	PullToRefreshListView refreshListView;
	ListView listView;
	private LinearLayout emptyLayout;
	private final ArrayList<SellCar> displayedCars = new ArrayList<SellCar>();
	private SellcarListAdapter adapter;
	private RequestQueue requestQueue;
	private final Handler handler = new OnSellHandler();
	int page = 1;

	public static OnSellFragment newInstance(String content) {
		OnSellFragment fragment = new OnSellFragment();
		fragment.content = content;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.sellcarlistview, container, false);
		rootView.findViewById(R.id.topProgressBar).setVisibility(View.GONE);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.listEmptyLayout);
		emptyLayout.setVisibility(View.GONE);
		((TextView) rootView.findViewById(R.id.listEmptyTips)).setText(R.string.sellcar_onsell_null_tips);
		refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.sellcarListView);
		listView = refreshListView.getRefreshableView();
		adapter = new SellcarListAdapter(getActivity(), displayedCars);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SellCar car = (SellCar) parent.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(), CarDetailWebActivity.class);
				intent.putExtra("INTENT_KEY_DETAIL_URL", ApiUrls.carDetailUrl() + car.getTradeId());
				intent.putExtra("INTENT_KEY_DETAIL_FROM_TAG", 1);
				intent.putExtra("INTENT_KEY_DETAIL_CARID", car.getCarId());
				intent.putExtra("INTENT_KEY_DETAIL_TRADEID", car.getTradeId());
				intent.putExtra("activityCode", 3);
				startActivity(intent);
			}
		});
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadPage(page = 1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadPage(++page);
			}
		});
		requestQueue = IxmeTiaApplication.getInstance().getRequestQueue();
		DbRecord[] rows = new DBHelper(getActivity()).queryRows(
				"SELECT * FROM t_sellcar WHERE status = ? order by createTime desc", new String[] { STATUS });
		handler.obtainMessage(MSG_LOCAL, rows).sendToTarget();
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("OnSellFragment:Content", content);
	}

	/** One page of the server's list: {"code":0,"data":{"trades":[..]}}, as the other two lists read it. */
	void loadPage(final int page) {
		String url = ApiUrls.myCarListUrl() + IxmeTiaApplication.getInstance().getCurrentUser().getId()
				+ "&status=" + STATUS + "&page=" + page;
		requestQueue.add(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				ArrayList<SellCar> cars = new ArrayList<SellCar>();
				JSONObject data = response.optJSONObject("data");
				JSONArray trades = data == null ? null : data.optJSONArray("trades");
				for (int i = 0; trades != null && i < trades.length(); i++) {
					JSONObject json = trades.optJSONObject(i);
					if (savedHere(json.optString("img_id"))) {
						continue; // the row of the car saved on this device stands for it
					}
					SellCar car = new SellCar();
					car.setCarTitle(json.optString("carTitle"));
					car.setLogoUrl(json.optString("logoUrl"));
					car.setCarId(json.optString("carId"));
					car.setTradeId(json.optString("id"));
					car.setKmNum((float) json.optDouble("kmNum"));
					car.setFirstReg(json.optString("firstReg"));
					car.setNewCarPrice((float) json.optDouble("guidePrice"));
					car.setSellerPrice((float) json.optDouble("entryPrice"));
					cars.add(car);
				}
				handler.obtainMessage(cars.isEmpty() ? MSG_EMPTY : MSG_PAGE, page, 0, cars).sendToTarget();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handler.obtainMessage(MSG_EMPTY, page, 0).sendToTarget();
			}
		}));
	}

	/** Whether a car saved on this device has this image id. */
	private boolean savedHere(String imageId) {
		for (SellCar car : displayedCars) {
			if (imageId.length() > 0 && imageId.equals(car.getImageId())) {
				return true;
			}
		}
		return false;
	}

	class OnSellHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			refreshListView.onRefreshComplete();
			if (msg.what == MSG_LOCAL) {
				displayedCars.clear(); // the view is made again when the page is rebuilt
				for (DbRecord row : (DbRecord[]) msg.obj) {
					SellCar car = new SellCar();
					car.setCarId((String) row.get("carId"));
					car.setTradeId((String) row.get("tradeId"));
					car.setCarTitle((String) row.get("carTitle"));
					car.setKmNum(Float.parseFloat((String) row.get("kmNum")));
					car.setFirstReg((String) row.get("firstReg"));
					car.setNewCarPrice(Float.parseFloat((String) row.get("newCarPrice")));
					car.setSellerPrice(Float.parseFloat((String) row.get("sellerPrice")));
					car.setLogoUrl((String) row.get("logoUrl"));
					car.setCreateTime(Long.parseLong((String) row.get("createTime")));
					car.setImageId((String) row.get("imageId"));
					displayedCars.add(car);
				}
				adapter.notifyDataSetChanged();
				loadPage(page = 1);
				return;
			}
			if (msg.arg1 == 1) {
				// page 1 replaces the server's cars; the cars saved on this device stay on top
				refreshListView.setScrollLoadEnabled(true);
				for (int i = displayedCars.size() - 1; i >= 0; i--) {
					String imageId = displayedCars.get(i).getImageId();
					if (imageId == null || imageId.length() == 0) {
						displayedCars.remove(i);
					}
				}
			}
			if (msg.what == MSG_PAGE) {
				displayedCars.addAll((ArrayList<SellCar>) msg.obj);
			} else if (msg.arg1 > 1) {
				refreshListView.setScrollLoadEnabled(false);
			}
			adapter.notifyDataSetChanged();
			boolean empty = displayedCars.isEmpty();
			emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
			refreshListView.setVisibility(empty ? View.GONE : View.VISIBLE);
		}
	}
}
