/*
 * Handles the positive button of the image save confirmation dialog inside a WebBrowserFragment.
 * If the browser download disclaimer has not been accepted yet, it shows that disclaimer and
 * carries the url, referrer and mime type in its arguments. Otherwise APK links go straight to the
 * system DownloadManager, and everything else goes to the fragment's own media download. Nothing
 * happens when the dialog has no parent fragment.
 */
package app.download.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import app.support.ConfigPrefs;
import app.ui.dialog.BottomTipsDialogFragment;
import wdownloader.webpage.picture.saver.video.downloader.R;

public final class DownloadConfirmClickListener implements DialogInterface.OnClickListener {

    public final WebBrowserFragment.SaveImageConfirmDialog fragment;
    public final String url;
    public final String referrerUrl;
    public final String mimetype;
    public final String filename;

    public DownloadConfirmClickListener(WebBrowserFragment.SaveImageConfirmDialog callbacks, String url, String referrerUrl, String mimetype, String filename) {
        this.fragment = callbacks;
        this.url = url;
        this.referrerUrl = referrerUrl;
        this.mimetype = mimetype;
        this.filename = filename;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        final WebBrowserFragment.SaveImageConfirmDialog d=this.fragment;
        WebBrowserFragment webBrowserFragment = (WebBrowserFragment) d.getParentFragment();
        if (webBrowserFragment != null) {
            Context context = d.getContext();
            // The flag defaults to false, so an install that has never stored it sees the
            // disclaimer first.
            boolean acceptDisclaim = ConfigPrefs.prefs.getBoolean(context, "has_accept_web_browser_disclaim", false);
            final String url=this.url;
            final String referrer=this.referrerUrl;
            final String mimeType=this.mimetype;
            if (!acceptDisclaim) {
                WebBrowserFragment.AcceptDisclaimerDialog dialog=new WebBrowserFragment.AcceptDisclaimerDialog();
                Bundle bundle = BottomTipsDialogFragment.newArguments(context.
                        getString(R.string.attention), context.getString(R.string.
                        web_browser_download_disclaimer), context.getString(R.string.
                        cancel), context.getString(R.string.accept));
                // The keys url, referrer_url and mime_type carry the pending request into the
                // disclaimer dialog's arguments.
                bundle.putString("url", url);
                bundle.putString("referrer_url", referrer);
                bundle.putString("mime_type", mimeType);
                dialog.setArguments(bundle);
                webBrowserFragment.showDialog(dialog, "DownloadDisclaimerDialogFragment");
            } else {
                if (mimeType != null && mimeType.equals("application/vnd.android.package-archive")) {
                    // blob: URLs exist only inside the page and cannot be fetched by
                    // DownloadManager, so they, like a null url, fall through to
                    // startMediaDownload.
                    if (url != null && !url.startsWith("blob:")) {
                        Uri uri2;
                        try {
                            uri2 = Uri.parse(url);
                        } catch (Exception e) {
                            WebBrowserFragment.LOG.error(null, e);
                            return;
                        }

                        DownloadManager.Request request = new DownloadManager.Request(uri2);
                        request.
                                setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS
                                        , this.filename);
                        request.allowScanningByMediaScanner();
                        // 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the notification shows
                        // progress and stays after the download completes.
                        request.setNotificationVisibility(1);
                        DownloadManager dm = (DownloadManager) context.getSystemService("download");
                        dm.enqueue(request);
                        return;
                    }
                }
                
                    // Without a WebView the media download is skipped, and the tap has no effect.
                    if (webBrowserFragment.webView != null) {
                        WebBrowserFragment.startMediaDownload
                                (webBrowserFragment, url, referrer, mimeType);
                    }
            }
        }
    }
}
