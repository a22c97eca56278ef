package com.ixmetia.car.widget.showtipsview;

import android.app.Activity;
import android.view.View;

/**
 * Builds a first-use tip: the view it points at, a title and a description.
 */
public class ShowTipsBuilder {

	private final ShowTipsView view;

	public ShowTipsBuilder(Activity activity) {
		view = new ShowTipsView(activity);
	}

	public ShowTipsBuilder setTarget(View target) {
		view.target = target;
		return this;
	}

	public ShowTipsBuilder setTitle(String title) {
		view.title.setText(title);
		return this;
	}

	public ShowTipsBuilder setDescription(String description) {
		view.description.setText(description);
		return this;
	}

	public ShowTipsView build() {
		return view;
	}
}
