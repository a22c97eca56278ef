/*
 * Message list screen: once the activity exists it reads the device UUID, binds the
 * pull-to-refresh list and adapter, loads the stored user and calls loadMessages(true).
 * loadMessages asks for the paged message list (function 1096) for a user with an appointment,
 * asks for advisor info (function 1082) for one without, and only ends the refresh when there is
 * no user id. A shared page counter is reset on pull-down and incremented on pull-up before each
 * load. A call tap on a row parses that message's ext JSON as AdvCarlist to find the advisor phone
 * and shows a confirm dialog.
 */
package com.ixmetia.car.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.adapter.AdvMessageAdapter;
import com.ixmetia.car.bean.AdvCarlist;
import com.ixmetia.car.bean.AdvMessage;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.DeviceInfo;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.widget.ActionDialog;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

/**
 * 消息列表
 * 
 */
public class AdvMessageFragment extends BaseFragment implements AdvMessageAdapter.OnCallClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    Context context;

    PullToRefreshListView pullListView;
    private ListView contentListView;
    ArrayList<AdvMessage> messages;
    AdvMessageAdapter adapter;
    private String uuid;
    private TextView emptyText;
    User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_adv_messagelist, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        DeviceInfo deviceInfo = new DeviceInfo(context);
        uuid = deviceInfo.getUuid();
        // initViews must run before loadMessages, because the request path and finishRefresh use
        // the list views it assigns.
        initViews();
        user = UserUtils.getUser(context);
        loadMessages(true);
    }

    /**
     * 1-based page sent with each list request; e.g. two pull-ups after start give page 3, a
     * pull-down gives 1 again.
     */
    int page = 1;

    public void loadMessages(boolean isClean) {

        // Without a user or user id nothing is requested and the refresh indicator is closed right
        // away.
        if (user != null && user.getId() != null) {
            if (!user.isAppointment()) {
                // 尚未预约时改发 1082 请求
                requestAdvisorInfo(user.getId());
                // Returning here skips the finishRefresh call below for the advisor-info path.
                return;
            }
            // finishRefresh below runs straight after the request is sent, without waiting for the
            // response.
            requestMessageList(user.getId(), isClean);

        }
        finishRefresh();
    }

    private void initViews() {
        emptyText = (TextView) getActivity().findViewById(R.id.empty_text);
        emptyText.setText(R.string.empty_car_list);
        pullListView = (PullToRefreshListView) getActivity().findViewById(R.id.adv_carlistview);
        // PULL_FROM_START lets the list be pulled only from the top.
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullListView.setOnRefreshListener(this);
        contentListView = pullListView.getRefreshableView();
        // The ListView shows this view whenever the adapter reports no items.
        contentListView.setEmptyView(getActivity().findViewById(R.id.empty_view));
        contentListView.setDividerHeight(1);
        contentListView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.color_app_bg)));
        messages = new ArrayList<AdvMessage>();
        adapter = new AdvMessageAdapter(messages, context, this);
        contentListView.setAdapter(adapter);
    }

    final void finishRefresh() {
        if (pullListView != null) {
            pullListView.onRefreshComplete();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Passes isClean false, so no loading dialog appears; the pull indicator stands in for it.
        page = 1;
        loadMessages(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        page++;
        loadMessages(false);
    }

    private void requestMessageList(String uid, boolean isClean) {
        // The blocking dialog is shown only for clean loads such as the first one.
        if (isClean) {
            showLoadingDialog();
        }
        Uri.Builder builder = Uri.parse(ApiUrls.getApiBaseUrl()).buildUpon();
        builder.appendQueryParameter("funcNo", "1096");
        builder.appendQueryParameter("uid", uid);
        builder.appendQueryParameter("uuid", uuid);
        builder.appendQueryParameter("page", page + "");
        // Each request asks for 10 entries of the given page.
        builder.appendQueryParameter("size", "10");
        LogUtil.debug(tag + builder.toString());
        sendRequest(builder.toString(), new MessageListSuccessListener(this), new MessageListErrorListener(this));

    }

    private void requestAdvisorInfo(String uid) {
        // Unlike the list request, this one always shows the loading dialog.
        showLoadingDialog();
        Uri.Builder builder = Uri.parse(ApiUrls.getApiBaseUrl()).buildUpon();
        builder.appendQueryParameter("funcNo", "1082");
        builder.appendQueryParameter("uuid", uuid);
        builder.appendQueryParameter("uid", uid);
        LogUtil.debug(tag + builder.toString());
        sendRequest(builder.toString(), new AppointmentSuccessListener(this), new AppointmentErrorListener(this));

    }

    @Override
    public void onCallClick(int position) {
        String phone = "";
        // Any exception in this block, such as a bad position, malformed ext JSON or a missing
        // nested object, falls into the empty catch and no dialog appears.
        try {
            AdvMessage message = messages.get(position);
            // The message's ext field holds AdvCarlist JSON; the phone comes from its bespeak
            // info, then advisor info.
            AdvCarlist advCarlist2 = new Gson().fromJson(message.getExt(), AdvCarlist.class);
            phone = advCarlist2.getBespeak_info().getAdvisor_info().getPhone();
            ActionDialog callDialog = new ActionDialog(context);
            callDialog.setCancelable(true);
            callDialog.setCanceledOnTouchOutside(true);
            callDialog.setCancelText(context.getResources().getString(R.string.com_cancel));
            callDialog.setConfirmText(context.getResources().getString(R.string.comm_call));
            callDialog.setTitleText(context.getResources().getString(R.string.sellcar_issue_first_tips_title));
            callDialog.setMessage(phone);
            // The listener gets the parsed phone so it can act on the number the user confirms.
            callDialog.setOnActionListener(new CallDialogListener(this, phone));
            callDialog.show();

        } catch (Exception e) {
        }
    }

}
