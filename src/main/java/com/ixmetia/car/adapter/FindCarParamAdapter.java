/*
 * Lists selectable filter options as text rows and highlights one chosen position with a different
 * text color and a visible underline. When built as a price list, the constructor parses each
 * range string into a FiltratePrice, keeps those objects for getFiltratePrices, and replaces the
 * shown labels with their readable form. setSelectionPosition stores the choice and asks the list
 * to redraw, and getView then paints each row as selected or not.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.FiltratePrice;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数选择列表
 */
public class FindCarParamAdapter extends BaseAdapter {

  private Context mContext;
  private LayoutInflater mInflater;
  private String[] mList;
  /**
   * -1 matches no row position, so no row is highlighted until setSelectionPosition is called.
   */
  private int selectionPosition = -1; //当前选中的位置
  /**
   * Stays null unless the adapter was built with isPriceList true.
   */
  private List<FiltratePrice> filtratePrices;

  public FindCarParamAdapter(Context context, String[] list){
    this(context, list, false);
  }

  public FindCarParamAdapter(Context context, String[] list, boolean isPriceList) {
    this.mContext = context;
    this.mList = list;
    this.mInflater = LayoutInflater.from(mContext);
    if (isPriceList) {
      // A fresh array replaces mList so the caller's array keeps the raw range strings; index i in
      // mList and in filtratePrices refers to the same option.
      mList = new String[list.length];
      filtratePrices = new ArrayList<>();
      for (int i = 0; i < list.length; i++) {
        filtratePrices.add(getFiltratePriceByJson(list[i], i));
        mList[i] = filtratePrices.get(i).priceString;
      }
    }

  }

  public List<FiltratePrice> getFiltratePrices() {
    return filtratePrices;
  }

  @Override
  public int getCount() {
    return mList.length;
  }

  @Override
  public Object getItem(int position) {
    return mList[position];
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    FindCarParamViewHolder viewHolder;
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.item_find_price_car_age, null);
      viewHolder = new FindCarParamViewHolder();
      viewHolder.nameText = (TextView) convertView.findViewById(R.id.pricecarageNameTextFromItem);
      viewHolder.selectionLine = convertView.findViewById(R.id.chosepriceageLine);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (FindCarParamViewHolder) convertView.getTag();
    }
    viewHolder.nameText.setText(mList[position]);
    // Both branches set the color and the line visibility, so a recycled row drops any highlight
    // from the position it showed before.
    if (selectionPosition == position) {
      viewHolder.nameText.setTextColor(mContext.getResources().getColor(R.color.color_com_r_1));
      viewHolder.selectionLine.setVisibility(View.VISIBLE);
    } else {
      viewHolder.nameText.setTextColor(mContext.getResources().getColor(R.color.color_com_b_2));
      viewHolder.selectionLine.setVisibility(View.GONE);
    }
    return convertView;
  }

  public int getSelectionPosition() {
    return selectionPosition;
  }

  public void setSelectionPosition(int selectionPosition) {
    this.selectionPosition = selectionPosition;
    // notifyDataSetChanged makes the list rebind its visible rows, so the old and the new
    // selection are both redrawn.
    notifyDataSetChanged();
  }

  public static class FindCarParamViewHolder {
    public TextView nameText;
    public View selectionLine;
  }

    /**
     * Parses a bracketed range into two integer bounds and a label: "[,5]" gives lower 0, higher 5
     * and "5万以下"; "[50,]" gives lower 50, higher -1 for no upper limit and "50万以上"; "[5,10]" gives
     * 5, 10 and "5-10万". The raw string and its index are stored as well. A bound that is not an
     * integer makes Integer.parseInt throw NumberFormatException.
     */
    private FiltratePrice getFiltratePriceByJson(String range, int position) {
        FiltratePrice filtratePrice = new FiltratePrice();
        // The open lower end is tested first, then the open upper end; any other string is split
        // at its comma into two bounds.
        if (range.contains("[,")) {
            // 价格过低
            filtratePrice.lower = 0;
            filtratePrice.higher = Integer.parseInt(range.replace("[,", "").replace("]", ""));
            filtratePrice.priceString = range.replace("[,", "").replace("]", "万以下");
        } else if (range.contains(",]")) {
            // 价格无上限
            filtratePrice.lower = Integer.parseInt(range.replace("[", "").replace(",]", ""));
            filtratePrice.higher = -1;
            filtratePrice.priceString = range.replace("[", "").replace(",]", "万以上");
        } else {
            String[] prices = range.replace("[", "").replace("]", "").split(",");
            filtratePrice.lower = Integer.parseInt(prices[0]);
            filtratePrice.higher = Integer.parseInt(prices[1]);
            filtratePrice.priceString = range.replace("[", "").replace(",", "-").replace("]", "万");
        }
        filtratePrice.position = position;
        filtratePrice.priceValue = range;
        return filtratePrice;
    }
}
