/*
 * Confirm handler for the rename dialog. It trims the typed name, sanitizes it through FileUtils,
 * passes it with the stored index to the dialog's listener, then dismisses the dialog.
 */
package app.ui.dialog;

import android.text.TextUtils;
import android.view.View;

import app.log.MainThreadPoster;
import app.util.FileUtils;

public final class InputConfirmListener implements View.OnClickListener {

	public final RenameDialogFragment dialog;
	public final int index;

	public InputConfirmListener(RenameDialogFragment renameDialogFragment, int i) {
		this.dialog = renameDialogFragment;
		this.index = i;
	}

	@Override
	public final void onClick(View view) {
		RenameDialogFragment dialog = this.dialog;
		// With no listener the click does nothing and the dialog stays open.
		if (dialog.listener != null) {
			String inFileName = dialog.nameInput.getText().toString().trim();
			// An empty or blank name posts a task to the main thread and returns, so the dialog
			// stays open.
			if (TextUtils.isEmpty(inFileName)) {
				MainThreadPoster.post(new com.applovin.impl.adview.v_2(dialog, 1));
				return;
			}

			String safeFileName = FileUtils.sanitizeName(inFileName);
			dialog.listener.onRename(index, safeFileName);
			dialog.dismiss();
		}
	}
}
