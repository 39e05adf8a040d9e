// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.internal;

import android.view.View;

import app.download.ui.DownloadedListFragment;
import app.download.ui.DownloadedMoreFragment;
import app.download.ui.FileDetailsDialogFragment;

/**
 * Click listener whose action is chosen by kind; first must be of the class that kind expects, and
 * a click with any kind other than 1 does nothing.
 */
public class i0_2 implements View.OnClickListener {
    public Object first;
    public int kind;

    public i0_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void onClick(View v) {
        // 1: the downloaded file's "catalog" item: the menu closes and the file's details (name,
        // type, size, storage and path) are shown by the list it was opened from.
        if (kind == 1) {
            DownloadedMoreFragment fragment = (DownloadedMoreFragment) first;
            // The details dialog appears only when the menu's parent is the downloaded list; from
            // any other parent the menu just closes.
            if (fragment.getParentFragment() instanceof DownloadedListFragment) {
                FileDetailsDialogFragment details = FileDetailsDialogFragment.newInstance(fragment.downloadTask);
                ((DownloadedListFragment) fragment.getParentFragment()).showDialog(details, "FileDetailsDialogFragment");
            }
            // Runs in both cases; dismissAllowingStateLoss does not throw when the click lands
            // after the state was saved.
            fragment.dismissAllowingStateLoss();
        }
    }
}
