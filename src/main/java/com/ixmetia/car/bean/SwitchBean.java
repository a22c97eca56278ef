/*
 * Two integer switches; both read 0 when never set.
 */
package com.ixmetia.car.bean;

public class SwitchBean {
    // 是否开放发现页
    public int sys_preferences_page;
    // 登录方式
    public int sys_login_fun;
}
