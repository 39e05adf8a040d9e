/*
 * Adapts one target object to four callback interfaces. Each interface method casts the target to
 * the type it needs, so an instance built with a list fragment works only as the scrollbar state
 * provider, one built with a browser home fragment only as the title-bar click, and so on. A
 * mismatched call throws ClassCastException.
 */
package app.download.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.welvelix.common.ui.view.TitleBar;

import app.log.Logger2;
import logging.LazyMessage;
import scroll.RecyclerScrollbar;
import permission.PermissionRequester;
import app.cast.VideoViewFragment;

import io.bidmachine.BidMachine;

public final class DelegatingCallback implements RecyclerScrollbar.StateProvider, titlebar.TitleBarClickCallback, LazyMessage, PermissionRequester.Callback {
    public final int kind;
    public final Object target;

    public DelegatingCallback(Object tgt, int knd) {
        kind = knd;
        target = tgt;
    }

    @Override
    public boolean isEnabled() {
        // The scrollbar reports itself enabled exactly while the list fragment's hasMoreItems flag
        // is true.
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
        // The result is logged in both cases, but only a granted permission saves the capture held
        // in the fragment's pendingCapture field.
        Logger2 logger = VideoViewFragment.LOG;
        if (granted) {
            fragment.saveVideoCapture(fragment.pendingCapture);
            logger.debug("granted");
            return;
        }
        logger.debug("not granted");
    }

    @Override
    public Object get() {
        // Kind 2 expects a String target.
        return BidMachine.g(((String) target));
    }
}
