/*
 * Feeds a pinned-header list of car brands, where each row shows the brand name, a section header,
 * a highlight when it is the selected row and a logo loaded from the app's assets. The selected
 * index lives in selectPosition, where -1 means no row is selected. setSelectPosition stores a new
 * index and calls notifyDataSetChanged so getView redraws every visible row. Row views are
 * recycled, with their child lookups cached in a BrandViewHolder stored as the view's tag.
 */
package com.ixmetia.ixvovia.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.ixmetia.ixvovia.R;
import com.ixmetia.ixvovia.bean.CarBrand;
import com.ixmetia.chemaosdk.widget.PinnedHeaderListView;

import java.io.InputStream;
import java.util.List;

public class ChooseBrandAdapter extends PinnedHeaderListView.PinnedHeaderAdapter implements AbsListView.OnScrollListener {

	private Context mcontext;
	private LayoutInflater mInflater;
	private BrandViewHolder viewHolder;
	private List<CarBrand> mlist;
	/**
	 * Starts at -1, which matches no row position, so nothing is highlighted until
	 * setSelectPosition is called.
	 */
	private int selectPosition = -1;

	public ChooseBrandAdapter(Context mcontext, List<CarBrand> mlist, PinnedHeaderListView.ProvinceSectionIndexer indexer) {
		super(indexer);
		this.mcontext = mcontext;
		this.mlist = mlist;
		// mIndexer is inherited from PinnedHeaderAdapter and is assigned again here after being
		// passed to super.
		this.mIndexer = indexer;
		mInflater = LayoutInflater.from(this.mcontext);
	}
	
	public ChooseBrandAdapter(Context mcontext, List<CarBrand> mlist, PinnedHeaderListView.ProvinceSectionIndexer indexer, Handler myHandler, int handlerKey) {
		super(indexer);
		this.mcontext = mcontext;
		this.mlist = mlist;
		this.mIndexer = indexer;
		mInflater = LayoutInflater.from(this.mcontext);
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public CarBrand getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View view;

		// Only a freshly inflated row pays for the findViewById lookups; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			view = mInflater.inflate(R.layout.item_find_brand, parent, false);
			viewHolder = new BrandViewHolder();

			viewHolder.icon = (ImageView) view.findViewById(R.id.brandNameIconFromItem);
			viewHolder.nameText = (TextView) view.findViewById(R.id.brandNameTextFromItem);
			viewHolder.alphaText = (TextView) view.findViewById(R.id.alphaText);
			viewHolder.selectLine = view.findViewById(R.id.choseCarAgeLine);
			viewHolder.brandLayout = view.findViewById(R.id.ll_brand);

			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (BrandViewHolder) view.getTag();
		}

		final CarBrand brand = getItem(pos);

		if (brand != null) {
		    // Passes the row position and its header view to the superclass, which uses the
		    // indexer to set up the section header.
		    configureHeaderVisibility(pos, viewHolder.alphaText);
			viewHolder.nameText.setText(brand.name);
			
			// Both branches set every selection-related property, because a recycled row may still
			// show the previous row's highlight.
			if (selectPosition == pos) {
				viewHolder.nameText.setSelected(true);
				viewHolder.brandLayout.setSelected(true);
				viewHolder.selectLine.setVisibility(View.VISIBLE);
			} else {
				viewHolder.nameText.setSelected(false);
				viewHolder.brandLayout.setSelected(false);
				viewHolder.selectLine.setVisibility(View.INVISIBLE);
			}
			
			// A recycled row's logo is cleared, so a brand without an id or icon shows none.
			viewHolder.icon.setImageDrawable(null);
			if (!TextUtils.isEmpty(brand.brand_id)) {
				int id = Integer.parseInt(brand.brand_id);
				String filepath = null;
				// Pads the id to three digits, for example id 7 gives brand_007.png, 42 gives
				// brand_042.png and 123 gives brand_123.png.
				if (id < 10) {
					filepath = "brandicon/brand_00" + id;
				}else if (id >= 10 && id < 100) {
					filepath = "brandicon/brand_0" + id;
				}else {
					filepath = "brandicon/brand_" + id;
				}
				filepath += ".png";
				// The stream is closed by try-with-resources, and a missing asset or a read
				// failure only prints a stack trace, leaving the icon empty.
				try (InputStream is = mcontext.getAssets().open(filepath)) {
					Bitmap bitmap = BitmapFactoryInstrumentation.decodeStream(is);
					
					// A null result leaves the icon that was cleared above.
					if (bitmap != null) {
						viewHolder.icon.setImageBitmap(bitmap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return view;
	}

	public int getSelectPosition() {
		return selectPosition;
	}

	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
		notifyDataSetChanged();
	}
	
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Only non-null observers are passed on to the superclass.
		if (observer != null){
			super.unregisterDataSetObserver(observer);
		}
	}

	public static class BrandViewHolder {
		public TextView nameText;
		public TextView alphaText;
		public ImageView icon;
		public View selectLine;
		public View brandLayout;
	}

}
