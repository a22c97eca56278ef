package com.ixmetia.car.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Credit status of the user: status ("1" granted, "2"/"4" result, "3" error, "5" not applied,
 * "6" waiting for the contract), showFlag ("0" shows overDate and price), the credit line price,
 * the credit number and the e-sign account id.
 */
public class CreditBean implements Parcelable {

    private String status;
    private String showFlag;
    private String overDate;
    private String price;
    private String creditNo;
    private String accountId;

    public CreditBean() {
    }

    protected CreditBean(Parcel in) {
        status = in.readString();
        showFlag = in.readString();
        overDate = in.readString();
        price = in.readString();
        creditNo = in.readString();
        accountId = in.readString();
    }

    public static final Creator<CreditBean> CREATOR = new Creator<CreditBean>() {
        @Override
        public CreditBean createFromParcel(Parcel in) {
            return new CreditBean(in);
        }

        @Override
        public CreditBean[] newArray(int size) {
            return new CreditBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(showFlag);
        dest.writeString(overDate);
        dest.writeString(price);
        dest.writeString(creditNo);
        dest.writeString(accountId);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }

    public String getOverDate() {
        return overDate;
    }

    public void setOverDate(String overDate) {
        this.overDate = overDate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCreditNo() {
        return creditNo;
    }

    public void setCreditNo(String creditNo) {
        this.creditNo = creditNo;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
