package com.ixmetia.car.activitys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixmetia.car.bean.CarSeries;
import com.ixmetia.car.bean.CarType;
import com.ixmetia.car.bean.FiltrateCondition;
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
	private FindCarActivity findCar;

	public CarTypeItemClickListener(ChooseChekuanActivity activity) {
		this.activity = activity;
	}

	/** On the older car list a type filters the list by brand and model. */
	public CarTypeItemClickListener(FindCarActivity findCar) {
		this.findCar = findCar;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (findCar != null) {
			CarType carType = (CarType) parent.getItemAtPosition(position);
			if (carType == null) {
				return;
			}
			findCar.modelCode = carType.getModel();
			if (findCar.filtrateCondition == null) {
				findCar.filtrateCondition = new FiltrateCondition();
			}
			findCar.filtrateCondition.brandName = findCar.brandName;
			findCar.filtrateCondition.setBrand(findCar.brandCode);
			findCar.filtrateCondition.setModel(findCar.modelCode);
			findCar.filtrateCondition.modelName = carType.getModel_name();
			findCar.brandFilter = "&brand=" + findCar.brandCode + "&model=" + findCar.modelCode;
			findCar.resetPage();
			findCar.loadFindCars(findCar.brandFilter, findCar.carAgeIndex, findCar.priceIndex, findCar.sortIndex);
			findCar.brandText.setText(findCar.brandName);
			findCar.brandPanelShown = false;
			findCar.brandPanel.setVisibility(View.GONE);
			findCar.resetBrandSelection();
			return;
		}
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
