/*
 * Click handler for the clear action in the link-copied dialog. It empties the clipboard through
 * the hosting main activity, shows a short confirmation toast, marks the dialog as handled and
 * then closes it.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.Toast;

import app.log.Logger2;

import com.drasavik.main.ui.activity.MainActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ClipboardClearListener implements View.OnClickListener {
    public final MainActivity.LinkCopiedDialogFragment owner;

    public ClipboardClearListener(MainActivity.LinkCopiedDialogFragment linkCopiedDialogFragment) {
        this.owner = linkCopiedDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.LinkCopiedDialogFragment linkCopiedDialogFragment = this.owner;
        // The cast assumes the dialog is hosted by the main activity; any other host throws
        // ClassCastException here.
        MainActivity mainActivity = (MainActivity) linkCopiedDialogFragment.getActivity();
        Logger2 log = MainActivity.LOG;
        mainActivity.clearClipboard();
        Toast.makeText(mainActivity, mainActivity.getString(R.string.clipboard_cleared), 0).show();
        // The flag is set before dismiss, so it is already true when the dialog's dismissal runs.
        linkCopiedDialogFragment.handled = true;
        linkCopiedDialogFragment.dismiss();
    }
}
