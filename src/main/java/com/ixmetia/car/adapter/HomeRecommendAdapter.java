/*
 * Binds FindCar records to half-screen-wide cards of item_home_recommend. Each card shows a 4:3
 * picture, a title that may begin with a certification icon, a status icon, the seller price, the
 * registration date and the city. getView inflates a card when no recycled view is passed, sizes
 * it from the screen width and density, and keeps its child views in a HomeRecommendViewHolder set
 * as the tag; recycled cards get their holder back from the tag. The card width and height are
 * stored in fields at inflation and read later for the image URL. A null entry skips binding and
 * returns the card as it is.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.BandwidthControllerListeners;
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
import java.util.ArrayList;

public class HomeRecommendAdapter extends BaseAdapter {

    private Context mcontext;
    private LayoutInflater mInflater;
    /**
     * Holds the holder of the card bound by the latest getView call; it is overwritten on each
     * call.
     */
    private HomeRecommendViewHolder viewHolder;
    private ArrayList<FindCar> mlist;

    private Drawable drawable;
    /**
     * Card size in pixels, set when a card is inflated. The formula uses only screen width and
     * density, so every card gets the same values, and recycled cards read the stored ones.
     */
    private int width;
    private int height;

    /**
     * A single shared listener instance taken from getInstance and attached to every picture
     * controller.
     */
    private BandwidthControllerListeners bandWidthControllerListener;

    public HomeRecommendAdapter(Context context, ArrayList<FindCar> list) {
        this.mcontext = context;
        this.mlist = list;
        mInflater = LayoutInflater.from(mcontext);
        drawable = mcontext.getResources().getDrawable(
                R.drawable.icon_label_cert);
        bandWidthControllerListener = BandwidthControllerListeners
                .getInstance();

        // Initializes Fresco with the application context; getView repeats the same call on each
        // bind.
        Fresco.initialize(mcontext.getApplicationContext(), FrescoConfigHelper.getConfig(mcontext.getApplicationContext()));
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
        // Ids are plain positions.
        return position;
    }

    public static class HomeRecommendViewHolder {
        public LinearLayout contentLayout;
        public FrameLayout imageLayout;
        public SimpleDraweeView picture;
        public ImageView statusIcon;
        public TextView price;
        public TextView date;
        public TextView cityName;
        public TextView carName;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Fresco.initialize(mcontext.getApplicationContext(), FrescoConfigHelper.getConfig(mcontext.getApplicationContext()));

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_home_recommend, null);
            viewHolder = new HomeRecommendViewHolder();

            // Fits two cards per row with 30 dp of total spacing. On a 1080 px screen at density
            // 3, (1080 - 90) / 2 gives 495, and the height below is (int)(0.75 * 495) = 371.
            width = (int) ((IxmeTiaApplication.screen_width - 30 * IxmeTiaApplication.screen_density) / 2);
            height = (int) (0.75 * width); // 宽高比 4:3
            // The root is set to the card width, with a height that wraps its content.
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, AbsListView.LayoutParams.WRAP_CONTENT));
            viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.glLayout);

            viewHolder.imageLayout = (FrameLayout) convertView.findViewById(R.id.rmImageViewLayout);
            // The image frame and the picture both get width by height, so the picture fills its
            // frame at 4:3.
            LinearLayout.LayoutParams imgLayout = new LinearLayout.LayoutParams(width, height);
            viewHolder.imageLayout.setLayoutParams(imgLayout);

            viewHolder.picture = (SimpleDraweeView) convertView.findViewById(R.id.rmImageView);
            viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.homeCarStatusIcon);
            // Hidden on inflation; each bind of a non-null car sets it again from the status.
            viewHolder.statusIcon.setVisibility(View.GONE);
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(width, height);
            viewHolder.picture.setLayoutParams(fl);

            viewHolder.carName = (TextView) convertView.findViewById(R.id.rmCarNameTxt);
            viewHolder.date = (TextView) convertView.findViewById(R.id.rcDateTxt);
            viewHolder.price = (TextView) convertView.findViewById(R.id.rcPriceTxt);
            viewHolder.cityName = (TextView) convertView.findViewById(R.id.rcCityNameTxt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HomeRecommendViewHolder) convertView.getTag();
        }

        FindCar car = mlist.get(position);
        if (car != null) {
            if (car.getCarTitle() != null) {
                if ("1".equals(car.getCertification())) {
                    // The four letters of "renz" are placed at the start before formatting and
                    // trimming, and the span below covers indices 0 to 4.
                    String title = CarNameFormatter.format(("renz " + car.getCarTitle()).trim());
                    SpannableStringBuilder builder = new SpannableStringBuilder(title);
                    // Each bind loads a fresh drawable and gives it its own bounds of 36 by 16 dp,
                    // for example 72 by 32 pixels at density 2.
                    Drawable d = mcontext.getResources().getDrawable(R.drawable.icon_label_cert);
                    d.setBounds(0, 0, (int) (36 * IxmeTiaApplication.screen_density), (int) (16 * IxmeTiaApplication.screen_density));
                    // 用认证图标替换标题前 4 个占位字符
                    ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                    builder.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.carName.setText(builder);
                } else {
                    // Without certification the title is shown unformatted; a null title takes the
                    // outer else and shows empty text.
                    viewHolder.carName.setText(""
                            + car.getCarTitle());
                }
            } else {
                viewHolder.carName.setText("");
            }

            String status = car.getStatus();
            // Cleared first; a null status leaves it hidden, and the default case hides it for any
            // other value.
            viewHolder.statusIcon.setVisibility(View.GONE);
            if (status != null) {
                switch (status) {
                    case "1": //1上架
                        viewHolder.statusIcon.setVisibility(View.GONE);
                        break;
                    case "2": //2下架 已售
                        viewHolder.statusIcon.setVisibility(View.VISIBLE);
                        viewHolder.statusIcon
                                .setImageResource(R.drawable.sold_out_icon);
                        break;
                    case "3": //3下架 已删除
                        viewHolder.statusIcon.setVisibility(View.VISIBLE);
                        viewHolder.statusIcon
                                .setImageResource(R.drawable.remove_car_icon);
                        break;
                    case "4": //4成交中
                        viewHolder.statusIcon.setVisibility(View.VISIBLE);
                        viewHolder.statusIcon
                                .setImageResource(R.drawable.dealing_icon);
                        break;
                    default:
                        viewHolder.statusIcon.setVisibility(View.GONE);
                        break;
                }
            }

            DecimalFormat fnum = new DecimalFormat("#0.00");
            float oldcarprice = 0.0f;
            // The seller price is shown in units of ten thousand with two decimals, so 158000
            // prints as "15.80".
            oldcarprice = (float) (car.getSellerPrice() / 10000.0);//车主价格

            viewHolder.price.setText("" + fnum.format(oldcarprice));
            String regdate = car.getFirstReg();
            if (regdate != null) {
                // A six-character date such as "2015-6" swaps the dash for ".0", giving "2015.06".
                // Other lengths only swap the dash, so "2015-06" also gives "2015.06".
                if (regdate.length() == 6) {
                    regdate = regdate.replace("-", ".0");
                } else {
                    regdate = regdate.replace("-", ".");
                }
            } else {
                regdate = "--";
            }
            viewHolder.date.setText(regdate + "上牌");

            // A null city shows as empty text rather than "--".
            if (car.getRegAreaCName() != null) {
                viewHolder.cityName.setText(car.getRegAreaCName());
            } else {
                viewHolder.cityName.setText("");
            }

            // The URL is built for the card's stored width and height, and the decode is resized
            // to the picture's layout params, which hold the same numbers.
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(ImageLoaderUtils.buildUrl(car.getLogoUrl(), width, height))
                    .setResizeOptions(new ResizeOptions(viewHolder.picture.getLayoutParams().width, viewHolder.picture.getLayoutParams().height))
                    .b(false)
                    .l();

            // setOldController passes in the card's current controller so Fresco can reuse it for
            // the recycled card.
            AbstractDraweeController controller = Fresco.b().b(request)
                    .a(bandWidthControllerListener)
                    .setOldController(viewHolder.picture.getController())
                    .b(true).o();
            viewHolder.picture.setController(controller);
        }

        return convertView;
    }

    public void shutDownFresco() {
        Fresco.e();
    }
}
