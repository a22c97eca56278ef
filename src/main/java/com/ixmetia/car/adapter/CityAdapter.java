/*
 * Lists the cities of one province, optionally preceded by one row that stands for the whole
 * province. Cities come either from a ProvinceDto list (isList true) or from RegionData's parallel
 * name and id arrays indexed by province. Every accessor applies the same offset: with the extra
 * row, position 0 means the province and position n means city n-1.
 */
package com.ixmetia.car.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.utils.ScreenUtil;
import com.ixmetia.ixvovia.data.RegionData;
import com.ixmetia.ixvovia.model.ProvinceDto;

import java.util.List;

public class CityAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    private ProvinceDto provinceBelong;
    private List<ProvinceDto.CityDto> cityList;
    private String[] cityArray;
    private int[] cityIdArray;
    private boolean isList;
    private boolean hasUnlimited;
    private CityHolder viewHolder;

    /**
     * pos picks the province from data, and its citys list is used directly as the rows.
     */
    public CityAdapter(List<ProvinceDto> data, int pos, boolean addUnlimited) {
        isList = true;
        provinceBelong = data.get(pos);
        hasUnlimited = addUnlimited;
        cityList = provinceBelong.citys;
        mInflater = ScreenUtil.getInflater();
    }

    /**
     * Builds a ProvinceDto from RegionData at pos, with the sort index as its id string. It then
     * reads that province's city names and ids, which must be the same length because the count
     * follows the names while getCityId indexes the ids.
     */
    public CityAdapter(int pos, boolean addUnlimited) {
        isList = false;
        provinceBelong = new ProvinceDto();
        provinceBelong.pro_name = RegionData.provinceNames[pos];
        provinceBelong.pro_id = "" + RegionData.provinceSortIndex[pos];
        hasUnlimited = addUnlimited;
        cityArray = RegionData.cityNames[pos];
        cityIdArray = RegionData.cityIds[pos];
        mInflater = ScreenUtil.getInflater();
    }

    @Override
    public int getCount() {
        // Example: 12 cities plus the extra row give 13 rows.
        return (isList ? cityList.size() : cityArray.length) + (hasUnlimited ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The returned type depends on mode and row. Row 0 with the extra row gives the
        // ProvinceDto; other rows give a CityDto in list mode or a plain name String in array
        // mode.
        return hasUnlimited ? (position == 0 ? provinceBelong : (isList ? cityList.get(position - 1)
                : cityArray[position - 1])) : (isList ? cityList.get(position) : cityArray[position]);
    }

    private String getShowName(int position) {
        // Label text only: the extra row reads 不限, where getCityName gives the province name.
        return hasUnlimited ? (position == 0 ? "不限" : (isList ? cityList.get(position - 1).city_name
                : cityArray[position - 1])) : (isList ? cityList.get(position).city_name : cityArray[position]);
    }

    public String getCityName(int position) {
        return hasUnlimited ? (position == 0 ? provinceBelong.pro_name : (isList ? cityList.get(position - 1).city_name
                : cityArray[position - 1])) : (isList ? cityList.get(position).city_name : cityArray[position]);
    }

    public String getCityId(int position) {
        // Ids always come back as strings, and the extra row yields the province id. Example in
        // array mode with the extra row: position 3 returns String.valueOf(cityIdArray[2]).
        return hasUnlimited ? (position == 0 ? provinceBelong.pro_id : (isList ? cityList.get(position - 1).city_id
                : String.valueOf(cityIdArray[position - 1]))) : (isList ? cityList.get(position).city_id
                : String.valueOf(cityIdArray[position]));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_pinned, parent, false);
            viewHolder = new CityHolder();
            viewHolder.line = convertView.findViewById(R.id.v_line);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.index = (TextView) convertView.findViewById(R.id.tv_index);
            // The row reuses item_pinned but hides its index text.
            viewHolder.index.setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CityHolder) convertView.getTag();
        }

        viewHolder.name.setText(getShowName(position));

        return convertView;
    }

    public static class CityHolder {
        public View line;
        public TextView name;
        public TextView index;
    }
}
