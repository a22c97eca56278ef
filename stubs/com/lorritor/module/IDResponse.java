// Stand-in for the lorritor (Youdun) SDK ID-card OCR reply: the fields the ID-card step reads.
package com.lorritor.module;

public class IDResponse {

    public String token;
    public String oid_authorder;
    public String branch_issued;
    public String start_card;
    public String url_backcard;
}
