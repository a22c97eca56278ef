/*
 * Binds a user's MyCollection records to rows of the item_find_car layout, filling a status icon,
 * title, badges, the year/mileage/city line, two prices and a Fresco picture. getView inflates a
 * row and keeps its child views in a MyCollectionViewHolder set as the row's tag, or takes the
 * holder from a recycled row's tag. Mileage and prices arrive as strings, are parsed to floats,
 * and are then divided by ten thousand. A null entry skips binding and returns the row unchanged.
 * Fresco is initialized in the constructor and on each bind, and shutDownFresco shuts it down.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.MyCollection;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.CarNameFormatter;
import com.ixmetia.car.utils.FrescoConfigHelper;
import com.ixmetia.car.utils.ImageLoaderUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.text.DecimalFormat;
import java.util.List;

public class MyCollectionAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held by reference; when it is null the adapter reports zero rows.
     */
    private List<MyCollection> list;
    private Context context;
    private ImageSpan span;

    public MyCollectionAdapter(List<MyCollection> list, Context context) {
        this.list = list;
        span = new ImageSpan(context, R.drawable.icon_label_cert, ImageSpan.ALIGN_BOTTOM);
        this.context = context;
        inflater = LayoutInflater.from(context);

        // Initializes Fresco with the application context before any row is bound; getView repeats
        // the call.
        Fresco.initialize(context.getApplicationContext(), FrescoConfigHelper.getConfig(context.getApplicationContext()));
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public MyCollection getItem(int position) {
        // Typed as MyCollection, so getView can use the result without a cast.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One instance is stored as each inflated row's tag, so recycled rows skip findViewById.
     */
    public static class MyCollectionViewHolder {
        public SimpleDraweeView picture;
        public TextView title;
        public TextView newCarPrice;
        public TextView sellPrice;
        public TextView address;
        public ImageView statusIcon;
        public ImageView shopIcon;
        public ImageView certIcon;
        public ImageView personCarIcon;
        public ImageView warrIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Runs on every bind, and here it receives the adapter's context rather than the
        // application context.
        Fresco.initialize(context, FrescoConfigHelper.getConfig(context));
        // A local holder, so each call works only with its own row's views.
        MyCollectionViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_find_car, null);
            holder = new MyCollectionViewHolder();
            holder.picture = (SimpleDraweeView) convertView
                    .findViewById(R.id.showFindcarPic);
            holder.shopIcon = (ImageView) convertView.findViewById(R.id.iv_shop);
            // Fixes the picture at 120 by 90 dp, for example 240 by 180 pixels at density 2; those
            // pixel sizes become the ResizeOptions below.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (IxmeTiaApplication.screen_density * 120), (int) (IxmeTiaApplication.screen_density * 90));
            holder.picture.setLayoutParams(lp);
            holder.title = (TextView) convertView
                    .findViewById(R.id.FindcarTitleText);
            holder.newCarPrice = (TextView) convertView
                    .findViewById(R.id.FindcarNewCarPrice);
            holder.sellPrice = (TextView) convertView
                    .findViewById(R.id.FindcarSellPrice);
            holder.address = (TextView) convertView
                    .findViewById(R.id.FindcarAddress);
            holder.statusIcon = (ImageView) convertView
                    .findViewById(R.id.sameCarStatusIcon);
            holder.certIcon = (ImageView) convertView
                    .findViewById(R.id.certIconImageV);
            holder.personCarIcon = (ImageView) convertView
                    .findViewById(R.id.personCarIconImageV);
            holder.warrIcon = (ImageView) convertView.findViewById(R.id.originFactoryWarrIconImageV);
            // Hidden on inflation; each bind sets it again from the status.
            holder.statusIcon.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (MyCollectionViewHolder) convertView.getTag();
        }

        MyCollection entity = getItem(position);
        if (null != entity) {
            String status = entity.getStatus();
            // Cleared first so that a null status, or a value outside 1 to 4, leaves no icon from
            // the previous item.
            holder.statusIcon.setVisibility(View.GONE);
            if (status != null) {
                switch (status) {
                    case "1": //1上架
                        holder.statusIcon.setVisibility(View.GONE);
                        break;
                    case "2": //2下架 已售
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon
                                .setImageResource(R.drawable.sold_out_icon);
                        break;
                    case "3": //3下架 已删除
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon
                                .setImageResource(R.drawable.remove_car_icon);
                        break;
                    case "4": //4成交中
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon
                                .setImageResource(R.drawable.dealing_icon);
                        break;
                }
            }

            // The empty-string prefix turns a null name into "null" before formatting.
            String titlestr = CarNameFormatter.format("" + entity.getName());
            holder.title.setText(titlestr);
            if ("1".equals(entity.getCar_certification())) {
                holder.certIcon.setVisibility(View.VISIBLE);
            } else {
                holder.certIcon.setVisibility(View.GONE);
            }

            if ((entity.getCar_source_user_type() != null) && entity.getCar_source_user_type().equals("4")) {
                //证明是个人车源
                holder.personCarIcon.setVisibility(View.VISIBLE);
            } else {
                holder.personCarIcon.setVisibility(View.GONE);
            }
            // Null or "0" hides the warranty badge with INVISIBLE, which keeps its space in the
            // row.
            if ((entity.getFactory_qa_range_type() != null)
                    && (!entity.getFactory_qa_range_type().equals("0"))) {
                //证明是原厂质保有效
                holder.warrIcon.setVisibility(View.VISIBLE);
            } else {
                holder.warrIcon.setVisibility(View.INVISIBLE);
            }

            //这里跟找车列表复用
            if ("400".equals(entity.user_b.rank)) {
                holder.shopIcon.setImageResource(R.drawable.icon_shop_gold);
                holder.shopIcon.setVisibility(View.VISIBLE);
            } else if ("300".equals(entity.user_b.rank)) {
                holder.shopIcon.setImageResource(R.drawable.icon_shop_sliver);
                holder.shopIcon.setVisibility(View.VISIBLE);
            } else {
                holder.shopIcon.setVisibility(View.GONE);
            }


            DecimalFormat fnum = new DecimalFormat("#0.00");
            String regyear = entity.getFirst_reg_year();
            String regyearstr = "--";

            // Keeps the text before the first dash, so "2015-06" gives "2015"; null or empty gives
            // "--".
            if (regyear != null && !regyear.equals("")) {
                String[] regyearstrlist = regyear.split("-");
                regyearstr = regyearstrlist[0];
            }

            String cityname = entity.getReg_area_shi();
            if (cityname == null || cityname.equals("")) {
                cityname = "--";
            }

            // Kilometres arrive as a string. Null or empty counts as 0, and a non-numeric value
            // makes parseFloat throw NumberFormatException.
            String kmnum = entity.getKm_num();
            float miles = 0.0f;
            if (kmnum != null && !kmnum.equals("")) {
                miles = Float.parseFloat(kmnum);
            }
            // "123456" becomes 12.3456 and prints through fnum as "12.35".
            miles = (float) (miles / 10000.0);
            holder.address.setText(regyearstr + "年上牌   " + fnum.format(miles) + "万公里   " + cityname);


            String sellprice = entity.getSeller_price();
            float oldcarprice = 0.0f;

            // Both prices are parsed the same way: "158000" becomes 15.8, and null or empty stays
            // 0.
            if (sellprice != null && !"".equals(sellprice)) {
                oldcarprice = Float.parseFloat(sellprice);
                oldcarprice = (float) (oldcarprice / 10000.0);
            }

            float newcarprice = 0.0f;
            String newcarpricestr = entity.getNewcarprice();

            if (newcarpricestr != null && !"".equals(newcarpricestr)) {
                newcarprice = Float.parseFloat(newcarpricestr);
                newcarprice = (float) (newcarprice / 10000.0);
            }

            // The guide price is appended raw, so "158000" shows "15.8万" and a missing price shows
            // "0.0万".
            holder.newCarPrice.setText(newcarprice + "万");
            // OR-ing in the flag keeps the other paint flags and changes nothing on a recycled row
            // that already has strike-through.
            holder.newCarPrice.getPaint().setFlags(holder.newCarPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The seller price is shown without fnum, so 15.8 prints as "15.8" and a missing price
            // as "0.0".
            holder.sellPrice.setText("" + oldcarprice);

            // buildUrl is given 200 by 150, a 4:3 size, and the decode is resized to the view's
            // 120 by 90 dp in pixels.
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(ImageLoaderUtils.buildUrl(entity.getLogo(), 200, 150))
                    .setResizeOptions(new ResizeOptions(holder.picture.getLayoutParams().width, holder.picture.getLayoutParams().height))
                    .setProgressiveRenderingEnabled(false)
                    .build();

            // Passing the row's current controller lets Fresco reuse it when the row is recycled.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
                    .setControllerListener(new com.facebook.drawee.controller.BaseControllerListener())
                    .setOldController(holder.picture.getController())
                    .setAutoPlayAnimations(true).build();
            holder.picture.setController(controller);
        }
        return convertView;
    }

    /**
     * Fresco is a process-wide singleton, so this affects every Fresco view in the app, not only
     * these rows.
     */
    public void shutDownFresco() {
        Fresco.shutDown();
    }
}
