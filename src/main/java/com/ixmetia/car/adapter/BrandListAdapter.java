/*
 * Shows brands in a list with an icon, a name and a one-letter section header. The header appears
 * only when a brand's first pinyin letter differs from the previous row's, so the list must
 * already be ordered by brand_py. Icons come from assets named by the three-digit, zero-padded
 * brand id, with the default drawable used when the id is missing or the asset can't be opened or
 * decoded.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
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

import java.io.InputStream;
import java.util.ArrayList;

public class BrandListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<CarBrand> mlist;
    private Context mcontext;
    /**
     * The holder field is overwritten on every getView call and refers only to the row being
     * bound.
     */
    private BrandListViewHolder viewHolder;

    public BrandListAdapter(Context context, ArrayList<CarBrand> list) {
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
            convertView = mInflater.inflate(R.layout.item_find_brand, null);
            viewHolder = new BrandListViewHolder();
            viewHolder.brandIcon = (ImageView) convertView
                    .findViewById(R.id.brandNameIconFromItem);
            viewHolder.brandName = (TextView) convertView
                    .findViewById(R.id.brandNameTextFromItem);
            viewHolder.alphaText = (TextView) convertView
                    .findViewById(R.id.alphaText);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BrandListViewHolder) convertView.getTag();
        }

        // Setting a listener makes the header view clickable, so taps on it are consumed there
        // instead of reaching the row. The listener itself does nothing.
        viewHolder.alphaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        CarBrand item = mlist.get(position);
        if (item != null) {
            viewHolder.brandName.setText(item.getName() + "");
            // brand_py must be non-empty, since substring(0, 1) throws on an empty string.
            // Example: with "aodi", "baoma", "benchi", headers "a" and "b" show on rows 0 and 1,
            // and row 2 hides its header.
            String catalag = mlist.get(position).getBrand_py().substring(0, 1);
            // Row 0 compares against a single space, so the first row always shows its header
            // unless its pinyin starts with a space.
            String prue = position - 1 >= 0 ? mlist.get(position - 1)
                    .getBrand_py().substring(0, 1) : " ";
            if (!prue.equals(catalag)) {
                viewHolder.alphaText.setVisibility(View.VISIBLE);
                viewHolder.alphaText.setText(catalag);
            } else {
                viewHolder.alphaText.setVisibility(View.GONE);
            }
            // 加载相应品牌的图标
            Bitmap bitmap = null;
            String brand_id = item.getBrand_id();
            if (brand_id != null && !brand_id.equals("")) {
                String assertPath = null;
                String assertFile = null;
                // Same padding as the hot list: "7" gives brand_007, "45" gives brand_045, and 100
                // or more is used unchanged.
                int brandId = Integer.parseInt(brand_id);
                if (brandId < 10) {
                    assertPath = "brandicon/brand_" + "00" + brand_id;
                } else if (brandId >= 10 && brandId < 100) {
                    assertPath = "brandicon/brand_" + "0" + brand_id;
                } else if (brandId >= 100) {
                    assertPath = "brandicon/brand_" + brand_id;
                }
                if (assertPath != null) {
                    assertFile = assertPath + ".png";
                    // The stream is closed after decoding. Any exception while opening or decoding
                    // falls back to the default icon.
                    try (InputStream in = mcontext.getAssets().open(assertFile)) {
                        bitmap = BitmapFactoryInstrumentation.decodeStream(in);
                        if (bitmap != null) {
                            viewHolder.brandIcon.setImageBitmap(bitmap);
                        } else {
                            viewHolder.brandIcon
                                    .setImageResource(R.drawable.f_brand_default);
                        }
                    } catch (Exception e) {
                        viewHolder.brandIcon
                                .setImageResource(R.drawable.f_brand_default);
                    }

                }
            } else {
                viewHolder.brandIcon.setImageResource(R.drawable.f_brand_default);
            }

        }
        return convertView;
    }

    static public class BrandListViewHolder {
        public ImageView brandIcon;
        public TextView brandName;
        public TextView alphaText;
    }
}
