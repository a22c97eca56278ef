/*
 * Serializable IM login data: a user id, a password and an integer group, with an explicit
 * no-argument constructor.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 *
 * @ClassName: IMAccount
 * @Description: IM 信息
 */
public class IMAccount implements Serializable {
    private static final long serialVersionUID = -2292355775522079353L;
    
    public IMAccount() {
        super();
    }

	public String imuser_userid;
    public String imuser_password;
    public  int	  group;  //聊天群

    /**
     * The labels differ from the field names: the user id is printed as "id", the password as
     * "passwrod" and the group as "groupId".
     */
    @Override
    public String toString() {
        return "IMAccount [id=" + imuser_userid + ", passwrod=" +imuser_password+ ", groupId="
        		+ group  + "]";
    }

}
