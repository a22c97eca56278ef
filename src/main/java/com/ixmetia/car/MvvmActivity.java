package com.ixmetia.car;

import android.os.Bundle;

import com.ixmetia.car.activitys.BaseFragmentActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen built from components (ComponentFactory) over a view model; the view model talks back
 * with EventMessages on the default EventBus (this screen is registered by the base class).
 */
public abstract class MvvmActivity extends BaseFragmentActivity {

	/** This screen, typed for the components. */
	protected MvvmActivity context;

	/** Layout set as content view in onCreate. */
	public abstract int layoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(layoutId());
	}

	/** Events of the view model; screens that react override it. */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onViewModelEvent(EventMessage eventMessage) {
	}

	/** Shows the empty state; screens with one override it. */
	public void noData() {
	}
}
