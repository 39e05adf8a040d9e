// Stand-in for Alibaba OSS: a credential provider that keeps the last token until shortly before it expires.
package com.alibaba.sdk.android.oss.common.auth;

import com.alibaba.sdk.android.oss.ClientException;

public abstract class OSSFederationCredentialProvider implements OSSCredentialProvider {
    /** A token with less than this many seconds left is fetched anew. */
    private static final long REFRESH_MARGIN_SECONDS = 5 * 60;

    private OSSFederationToken cachedToken;

    @Override
    public abstract OSSFederationToken getFederationToken() throws ClientException;

    public synchronized OSSFederationToken getValidFederationToken() throws ClientException {
        long now = System.currentTimeMillis() / 1000;
        if (cachedToken == null || now > cachedToken.getExpiration() - REFRESH_MARGIN_SECONDS) {
            cachedToken = getFederationToken();
        }
        return cachedToken;
    }
}
