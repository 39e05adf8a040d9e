/*
 * Copies the video name of the download task held by a DownloadedMoreFragment to the system
 * clipboard as plain text, confirms with a short toast and then closes that fragment.
 */
package app.download.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.drasavik.main.business.download.model.DownloadTaskData;
import wdownloader.webpage.picture.saver.video.downloader.R;

// DownloadedMoreFragment
public final class CopyTextClickListener implements View.OnClickListener {

    public final DownloadedMoreFragment dialog;
    public final Context context;

    public CopyTextClickListener(DownloadedMoreFragment dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        DownloadedMoreFragment dialog=this.dialog;
        DownloadTaskData downloadTaskData = dialog.downloadTask;
        // The clip text is the task's videoName, read from the fragment when the tap happens, so
        // the fragment's downloadTask must already be set by then.
        ClipData clipData = ClipData.newPlainText("label", downloadTaskData.videoName);
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(
                Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(clipData);

        Toast.makeText(dialog.requireContext(), R.string.copy_success, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

}
