/*
 * Sends refund applications for the refund screen. refund rejects an empty reason with a toast
 * before any request, otherwise calls the order API. Its callback shows progress on start and
 * dismisses it on finish, switches the view to its result state on success, turns server error
 * codes into specific toast messages, and gives exceptions a generic retry message.
 */
package com.ixmetia.car.certorders;

import android.text.TextUtils;

import com.ixmetia.car.model.api.CertOrderApi;
import com.ixmetia.car.model.api.ResultCallback;

public class RefundPresenter implements RefundContract.ViewModel {

    private final RefundContract.View view;

    public RefundPresenter(RefundContract.View view) {
        this.view = view;
    }

    @Override
    public boolean isGoodModel(Object model) {
        return true;
    }

    @Override
    public void refund(String orderId, String cause, String cost, String remark) {

        // Checked before the request, so a missing reason shows no progress; TextUtils.isEmpty
        // treats null as empty too.
        if (TextUtils.isEmpty(cause)) {
            view.showToast("请选择退款原因");
            return;
        }

        CertOrderApi.refundCertOrder(orderId, cause, cost, remark, new ResultCallback<String>() {
            @Override
            public void onStart() {
                view.showProgress(null);
            }

            @Override
            public void onResult(String s) {
                // The response text is not used; any result counts as success.
                view.onApplySucceed();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                // Each known server code has its own message, e.g. "00004" reports a wrong refund
                // amount; any other code gets the general failure message.
                switch (errCode) {
                    case "00100":
                        view.showToast("订单退款申请失败");
                        break;

                    case "00001":
                        view.showToast("找不到订单信息");
                        break;

                    case "00002":
                        view.showToast("当前订单不能退款");
                        break;

                    case "00003":
                        view.showToast("当前订单不支持退款");
                        break;

                    case "00004":
                        view.showToast("退款金额有误");
                        break;

                    case "00005":
                        view.showToast("请选择退款原因");
                        break;

                    default:
                        view.showToast("退款申请失败");
                        break;
                }
            }

            @Override
            public void onFinish() {
                view.dismiss();
            }

            @Override
            public void onException(Exception e) {
                // Every exception gets the same message, whatever its type.
                view.showToast("申请异常，请稍后重试");
            }
        });
    }
}
