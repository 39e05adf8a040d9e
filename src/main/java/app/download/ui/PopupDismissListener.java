/*
 * When the search engine popup is dismissed, resets the browser home's fold icon to its unfold
 * image, sets showSetPinTips and hides the search engine list.
 */
package app.download.ui;

import android.widget.PopupWindow;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final WebBrowserHomeFragment owner;

    public PopupDismissListener(WebBrowserHomeFragment webBrowserHomeFragment) {
        this.owner = webBrowserHomeFragment;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        WebBrowserHomeFragment webBrowserHomeFragment = this.owner;
        webBrowserHomeFragment.foldButton.setImageResource(R.drawable.ic_vector_search_engin_unfold);
        webBrowserHomeFragment.showSetPinTips = true;
        // 8 is View.GONE, so the hidden list takes no layout space.
        webBrowserHomeFragment.searchEngineList.setVisibility(8);
    }
}
