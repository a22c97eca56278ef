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

import com.ixmetia.car.bean.ColorData;

/**
 * The sell-car form's colour picker: the colours of ColorData; a tap sends message what with "colorName" and
 * "colorId" to the handler and closes the popup.
 */
public class ColorPopup extends PopupWindow {

	public ColorPopup(Activity activity, final Handler handler, final int what) {
		super(activity);
		ListView list = new ListView(activity);
		list.setBackgroundColor(0xFFFFFFFF);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, ColorData.COLORNAME));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Message msg = handler.obtainMessage(what);
				Bundle bundle = new Bundle();
				bundle.putString("colorName", ColorData.COLORNAME[position]);
				bundle.putString("colorId", String.valueOf(ColorData.COLOR_ID[position]));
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
