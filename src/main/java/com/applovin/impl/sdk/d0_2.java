/*
 * Runnable that dispatches on type. Type 2 signals a VDWebView finish listener, type 4 reports a
 * missing subtitle link on a SubtitleSearchResultSheetView and re-enables its download button,
 * type 5 clears all WebView cookies, and any other type does nothing. The target must match the
 * type or run() throws ClassCastException, while type 5 never reads the target.
 */
package com.applovin.impl.sdk;

import android.webkit.CookieManager;
import android.widget.Toast;

import com.drasavik.main.ui.view.VDWebView;
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

import wdownloader.webpage.picture.saver.video.downloader.R;

// Runs one of several deferred actions on a single target, chosen by type.
public final class d0_2 implements Runnable {
    public final Object target;
    public final int type;

    public d0_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 2:
                // A web view has no saved history to restore: the restore is over.
                ((VDWebView.OnFinishListener) this.target).onFinish();
                break;
            case 4: {
                // No download link came for the chosen subtitle: the user is told and may pick again.
                SubtitleSearchResultSheetView sheet = (SubtitleSearchResultSheetView) this.target;
                Toast.makeText(sheet.getContext(), sheet.getContext().getString(R.string.error_downloading_subtitle, "no download link"), Toast.LENGTH_SHORT).show();
                // Re-enabling the button is what allows another pick; the toast alone would leave
                // the button's state unchanged.
                sheet.downloadButton.setEnabled(true);
                break;
            }
            case 5: {
                // Settings' clear cookies: the browser's cookies are removed and the store written.
                CookieManager cookies = CookieManager.getInstance();
                // Passing null means no callback reports the result of the removal, and flush then
                // asks for the current cookie state to be persisted.
                cookies.removeAllCookies(null);
                cookies.flush();
                break;
            }
            default:
                break;
        }
    }
}
