/*
 * Four aggregate figures held as strings, with plain accessors and a toString that lists each one.
 * No code here checks that the ok and not-ok counts add up to the total or that the percent
 * matches them, so total "10", ok "7" and not ok "2" are accepted as they are.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

public class CarDetailGlobalInfo implements Serializable {

    private static final long serialVersionUID = -8809837543752321492L;
    private String global_total_num;
    private String global_total_ok_num;
    private String global_total_not_ok_num;
    /**
     * Stored in whatever text form the source supplies; the class does no formatting, rounding or
     * range check.
     */
    private String global_ok_percent;

    public String getGlobal_total_num() {
        return global_total_num;
    }

    public void setGlobal_total_num(String global_total_num) {
        this.global_total_num = global_total_num;
    }

    public String getGlobal_total_ok_num() {
        return global_total_ok_num;
    }

    public void setGlobal_total_ok_num(String global_total_ok_num) {
        this.global_total_ok_num = global_total_ok_num;
    }

    public String getGlobal_total_not_ok_num() {
        return global_total_not_ok_num;
    }

    public void setGlobal_total_not_ok_num(String global_total_not_ok_num) {
        this.global_total_not_ok_num = global_total_not_ok_num;
    }

    public String getGlobal_ok_percent() {
        return global_ok_percent;
    }

    public void setGlobal_ok_percent(String global_ok_percent) {
        this.global_ok_percent = global_ok_percent;
    }

    @Override
    public String toString() {
        return "CarDetailGlobalInfo [global_total_num=" + global_total_num + ", global_total_ok_num="
                + global_total_ok_num + ", global_total_not_ok_num=" + global_total_not_ok_num
                + ", global_ok_percent=" + global_ok_percent + "]";
    }

}
