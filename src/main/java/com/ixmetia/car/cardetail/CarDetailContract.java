/*
 * Groups two pairs of view and view-model interfaces for the car detail screen. The "2" pair is a
 * smaller variant: View2 keeps only showCar (which also receives a CarDetailContactModel),
 * sharing, calling and the favourite callback. ViewModel2 keeps loadCar, wxShare, collect and
 * initIM.
 */
package com.ixmetia.car.cardetail;

import com.ixmetia.car.BaseView;
import com.ixmetia.car.IViewModel;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.model.dto.CarDetail;

public class CarDetailContract {
    public interface View extends BaseView {
        void showCar(CarDetail detail);

        void showDiscountDialog();

        void showSubscribeDialog();

        void onCityTransferChecked(String name);

        void showShareMenu();

        void showCallDialog();

        void onCollectChanged(boolean isFavourite, int followCount);
    }

    /**
     * CarDetailActivity has public methods with the same signatures as showShareMenu,
     * showCallDialog and onCollectChanged, but it is not declared to implement this interface.
     */
    public interface View2 extends BaseView {
        void showCar(CarDetail detail, CarDetailContactModel model);

        void showShareMenu();

        void showCallDialog();

        void onCollectChanged(boolean isFavourite, int followCount);

    }

    public interface ViewModel extends IViewModel<CarDetail> {

        void loadCar(String carId);

        FiltrateCondition wrapMoreSimilarCarCondition();

        boolean checkLogin();

        /**
         * 分享车型
         */
        void wxShare(int platform);

        void collect();

        void initIM();

        void discountNotifySubmit();

        void getLoan();

        /**
         * Takes a city name, whereas the transfer check in CarBasicInfo works from a chosen
         * CityBean's id.
         */
        void checkCarMigration(String cityName);

        FiltrateCondition wrapSubscribeCondition();
    }

    public interface ViewModel2 extends IViewModel<CarDetail> {

        void loadCar(String carId);

        /**
         * 分享车型
         */
        void wxShare(int platform);

        void collect();

        void initIM();
    }
}
