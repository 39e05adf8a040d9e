/*
 * Turns WebView download starts into a save confirmation dialog. Each start is logged; then a
 * SaveImageConfirmDialog is built with the download url, the page url as referrer and the MIME
 * type, and added to the browser fragment's child manager.
 */
package app.download.ui;

import android.os.Bundle;
import android.webkit.DownloadListener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.adapters.LogUtils;
import app.log.Logger2;
import text.StringBuilderUtil;

public final class WebDownloadListener implements DownloadListener {
    public final WebBrowserFragment fragment;

    public WebDownloadListener(WebBrowserFragment webBrowserFragment) {
        this.fragment = webBrowserFragment;
    }

    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Logger2 logger2 = WebBrowserFragment.LOG;
        // The content length is only logged; it does not reach the dialog.
        LogUtils.appendAndLog(StringBuilderUtil.build("onDownloadStart. Url:", url, ", mimeType:", mimeType, ", contentLength:"), contentLength, logger2);
        WebBrowserFragment webBrowserFragment = this.fragment;
        // WebView.getUrl returns null before any page has loaded, in which case the referrer is
        // stored as null.
        String referrerUrl = webBrowserFragment.webView.getUrl();
        Fragment saveImageConfirmDialog = new WebBrowserFragment.SaveImageConfirmDialog();
        // The dialog receives only these three values through its arguments; the user agent and
        // content disposition are not passed.
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        bundle.putString("REFERRER_URL", referrerUrl);
        bundle.putString("MIME_TYPE", mimeType);
        saveImageConfirmDialog.setArguments(bundle);
        FragmentManager childFragmentManager = webBrowserFragment.getChildFragmentManager();
        FragmentTransaction backStackRecord = childFragmentManager.beginTransaction();
        // The dialog is added without a view container, tagged "SaveImageDialogFragment".
        backStackRecord.add(saveImageConfirmDialog, "SaveImageDialogFragment");
        // Allowing state loss lets the commit run after state is saved, so a download starting
        // while the fragment is stopped does not throw.
        backStackRecord.commitAllowingStateLoss();
    }
}
