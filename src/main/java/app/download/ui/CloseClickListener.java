/*
 * Handles a click on a title-bar popup entry of the browser home screen. It asks the parent
 * fragment to open downloads when that parent implements WebBrowserHomeCallback, then closes the
 * popup.
 */
package app.download.ui;

import android.view.View;

import app.log.Logger2;
import com.welvelix.common.ui.view.TitleBar;

public final class CloseClickListener implements View.OnClickListener {
    public final WebBrowserHomeFragment fragment;
    public final TitleBar titleBar;

    public CloseClickListener(WebBrowserHomeFragment webBrowserHomeFragment, TitleBar titleBar) {
        this.fragment = webBrowserHomeFragment;
        this.titleBar = titleBar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Logger2 logger2 = WebBrowserHomeFragment.LOG;
        WebBrowserHomeFragment webBrowserHomeFragment = this.fragment;
        // With any other parent, or no parent at all, nothing opens, but the popup is still
        // dismissed.
        if (webBrowserHomeFragment.getParentFragment() instanceof WebBrowserHomeFragment.WebBrowserHomeCallback) {
            ((WebBrowserHomeFragment.WebBrowserHomeCallback) webBrowserHomeFragment.getParentFragment()).openDownloads();
        }
        this.titleBar.dismissPopup();
    }
}
