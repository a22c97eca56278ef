/*
 * Describes an embedded H5 page to open, holding its title, the text of a top-right button and the
 * page address as public text fields.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

public class CommonWebData implements Serializable {

    private static final long serialVersionUID = -88490470358977045L;

    /**
     * H5标题
     */
    public String title;

    /**
     * 右上角按钮文本
     */
    public String titleRight;

    /**
     * H5地址,右上角有按钮时,h5取不到摸个按钮的时间,需要客户端来触发
     */
    public String url;

}
