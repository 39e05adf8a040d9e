// Stand-in for the BidMachine SDK: UserAgentManager, the user agent sent with ad requests.
package io.bidmachine;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * Caches the WebView default user agent, falling back to the http.agent system property.
 */
public final class UserAgentManager {
    private static volatile String userAgent;

    private UserAgentManager() {
    }

    public static String getUserAgent() {
        String agent = userAgent;
        return agent != null ? agent : System.getProperty("http.agent", "");
    }

    public static String getUserAgent(Context context) {
        if (userAgent == null) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (RuntimeException e) {
                return getUserAgent();
            }
        }
        return userAgent;
    }
}
