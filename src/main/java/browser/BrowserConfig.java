/*
 * Static browser settings: package-name lists for several apps, an on/off flag, a shared medium
 * sans-serif typeface and a user agent that callers may override.
 */
package browser;

import android.graphics.Typeface;

import java.util.ArrayList;

public final class BrowserConfig {

    /**
     * Each array lists the package names that identify one app; the short-video array holds three
     * alternatives.
     */
    public static final String[] facebookPackages = new String[]{
            "com.facebook.katana",
    };
    public static final String[] instagramPackages = new String[]{
            "com.instagram.android",
    };
    public static final String[] tiktokPackages = new String[]{
            "com.zhiliaoapp.musically",
            "com.ss.android.ugc.aweme.mobile",
            "com.ss.android.ugc.trill",
    };
    public static final String[] twitterPackages = new String[]{
            "com.twitter.android",
    };

    public static boolean enabled = true;

    /**
     * Null until a caller assigns it; while null, getUserAgent returns the built-in default.
     */
    public static String userAgent;

    /**
     * A nested holder, so the typeface is created on first access to sansMedium rather than when
     * BrowserConfig itself loads.
     */
    public static final class TypefaceHolder {
        public static final Typeface sansMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static String getUserAgent() {
        if (userAgent != null) {
            return userAgent;
        }
        // Fixed mobile browser user-agent string, returned whenever no override has been assigned.
        return "Mozilla/5.0 (Linux; Android 11; SM-G998W) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.198 Mobile Safari/537.36";
    }

    static {
        ArrayList<String> appLinks = new ArrayList<>();
        appLinks.add("https://www.dailymotion.com/");
        appLinks.add("https://vimeo.com/watch");
        appLinks.add("https://www.google.com/");
        ArrayList<String> noHeadOptions = new ArrayList<>();
        noHeadOptions.add("https://m.facebook.com/");
        noHeadOptions.add("https://www.instagram.com/");
        noHeadOptions.add("https://twitter.com/");
        noHeadOptions.add("https://www.tiktok.com/");
        noHeadOptions.add("https://watch.plex.tv/movies-and-shows");
    }
}
