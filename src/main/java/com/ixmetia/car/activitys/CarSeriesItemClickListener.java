package com.ixmetia.car.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.ixmetia.car.bean.CarSeries;
import com.ixmetia.car.request.CarSeriesRequest;

/** A series tapped on the model picker: it is marked and its car types are asked for. */
public class CarSeriesItemClickListener implements AdapterView.OnItemClickListener {
	private ChooseChekuanActivity activity;

	public CarSeriesItemClickListener(ChooseChekuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CarSeries series = activity.carSeries.get(position);
		activity.seriesId = series.getModel();
		activity.carSeriesAdapter.setSelectPosition(position);
		activity.carSeriesAdapter.notifyDataSetChanged();
		activity.carTypeLayout.setVisibility(View.GONE);
		CarSeriesRequest.requestTypeList(activity, ChooseChekuanActivity.MSG_TYPE, ChooseChekuanActivity.MSG_TYPE_ERROR,
				activity.handler, activity.requestQueue, series.getModel());
	}
}
