/*
 * Shows the user's saved subscriptions. Each row holds a flow of condition tags, a label that
 * opens the matching cars, a cancel button and a dot for new cars. CommAdapter takes the layout
 * id, holder creation and bindData hooks, and owns the list of items. Cancelling first asks for
 * confirmation in a dialog and then calls SubscriptionApi.removeSubscription. On success the item
 * is dropped from that list and the rows are redrawn; on failure a toast appears.
 */
package com.ixmetia.car.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.model.api.LoadingCallback;
import com.ixmetia.car.model.api.SubscriptionApi;
import com.ixmetia.car.model.dto.SubscribeDTO;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.ScreenUtil;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.widget.CustomDialogWithBuilder;
import com.ixmetia.car.widget.Flow2Layout;
import com.ixmetia.chemaosdk.fapi.FapiCallback;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

import java.util.List;

public class SubscribeAdapter extends CommAdapter<SubscribeDTO.Subscribe, SubscribeAdapter.SubscribeViewHolder> {
    private Context context;
    /**
     * Holds the most recently built confirmation dialog; each cancel tap replaces it.
     */
    private CustomDialogWithBuilder cancelSubscribe;
    private FapiCallback callback;

    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.WRAP_CONTENT,
            ViewGroup.MarginLayoutParams.WRAP_CONTENT
    );


    public SubscribeAdapter(Context context, List<SubscribeDTO.Subscribe> list) {
        super(list);
        this.context = context;
        // A loading callback whose success only redraws the rows.
        this.callback = new LoadingCallback() {
            @Override
            public void onSuccess(Object data) {
                notifyDataSetChanged();
            }
        };
    }

    @Override public int getViewId() {
        return R.layout.item_subscribe;
    }

    @Override public SubscribeViewHolder initViewHolder(View view) {
        SubscribeViewHolder holder = new SubscribeViewHolder();
        holder.tagLayout = (Flow2Layout) view.findViewById(R.id.fl_subscribe);
        holder.moreButton = (TextView) view.findViewById(R.id.tv_more);
        holder.cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        holder.dotView = (TextView) view.findViewById(R.id.tv_dot);
        return holder;
    }

    @Override public void bindData(SubscribeViewHolder holder, final SubscribeDTO.Subscribe subscribe) {
        // Rows are recycled, so the old tags must be cleared first or they would pile up from
        // earlier bindings.
        holder.tagLayout.removeAllViews();
        for (String desc : subscribe.condtion_desc) {
            TextView textView = getTextView();
            textView.setText(desc);
            holder.tagLayout.addView(textView);
        }
        // The listener captures this subscribe item; rebinding the row installs a new listener for
        // the new item.
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                cancelSubscribe = new CustomDialogWithBuilder.Builder(context)
                        .setTitle("确认取消该订阅吗？")
                        .setNegativeButton("再看看", null)
                        .setPositiveButton("确认取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Identifies the request by user id, device id and the
                                // subscription's id.
                                SubscriptionApi.removeSubscription(UserInfoUtils.getUserId(), App.deviceId, subscribe.id, new LoadingCallback<String>() {
                                    @Override
                                    public void onSuccess(String data) {
                                        removeItem(data);
                                    }

                                    public void removeItem(String data){
                                        // Removes the captured item from the shared list by
                                        // equality, then redraws so its row disappears.
                                        list.remove(subscribe);
                                        notifyDataSetChanged();
                                    }
                                    @Override
                                    public void onError(String error, String msg){
                                        ToastUtil.showShortToast("取消订阅失败");
                                    }
                                });

                            }
                        })
                        .create();
                cancelSubscribe.show();
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Logs the tap against the current view before navigating.
                AnalyticsUtils.onEventWithCurView("SubList_UpdateCars");
                // The context is cast to Activity, so this adapter must be built with an Activity
                // or the tap throws ClassCastException.
                UrlRouter.openUrl((Activity) context, UrlConfig.formatSubscribeCarsUrl(subscribe.id));
            }
        });
        holder.moreButton.setText(subscribe.res_desc);
        // The dot appears only when the subscription has at least one new car.
        holder.dotView.setVisibility(subscribe.new_car_number>0?View.VISIBLE:View.GONE);
    }


    /**
     * Builds one tag chip with 8dp side padding and 2dp top and bottom padding, converted to
     * pixels by ScreenUtil.dip2px, and 14sp text.
     */
    private TextView getTextView() {
        TextView textView = new TextView(context, null, R.style.flowTagTextView);
        textView.setBackgroundResource(R.drawable.grey_rec_ring);
        textView.setSingleLine();
        textView.setPadding(ScreenUtil.dip2px(8.0F), ScreenUtil.dip2px(2.0F), ScreenUtil.dip2px(8.0F), ScreenUtil.dip2px(2.0F));
        textView.setTextSize(14);
        textView.setTextColor(ScreenUtil.getResources().getColor(R.color.text_666666));
        return textView;
    }

    static class SubscribeViewHolder {
        public Flow2Layout tagLayout;
        public TextView moreButton;
        public TextView cancelButton;
        public TextView dotView;
    }
}
