/*
 * When the CreateFolderDialog is shown, posts a FocusRunnable with code 1 to run 100 ms later on a
 * Handler bound to the looper of the thread calling onShow.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.os.Handler;

import app.mraid.FocusRunnable;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final CreateFolderDialog owner;

    public DialogShowListener(CreateFolderDialog createFolderDialog) {
        this.owner = createFolderDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        new Handler().postDelayed(new FocusRunnable(this.owner, 1), 100L);
    }
}
