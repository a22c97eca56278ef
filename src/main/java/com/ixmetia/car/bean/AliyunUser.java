/*
 * Mirrors the OSS identity response with public fields whose capitalized names match the response
 * keys. The nested types hold the assumed role and the temporary credential set, and none of them
 * has behaviour.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

/*
*    OSS的用户身份
*/

public class AliyunUser implements Serializable{

    private static final long serialVersionUID = 7609455644854911663L;
    public String status;

    public String RequestId;

    public AssumedRoleUser AssumedRoleUser;

    public Credentials Credentials;

    public static class AssumedRoleUser implements Serializable{

        private static final long serialVersionUID = -8785848599187664856L;

        public String Arn;

        public String AssumedRoleId;

    }

    public static class Credentials implements Serializable {

        private static final long serialVersionUID = -1062996164384386224L;

        public String AccessKeyId;

        public String AccessKeySecret;

        /**
         * The expiry is kept as raw text, so any expiry check must parse it first.
         */
        public String Expiration;

        public String SecurityToken;

    }

}
