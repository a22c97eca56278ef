/*
 * Pairs the detail screen's view model, which loads one order's detail for a user and declares a
 * refund call, with the view that shows the detail.
 */
package com.ixmetia.car.certorders;

import com.ixmetia.car.BaseView;
import com.ixmetia.car.IViewModel;
import com.ixmetia.car.model.dto.CertOrderDetail;

public class OrderDetailContract {

    interface ViewModel extends IViewModel {

        void loadOrder(String uid, String orderId);

        void refund(String orderId);
    }

    interface View extends BaseView {

        void showOrder(CertOrderDetail certOrderDetail);
    }
}
