/*
 * Twelve public string fields with no accessors, read and written directly; unlike most holders
 * here, it does not implement Serializable.
 */
package com.ixmetia.car.bean;

public class IMAccountBean {

    public String id;
    public String user_id;
    public String imuser_userid;
    public String app_name;
    public String imuser;
    public String imuser_password;
    public String equipment;
    public String group;
    public String is_chat;
    public String ip;
    public String gmt_create;
    public String gmt_modify;


}
