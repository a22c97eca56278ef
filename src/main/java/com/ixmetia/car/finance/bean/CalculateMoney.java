/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.ixmetia.car.finance.bean;

public class CalculateMoney {
}
