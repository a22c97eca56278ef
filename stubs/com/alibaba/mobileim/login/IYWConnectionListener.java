// Stand-in for the OpenIM SDK connection listener (com.alibaba.mobileim.login.IYWConnectionListener).
// onDisconnect gets LoginErrorCodes.KICKED_OFFLINE (-3) when the account is logged in elsewhere.
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {

    void onReConnecting();

    void onReConnected();

    void onDisconnect(int code, String info);
}
