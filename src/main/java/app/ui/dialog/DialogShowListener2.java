/*
 * When the rename dialog is shown, schedules DispatchRunnable action 1 for that dialog 100 ms
 * later, on a Handler bound to the current thread's looper.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.os.Handler;

import app.tasks.DispatchRunnable;

public final class DialogShowListener2 implements DialogInterface.OnShowListener {

	public final RenameDialogFragment dialog;

	public DialogShowListener2(RenameDialogFragment renameDialogFragment) {
		this.dialog = renameDialogFragment;
	}

	@Override
	public final void onShow(DialogInterface dialogInterface) {
		new Handler().postDelayed(new DispatchRunnable(this.dialog, 1), 100L);
	}
}
