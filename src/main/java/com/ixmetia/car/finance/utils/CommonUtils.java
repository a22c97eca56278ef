/*
 * Static helpers for the finance screens: an MD5 hex digest, dp-to-pixel rounding, a random
 * three-digit number, a decimal-exact sum of doubles, and a device IP lookup. getIpAddress picks
 * its source from the connected network. Mobile data goes through getLocalIpAddress, Wi-Fi through
 * intToIp, and neither gives an empty string. The methods keep no state and can be called in any
 * order.
 */
package com.ixmetia.car.finance.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import cz.msebera.android.httpclient.conn.util.InetAddressUtils;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Random;

public class CommonUtils {
    /**
     * MD5加密字符串
     *
     * @param str 要加密的字符串
     * @return MD5加密后的字符串
     */
    public static String toMd5(String str) {
        // Stays null when anything in the try throws, including a null str, so callers get null
        // rather than an exception.
        String md5Str = null;
        try {
            // getBytes() uses the platform default charset, so non-ASCII input hashes to whatever
            // bytes that charset produces.
            byte[] byteStr = str.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(byteStr);
            byte[] md5Byte = md.digest();
            char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            int j = md5Byte.length;
            // Two hex characters per digest byte, so MD5's 16 bytes become 32 characters.
            char temp[] = new char[j * 2];
            int k = 0;
            for (byte tmpByte : md5Byte) {
                // The byte is sign-extended to int before the shift, and the 0xf mask keeps only
                // the high nibble, so byte 0xAB gives 'A' here and 'B' on the next line.
                temp[k++] = hexDigits[(tmpByte >>> 4) & 0xf];
                temp[k++] = hexDigits[tmpByte & 0xf];
            }
            md5Str = new String(temp);
            // The digit table is upper-case, so this final step makes every letter a lower-case a
            // to f.
            md5Str = md5Str.toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5Str;
    }


    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 3 dp at density 2.75
        // is 8.25, plus 0.5 is 8.75, which casts to 8.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 取随机数（100以上3位数）
     */
    public static int randomThreeDigits() {
        Random random = new Random();
        // nextInt(999) yields 0 to 998, % 900 folds 900 to 998 down to 0 to 98, and the +100
        // shifts the range to 100 to 999; for example 950 becomes 50 and then 150.
        int result = random.nextInt(999);
        result = result % 900;
        return result + 100;
    }

    /**
     * 相加和
     */
    public static double sumDouble(double v1, double v2) {
        // Going through Double.toString makes BigDecimal use the short decimal form, so 0.1 + 0.2
        // returns 0.3 rather than 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 获取手机的IP地址。
     */
    public static String getIpAddress(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Mobile data wins when it is connected; the Wi-Fi state is read only when mobile is
        // absent or down.
        if (gprs == null || !gprs.isConnected()) {
            if (!wifi.isConnected()) {
                return "";
            } else {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // getIpAddress() packs the IPv4 address into an int with the first octet in the
                // low byte, which intToIp unpacks.
                int ipAddress = wifiInfo.getIpAddress();
                return intToIp(ipAddress);
            }
        } else {
            return getLocalIpAddress();
        }
    }

    /**
     * 遍历网络接口找到地址
     */
    public static String getLocalIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order and skips
            // IPv6 addresses; an empty string means none was found or the enumeration failed.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress inetAddress : Collections.list(networkInterface.getInetAddresses())) {
                    if (!inetAddress.isLoopbackAddress()) {
                        String hostAddress = inetAddress.getHostAddress();
                        boolean isIPv4 = InetAddressUtils.isIPv4Address(hostAddress);
                        if (isIPv4)
                            return hostAddress;
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("localip", e.toString());
        }
        return "";
    }

    /**
     * Wifi状态下，转换IP地址。
     */
    private static String intToIp(int ip) {
        // Shift binds tighter than &, so each term is 0xFF & (ip >> n), and the mask drops the
        // sign-extended bits; 0x0101A8C0 gives 192.168.1.1.
        return (ip & 0xFF) + "." + (0xFF & ip >> 8) + "." + (0xFF & ip >> 16) + "."
                + (0xFF & ip >> 24);
    }
}
