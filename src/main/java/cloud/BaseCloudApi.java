/*
 * Shared pieces for the cloud server calls. Subclasses build a URL from the account server base,
 * JSON headers with the user token and a DC-Signature computed over the body text, and a JSON
 * request body, then send it through one lazily built HttpClient with 10-second timeouts.
 */
package cloud;

import android.content.Context;

import org.json.JSONObject;

import app.account.AccountApi;
import app.log.Logger2;
import crypto.util.CryptoUtils;
import h50.t_2;
import h50.w_2;
import http.HttpClient;
import http.RequestBody;

/**
 * What the cloud drive's server calls share: the server, the client, the headers and the
 * signature of a request body.
 */
public class BaseCloudApi {

    public static final Logger2 LOG = new Logger2("BaseCloudApi");
    /**
     * volatile so that the double-checked creation below hands other threads a fully built client.
     */
    public static volatile HttpClient httpClient;

    /** The cloud drive is served by the account server. */
    public static String getBaseUrl(Context context) {
        return AccountApi.getServerBaseUrl(context);
    }

    public static HttpClient getHttpClient() {
        // Checked again under the lock so that two threads racing here build only one client.
        if (httpClient == null) {
            synchronized (BaseCloudApi.class) {
                if (httpClient == null) {
                    HttpClient.Builder builder = new HttpClient.Builder();
                    builder.connectTimeout(10L, java.util.concurrent.TimeUnit.SECONDS);
                    builder.readTimeout(10L, java.util.concurrent.TimeUnit.SECONDS);
                    builder.writeTimeout(10L, java.util.concurrent.TimeUnit.SECONDS);
                    httpClient = new HttpClient(builder);
                }
            }
        }
        return httpClient;
    }

    /** JSON headers with the user's token and, when there is one, the body's signature. */
    public static t_2 buildHeaders(String userToken, String signature) {
        t_2.a_2 builder = new t_2.a_2();
        builder.a("Accept", "application/json");
        builder.a("Content-Type", "application/json");
        // A null token leaves the token header out; it is never sent empty.
        if (userToken != null) {
            builder.a("Dc-User-Token", userToken);
        }
        // getSignature passes a null hash result through, which then drops this header.
        if (signature != null) {
            builder.a("DC-Signature", signature);
        }
        return builder.e();
    }

    /** The body signed with the shared signature key, in lower case; an empty body signs "". */
    public static String getSignature(JSONObject body) {
        // The hash covers body.toString(), the same text buildRequestBody sends, so the JSONObject
        // must not change between the two calls.
        String signature = CryptoUtils.hmacSha1(body == null ? "" : body.toString(), AccountApi.signatureKey);
        // The result is lower-cased; a null result from hmacSha1 stays null.
        return signature != null ? signature.toLowerCase() : null;
    }

    public static RequestBody buildRequestBody(JSONObject body) {
        // The body must not be null here, although getSignature accepts null.
        return RequestBody.create(new w_2("application/json; charset=utf-8"), body.toString());
    }

    /** Logs a server error code before the caller throws it. */
    public static void handleErrorCode(int errorCode) {
        LOG.debug("Cloud server error code: " + errorCode);
    }
}
