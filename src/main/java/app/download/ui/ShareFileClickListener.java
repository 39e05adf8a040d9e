/*
 * Shares the file at filePath from a local file bottom menu. It builds a URI for the file with the
 * anchor view's context, opens the share flow through MediaUtils, asks AppLockManager to skip its
 * lock once, and then closes the menu.
 */
package app.download.ui;

import android.net.Uri;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import app.lock.AppLockManager;
import app.network.MediaUtils;
import app.util.AppUtils;

public final class ShareFileClickListener implements View.OnClickListener {
    public final BottomMenuLocalFragment dialog;
    public final String filePath;
    public final View anchorView;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Always holds exactly one URI, since this listener carries a single path.
        ArrayList<Uri> arrayList = new ArrayList<>();
        File file = new File(this.filePath);
        arrayList.add(AppUtils.getFileUri(this.anchorView.getContext(), file));
        MediaUtils.shareFiles(this.dialog.getContext(), arrayList);
        AppLockManager.getInstance().skipLockOnce(this.dialog.getContext());
        this.dialog.dismiss();
    }

    public ShareFileClickListener(BottomMenuLocalFragment bottomMenuLocalFragment, String str, View view2) {
        this.dialog = bottomMenuLocalFragment;
        this.filePath = str;
        this.anchorView = view2;
    }
}
