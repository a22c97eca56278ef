package com.ixmetia.car.activitys;

import android.view.View;

/**
 * 预约页面的长按：消费掉长按，不弹出网页自带的长按菜单
 */
public class OrderLongClickListener implements View.OnLongClickListener {
	public OrderLongClickListener(MakeOrderActivity activity) {
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
