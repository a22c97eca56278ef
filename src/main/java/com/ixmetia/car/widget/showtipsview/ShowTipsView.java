package com.ixmetia.car.widget.showtipsview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A first-use tip over the whole window: the screen dimmed, a ring around the target view, the title and
 * description, and a button that closes the tip and tells the callback.
 */
public class ShowTipsView extends LinearLayout {

	View target;
	final TextView title;
	final TextView description;
	private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ShowTipsViewInterface callback;

	public ShowTipsView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xB3000000);
		setWillNotDraw(false);
		setClickable(true);
		ring.setStyle(Paint.Style.STROKE);
		ring.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
		ring.setColor(Color.WHITE);
		title = new TextView(context);
		title.setTextColor(Color.WHITE);
		title.setTextSize(18);
		description = new TextView(context);
		description.setTextColor(Color.WHITE);
		Button gotIt = new Button(context);
		gotIt.setText("知道了");
		gotIt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((ViewGroup) getParent()).removeView(ShowTipsView.this);
				if (callback != null) {
					callback.gotItClicked();
				}
			}
		});
		addView(title);
		addView(description);
		addView(gotIt);
	}

	public void setCallback(ShowTipsViewInterface callback) {
		this.callback = callback;
	}

	public void show(Activity activity) {
		((ViewGroup) activity.getWindow().getDecorView()).addView(this,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (target != null) {
			int[] at = new int[2];
			int[] own = new int[2];
			target.getLocationInWindow(at);
			getLocationInWindow(own);
			float radius = Math.max(target.getWidth(), target.getHeight()) / 2f;
			canvas.drawCircle(at[0] - own[0] + target.getWidth() / 2f, at[1] - own[1] + target.getHeight() / 2f,
					radius, ring);
		}
	}
}
