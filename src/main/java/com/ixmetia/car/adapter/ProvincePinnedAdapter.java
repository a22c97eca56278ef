/*
 * Backs a pinned-header list of provinces in one of two modes fixed by the constructor: a list of
 * ProvinceDto objects, or the static names in RegionData.provinceNames. Index labels and their int
 * array go straight to PinnedHeaderAdapter. The overrides here supply the header layout, the start
 * index and a longer title for one label. One selected row is tracked by position: setSelected
 * stores it and redraws, and getItemView highlights that row's name and shows its divider.
 */
package com.ixmetia.car.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.utils.ScreenUtil;
import com.ixmetia.ixvovia.data.RegionData;
import com.ixmetia.ixvovia.model.ProvinceDto;
import com.handmark.pulltorefresh.library.PinnedHeaderListView;

import java.util.List;

public class ProvincePinnedAdapter extends PinnedHeaderListView.PinnedHeaderAdapter {
    private String[] provinceArray;
    private List<ProvinceDto> provinceList;
    /**
     * -1 matches no row, so nothing is highlighted until setSelected is called.
     */
    private int selectedPosition = -1;
    private boolean isList;
    private LayoutInflater mInflater;
    private ProvinceViewHolder viewHolder;

    public ProvincePinnedAdapter(List<ProvinceDto> provinceList, String[] indexArray, int[] ints) {
        super(indexArray, ints);
        isList = true;
        this.provinceList = provinceList;
        // The inflater comes from ScreenUtil rather than a Context, since neither constructor
        // takes one.
        mInflater = ScreenUtil.getInflater();
    }

    public ProvincePinnedAdapter(String[] indexArray, int[] ints) {
        super(indexArray, ints);
        isList = false;
        this.provinceArray = RegionData.provinceNames;
        mInflater = ScreenUtil.getInflater();
    }

    @Override
    protected int startIndex() {
        return 1;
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
    public int getCount() {
        return isList ? provinceList.size() : provinceArray.length;
    }

    public String getProvinceName(int position){
        return isList ? provinceList.get(position).pro_name : provinceArray[position];
    }

    public String getProvinceId(int position){
        // In array mode the id is the entry of RegionData.provinceSortIndex at the same position
        // as the name, turned into a string.
        return isList ? provinceList.get(position).pro_id : RegionData.provinceSortIndex[position]+"";
    }

    @Override
    public Object getItem(int i) {
        return isList ? provinceList.get(i) : provinceArray[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_pinned, parent, false);
            viewHolder = new ProvinceViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.indexText = (TextView) convertView.findViewById(R.id.tv_index);
            viewHolder.divider = convertView.findViewById(R.id.v_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProvinceViewHolder) convertView.getTag();
        }
        viewHolder.nameText.setText(getProvinceName(position));
        boolean selected = (position == selectedPosition);
        viewHolder.nameText.setSelected(selected);
        // INVISIBLE rather than GONE keeps the divider's space, so rows keep the same height
        // whether or not they are selected.
        viewHolder.divider.setVisibility(!selected ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    public void setSelected(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override protected String hookTitle(String title) {
        // The index label 热 gets the full title 热门城市; every other title goes through the
        // superclass.
        return "热".equals(title) ? "热门城市" : super.hookTitle(title);
    }

    public static class ProvinceViewHolder {
        public TextView nameText;
        public TextView indexText;
        public View divider;
    }
}
