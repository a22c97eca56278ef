package com.ixmetia.car.activitys;

import android.view.View;

/**
 * 车辆评估页面的长按：消费掉长按，不弹出网页自带的长按菜单
 */
public class BrowserLongClickListener implements View.OnLongClickListener {
	public BrowserLongClickListener(AssessCarActivity activity) {
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
