/*
 * Carries one string, fixed at construction, in a public final field.
 */
package com.ixmetia.car.finance.model;

/**
 * description:一个字符串变量的传递
 */

public class StringValueHolder {
    public final String value;

    public StringValueHolder(String value) {
        this.value = value;
    }
}
