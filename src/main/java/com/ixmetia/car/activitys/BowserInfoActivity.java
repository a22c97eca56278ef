/*
 * Shows the user's browsing history as a pull-to-refresh car list, PAGE_SIZE entries at a time.
 * onCreate reads the history map from UserUtils, copies its keys into a list in reversed iteration
 * order and starts loading page 0; with no history, the empty view stays. Each LoadBrowseTask
 * slices one page out of that key list on a worker thread. Back on the main thread, it appends the
 * page to the adapter's list, clearing the list first for page 0. Pull-down reloads from page 0,
 * and pull-up, which is enabled only after a full page, loads the next page.
 */
package com.ixmetia.car.activitys;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmetia.car.R;
import com.ixmetia.car.adapter.FindcarListAdapter;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.utils.DeviceInfo;
import com.ixmetia.car.utils.UserUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 
 *浏览记录
 */
public class BowserInfoActivity extends BaseFragmentActivity implements OnRefreshListener2<ListView> {
	private TextView titleText;
	private PullToRefreshListView pullListView;
	private ListView listView;
	private FindcarListAdapter adapter;
	private TextView emptyText;
	private HashMap<String, FindCar> browseHistory;
	/**
	 * Holds the order in which pages are cut; it stays null when there is no history, which is why
	 * the loaders run only after it is filled.
	 */
	private List<String> historyKeys;
	private int page = 0;
	private String userId;
	ArrayList<FindCar> cars;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);
		DeviceInfo devi = new DeviceInfo(context);
		userId = devi.getUserId();
		initViews();
		browseHistory = UserUtils.getBrowseHistory(context);
		if(browseHistory != null && browseHistory.size() > 0){
			historyKeys = new ArrayList<String>();
			Iterator iter = browseHistory.keySet().iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				historyKeys.add(key);
		    }
			Collections.reverse(historyKeys);
			new LoadBrowseTask().execute(page);
		}
	}

	private void initViews(){
		emptyText = (TextView) findViewById(R.id.empty_text);
		emptyText.setText(R.string.empty_bowser_list);
		titleText = (TextView) findViewById(R.id.mainTitleMidText);
		titleText.setText(R.string.my_footmark);
		pullListView = (PullToRefreshListView) findViewById(R.id.mycollection_listview);
		pullListView.setMode(Mode.PULL_FROM_START);
		pullListView.setOnRefreshListener(this);
		listView = pullListView.getRefreshableView();
		cars = new ArrayList<FindCar>();
		adapter = new FindcarListAdapter(context, cars, null);
		listView.setEmptyView(findViewById(R.id.empty_view));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BrowseItemClickListener(this));
	}
	
	private void stopRefresh(){
		if (pullListView != null) {
			pullListView.onRefreshComplete();
		}
	}
	
	private List<FindCar> getPageCars(int index){
		List<FindCar> arr = new ArrayList<FindCar>();
		// Clamps the page to the end of the key list. For example, with 23 keys and index 2, from
		// is 20 and to is 30 > 23, so to = 30 − 10 + 23 % 10 = 23; index 3 starts at 30 ≥ 23 and
		// yields an empty list.
		int fromIndex = index * PAGE_SIZE;
		int toIndex = fromIndex + PAGE_SIZE;
		int maxSize = historyKeys.size();
		if(toIndex > maxSize){
			if(fromIndex >= maxSize){
				return arr;
			}else{
				toIndex = toIndex - PAGE_SIZE + maxSize%PAGE_SIZE;
			}
		}
		for (int i = fromIndex; i < toIndex; i++) {
			arr.add(browseHistory.get(historyKeys.get(i)));
		}
		return arr;
	}
	
	class LoadBrowseTask extends AsyncTask<Integer, Integer, Integer>{
		private int loadedPage;
		private List<FindCar> loadedCars;

		@Override
		protected Integer doInBackground(Integer... params) {
			return loadPage(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			updateResult(result);
		}
		
		protected void updateResult(Integer result) {
			super.onPostExecute(result);
			stopRefresh();
			// Fewer than PAGE_SIZE items means the last page was reached, so pull-up is turned
			// off, and the toast appears only for pages after the first; a full page turns pull-up
			// on. With exactly 20 items, the second pull-up returns 0 and shows the toast.
			if(result < PAGE_SIZE){
				if(page > 0){
					Toast.makeText(context, R.string.comm_nomore_data, Toast.LENGTH_LONG).show();
				}
				pullListView.setMode(Mode.PULL_FROM_START);
			}else{
				pullListView.setMode(Mode.BOTH);
			}
			// Page 0 replaces the list, so a pull-down refresh does not duplicate entries.
			if(loadedPage == 0){
				cars.clear();
			}
			if(loadedCars != null){
				cars.addAll(loadedCars);
			}
			adapter.notifyDataSetChanged();
		}

		protected Integer loadPage(Integer... params) {
			int curPage = params[0];
			loadedPage = curPage;
			List<FindCar> list = getPageCars(curPage);
			if(list != null){
				int len = list.size();
				if(len > 0){
					loadedCars = list;
					return len;
				}
			}
			// An empty page still takes 2 s before returning 0, so the refresh indicator stays up
			// for that long.
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return 0;
		}
		
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Without history there is nothing to reload, and historyKeys may still be null.
		if(browseHistory == null || browseHistory.size() == 0){
			stopRefresh();
			return;
		}
		page = 0;
		new LoadBrowseTask().execute(page);
		
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Only reachable in Mode.BOTH, which is set after a full page, so historyKeys exists by
		// this point.
		++page;
		new LoadBrowseTask().execute(page);
		
	}
	
	
}
