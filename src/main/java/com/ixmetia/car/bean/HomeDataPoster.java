/*
 * Serializable item of public imageUrl, title and linkUrl strings; HomeData keeps a list of these.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

public class HomeDataPoster  implements Serializable{
    private static final long serialVersionUID = 5302867033186656962L;
    public String imageUrl;
    public String title;
    public String linkUrl;
}
