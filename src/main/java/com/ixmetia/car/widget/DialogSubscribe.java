/*
 * A centered dialog that subscribes the user to car listings matching a filter condition.
 * onViewCreated reads the arguments and renders each part of the condition as a small chip in the
 * flow layout. Submit requires a purchase-time choice, sends the subscription, and on success
 * sends a second request attaching that time to the returned subscription id. When showCarCount is
 * false, any dismissal also closes the progress dialog and finishes the host activity with
 * RESULT_OK.
 */
package com.ixmetia.car.widget;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.mobileim.appmonitor.tiptool.DensityUtil;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixmetia.car.R;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.model.api.ResultCallback;
import com.ixmetia.car.model.api.SubscriptionApi;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.CarFilterOptions;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

import org.json.JSONException;

/**
 * 车源订阅dialog
 */
public class DialogSubscribe extends DialogFragment implements View.OnClickListener {
    /**
     * Argument keys the caller must fill. Arguments are read without a null check, so they must be
     * set before the dialog is shown.
     */
    public static final String ARG_showCarCount = "ARG_showCarCount";
    public static final String ARG_filtrateCondition = "ARG_filtrateCondition";

    private FlowLayout flSubscribe;
    private RadioGroup rgTime;
    private boolean showCarCount;
    private FiltrateCondition filtrateCondition;
    /**
     * Created lazily on the first request start and then reused for later requests.
     */
    private MyProgressDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_subscribe, container, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        flSubscribe = (FlowLayout) view.findViewById(R.id.fl_subscribe);
        rgTime = (RadioGroup) view.findViewById(R.id.rg_time);
        view.findViewById(R.id.ib_close).setOnClickListener(this);
        view.findViewById(R.id.bt_submit).setOnClickListener(this);

        // showCarCount defaults to true, which keeps the host activity open after dismissal.
        showCarCount = getArguments().getBoolean(ARG_showCarCount, true);
        filtrateCondition = (FiltrateCondition) getArguments().getSerializable(ARG_filtrateCondition);

        // Every chip margin and padding below is a multiple of this 2dp unit.
        int padding_2dp = DensityUtil.dip2px(getActivity(), 2);

        if (filtrateCondition != null) {
            // One params object is shared by all chips: 0 left, 2dp top, 4dp right and 2dp bottom.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, padding_2dp, padding_2dp * 2, padding_2dp);

            String conditionStr = filtrateCondition.toSubscribeString();

            // Empty pieces and the literal text "null" are skipped. For example, "a_null__b"
            // yields chips "a" and "b".
            for (String s : conditionStr.split("_")) {
                if (TextUtils.isEmpty(s) || "null".equals(s))
                    continue;

                TextView tv = new TextView(getActivity());
                tv.setBackgroundResource(R.drawable.rec_white_corner_4dp);
                tv.setSingleLine();
                tv.setPadding(2 * padding_2dp, padding_2dp, 2 * padding_2dp, padding_2dp);
                tv.setTextSize(12);
                tv.setTextColor(getResources().getColor(R.color.yellow_button));
                tv.setText(s);
                flSubscribe.addView(tv, layoutParams);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();


        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        // Stays 0 when the checked button is not rb_2 through rb_5. Values 0 to 4 index the
        // delivery-time tables.
        int carBuyTime = 0;

        switch (v.getId()) {
            case R.id.bt_submit:
                // A result of -1 means nothing is checked. The break skips the dismissal, so the
                // user can still pick a time.
                if (-1 == rgTime.getCheckedRadioButtonId()) {
                    ToastUtil.showShortToast("请您选择购车时间");
                    break;
                } else {
                    switch (rgTime.getCheckedRadioButtonId()) {
                        case R.id.rb_2:
                            carBuyTime = 1;
                            break;
                        case R.id.rb_3:
                            carBuyTime = 2;
                            break;
                        case R.id.rb_4:
                            carBuyTime = 3;
                            break;
                        case R.id.rb_5:
                            carBuyTime = 4;
                            break;
                    }
                }

                // There is no break here, so submit falls through to the dismissal while the
                // request is still running. The close button reaches the dismissal directly.
                subscribe(carBuyTime);
            default:
                dismissAllowingStateLoss();
                break;
        }
    }

    private void subscribe(final int carBuyTime) {
        // Without a condition nothing is sent. The caller still dismisses the dialog afterwards.
        if (filtrateCondition == null) {
            ToastUtil.showShortToast("请至少选择一个订阅条件");
            return;
        }

        // The request is tied to the current user id, the app's device id and the condition's
        // subscription form. The callback drives the progress dialog and follow-up request.
        SubscriptionApi.addSubscription(UserInfoUtils.getUserId(),
                App.deviceId,
                filtrateCondition.toSubscribeCondition(),
                new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                        if (dialog == null)
                            dialog = MyProgressDialog.build(getActivity(), "正在订阅");

                        dialog.show();
                    }

                    @Override
                    public void onResult(String result) {
                        ToastUtil.showShortToast("订阅成功");
                        // carBuyTime selects matching entries in the label and day tables, so both
                        // tables need at least five entries.
                        int index = carBuyTime;

                        try {
                            // The response must be JSON with a "sub_id" field. If parsing fails,
                            // the error is only logged and no purchase time is attached.
                            SubscriptionApi.addBuyCarTime(JSONObjectInstrumentation.init(result).getString("sub_id"),
                                    CarFilterOptions.deliveryTimeLabels[index],
                                    CarFilterOptions.deliveryTimeDays[index]);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        //00004  已经订阅过的
                        if ("00004".equals(errorCode)) {
                            ToastUtil.showShortToast("您已订阅该车源");
                        } else
                            ToastUtil.showShortToast("订阅失败");
                    }

                    @Override
                    public void onFinish() {
                        // Hides the progress dialog shown in onStart, whether the request
                        // succeeded or failed.
                        dialog.dismiss();
                    }
                });

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs for every dismissal, including submit and close, so the subscribe screen's
        // activity always closes with RESULT_OK in this mode.
        if (!showCarCount) {
            if (this.dialog != null)
                this.dialog.dismiss();
            getActivity().setResult(Activity.RESULT_OK, null);
            getActivity().finish();
        }
    }
}
