/*
 * Submits a RenameDialog. Empty input is rejected with a toast. Otherwise the dialog's stored
 * extension is re-attached, the result is sanitized and compared with the original name. An
 * unchanged name goes to onRenameRejected, and a changed one goes to applyRename with the entry id
 * argument. The dialog is dismissed in both cases.
 */
package app.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.util.FileUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class RenameSubmitClickListener implements View.OnClickListener {
    public final RenameDialog dialog;
    public final EditText input;
    public final String originalName;

    public RenameSubmitClickListener(RenameDialog dialog, EditText input, String originalName) {
        this.dialog = dialog;
        this.input = input;
        this.originalName = originalName;
    }

    @Override
    public void onClick(View v) {
        String nameStr = this.input.getText().toString();
        if (TextUtils.isEmpty(nameStr)) {
            Toast.makeText(this.dialog.getContext(), R.string.tips_rename_error, Toast.LENGTH_SHORT).show();
        } else {
            // The extension is appended before sanitizing, so the comparison below works on the
            // full file name, not just the base name.
            nameStr = com.google.android.gms.internal.ads.f_2.d(nameStr).append(dialog.fileExtension).toString();
            String newName = FileUtils.sanitizeName(nameStr);
            // An empty or null original name never counts as unchanged, so any new name is then
            // applied.
            if (!TextUtils.isEmpty(this.originalName) && this.originalName.equals(newName)) {
                dialog.onRenameRejected();
            } else {
                // getLong falls back to -1 when no entry id was stored in the arguments.
                dialog.applyRename(dialog.getArguments().getLong("args_entry_id", -1L), newName);
            }
            dialog.dismiss();
        }
    }
}
