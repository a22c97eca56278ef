/*
 * Lists car models in a pinned-header list, showing each ModelDTO's name with a tick on the one
 * selected row. The base adapter gets the section labels and counts and draws item_pinned_head
 * headers, while getItemView inflates item_find_model rows. The selected index comes in through
 * the constructor and can be changed with setSelectPosition, which redraws.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.Factory;
import com.ixmetia.car.model.dto.ModelDTO;
import com.handmark.pulltorefresh.library.PinnedHeaderListView;

import java.util.List;

public class ChooseSeriesAdapter extends PinnedHeaderListView.PinnedHeaderAdapter {

    private int selectPosition = -1;
    private Context mContext;
    private List<? extends ModelDTO> mlist;
    private SeriesHolder viewHolder;
    private LayoutInflater mInflater;

    /**
     * position is the row ticked at first; -1 ticks none.
     */
    public ChooseSeriesAdapter(Context context, List<? extends ModelDTO> list, String[] sections, int[] counts,
                               int position) {
        super(sections, counts);
        mContext = context;
        mlist = list;
        mInflater = LayoutInflater.from(mContext);
        selectPosition = position;
    }

    /**
     * Form used by the legacy find-car screens: the rows are their Factory entries (so
     * getItemAtPosition gives a Factory back), shown by model name, nothing selected at first.
     * handler and what are accepted but not used, as in ChooseBrandAdapter.
     */
    public ChooseSeriesAdapter(Context context, List<Factory> list, LetterIndexAdapter indexer, Handler handler, int what) {
        this(context, list, indexer.getSections(), indexer.getCounts(), -1);
        // Rows display ModelDTO.name, so each Factory's model name is copied into that field
        // first. This writes into the caller's objects, and the copy is not refreshed if
        // model_name changes later.
        for (Factory factory : list) {
            factory.name = factory.getModel_name();
        }
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public ModelDTO getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int pinnedLayoutId() {
        return R.layout.item_pinned_head;
    }

    @Override
    public int pinnedHeaderId() {
        return R.id.tv_index;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Row views are cached in a SeriesHolder tag so recycled rows reuse them.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_find_model, parent, false);
            viewHolder = new SeriesHolder();

            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.index = (TextView) convertView.findViewById(R.id.tv_index);
            viewHolder.tick = (ImageView) convertView.findViewById(R.id.iv_tick);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SeriesHolder) convertView.getTag();
        }

        ModelDTO item = getItem(position);
        if (item != null) {
            viewHolder.name.setText(item.name);

            // Only the matching row gets the selected name and a visible tick. Other rows use
            // GONE, so an absent tick takes no space.
            if (selectPosition == position) {
                viewHolder.name.setSelected(true);
                viewHolder.tick.setVisibility(View.VISIBLE);
            } else {
                viewHolder.name.setSelected(false);
                viewHolder.tick.setVisibility(View.GONE);
            }

        }
        return convertView;
    }


    /**
     * Setting -1 clears the tick; the whole list is redrawn.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public static class SeriesHolder {
        public TextView name;
        public TextView index;
        public ImageView tick;
    }
}
