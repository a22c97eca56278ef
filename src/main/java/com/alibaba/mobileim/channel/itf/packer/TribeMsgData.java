/*
 * Mutable holder for one group message's fields: sender, ids, type, content, send time, @ flag,
 * status, security, preview and extra data. Each accessor reads or writes its own field directly,
 * with no validation, copying or defaults, so unset object fields read as null and numeric fields
 * as 0. Instances are built with the empty constructor and filled through the setters.
 */
package com.alibaba.mobileim.channel.itf.packer;

public class TribeMsgData {
    private int atFlag;//是否是@消息
    /**
     * The message id is a long; nothing here checks or generates it.
     */
    private long msgId;
    private String authorId;
    private int tribeType;
    private String previewText;

    /**
     * The sub-type is a raw int code, and any value is accepted.
     */
    private int subType;
    private String content;
    /**
     * The send time is held as an int, the same width the unpackers in this package use when they
     * read msgSendTime with getInt.
     */
    private int sendTime;
    private String authorName;
    private int userType;
    private int status;
    /**
     * extra and extData are separate fields; setting one leaves the other unchanged.
     */
    private String extra;
    private int security;

    /**
     * previewUrl and previewText are independent of each other and of content; nothing here
     * derives one from another.
     */
    private String previewUrl;
    private String extData;


    public int getAtFlag() {
        return atFlag;
    }

    public void setAtFlag(int atFlag) {
        this.atFlag = atFlag;
    }

    public TribeMsgData() {

    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public int getTribeType() {
        return tribeType;
    }

    public void setTribeType(int tribeType) {
        this.tribeType = tribeType;
    }

    public String getPreviewText() {
        return previewText;
    }

    public void setPreviewText(String previewText) {
        this.previewText = previewText;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSendTime() {
        return sendTime;
    }

    public void setSendTime(int sendTime) {
        this.sendTime = sendTime;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

}
