package com.ixmetia.car.activitys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixmetia.car.bean.CarSeries;
import com.ixmetia.car.bean.CarType;
import com.ixmetia.car.bean.IxmetiaCarInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A car type tapped on the model picker: brand, series and type (its year from its "NNNN款" name) go back to the
 * sell-car form as "ixmetiaCarInfo".
 */
public class CarTypeItemClickListener implements AdapterView.OnItemClickListener {
	private static final Pattern YEAR = Pattern.compile("(\\d{4})款");
	private ChooseChekuanActivity activity;

	public CarTypeItemClickListener(ChooseChekuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CarType type = activity.carTypes.get(position);
		activity.typeId = type.getModel();
		CarSeries series = activity.carSeries.get(activity.carSeriesAdapter.getSelectPosition());
		IxmetiaCarInfo info = new IxmetiaCarInfo();
		info.setBrandId(activity.brandId);
		info.setBrandName(activity.brandName);
		info.setChekxingId(series.getModel());
		info.setChekxingName(series.getCarTypeName());
		info.setChekuanId(type.getModel());
		info.setChekuanName(type.getCarTypeName());
		Matcher year = YEAR.matcher(type.getCarTypeName());
		info.setProductYear(year.find() ? year.group(1) : "");
		Intent intent = new Intent();
		intent.putExtra("ixmetiaCarInfo", info);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
