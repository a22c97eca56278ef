package com.ixmetia.car.finance.appmanage;

/**
 * FileInfoStore keys of the loan photos and numbers. The signing pages store under one name and
 * the upload models read under another; each pair below holds the same key.
 */
public class CarImageKeys {
    /** 购车合同首页 */
    public static final String PURCHASE_CONTRACT = "purchaseContract";
    public static final String CAR_CONTRACT_IMAGE = PURCHASE_CONTRACT;
    /** 购车合同二 */
    public static final String PURCHASE_CONTRACT_NEXT = "purchaseContractNext";
    public static final String CAR_CONTRACT_SECOND_IMAGE = PURCHASE_CONTRACT_NEXT;
    /** 车辆45度照 */
    public static final String CAR_PICTURE = "carPicture";
    /** 车架号照 */
    public static final String VIN_NO_PICTURE = "vinNoPicture";
    /** 车架号 */
    public static final String VIN_NO = "vinNo";
    /** 车辆登记证 */
    public static final String REGISTRATION = "registration";
    public static final String REGISTRATION_NEXT = "registrationNext";
    /** 首付凭证 */
    public static final String DOWN_PAYMENT = "downPayment";
    /** 购车发票 */
    public static final String VEHICLE_INVOICE = "vehicleInvoice";
    public static final String BUY_CAR = VEHICLE_INVOICE;
    /** 合格证 */
    public static final String VEHICLE_CERTIFICATE = "vehicleCertificate";
    public static final String CAR_CERTIFICATE = VEHICLE_CERTIFICATE;
    /** 保单 */
    public static final String INSURANCE_POLICY = "insurancePolicy";
    public static final String CAR_POLICY = INSURANCE_POLICY;
    public static final String INSURANCE_POLICY_NO = "insurancePolicyNo";
    public static final String CAR_POLICY_CODE = INSURANCE_POLICY_NO;
    /** GPS */
    public static final String GPS_PICTURE = "GPSPicture";
    public static final String CAR_GPS = GPS_PICTURE;
    public static final String GPS_NO = "GPSNO";
    public static final String CAR_GPS_CODE = GPS_NO;
}
