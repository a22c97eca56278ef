/*
 * Binds car listings to two-column cells, each with a 4:3 photo, title, price, first-registration
 * date, registration city and a status badge. Cell and image sizes are computed from screen width
 * and density only when a view is inflated. Binding turns certified titles into text led by an
 * icon span, scales the price, reformats the date and builds a resized photo URL for Universal
 * Image Loader, whose HomeImageListener fades each URL in on its first display.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.ixmetia.car.utils.DeviceInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixmetia.car.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HomeGuessLikeAdapter extends BaseAdapter {
    private Context context; 
    private LayoutInflater inflater;
    /**
     * Holder of the cell currently being bound, overwritten on every getView call.
     */
    private GuessLikeViewHolder holder;
    private ArrayList<FindCar> cars;
    private Drawable certIcon;
    
    //设置图片显示相关参数
    private DisplayImageOptions displayOptions;
    
    private ImageLoader imageLoader;
    
    public HomeGuessLikeAdapter(Context context,ArrayList<FindCar> cars){
        this.context=context;
        this.cars= cars;
        this.inflater = LayoutInflater.from(this.context);
        
        initImageLoader();
        certIcon = context.getResources().getDrawable(R.drawable.cert_icon);
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = inflater.inflate(R.layout.home_gylike_item, null);
            holder = new GuessLikeViewHolder();
            // Each cell gets half of the screen width minus 30 dp; with a 1080 px screen at
            // density 3 that is (1080 − 90) / 2 = 495 px wide and a 495 × 0.75 = 371 px tall
            // image.
            float density = new DeviceInfo(context).getDensity();//获取系统density值
            float availableWidth = new DeviceInfo(context).getScreenWidth() - (30 * density);
            int perWidth =(int) (availableWidth / 2);
            int imageheight=(int) (perWidth * 0.75);
            AbsListView.LayoutParams lParams = new AbsListView.LayoutParams(perWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // These sizes are applied only to a newly inflated view; a recycled view keeps the
            // ones it already has.
            convertView.setLayoutParams(lParams);
            holder.container = (LinearLayout)convertView.findViewById(R.id.glLayout);
            
            holder.imageLayout =(FrameLayout)convertView.findViewById(R.id.rmImageViewLayout);
            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(perWidth,imageheight);
            holder.imageLayout.setLayoutParams(imageLayoutParams);
            
            holder.image = (ImageView)convertView.findViewById(R.id.rmImageView);
            holder.statusIcon=(ImageView)convertView.findViewById(R.id.homeCarStatusIcon);
            // Hidden until the status check below decides whether a badge is shown.
            holder.statusIcon.setVisibility(View.GONE);
            
            FrameLayout.LayoutParams pLayoutParams = new FrameLayout.LayoutParams(perWidth, imageheight);
            holder.image.setLayoutParams(pLayoutParams);
            
            holder.carNameText = (TextView)convertView.findViewById(R.id.rmCarNameTxt);
            holder.dateText=(TextView)convertView.findViewById(R.id.rcDateTxt);
            holder.priceText=(TextView)convertView.findViewById(R.id.rcPriceTxt);
            holder.cityText=(TextView)convertView.findViewById(R.id.rcCityNameTxt);
            
            convertView.setTag(holder);
        }else{
            holder = (GuessLikeViewHolder)convertView.getTag();
        }

        FindCar car = cars.get(position);
        if(car!=null){
            if(car.getCarTitle()!=null){
                if("1".equals(car.getCertification())){
                    // Certified titles get a four-letter text prefix which the span below replaces
                    // on screen with the certification icon; for other titles the plain text is
                    // shown.
                    String carName = ("renz "+car.getCarTitle()).trim();
                    carName = StringUtils.normalize(carName);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(carName);
                    Drawable certIcon = context.getResources().getDrawable(R.drawable.cert_icon);
                    float density = new DeviceInfo(context).getDensity();//获取系统density值
                    // Icon is 36 by 16 dp, for example 72 by 32 px at density 2; alignment 1 in
                    // the ImageSpan is baseline alignment, and the span covers characters 0 to 4,
                    // end exclusive.
                    certIcon.setBounds(0, 0,  (int)(36 * density),  (int)(16 * density)); 
                    ImageSpan is = new ImageSpan(certIcon,1);
                    ssb.setSpan(is,0,4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.carNameText.setText(ssb);
                }else{
                    holder.carNameText.setText(""+car.getCarTitle());
                }
            } else {
                // Cleared so a recycled cell does not keep the previous car's title.
                holder.carNameText.setText("");
            }
            
            String status = car.getStatus();
            // Every branch sets the badge visibility explicitly because a recycled cell may still
            // show the previous car's badge.
            if (status != null) {
                if (status.equals("1")) {// 在售
                    holder.statusIcon.setVisibility(View.GONE);
                } else if (status.equals("2")) {// 2已售
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageResource(R.drawable.sold_out_icon);
                } else if (status.equals("3")) {// 3下架
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageResource(R.drawable.remove_car_icon);
                } else if(status.equals("4")){// 4 寄卖中
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageResource(R.drawable.dealing_icon);
                } else{
                    holder.statusIcon.setVisibility(View.GONE);
                }
            } else {
                holder.statusIcon.setVisibility(View.GONE);
            }
            // The price is shown in units of ten thousand with two decimals, so 123456 becomes
            // 12.3456 and is printed as "12.35".
            float sellerPrice = (float) (car.getSellerPrice() / 10000.000);
            DecimalFormat df = new DecimalFormat("#0.00");
            holder.priceText.setText(""+df.format(sellerPrice));
            
            String date = car.getFirstReg();
            String registDate = "";
            if (date != null) {
                // A six-character date such as "2015-3" becomes "2015.03", padding the month;
                // longer ones like "2015-10" become "2015.10", and a missing date shows "--".
                if (date.length() == 6) {
                    registDate = date.replace("-", ".0");
                } else {
                    registDate = date.replace("-", ".");
                }
            } else {
                registDate = "--";
            }
            holder.dateText.setText(registDate+"上牌");
            
            if(car.getRegAreaCName()!=null)
                holder.cityText.setText(car.getRegAreaCName());
            else
                holder.cityText.setText("");
            
            // Density plus one scales a 400 by 300 base, so at density 2 the URL ends in
            // "@1200w_900h.jpg" appended to the logo URL.
            float density = new DeviceInfo(context).getDensity() + 1;
            int newHeight = (int) (300 * density);
            int newWidth = (int) (400 * density);
            String picUrl = car.getLogoUrl()+"@";
            String newUrl = picUrl + newWidth + "w_" + newHeight + "h.jpg";
            imageLoader.displayImage(newUrl,holder.image,displayOptions,imageListener);
        }
        return convertView;
    }
    
    public static class GuessLikeViewHolder {
        public LinearLayout container;
        public FrameLayout imageLayout;
        public ImageView image;
        public TextView carNameText;
        public TextView priceText;
        public TextView dateText;
        public TextView cityText;
        public ImageView statusIcon;
    }
    
    
    private void initImageLoader() {
        displayOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true).cacheOnDisk(true)
        .displayer(new RoundedBitmapDisplayer(2))
        .build();
        imageLoader = ImageLoader.getInstance();
    }
    
    private ImageLoadingListener imageListener = new HomeImageListener();
    public static class HomeImageListener extends SimpleImageLoadingListener {
        /**
         * Static and synchronized, so URLs already faded in are remembered across all adapter
         * instances for the life of the process.
         */
        public static final List<String> displayedUris = Collections.synchronizedList(new LinkedList<String>());
        @Override
        public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
            if(loadedImage!=null){
                ImageView imageViews = (ImageView)imageView;
                // The 500 ms fade runs only the first time a URL finishes loading; later loads of
                // the same URL appear at once.
                boolean isFirstDisplay = !displayedUris.contains(imageUri);
                if(isFirstDisplay){
                    FadeInBitmapDisplayer.animate(imageViews, 500);
                    displayedUris.add(imageUri);
                }
            }
        }
    }
}
