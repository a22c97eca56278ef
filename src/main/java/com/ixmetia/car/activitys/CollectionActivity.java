/*
 * Shows the signed-in user's saved cars in a pull-to-refresh list, loaded 10 at a time with a
 * Volley GET and parsed with Gson. onCreate builds the views, reads the user and requests page 1.
 * Pulling down resets to page 1, and pulling up moves to the next page unless nomoredata is set.
 * Tapping a row copies it into a FindCar, saves it to history on a background thread, then opens a
 * web detail page or CarDetailActivity. A deletion reported back by CarDetailActivity removes the
 * matching row locally.
 */
package com.ixmetia.car.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixmetia.car.R;
import com.ixmetia.car.adapter.MyCollectionAdapter;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.bean.MyCollection;
import com.ixmetia.car.bean.MyCollectionResult;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.LogUtils;
import com.ixmetia.car.utils.UserUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseFragmentActivity  implements PullToRefreshBase.OnRefreshListener2<ListView>{
	
	/**
	 * 1-based page used by the next request; when a later page fails it is stepped back by one, so
	 * a retry asks for the same page again.
	 */
	private int page = 1;
	/**
	 * Set only when a page after the first returns fewer than 10 items; pull-up then stops instead
	 * of sending another request.
	 */
	private boolean nomoredata = false;
	private ImageView commNodataImagev;	
	private TextView tv_comm_title ;
	private PullToRefreshListView pullToRefreshListView;
	private ListView mListview; 
	private MyCollectionAdapter adapter;
	private User user;
	private String uuidString ;
	/**
	 * Backing list shared with the adapter, so every change to it is followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<MyCollection> displayList;
	private Button empty_collect_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		// Read before any request, because each query sends it as the uuid parameter.
		uuidString = IxmeTiaApplication.deviceId;
		initViews();
		// Read after initViews and before the first load; a null user or id means no request is
		// ever sent.
		user = UserUtils.getUser(context);
		getCollectionList(true);
	}
	private TextView emptyText;
	
	private void initViews() {
		commNodataImagev =(ImageView) this.findViewById(R.id.iv_no_data);
		emptyText =(TextView) findViewById(R.id.tv_no_data);
		empty_collect_btn =(Button) findViewById(R.id.bt_no_data);
		commNodataImagev.setVisibility(View.INVISIBLE);
		emptyText.setVisibility(View.INVISIBLE);
		empty_collect_btn.setVisibility(View.INVISIBLE);
		tv_comm_title = (TextView) findViewById(R.id.tv_comm_title);
		tv_comm_title.setText(R.string.my_page_collect);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.mycollection_listview);
		// Starts as pull-down only; pull-up is turned on once a full page of 10 arrives.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefreshListView.setOnRefreshListener(this);
		mListview = pullToRefreshListView.getRefreshableView();
		displayList = new ArrayList<MyCollection>();
		adapter = new MyCollectionAdapter(displayList,context);
		mListview.setEmptyView(findViewById(R.id.ll_no_data));
		mListview.setAdapter(adapter);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The pull-to-refresh list puts its loading header at position 0, so item n of
				// displayList sits at position n + 1.
				MyCollection mc = displayList.get(arg2 - 1);
				String tradeId = mc.getTrade_id();
				String certType = mc.getCert_type();
				String carname = mc.getName();
				// Without a trade id or cert type no detail page can be opened, so the tap is
				// ignored and nothing is saved to history.
				if ((tradeId == null || tradeId.equals(""))
						|| (certType == null || certType.equals("")))
					return;
				FindCar car = new FindCar();
				car.setCarId(mc.getCar_id());
				car.setCarName(mc.getName());
				car.setLogoUrl(mc.getLogo());
				car.setTradeId(mc.getTrade_id());
				car.setCert_type(mc.getCert_type());
				car.setFirstReg(mc.getFirst_reg_year());
				car.setStatus(mc.getStatus());
				car.setRegAreaCName(mc.getReg_area_shi());

				String km = mc.getKm_num();
				// Null or empty numeric strings leave the matching FindCar field at its default.
				if (km != null && !"".equals(km))
					car.setKmNum(Float.parseFloat(km));

				String sprice = mc.getSeller_price();
				if (sprice != null && !"".equals(sprice))
					car.setSellerPrice(Float.parseFloat(sprice));
				String newprice = mc.getNewcarprice();
				if (newprice != null && !"".equals(newprice))
					car.setNewCarPrice(Float.parseFloat(newprice));
				
				// History is saved on its own thread so the tap does not wait for it; it runs with
				// no ordering against the activity launch below.
				new Thread(
						new CarHistoryTask(context, car))
				.start();
				Intent intent = new Intent();
				// Cert type "1" opens a web page whose URL is the detail base URL plus the trade
				// id; any other type opens the native detail screen and waits for a result, so a
				// deletion can be reported back.
				if (certType.equals("1")) {
					// jump to web
					String url = UrlConfig.getCarDetailWebUrl()+tradeId;
					intent.setClass(context, CarDetailWebActivity.class);
					intent.putExtra("INTENT_KEY_DETAIL_URL",
							url);
					intent.putExtra("INTENT_KEY_DETAIL_TRADEID",
							tradeId);
					startActivity(intent);
				} else {
					intent.setClass(context, CarDetailActivity.class);
					intent.putExtra("user_b", car.user_b);
					intent.putExtra("CARDETAIL_CERTIFICATION",
							mc.getCar_certification());
					intent.putExtra("CARDETAIL_CERTTYPE", certType);
					intent.putExtra("CARDETAIL_TRADEID", tradeId);
					intent.putExtra("CARDETAIL_CARTITE", carname);
					
					intent.putExtra("activityCode", 1);
					startActivityForResult(intent, DELETE_CODE);
					
				}
			}
		});
		empty_collect_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				CarsActivity.launch(context,null);
			}
		});
		
	}
	
	private final int DELETE_CODE = 0x1234; 
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==DELETE_CODE && resultCode == RESULT_OK && data != null){
			String tradeid = data.getStringExtra("DELETE_COLLECTTION_TRADEID");
			// Defaults to true, so a result without this flag changes nothing; only an explicit
			// false removes a row.
			boolean isDeleteCollectionActivity = data.getBooleanExtra("IS_DELETE_COLLECTTION", true);
			
			if (isDeleteCollectionActivity)
				return;
			// Removes the first row whose trade id matches; the loop breaks at once, because size
			// was cached and the indices shift after a removal.
			for (int i = 0, size = displayList.size(); i < size; i++){
				if (TextUtils.equals(displayList.get(i).getTrade_id(), tradeid)) {
					displayList.remove(i);
					// When the last row is removed, paging is reset and page 1 is fetched again
					// with the progress dialog.
					if (displayList.size() <= 0) {
						page = 1;
						nomoredata = false;
						// 重新获取我的收藏数据
						getCollectionList(true);
					}
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	
	
	private void stopRefresh(){
		if(pullToRefreshListView != null){
			pullToRefreshListView.onRefreshComplete();
		}
	}
	
	private void getCollectionList(boolean isProgressShown){
		// With no signed-in user, only the refresh animation is ended.
		if(user == null || user.getId() == null){
			stopRefresh();
			return;
		}
		if(isProgressShown){
			showProgress();
		}
		
		Uri.Builder builder = Uri.parse(UrlConfig.getCollectionUrl()).buildUpon();
		builder.appendQueryParameter("funcNo","1099");
		builder.appendQueryParameter("uid", user.getId());
		builder.appendQueryParameter("uuid", uuidString);
		// Page size 10 must match the "< 10" check in the response handler.
		builder.appendQueryParameter("size", "10");
		builder.appendQueryParameter("page", "" + page);
		
		LogUtils.log(LOG_TAG + builder.toString());
		
		getJSONByVolleyGET(builder.toString(),new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
					dismiss();
					stopRefresh();
					try {
						LogUtils.log(LOG_TAG + response.toString());
						Gson gson = new Gson();
						MyCollectionResult result = gson.fromJson(response, MyCollectionResult.class);
						if(result != null){
							// Page 1 replaces the list contents; later pages are appended.
							if(page == 1){
								displayList.clear();
								adapter.notifyDataSetChanged();
							}
							if("1".equals(result.getStatus())){
								List<MyCollection> list = result.getData();
								if(list != null){
									// These widgets sit in the list's empty view, so they show
									// only when no rows are displayed.
									commNodataImagev.setVisibility(View.VISIBLE);
									emptyText.setVisibility(View.VISIBLE);
									empty_collect_btn.setVisibility(View.VISIBLE);
									displayList.addAll(list);
									adapter.notifyDataSetChanged();
									// Example: page 3 returning 4 items sets nomoredata. Page 1
									// returning 4 items leaves it false, and the mode stays
									// pull-down only. A full 10 enables both directions.
									if(list.size() < 10){
										if(page > 1){
											nomoredata  = true;
										}
									}else{
										nomoredata = false;
										pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
									}
								}else{
									commNodataImagev.setVisibility(View.INVISIBLE);
									emptyText.setVisibility(View.INVISIBLE);
									empty_collect_btn.setVisibility(View.INVISIBLE);
								}
							}else{
								// Example: a failed page 3 moves page back to 2, so the next
								// pull-up asks for page 3 again.
								if(page > 1){
									page -= 1;
								}
								showToast(result.getInfo());
							}
						}
						
					} catch (Exception e) {
						// A malformed response or any other exception here only shows the generic
						// link-failure message; page is not stepped back.
						showToast(R.string.intent_link_failed);
					}
					
			}
		}, (new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismiss();
				stopRefresh();
				// Same rollback as for a failed status, so network errors can be retried on the
				// same page.
				if(page > 1){
					page -= 1;
				}
				showToast(R.string.intent_link_failed);
			}
		}));
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down always restarts from page 1 and clears the end-of-data flag, without the
		// progress dialog.
		page = 1;
		nomoredata = false;
		getCollectionList(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// At the end of the data, pull-up is switched off and a notice is shown; otherwise the
		// next page is requested.
		if(nomoredata){
			stopRefresh();
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			showToast(R.string.comm_nomore_data);
		}else{
			page += 1;
			getCollectionList(false);
		}
	}
	
	

	/**
	 * Passes the clicked car to UserUtils off the main thread.
	 * */
	public class CarHistoryTask implements Runnable {

		/**
		 * Both values are fixed when the task is built on the main thread and are only read in
		 * run.
		 */
		FindCar car;
		Context context;

		public CarHistoryTask(Context context, FindCar car) {
			super();
			this.car = car;
			this.context = context;
		}

		@Override
		public void run() {
			UserUtils.saveCarHistory(context, car);
		}
	}
	
}
