/*
 * Wraps one string that is set once and has no accessor.
 */
package com.ixmetia.car.finance.model;

public class ParamHolder {
    private final String param;

    public ParamHolder(String param) {
        this.param = param;
    }
}
