package com.brivavia.fingerprint;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The signature of a registration: the hex SHA-256 of its fields. */
class Digest {
    static String digest(byte[] data) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
