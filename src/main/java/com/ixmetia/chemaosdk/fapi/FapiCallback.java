package com.ixmetia.chemaosdk.fapi;

/**
 * 接口回调。所有方法都在主线程执行：onStart，然后 onSuccess 或 onFailure，最后 onFinish。
 * T 由实现类声明的类型参数决定，ApiClient 按它解析返回的 json。
 */
public interface FapiCallback<T> {

    void onStart();

    void onSuccess(T t);

    /**
     * @param code "-1" 网络错误，"-2" 解析异常，其余为服务端返回的 status.code
     */
    void onFailure(String code, String message, Exception e);

    void onFinish();
}
