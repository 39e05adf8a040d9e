/*
 * Recognises page URLs that begin with the remote-configured custom search prefix. Only while that
 * feature flag is on, such URLs get a bundled google.png icon, a title built from the query, or
 * the standard Google search URL. Every other URL or title passes through unchanged. Each method
 * reads the flag and the prefix from BrowserConfig on every call.
 */
package app.support;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.log.Logger2;
import app.io.IoUtils;

import java.io.IOException;
import java.io.InputStream;

public final class GoogleSearchUrlHelper {
    public static final Logger2 LOG = new Logger2("CustomGoogleSearchUrlHelper");

    public static Bitmap getSearchIconBitmap(Context context,
            String url, Bitmap originIconBitmap) {
        return BrowserConfig.isCustomGoogleSearchUrlEnabled() &&
                url.startsWith(BrowserConfig.getCustomGoogleSearchUrl()) ?
                loadBitmapFromAssets(context, "google.png") :
                originIconBitmap;
    }

    /**
     * The query is the text after the prefix up to the first '#', URI-decoded; for example, prefix
     * + "cats%20dogs#top" gives "Google - cats dogs".
     */
    public static String getDisplayTitle(String url, String title) {
        if (BrowserConfig.isCustomGoogleSearchUrlEnabled() &&
                url.startsWith(BrowserConfig.getCustomGoogleSearchUrl())) {
            int hashIndex = url.indexOf("#");
            String encodedQuery = (hashIndex > 0) ?
                    url.substring(BrowserConfig.getCustomGoogleSearchUrl().length(), hashIndex) :
                    url.substring(BrowserConfig.getCustomGoogleSearchUrl().length());

            return "Google - " + Uri.decode(encodedQuery);
        } else {
            return title;
        }
    }

    /**
     * String.replace swaps every occurrence of the prefix in the URL, not only the leading one.
     */
    public static String replaceGoogleSearchUrl(String url) {
        return (BrowserConfig.isCustomGoogleSearchUrlEnabled() &&
                url.startsWith(BrowserConfig.getCustomGoogleSearchUrl())) ?
                url.replace(
                        BrowserConfig.getCustomGoogleSearchUrl(),
                        "https://www.google.com/search?q="
                ) : url;
    }

    /**
     * Returns null when the asset cannot be opened, and closeQuietly in finally closes the stream
     * on both paths.
     */
    private static Bitmap loadBitmapFromAssets(Context context, String filename) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;

        try {
            inputStream = assetManager.open(filename);
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            LOG.error(null, e);
            return null;
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
    }
}
