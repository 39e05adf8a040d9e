/*
 * Lets the user pick a new download location for one task from the file details dialog. Inside a
 * downloaded list, the dialog closes and the list fragment handles the choice; inside the download
 * player activity, the dialog closes and a location chooser opens with the task's current location
 * passed in its arguments.
 */
package app.download.ui;

import android.os.Bundle;
import android.view.View;

import app.download.SortChangeListener;
import app.ui.dialog.ChooseDownloadLocationDialog;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

public final class ChooseLocationClickListener implements View.OnClickListener {
    public final FileDetailsDialogFragment dialog;
    public final DownloadTaskData task;

    public ChooseLocationClickListener(FileDetailsDialogFragment dialog, DownloadTaskData task) {
        this.dialog = dialog;
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        FileDetailsDialogFragment f = dialog;
        if (f.getParentFragment() instanceof DownloadedListFragment) {
            // Allowing state loss lets the dismissal go through even after the host has saved its
            // state.
            f.dismissAllowingStateLoss();
            ((DownloadedListFragment) f.getParentFragment()).chooseDownloadLocation(task);
        }

        if (f.getActivity() instanceof DownloadTaskVideoPlayerActivity) {
            f.dismissAllowingStateLoss();
            DownloadTaskVideoPlayerActivity act = (DownloadTaskVideoPlayerActivity) f.getActivity();
            DownloadTaskData t = task;
            String path = t.filePath;

            ChooseDownloadLocationDialog dlg = new ChooseDownloadLocationDialog();
            Bundle args = new Bundle();
            // Encodes the current location: a path under /storage/emulated/0, for example
            // /storage/emulated/0/Download/a.mp4, gives 0; any other path gives 1; a null path
            // gives -1.
            int location = -1;
            if (path != null) {
                if (path.startsWith("/storage/emulated/0")) {
                    location = 0;
                    args.putInt("download_location", 0);
                } else {
                    location = 1;
                    args.putInt("download_location", 1);
                }
            } else {
                args.putInt("download_location", -1);
            }
            // Marks the chooser as acting on this one file.
            args.putBoolean("choose_for_specified_file", true);
            dlg.setArguments(args);
            // The listener gets the same location code and the task that the answer applies to.
            dlg.listener = new SortChangeListener(act, location, t);

            act.showDialogFragment(dlg, "ChooseDownloadLocationDialogFragment");
        }
    }
}
