/*
 * Shows the car photo carousel with an ID label, a status badge and a "current/total" counter.
 * When images exist, render attaches a looping adapter, a tap handler that opens the image viewer
 * at the tapped position, and a page listener that keeps the counter current. The adapter loads
 * each image sized to the screen width.
 */
package com.ixmetia.car.component;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetia.car.MvvmActivity;
import com.ixmetia.car.R;
import com.ixmetia.car.cardetail.CarDetailStatusModel;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.ImageLoader2;
import com.ixmetia.car.utils.ImageUrlBuilder;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.widget.LoopViewPager;

import java.util.List;

public class CarGallery extends BaseComponent<CarDetailStatusModel, View> {

    /**
     * Filled with the current and total counts, so page 1 of 5 gives "1/5".
     */
    private String countFormat = "%d/%d";

    public CarGallery(MvvmActivity activity) {
        super(activity, R.layout.component_car_gallery);
    }

    @Override
    protected void render(View view, final CarDetailStatusModel model) {
        LoopViewPager vpCar = (LoopViewPager) view.findViewById(R.id.vp_car);
        TextView tvSn = (TextView) view.findViewById(R.id.tv_sn);
        final TextView tvIndex = (TextView) view.findViewById(R.id.tv_index);
        ImageView ivStatus = (ImageView) view.findViewById(R.id.iv_status);

        ivStatus.setVisibility(model.statusBadgeVisibility);
        ivStatus.setImageResource(model.statusIconRes);
        tvSn.setText(model.idText);

        // With null or empty images, no adapter or listeners are set, and the counter keeps
        // whatever text the layout gave it.
        if (model.images != null && model.images.size() > 0){
            final int imageCount = model.images.size();
            tvIndex.setText(String.format(countFormat, 1, imageCount));
            vpCar.setOffscreenPageLimit(1);
            vpCar.setAdapter(new CarDetailLoopAdapter(model.images, activity));
            vpCar.setOnItemClickListener(new LoopViewPager.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Bundle bundle = new Bundle();
                    // The whole list and the tapped position go to the images URL in one Bundle,
                    // so the viewer can start at that picture.
                    bundle.putStringArrayList("images", model.images);
                    bundle.putInt("index", position);
                    UrlRouter.openUrlWithBundle(activity, UrlConfig.getImagesUrl(), bundle);
                }
            });
            vpCar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // position is zero-based, so the third page of five shows "3/5".
                    tvIndex.setText(String.format(countFormat, position + 1, imageCount));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    static class CarDetailLoopAdapter extends LoopViewPager.LoopPageAdapter<String> {

        private Context context;

        public CarDetailLoopAdapter(List<String> data, Context context) {
            super(data);
            this.context = context;
        }

        @Override
        public View getView(int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // One query fragment in each URL is replaced before sizing. The requested size is the
            // screen width by three quarters of it, so a width of 1080 asks for 1080 by 810.
            ImageLoader2.loadImage(ImageUrlBuilder.buildSizedImageUrl(getItem(position).replace("&x=20&y=100", "&x=50&y=160"),
                    App.screen_width, App.screen_width * 3 /4), imageView);
            return imageView;
        }
    }
}
