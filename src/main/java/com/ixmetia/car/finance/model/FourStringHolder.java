/*
 * Carries four strings, fixed at construction in first-to-fourth order and read back through
 * getters. Values are stored as given, including null.
 */
package com.ixmetia.car.finance.model;

/**
 * description:四个数据参数传递
 */

public class FourStringHolder {
    private final String third;
    private final String fourth;

    private final String first;
    private final String second;

    public FourStringHolder(String first, String second, String third, String fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public String getFourth() {
        return fourth;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }
}
