/*
 * Asks the cloud server where to upload a file. It posts the md5, the name and the associated
 * flag, signed and carrying the user's token, then turns the reply's data object into a FileInfo.
 * Failures surface as ClientException2 codes, while network errors stay IOException.
 */
package cloud;

import android.content.Context;

import app.account.AccountController;
import app.log.Logger2;

import cloud.alvania.FileInfo;

import errors.ClientException2;

import http.Request;
import http.Response;
import http.ResponseBody;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cloud drive's upload calls: where on the storage a file with the given md5 goes, and
 * whether the storage already holds it. Signed JSON bodies with the user's token, as
 * CloudEntryApi posts them.
 */
public final class CloudDriveApi extends BaseCloudApi {

    public static final Logger2 LOG = new Logger2("CloudDriveApi");

    private CloudDriveApi() {
    }

    /**
     * The upload path of a file (or, with associated, of a file that goes with another); an answer
     * without a path gives a FileInfo whose path is null.
     */
    public static FileInfo getUploadPath(Context context, String md5, String name, boolean associated) throws ClientException2, IOException {
        // No token means no signed-in user; the call stops with code 23 before any request is
        // built.
        String userToken = AccountController.getInstance().getAccountToken();
        if (userToken == null) {
            throw new ClientException2("getUploadPath failed, user not login", 23);
        }
        String url = getBaseUrl(context).concat("/cloud_storage/get_upload_path");
        try {
            JSONObject bodyJson = new JSONObject();
            bodyJson.put("md5", md5);
            bodyJson.put("name", name);
            bodyJson.put("is_associated_file", associated);
            Request request = new Request.Builder()
                    .headers(buildHeaders(userToken, getSignature(bodyJson)))
                    .url(url)
                    .post(buildRequestBody(bodyJson))
                    .build();
            LOG.debug("getUploadPath, request:" + request);
            // execute waits for the reply on the calling thread; an IOException from it propagates
            // unwrapped, whereas CloudEntryApi.post wraps it as code 21.
            Response response = getHttpClient().newCall(request).execute();
            ResponseBody responseBody = response.body;
            // A reply without a body is reported as code 7.
            if (responseBody == null) {
                throw new ClientException2(7);
            }
            // The body is parsed before the status check, so an error reply that isn't JSON ends
            // as code 8, not as the server's code.
            JSONObject responseJson = new JSONObject(responseBody.string());
            if (response.code != HttpURLConnection.HTTP_OK) {
                // A non-200 reply must carry "code" and "msg"; if either is missing, the call also
                // ends as code 8.
                int errorCode = responseJson.getInt("code");
                handleErrorCode(errorCode);
                throw new ClientException2(responseJson.getString("msg"), errorCode);
            }
            // optJSONObject gives null for a missing data object, and that null is passed to
            // FileInfo.fromJson unchanged.
            return FileInfo.fromJson(responseJson.optJSONObject("data"));
        } catch (JSONException e) {
            throw new ClientException2(8, e);
        }
    }
}
