/*
 * Lists the car's services in a grid built from a ServiceViewModel. render chooses the column
 * count and installs an adapter that shows each service's icon and description. Tapping a cell
 * opens that service's URL in a web page, with its description as the title.
 */
package com.ixmetia.car.component;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetia.car.MvvmActivity;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.CommonWebActivity;
import com.ixmetia.car.adapter.CommAdapter;
import com.ixmetia.car.cardetail.ServiceViewModel;
import com.ixmetia.car.model.dto.CarBase;
import com.ixmetia.car.utils.ImageLoader2;
import com.ixmetia.car.utils.ImageUrlBuilder;
import com.ixmetia.car.widget.ScrollGridView;

import java.util.List;

public class CarService extends BaseComponent<ServiceViewModel, ScrollGridView>{

    public CarService(MvvmActivity activity) {
        super(activity, new ScrollGridView(activity));
    }

    @Override
    protected void render(ScrollGridView gridView, final ServiceViewModel serviceViewModel) {
        // Two or more services use two columns; one service, or none, uses one.
        if (serviceViewModel.services.size() > 1){
            gridView.setNumColumns(2);
        }else {
            gridView.setNumColumns(1);
        }

        gridView.setAdapter(new CarServiceAdapter(serviceViewModel.services));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid index maps straight into services because the adapter was built on the
                // same list. Null entries are ignored.
                CarBase.Service service = serviceViewModel.services.get(i);
                if (service != null){
                    CommonWebActivity.launch(activity, service.url, service.describe);
                }
            }
        });
    }

    /**
     * Gives CommAdapter the cell layout, the view lookups for the holder and the per-item binding.
     * A null item leaves its cell's views as they were.
     */
    public static class CarServiceAdapter extends CommAdapter<CarBase.Service, CarServiceAdapter.ViewHolder>{

        public CarServiceAdapter(List<CarBase.Service> datas) {
            super(datas);
        }

        @Override
        public int getViewId() {
            return R.layout.item_detail_service;
        }

        @Override
        public ViewHolder initViewHolder(View view) {
            ViewHolder holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.iv_service);
            holder.text = (TextView) view.findViewById(R.id.tv_service);
            return holder;
        }

        @Override
        public void bindData(ViewHolder holder, CarBase.Service service) {
            if (service != null){
                holder.text.setText(service.describe);
                // The icon URL is built against the target ImageView, and the image is then loaded
                // into that same view.
                ImageLoader2.loadImage(ImageUrlBuilder.buildViewImageUrl(service.icon, holder.icon), holder.icon);
            }
        }

        static class ViewHolder{
            public ImageView icon;
            public TextView text;
        }
    }
}
