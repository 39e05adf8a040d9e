/*
 * Text and network helpers for the cast screens. setLinkSpans and setBoldBracketText style parts
 * of a TextView's text. getCastNetworkState turns the Wi-Fi state into the code that
 * CastDetectTimer passes to onDetectError when no device was found.
 */
package app.capture;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.welvelix.thvideoplayer.ui.activity.CastHelpActivity;

import app.log.Logger2;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class CastUtils {
    public static final int NONE;

    static {
        NONE = 0;
        String defaultTag = Logger2.tag;
    }

    /**
     * Formats the resource string with the three link texts, then gives the first occurrence of
     * each link its own clickable span. Every link text must appear in the result, or indexOf
     * gives -1 and setSpan rejects the range.
     */
    public static void setLinkSpans(CastHelpActivity activity, TextView tv, int strResId, String link1, String link2, String link3, int linkColor, View.OnClickListener listener1, View.OnClickListener listener2, View.OnClickListener listener3) {
        String fullText = activity.getString(strResId, new Object[]{link1, link2, link3});
        int link1Start = fullText.indexOf(link1);
        int link1End = link1Start + link1.length();
        int link2Start = fullText.indexOf(link2);
        int link2End = link2Start + link2.length();
        int link3Start = fullText.indexOf(link3);
        int link3End = link3Start + link3.length();
        SpannableString spannableString = new SpannableString(fullText);
        spannableString.setSpan(new FirstLinkSpan(linkColor, listener1), link1Start, link1End, 18);
        spannableString.setSpan(new SecondLinkSpan(linkColor, listener2), link2Start, link2End, 18);
        spannableString.setSpan(new ThirdLinkSpan(linkColor, listener3), link3Start, link3End, 18);
        // Without LinkMovementMethod the TextView would not route taps to the spans. The
        // transparent color hides the press highlight.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(spannableString);
        tv.setHighlightColor(activity.getColor(R.color.transparent));
    }

    /**
     * The checks run in order and the first failing one decides: Wi-Fi off gives 1 and no IP
     * address gives 2. Otherwise the result is 3 or 0, depending on hasWifiTransport.
     */
    public static int getCastNetworkState(Context context) {
        if (!((WifiManager) context.getSystemService("wifi")).isWifiEnabled()) {
            return 1;
        }
        if (((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getIpAddress() == 0) {
            return 2;
        }
        return hasWifiTransport(context) ? 3 : 0;
    }

    /**
     * Returns false when there is no active network or its capabilities are unavailable.
     */
    public static boolean hasWifiTransport(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork != null) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (capabilities != null) {
                return capabilities.hasTransport(4);
            }
        }
        return false;
    }

    public static void setBoldBracketText(TextView tv, String fullText) {
        int start = fullText.indexOf("[");
        // The minus one makes up for the removed "[", so end points into the stripped text. For
        // "a[bc]d", start is 1 and end is 3, which bolds "bc" in "abcd".
        int end = fullText.indexOf("]") - 1;
        if (start >= 0 && end > start) {
            SpannableString spannable = new SpannableString(fullText.replace("[", "").replace("]", ""));
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, 33);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(spannable);
            return;
        }
        tv.setText(fullText);
    }
}
