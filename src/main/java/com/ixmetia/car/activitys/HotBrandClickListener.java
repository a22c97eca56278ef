package com.ixmetia.car.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.CarBrand;
import com.ixmetia.car.bean.FiltrateCondition;

/** A hot brand tapped in the older car list's brand panel: the list is filtered by that brand. */
public class HotBrandClickListener implements AdapterView.OnItemClickListener {
	private FindCarActivity activity;

	public HotBrandClickListener(FindCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CarBrand brand = (CarBrand) parent.getItemAtPosition(position);
		if (brand == null) {
			return;
		}
		activity.brandCode = brand.getBrand();
		activity.brandName = brand.getBrand_name();
		if (activity.filtrateCondition == null) {
			activity.filtrateCondition = new FiltrateCondition();
		}
		activity.filtrateCondition.brandName = activity.brandName;
		activity.filtrateCondition.setBrand(activity.brandCode);
		activity.filtrateCondition.setModel(null);
		activity.filtrateCondition.modelName = null;
		activity.filtrateCondition.model_year = null;
		activity.brandFilter = "&brand=" + activity.brandCode;
		activity.resetPage();
		activity.loadFindCars(activity.brandFilter, activity.carAgeIndex, activity.priceIndex, activity.sortIndex);
		activity.brandText.setText(activity.brandName);
		activity.brandText.setTextColor(activity.getResources().getColor(R.color.color_com_r_1));
		activity.brandPanelShown = false;
		activity.brandPanel.setVisibility(View.GONE);
		activity.brandArrow.setImageResource(R.drawable.find_donw_arrow);
		activity.resetBrandSelection();
	}
}
