/*
 * Lists the cars the user has viewed in a ListView; tapping a row opens that car's detail page.
 * initFootMark shows a loading indicator and then reads and reverses the list on a worker thread.
 * It then switches to the UI thread to hide the indicator and set the adapter and the empty view.
 * FootMarkSaveTask is the matching writer, run as a Runnable to store one car.
 */
package com.ixmetia.car.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixmetia.car.R;
import com.ixmetia.car.adapter.CarListAdapter;
import com.ixmetia.car.model.dto.CarBase;
import com.ixmetia.car.utils.BrandUtils;
import com.ixmetia.car.utils.ScreenUtil;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

public class FootMarkActivity extends BaseFragmentActivity {

	private ListView lv_foot;

	private ArrayList<CarBase> carList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_foot_mark);
		initViews();
		initFootMark();
	}

	private void initViews() {
		setTitle(R.string.my_footmark);

		lv_foot = (ListView) findViewById(R.id.lv_foot);
		lv_foot.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CarBase carBase = (CarBase) parent.getItemAtPosition(position);
				if (carBase != null) {
					// Null rows are ignored; the detail url is built from the car's trade id.
					UrlRouter.openUrl(context, UrlConfig.formatCarDetailUrl(carBase.trade_info.trade_id));
				}
			}
		});
	}

	public void initFootMark() {
		ScreenUtil.showLoading();
		new Thread(new Runnable() {

			@Override
			public void run() {
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

				carList = BrandUtils.getFootMarks(context);
				// The list is shown in the reverse of the order getFootMarks returns.
				Collections.reverse(carList);

				// 主线程改UI
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						ScreenUtil.hideLoading();
						lv_foot.setAdapter(new CarListAdapter(context, carList));
						// The empty view makes tv_null show when the loaded list has no cars.
						lv_foot.setEmptyView(findViewById(R.id.tv_null));
					}
				});
			}

		}).start();
	}

	public static class FootMarkSaveTask implements Runnable {

		/**
		 * Weak references keep a queued task from holding the context or the car alive; if either
		 * has been collected by the time run executes, nothing is saved.
		 */
		private WeakReference<Context> contextRef;
		private WeakReference<CarBase> carRef;

		public FootMarkSaveTask(Context context, CarBase car) {
			contextRef = new WeakReference<Context>(context);
			carRef = new WeakReference<CarBase>(car);
		}

		@Override
		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

			CarBase car = carRef.get();
			Context context = contextRef.get();
			if (car != null && context != null) {
				BrandUtils.saveFootMark(context, car);
			}
		}

	}
}
