/*
 * Serializable holder of a seller's messaging user id, password, display name and app key, all
 * public strings.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

public class SellerIm implements Serializable {

    private static final long serialVersionUID = 2994086075379422159L;
    public String im_uid; //卖家UID
    public String im_pwd; //密码
    public String im_salesman; //卖家名称
    public String cheshang_appkey; //云旺APPKEY

}
