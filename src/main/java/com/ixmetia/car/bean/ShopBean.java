/*
 * Serializable record of a shop's id, rank, identity, address, mobile, name and messaging status,
 * all public strings; MyCollection embeds it as user_b.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

public class ShopBean implements Serializable {

    private static final long serialVersionUID = 8987233067787378937L;
    public String id;
    public String rank;
    public String identity;
    public String address;
    public String mobile;
    public String name;
    public String im_status;
    public String identity_identifier;
}
