/*
 * Builds a request from an input string and an app key and passes it, with a fixed string
 * argument, to signRequest on the object returned by a_2.a(context).a(). The result is returned as
 * the signature. The public methods differ only in the integer put in field c, and signChecked
 * also needs a_2.a(context).l() to be non-null. Any SecException is printed and rethrown as a
 * JAQException with the same code.
 */
package com.alibaba.wireless.security.jaq;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;

import java.util.HashMap;

public class Signer {

    private Context context;

    /**
     * Keeps the application context so that a short-lived context passed in is not retained. A
     * null argument leaves context null, and it is passed on as is.
     */
    public Signer(Context cxt) {
        if (cxt != null) {
            context = cxt.getApplicationContext();
        }
    }

    public String sign(String algorithm, String appkey) throws JAQException {
        // The request holds appkey in b and in a holds a map whose "INPUT" entry is the algorithm
        // argument.
        com.alibaba.wireless.security.open.b reqData = new com.alibaba.wireless.security.open.b();
        reqData.b = appkey;
        HashMap d = new HashMap<>();
        d.put("INPUT", algorithm);
        reqData.a = d;
        reqData.c = 3;
        try {
            return com.alibaba.wireless.security.open.a_2.a(context).a().signRequest(reqData, "0335");
        } catch (SecException e) {
            e.printStackTrace();
            throw new JAQException(e.getErrorCode());
        }
    }

    public String signAlt(String algorithm, String appkey) throws JAQException {
        com.alibaba.wireless.security.open.b reqData = new com.alibaba.wireless.security.open.b();
        reqData.b = appkey;
        HashMap d = new HashMap<>();
        d.put("INPUT", algorithm);
        reqData.a = d;
        reqData.c = 6;
        try {
            return com.alibaba.wireless.security.open.a_2.a(context).a().signRequest(reqData, "0335");
        } catch (SecException e) {
            e.printStackTrace();
            throw new JAQException(e.getErrorCode());
        }
    }

    public String signChecked(String algorithm, String appkey) throws JAQException {
        com.alibaba.wireless.security.open.b reqData = new com.alibaba.wireless.security.open.b();
        reqData.b = appkey;
        HashMap d = new HashMap<>();
        d.put("INPUT", algorithm);
        reqData.a = d;
        reqData.c = 5;
        try {
            // Raising SecException 1098 inside the try means the caller receives JAQException
            // 1098.
            if (com.alibaba.wireless.security.open.a_2.a(context).l() == null) {
                throw new SecException(1098);
            }
            return com.alibaba.wireless.security.open.a_2.a(context).a().signRequest(reqData, "0335");
        } catch (SecException e) {
            e.printStackTrace();
            throw new JAQException(e.getErrorCode());
        }
    }
}
