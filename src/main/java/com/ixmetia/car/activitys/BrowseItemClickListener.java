package com.ixmetia.car.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;

/**
 * 浏览记录列表点击：打开所点车辆的详情页
 */
public class BrowseItemClickListener implements AdapterView.OnItemClickListener {
	private BowserInfoActivity activity;

	public BrowseItemClickListener(BowserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition skips any list header, so the row maps to its own car.
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof FindCar)) {
			return;
		}
		FindCar car = (FindCar) item;
		UrlRouter.openUrl(activity, UrlConfig.formatCarDetailUrl(car.getTradeId()));
	}
}
