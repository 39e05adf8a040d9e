/*
 * Supplies STS credentials to the OSS SDK on request, taken from the controller's upload token. A
 * null token or a ClientException2 from the controller surfaces as the SDK's ClientException.
 */
package drive.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

import app.cloud.transfer.CloudController;
import cloud.alvania.StsCredentials;
import cloud.alvania.UploadToken;

import errors.ClientException2;

public final class FederationTokenProvider extends OSSFederationCredentialProvider {
    @Override
    public final OSSFederationToken getFederationToken() throws ClientException {
        try {
            // Every credential request from the SDK goes through the controller for a token.
            UploadToken uploadToken = CloudController.getInstance().getOrFetchValidUploadToken();
            if (uploadToken != null) {
                StsCredentials stsCredentials = uploadToken.callbackConfig;
                // expiration is six hours from now, in seconds
                return new OSSFederationToken(stsCredentials.accessKeyId, stsCredentials.accessKeySecret, stsCredentials.securityToken, (System.currentTimeMillis() + 21600000) / 1000);
            }
            throw new ClientException("Failed to get upload token");
        } catch (ClientException2 e) {
            throw new ClientException(e);
        }
    }
}
