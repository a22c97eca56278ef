/*
 * Checked exception that carries only a message string, with no cause attached.
 */
package com.ixmetia.car.finance.credit.exception;

public class SuperRealException extends Exception {

    public SuperRealException(String message) {
        super(message);
    }
}
