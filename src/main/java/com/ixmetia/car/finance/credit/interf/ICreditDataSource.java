/*
 * Holds the credit flow's ID card, loaner and image path data, along with a validation flag and a
 * photo confidence value that callers set and read back.
 */
package com.ixmetia.car.finance.credit.interf;

import android.content.Context;

import com.ixmetia.car.bean.IDCardBean;
import com.ixmetia.car.bean.LoanerBean;
import com.ixmetia.car.finance.credit.model.CardPhoto;
import com.ixmetia.car.finance.credit.model.ImagePathInfo;

public interface ICreditDataSource {

    IDCardBean getIDCardBean();

    LoanerBean getLoanerBean();

    ImagePathInfo getImagePathInfo();

    boolean isValidate();

    double getPhotoConfidence();

    String savaBitmapInfoAndImagePathInfo(CardPhoto cardPhoto, Context context);

    void setValidate(boolean isValidate);

    void setPhotoConfidence(double photoConfidence);

}
