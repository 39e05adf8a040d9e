/*
 * Gathers the account-server plumbing that AccountController builds on: it chooses the server base
 * URL, keeps one lazily created shared client, supplies the JSON Accept and Content-Type headers,
 * and performs the logout call. Each request goes to the base URL plus a path. A reply other than
 * 200 is read as JSON with code and message and rethrown as ErrorCodeException. parseAccountInfo
 * turns a JSON object into a CloudAccount, so both network replies and the encrypted local copy
 * pass through it.
 */
package app.account;

import android.content.Context;
import android.text.TextUtils;

import app.account.error.ErrorCodeException;
import app.debug.DebugSupport;
import app.deviceinfo.CloudAccount;
import app.log.Logger2;
import app.log.TrackerApplication;
import app.remoteconfig.RemoteConfig;
import app.support.ConfigPrefs;
import crypto.util.CryptoUtils;

import h50.a0_2;
import h50.f0_2;
import h50.g0_2;
import h50.t_2;
import h50.y_2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountApi
{
    public static final Logger2 LOG = new Logger2(Logger2.decrypt(""));

    public static volatile y_2 sHttpClient;

    public static final String signatureKey = CryptoUtils.decryptDes(CryptoUtils.defaultKey, "");

    public static String getServerBaseUrl(Context context)
    {
        String host = "api.vendor.example";

        if (DebugSupport.instance != null
                && ConfigPrefs.prefs.getBoolean(context, "use_staging_server", false))
        {
            host = "staging.vendor.example";
        }
        else
        {
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            host = remoteConfig.getString(remoteConfig.toKey("com_StoreApiServerHostName"), host);
        }
        return "https://" + host + "/api/v2";
    }

    public static y_2 getHttpClient()
    {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // client, and the second check inside the lock stops two threads from each building one.
        if (sHttpClient == null)
        {
            synchronized (AccountApi.class)
            {
                if (sHttpClient == null)
                {
                    y_2.a_2 builder = new y_2.a_2();
                    builder.b(10, TimeUnit.SECONDS);
                    builder.c(10, TimeUnit.SECONDS);
                    builder.d(10, TimeUnit.SECONDS);
                    sHttpClient = new y_2(builder);
                }
            }
        }
        return sHttpClient;
    }

    public static t_2 buildJsonHeaders()
    {
        t_2.a_2 builder = new t_2.a_2();
        builder.a("Accept", "application/json");
        builder.a("Content-Type", "application/json");
        return builder.e();
    }

    public static boolean logout(TrackerApplication context, String token) throws ErrorCodeException, IOException
    {
        String url = getServerBaseUrl(context) + "/passport/logout";
        // a dedicated client with the same timeouts as the shared one
        y_2.a_2 clientBuilder = new y_2.a_2();
        clientBuilder.b(10, TimeUnit.SECONDS);
        clientBuilder.c(10, TimeUnit.SECONDS);
        clientBuilder.d(10, TimeUnit.SECONDS);
        y_2 httpClient = new y_2(clientBuilder);
        a0_2.a_2 requestBuilder = new a0_2.a_2();
        requestBuilder.f(buildJsonHeaders());
        requestBuilder.j(url);
        requestBuilder.a("Dc-User-Token", token);
        a0_2 request = requestBuilder.b();
        try (f0_2 response = httpClient.a(request).execute())
        {
            g0_2 body = response.g;
            // A reply other than 200 must carry a JSON body with code and message; if it doesn't,
            // the JSONException handler below surfaces it as ErrorCodeException instead.
            if (response.d != 200)
            {
                JSONObject jo = new JSONObject(body.string());
                int errorCode = jo.getInt("code");
                String message = jo.getString("message");
                LOG.error("Logout Failed, errorCode: " + errorCode, null);
                throw new ErrorCodeException(message, errorCode);
            }
            String result = body.string();
            LOG.debug("Action Result: " + result);
            // A 200 reply counts as logged out only when its message is exactly success; any other
            // message returns false without throwing.
            return "success".equals(new JSONObject(result).getString("message"));
        }
        catch (JSONException e)
        {
            LOG.error("JSONException when logout: ", e);
            throw new ErrorCodeException(e);
        }
    }

    /**
     * Every field read with getString or getInt is required, so a missing key throws
     * JSONException; only status falls back, to false, through optBoolean. token and oauthProvider
     * come from the caller, not from jo.
     */
    public static CloudAccount parseAccountInfo(String token, String oauthProvider, JSONObject jo) throws JSONException
    {
        String id = jo.getString("");
        String nickname = jo.getString("nickname");
        String email = jo.getString("email");
        String phone = jo.getString("phone_number");
        int registerType = jo.getInt("register_type");
        String recoveryEmail = jo.getString("recovery_email");
        String packageName = jo.getString("package_name");
        boolean status = jo.optBoolean("status");
        CloudAccount account = new CloudAccount();
        account.id = id;
        account.nickname = nickname;
        account.email = email;
        account.phone = phone;
        account.registerType = registerType;
        account.recoveryEmail = recoveryEmail;
        account.packageName = packageName;
        account.status = status;
        account.token = token;
        // register type 3 with a provider is an OAuth login
        if (!TextUtils.isEmpty(oauthProvider) && registerType == 3)
        {
            account.oauthLogin = true;
            account.oauthProvider = oauthProvider;
            account.oauthUserEmail = email;
            return account;
        }
        // Any other case, including a null or empty provider or a register type other than 3, is
        // kept as a plain login and leaves the OAuth fields unset.
        account.oauthLogin = false;
        return account;
    }

    public static final class BooleanHolder
    {
        public Boolean value;
    }
}
