/*
 * Holds one item's key, name and comment as plain strings. The class adds no logic, and each field
 * stays null until set.
 */
package com.ixmetia.car.bean;

/**
 * 分项综合评论
 */
public class CarDetailCertificationCommentInfoBean {
    // 检查评估文案
    private String litemKey;
    // 检查综合
    private String litemName;
    // 评论
    private String litemComment;
    /**
     * Returns the key as stored; no form is checked.
     */
    public String getLitemKey() {
        return litemKey;
    }
    public void setLitemKey(String litemKey) {
        this.litemKey = litemKey;
    }
    public String getLitemName() {
        return litemName;
    }
    public void setLitemName(String litemName) {
        this.litemName = litemName;
    }
    public String getLitemComment() {
        return litemComment;
    }
    public void setLitemComment(String litemComment) {
        this.litemComment = litemComment;
    }
}
