// Stand-in for Alibaba OSS: temporary (STS) credentials with their expiry in epoch seconds.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSFederationToken {
    private final String tempAk;
    private final String tempSk;
    private final String securityToken;
    private final long expiration;

    public OSSFederationToken(String tempAk, String tempSk, String securityToken, long expiration) {
        this.tempAk = tempAk;
        this.tempSk = tempSk;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    public String getTempAK() {
        return tempAk;
    }

    public String getTempSK() {
        return tempSk;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    /** Epoch seconds. */
    public long getExpiration() {
        return expiration;
    }

    @Override
    public String toString() {
        return "OSSFederationToken [tempAk=" + tempAk + ", expiration=" + expiration + "]";
    }
}
