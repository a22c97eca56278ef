/*
 * Shows a single-choice list over a caller-supplied string array, marking the selected row with a
 * divider line, selected text and a tick. A trailing 自定义 entry stays in the array but is left out
 * of the visible rows.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetia.car.R;

public class FiltrateListAdapter extends BaseAdapter {

    /**
     * Per-row view cache, stored as the row's tag.
     */
    class FiltrateListHolder {
        View line;
        TextView text;
        ImageView tick;
    }

    private Context mContext;

    private String[] mArray;

    private int selectPosition;

    private LayoutInflater mInflater;

    /**
     * Starts with the first row selected.
     */
    public FiltrateListAdapter(Context context, String[] array) {
        this(context, array, 0);
    }

    public FiltrateListAdapter(Context context, String[] array, int position) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mArray = array;
        selectPosition = position;
    }

    @Override
    public int getCount() {
        // Example: a five-entry array ending in 自定义 shows four rows, though getItem(4) still
        // returns that entry. An empty array throws here because index -1 is read.
        return "自定义".equals(mArray[mArray.length - 1]) ? mArray.length - 1 : mArray.length;
    }

    @Override
    public String getItem(int position) {
        return mArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FiltrateListHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_filtrate_list, parent, false);

            holder = new FiltrateListHolder();
            holder.line = convertView.findViewById(R.id.v_line);
            holder.text = (TextView) convertView.findViewById(R.id.tv_filtrate);
            holder.tick = (ImageView) convertView.findViewById(R.id.iv_tick);
            convertView.setTag(holder);
        } else {
            holder = (FiltrateListHolder) convertView.getTag();
        }

        holder.text.setText(mArray[position]);

        // Line and tick become INVISIBLE rather than GONE, so selecting a row does not shift its
        // layout.
        if (selectPosition == position) {
            holder.line.setVisibility(View.VISIBLE);
            holder.text.setSelected(true);
            holder.tick.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.INVISIBLE);
            holder.text.setSelected(false);
            holder.tick.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }


    /**
     * Any index is accepted; one outside the visible rows leaves nothing marked.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

}
