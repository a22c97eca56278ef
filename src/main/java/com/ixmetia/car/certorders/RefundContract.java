/*
 * Pairs the refund screen's view model, which submits a refund with reason, amount and remark,
 * with the view told of success.
 */
package com.ixmetia.car.certorders;

import com.ixmetia.car.BaseView;
import com.ixmetia.car.IViewModel;

public class RefundContract {

    interface ViewModel extends IViewModel {

        void refund(String orderId, String cause, String cost, String remark);
    }

    interface View extends BaseView {

        void onApplySucceed();
    }
}
