/*
 * Screen fragment that inflates the activity_adv_carlist layout and reads the device UUID once its
 * activity exists. requestAdvCarlist shows a loading dialog and sends a function 1084 query
 * carrying a user id and that UUID through BaseFragment.sendRequest, handing this fragment to the
 * success and error listeners. finishRefresh ends and resets the pull-to-refresh view when one is
 * set.
 */
package com.ixmetia.car.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixmetia.car.R;
import com.ixmetia.car.adapter.AdvCarlistAdapter;
import com.ixmetia.car.bean.AdvCarlist;
import com.ixmetia.car.refreshui.PullToRefreshBase;
import com.ixmetia.car.refreshui.PullToRefreshListView;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.DeviceInfo;
import com.ixmetia.car.utils.LogUtil;

import java.util.ArrayList;

/**
 * 订车列表
 * 
 */
public class AdvCarlistFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    Context context;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private String uuid;
    private View rootView;
    ArrayList<AdvCarlist> carlists;
    AdvCarlistAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_adv_carlist, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        DeviceInfo deviceInfo = new DeviceInfo(context);
        // The UUID is read here and added to every request, so requests rely on this having run
        // first.
        uuid = deviceInfo.getUuid();
    }

    private void initViews() {
    }

    private void finishRefresh() {
        if (refreshListView != null) {
            // The null check means a call made before refreshListView is assigned does nothing.
            refreshListView.completeRefresh();
            refreshListView.reset();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    private void requestAdvCarlist(String uid) {
        showLoadingDialog();
        // The query is built on the API base URL; funcNo picks operation 1084 and Uri.Builder
        // encodes each appended value.
        Uri.Builder builder = Uri.parse(ApiUrls.getApiBaseUrl()).buildUpon();
        builder.appendQueryParameter("funcNo", "1084");
        builder.appendQueryParameter("uid", uid);
        builder.appendQueryParameter("uuid", uuid);
        // Logs the complete request URL prefixed with the tag inherited from BaseFragment.
        LogUtil.debug(tag + builder.toString());
        sendRequest(builder.toString(), new AdvCarlistSuccessListener(this), new AdvCarlistErrorListener(this));
    }

}
