/*
 * Confirms a rename. Empty input shows an error toast and keeps the dialog open. Any other input
 * is sanitized, passed to the optional callback, and then the dialog is dismissed.
 */
package app.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.util.FileUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class RenameConfirmClickListener implements View.OnClickListener {
    public final RenameDialog2 dialog;
    public final EditText input;
    public final RenameDialog2.RenameCallback callback;

    public RenameConfirmClickListener(RenameDialog2 dialog, EditText input, RenameDialog2.RenameCallback callback) {
        this.dialog = dialog;
        this.input = input;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        String inputText = this.input.getText().toString();
        if (TextUtils.isEmpty(inputText)) {
            Toast.makeText(this.dialog.getContext(), R.string.tips_rename_error, Toast.LENGTH_SHORT).show();
        } else {
            // Sanitizing happens after the empty check, so the callback receives whatever
            // sanitizeName returns, which can differ from what was typed.
            inputText = FileUtils.sanitizeName(inputText);
            if (this.callback != null) {
                this.callback.onRenamed(inputText);
            }

            // Dismissal happens even when no callback was given, so the entered name is then
            // discarded.
            this.dialog.dismiss();
        }
    }
}
