/*
 * Copies a file path to the clipboard as plain text labelled "path", shows a short success toast
 * and dismisses the file details dialog.
 */
package app.download.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class CopyPathClickListener implements View.OnClickListener {
    public final FileDetailsDialogFragment dialog;
    public final String path;

    public CopyPathClickListener(FileDetailsDialogFragment fileDetailsDialogFragment, String str) {
        this.dialog = fileDetailsDialogFragment;
        this.path = str;
    }

    @Override
    public final void onClick(View view) {
        FileDetailsDialogFragment fileDetailsDialogFragment = this.dialog;
        Context context = fileDetailsDialogFragment.getContext();
        // With no context, or with an empty or null path, nothing is copied and the dialog stays
        // open.
        if (context != null) {
            String str = this.path;
            if (!TextUtils.isEmpty(str)) {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
                if (!TextUtils.isEmpty(str)) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("path", str));
                    // The literal 0 is the value of Toast.LENGTH_SHORT.
                    Toast.makeText(context, R.string.copy_success, 0).show();
                }
                fileDetailsDialogFragment.dismiss();
            }
        }
    }
}
