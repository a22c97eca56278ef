/*
 * Holds an OSS temporary credential set (token, key id, key secret and expiry) as private text
 * fields with plain accessors.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * 阿里云oss权限
 */
public class CredentialsEntity  implements Serializable{
  /**
   * SecurityToken : YOUR_SECURITY_TOKEN
   * AccessKeyId : YOUR_ACCESS_KEY_ID
   * AccessKeySecret : YOUR_ACCESS_KEY_SECRET
   * Expiration : 2016-01-20T12:17:00Z
   */

  private String SecurityToken;
  /**
   * Field names begin with capitals to match the keys in the credential response. The setters
   * reuse those names for their parameters, so they must assign through this.
   */
  private String AccessKeyId;
  private String AccessKeySecret;
  /**
   * The expiry is kept as text, so checking whether the credentials are still valid requires
   * parsing it first.
   */
  private String Expiration;

  public void setSecurityToken(String SecurityToken) {
    this.SecurityToken = SecurityToken;
  }

  public void setAccessKeyId(String AccessKeyId) {
    this.AccessKeyId = AccessKeyId;
  }

  public void setAccessKeySecret(String AccessKeySecret) {
    this.AccessKeySecret = AccessKeySecret;
  }

  public void setExpiration(String Expiration) {
    this.Expiration = Expiration;
  }

  public String getSecurityToken() {
    return SecurityToken;
  }

  public String getAccessKeyId() {
    return AccessKeyId;
  }

  public String getAccessKeySecret() {
    return AccessKeySecret;
  }

  public String getExpiration() {
    return Expiration;
  }
}
