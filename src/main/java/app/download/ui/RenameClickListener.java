/*
 * Handles two clicks by type. Type 0 is the rename entry in an in-progress download's more menu.
 * Any other type closes a subtitle search result sheet.
 */
package app.download.ui;

import android.text.TextUtils;
import android.view.View;

import app.log.Logger2;
import app.ui.dialog.RenameDialog2;
import app.util.FileUtils;
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;
import com.drasavik.main.business.download.model.DownloadTaskData;

public final class RenameClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public RenameClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DownloadingListFragment.DownloadingMoreDialogFragment downloadingMoreDialogFragment = (DownloadingListFragment.DownloadingMoreDialogFragment) this.target;
                // The menu must be hosted by a DownloadingListFragment, or this cast fails.
                DownloadingListFragment downloadsFragment = (DownloadingListFragment) downloadingMoreDialogFragment.getParentFragment();
                DownloadTaskData downloadTaskData = downloadingMoreDialogFragment.downloadTask;
                Logger2 logger2 = DownloadingListFragment.LOG;
                // The dialog is prefilled with the name passed through getNameWithoutExtension. A
                // null or empty name skips that call and is passed on as it is.
                String str = downloadTaskData.videoName;
                if (!TextUtils.isEmpty(str)) {
                    str = FileUtils.getNameWithoutExtension(str);
                }
                // The dialog is shown from the list fragment rather than the menu, under the tag
                // "RenameFileDialogFragment", which DownloadTaskRenameCallback uses to find and
                // dismiss it. The menu closes only after the dialog has been requested.
                downloadsFragment.showDialog(RenameDialog2.newInstance(str, new DownloadTaskRenameCallback(downloadsFragment, downloadTaskData)), "RenameFileDialogFragment");
                downloadingMoreDialogFragment.dismiss();
                break;
            default:
                ((SubtitleSearchResultSheetView) this.target).dismiss();
                break;
        }
    }
}
