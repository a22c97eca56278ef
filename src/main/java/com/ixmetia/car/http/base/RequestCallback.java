package com.ixmetia.car.http.base;

import com.squareup.okhttp.Request;

/**
 * RequestSender 的回调，都在主线程执行：onStart，然后 onSuccess、onStatus 或 onFailure 之一，最后 onFinish。
 * 每个方法默认转给它的另一种写法（onSuccess→onResult，onStatus→onError(3)，onFailure→onError(Request,Exception)，
 * onFinish→onFinally），子类按需覆写其中一种。T 由子类声明的类型参数决定，按它解析返回结果。
 */
public abstract class RequestCallback<T> {

	public void onStart() {
	}

	/**
	 * 请求成功，result 为解析后的结果
	 */
	public void onSuccess(T result) {
		onResult(result);
	}

	public void onResult(T result) {
	}

	/**
	 * 服务端返回的状态码不是成功
	 *
	 * @param status   状态码
	 * @param errorMsg 状态信息
	 * @param returnVal 返回的原始内容
	 */
	public void onStatus(String status, String errorMsg, String returnVal) {
		onError(returnVal, status, errorMsg);
	}

	public void onError(String returnVal, String status, String errorMsg) {
	}

	/**
	 * 网络错误或返回内容无法解析
	 */
	public void onFailure(Request request, Exception e) {
		onError(request, e);
	}

	public void onError(Request request, Exception e) {
	}

	public void onFinish() {
		onFinally();
	}

	public void onFinally() {
	}
}
