/*
 * Click handler for the batch menu's choose-location entry: it routes the menu's download task to
 * whichever host can change its storage location, then closes the menu. Inside a
 * DownloadedListFragment, the list handles the request. Inside the photo viewer activity, this
 * class builds a ChooseDownloadLocationDialog, tells it the file's current location and that it
 * targets this one file, and gives it an AlbumSelectCallback with the same location and task.
 */
package app.download.ui;

import android.os.Bundle;
import android.view.View;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

import app.ui.dialog.ChooseDownloadLocationDialog;
import app.ui.listeners2.AlbumSelectCallback;

public final class ChooseLocationClickListener2 implements View.OnClickListener {
    public final MoreBatchBottomMenuFragment dialog;

    public ChooseLocationClickListener2(MoreBatchBottomMenuFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MoreBatchBottomMenuFragment dialog = this.dialog;
        DownloadTaskData downloadTask = dialog.downloadTask;
        // The two host checks run independently; if neither matches, the click only dismisses the
        // menu.
        if (dialog.getParentFragment() instanceof DownloadedListFragment) {
            ((DownloadedListFragment) dialog.getParentFragment()).chooseDownloadLocation(downloadTask);
        }

        if (dialog.getActivity() instanceof DownloadTaskPhotoViewActivity) {
            DownloadTaskPhotoViewActivity activity = (DownloadTaskPhotoViewActivity) dialog.getActivity();
            String localPath = downloadTask.filePath;
            DownloadTaskPhotoViewActivity.LOG.debug("localPath: " + localPath);
            ChooseDownloadLocationDialog chooseDownloadLocationDialog = new ChooseDownloadLocationDialog();
            Bundle arguments = new Bundle();
            int location;
            // Location code from the current path: a path under /storage/emulated/0 gives 0, any
            // other path gives 1, and no path gives -1. For example, /sdcard/x.mp4 does not start
            // with that prefix and gives 1.
            if (localPath != null) {
                if (localPath.startsWith("/storage/emulated/0")) {
                    location = 0;
                    arguments.putInt("download_location", location);
                } else {
                    location = 1;
                    arguments.putInt("download_location", location);
                }
            } else {
                location = -1;
                arguments.putInt("download_location", location);
            }


            arguments.putBoolean("choose_for_specified_file", true);
            chooseDownloadLocationDialog.setArguments(arguments);
            chooseDownloadLocationDialog.listener = new AlbumSelectCallback(activity, location, downloadTask);
            String tag = "ChooseDownloadLocationDialogFragment";
            activity.showDialogFragment(chooseDownloadLocationDialog, tag);
        }

        // Dismisses while allowing state loss, so the menu still closes after the host has saved
        // its state.
        dialog.dismissAllowingStateLoss();
    }
}
