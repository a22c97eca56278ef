/*
 * Holds a single permission name constant, nested in its own class.
 */
package com.ixmetia.car;

public final class GetuiConfig {

    public static final class GetuiPermission {

        public static final String PERMISSION_GETUI = "getui.permission.GetuiService.com.ixmetia.car";
    }
}
