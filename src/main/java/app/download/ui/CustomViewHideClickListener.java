/*
 * A click on the attached view ends the browser's fullscreen custom view by calling
 * onHideCustomView on the given Chrome client.
 */
package app.download.ui;

import android.view.View;

public final class CustomViewHideClickListener implements View.OnClickListener {
    public final WebBrowserFragment.FullscreenChromeClient client;

    public CustomViewHideClickListener(WebBrowserFragment.FullscreenChromeClient fullscreenChromeClient) {
        this.client = fullscreenChromeClient;
    }

    @Override
    public final void onClick(View view) {
        this.client.onHideCustomView();
    }
}
