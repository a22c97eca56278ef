/*
 * Binds provinces or cities to rows and shows a letter header above a row whenever its first
 * pinyin character differs from the previous row's. Entries must therefore be grouped by that
 * character to get one header per group. For the pinned header, the adapter forwards the first
 * visible position to PinnedHeaderListView on scroll. It answers getPinnedHeaderState and
 * configurePinnedHeader by mapping positions to sections through the LetterIndexAdapter passed in.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.ProvinceBean;
import com.ixmetia.car.widget.PinnedHeaderListView;

import java.util.ArrayList;

public class ChooseCityAddListAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {
	private Context context;
	private ArrayList<ProvinceBean> provinces;
	private LayoutInflater inflater;
	private CityViewHolder holder;
	private LetterIndexAdapter sectionIndexer;
	private int pinnedPosition = -1;

	public ChooseCityAddListAdapter(Context context,
			ArrayList<ProvinceBean> provinces, LetterIndexAdapter indexer) {
		this.context = context;
		this.provinces = provinces;
		this.sectionIndexer = indexer;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return this.provinces.size();
	}

	@Override
	public Object getItem(int position) {
		return this.provinces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.find_brand_list_item,
					null);

			this.holder = new CityViewHolder();
			this.holder.iconView = (ImageView) convertView
					.findViewById(R.id.brandNameIconFromItem);
			// The icon view is hidden when the row is created and is never shown by this adapter.
			this.holder.iconView.setVisibility(View.GONE);
			this.holder.nameText = (TextView) convertView
					.findViewById(R.id.brandNameTextFromItem);
			this.holder.alphaText = (TextView) convertView
					.findViewById(R.id.alphaText);
			this.holder.divider = convertView
					.findViewById(R.id.choseCarAgeLine);
			convertView.setTag(this.holder);
		} else {
			this.holder = (CityViewHolder) convertView.getTag();
		}

		// A new listener is attached on every bind and replaces the previous one. It only writes a
		// log line.
		this.holder.alphaText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.i("CCA", "alphaText ");
			}
		});
		ProvinceBean provinceBean = this.provinces.get(position);

		if (provinceBean != null) {
			this.holder.nameText.setText("" + provinceBean.getName());
			// Every pinyin string must be non-null and non-empty, because substring(0, 1) is taken
			// for this row and for the row before it.
			String currentStr = this.provinces.get(position).getProvincePy()
					.substring(0, 1);

			// 获取当前name的前一index
			String previewStr = (position - 1) >= 0 ? this.provinces.get(
					position - 1).getProvincePy().substring(0, 1) : " ";

			if (!previewStr.equals(currentStr)) {
				this.holder.alphaText.setVisibility(View.VISIBLE);
				if (currentStr.equals("热")) {
					currentStr = "热门城市";
				}
				this.holder.alphaText.setText(currentStr);
			} else {
				// The header is hidden explicitly because a recycled view may still carry the
				// header from an earlier position.
				this.holder.alphaText.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	// header states: 0 gone, 1 visible, 2 pushed up by the next section
	@Override
	public int getPinnedHeaderState(int position) {
		if (position < 0) {
			return 0;
		}

		if (pinnedPosition != -1 && pinnedPosition == position) {
			return 0;
		}

		pinnedPosition = -1;

		int section = this.sectionIndexer.getSectionForPosition(position);
		int nextSectionPosition = this.sectionIndexer
				.getPositionForSection(section + 1);
		// Example: with sections starting at positions 0 and 5, position 4 is in section 0 and the
		// next section starts at 5, so state 2 is returned. Position 3 returns 1. A next-section
		// result of -1 is taken to mean there is no next section.
		if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
			return 2;
		}
		return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		int section = this.sectionIndexer.getSectionForPosition(position);
		// The alpha argument is not used. Only the title is set, with the same 热 substitution as
		// the row headers.
		String title = this.sectionIndexer.getSections()[section];
		if (title.equals("热")) {
			title = "热门城市";
		}
		((TextView) header.findViewById(R.id.pinnealphaText)).setText(title);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This has an effect only when the adapter is registered as the scroll listener of a
		// PinnedHeaderListView. Other lists are ignored.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
		}
	}

	public static class CityViewHolder {

		public ImageView iconView;
		public TextView nameText;
		public TextView alphaText;
		public View divider;
	}
}
