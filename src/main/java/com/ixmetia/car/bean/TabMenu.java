/*
 * Serializable description of one tab: its title, its key, and the image URLs for its active and
 * inactive states.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

public class TabMenu implements Serializable {

    private static final long serialVersionUID = -5771531033532561393L;
    public String title;
    public String key;
    public String activeImageUrl;
    public String notActiveImageUrl;
}
