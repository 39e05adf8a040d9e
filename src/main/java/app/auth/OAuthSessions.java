package app.auth;

import android.net.Uri;

import java.util.Locale;

/**
 * Recognises the URL of an OAuth sign-in page that a page opens in a popup window.
 */
public final class OAuthSessions {

    private OAuthSessions() {
    }

    /**
     * An http(s) URL whose path names an OAuth or authorize step, or whose query carries an OAuth
     * client id together with a redirect URI or a response type.
     */
    public static boolean isOAuthUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            return false;
        }
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.ROOT);
        if (path.contains("oauth") || path.contains("/authorize")) {
            return true;
        }
        if (uri.isOpaque()) {
            return false;
        }
        return uri.getQueryParameter("client_id") != null
                && (uri.getQueryParameter("redirect_uri") != null || uri.getQueryParameter("response_type") != null);
    }
}
