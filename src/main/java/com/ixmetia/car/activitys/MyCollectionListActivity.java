/*
 * Lists the user's favourite cars in a pull-to-refresh ListView fed from the API. loadCollections
 * builds a query with funcNo 1099, the user id, the device uuid, a page size of 10 and pageNumber,
 * and sends it through sendRequest. The success listener fills the shared collections list behind
 * MyCollectionAdapter, and the error listener rolls back the page. Pull-down resets to page 1 and
 * pull-up moves to the next page. A result returned from the native detail screen can drop one
 * entry locally without reloading.
 */
package com.ixmetia.car.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.adapter.MyCollectionAdapter;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.bean.MyCollection;
import com.ixmetia.car.bean.MyCollectionResult;
import com.ixmetia.car.utils.UrlConfig;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.DeviceInfo;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.utils.UserUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * The activity is its own listener for both pull directions.
 */
public class MyCollectionListActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

	//定义变量
	private String uuid;
	
	private TextView emptyText;
	private TextView titleText;
	PullToRefreshListView pullRefreshListView;
	private ListView listView;
	private User user;
	ArrayList<MyCollection> collections;
	MyCollectionAdapter adapter;
	
	/**
	 * A 1-based page index. Pull-down resets it to 1, pull-up raises it, and a failed load lowers
	 * it again.
	 */
	int pageNumber = 1;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);
		uuid = new DeviceInfo(context).getUuid();
		initViews();
		user = UserUtils.getUser(context);
		loadCollections(true);
	}


	private void initViews(){
		emptyText = (TextView) findViewById(R.id.empty_text);
		emptyText.setText(R.string.empty_collection_list);
		titleText = (TextView) findViewById(R.id.mainTitleMidText);
		titleText.setText(R.string.my_page_collect);
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.mycollection_listview);
		// The list starts with pull-down only. The success listener turns on pull-up once a full
		// page of 10 arrives.
		pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshListView.setOnRefreshListener(this);
		listView = pullRefreshListView.getRefreshableView();
		collections = new ArrayList<MyCollection>();
		adapter = new MyCollectionAdapter(collections,context);
		// The empty view shows whenever the adapter has no rows, including before the first
		// response.
		listView.setEmptyView(findViewById(R.id.empty_view));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CollectItemClickListener(this));
		
	}
	

	private static final int REQUEST_DELETE_COLLECTION = 0x1234;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Acts only for this request code, RESULT_OK and non-null data. The flag defaults to true
		// when absent, and only an explicit false removes anything.
		if(REQUEST_DELETE_COLLECTION==requestCode && RESULT_OK==resultCode && data!=null){
			String tradeId = data.getStringExtra("DELETE_COLLECTTION_TRADEID");
			boolean isDelelte = data.getBooleanExtra("IS_DELETE_COLLECTTION", true);
			if(!isDelelte){
				int size = collections.size();
				// Removes the first entry whose trade id matches and stops, so any later
				// duplicates stay. Nothing is removed when no entry matches.
				for(int i=0;i<size;i++){
					String url = collections.get(i).getTrade_id();
					if(url.equals(tradeId)){
						collections.remove(i);
						break;
					}
				}
				adapter.notifyDataSetChanged();
			}
			
		}
	}


	final void stopRefresh() {
        if (pullRefreshListView != null) {
        	pullRefreshListView.onRefreshComplete();
        }
    }
	


	private void loadCollections(boolean showLoadingTxt) {
		
			// Without a user id nothing is requested; only the pull animation is stopped.
			if(user==null || user.getId()==null){
				stopRefresh();
				return;
			}
			// The loading indicator shows only for the first load, because pulls show their own
			// header.
			if(showLoadingTxt){
				showLoading();
			}
			
			Uri.Builder builder = Uri.parse(ApiUrls.getApiUrl()).buildUpon();
			builder.appendQueryParameter("funcNo", "1099");
			builder.appendQueryParameter("uid", user.getId());
			builder.appendQueryParameter("uuid", uuid);
			// The page size of 10 matches the full-page test in the success listener.
			builder.appendQueryParameter("size", "10");
			builder.appendQueryParameter("page", pageNumber+"");
			LogUtil.log(className+builder.toString());
			
			sendRequest(builder.toString(),new CollectLoadSuccessListener(this),new CollectLoadErrorListener(this));
		}
	
	
	/**
	 * Removes one car from local storage through UserUtils, using the Context and car given when
	 * the task was made.
	 */
	public class CollectionDeleteTask implements Runnable{

		Context context;
		FindCar car;
		
		public CollectionDeleteTask(Context context,FindCar car){
			this.car = car;
			this.context = context;
		}
		
		@Override
		public void run() {
			UserUtils.removeCar(context, car);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageNumber=1;
		loadCollections(false);
		
	}


	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is raised before the request; if the request fails, the error listener lowers
		// it again.
		pageNumber++;
		loadCollections(false);
		
	}

	/** A tap opens the car: the web detail for cert type "1", else the native one, which may report a removal. */
	class CollectItemClickListener implements AdapterView.OnItemClickListener {
		CollectItemClickListener(MyCollectionListActivity activity) {
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position 0 is the pull header row
			MyCollection mc = collections.get(position - 1);
			Intent intent = new Intent();
			if ("1".equals(mc.getCert_type())) {
				intent.setClass(context, CarDetailWebActivity.class);
				// The web detail URL is the configured base with the trade id appended.
				intent.putExtra("INTENT_KEY_DETAIL_URL", UrlConfig.getCarDetailWebUrl() + mc.getTrade_id());
				intent.putExtra("INTENT_KEY_DETAIL_TRADEID", mc.getTrade_id());
				startActivity(intent);
			} else {
				intent.setClass(context, CarDetailActivity.class);
				intent.putExtra("CARDETAIL_CERTIFICATION", mc.getCar_certification());
				intent.putExtra("CARDETAIL_CERTTYPE", mc.getCert_type());
				intent.putExtra("CARDETAIL_TRADEID", mc.getTrade_id());
				intent.putExtra("CARDETAIL_CARTITE", mc.getName());
				intent.putExtra("activityCode", 1);
				// Started for a result so the detail screen can report a removal back to
				// onActivityResult.
				startActivityForResult(intent, REQUEST_DELETE_COLLECTION);
			}
		}
	}

	/** A page of favourites (funcNo 1099): page 1 replaces the list, later pages add to it; a full page lets pull-up load more. */
	class CollectLoadSuccessListener implements Response.Listener<String> {
		CollectLoadSuccessListener(MyCollectionListActivity activity) {
		}

		@Override
		public void onResponse(String response) {
			hideLoading();
			stopRefresh();
			MyCollectionResult result = new Gson().fromJson(response, MyCollectionResult.class);
			// The list is cleared only on page 1 with a success status, so a failed refresh keeps
			// the current rows.
			if (pageNumber == 1 && "1".equals(result.getStatus())) {
				collections.clear();
			}
			if (!"1".equals(result.getStatus())) {
				showToast(result.getInfo());
			} else if (result.getData() != null) {
				collections.addAll(result.getData());
				// For example, 10 items turns on pull-up for the next page, while 7 items marks
				// the last page and leaves pull-down only.
				if (result.getData().size() >= 10) {
					pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				} else {
					pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			}
			// Notifies the adapter on every response, including failures, because the list may
			// have been cleared above.
			adapter.notifyDataSetChanged();
		}
	}

	class CollectLoadErrorListener implements Response.ErrorListener {
		CollectLoadErrorListener(MyCollectionListActivity activity) {
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			hideLoading();
			stopRefresh();
			// A failed pull-up undoes its increment, so the next try asks for the same page; the
			// page never goes below 1.
			if (pageNumber > 1) {
				pageNumber--;
			}
			showToast(getResources().getString(R.string.intent_link_failed));
		}
	}
}
