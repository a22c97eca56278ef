// Stand-in for the lorritor (Youdun) SDK request signer: adds "sign", the MD5 (hex) of the parameters sorted by
// name as name=value joined by '&', followed by the screen's session token.
package com.lorritor.util;

import com.lorritor.ui.SuperActivity;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public enum RequestSigner {
    INSTANCE;

    public void sign(Map<String, String> params, SuperActivity activity) {
        params.put("sign", digest(params, activity.token));
    }

    public String digest(Map<String, String> params, String token) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        text.append(token);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
