/*
 * Decides whether a URL is an ad request by parsing its host and asking the host block list. A
 * null URL never counts as an ad.
 */
package adblock;

import android.net.Uri;

import app.blocklist.HostBlocklist;

/**
 * Tells ad requests of a web page apart by their host, against the host block list.
 */
public final class AdBlockChecker {
    private AdBlockChecker() {
    }

    public static boolean isAdUrl(String url) {
        if (url == null) {
            return false;
        }
        return HostBlocklist.isBlocked(Uri.parse(url).getHost());
    }
}
