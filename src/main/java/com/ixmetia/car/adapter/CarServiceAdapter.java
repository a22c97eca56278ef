/*
 * Binds a list of CarBase.Service entries to rows of item_detail_service. Each row shows a
 * description text and an icon image. The three overrides give CommAdapter the layout id, the way
 * to build a row holder and the per-row binding.
 */
package com.ixmetia.car.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.model.dto.CarBase;
import com.ixmetia.car.utils.ImageLoader2;
import com.ixmetia.car.utils.ImageUrlBuilder;

import java.util.List;

public class CarServiceAdapter extends CommAdapter<CarBase.Service, CarServiceAdapter.ServiceHolder> {

    public CarServiceAdapter(List<CarBase.Service> list) {
        super(list);
    }

    @Override
    public int getViewId() {
        return R.layout.item_detail_service;
    }

    @Override
    public ServiceHolder initViewHolder(View contentView) {
        ServiceHolder holder = new ServiceHolder();
        holder.icon = (ImageView) contentView.findViewById(R.id.iv_service);
        holder.describe = (TextView) contentView.findViewById(R.id.tv_service);
        return holder;
    }

    @Override
    public void bindData(ServiceHolder holder, CarBase.Service data) {
        // A null entry leaves the row's views untouched, so they keep whatever they last showed.
        if (data != null) {
            holder.describe.setText(data.describe);

            // The icon URL is built from the entry's icon value together with the target
            // ImageView, then loaded into that same view.
            ImageLoader2.loadImage(ImageUrlBuilder.buildViewImageUrl(data.icon, holder.icon), holder.icon);
        }
    }

    static class ServiceHolder {
        public ImageView icon;
        public TextView describe;
    }
}
