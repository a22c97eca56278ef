/*
 * Holds the tag, link, title, description and image URL for one WeChat share.
 */
package com.ixmetia.car.wxapi;

/**
 * 微信分享内容
 */
public class ShareContent {

    public String tag;
    public String url;
    public String title;
    public String description;
    public String imageUrl;
}
