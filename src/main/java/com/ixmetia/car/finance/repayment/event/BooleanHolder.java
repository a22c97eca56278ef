/*
 * Wraps one mutable boolean so that a flag can be passed around and changed by reference.
 */
package com.ixmetia.car.finance.repayment.event;

public class BooleanHolder {

    public boolean flag = false;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }
}
