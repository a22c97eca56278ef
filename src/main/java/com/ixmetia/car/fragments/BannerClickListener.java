package com.ixmetia.car.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ixmetia.car.activitys.ComWebActivity;
import com.ixmetia.car.bean.HomeImageData;

/** A discovery banner opens its page; the image's tag holds {name, url}. */
class BannerClickListener implements View.OnClickListener {

    private final FindFragment fragment;
    private final ImageView imageView;

    BannerClickListener(FindFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        String[] banner = (String[]) imageView.getTag();
        HomeImageData bean = new HomeImageData();
        bean.setTitleName(banner[0]);
        bean.setHtmlUrl(banner[1]);
        Intent intent = new Intent(fragment.getActivity(), ComWebActivity.class);
        intent.putExtra("htmlUrl", bean);
        fragment.startActivity(intent);
    }
}
