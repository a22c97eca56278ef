/*
 * Describes one loan's repayment position: contract and loan identifiers, the car, the amounts
 * lent and repaid, the principal, interest, penalties and breach money that remain, and period
 * counts. It travels between Android components as a Parcelable, so writeToParcel and the
 * protected Parcel constructor must agree field by field. CREATOR is the hook the platform calls
 * to rebuild it. A second, empty constructor lets callers build one through setters, with numbers
 * starting at zero and strings at null.
 */
package com.ixmetia.car.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RepayInfo implements Parcelable{

    private String buyerTime;
    private String carInfo;
    private String contractNo;
    private double loanAmount;
    private String loanNo;
    private String accountId;
    private double paymentedAmount;
    private double remainingInterest;
    private double remainingPrincipal;
    private String loanChannel;         //渠道
    private int repayDate;             //每月的什么时候还款
    private int totalPeriods;          //总共借款期数
    /**
     * No code here derives remaining periods. With totalPeriods 12 and paymentedPeriods 5, a
     * caller has to compute 7 itself.
     */
    private int paymentedPeriods;       //已经还款期数
    private double remainingOverduePenalty;            //剩余总的逾期罚金
    private double remainingPenaltyInterest;           //剩余总的逾期罚息
    /**
     * This field is declared last but is written first of the final three doubles, so reorder the
     * parcel methods together rather than by following this field list.
     */
    private double breachAmount;           //剩余违约金

    public double getBreachAmount() {
        return breachAmount;
    }

    public void setBreachAmount(double breachAmount) {
        this.breachAmount = breachAmount;
    }
    /**
     * Two setLoanAmount overloads write the same field. A double argument lands here, while an int
     * argument picks the int overload, which widens it, e.g. 50000 becomes 50000.0.
     */
    public void setLoanAmount(double loanAmount) {
        this.loanAmount = loanAmount;
    }

    public double getRemainingOverduePenalty() {
        return remainingOverduePenalty;
    }

    public void setRemainingOverduePenalty(double remainingOverduePenalty) {
        this.remainingOverduePenalty = remainingOverduePenalty;
    }

    public double getRemainingPenaltyInterest() {
        return remainingPenaltyInterest;
    }

    public void setRemainingPenaltyInterest(double remainingPenaltyInterest) {
        this.remainingPenaltyInterest = remainingPenaltyInterest;
    }

    public String getLoanChannel() {
        return loanChannel;
    }

    public void setLoanChannel(String loanChannel) {
        this.loanChannel = loanChannel;
    }

    public int getRepayDate() {
        return repayDate;
    }

    public void setRepayDate(int repayDate) {
        this.repayDate = repayDate;
    }

    public int getTotalPeriods() {
        return totalPeriods;
    }

    public void setTotalPeriods(int totalPeriods) {
        this.totalPeriods = totalPeriods;
    }

    public int getPaymentedPeriods() {
        return paymentedPeriods;
    }

    public void setPaymentedPeriods(int paymentedPeriods) {
        this.paymentedPeriods = paymentedPeriods;
    }

    public String getBuyerTime() {
        return buyerTime;
    }

    public void setBuyerTime(String buyerTime) {
        this.buyerTime = buyerTime;
    }

    public String getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(String carInfo) {
        this.carInfo = carInfo;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public double getLoanAmount() {
        return loanAmount;
    }

    /**
     * This overload is chosen for int arguments, and any int widens to double without loss.
     */
    public void setLoanAmount(int loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getLoanNo() {
        return loanNo;
    }

    public void setLoanNo(String loanNo) {
        this.loanNo = loanNo;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public double getPaymentedAmount() {
        return paymentedAmount;
    }

    public void setPaymentedAmount(double paymentedAmount) {
        this.paymentedAmount = paymentedAmount;
    }

    public double getRemainingInterest() {
        return remainingInterest;
    }

    public void setRemainingInterest(double remainingInterest) {
        this.remainingInterest = remainingInterest;
    }

    public double getRemainingPrincipal() {
        return remainingPrincipal;
    }

    public void setRemainingPrincipal(double remainingPrincipal) {
        this.remainingPrincipal = remainingPrincipal;
    }

    /**
     * The platform looks up this public static field by name to unparcel, handing each Parcel to
     * the protected constructor below.
     */
    public static final Creator<RepayInfo> CREATOR = new Creator<RepayInfo>() {
        @Override
        public RepayInfo createFromParcel(Parcel in) {
            return new RepayInfo(in);
        }

        @Override
        public RepayInfo[] newArray(int size) {
            return new RepayInfo[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in RepayInfo(Parcel): three strings, a double, two
        // strings, three doubles, a string, three ints, then three doubles.
        dest.writeString(buyerTime);
        dest.writeString(carInfo);
        dest.writeString(contractNo);
        dest.writeDouble(loanAmount);
        dest.writeString(loanNo);
        dest.writeString(accountId);
        dest.writeDouble(paymentedAmount);
        dest.writeDouble(remainingInterest);
        dest.writeDouble(remainingPrincipal);
        dest.writeString(loanChannel);
        dest.writeInt(repayDate);
        dest.writeInt(totalPeriods);
        dest.writeInt(paymentedPeriods);
        dest.writeDouble(breachAmount);
        dest.writeDouble(remainingOverduePenalty);
        dest.writeDouble(remainingPenaltyInterest);

    }
    /**
     * Reads in exactly the order writeToParcel writes. Parcel keeps no field names, so a
     * mismatched position assigns the wrong values, for example the breach amount landing in the
     * overdue penalty.
     */
    protected RepayInfo(Parcel in) {

        buyerTime = in.readString();
        carInfo = in.readString();
        contractNo = in.readString();
        loanAmount = in.readDouble();
        loanNo = in.readString();
        accountId = in.readString();
        paymentedAmount = in.readDouble();
        remainingInterest = in.readDouble();
        remainingPrincipal = in.readDouble();
        loanChannel = in.readString();
        repayDate = in.readInt();
        totalPeriods = in.readInt();
        paymentedPeriods = in.readInt();
        breachAmount = in.readDouble();
        remainingOverduePenalty = in.readDouble();
        remainingPenaltyInterest = in.readDouble();

    }
    public RepayInfo() {

    }
}
