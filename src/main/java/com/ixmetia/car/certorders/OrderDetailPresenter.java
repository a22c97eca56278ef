/*
 * Loads one certificate order's detail for the detail screen. loadOrder asks the order API for the
 * order by uid and id; the callback shows the view's progress on start, hands the detail to
 * showOrder on a result and dismisses the progress on finish. The presenter keeps no state besides
 * the view, and all status handling happens in the view.
 */
package com.ixmetia.car.certorders;

import com.ixmetia.car.model.api.CertOrderApi;
import com.ixmetia.car.model.api.ResultCallback;
import com.ixmetia.car.model.dto.CertOrderDetail;

public class OrderDetailPresenter implements OrderDetailContract.ViewModel {

    private final OrderDetailContract.View view;

    public OrderDetailPresenter(OrderDetailContract.View view) {
        this.view = view;
    }

    @Override
    public boolean isGoodModel(Object model) {
        return true;
    }

    @Override
    public void loadOrder(String uid, String orderId) {

        CertOrderApi.getCertOrderDetail(uid, orderId, new ResultCallback<CertOrderDetail>() {
            @Override
            public void onResult(CertOrderDetail certOrderDetail) {
                // The detail is passed on unchanged; the view chooses the layout from its code
                // status.
                view.showOrder(certOrderDetail);
            }

            @Override
            public void onStart() {
                view.showProgress(null);
            }

            @Override
            public void onFinish() {
                view.dismiss();
            }
        });
    }

    /**
     * Accepts an order id; refunds are sent by RefundPresenter instead.
     */
    @Override
    public void refund(String orderId) {

    }
}
