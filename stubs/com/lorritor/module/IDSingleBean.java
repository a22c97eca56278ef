// Stand-in for the lorritor (Youdun) SDK single-side ID-card OCR request body.
package com.lorritor.module;

public class IDSingleBean {

    public String photo_get;
    public String photo_card;
    public String side_card;
    public String no_order;
    public String oid_authorder;
    public String user_id;
}
