package app.blocklist;

import android.text.TextUtils;

import java.util.HashSet;

public final class HostBlocklist {
    public static final HashSet<String> hosts = new HashSet<>();

    // Checks the host and then each parent domain (after the first dot) against the list.
    public static boolean isBlocked(final String host) {
        if (!TextUtils.isEmpty(host)) {
            final int p = host.indexOf(".");
            if (p >= 0) {
                return hosts.contains(host) || (p + 1) < host.length() && isBlocked(host.substring(p + 1));
            }
        }

        return false;
    }
}
