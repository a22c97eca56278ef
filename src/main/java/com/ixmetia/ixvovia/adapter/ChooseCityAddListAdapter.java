/*
 * Feeds a pinned-header list of province names, reusing the brand row layout with its icon hidden.
 * Each time the pinned header is configured, it also posts a message to the handler given at
 * construction, using handlerKey as what and, in arg1, whether the header is at position 0.
 * hookTitle replaces one specific section title with a longer heading before it is shown.
 */
package com.ixmetia.ixvovia.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetia.ixvovia.R;
import com.ixmetia.ixvovia.bean.ProvinceBean;
import com.ixmetia.chemaosdk.widget.PinnedHeaderListView;

import java.util.ArrayList;

public class ChooseCityAddListAdapter extends PinnedHeaderListView.PinnedHeaderAdapter {

	private Context mcontext;
	private LayoutInflater mInflater;
	private CityAddViewHolder viewHolder;
	private ArrayList<ProvinceBean> mlist;
	private Handler myHandler;
	private int mhandlerKey;

	public ChooseCityAddListAdapter(Context mcontext, ArrayList<ProvinceBean> mlist, PinnedHeaderListView.ProvinceSectionIndexer indexer, Handler myHandler, int handlerKey) {
		super(indexer);
		this.mcontext = mcontext;
		this.mlist = mlist;
		this.myHandler = myHandler;
		this.mhandlerKey = handlerKey;
		mInflater = LayoutInflater.from(this.mcontext);
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View view;

		if (convertView == null) {
			view = mInflater.inflate(R.layout.item_find_brand, parent, false);
			viewHolder = new CityAddViewHolder();
			viewHolder.icon = (ImageView) view.findViewById(R.id.brandNameIconFromItem);
			// The icon is hidden only when the row is inflated, and every row view here is created
			// this way, so recycled rows keep it hidden.
			viewHolder.icon.setVisibility(View.GONE);
			viewHolder.nameText = (TextView) view.findViewById(R.id.brandNameTextFromItem);
			viewHolder.alphaText = (TextView) view.findViewById(R.id.alphaText);
			viewHolder.selectLine = view.findViewById(R.id.choseCarAgeLine);

			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (CityAddViewHolder) view.getTag();
		}

		final ProvinceBean province = mlist.get(pos);

		if (province != null) {
			viewHolder.nameText.setText(province.name);
		}
		
		// The header check is given pos+1, not pos, so row 0 is looked up as position 1.
		configureHeaderVisibility(pos+1, viewHolder.alphaText);

		return view;
	}
	
	
	@Override
	public void configurePinnedHeader(TextView header, int position, int alpha) {
		super.configurePinnedHeader(header, position, alpha);
		// Message.obtain takes a message from the shared pool instead of allocating a new one.
		Message message = Message.obtain();
		message.what = mhandlerKey;
		// arg1 is 1 when the header is configured for position 0 and 2 for any other position, so
		// position 5 sends 2.
		message.arg1 = position == 0?1:2;
		// myHandler must be non-null, since a message is sent on every header update.
		myHandler.sendMessage(message);
	}
	
	@Override  
    protected String hookTitle(String title) {  
        // Any other title is passed unchanged to the superclass.
        if("热".equals(title)){  
            return "热门城市";  
        }  
        return super.hookTitle(title);  
    }  
	

	public static class CityAddViewHolder {
		public TextView nameText;
		public TextView alphaText;
		public ImageView icon;
		public View selectLine;
	}

}
