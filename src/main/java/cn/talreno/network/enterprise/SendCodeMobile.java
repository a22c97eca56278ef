/*
 * Requests a verification code for a mobile number by passing a map holding the mobile and the
 * isRegist flag to NetRequestTask with code 102; no device id is sent.
 */
package cn.talreno.network.enterprise;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送验证码
 * @ClassName: SendCodeMobile
 * @Description: 通过手机号码发送验证码
 */
public class SendCodeMobile extends ResponseHandler {

	public SendCodeMobile(String mobile, int isRegist, boolean isTempUser,
			TSealNetworkListener listener) {
		super(listener);
		String url = NetApplication.getInstance().getAllUrlInfo().urlSendCodeMobile;
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("mobile", mobile);
		data.put("isRegist", isRegist);
		// 非临时用户时附带空 token
		if (!isTempUser) {
			data.put("token","");
		}
		request = new NetRequestTask(this, url, data, 102);
		postDelayed(request, 100L);
	}
}
