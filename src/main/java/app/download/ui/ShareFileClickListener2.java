/*
 * Shares one downloaded file from the more menu. The path is turned into a Uri using the anchor
 * view's context and passed in a one-item list to MediaUtils.shareFiles. AppLockManager is then
 * asked to skip the lock once, and the menu is closed.
 */
package app.download.ui;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import app.lock.AppLockManager;
import app.network.MediaUtils;
import app.util.AppUtils;

public final class ShareFileClickListener2 implements View.OnClickListener {
    public final DownloadedMoreFragment fragment;
    public final String filePath;
    public final View anchorView;

    public ShareFileClickListener2(DownloadedMoreFragment fragment, String filePath, View anchorView) {
        this.fragment = fragment;
        this.filePath = filePath;
        this.anchorView = anchorView;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<Uri> fileUris = new ArrayList<>();
        File file = new File(this.filePath);
        Context anchorContext = this.anchorView.getContext();
        Uri fileUri = AppUtils.getFileUri(anchorContext, file);
        fileUris.add(fileUri);
        DownloadedMoreFragment moreFragment = this.fragment;
        // Both the share and skipLockOnce read the fragment's context, which must still be
        // attached; dismiss comes last, after both have used it.
        Context context = moreFragment.getContext();
        MediaUtils.shareFiles(context, fileUris);
        AppLockManager shareTracker = AppLockManager.getInstance();
        Context trackerContext = moreFragment.getContext();
        shareTracker.skipLockOnce(trackerContext);
        moreFragment.dismiss();
    }
}
