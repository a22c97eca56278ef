// Stand-in for the OpenIM SDK login service (returned by YWIMKit.getLoginService()). Login and logout finish before
// the call returns; the callback may be null.
package com.alibaba.mobileim.login;

import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {

    void login(YWLoginParam param, IWxCallback callback);

    void logout(IWxCallback callback);
}
