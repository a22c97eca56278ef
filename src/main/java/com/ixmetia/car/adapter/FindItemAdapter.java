package com.ixmetia.car.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.FindItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows of the explore articles: picture and title.
 */
public class FindItemAdapter extends BaseAdapter {

	private final List<FindItem> items;
	private final Context context;

	public FindItemAdapter(List<FindItem> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public FindItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			float density = context.getResources().getDisplayMetrics().density;
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			int padding = (int) (12 * density);
			row.setPadding(padding, padding, padding, padding);
			holder = new Holder();
			holder.picture = new ImageView(context);
			holder.picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(holder.picture, new LinearLayout.LayoutParams((int) (100 * density), (int) (70 * density)));
			holder.title = new TextView(context);
			holder.title.setTextSize(15);
			holder.title.setTextColor(context.getResources().getColor(R.color.text_333333));
			holder.title.setMaxLines(2);
			LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			titleParams.leftMargin = padding;
			row.addView(holder.title, titleParams);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (Holder) convertView.getTag();
		}
		FindItem item = getItem(position);
		holder.title.setText(item.getName());
		ImageLoader.getInstance().displayImage(item.getImage_path(), holder.picture);
		return convertView;
	}

	static class Holder {
		ImageView picture;
		TextView title;
	}
}
