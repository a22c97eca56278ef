/*
 * Holds an overall comment and one comment per assessed item. Unlike CarDetailCertInfo, it does
 * not implement Serializable.
 */
package com.ixmetia.car.bean;

import java.util.ArrayList;

/**
 * 认证评论
 */
public class CarDetailCertificationCommentBean {
    // 检查综合评价
    private String summaryComment;
    //评估分项综合评论
    private ArrayList<CarDetailCertificationCommentInfoBean> litem_comment;

    public String getSummaryComment() {
        return summaryComment;
    }

    public void setSummaryComment(String summaryComment) {
        this.summaryComment = summaryComment;
    }

    public ArrayList<CarDetailCertificationCommentInfoBean> getLitem_comment() {
        return litem_comment;
    }

    /**
     * Stores the caller's list as is, so later edits to it show here.
     */
    public void setLitem_comment(ArrayList<CarDetailCertificationCommentInfoBean> litem_comment) {
        this.litem_comment = litem_comment;
    }
}
