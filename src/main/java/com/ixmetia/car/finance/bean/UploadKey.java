/*
 * Holds a set of access credentials: a Credentials object with key id, key secret, security token
 * and expiration, an AssumedRoleUser object with role id and Arn, a request id and an integer
 * status. Fields keep capitalised names, so any mapper that binds by field name needs keys spelled
 * exactly that way. The type has no logic, and nested objects are stored and returned by
 * reference.
 */
package com.ixmetia.car.finance.bean;

public class UploadKey {

    private CredentialsBean Credentials;
    private AssumedRoleUserBean AssumedRoleUser;
    private String RequestId;
    /**
     * No code here gives status values a meaning; callers decide what each integer signals.
     */
    private int status;

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public AssumedRoleUserBean getAssumedRoleUser() {
        return AssumedRoleUser;
    }

    public void setAssumedRoleUser(AssumedRoleUserBean AssumedRoleUser) {
        this.AssumedRoleUser = AssumedRoleUser;
    }

    public CredentialsBean getCredentials() {
        return Credentials;
    }

    public void setCredentials(CredentialsBean Credentials) {
        this.Credentials = Credentials;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class CredentialsBean {

        private String AccessKeySecret;
        private String AccessKeyId;
        /**
         * Kept as a raw string. Nothing here parses it or checks whether the credentials have
         * lapsed, so callers must do that before using them.
         */
        private String Expiration;
        private String SecurityToken;

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public void setAccessKeySecret(String AccessKeySecret) {
            this.AccessKeySecret = AccessKeySecret;
        }

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public void setAccessKeyId(String AccessKeyId) {
            this.AccessKeyId = AccessKeyId;
        }

        public String getExpiration() {
            return Expiration;
        }

        public void setExpiration(String Expiration) {
            this.Expiration = Expiration;
        }

        public String getSecurityToken() {
            return SecurityToken;
        }

        public void setSecurityToken(String SecurityToken) {
            this.SecurityToken = SecurityToken;
        }
    }

    public static class AssumedRoleUserBean {

        private String AssumedRoleId;
        private String Arn;

        public String getAssumedRoleId() {
            return AssumedRoleId;
        }

        public void setAssumedRoleId(String AssumedRoleId) {
            this.AssumedRoleId = AssumedRoleId;
        }

        public String getArn() {
            return Arn;
        }

        public void setArn(String Arn) {
            this.Arn = Arn;
        }
    }
}
