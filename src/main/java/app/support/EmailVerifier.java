/*
 * Talks to the account server's email captcha endpoints. sendVerifyEmail posts a form with the
 * email and package name to /captcha/email, and verifyCode posts a JSON body with email, package
 * name and code to /captcha/email/verify. Both build a fresh HttpClient with 10-second connect,
 * read and write timeouts and take the base URL and headers from AccountApi. Both turn a non-200
 * reply's JSON code and message into an ErrorCodeException, and wrap JSON parse failures in one
 * too. One shared instance holds the application context.
 */
package app.support;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.AccountApi;
import app.account.AccountApi.BooleanHolder;
import app.account.error.ErrorCodeException;
import app.adapters.NetworkPermissionWarning;
import app.log.Logger2;
import app.util.StringUtils;
import http.ContentType;
import http.FormContent;
import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;
import http.RequestContent;
import http.ResponseContent;

/**
 * 验证码获取
 *
 */

public final class EmailVerifier {

    /**
     * Both request methods declare a local log set to AccountApi.LOG that hides this field, so
     * only the first line of verifyCode writes through this logger.
     */
    public final static Logger2 log = new Logger2(
            Logger2.decrypt(""));


    public final Context context;
    public static volatile EmailVerifier instance;

    /**
     * Double-checked lazy creation; the constructor stores only context.getApplicationContext(),
     * whichever context is passed here.
     */
    public static EmailVerifier getInstance(Context context) {
        if (instance == null) {
            synchronized (EmailVerifier.class) {
                if (instance == null) {
                    instance = new EmailVerifier(context);
                }
            }
        }
        return instance;
    }

    public EmailVerifier(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns a BooleanHolder with value TRUE when a 200 reply's message equals "success" ignoring
     * case, and null for any other message. Non-200 replies throw ErrorCodeException carrying the
     * server's message and code, and an IOException from the call or the body read propagates
     * unchanged.
     */
    public BooleanHolder sendVerifyEmail(String email) throws ErrorCodeException, IOException {
        Logger2 log = AccountApi.LOG;
        String url = AccountApi.getServerBaseUrl(context) + "/captcha/email";

        HttpClient.Builder builder = new HttpClient.Builder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);
        HttpClient client = new HttpClient(builder);

        String packageUrl = context.getApplicationContext().getPackageName();

        // Form body
        FormContent.Builder formBuilder = new FormContent.Builder();
        formBuilder.add("email", StringUtils.defaultIfEmpty(email, ""));
        formBuilder.add("package_name", packageUrl);
        formBuilder.add("is_mock", String.valueOf(false));
        FormContent body = new FormContent(formBuilder.names, formBuilder.values);

        // Header and request build
        HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
        requestBuilder.headers(AccountApi.buildJsonHeaders());
        requestBuilder.url(url);
        requestBuilder.post(body);
        HttpRequest request = requestBuilder.build();

        // 结果
        BooleanHolder value = null;

        // try-with-resources closes the response on every path, including the ErrorCodeException
        // throws inside it.
        try (HttpResponse response = client.newCall(request).execute()) {
            int code = response.code;

            ResponseContent responseBody = response.body;
            String bodyString = null;

            // 如果code != 200直接报错
            if (code != HttpURLConnection.HTTP_OK) {
                try {
                    bodyString = responseBody.string();
                    JSONObject responseObject = new JSONObject(bodyString);

                    // getInt and getString throw JSONException if the error body lacks code or
                    // message. The catch below then throws an ErrorCodeException that wraps the
                    // parse error instead of the server's code.
                    int error = responseObject.getInt("code");
                    String errorMessage = responseObject.getString("message");
                    log.error("send verify email failed, errorCode=" +
                            error, null);
                    throw new ErrorCodeException(errorMessage, error);
                } catch (JSONException e) {
                    log.error("JSONException when send verify email, body: " +
                            bodyString, e);
                    throw new ErrorCodeException(e);
                }
            } else {
                try {
                    bodyString = responseBody.string();
                    JSONObject responseObject = new JSONObject(bodyString);
                    log.info("send verify email succeeded");
                    String message = responseObject.getString("message");
                    // A 200 reply with any other message leaves value null, and that null is what
                    // the method returns.
                    if ("success".equalsIgnoreCase(message)) {
                        value = new BooleanHolder();
                        value.value = Boolean.TRUE;
                    }
                } catch (JSONException e) {
                    log.error("JSONException when send verify email, body: " +
                            bodyString, e);
                    throw new ErrorCodeException(e);
                }
            }
        }

        return value;
    }

    /**
     * 验证邮箱验证码
     *
     * @return 验证结果
     */

    public boolean verifyCode(String email, String code) throws IOException, ErrorCodeException {
        // Returns true only when a 200 reply's message equals "success" exactly, which is
        // case-sensitive, unlike sendVerifyEmail. The local log declared next hides the class
        // field, so this call is the only one that uses the field.
        NetworkPermissionWarning.sendConcatenated("==> verifyCode: ", "***", log);
        Logger2 log = AccountApi.LOG;
        boolean res = false;
        JSONException jsonException = null;

        String url = AccountApi.getServerBaseUrl(context) + "/captcha/email/verify";
        HttpClient.Builder builder = new HttpClient.Builder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);
        HttpClient client = new HttpClient(builder);
        String accountDefault = StringUtils.defaultIfEmpty(email, "");
        String packageName = context.getApplicationContext().getPackageName();
        String code1 = StringUtils.defaultIfEmpty(code, "");
        // The body here is JSON rather than a form as in sendVerifyEmail. Any exception from put
        // is reported as ErrorCodeException before any network call.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", accountDefault);
            jsonObject.put("package_name", packageName);
            jsonObject.put("code", code1);
        } catch (Exception e) {
            log.error("JSONException when email account bind: ", e);
            throw new ErrorCodeException(e);
        }


        RequestContent body = RequestContent.create(ContentType.Parser.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        HttpRequest.Builder request1 = new HttpRequest.Builder();
        request1.headers(AccountApi.buildJsonHeaders());
        request1.url(url);
        request1.post(body);
        HttpRequest request = request1.build();

        try (HttpResponse response = client.newCall(request).execute()) {
            int code2 = response.code;

            ResponseContent responseBody = response.body;

            // 如果code != 200直接报错

            if (code2 != HttpURLConnection.HTTP_OK) {
                // A malformed error or success body raises JSONException here, and the catch below
                // stores it in jsonException.
                jsonObject = new JSONObject(responseBody.string());
                int errorCode = jsonObject.getInt("code");
                String errorMessage = jsonObject.getString("message");
                log.error("verify code failed, errorCode=" + errorCode, null);
                throw new ErrorCodeException(errorMessage, errorCode);
            } else {
                String result2 = responseBody.string();
                log.debug("Action Result: " + result2);
                jsonObject = new JSONObject(result2);
                // getString throws if message is absent, so the equals call is never made on null.
                res = jsonObject.getString("message").equals("success");
            }
        } catch (JSONException e) {
            jsonException = e;
        }

        // throw exception after closing http response
        if (jsonException != null) {
            log.error(
                    "JSONException when email account bind: ", jsonException);
            throw new ErrorCodeException(jsonException);
        }

        return res;
    }




}
