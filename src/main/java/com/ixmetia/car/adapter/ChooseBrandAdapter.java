/*
 * Feeds a pinned-header list of car brands, one row per CarBrand with the brand name and a logo
 * read from the app's bundled assets. Section labels and per-section counts go straight to the
 * PinnedHeaderAdapter base, which gets item_pinned_head and its tv_index view for headers, while
 * getItemView builds the rows. One selected position is kept here. setSelectPosition stores it and
 * redraws, and getItemView highlights only the row whose position matches it.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.ixmetia.car.R;
import com.ixmetia.car.bean.BrandInfo;
import com.ixmetia.car.bean.CarBrand;
import com.handmark.pulltorefresh.library.PinnedHeaderListView;

import java.io.InputStream;
import java.util.List;

public class ChooseBrandAdapter extends PinnedHeaderListView.PinnedHeaderAdapter {

    /**
     * Index of the highlighted row. The start value -1 matches no position, so nothing is
     * highlighted until setSelectPosition is called.
     */
    private int selectPosition = -1;
    private Context mcontext;
    private List<? extends CarBrand> mlist;
    /**
     * Shared scratch holder, reassigned on every getItemView call from the new or recycled row; it
     * only means something inside that call.
     */
    private BrandHolder viewHolder;
    private LayoutInflater mInflater;

    /**
     * The list is kept by reference, so changes made to it later show up after
     * notifyDataSetChanged.
     */
    public ChooseBrandAdapter(Context context, List<? extends CarBrand> list, String[] sections, int[] counts) {
        super(sections, counts);
        mcontext = context;
        mlist = list;
        mInflater = LayoutInflater.from(mcontext);
    }

    /**
     * Form used by the legacy find-car screens and the sell-car model picker: the rows are their
     * brands (the cached BrandInfo entries, so getItemAtPosition gives a BrandInfo back, or the
     * picker's CarBrand list), sections and counts come from the index. handler
     * and what are accepted but not used: those screens select rows in their own click listeners,
     * and their handlers answer this what by clearing the selection.
     */
    public ChooseBrandAdapter(Context context, List<? extends CarBrand> list, LetterIndexAdapter indexer, Handler handler, int what) {
        this(context, list, indexer.getSections(), indexer.getCounts());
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
    public int pinnedLayoutId() {
        return R.layout.item_pinned_head;
    }

    @Override
    public int pinnedHeaderId() {
        return R.id.tv_index;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A newly inflated row caches its child views in a BrandHolder set as the view's tag,
            // so recycled rows skip the findViewById lookups.
            convertView = mInflater.inflate(R.layout.item_pinned, parent, false);
            viewHolder = new BrandHolder();

            viewHolder.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            viewHolder.logo.setVisibility(View.VISIBLE);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.index = (TextView) convertView.findViewById(R.id.tv_index);
            viewHolder.line = convertView.findViewById(R.id.v_line);
            viewHolder.brandLayout = convertView.findViewById(R.id.ll_brand);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BrandHolder) convertView.getTag();
        }

        CarBrand item = getItem(position);
        if (item != null) {
            viewHolder.name.setText(item.getBrand_name());

            // Selected state is set on both the name and the brand layout so both highlight, and
            // the divider line is shown. Other rows use INVISIBLE rather than GONE, which keeps
            // the same layout space whether a row is selected or not.
            if (selectPosition == position) {
                viewHolder.name.setSelected(true);
                viewHolder.brandLayout.setSelected(true);

                viewHolder.line.setVisibility(View.VISIBLE);
            } else {
                viewHolder.name.setSelected(false);
                viewHolder.brandLayout.setSelected(false);

                viewHolder.line.setVisibility(View.INVISIBLE);
            }

            // The asset name pads the numeric brand id to three digits: "7" gives
            // brandicon/brand_007.png, "42" gives brand_042.png and "123" gives brand_123.png. A
            // null or empty id skips the lookup and shows f_brand_default. Integer.parseInt runs
            // outside the try, so a non-numeric id throws instead of falling back to the default
            // logo.
            String brand_id = item.getBrand();
            if (brand_id != null && !brand_id.equals("")) {
                int num = Integer.parseInt(brand_id);
                String nam = null;
                if (num < 10)
                    nam = "brandicon/brand_00" + brand_id;
                else if (num >= 10 && num < 100)
                    nam = "brandicon/brand_0" + brand_id;
                else if (num >= 100)
                    nam = "brandicon/brand_" + brand_id;
                if (nam != null) {
                    String url = nam + ".png";
                    // try-with-resources closes the asset stream. A missing asset or any decode
                    // exception lands in the catch and shows f_brand_default.
                    try (InputStream in = mcontext.getAssets().open(url)) {
                        Bitmap image = BitmapFactoryInstrumentation.decodeStream(in);
                        if (image != null)// 通常这个是不会为空的
                            viewHolder.logo.setImageBitmap(image);
                        else {
                            viewHolder.logo.setImageResource(R.drawable.f_brand_default);
                        }
                    } catch (Exception e) {
                        viewHolder.logo.setImageResource(R.drawable.f_brand_default);
                    }
                } else
                    viewHolder.logo.setImageResource(R.drawable.f_brand_default);

            } else
                viewHolder.logo.setImageResource(R.drawable.f_brand_default);
        }

        return convertView;
    }


    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Pass -1 to clear the highlight; the whole list is redrawn.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    /**
     * Child views of one item_pinned row, cached as that row's tag.
     */
    public static class BrandHolder {
        public ImageView logo;
        public TextView name;
        public TextView index;
        public View line;
        public View brandLayout;

    }
}
