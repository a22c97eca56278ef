package com.ixmetia.car.widget;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixmetia.ixvovia.data.AddressData2;

/**
 * The sell-car form's plate-area picker: the provinces, then the cities of the tapped one; a city sends message what
 * with "provinceId", "cityId" and "chooseAddress" (province and city) to the handler and closes the popup.
 */
public class AreaPopup extends PopupWindow {

	private int province = -1;

	public AreaPopup(final Activity activity, final Handler handler, final int what) {
		super(activity);
		final ListView list = new ListView(activity);
		list.setBackgroundColor(0xFFFFFFFF);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				AddressData2.provinceNames));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (province < 0) {
					province = position;
					list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
							AddressData2.cityNames[position]));
					return;
				}
				Message msg = handler.obtainMessage(what);
				Bundle bundle = new Bundle();
				bundle.putString("provinceId", String.valueOf(AddressData2.provinceIds[province]));
				bundle.putString("cityId", String.valueOf(AddressData2.cityIds[province][position]));
				bundle.putString("chooseAddress",
						AddressData2.provinceNames[province] + " " + AddressData2.cityNames[province][position]);
				msg.setData(bundle);
				handler.sendMessage(msg);
				dismiss();
			}
		});
		setContentView(list);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
	}
}
