/*
 * Base of the request classes. Subclasses fill jsonObject and name a package and class, and
 * doRequest hands all of it to RequestSender with the callback.
 */
package com.ixmetia.car.http.base;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 网络请求基类。封装网络请求的公共功能。
 *
 */
public abstract class BaseRequest implements Serializable {

	protected JSONObject jsonObject;

	/**
	 * Nothing here assigns it, so null is sent unless a subclass sets it.
	 */
	protected String jsonResultKey;

	public abstract String getPkgName();

	public abstract String getClsName();

	public void doRequest(RequestCallback callback) {
		RequestSender.send(getPkgName(), getClsName(), jsonObject, callback, jsonResultKey);
	}
}
