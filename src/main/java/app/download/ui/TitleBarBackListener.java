/*
 * Handles the title bar's back click for the web browser home fragment.
 */
package app.download.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.log.Logger2;
import com.welvelix.common.ui.view.TitleBar;

public final class TitleBarBackListener implements View.OnClickListener {
    public final TitleBar titleBar;
    public final WebBrowserHomeFragment owner;

    public TitleBarBackListener(WebBrowserHomeFragment owner, TitleBar titleBar) {
        this.owner = owner;
        this.titleBar = titleBar;
    }

    @Override
    public final void onClick(View view) {
        final WebBrowserHomeFragment fragment = this.owner;
        final Logger2 log = WebBrowserHomeFragment.LOG;
        final Fragment parentFragment = fragment.getParentFragment();
        // goBack runs only when the parent fragment implements WebBrowserHomeCallback; the title
        // bar popup is dismissed in every case, even with no such parent.
        if (parentFragment instanceof WebBrowserHomeFragment.WebBrowserHomeCallback) {
            ((WebBrowserHomeFragment.WebBrowserHomeCallback)fragment.getParentFragment()).goBack();
        }
        this.titleBar.dismissPopup();
    }
}
