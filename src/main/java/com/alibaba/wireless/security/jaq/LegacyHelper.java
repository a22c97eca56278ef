/*
 * Keeps the run signature callable but does no work: the context is ignored and run always throws
 * JAQException 1498.
 */
package com.alibaba.wireless.security.jaq;

import android.content.Context;

import java.util.HashMap;

/**
 * 调用总是以错误码 1498 失败
 */
public class LegacyHelper {

    public LegacyHelper(Context context) {

    }

    public String run(String apiName, String appKey, String appSecret, String t, String sid, String ecode, String postBody, HashMap gwOpt, int envMode) throws JAQException {
        throw new JAQException(1498);
    }
}
