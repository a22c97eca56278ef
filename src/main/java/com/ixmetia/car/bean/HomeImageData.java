/*
 * Serializable value object holding four strings, a page URL, an image path, a title and a search
 * argument, read and written through plain getters and setters.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * 首页图片数据.
 * 
 */
public class HomeImageData implements Serializable {

    /**
     * Serialized data stays readable only while this id is unchanged.
     */
    private static final long serialVersionUID = -88490470358977045L;
    private String htmlUrl;
    private String imagePath;
    private String titleName;
    private String searchArg;

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getSearchArg() {
        return searchArg;
    }

    public void setSearchArg(String searchArg) {
        this.searchArg = searchArg;
    }

}
