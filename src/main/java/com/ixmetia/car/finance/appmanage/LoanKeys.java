package com.ixmetia.car.finance.appmanage;

/**
 * Keys the first signing pages store their photos and the frame number under; each equals the
 * CarImageKeys key the upload model reads.
 */
public class LoanKeys {
    public static final String CAR_INFO_IMAGE = CarImageKeys.CAR_PICTURE;
    public static final String CAR_FRAME_IMAGE = CarImageKeys.VIN_NO_PICTURE;
    public static final String FRAME_NUMBER = CarImageKeys.VIN_NO;
    public static final String REGISTRATION_IMAGE = CarImageKeys.REGISTRATION;
    public static final String REGISTRATION_SECOND_IMAGE = CarImageKeys.REGISTRATION_NEXT;
    public static final String PAY_IMAGE = CarImageKeys.DOWN_PAYMENT;
}
