package com.ixmetia.car.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixmetia.car.bean.FindCar;

/** A car tapped on the older car list: saved to the browse history and opened in the old detail screen. */
public class FindListItemClickListener implements AdapterView.OnItemClickListener {
	private FindCarActivity activity;

	public FindListItemClickListener(FindCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FindCar car = (FindCar) parent.getItemAtPosition(position);
		if (car == null) {
			return;
		}
		new Thread(activity.new SaveCarTask(activity, car)).start();
		Intent intent = new Intent(activity, CarDetailActivity.class);
		intent.putExtra("CARDETAIL_TRADEID", car.getTradeId());
		intent.putExtra("CARDETAIL_CERTTYPE", car.getCert_type());
		intent.putExtra("CARDETAIL_CERTIFICATION", car.getCertification());
		activity.startActivity(intent);
	}
}
