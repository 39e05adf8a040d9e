/*
 * Holds an access key id, security token and key secret read from JSON, where any missing key
 * becomes null.
 */
package cloud.alvania;

import app.log.Logger2;

import org.json.JSONObject;

public final class StsCredentials {
    public final String accessKeyId;
    public final String accessKeySecret;
    public final String securityToken;

    /**
     * Parameter order is id, token, secret, unlike the field order, so callers must pass the token
     * second.
     */
    public StsCredentials(String accessKeyId, String securityToken, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.securityToken = securityToken;
        this.accessKeySecret = accessKeySecret;
    }

    public static cloud.alvania.StsCredentials fromJson(JSONObject json) {
        String accessKeyId = json.optString("access_key_id", (String) null);
        String securityToken = json.optString("security_token", (String) null);
        String accessKeySecret = json.optString("access_key_secret", (String) null);
        json.optLong("expiration", 0L);
        return new cloud.alvania.StsCredentials(accessKeyId, securityToken, accessKeySecret);
    }

    static {
        String xorKey = Logger2.xorKey;
    }
}
