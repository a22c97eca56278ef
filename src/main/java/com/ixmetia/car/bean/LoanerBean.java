/*
 * Flat serializable record of personal, identity-card, photo, bank-card, device and confidence
 * fields, all public with no accessors. Every field is a String except lastLoginTime, a long; the
 * confidence values are also held as strings.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

public class LoanerBean implements Serializable
{

    private static final long serialVersionUID = 6885683509927988649L;

    public String gender;
    public String nation;
    public String photo1;
    public String photo2;
    public String photo3;
    public String photoBest;
    public String mobile;
    public String address;
    public String userId;
    public String cardName;
    public String cardId;
    public String cardImg1;
    public String cardImg2;
    public String cardImgPhoto;
    public String agreement;
    public String term;
    public String debitCard;
    public String debitBank;
    public String creditCard;
    public String creditBank;
    public String department;
    public String officialPartner;
    public long lastLoginTime;
    public String deviceId;
    public String live_confidence;
    public String photo_confidence;

}
