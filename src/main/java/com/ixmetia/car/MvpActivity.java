package com.ixmetia.car;

import android.os.Bundle;

import com.ixmetia.car.activitys.BaseFragmentActivity;

/**
 * Screen with a presenter: the layout comes from layoutId(), the presenter from getViewModel()
 * (kept in viewModel and presenter); the presenter drives the screen through BaseView.
 */
public abstract class MvpActivity<P> extends BaseFragmentActivity implements BaseView {

	protected P viewModel;
	protected P presenter;

	public abstract int layoutId();

	public abstract P getViewModel();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId());
		viewModel = getViewModel();
		presenter = viewModel;
	}

	@Override
	public void finishSelf() {
		finish();
	}

	@Override
	public void noData() {
	}

	@Override
	public void onRefreshComplete() {
	}
}
