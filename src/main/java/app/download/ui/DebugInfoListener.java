/*
 * Serves a title bar click and a lazy log message, and target's type depends on which one is
 * called. The click builds a dialog from a WebBrowserFragment that shows script version data and a
 * debug log. get() builds its text only when called: type 1 reads an AdResponse through
 * AdResponseAdProcessCallback.c, and any other type gives fixed text that includes a NetworkAdUnit
 * id.
 */
package app.download.ui;

import android.app.Dialog;
import android.view.View;

import com.ironsource.adqualitysdk.sdk.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import app.pridaria.WebMediaDetector;
import logging.LazyMessage;
import io.bidmachine.AdResponse;
import io.bidmachine.AdResponseAdProcessCallback;
import io.bidmachine.NetworkAdUnit;

/**
 * Serves two unrelated callbacks; target's type depends on which one is called, and type matters
 * only to get().
 */
public final class DebugInfoListener implements titlebar.TitleBarClickCallback, LazyMessage {
    public final int type;
    public final Object target;

    public DebugInfoListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // titlebar.TitleBarClickCallback
    public void onClick(View view) {
        WebBrowserFragment webBrowserFragment = (WebBrowserFragment) this.target;
        // Three parts go on separate lines: the global config value, the version tag for the web
        // view's current URL and the context menu helper's debug log.
        String str = "Global JS Version: " + WebMediaDetector.getGlobalConfig() + ", \nHost JS Version: " + WebMediaDetector.getJsVersionTag(webBrowserFragment.webView.getUrl()) + ", \nLog: \n" + webBrowserFragment.contextMenuHelper.debugLog.toString();
        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(webBrowserFragment.getContext());
        builder.message = str;
        // The message is selectable so it can be copied from the dialog.
        builder.messageSelectable = true;
        builder.setPositiveButton(R.string.ok, null);
        Dialog dialog = builder.create();
        // requireActivity throws IllegalStateException if the fragment is no longer attached to an
        // activity.
        dialog.setOwnerActivity(webBrowserFragment.requireActivity());
        dialog.show();
    }

    @Override // app.util.LazyMessage
    public Object get() {
        switch (this.type) {
            case 1:
                return AdResponseAdProcessCallback.c((AdResponse) this.target);
            default:
                // The text and the id lookup are built only when the message is requested.
                return "Fail to load rewarded (Can't find reserved ad by network ad unit id - " + ((NetworkAdUnit) this.target).getId() + ")";
        }
    }
}
