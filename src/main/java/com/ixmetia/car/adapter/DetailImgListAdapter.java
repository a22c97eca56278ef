/*
 * Binds detail-image URL strings to single-ImageView rows of item_detail_img and loads each image
 * through ImageLoader2.
 */
package com.ixmetia.car.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ixmetia.car.R;
import com.ixmetia.car.utils.ImageLoader2;
import com.ixmetia.car.utils.ImageUrlBuilder;

import java.util.List;

public class DetailImgListAdapter extends CommAdapter<String,DetailImgListAdapter.ImgHolder>{

    public DetailImgListAdapter(List<String> list) {
        super(list);
    }

    @Override
    public int getViewId() {
        return R.layout.item_detail_img;
    }

    @Override
    public ImgHolder initViewHolder(View contentView) {
        ImgHolder holder = new ImgHolder();
        holder.image = (ImageView) contentView.findViewById(R.id.imageView);
        return holder;
    }

    @Override
    public void bindData(ImgHolder holder, String url) {
        // Swaps the "&x=20&y=100" fragment for "&x=20&y=20" before building the URL for this
        // ImageView. A null url throws here.
        ImageLoader2.loadImage(ImageUrlBuilder.buildViewImageUrl(url.replace("&x=20&y=100", "&x=20&y=20"), holder.image), holder.image);
    }

    /**
     * Shuts down Fresco for the whole process, not only for this adapter.
     */
    public void shutDownFresco() {
        com.facebook.drawee.backends.pipeline.Fresco.shutDown();
    }

    static class ImgHolder {
        public ImageView image;
    }
}
