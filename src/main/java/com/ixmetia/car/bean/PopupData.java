/*
 * Public-field holder for a popup's picture, target title and target URL.
 */
package com.ixmetia.car.bean;

public class PopupData {
    public String pic;
    public String target_title;
    public String target_url;
}
