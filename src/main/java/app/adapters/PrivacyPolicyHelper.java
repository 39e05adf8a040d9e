package app.adapters;

import android.graphics.ColorSpace;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.inmobi.media.u9_2;
import com.drasavik.main.ui.activity.PrivacyPolicyActivity;

public final class PrivacyPolicyHelper implements util.ListenerSet.Event, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Adds the untagged encoded size of the raw string to size, so callers can keep a running
     * total.
     */
    public static int rawStringSize(com.explorestack.protobuf.t0_2 strings, int index, int size) {
        return com.explorestack.protobuf.l0_2.computeStringSizeNoTag(strings.getRaw(index)) + size;
    }

    public static ColorSpace.Named ntsc1953() {
        return ColorSpace.Named.NTSC_1953;
    }

    public static void logJoined(String prefix, com.inmobi.media.l1_2 value, u9_2 logger, String tag) {
        logger.a(tag, new StringBuilder(prefix).append(value).toString());
    }

    // Only reads the activity's logger; nothing else happens on refresh.
    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        app.log.Logger2 log = PrivacyPolicyActivity.LOG;
    }

    /**
     * Nothing happens except the cast and getClass, which throw when obj is null or not an
     * app.events.PlayerEventListener.
     */
    @Override // util.ListenerSet.Event
    public void invoke(Object obj) {
        ((app.events.PlayerEventListener) obj).getClass();
    }
}
