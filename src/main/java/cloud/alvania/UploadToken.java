/*
 * Carries the storage bucket, endpoint, region and callback settings for an upload. The object is
 * parsed from JSON by fromJson and written back in the same nested layout by toJson. The
 * constructor also decodes the certification string with StringCodec and parses it into
 * StsCredentials, so a token exists only if that step succeeds. Every parse or decode failure
 * becomes ClientException2 with code 8.
 */
package cloud.alvania;

import org.json.JSONException;
import org.json.JSONObject;

import errors.ClientException2;

import storage.StringCodec;

/**
 * Upload token parsed from JSON.
 */
public final class UploadToken {

    /**
     * Encoded payload that the constructor turns into callbackConfig.
     */
    public final String certification;


    public final String bucket;
    public final String endpoint;
    public final String region;
    public final String callbackUrl;
    public final String callbackVar;

    /**
     * Derived from certification during construction and never written by toJson; it is rebuilt
     * whenever the JSON is read back.
     */
    public final StsCredentials callbackConfig;

    public final String callbackBody;

    public UploadToken(String certification, String bucket,
                       String endpoint, String region, String callbackUrl,
                       String callbackBody, String callbackVar)
            throws ClientException2 {
        this.certification = certification;
        this.bucket = bucket;
        this.endpoint = endpoint;
        this.region = region;
        this.callbackUrl = callbackUrl;
        this.callbackBody = callbackBody;
        this.callbackVar = callbackVar;

        // A certification that fails to decode or is not valid JSON makes the constructor throw,
        // so no half-built token escapes.
        try {
            callbackConfig = StsCredentials.fromJson(new JSONObject(StringCodec.decode(certification)));
        } catch (StringCodec.DecodeException | JSONException e) {
            throw new ClientException2(8, e);
        }

    }

    public static UploadToken fromJson(String json) throws ClientException2 {

        // A null string gives a null token rather than an error, so callers must check the result.
        if (json == null) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);

            // Every key is required: getString and getJSONObject throw on a missing key, and the
            // catch below rethrows that as code 8.
            JSONObject callbackParams = jsonObject.getJSONObject("callback_params");

            return new UploadToken(
                    jsonObject.getString("certification"),
                    jsonObject.getString("oss_bucket"),
                    jsonObject.getString("oss_endpoint"),
                    jsonObject.getString("oss_region"),
                    callbackParams.getString("callback_url"),
                    callbackParams.getString("callbackBody"),
                    callbackParams.getJSONObject("oss_callback_var").getString(""));
        } catch (JSONException e) {
            throw new ClientException2(8, e,
                    "Create upload token from json error," + " json: " + json);
        }
    }

    /**
     * Writes callbackVar under the same inner key of oss_callback_var that fromJson reads, so
     * parsing toJson().toString() again yields the same string fields.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("certification", certification);
        jsonObject.put("oss_bucket", bucket);
        jsonObject.put("oss_endpoint", endpoint);
        jsonObject.put("oss_region", region);

        JSONObject callbackParams = new JSONObject();
        callbackParams.put("callback_url", callbackUrl);
        callbackParams.put("callbackBody", callbackBody);
        JSONObject ossCallBackVar = new JSONObject();
        ossCallBackVar.put("", callbackVar);
        callbackParams.put("oss_callback_var", ossCallBackVar);
        jsonObject.put("callback_params", callbackParams);

        return jsonObject;
    }
}
