/*
 * Shows the logged-in user's advisor booking messages in a pull-to-refresh list. Bottom buttons
 * open a consultation, dial the service number, open the car list and open the filter screen.
 * loadData is the single entry point. With no user id it only ends the refresh. For a user who is
 * not an appointment it first requests advisor info and, on an accepted code, chains into the
 * booking list request; otherwise it requests the booking list directly. The page field is shared
 * state: pull-down resets it to 1, pull-up advances it, and a failed request steps it back. Each
 * message carries its whole record as JSON in ext, which call later parses to find the advisor's
 * phone.
 */
package com.ixmetia.car.activitys;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixmetia.car.R;
import com.ixmetia.car.adapter.AdvMessageAdapter;
import com.ixmetia.car.bean.AdvCarlist;
import com.ixmetia.car.bean.AdvCarlistContainer;
import com.ixmetia.car.bean.AdvMessage;
import com.ixmetia.car.bean.Advisor;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.ConsultUtils;
import com.ixmetia.car.utils.DeviceInfo;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.widget.ActionDialog;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AdvisorMainActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdvMessageAdapter.TelCallback,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private ListView listView;
	PullToRefreshListView refreshListView;

	private TextView callButton;
	private TextView transferButton;
	private TextView carListButton;
	private TextView filterButton;
	private TextView titleText;
	private TextView titleRightText;
	private TextView emptyText;

	private User user;
	private String uuid;

	/**
	 * Shared with the adapter; responses change it in place and then notify the adapter.
	 */
	ArrayList<AdvMessage> messages;

	AdvMessageAdapter adapter;
	/**
	 * One-based page number sent with each booking list request of size 10.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advisor_main);
		
		uuid = new DeviceInfo(context).getUuid();
		user = UserUtils.getUser(context);
		initViews();
		loadData(true);
	}

	private void initViews() {
		// 右边文本
		titleRightText = (TextView) findViewById(R.id.loginTitleRightText);
		Drawable drawable = getResources().getDrawable(
				R.drawable.adv_service_icon);
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
		// the icon has no size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		titleRightText.setCompoundDrawables(drawable, null, null, null);
		titleRightText.setOnClickListener(this);

		// 中间文本
		titleText = (TextView) findViewById(R.id.mainTitleMidText);
		titleText.setText(R.string.title_activity_advisor_main);

		transferButton = (TextView) findViewById(R.id.adv_main_bb1);
		callButton = (TextView) findViewById(R.id.adv_main_bb2);
		carListButton = (TextView) findViewById(R.id.adv_main_bb3);
		filterButton = (TextView) findViewById(R.id.adv_main_bb4);

		transferButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		carListButton.setOnClickListener(this);
		filterButton.setOnClickListener(this);

		emptyText = (TextView) findViewById(R.id.empty_text);
		emptyText.setText(R.string.empty_car_list);

		refreshListView = (PullToRefreshListView) findViewById(R.id.adv_carlistview);
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(this);

		listView = (ListView) refreshListView.getRefreshableView();
		// The empty view shows whenever messages is empty, including before the first response
		// arrives.
		listView.setEmptyView(findViewById(R.id.empty_view));
		listView.setDividerHeight(1);
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_app_bg)));

		messages = new ArrayList<AdvMessage>();
		adapter = new AdvMessageAdapter(messages, context, this);
		

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	/**
	 * loading only controls the spinner for a direct booking list request; loadAdvisorInfo shows
	 * its own spinner and chains with false so the spinner is not shown twice.
	 */
	public void loadData(boolean loading) {
		if (null == user || null == user.getId()) {
			// Ends any running pull gesture so the indicator does not keep spinning when there is
			// nothing to load.
			stopRefresh();
			return;
		}
		if (!user.isAppointment()) {
			loadAdvisorInfo(user.getId());
		} else {
			loadBespeakList(user.getId(), loading);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.adv_main_bb1:
			ConsultUtils.startConsult(context, user, null);
			break;
		case R.id.adv_main_bb2:
			ActionDialog callDialog = new ActionDialog(context);
			callDialog.setCancelable(true);
			callDialog.setCanceledOnTouchOutside(true);
			callDialog.setCancelText(getResources().getString(R.string.com_cancel));
			callDialog.setConfirmText(getResources().getString(R.string.comm_call));
			callDialog.setTitleText(getResources().getString(R.string.sellcar_issue_first_tips_title));
			callDialog.setMessage(getResources().getString(R.string.com_ixmetia_phone));
			callDialog.setOnResultListener(new ActionDialog.onResultListener() {
				public void onResult() {
					// ACTION_DIAL opens the dialer with the number filled in; the user still
					// places the call.
					Intent intent = new Intent("android.intent.action.DIAL");
					intent.setData(Uri.parse("tel:"
							+ context.getResources().getString(R.string.com_ixmetia_phone)));
					startActivity(intent);
				}
			});
			callDialog.show();
			break;
		case R.id.adv_main_bb3:
			intent.setClass(context, AdvCarlistActivity.class);
			startActivity(intent);
			break;
		case R.id.adv_main_bb4:
			intent = new Intent(this, FiltrateCarActivity.class);
			intent.putExtra("activityCode", 7);
			startActivity(intent);
			break;
			
		case R.id.loginTitleRightText:
			intent.setClass(context, AdvisorServiceActivity.class);
			// AdvisorServiceActivity reads these two extras to hide its skip button and to use
			// this string as its title.
			intent.putExtra("hiddBtn", true);
			intent.putExtra("title", R.string.adv_introduce);
			startActivity(intent);
			break;
		}
	}

	final void stopRefresh() {
		// Guards calls made before initViews has found the view.
		if (null != refreshListView) {
			refreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		page = 1;
		loadData(false);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		page++;
		loadData(false);
	}

	
	
	/**
	 * 请求预约顾问列表
	 * 
	 */
	private void loadBespeakList(String uid, boolean loading) {
		if(loading){
			showLoading();
		}
		Uri.Builder builder = Uri.parse(ApiUrls.advisorApiUrl()).buildUpon();
		builder.appendQueryParameter("funcNo", "1096");
		builder.appendQueryParameter("uid", uid);
		builder.appendQueryParameter("uuid", uuid);
		builder.appendQueryParameter("page", page + "");
		builder.appendQueryParameter("size", "10");
		LogUtil.log(className + builder.toString());
		sendRequest(builder.toString(), new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				AdvCarlistContainer container = new Gson().fromJson(response,
						AdvCarlistContainer.class);
				if (container != null) {
					// Error codes 0 and 1 are both accepted; data may still be null, and then the
					// list is left unchanged.
					if (container.getErr_code() == 0 || container.getErr_code() == 1) {
						if (null != container.getData()) {
							// The first page replaces the list and later pages append to it.
							// Example: a pull-down sets page to 1, so the old rows are cleared
							// before the new ones are added.
							if (page == 1) {
								messages.clear();
							}
							List<AdvCarlist> carlists = container.getData()
									.getMsgList();
							if (carlists != null) {
								for (AdvCarlist carlist : carlists) {
									// Records without a message are skipped, so adapter positions
									// follow only the messages that were added.
									if (carlist.getMsg() != null) {
										// 保存整条记录，供拨打顾问电话时解析
										carlist.getMsg().setExt(
												new Gson().toJson(carlist));
										messages.add(carlist.getMsg());
									}
								}
							}
							adapter.notifyDataSetChanged();
						}
					} else {
						// Stepping back on failure makes the next pull-up request the same page
						// again. Example: page 3 fails, page returns to 2, and the next pull-up
						// requests 3 again. Page 1 is never decremented.
						if (page > 1) {
							page--;
						}
						Toast.makeText(context, container.getErr_msg(),
								Toast.LENGTH_SHORT).show();
					}
				}
				// Reached for every response, including one that parses to null, so the spinner
				// and the pull indicator always end.
				hideLoading();
				stopRefresh();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (page > 1) {
					page--;
				}
				hideLoading();
				stopRefresh();
			}
		});

	}

	/**
	 * 获取顾问用户信息
	 * 
	 */
	private void loadAdvisorInfo(String uid) {
		showLoading();
		Uri.Builder builder = Uri.parse(ApiUrls.advisorApiUrl()).buildUpon();
		builder.appendQueryParameter("funcNo", "1082");
		builder.appendQueryParameter("uuid", uuid);
		builder.appendQueryParameter("uid", uid);
		LogUtil.log(className + builder.toString());
		sendRequest(builder.toString(), new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Advisor advisor = new Gson().fromJson(response, Advisor.class);
				// Codes 0, 1 and 6 continue to the booking list without a new spinner, because
				// this request's spinner is still showing and that request's callbacks hide it.
				if (advisor != null && (advisor.getErr_code() == 0
						|| advisor.getErr_code() == 1 || advisor.getErr_code() == 6)) {
					loadBespeakList(user.getId(), false);
				} else {
					// Any other code, or a response that parses to null, ends the flow here.
					hideLoading();
					if (advisor != null) {
						Toast.makeText(context, advisor.getErr_msg(),
								Toast.LENGTH_SHORT).show();
					}
					stopRefresh();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoading();
				stopRefresh();
			}
		});

	}

	@Override
	public void call(int position) {
		// Any exception on the way, such as an out-of-range position or a missing nested field, is
		// dropped and no dialog appears.
		try {
			AdvMessage carlist = messages.get(position);
			// Parses the full record stored in ext to reach the nested advisor phone.
			String phone = new Gson().fromJson(carlist.getExt(), AdvCarlist.class)
					.getBespeak_info().getAdvisor_info().getPhone();
			
			final String call = phone;
			ActionDialog callDialog = new ActionDialog(context);
			callDialog.setCancelable(true);
			callDialog.setCanceledOnTouchOutside(true);
			callDialog.setCancelText(context.getResources().getString(R.string.com_cancel));
			callDialog.setConfirmText(context.getResources().getString(R.string.comm_call));
			callDialog.setTitleText(context.getResources().getString(R.string.sellcar_issue_first_tips_title));
			callDialog.setMessage(phone);
			callDialog.setOnResultListener(new ActionDialog.onResultListener() {
				public void onResult() {
					Intent intent = new Intent("android.intent.action.DIAL");
					intent.setData(Uri.parse("tel:" + call));
					context.startActivity(intent);
				}
			});
			callDialog.show();
		} catch (Exception e) {
		}
	}

}
