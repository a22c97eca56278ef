/*
 * Carries a single string, is_user_exist, exposed through a plain getter and setter pair.
 */
package com.ixmetia.car.bean;

public class GetCodeAndUserStatusResult
{
    private String is_user_exist;

    public String getIs_user_exist()
    {
        return is_user_exist;
    }

    public void setIs_user_exist(String is_user_exist)
    {
        this.is_user_exist = is_user_exist;
    }
}
