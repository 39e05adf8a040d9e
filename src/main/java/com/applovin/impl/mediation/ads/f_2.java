// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.mediation.ads;

import app.pridaria.JsInjectionListener;
import app.pridaria.WebMediaDetector;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable whose kind 3 case makes an HTTP request described by a JSON string and passes the
 * response body back to the page's listener; every other kind does nothing.
 */
public class f_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public f_2(int p0, Object p1, Object p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                // The page script asked the app to fetch a url for it; the answer goes back through the listener.
                JsInjectionListener listener = ((WebMediaDetector.MediaJsBridge) first).detector.listener;
                try {
                    // second must be a JSON string with "url", plus optional "headers" and "key".
                    // A missing url throws JSONException, which is only logged.
                    JSONObject request = new JSONObject((String) second);
                    // The request blocks the calling thread. On the main thread Android throws
                    // NetworkOnMainThreadException, which the catch below does not handle.
                    HttpURLConnection connection = (HttpURLConnection) new URL(request.getString("url")).openConnection();
                    JSONObject headers = request.optJSONObject("headers");
                    if (headers != null) {
                        for (Iterator<String> keys = headers.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            connection.setRequestProperty(key, headers.optString(key));
                        }
                    }
                    // getInputStream throws IOException for HTTP error statuses such as 404, so
                    // those responses are logged instead of passed on.
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the stream. A 20000-byte body, for
                        // example, arrives as 8192, 8192 and 3616 bytes.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        if (listener != null) {
                            // The body is decoded as UTF-8 whatever charset the server declares.
                            listener.onPageResult(out.toString("UTF-8"), request.optString("key"));
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (JSONException | IOException e) {
                    // Errors are only logged, so the page gets no answer for this key.
                    WebMediaDetector.logger.error(null, e);
                }
                break;
            }
            default:
                break;
        }
    }
}
