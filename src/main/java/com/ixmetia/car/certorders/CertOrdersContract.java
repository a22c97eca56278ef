/*
 * Pairs the list screen's view model, which loads one page of a user's orders, with the view that
 * receives each page.
 */
package com.ixmetia.car.certorders;

import com.ixmetia.car.BaseView;
import com.ixmetia.car.IViewModel;
import com.ixmetia.car.model.dto.CertOrder;

import java.util.List;

public class CertOrdersContract {

    interface ViewModel extends IViewModel {

        void loadOrders(String uid, int pageIndex, int pageSize);
    }

    interface View extends BaseView {

        void showOrders(List<CertOrder> certOrderList);
    }
}
