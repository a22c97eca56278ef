/*
 * Shows each keyword of the supplied list as one text row, reusing row views through a holder
 * stored as the view's tag.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmetia.car.R;

import java.util.ArrayList;

public class HotSearchKeyWordAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> keywords;
    private LayoutInflater inflater;
    /**
     * Holder of the row currently being bound, overwritten on every getView call.
     */
    private HotSearchViewHolder holder;

    public HotSearchKeyWordAdapter(Context context, ArrayList<String> keywords) {
        this.context = context;
        this.keywords = keywords;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // Reads the caller's list on each call, so keywords added to it appear once the adapter is
        // notified.
        return keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hot_keywords_item, null);
            holder = new HotSearchViewHolder();
            holder.keywordText = (TextView)convertView.findViewById(R.id.hotKeyWordsTxt);
            convertView.setTag(holder);
        } else {
            holder = (HotSearchViewHolder)convertView.getTag();
        }

        String keyword = keywords.get(position);
        // Concatenating with an empty string turns a null keyword into the text "null" instead of
        // throwing.
        holder.keywordText.setText(""+keyword);

        return convertView;
    }

    public static class HotSearchViewHolder {
        public TextView keywordText;
    }
}
