/*
 * Wraps the cloud drive's entry endpoints. Each method builds a JSON body, sends it through the
 * private post to a path under the account server base, and reads what it needs from the reply's
 * data object. post signs the body, attaches the token and turns every failure into
 * ClientException2: 7 for a missing body, 8 for bad JSON, 21 for network errors, or the server's
 * own code for a non-200 reply. Callers pass the token in; a null token just sends no token
 * header.
 */
package cloud;

import android.content.Context;

import cloud.alvania.CloudEntry;
import cloud.alvania.PagedEntries;

import errors.ClientException2;

import http.HttpClient;
import http.Request;
import http.RequestBody;
import http.Response;
import http.ResponseBody;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.Logger2;

/**
 * The cloud drive's file and folder calls: list a folder page, create, details, rename, move and
 * delete. Each posts a signed JSON body with the user's token, as CloudUserApi does.
 */
public final class CloudEntryApi extends BaseCloudApi {

    public static final Logger2 LOG = new Logger2("CloudEntryApi");

    private CloudEntryApi() {
    }

    /**
     * Fetches one page of a folder's children starting at cursor; the reply's entries become
     * CloudEntry objects, and next_cursor fills the page's totalCount.
     */
    public static PagedEntries getEntryPage(Context context, long cursor, long parentId, String userToken, int pageSize) throws ClientException2 {
        JSONObject body = new JSONObject();
        try {
            body.put("parent_id", parentId);
            body.put("cursor", cursor);
            body.put("page_size", pageSize);
            JSONObject data = post(context, "/cloud_storage/entry/list", userToken, body);
            PagedEntries page = new PagedEntries();
            page.entries = new ArrayList();
            // A reply without an entries array gives an empty list, never null.
            JSONArray items = data.optJSONArray("entries");
            if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    page.entries.add(CloudEntry.fromJson(items.getJSONObject(i)));
                }
            }
            // 0 when the reply has no next_cursor.
            page.totalCount = data.optLong("next_cursor", 0L);
            return page;
        } catch (JSONException e) {
            throw new ClientException2(8, e);
        }
    }

    /** Creates the entry on the server and gives it the id the server answers. */
    public static void createEntry(Context context, CloudEntry entry, String userToken) throws ClientException2 {
        try {
            // If the reply has no id, including when data was absent and post returned an empty
            // object, the entry keeps its old id: an entry with id 5 stays 5.
            entry.id = post(context, "/cloud_storage/entry/create", userToken, CloudEntry.toJsonObject(entry)).optLong("id", entry.id);
        } catch (JSONException e) {
            throw new ClientException2(8, e);
        }
    }

    public static CloudEntry getFileDetails(Context context, String userToken, long entryId) throws ClientException2 {
        JSONObject body = new JSONObject();
        try {
            body.put("entry_id", entryId);
            // getJSONObject throws when "entry" is missing, which surfaces as code 8.
            return CloudEntry.fromJson(post(context, "/cloud_storage/entry/detail", userToken, body).getJSONObject("entry"));
        } catch (JSONException e) {
            throw new ClientException2(8, e);
        }
    }

    public static void renameEntry(Context context, String userToken, long entryId, String newName) throws ClientException2 {
        JSONObject body = new JSONObject();
        try {
            body.put("entry_id", entryId);
            body.put("name", newName);
        } catch (JSONException e) {
            throw new ClientException2(8, e);
        }
        // post is called outside the try because it reports its own failures as ClientException2;
        // the reply data is not read.
        post(context, "/cloud_storage/entry/rename", userToken, body);
    }

    /**
     * The parameter order differs from the other methods: the ids come before the context and the
     * token.
     */
    public static void moveEntry(long entryId, long parentId, Context context, String userToken) throws ClientException2 {
        JSONObject body = new JSONObject();
        try {
            body.put("entry_id", entryId);
            body.put("parent_id", parentId);
        } catch (JSONException e) {
            throw new ClientException2(8, e);
        }
        post(context, "/cloud_storage/entry/move", userToken, body);
    }

    public static void moveEntryList(Context context, String userToken, List entries, List targetIds, long targetId) throws ClientException2 {
        JSONObject body = new JSONObject();
        try {
            // Built from targetIds; new JSONArray wraps each element, so the ids go out in list
            // order.
            body.put("entry_ids", new JSONArray(targetIds));
            body.put("parent_id", targetId);
        } catch (JSONException e) {
            throw new ClientException2(8, e);
        }
        post(context, "/cloud_storage/entry/batch_move", userToken, body);
    }

    public static void deleteEntryList(Context context, String userToken, List entries, List sourceIds) throws ClientException2 {
        JSONObject body = new JSONObject();
        try {
            // Built from sourceIds; an empty list still posts an empty entry_ids array.
            body.put("entry_ids", new JSONArray(sourceIds));
        } catch (JSONException e) {
            throw new ClientException2(8, e);
        }
        post(context, "/cloud_storage/entry/batch_delete", userToken, body);
    }

    public static void deleteEntry(Context context, String userToken, long entryId) throws ClientException2 {
        JSONObject body = new JSONObject();
        try {
            body.put("entry_id", entryId);
        } catch (JSONException e) {
            throw new ClientException2(8, e);
        }
        post(context, "/cloud_storage/entry/delete", userToken, body);
    }

    /**
     * Posts the signed body and returns the reply's "data" object on HTTP 200; any other status
     * throws with the server's code and message.
     */
    private static JSONObject post(Context context, String path, String userToken, JSONObject bodyJson) throws ClientException2 {
        String url = getBaseUrl(context).concat(path);
        try {
            HttpClient client = getHttpClient();
            // The signature and the request body are both taken from bodyJson before sending, so
            // they cover the same text.
            String signature = getSignature(bodyJson);
            RequestBody body = buildRequestBody(bodyJson);
            Request request = new Request.Builder()
                    .headers(buildHeaders(userToken, signature))
                    .url(url)
                    .post(body)
                    .build();
            LOG.debug("post, request:" + request);
            // A blocking call on the caller's thread; an IOException here becomes code 21.
            Response response = client.newCall(request).execute();
            ResponseBody responseBody = response.body;
            if (responseBody == null) {
                throw new ClientException2(7);
            }
            String responseBodyStr = responseBody.string();
            // Parsed before the status check, so a non-JSON reply with any status ends as code 8.
            JSONObject responseJson = new JSONObject(responseBodyStr);
            if (response.code == HttpURLConnection.HTTP_OK) {
                JSONObject data = responseJson.optJSONObject("data");
                // A 200 reply without data gives an empty object, so callers can use opt reads
                // without null checks.
                return data != null ? data : new JSONObject();
            }
            // Both fields are required on failure; if either is missing, the call ends as code 8
            // and the server's code is lost.
            int errorCode = responseJson.getInt("code");
            String errorMsg = responseJson.getString("msg");
            handleErrorCode(errorCode);
            // Logged with the path and message before throwing, so a failure can be traced to its
            // endpoint.
            LOG.error(path + " failed, errorCode=" + errorCode + ", errorMsg=" + errorMsg, null);
            throw new ClientException2(errorMsg, errorCode);
        } catch (JSONException e) {
            throw new ClientException2(8, e);
        } catch (IOException e) {
            throw new ClientException2(21, e);
        }
    }
}
