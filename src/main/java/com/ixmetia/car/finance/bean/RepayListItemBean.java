/*
 * Models one page of repayment plans: paging counters plus the list of plans on that page. Only
 * the nested PlansBean is Parcelable, so single plans can be passed between Android components
 * while the page wrapper cannot be parcelled as a whole. Each plan carries its due date, overdue
 * days and charges, payment status and time, identifiers, remaining periods, the interest and
 * principal owed, and a check flag for selecting plans.
 */
package com.ixmetia.car.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RepayListItemBean {

    /**
     * No code here relates the paging counters; for example, pages is not computed from count and
     * pageSize, so a caller sets each one as received.
     */
    private int count;
    private int currentPage;
    private int pageSize;
    private int pages;
    private List<PlansBean> plans;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<PlansBean> getPlans() {
        return plans;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getPlans.
     */
    public void setPlans(List<PlansBean> plans) {
        this.plans = plans;
    }

    /**
     * A static nested class, so plans can be created and unparcelled without an outer
     * RepayListItemBean.
     */
    public static class PlansBean implements Parcelable{
        private String dueDate;
        private int overdueDays;
        private double overduePenalty;
        private int paymentStatus;
        private String paymentTime;
        private double penaltyInterest;
        private int planId;
        private int remainingPeriods;
        private int repaymentNo;
        private double restoreInterest;
        private double restorePrincipal;
        private double restorePrincipalInterest;
        /** Chosen for payment on the plan list (not sent, not parcelled). */
        private boolean check;

        public boolean isCheck() {
            return check;
        }

        /**
         * Named setIsCheck rather than setCheck, so callers must use this exact name to set the
         * flag read by isCheck.
         */
        public void setIsCheck(boolean check) {
            this.check = check;
        }

        public String getDueDate() {
            return dueDate;
        }

        public void setDueDate(String dueDate) {
            this.dueDate = dueDate;
        }

        public int getOverdueDays() {
            return overdueDays;
        }

        public void setOverdueDays(int overdueDays) {
            this.overdueDays = overdueDays;
        }

        public double getOverduePenalty() {
            return overduePenalty;
        }

        /**
         * Takes an int and widens it into the double field, so a fractional penalty cannot be
         * passed here without a cast, while the getter still returns a double.
         */
        public void setOverduePenalty(int overduePenalty) {
            this.overduePenalty = overduePenalty;
        }

        public int getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(int paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public String getPaymentTime() {
            return paymentTime;
        }

        public void setPaymentTime(String paymentTime) {
            this.paymentTime = paymentTime;
        }

        public double getPenaltyInterest() {
            return penaltyInterest;
        }

        public void setPenaltyInterest(double penaltyInterest) {
            this.penaltyInterest = penaltyInterest;
        }

        public int getPlanId() {
            return planId;
        }

        public void setPlanId(int planId) {
            this.planId = planId;
        }

        public int getRemainingPeriods() {
            return remainingPeriods;
        }

        public void setRemainingPeriods(int remainingPeriods) {
            this.remainingPeriods = remainingPeriods;
        }

        public int getRepaymentNo() {
            return repaymentNo;
        }

        public void setRepaymentNo(int repaymentNo) {
            this.repaymentNo = repaymentNo;
        }

        public double getRestoreInterest() {
            return restoreInterest;
        }

        public void setRestoreInterest(double restoreInterest) {
            this.restoreInterest = restoreInterest;
        }

        public double getRestorePrincipal() {
            return restorePrincipal;
        }

        public void setRestorePrincipal(double restorePrincipal) {
            this.restorePrincipal = restorePrincipal;
        }

        public double getRestorePrincipalInterest() {
            return restorePrincipalInterest;
        }

        public void setRestorePrincipalInterest(double restorePrincipalInterest) {
            this.restorePrincipalInterest = restorePrincipalInterest;
        }

        /**
         * The platform finds this field by name when rebuilding a plan, which is why it is public,
         * static and named CREATOR.
         */
        public static final Creator<PlansBean> CREATOR = new Creator<PlansBean>() {
            @Override
            public PlansBean createFromParcel(Parcel in) {
                return new PlansBean(in);
            }

            @Override
            public PlansBean[] newArray(int size) {
                return new PlansBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the twelve data fields in the order the protected constructor reads them. Any new
         * field must be appended at the same position in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(dueDate);
            dest.writeInt(overdueDays);
            dest.writeDouble(overduePenalty);
            dest.writeInt(paymentStatus);
            dest.writeString(paymentTime);
            dest.writeDouble(penaltyInterest);
            dest.writeInt(planId);
            dest.writeInt(remainingPeriods);
            dest.writeInt(repaymentNo);
            dest.writeDouble(restoreInterest);
            dest.writeDouble(restorePrincipal);
            dest.writeDouble(restorePrincipalInterest);
        }
        /**
         * Because check is never read here, a plan rebuilt from a Parcel is always unchecked, even
         * if the sender's copy was checked.
         */
        protected PlansBean(Parcel in) {

            dueDate = in.readString();
            overdueDays = in.readInt();
            overduePenalty = in.readDouble();
            paymentStatus = in.readInt();
            paymentTime = in.readString();
            penaltyInterest = in.readDouble();
            planId = in.readInt();
            remainingPeriods = in.readInt();
            repaymentNo = in.readInt();
            restoreInterest = in.readDouble();
            restorePrincipal = in.readDouble();
            restorePrincipalInterest = in.readDouble();


        }
        /**
         * Leaves ints and doubles at zero, strings null and check false until setters run.
         */
        public PlansBean() {

        }
    }
}
