/*
 * Sorts a link into an int app type by how its lowercased host ends. It maps a type either to a
 * display string from resources or to the first package name in that app's BrowserConfig list.
 * normalize and fromIntValue both test a stored int against the 1 to 5 range, and differ only in
 * what they return for a value outside it.
 */
package links;

import android.content.Context;
import android.net.Uri;

import browser.BrowserConfig;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Tells which app a link belongs to: 1 Facebook, 2 Instagram, 3 Twitter (X), 4 TikTok, 5 any
 * other site.
 */
public final class AppTypeMapper {
    public static final int FACEBOOK = 1;
    public static final int INSTAGRAM = 2;
    public static final int TWITTER = 3;
    public static final int TIKTOK = 4;
    public static final int OTHER = 5;

    public static int getLinkType(String url) {
        // A null url, or one Uri parses with no host part such as a relative path, gives OTHER.
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return OTHER;
        }
        host = host.toLowerCase();
        if (host.endsWith("facebook.com") || host.endsWith("fb.watch") || host.endsWith("fb.com")) {
            return FACEBOOK;
        }
        if (host.endsWith("instagram.com")) {
            return INSTAGRAM;
        }
        // For x.com the host must equal it or end in ".x.com", because a bare suffix test would
        // also match hosts such as box.com.
        if (host.endsWith("twitter.com") || host.equals("x.com") || host.endsWith(".x.com")) {
            return TWITTER;
        }
        if (host.endsWith("tiktok.com")) {
            return TIKTOK;
        }
        return OTHER;
    }

    /**
     * Any type outside 1 to 4 gets the open-website label, including OTHER and the 0 that
     * normalize returns.
     */
    public static String getAppName(int linkType, Context context) {
        switch (linkType) {
            case FACEBOOK:
                return context.getString(R.string.app_name_facebook);
            case INSTAGRAM:
                return context.getString(R.string.app_name_instagram);
            case TWITTER:
                return context.getString(R.string.app_name_twitter);
            case TIKTOK:
                return context.getString(R.string.app_name_tiktok);
            default:
                return context.getString(R.string.open_website);
        }
    }

    /**
     * The type itself when it is one of the types above, else 0.
     */
    public static int normalize(int type) {
        // For example, 3 stays 3, while 0 and 6 become 0; fromIntValue turns the same values into
        // OTHER instead.
        return type >= FACEBOOK && type <= OTHER ? type : 0;
    }

    /**
     * The package of the app a type stands for; null for a type with no app.
     */
    public static String getPackageName(int linkType, Context context) {
        switch (linkType) {
            case FACEBOOK:
                return BrowserConfig.facebookPackages[0];
            case INSTAGRAM:
                return BrowserConfig.instagramPackages[0];
            case TWITTER:
                return BrowserConfig.twitterPackages[0];
            case TIKTOK:
                return BrowserConfig.tiktokPackages[0];
            default:
                return null;
        }
    }

    /**
     * A stored link type; any value outside 1 to 5 counts as another site.
     */
    public static int fromIntValue(int value) {
        // For example, 2 stays 2, while 0 and 9 become 5.
        return value >= FACEBOOK && value <= OTHER ? value : OTHER;
    }
}
