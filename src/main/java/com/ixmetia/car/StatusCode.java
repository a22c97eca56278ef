/*
 * Three int load states: idle, loading and error.
 */
package com.ixmetia.car;

public class StatusCode {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
}
