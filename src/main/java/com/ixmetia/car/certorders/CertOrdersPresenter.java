/*
 * Loads pages of certificate orders for the list screen. loadOrders passes uid and paging straight
 * to the order API, and its callback gives a successful page to the view's showOrders and ends the
 * view's refresh indicator in onFinish. The presenter keeps no state besides the view.
 */
package com.ixmetia.car.certorders;

import com.ixmetia.car.model.api.CertOrderApi;
import com.ixmetia.car.model.api.LoadingCallback;
import com.ixmetia.car.model.dto.CertOrder;

import java.util.List;

public class CertOrdersPresenter implements CertOrdersContract.ViewModel {

    private final CertOrdersContract.View view;

    public CertOrdersPresenter(CertOrdersContract.View view) {
        this.view = view;
    }

    @Override
    public boolean isGoodModel(Object model) {
        // Accepts every model.
        return true;
    }

    @Override
    public void loadOrders(String uid, int pageIndex, int pageSize) {

        CertOrderApi.listCertOrders(uid, pageIndex, pageSize, new LoadingCallback<List<CertOrder>>() {
            @Override
            public void onSuccess(List<CertOrder> o) {
                handleOrders(o);
            }

            public void handleOrders(List<CertOrder> orderList) {
                view.showOrders(orderList);
            }

            @Override
            public void onFinish() {
                // The base class's finish step still runs before the view stops refreshing.
                super.onFinish();
                view.onRefreshComplete();
            }
        });
    }
}
