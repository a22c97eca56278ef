// Stand-in for the base of the Alibaba SDK's error-code tables (extended by the tree's sdk.android.errors.SdkErrorCodes).
package com.alibaba.sdk.android.error.codes;

public class BaseErrorCodes {
}
