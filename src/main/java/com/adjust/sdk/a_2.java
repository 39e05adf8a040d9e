// The app's own merged class under the Adjust SDK package: only the cases its callers use.
package com.adjust.sdk;

import app.download.ui.DownloadFromAppFragment;
import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;

/**
 * A Runnable whose kind picks the action on target; any kind without a case does nothing.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                // A link detection that started after sign-in found nothing in time: it stops and
                // the error dialog (which also closes the detecting dialog) is shown.
                DownloadFromAppFragment fragment = (DownloadFromAppFragment) target;
                // Acts only while the delayed task is still pending and detection hasn't finished,
                // so a post arriving after a result is ignored.
                if (!fragment.delayedTaskPending || fragment.detectFinished) {
                    return;
                }
                // Both flags change before the dialog, so a second run of this same runnable
                // returns early.
                fragment.delayedTaskPending = false;
                fragment.detectFinished = true;
                fragment.failedCount++;
                // The dialog needs the fragment to be attached; when it isn't, only the flags and
                // the counter change.
                if (fragment.isAdded()) {
                    fragment.showErrorDialog(1L, null);
                }
                break;
            }
            case 4:
                // CloudDrivePresenter posts this before a fetch: the list shows its fetching state.
                ((DownloadListView) target).addItem(ViewState.FETCH);
                break;
            default:
                break;
        }
    }
}
