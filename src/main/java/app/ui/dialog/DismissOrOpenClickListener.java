/*
 * Click handler with two modes set by the constructor used. Action 0 dismisses a rename dialog.
 * Action 1 opens the URL held by a link-copied dialog in the main browser.
 */
package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.drasavik.main.ui.activity.MainActivity;

import app.log.Logger2;
import browser.BrowserConfig;

public final class DismissOrOpenClickListener implements View.OnClickListener {

	public final int actionType;
	public final DialogFragment target;

	// The int argument is ignored; this listener always opens the copied link.
	public DismissOrOpenClickListener(MainActivity.LinkCopiedDialogFragment linkCopiedDialogFragment, int i2) {
		this.actionType = 1;
		this.target = linkCopiedDialogFragment;
	}

	@Override
	public final void onClick(View view) {
		int actionType = this.actionType;
		DialogFragment target = this.target;
		switch (actionType) {
			case 0:
				((RenameDialogFragment) target).dismiss();
				break;
			default:
				MainActivity.LinkCopiedDialogFragment linkCopiedDialogFragment = (MainActivity.LinkCopiedDialogFragment) target;
				MainActivity mainActivity = (MainActivity) linkCopiedDialogFragment.getActivity();
				// When getActivity returns null the click does nothing. Otherwise the dialog is
				// marked handled, the clipboard is cleared, the URL is opened in the current tab
				// context and the dialog is dismissed, in that order.
				if (mainActivity != null) {
					linkCopiedDialogFragment.handled = true;
					boolean enabled = BrowserConfig.enabled;
					Logger2 logger2 = MainActivity.LOG;
					mainActivity.clearClipboard();
					mainActivity.openBrowserUrl(linkCopiedDialogFragment.url, false, false);
					linkCopiedDialogFragment.dismiss();
				}
				break;
		}
	}

	public DismissOrOpenClickListener(RenameDialogFragment renameDialogFragment) {
		this.actionType = 0;
		this.target = renameDialogFragment;
	}
}
