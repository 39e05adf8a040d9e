package app.download.ui;

import android.view.View;

import app.log.Logger2;
import com.welvelix.common.ui.view.TitleBar;

/**
 * f$0 is the WebBrowserFragment whose title bar button was clicked.
 */
public final class TitleBarClickListener implements titlebar.TitleBarClickCallback {
    public final /* synthetic */ Object f$0;

    public /* synthetic */ TitleBarClickListener(Object obj) {
        this.f$0 = obj;
    }

    @Override // titlebar.TitleBarClickCallback
    public final void onClick(View view) {
        WebBrowserFragment webBrowserFragment = (WebBrowserFragment) this.f$0;
        Logger2 logger = WebBrowserFragment.LOG;
        // This title bar button, the tab count, opens the tab manager.
        webBrowserFragment.openTabManager();
    }
}
