/*
 * Produces random (version 4) UUID strings in lowercase 36-character form.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.util;

import java.util.UUID;

public class UuidUtil {

    public static String generateUuid() {
        return UUID.randomUUID().toString().toLowerCase();
    }
}
