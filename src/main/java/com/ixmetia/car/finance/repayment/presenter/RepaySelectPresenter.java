package com.ixmetia.car.finance.repayment.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ixmetia.car.finance.bean.BaseBean;
import com.ixmetia.car.finance.bean.RepayKeyBean;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.repayment.interf.IRepaymentSeletedViewInterf;
import com.ixmetia.car.finance.repayment.tab.PayResult;
import com.ixmetia.car.finance.repayment.tab.RepayModeModel;
import com.ixmetia.car.finance.utils.JsonUtils;
import com.ixmetia.car.finance.utils.SignedRequestUtil;
import com.ixmetia.car.utils.UserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * Repayment of the plans picked on the older plan screen: the repayment tips, a confirmation and
 * the Alipay order (RepayModeModel.createRepayInfo, then PayTask).
 */
public class RepaySelectPresenter {

    private final IRepaymentSeletedViewInterf view;
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String money;

    public RepaySelectPresenter(IRepaymentSeletedViewInterf view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    /** The repayment tips; the view gets the result text ({"tips"}). */
    public void loadChannel() {
        JSONObject object = new JSONObject();
        try {
            object.put("source", "IXMETIA");
            object.put("serviceType", "queryTips");
            object.put("userId", UserInfoUtils.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SignedRequestUtil.sendSigned(activity, object, "CONSUMER_LOAN_REPAYMENT_CODE", new ResponseCallback() {
            @Override
            public void onResponse(String response, int id) {
                BaseBean bean = JsonUtils.fromJson(response, BaseBean.class);
                if (bean != null && bean.isIs_success()) {
                    view.showChannel(bean.getResult());
                }
            }
        });
    }

    /** Asks the user to confirm the amount (with the tips, if any), then pays. */
    public void submitPay(String tips, String money) {
        this.money = money;
        new AlertDialog.Builder(activity)
                .setMessage((TextUtils.isEmpty(tips) ? "" : tips + "\n") + "还款金额(元)：" + money)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view.zfbPay();
                    }
                }).show();
    }

    /** Orders the payment of planIds and hands it to Alipay; a paid order ends in PayFinish. */
    public void payByZfb(String userId, String loanNo, String planIds, String channel) {
        view.showLoading();
        new RepayModeModel().createRepayInfo(activity, loanNo, planIds, channel, "0", money, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.hideLoading();
                view.showError(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                view.hideLoading();
                BaseBean bean = JsonUtils.fromJson(response, BaseBean.class);
                RepayKeyBean key = bean == null ? null : JsonUtils.fromJson(bean.getResult(), RepayKeyBean.class);
                if (key == null) {
                    view.showError(bean == null ? "数据解析错误" : bean.getError_message());
                    return;
                }
                pay(key.getPayInfo());
            }
        });
    }

    private void pay(final String payInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PayResult result = new PayResult(new PayTask(activity).pay(payInfo, true));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(result.getResultStatus(), "9000")) {
                            view.PayFinish();
                        } else {
                            view.showError(result.getMemo());
                        }
                    }
                });
            }
        }).start();
    }
}
