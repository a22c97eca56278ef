package com.ixmetia.car.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.adapter.MyCollectionAdapter;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.bean.MyCollection;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.DeviceInfo;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.utils.UserUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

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
		pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshListView.setOnRefreshListener(this);
		listView = pullRefreshListView.getRefreshableView();
		collections = new ArrayList<MyCollection>();
		adapter = new MyCollectionAdapter(collections,context);
		listView.setEmptyView(findViewById(R.id.empty_view));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CollectItemClickListener(this));
		
	}
	

	private static final int REQUEST_DELETE_COLLECTION = 0x1234;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(REQUEST_DELETE_COLLECTION==requestCode && RESULT_OK==resultCode && data!=null){
			String tradeId = data.getStringExtra("DELETE_COLLECTTION_TRADEID");
			boolean isDelelte = data.getBooleanExtra("IS_DELETE_COLLECTTION", true);
			if(!isDelelte){
				int size = collections.size();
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
        	pullRefreshListView.f();
        }
    }
	


	private void loadCollections(boolean showLoadingTxt) {
		
			if(user==null || user.getId()==null){
				stopRefresh();
				return;
			}
			if(showLoadingTxt){
				showLoading();
			}
			
			Uri.Builder builder = Uri.parse(ApiUrls.getApiUrl()).buildUpon();
			builder.appendQueryParameter("funcNo", "1099");
			builder.appendQueryParameter("uid", user.getId());
			builder.appendQueryParameter("uuid", uuid);
			builder.appendQueryParameter("size", "10");
			builder.appendQueryParameter("page", pageNumber+"");
			LogUtil.log(className+builder.toString());
			
			sendRequest(builder.toString(),new CollectLoadSuccessListener(this),new CollectLoadErrorListener(this));
		}
	
	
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
	public void a(PullToRefreshBase<ListView> refreshView) {
		pageNumber=1;
		loadCollections(false);
		
	}


	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		pageNumber++;
		loadCollections(false);
		
	}
	
	


}
