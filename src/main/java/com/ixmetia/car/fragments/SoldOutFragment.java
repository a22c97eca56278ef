/*
 * Shows the current user's cars with status 2 in a pull-to-refresh list, first from the local
 * t_sellcar table and then from the server page by page. onCreateView starts LoadSoldCarsTask on a
 * worker thread. loadCachedCars fills soldCars and posts MSG_LOCAL_LOADED, or the task posts
 * MSG_LOAD_FAILED on an exception. Either message makes SoldOutHandler start the progress ticks
 * and, when the network is up, call loadPage. SoldOutHandler runs on the main thread and owns
 * every list update: soldCars holds the last loaded batch, displayedCars what the adapter shows,
 * and page and loadingMore decide how a result is merged. Tapping a row opens CarDetailWebActivity
 * for that car.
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
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.refreshui.PullToRefreshListView;
import com.ixmetia.car.sqlite.DbRecord;
import com.ixmetia.car.sqlite.DBHelper;
import com.ixmetia.car.sqlite.SellCarDao;
import com.ixmetia.car.sys.IxmeTiaApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

@SuppressLint("SimpleDateFormat")
public final class SoldOutFragment extends BaseFragment implements android.view.View.OnClickListener {

	private static final String TAG = "SoldOutFragment";
	private static final String KEY_CONTENT = "SoldOutFragment:Content";
	PullToRefreshListView refreshListView;
	private RequestQueue requestQueue;
	private LinearLayout emptyLayout;
	/**
	 * The senders outside this class use the literal values 1–5, so these constants must keep
	 * exactly these numbers.
	 */
	private static final int MSG_REFRESH_DONE = 1;
	private static final int MSG_NET_DONE = 2;
	private static final int MSG_PROGRESS_TICK = 3;
	private static final int MSG_LOCAL_LOADED = 4;
	private static final int MSG_LOAD_FAILED = 5;
	private SellcarListAdapter adapter;
	/**
	 * The list the adapter is bound to. Page 1 replaces it, and later pages grow it in place, so
	 * notifyDataSetChanged is enough for them.
	 */
	private ArrayList<SellCar> displayedCars;
	/**
	 * Latest batch from the cache or the server. loadCachedCars writes it on the worker thread,
	 * and SoldOutHandler reads it on the main thread.
	 */
	ArrayList<SellCar> soldCars;
	private TextView emptyTips;
	ListView listView;
	/**
	 * 1-based page number sent to the server. Page 1 means a fresh list, and any higher value
	 * means an appended page.
	 */
	int page;
	SoldOutHandler handler;
	private ProgressBar progressBar;
	private View rootView;
	/**
	 * Progress bar value. It starts at 0 here, MSG_PROGRESS_TICK moves it, and it is set to 100
	 * when a load ends; it is not reset between loads.
	 */
	private int progress;
	/**
	 * True while a scroll-load footer is shown. The handler clears it and removes the footer when
	 * the result arrives.
	 */
	boolean loadingMore;
	/**
	 * Kept across recreation through KEY_CONTENT. loadPage builds its URL from the current user's
	 * id, not from this field.
	 */
	private String sellerId;
	private SimpleDateFormat dateFormat;

	public SoldOutFragment() {
        // Zero-padded month-day and 24-hour time, used for the pull header's last-updated label.
        dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        page = 1;
        progress = 0;
        loadingMore = false;
        sellerId = "???";
    }

	/**
	 * The id is set on the field rather than passed as arguments, so only onSaveInstanceState and
	 * onCreate carry it across recreation.
	 */
	public static SoldOutFragment newInstance(String sellerId)
	{
		SoldOutFragment soldoutfragment = new SoldOutFragment();
		soldoutfragment.sellerId = sellerId;
		return soldoutfragment;
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedBundle)
	{
		super.onCreate(savedBundle);
		// Restores the value saved in onSaveInstanceState; the literal key used there is the same
		// string as KEY_CONTENT.
		if (savedBundle != null && savedBundle.containsKey(KEY_CONTENT))
			sellerId = savedBundle.getString(KEY_CONTENT);
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		rootView = layoutinflater.inflate(R.layout.sellcarlistview, viewgroup, false);
		progressBar = (ProgressBar)rootView.findViewById(R.id.topProgressBar);
		refreshListView = (PullToRefreshListView)rootView.findViewById(R.id.sellcarListView);
		emptyLayout = (LinearLayout)rootView.findViewById(R.id.listEmptyLayout);
		// The empty view appears only when a page-1 load comes back empty.
		emptyLayout.setVisibility(View.GONE);
		emptyTips = (TextView)rootView.findViewById(R.id.listEmptyTips);
		emptyTips.setText(getActivity().getResources().getString(R.string.sellcar_soldOut_null_tips));
		// Row clicks are bound on the inner ListView, not on the pull-to-refresh wrapper.
		listView = (ListView)refreshListView.getRefreshableView();
		listView.setOnItemClickListener(new ItemClickListener());
		// Each view gets its own request queue, and onDestroyView stops it.
		requestQueue = Volley.newRequestQueue(getActivity());
		handler = new SoldOutHandler();
		soldCars = new ArrayList<SellCar>();
		displayedCars = new ArrayList<SellCar>();
		// Lists and page are reset on every view creation, so a recreated view reloads from page
		// 1. The thread started next posts to handler, so handler must be made before it.
		page = 1;
		(new Thread(new LoadSoldCarsTask())).start();
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setOnRefreshListener(new SoldOutRefreshListener(this));
		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		// Stops the queue's dispatcher threads so that no queued request is processed after the
		// view is gone; the next view builds a new queue.
		requestQueue.stop();
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle bundle)
	{
		super.onSaveInstanceState(bundle);
		bundle.putString("SoldOutFragment:Content", sellerId);
	}

	@Override
	public void onClick(View view)
	{
	}

	void loadPage(int page)
	{
		// The URL is sellCarListUrl followed by the current user's id, then status 2 and the page;
		// for page 3 the tail reads &status=2&page=3. getCurrentUser must not return null here.
		String url = (new StringBuilder(String.valueOf(ApiUrls.sellCarListUrl()))).append(IxmeTiaApplication.getInstance().getCurrentUser().getId()).append("&status=").append(2).append("&page=").append(page).toString();
		LogUtil.log((new StringBuilder("----获取已售车辆-请求参数-----------------")).append(url).toString());
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new SoldOutResponseListener(this), new SoldOutErrorListener(this));
		// The tag lets every request of this fragment be cancelled together with
		// RequestQueue.cancelAll.
		request.setTag("SoldOutFragment");
		requestQueue.add(request);
		// In Volley, start stops any running dispatchers and starts fresh ones, although a queue
		// from Volley.newRequestQueue is already started.
		requestQueue.start();
	}

	/**
	 * Reads cached rows with status 2, newest createTime first, on a worker thread, then posts
	 * MSG_LOCAL_LOADED. A null or non-numeric kmNum, newCarPrice or sellerPrice makes
	 * Float.parseFloat throw. That leaves soldCars partly filled, and the exception reaches
	 * LoadSoldCarsTask. When queryRows returns null, no message is posted.
	 */
	public void loadCachedCars() throws Exception{
        DBHelper dbhelper = new DBHelper(getActivity());
        try {
        DbRecord arow[] = dbhelper.queryRows("SELECT * FROM t_sellcar WHERE status = ? order by  createTime desc", new String[] {
            "2"
        });
        // Replaced rather than cleared, so a list already handed to the adapter as displayedCars
        // is not emptied.
        soldCars = new ArrayList<SellCar>();
        if (arow != null)
        {
            for (int i = 0; i < arow.length; i++)
            {
                SellCar sellcars = new SellCar();
                sellcars.setCarId((String)arow[i].getValue("carId"));
                sellcars.setCarTitle((String)arow[i].getValue("carTitle"));
                sellcars.setKmNum(Float.parseFloat((String)arow[i].getValue("kmNum")));
                sellcars.setFirstReg((String)arow[i].getValue("firstReg"));
                sellcars.setNewCarPrice(Float.parseFloat((String)arow[i].getValue("newCarPrice")));
                sellcars.setSellerPrice(Float.parseFloat((String)arow[i].getValue("sellerPrice")));
                sellcars.setLogoUrl((String)arow[i].getValue("logoUrl"));
                sellcars.setTradeId((String)arow[i].getValue("tradeId"));
                // createTime is the only column checked for null; the field is left unset when it
                // is missing.
                if (arow[i].getValue("createTime") != null)
                    sellcars.setCreateTime(Long.parseLong((String)arow[i].getValue("createTime")));
                soldCars.add(sellcars);
            }

            // Posted only after the loop, so the handler sees the whole batch.
            Message message = new Message();
            message.what = MSG_LOCAL_LOADED;
            handler.sendMessage(message);
        }
        } finally {
            // Closed whether the read succeeds or throws.
            dbhelper.close();
        }
    }

	void refreshUpdateTime()
	{
		refreshListView.setLastUpdatedLabel(formatTime(System.currentTimeMillis()));
	}

	/**
	 * A timestamp of 0 means no time and gives an empty label.
	 */
	private String formatTime(long timeStamp)
	{
		if (0L == timeStamp)
			return "";
		else
			return dateFormat.format(new Date(timeStamp));
	}

	/**
	 * Built in onCreateView on the main thread, so its messages run there. Worker code only posts
	 * messages, and all view changes for a load happen in this class.
	 */
	@SuppressLint("HandlerLeak")
	class SoldOutHandler extends Handler
	{

		private SoldOutHandler()
		{
		}

		@Override
		public void dispatchMessage(Message message)
		{
			super.dispatchMessage(message);
			// Network data is now in soldCars. Page 1 rebuilds the adapter on a copy of it, and
			// later pages append to displayedCars and notify the adapter, or make it if none is bound.
			if(message.what == MSG_REFRESH_DONE){
				emptyLayout.setVisibility(View.GONE);
                refreshListView.setVisibility(View.VISIBLE);
                // Ends the load: the bar is shown full and hidden. A tick still pending adds one,
                // and because the value is past 90 no new tick is scheduled.
                progress = 100;
                progressBar.setProgress(progress);
                progressBar.setVisibility(View.GONE);
                if (page == 1)
                {
                    refreshListView.setScrollLoadEnabled(true);
                    refreshListView.onRefreshComplete();
                    refreshUpdateTime();
                    // An empty first page keeps whatever adapter and rows are already bound, such
                    // as the cached ones.
                    if (soldCars.size() > 0)
                    {
                        LogUtil.log("-------在售车辆列表UI更新-----------");
                        displayedCars = new ArrayList<SellCar>();
                        displayedCars.addAll(soldCars);
                        // The fragment may be detached when the message arrives, and then no
                        // adapter is built.
                        if (getActivity() != null)
                        {
                            adapter = new SellcarListAdapter(getActivity(), displayedCars);
                            listView.setAdapter(adapter);
                        }
                    }
                } else
                {
                    // Only a scroll load adds the footer, so it is removed only in that case.
                    if (loadingMore)
                    {
                        loadingMore = false;
                        refreshListView.reset();
                        listView.removeFooterView(refreshListView.getFooterLoadingLayout());
                    }
                    // An empty later page adds nothing, and the user is told with a toast.
                    if (soldCars.size() > 0)
                    {
                        displayedCars.addAll(soldCars);
                        // Emptied after the merge so the same batch is not appended twice.
                        soldCars = new ArrayList<SellCar>();
                    } else
                        Toast.makeText(getActivity(), "\u5DF2\u7ECF\u663E\u793A\u5168\u90E8", Toast.LENGTH_SHORT).show();
                    if (adapter == null)
                    {
                        adapter = new SellcarListAdapter(getActivity(), displayedCars);
                        listView.setAdapter(adapter);
                    } else
                        adapter.notifyDataSetChanged();
                }
				return;
			}
			// Ends a load without touching the adapter. After page 1 the empty view replaces the
			// list. After a later page the list stays and scroll loading is switched off.
			if(message.what == MSG_NET_DONE){
				progress = 100;
                progressBar.setProgress(progress);
                progressBar.setVisibility(View.GONE);
                refreshListView.onRefreshComplete();
                refreshUpdateTime();
                if (loadingMore)
                {
                    loadingMore = false;
                    refreshListView.reset();
                    listView.removeFooterView(refreshListView.getFooterLoadingLayout());
                }
                if (page > 1)
                {
                    Toast.makeText(getActivity(), "\u5DF2\u7ECF\u663E\u793A\u5168\u90E8", Toast.LENGTH_SHORT).show();
                    refreshListView.setScrollLoadEnabled(false);
                    emptyLayout.setVisibility(View.GONE);
                    refreshListView.setVisibility(View.VISIBLE);
                } else
                {
                    emptyLayout.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.GONE);
                }
				return;
			}
			if(message.what == MSG_PROGRESS_TICK){
				// Progress bar creeps forward once a second until it reaches 90
				progress = progress + 1;
				progressBar.setProgress(progress);
                // Worked: from 0 a chain runs 90 ticks, about 90 s, and stops at 90. From 100 it
                // ticks once, to 101, and stops.
                if (progress < 90)
                    handler.sendEmptyMessageDelayed(MSG_PROGRESS_TICK, 1000L);
				return;
			}
			if(message.what == MSG_LOCAL_LOADED){
				LogUtil.log((new StringBuilder("---本地数据缓存----在售车辆数量-----------")).append(soldCars.size()).toString());
                if (soldCars.size() > 0)
                {
                    LogUtil.log("---本地数据缓存----在售车辆列表UI更新-----------");
                    if (getActivity() != null)
                    {
                        // displayedCars shares the soldCars list rather than copying it.
                        displayedCars = soldCars;
                        adapter = new SellcarListAdapter(getActivity(), displayedCars);
                        listView.setAdapter(adapter);
                    }
                }
                // Without a network the cached list stays, and no request or progress bar is
                // started.
                if (IxmeTiaApplication.getInstance().isNetworkAvailable())
                {
                    progressBar.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(MSG_PROGRESS_TICK, 1000L);
                    loadPage(page);
                }
				return;
			}
			// A failed cache read still leads to the server load, the same as a successful one,
			// but no rows are bound.
			if(message.what == MSG_LOAD_FAILED){
				if (IxmeTiaApplication.getInstance().isNetworkAvailable())
                {
                    progressBar.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(MSG_PROGRESS_TICK, 1000L);
                    loadPage(page);
                }
			}
		}
	}
	
	/**
	 * Writes each car in soldCars through SellCarDao. A failing save is logged, and the loop moves
	 * on to the next car. The list must not gain or lose items while this runs, or the iterator
	 * throws ConcurrentModificationException.
	 */
	class CacheSoldCarsTask implements Runnable
    {

        @Override
        public void run()
        {
            Iterator<SellCar> iterator = soldCars.iterator();
            while (iterator.hasNext()) 
            {
                SellCar sellcars = iterator.next();
                try
                {
                    SellCarDao.getInstance(getActivity()).save(sellcars);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                    LogUtil.log((new StringBuilder("======缓存，同步已售车辆数据本地数据   发生异常=========")).append(exception.getMessage()).toString());
                }
            }
        }
    }
	
	/**
	 * Opens CarDetailWebActivity with a detail URL made of carDetailUrl plus the row's tradeId,
	 * and passes the car and trade ids as extras.
	 */
	class ItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        SellCar sellcars = (SellCar)adapterview.getItemAtPosition(i);
        String detailUrl = (new StringBuilder(String.valueOf(ApiUrls.carDetailUrl()))).append(sellcars.getTradeId()).toString();
        Integer.valueOf(Build.VERSION.SDK_INT).intValue();
        Intent intent = new Intent();
        intent.setClass(getActivity(), CarDetailWebActivity.class);
        intent.putExtra("INTENT_KEY_DETAIL_URL", detailUrl);
        intent.putExtra("INTENT_KEY_DETAIL_FROM_TAG", 1);
        intent.putExtra("INTENT_KEY_DETAIL_CARID", sellcars.getCarId());
        intent.putExtra("INTENT_KEY_DETAIL_TRADEID", sellcars.getTradeId());
        intent.putExtra("INTENT_KEY_DETAIL_FROM_TAG2", 2);
        intent.putExtra("activityCode", 3);
        startActivity(intent);
    }
}

	/**
	 * Body of the worker thread started in onCreateView. Any exception from the cache read,
	 * including a parse error, becomes MSG_LOAD_FAILED, so the network load still starts.
	 */
	class LoadSoldCarsTask implements Runnable
    {
        @Override
        public void run()
        {
            try
            {
                loadCachedCars();
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                LogUtil.log((new StringBuilder("-已售车辆-查询数据库失败--")).append(exception.getMessage()).toString());
                Message message = new Message();
                message.what = MSG_LOAD_FAILED;
                handler.sendMessage(message);
            }
        }
    }

}
