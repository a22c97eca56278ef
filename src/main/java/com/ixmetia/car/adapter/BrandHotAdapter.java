/*
 * Shows hot car brands, each row with a name and an icon loaded from app assets. The icon's asset
 * path is built from the brand id zero-padded to three digits. A missing id, a missing or
 * unreadable asset, or a failed decode all show the default brand drawable. Row views are reused
 * through a holder kept in the view's tag.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.ixmetia.car.R;
import com.ixmetia.car.bean.CarBrand;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BrandHotAdapter extends BaseAdapter {
    private ArrayList<CarBrand> mlist;
    private Context mcontext;
    private LayoutInflater mInflater;
    /**
     * The holder field is overwritten on every getView call and refers only to the row currently
     * being bound.
     */
    private BrandHotViewHolder viewHolder;

    public BrandHotAdapter(Context context, ArrayList<CarBrand> list) {
        mcontext = context;
        mlist = list;
        mInflater = LayoutInflater.from(mcontext);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent with attach set to false applies the parent's layout
            // params, and leaves attaching to the AdapterView.
            convertView = mInflater.inflate(R.layout.item_brand_hot, parent,
                    false);
            viewHolder = new BrandHotViewHolder();
            viewHolder.brandImage = (ImageView) convertView
                    .findViewById(R.id.brandviewpagerimg);
            viewHolder.brandText = (TextView) convertView
                    .findViewById(R.id.brandviewpagerText);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BrandHotViewHolder) convertView.getTag();
        }
        CarBrand item = mlist.get(position);
        if (item != null) {
            viewHolder.brandText.setText(item.getName());
            String brand_id = item.getBrand_id();
            // 加载相应品牌的图标
            Bitmap bitmap = null;
            // A null or empty id skips the asset lookup and goes straight to the default icon.
            if (brand_id != null && !brand_id.equals("")) {
                String assertPath = null;
                String assertFile = null;
                // parseInt runs outside the try below, so brand_id must be decimal text.
                int brandId = Integer.parseInt(brand_id);
                // The padding gives three-digit names. Example: "7" becomes
                // brandicon/brand_007.png, "45" becomes brand_045.png, and "123" stays
                // brand_123.png.
                if (brandId < 10) {
                    assertPath = "brandicon/brand_" + "00" + brand_id;
                } else if (brandId >= 10 && brandId < 100) {
                    assertPath = "brandicon/brand_" + "0" + brand_id;
                } else if (brandId >= 100) {
                    assertPath = "brandicon/brand_" + brand_id;
                }
                if (assertPath != null) {
                    assertFile = assertPath + ".png";
                    // try-with-resources closes the asset stream after decoding. Any exception,
                    // such as a missing asset file, lands in the catch and shows the default icon.
                    try (InputStream in = mcontext.getAssets().open(assertFile)) {
                        bitmap = BitmapFactoryInstrumentation.decodeStream(in);
                        if (bitmap != null) {
                            viewHolder.brandImage.setImageBitmap(bitmap);
                        } else {
                            viewHolder.brandImage
                                    .setImageResource(R.drawable.f_brand_default);
                        }
                    } catch (Exception e) {
                        viewHolder.brandImage
                                .setImageResource(R.drawable.f_brand_default);
                    }
                }
            } else {
                viewHolder.brandImage.setImageResource(R.drawable.f_brand_default);
            }
        }
        return convertView;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are ignored rather than passed on, because the base observable throws
        // IllegalArgumentException for a null observer.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    static public class BrandHotViewHolder {
        public ImageView brandImage;
        public TextView brandText;
    }

}
