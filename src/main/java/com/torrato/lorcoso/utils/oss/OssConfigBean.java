/*
 * Serializable bean for temporary upload credentials: the key id, key secret and security token
 * that OssUploadManger's upload methods take as arguments, plus an expiration string, an endpoint
 * and an integer status. Fields are private and reached through plain accessors with no checks.
 */
package com.torrato.lorcoso.utils.oss;

import java.io.Serializable;

public class OssConfigBean implements Serializable {

    private String AccessKeyId;
    private String AccessKeySecret;
    /**
     * Kept as a raw string; nothing here parses it or compares it with the clock.
     */
    private String Expiration;
    private String SecurityToken;
    private String Endpoint;
    private int status;


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String AccessKeyId) {
        this.AccessKeyId = AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String AccessKeySecret) {
        this.AccessKeySecret = AccessKeySecret;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String Expiration) {
        this.Expiration = Expiration;
    }

    public String getEndpoint() {
        return Endpoint;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String SecurityToken) {
        this.SecurityToken = SecurityToken;
    }
}
