/*
 * Copies a file path to the system clipboard on click, shows a short confirmation toast and then
 * closes the file details dialog that owns this listener.
 */
package app.download.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class CopyPathClickListener2 implements View.OnClickListener {
    public final FileDetailsDialogFragment2 owner;
    public final String path;

    public CopyPathClickListener2(FileDetailsDialogFragment2 ownr, String pth) {
        owner = ownr;
        path = pth;
    }

    @Override
    public final void onClick(View view) {
        FileDetailsDialogFragment2 owr2 = owner;
        Context context = owr2.getContext();
        // If the dialog is detached and has no context, or the path is null or empty, nothing
        // happens and the dialog stays open.
        if (context != null) {
            if (!TextUtils.isEmpty(path)) {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (!TextUtils.isEmpty(path)) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("path", path));
                    Toast.makeText(context, R.string.copy_success, Toast.LENGTH_SHORT).show();
                }
                // Dismissal happens only on the non-empty path branch.
                owr2.dismiss();
            }
        }
    }
}
