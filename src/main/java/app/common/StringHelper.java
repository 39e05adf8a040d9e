/*
 * Checks that a string is a non-empty network address before it is used as a URL.
 */
package app.common;

import android.text.TextUtils;
import android.webkit.URLUtil;

public final class StringHelper {
    /** A non-empty http or https address. */
    public static boolean isValid(String url) {
        return !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url);
    }
}
