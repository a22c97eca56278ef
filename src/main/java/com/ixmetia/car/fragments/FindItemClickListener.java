package com.ixmetia.car.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixmetia.car.activitys.ComWebActivity;
import com.ixmetia.car.bean.FindItem;
import com.ixmetia.car.bean.HomeImageData;

/** A discovery item opens its page. */
class FindItemClickListener implements AdapterView.OnItemClickListener {

    private final FindFragment fragment;

    FindItemClickListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FindItem item = (FindItem) parent.getItemAtPosition(position);
        HomeImageData bean = new HomeImageData();
        bean.setTitleName(item.getName());
        bean.setHtmlUrl(item.getUrl());
        Intent intent = new Intent(fragment.getActivity(), ComWebActivity.class);
        intent.putExtra("htmlUrl", bean);
        fragment.startActivity(intent);
    }
}
