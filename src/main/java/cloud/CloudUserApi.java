/*
 * Wraps two user endpoints of the cloud backend. getStorageInfo reads the storage quota with a
 * GET, and fetchUserInfo posts a nickname and reads back the user record. Both build the URL from
 * BaseCloudApi's base URL, sign the request, add headers derived from the IDP token, and wait for
 * the response on the calling thread. A 200 response is unwrapped from its data object into a
 * model; any other status becomes a ClientException2 carrying the server's code and msg. An empty
 * body, a JSON failure and a transport failure map to ClientException2 codes 7, 8 and 21.
 */
package cloud;

import android.content.Context;

import app.log.Logger2;
import app.util.StringUtils;

import cloud.alvania.Quota;
import cloud.alvania.UserInfo;

import errors.ClientException2;

import http.HttpClient;
import http.Request;
import http.RequestBody;
import http.Response;
import http.ResponseBody;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloudUserApi extends BaseCloudApi {
    public static final Logger2 LOG12 = new Logger2("CloudUserApi");

    /**
     * The signature is computed over a null body because a GET sends none; fetchUserInfo signs its
     * POST body with the same helper.
     */
    public static Quota getStorageInfo(Context context, String idp_token) throws ClientException2 {
        Logger2 logger = LOG12;
        String url = BaseCloudApi.getBaseUrl(context).concat("/user/storage_info");
        try {
            HttpClient client = getHttpClient();
            Request.Builder builder = new Request.Builder();
            Request request = builder
                    .headers(buildHeaders(idp_token, getSignature(null)))
                    .url(url)
                    .get()
                    .build();

            logger.debug("getStorageInfo, request:" + request);
            Response response = client.newCall(request).execute();
            ResponseBody responseBody = response.body;
            if (responseBody == null) {
                throw new ClientException2(7);
            }

            String responseBodyStr = responseBody.string();
            logger.debug("getStorageInfo, response:" + responseBodyStr);

            // The body is parsed before the status is checked. An error response must therefore
            // also be JSON with an integer code and a string msg, or the JSONException handler
            // reports code 8 instead of the server's error.
            JSONObject responseJson = new JSONObject(responseBodyStr);
            if (response.code == HttpURLConnection.HTTP_OK) {
                logger.debug("Get storage info response body : " + responseBodyStr);
                // The quota is nested as data.storage_info; if either level is missing,
                // JSONException is thrown and becomes code 8.
                responseJson = responseJson.getJSONObject("data").getJSONObject("storage_info");
                logger.info("Get storage info succeeded");
                return Quota.fromJson(responseJson);
            } else {
                int errorCode = responseJson.getInt("code");
                String errorInfo = responseJson.getString("msg");
                logger.error("Get storage info failed, errorCode=" + errorCode + ", errorMsg=" + errorInfo, null);
                throw new ClientException2(errorInfo, errorCode);
            }
        } catch (JSONException e) {
            logger.error("JSONException when getting storage info: ", e);
            throw new ClientException2(8, e);
        } catch (IOException e2) {
            logger.error("IOException when getting storage info", e2);
            throw new ClientException2(21, e2);
        }
    }

    public static UserInfo fetchUserInfo(Context context, String nickName, String idp_token) throws ClientException2 {
        Logger2 logger = LOG12;
        String url = BaseCloudApi.getBaseUrl(context).concat("/user/info");
        UserInfo userInfo = new UserInfo();
        try {
            HttpClient client = BaseCloudApi.getHttpClient();
            JSONObject bodyJson = new JSONObject();
            // A null or empty nickname is sent as the "" default given to
            // StringUtils.defaultIfEmpty, so the nick_name key is still present.
            bodyJson.put("nick_name", StringUtils.defaultIfEmpty(nickName, ""));
            // The signature and the request body are both derived from bodyJson. Any field must be
            // put into bodyJson before these two lines to be both signed and sent.
            String signature = BaseCloudApi.getSignature(bodyJson);
            RequestBody body = BaseCloudApi.buildRequestBody(bodyJson);
            Request.Builder builder = new Request.Builder();
            builder.headers(BaseCloudApi.buildHeaders(idp_token, signature));
            Request request = builder
                    .url(url)
                    .post(body)
                    .build();
            logger.debug("fetchUserInfo, request:" + request + ", body:" + body);

            Response response = client.newCall(request).execute();
            ResponseBody responseBody = response.body;
            if (responseBody == null) {
                throw new ClientException2(7);
            }

            String responseBodyStr = responseBody.string();
            logger.debug("fetchUserInfo, response:" + responseBodyStr);

            JSONObject responseJson = new JSONObject(responseBodyStr);
            if (response.code == HttpURLConnection.HTTP_OK) {
                logger.debug("Set query user info response body : " + responseBodyStr);
                // The user record is nested as data.user_info; a missing level ends in the
                // JSONException handler with code 8.
                userInfo = UserInfo.fromJson(responseJson.getJSONObject("data").getJSONObject("user_info"));
                logger.info("Query user info succeeded");
                return userInfo;
            } else {
                int errorCode = responseJson.getInt("code");
                String errorMsg = responseJson.getString("msg");
                logger.error("Query user info failed, errorCode=" + errorCode + ", errorMsg=" + errorMsg, null);
                throw new ClientException2(errorMsg, errorCode);
            }
        } catch (JSONException e) {
            logger.error("JSONException when setting nickname: ", e);
            throw new ClientException2(8, e);
        } catch (IOException e2) {
            throw new ClientException2(21, e2);
        }
    }
}
