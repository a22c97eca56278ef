/*
 * Binds CarDetailService entries to rows with an icon loaded through Fresco and a description
 * line. The constructor and every getView call run Fresco.initialize with the config from
 * FrescoConfigHelper, and shutDownFresco calls Fresco.shutDown. Each inflated row caches its image
 * and text views in a DetailServiceViewHolder set as the view's tag, and later binds read them
 * back from there.
 */
package com.ixmetia.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.CarDetailService;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.FrescoConfigHelper;
import com.ixmetia.car.utils.ImageLoaderUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class DetailServiceListAdapter extends BaseAdapter {
    private Context mcontext;
    private List<CarDetailService> mlist;
    private LayoutInflater mInflater;
    /**
     * Overwritten at the start of each bind and used only within that getView call.
     */
    private DetailServiceViewHolder viewHolder;

    public DetailServiceListAdapter(Context mcontext, List<CarDetailService> mlist) {
        super();
        this.mcontext = mcontext;
        this.mlist = mlist;
        this.mInflater = LayoutInflater.from(mcontext);
        //初始化Fresco
        com.facebook.drawee.backends.pipeline.Fresco.initialize(mcontext.getApplicationContext(),
                FrescoConfigHelper.getImagePipelineConfig(mcontext.getApplicationContext()));
    }

    @Override
    public int getCount() {
        return this.mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //初始化Fresco
        com.facebook.drawee.backends.pipeline.Fresco.initialize(mcontext.getApplicationContext(),
                FrescoConfigHelper.getImagePipelineConfig(mcontext.getApplicationContext()));
        // A new row is inflated only when no recycled view is passed in; otherwise its holder is
        // taken from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_detail_service, null);
            viewHolder = new DetailServiceViewHolder();
            viewHolder.serviceImage = (SimpleDraweeView) convertView.findViewById(R.id.detailServiceImgV);
            viewHolder.tipsText = (TextView) convertView.findViewById(R.id.detailServiceTipsTxt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DetailServiceViewHolder) convertView.getTag();
        }
        CarDetailService item = this.mlist.get(position);
        // A null entry skips binding, so the row keeps the content of its previous item.
        if (item != null) {
            // Appending "" shows "null" for a missing description instead of passing null to
            // setText.
            viewHolder.tipsText.setText(item.getDescribe() + "");

            // The icon URL comes from ImageLoaderUtils.getImageUrl with the arguments 400, 300 and
            // Image_q. The resize options use the width and height of the image view's layout
            // params as they stand at bind time.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                    android.net.Uri.parse(ImageLoaderUtils.getImageUrl(item.getIcon(), 400, 300, IxmeTiaApplication.Image_q)))
                    .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(viewHolder.serviceImage.getLayoutParams().width, viewHolder.serviceImage.getLayoutParams().height))
                    .setProgressiveRenderingEnabled(false)
                    .build();

            // 加载图片
            com.facebook.drawee.controller.AbstractDraweeController draweeController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setControllerListener(new com.facebook.drawee.controller.BaseControllerListener())
                    .setOldController(viewHolder.serviceImage.getController())
                    .setAutoPlayAnimations(true)
                    .build();

            // The view's existing controller was passed as the old one, so Fresco can reuse it
            // when the row is recycled; animated images start on their own.
            viewHolder.serviceImage.setController(draweeController);
        }
        return convertView;
    }

    /**
     * Fresco.shutDown is static and acts on Fresco for the whole process.
     */
    public void shutDownFresco() {
        com.facebook.drawee.backends.pipeline.Fresco.shutDown();
    }

    /**
     * Holds the two child views found once when a row is inflated.
     */
    public static class DetailServiceViewHolder {
        public SimpleDraweeView serviceImage;
        public TextView tipsText;
    }
}
