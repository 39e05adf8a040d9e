/*
 * Holds the signed-in account: it logs in by e-mail code or Google token, fetches the profile,
 * stores it encrypted and logs out. Each login posts a signed JSON body and takes the token from
 * data.token. It then fetches the profile with that token, saves it and calls onLogin on every
 * listener. The stored copy lives under AccountInfo in the AccountProfile store, encrypted with a
 * key built from the Android ID. getAccountInfo decrypts and reparses it on every call, so
 * isLoggedIn and getAccountToken follow the store. logout notifies listeners before clearing it.
 */
package app.account;

import android.provider.Settings;
import android.text.TextUtils;

import app.account.error.ErrorCodeException;
import app.deviceinfo.CloudAccount;
import app.deviceinfo.DeviceInfo;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.TrackerApplication;
import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;
import app.util.AppUtils;
import app.util.StringUtils;
import crypto.util.CryptoUtils;

import h50.a0_2;
import h50.e0_2;
import h50.f0_2;
import h50.g0_2;
import h50.w_2;
import h50.y_2;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountController
{
    public static final Logger2 LOG = new Logger2("ThinkAccountController");

    public static volatile AccountController sInstance;

    /**
     * Lazily created singleton with double-checked locking on the volatile field, so all callers
     * share one listener list and one store.
     */
    public static AccountController getInstance()
    {
        if (sInstance == null)
        {
            synchronized (AccountController.class)
            {
                if (sInstance == null)
                {
                    sInstance = new AccountController();
                }
            }
        }
        return sInstance;
    }

    public static final String accountKey = CryptoUtils.decryptDes(CryptoUtils.defaultKey, "");

    public final TrackerApplication context = MainThreadPoster.application;

    public final KeyValueStore prefs = StoreFactory.create("AccountProfile");

    /**
     * DES key for everything this class writes to prefs. It is built from the Android ID (empty
     * when there is none) plus accountKey, so stored data is tied to the ID read at construction.
     */
    public final String deviceId;

    /**
     * Raw list whose elements are cast to AccountListener when notified, so any other object put
     * in it fails with ClassCastException at login or logout.
     */
    public final ArrayList listeners;

    public AccountController()
    {
        String androidId = StringUtils.defaultIfEmpty(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID), "");
        deviceId = androidId + accountKey;
        listeners = new ArrayList();
    }

    public boolean isLoggedIn()
    {
        // Reads and decrypts the store on each call; there is no in-memory copy of the account.
        CloudAccount account = getAccountInfo();
        return account != null && account.token != null;
    }

    /**
     * Returns the token of the current logged-in account if any, {@code null} otherwise.
     *
     * @see #getAccountInfo()
     */
    public String getAccountToken()
    {
        CloudAccount account = getAccountInfo();
        return account != null ? account.token : null;
    }

    public boolean logout()
    {
        CloudAccount account = getAccountInfo();
        // Only a missing or unreadable stored account returns false; once an account exists, the
        // method returns true even when the server call fails.
        if (account == null)
        {
            return false;
        }
        // try logging out on the server first
        boolean requestSuccess = false;
        try
        {
            requestSuccess = AccountApi.logout(context, account.token);
        }
        catch (ErrorCodeException e)
        {
            // Other error codes leave requestSuccess false but do not stop the local logout below.
            LOG.error(null, e);
            // 400102 - The user token is invalid
            if (e.errorCode == 400102)
            {
                LOG.warnWithException("User token is invalid, treat this situation as log out success", null);
                requestSuccess = true;
            }
        }
        catch (IOException e)
        {
            // A network failure is logged and the local logout still proceeds.
            LOG.warnWithException("Logout account request connect IO exception", null);
        }
        // requestSuccess only decides this log line. Listeners then run before the store is
        // cleared, so getAccountInfo still returns the account inside onLogout.
        if (requestSuccess)
        {
            LOG.warnWithException("User logout out request is success", null);
        }

        //notify AccountController observers
        for (Object listener : listeners)
        {
            ((AccountListener) listener).onLogout();
        }

        //clear local cached data
        prefs.clearAll(context);
        synchronized (AccountController.class)
        {
        }

        return true;
    }

    /**
     * Returns null when nothing is stored, when decryption yields null, or when the JSON lacks a
     * required field. Each field that parseAccountInfo reads with getString must therefore have
     * been non-null when saveAccountInfo wrote it, since null values are omitted.
     */
    public CloudAccount getAccountInfo()
    {
        String cipherText = prefs.getString(context, "AccountInfo", null);
        if (cipherText != null)
        {
            String clearText = CryptoUtils.decryptDes(deviceId, cipherText);

            if (clearText != null)
            {
                try
                {
                    JSONObject jo = new JSONObject(clearText);
                    String token = jo.getString("token");
                    boolean isOAuthLogin = jo.optBoolean("is_oauth_login");
                    String oauthProvider = "";
                    // oauth_provider is read, and required, only when is_oauth_login is true;
                    // otherwise the empty provider makes parseAccountInfo keep a plain login.
                    if (isOAuthLogin)
                    {
                        oauthProvider = jo.getString("oauth_provider");
                    }
                    return AccountApi.parseAccountInfo(token, oauthProvider, jo);
                }
                catch (JSONException e)
                {
                    LOG.error(null, e);
                }
            }
        }
        return null;
    }

    /**
     * Writes AccountId, AccountEmail when it is non-empty, and the full account JSON under
     * AccountInfo, each DES-encrypted with deviceId. The login methods call it after
     * fetchAccountInfo succeeds.
     */
    public final void saveAccountInfo(CloudAccount account)
    {
        TrackerApplication context = this.context;
        final KeyValueStore prefs = this.prefs;
        String encryptDesKey = deviceId;

        final String ACCOUNT_INFO_PREFS_KEY = "AccountInfo";

        final String accountId = account.id;
        final String accountEmail = account.email;

        // AccountId is written before the JSON is built, so a JSONException below leaves the new
        // id stored next to whatever AccountInfo was there before.
        prefs.putString(context, "AccountId", CryptoUtils.encryptDes(encryptDesKey, accountId));
        if (!TextUtils.isEmpty(accountEmail))
        {
            prefs.putString(context, "AccountEmail", CryptoUtils.encryptDes(encryptDesKey, accountEmail));
        }

        JSONObject jo = new JSONObject();
        String jsonString = null;
        try
        {
            putIfNotNull(jo, "", account.id);
            putIfNotNull(jo, "nickname", account.nickname);
            putIfNotNull(jo, "email", account.email);
            putIfNotNull(jo, "phone_number", account.phone);
            // register_type is stored as a string, so 3 becomes "3"; JSONObject.getInt accepts
            // such a numeric string when it is read back.
            putIfNotNull(jo, "register_type", String.valueOf(account.registerType));
            putIfNotNull(jo, "recovery_email", account.recoveryEmail);
            putIfNotNull(jo, "package_name", account.packageName);
            putIfNotNull(jo, "token", account.token);
            // status and is_oauth_login are written even when false, so they round-trip through
            // optBoolean.
            jo.put("status", account.status);
            jo.put("is_oauth_login", account.oauthLogin);
            if (account.oauthLogin)
            {
                putIfNotNull(jo, "oauth_provider", account.oauthProvider);
                putIfNotNull(jo, "oauth_user_email", account.oauthUserEmail);
            }

            jsonString = jo.toString();
        }
        catch (JSONException e)
        {
            LOG.error(null, e);
        }

        // After a JSON failure jsonString stays null and AccountInfo is not rewritten.
        if (jsonString != null)
        {
            prefs.putString(context, ACCOUNT_INFO_PREFS_KEY, CryptoUtils.encryptDes(encryptDesKey, jsonString));
        }
        synchronized (AccountController.class)
        {
        }
    }

    /**
     * Logs in with an e-mail verification code.
     */
    public CloudAccount loginWithVerificationCode(String email, String verificationCode)
            throws ErrorCodeException, IOException
    {
        LOG.info("==> loginAccountWithVerificationCode, accountEmail: " + email);
        TrackerApplication context = this.context;
        String url = AccountApi.getServerBaseUrl(context) + "/passport/email/login";
        y_2 httpClient = AccountApi.getHttpClient();
        JSONObject deviceInfo = DeviceInfo.buildDeviceInfo(context);
        // Timestamp in epoch milliseconds, sent inside the signed body.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Null or empty inputs become empty strings, so the JSON always carries the email and code
        // keys.
        String accountEmail = StringUtils.defaultIfEmpty(email, "");
        String code = StringUtils.defaultIfEmpty(verificationCode, "");
        AppUtils.VersionInfo2 versionInfo = AppUtils.getPackageVersion(context, context.getPackageName());
        String appVersion = StringUtils.defaultIfEmpty(versionInfo == null ? "" : versionInfo.versionName, "");
        String packageName = context.getApplicationContext().getPackageName();
        JSONObject requestJson = new JSONObject();
        try
        {
            requestJson.put("device_info", deviceInfo);
            requestJson.put("email", accountEmail);
            requestJson.put("package_name", packageName);
            requestJson.put("app_version", appVersion);
            requestJson.put("code", code);
            requestJson.put("timestamp", timestamp);
        }
        catch (Exception e)
        {
            AccountApi.LOG.error("JSONException when email account bind: ", e);
            throw new ErrorCodeException(e);
        }
        // the request body is signed with the shared signature key
        String signature = CryptoUtils.hmacSha1(requestJson.toString(), AccountApi.signatureKey);
        // The signature is lowercased before it goes into DC-Signature; a null signature is passed
        // through unchanged.
        String lowerCaseSignature = signature != null ? signature.toLowerCase() : signature;
        // The body is serialized again from the same unchanged object, so it is the exact text
        // that was signed; adding a field between signing and this line would break that match.
        e0_2 requestBody = e0_2.create(w_2.a_2.b("application/json; charset=utf-8"), requestJson.toString());
        a0_2.a_2 requestBuilder = new a0_2.a_2();
        requestBuilder.f(AccountApi.buildJsonHeaders());
        requestBuilder.a("DC-Signature", lowerCaseSignature);
        requestBuilder.j(url);
        requestBuilder.h(requestBody);
        a0_2 request = requestBuilder.b();
        String token;
        try (f0_2 response = httpClient.a(request).execute())
        {
            g0_2 responseBody = response.g;
            // Error replies must be JSON with code and message; a non-JSON body turns into
            // ErrorCodeException through the JSONException handler.
            if (response.d != 200)
            {
                JSONObject errorJson = new JSONObject(responseBody.string());
                int errorCode = errorJson.getInt("code");
                String message = errorJson.getString("message");
                AccountApi.LOG.error("email account bind failed, errorCode=" + errorCode, null);
                throw new ErrorCodeException(message, errorCode);
            }
            String responseText = responseBody.string();
            AccountApi.LOG.debug("Login response received");
            // The session token is required at data.token; a missing key also ends in
            // ErrorCodeException.
            token = new JSONObject(responseText).getJSONObject("data").getString("token");
            AccountApi.LOG.info("email account bind succeeded");
        }
        catch (JSONException e)
        {
            AccountApi.LOG.error("JSONException when email account bind: ", e);
            throw new ErrorCodeException(e);
        }

        // A null provider makes parseAccountInfo keep a plain login, whatever the register type.
        CloudAccount account = fetchAccountInfo(token, null);
        saveAccountInfo(account);
        //notify AccountController observers
        for (Object listener : listeners)
        {
            ((AccountListener) listener).onLogin();
        }
        return account;

    }

    /**
     * OAuth bind with google
     */
    public CloudAccount bindGoogleAccount(String authToken) throws ErrorCodeException, IOException
    {
        TrackerApplication context = this.context;
        String url = AccountApi.getServerBaseUrl(context) + "/passport/oauth/token";
        y_2 httpClient = AccountApi.getHttpClient();
        JSONObject deviceInfo = DeviceInfo.buildDeviceInfo(context);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String packageName = context.getApplicationContext().getPackageName();
        JSONObject requestJson = new JSONObject();
        try
        {
            requestJson.put("device_info", deviceInfo);
            requestJson.put("package_name", packageName);
            requestJson.put("provider", "google");
            requestJson.put("token", authToken);
            requestJson.put("timestamp", timestamp);
        }
        catch (Exception e)
        {
            AccountApi.LOG.error("JSONException when email account bind: ", e);
            throw new ErrorCodeException(e);
        }
        // the request body is signed with the shared signature key
        String signature = CryptoUtils.hmacSha1(requestJson.toString(), AccountApi.signatureKey);
        String lowerCaseSignature = signature != null ? signature.toLowerCase() : signature;
        e0_2 requestBody = e0_2.create(w_2.a_2.b("application/json; charset=utf-8"), requestJson.toString());
        a0_2.a_2 requestBuilder = new a0_2.a_2();
        requestBuilder.f(AccountApi.buildJsonHeaders());
        requestBuilder.j(url);
        requestBuilder.a("DC-Signature", lowerCaseSignature);
        requestBuilder.h(requestBody);
        a0_2 request = requestBuilder.b();
        String token;
        try (f0_2 response = httpClient.a(request).execute())
        {
            // Unlike the e-mail login, the body is parsed before the status check, so success and
            // error replies alike must be JSON.
            JSONObject responseJson = new JSONObject(response.g.string());
            if (response.d != 200)
            {
                int errorCode = responseJson.getInt("code");
                String message = responseJson.getString("message");
                AccountApi.LOG.error("oauth account bind failed, errorCode=" + errorCode, null);
                throw new ErrorCodeException(message, errorCode);
            }
            token = responseJson.getJSONObject("data").getString("token");
            AccountApi.LOG.info("email account bind succeeded");
        }
        catch (JSONException e)
        {
            AccountApi.LOG.error("JSONException when email account bind: ", e);
            throw new ErrorCodeException(e);
        }

        // Passing google marks the account as OAuth only if the server reports register type 3.
        CloudAccount account = fetchAccountInfo(token, "google");
        saveAccountInfo(account);
        //notify AccountController observers
        for (Object listener : listeners)
        {
            ((AccountListener) listener).onLogin();
        }
        return account;
    }

    /**
     * Queries the profile with the token in the Dc-User-Token header and parses the object at
     * data.info with parseAccountInfo. It neither saves nor notifies; the login methods do that.
     */
    public final CloudAccount fetchAccountInfo(String token, String oauthProvider) throws ErrorCodeException, IOException
    {
        y_2 httpClient = AccountApi.getHttpClient();
        String url = AccountApi.getServerBaseUrl(context) + "/user/info";
        a0_2.a_2 requestBuilder = new a0_2.a_2();
        requestBuilder.f(AccountApi.buildJsonHeaders());
        requestBuilder.j(url);
        requestBuilder.a("Dc-User-Token", token);
        a0_2 request = requestBuilder.b();
        try (f0_2 response = httpClient.a(request).execute())
        {
            JSONObject responseJson = new JSONObject(response.g.string());
            if (response.d != 200)
            {
                int errorCode = responseJson.getInt("code");
                String message = responseJson.getString("message");
                AccountApi.LOG.error("query account info, errorCode=" + errorCode, null);
                throw new ErrorCodeException(message, errorCode);
            }
            JSONObject info = responseJson.getJSONObject("data").getJSONObject("info");
            AccountApi.LOG.info("query account info succeeded");
            return AccountApi.parseAccountInfo(token, oauthProvider, info);
        }
        catch (JSONException e)
        {
            AccountApi.LOG.error("JSONException when email account bind: ", e);
            throw new ErrorCodeException(e);
        }
    }

    /**
     * Only String, Integer and Boolean values are written. null is skipped and any other type is
     * silently dropped, so a key may be absent from the saved JSON.
     */
    public static void putIfNotNull(JSONObject jo, String key, Object value) throws JSONException
    {
        if (value == null)
        {
            return;
        }
        if (value instanceof String)
        {
            jo.put(key, (String) value);
        }
        else if (value instanceof Integer)
        {
            jo.put(key, (Integer) value);
        }
        else if (value instanceof Boolean)
        {
            jo.put(key, (Boolean) value);
        }
    }

    /**
     * Callbacks run on the thread that called login or logout: after the account is saved, or
     * before the store is cleared.
     */
    public interface AccountListener
    {
        void onLogin();

        void onLogout();
    }
}
