/*
 * Holds an app update description: where the new package can be fetched, whether the update is
 * forced, the new version code and the text to show. It is a plain serializable holder with no
 * logic.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * APK更新描述
 */
public class APKUpdateManage implements Serializable {

    private static final long serialVersionUID = -2801139722352947968L;
    private String apkUpdateUrl;// 更新Url
    private int forceUpdate;//是否强制更新。 0：否    1：是
    private int apkVersionCode;//新版本版本号
    /**
     * The field name starts with a capital letter while its accessors use the lower-case form.
     * Because the names differ, the setter can assign it without using this.
     */
    private String UpdateContent;//更新内容

    public String getApkUpdateUrl() {
        return apkUpdateUrl;
    }

    public void setApkUpdateUrl(String apkUpdateUrl) {
        this.apkUpdateUrl = apkUpdateUrl;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public int getApkVersionCode() {
        return apkVersionCode;
    }

    public void setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
    }

    public String getUpdateContent() {
        return UpdateContent;
    }

    public void setUpdateContent(String updateContent) {
        UpdateContent = updateContent;
    }

}
