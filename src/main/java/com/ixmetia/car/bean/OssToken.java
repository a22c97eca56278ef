/*
 * Holds the response of a temporary credential request: a request id, the assumed role user, a
 * credentials object and an integer status, each set and read through plain accessors with no
 * validation.
 */
package com.ixmetia.car.bean;

public class OssToken {

    private String RequestId;
    private AssumedRoleUserEntity AssumedRoleUser;
    private CredentialsEntity Credentials;
    /**
     * The only primitive field, so it reads 0 when never set, while the object fields read null.
     */
    private int status;

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public void setAssumedRoleUser(AssumedRoleUserEntity AssumedRoleUser) {
        this.AssumedRoleUser = AssumedRoleUser;
    }

    public void setCredentials(CredentialsEntity Credentials) {
        this.Credentials = Credentials;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRequestId() {
        return RequestId;
    }

    public AssumedRoleUserEntity getAssumedRoleUser() {
        return AssumedRoleUser;
    }

    public CredentialsEntity getCredentials() {
        return Credentials;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Nested value that holds the role's Arn and AssumedRoleId strings, with field names kept in
     * their capitalised spelling.
     */
    public static class AssumedRoleUserEntity {
        private String Arn;
        private String AssumedRoleId;

        public void setArn(String Arn) {
            this.Arn = Arn;
        }

        public void setAssumedRoleId(String AssumedRoleId) {
            this.AssumedRoleId = AssumedRoleId;
        }

        public String getArn() {
            return Arn;
        }

        public String getAssumedRoleId() {
            return AssumedRoleId;
        }
    }
}
