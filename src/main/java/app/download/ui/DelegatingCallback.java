package app.download.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.welvelix.common.ui.view.TitleBar;

import app.log.Logger2;
import logging.LazyMessage;
import scroll.RecyclerScrollbar;
import permission.PermissionRequester;
import text.StringBuilders;
import app.cast.VideoViewFragment;
import waterfall.WaterfallPoller;

import io.bidmachine.AdsFormat;
import io.bidmachine.BidMachine;
import io.bidmachine.protobuf.Waterfall;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * One class serving several callback interfaces. Each method casts target to its own expected
 * type, so only the method matching the constructed target may be called. kind matters only in
 * get().
 */
public final class DelegatingCallback implements RecyclerScrollbar.StateProvider, titlebar.TitleBarClickCallback, LazyMessage, PermissionRequester.Callback {
    public final int kind;
    public final Object target;

    public DelegatingCallback(Object tgt, int knd) {
        kind = knd;
        target = tgt;
    }

    @Override
    public boolean isEnabled() {
        return ((DownloadedListFragment) target).hasMoreItems;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = (WebBrowserHomeFragment) target;
        // Forwards only while attached and when the parent implements WebBrowserHomeCallback.
        if (fragment.getActivity() != null && fragment.getParentFragment() instanceof WebBrowserHomeFragment.WebBrowserHomeCallback) {
            ((WebBrowserHomeFragment.WebBrowserHomeCallback) fragment.getParentFragment()).openNewTab();
        }
    }

    @Override
    public void onPermissionResult(boolean granted) {
        VideoViewFragment fragment = (VideoViewFragment) target;
        Logger2 logger = VideoViewFragment.LOG;
        if (granted) {
            // Retries the pending item only after permission is granted; a denial just logs.
            fragment.handlePendingItem(fragment.pendingItem);
            logger.debug("granted");
            return;
        }
        logger.debug("not granted");
    }

    @Override
    public Object get() {
        // Kind 2 expects a String target; every other kind expects a WaterfallPoller.
        switch (kind) {
            case 2:
                return BidMachine.g(((String) target));
            default:
                WaterfallPoller poller = (WaterfallPoller) target;
                AdsFormat adsFormat = poller.adsFormat;
                String waterfallId = poller.waterfallId;
                ConcurrentLinkedQueue<Waterfall.Result.AdUnit> concurrentLinkedQueue = poller.adUnits;
                StringBuilder prefix = new StringBuilder("(");
                prefix.append(adsFormat);
                prefix.append(") Polling completed (waterfallId - ");
                prefix.append(waterfallId);
                prefix.append(", ad unit count - ");
                String header = StringBuilders.appendAndBuild(concurrentLinkedQueue.size(), ")", prefix);
                StringBuilder builder = new StringBuilder(header);
                // Iterating a ConcurrentLinkedQueue is weakly consistent. It never throws on
                // concurrent change, so the lines listed may differ from the count in the header.
                // Each unit adds a line like "> adUnitId - u1, price - 0.5, status - X".
                Iterator<Waterfall.Result.AdUnit> iterator = concurrentLinkedQueue.iterator();
                while (iterator.hasNext()) {
                    Waterfall.Result.AdUnit next = iterator.next();
                    StringBuilder s = new StringBuilder("adUnitId - ");
                    s.append(next.getAdUnitId());
                    s.append(", price - ");
                    s.append(next.getPrice());
                    s.append(", status - ");
                    s.append(next.getStatus());
                    String format = s.toString();
                    builder.append("\n> " + format);
                }
                return builder.toString();
        }
    }
}
