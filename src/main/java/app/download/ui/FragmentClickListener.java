/*
 * Routes a click by kind on a fragment target. Kind 0 queues the cloud drive's selected entries
 * for deletion. Kind 1 logs a forward tap in the browser, opens downloads and refreshes the title
 * bar. Any other kind dismisses a blocked-host warning dialog.
 */
package app.download.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.welvelix.common.ui.view.TitleBar;

import analytics.AnalyticsTracker;
import app.ui.dialog.BlockedHostWarningDialogFragment;
import app.log.Logger2;

public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;
    public FragmentClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Fragment fragment2 = this.fragment;
        switch (kind) {
            case 0:
                CloudDriveFragment cloudDriveFragment = (CloudDriveFragment) fragment2;
                CloudDriveFragment.logger.debug("click bottom delete button");
                // The list is cleared before the current selection is copied in, so entries from
                // an earlier request are not sent again.
                cloudDriveFragment.pendingDeleteEntries.clear();
                cloudDriveFragment.pendingDeleteEntries.addAll(
                    cloudDriveFragment.entryAdapter.getSelectedItems());
                // The presenter receives the fragment's own list, so later changes to
                // pendingDeleteEntries affect what it holds.
                cloudDriveFragment.presenterDelegate.getPresenter().updatePlayerList(
                    cloudDriveFragment.pendingDeleteEntries);
                break;
            case 1:
                WebBrowserFragment browserFragment = (WebBrowserFragment) fragment2;
                Logger2 lg = WebBrowserFragment.LOG;
                browserFragment.getClass();
                // The event is named "browser_forward", but the action taken is openDownloads.
                AnalyticsTracker.getInstance().trackEvent("browser_forward", null);
                browserFragment.openDownloads();
                final TitleBar tb = browserFragment.titleBar;
                if (tb != null) {
                    tb.updateButtons();
                }
                break;
            default:
                ((BlockedHostWarningDialogFragment) fragment2).dismissAllowingStateLoss();
        }
    }
}
