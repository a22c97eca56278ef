// Stand-in for the OpenIM SDK base of its error-code tables (used by the tree's login.LoginErrorCodes). The stand-in
// has no general error texts, so every code falls through to the table of the subclass.
package com.alibaba.mobileim.channel.constant.errorcode;

public class BaseErrorCodes {

    public static String getErrorInfo(int code) {
        return null;
    }
}
