/*
 * Holds the SDK's integer error codes on top of those inherited from BaseErrorCodes; each is a
 * compile-time constant, so callers compile in its value directly.
 */
package com.alibaba.sdk.android.errors;

import com.alibaba.sdk.android.error.codes.BaseErrorCodes;

public class SdkErrorCodes extends BaseErrorCodes {

    public static final int ERROR_SESSION_INVALID = 10003;
    public static final int ERROR_LOGIN_REQUIRED = 951;
    public static final int ERROR_CANCELLED = 952;
    public static final int ERROR_PARAMETER = 101;

    public static final int ERROR_GENERAL = 10000;

    public static final int ERROR_NETWORK = 10005;
    public static final int ERROR_TIMEOUT = 10004;
    public static final int ERROR_SERVICE_UNAVAILABLE = 10011;

}
