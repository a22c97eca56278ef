/*
 * Shows the user's subscriptions in a pull-to-refresh list and lets them add new ones through the
 * filter screen. All requests share one callback. page records the page last requested and
 * loadedPage the page last loaded successfully. The callback clears the list when page is 1 and
 * appends otherwise. Returning from the filter screen with RESULT_OK reloads page 1. Each resume
 * prompts about push settings while they are off. Pressing back when this is the task root opens
 * the home screen first.
 */
package com.ixmetia.car.activitys;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ixmetia.car.R;
import com.ixmetia.car.adapter.SubscribeAdapter;
import com.ixmetia.car.model.api.LoadingCallback;
import com.ixmetia.car.model.api.SubscriptionApi;
import com.ixmetia.car.model.dto.SubscribeDTO;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.widget.CustomDialogWithBuilder;
import com.ixmetia.car.widget.EmptyView;
import com.ixmetia.chemaosdk.fapi.FapiCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SubscribeActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
	private PullToRefreshListView plv_subscribe;
	private ListView lv;
	private SubscribeAdapter subscribeAdapter;
	/**
	 * page is set to the requested page before each call, and showSubscribeList reads it to choose
	 * between replacing and appending.
	 */
	private int page = 1;
	private int loadedPage = 0;
	private EmptyView ll_no_data;
	private List<SubscribeDTO.Subscribe> subscribeList = new ArrayList<SubscribeDTO.Subscribe>();
	private FapiCallback callback;
	private CustomDialogWithBuilder dialogWithBuilder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscribe);
		setTitle("我的订阅");
		setTitleRightImage(R.drawable.icon_plus);
		plv_subscribe = (PullToRefreshListView) findViewById(R.id.plv_subscribe);
		plv_subscribe.setOnRefreshListener(this);
		lv = plv_subscribe.getRefreshableView();
		plv_subscribe.setMode(PullToRefreshBase.Mode.BOTH);
		ll_no_data=(EmptyView) findViewById(R.id.ll_no_data);
		ll_no_data.setOnEmptyClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsUtils.onEventWithCurView("APP_hp_sub_add_2");
				Bundle bundle = new Bundle();
				bundle.putBoolean("showCarCount", false);
				UrlRouter.openUrlForResultWithBundle(SubscribeActivity.this.context, UrlConfig.getFilterUrl(), bundle, 0);//打开筛选车源
			
			}
		});
		// One callback serves the first load, pull-down, pull-up and post-filter reloads; onFinish
		// ends the pull-to-refresh indicator.
		callback = new LoadingCallback<SubscribeDTO>(){
			@Override
			public void onSuccess(SubscribeDTO result) {
				// loadedPage advances only on success, so after page 3 fails with loadedPage at 2,
				// the next pull-up asks for page 3 again.
				loadedPage = page;
				showSubscribeList(result);
			}
			@Override
			public void onFinish() {
				super.onFinish();
				plv_subscribe.onRefreshComplete();
			}
			public void showSubscribeList(SubscribeDTO result){
				if(page == 1){
					lv.smoothScrollToPosition(0);
					subscribeList.clear();
				}
				if(result.list!=null && result.list.size()>0){
					subscribeList.addAll(result.list);
				}
				// The first reply creates the adapter over subscribeList and attaches the empty
				// view once; later replies only notify the adapter.
				if(subscribeAdapter == null){
					subscribeAdapter = new SubscribeAdapter(context, subscribeList);
					lv.setAdapter(subscribeAdapter);
					plv_subscribe.setEmptyView(ll_no_data);
				}else{
					subscribeAdapter.notifyDataSetChanged();
				}
			}
		};
		// Initial load of page 1.
		SubscriptionApi.getSubscriptions(UserInfoUtils.getUserId(), App.deviceId, page, callback);
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// The assignment inside the argument resets page to 1, so the reply clears the list before
		// refilling it.
		SubscriptionApi.getSubscriptions(UserInfoUtils.getUserId(), App.deviceId, page = 1, callback);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// The page after the last loaded one is sent: after page 2 has loaded, the next pull requests
		// page 3.
		SubscriptionApi.getSubscriptions(UserInfoUtils.getUserId(), App.deviceId, page = loadedPage + 1, callback);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// While UserInfoUtils.isPushEnabled() is false, the prompt appears on every resume. The dialog is
		// built once and reused.
		if(!UserInfoUtils.isPushEnabled()) {
			if(null == dialogWithBuilder) {
				dialogWithBuilder = new CustomDialogWithBuilder.Builder(this.context)
						.setTitle("提示")
			            .setMessage(R.string.dialog_push_notify)
			            .setNegativeButton("以后再说", null)
			            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Bundle bundle = new Bundle();
						        bundle.putInt("index", 3);
						        UrlRouter.openUrlWithBundle(SubscribeActivity.this.context, UrlConfig.getHomeUrl(), bundle);
							}
						})
						.create();
			}
			
			// The dialog is not shown while the activity is finishing.
			if(!this.isFinishing()){
				dialogWithBuilder.show();
			}
		}
	}
	
	@Override
	public void onTitleRightClick() {
		AnalyticsUtils.onEventWithCurView("APP_hp_sub_add");
		Bundle bundle = new Bundle();
		bundle.putBoolean("showCarCount", false);
		UrlRouter.openUrlForResultWithBundle(context, UrlConfig.getFilterUrl(), bundle, 0);
	}
	
	/**
	 * Only RESULT_OK from the filter screen reloads page 1; requestCode is not checked, and other
	 * results leave the list unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
        case Activity.RESULT_OK:
        	SubscriptionApi.getSubscriptions(UserInfoUtils.getUserId(), App.deviceId, page = 1, callback);
            break;
        }
	}
	
	@Override
	public void onBackPressed() {
		// When this is the task's only activity, home is opened before finishing so the user lands
		// there instead of leaving the app.
		if(this.isTaskRoot()){
			UrlRouter.openUrl(context,UrlConfig.getHomeUrl());
		}
		super.onBackPressed();
	}
	
}
