// The app's own merged class under the Moloco SDK package: only the cases its callers use.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer;

import android.os.Bundle;

import app.download.ui.DownloadedListFragment;
import app.ui.callback2.BatchOperationListener;

/**
 * The delete dialog's answer for the downloaded list: first is the DownloadedListFragment, second
 * the ids selected when the dialog opened; they are deleted once the dialog confirms.
 */
public class c_2 implements androidx.fragment.app.FragmentResultListener {
    public Object first;
    public Object second;

    public c_2(Object p0, Object p1) {
        this.first = p0;
        this.second = p1;
    }

    /**
     * requestKey is not checked, so every result delivered to this listener is treated as the
     * delete dialog's answer.
     */
    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        // A missing key reads as false, so a result without the flag deletes nothing; only an
        // explicit true deletes.
        if (result.getBoolean("bundle_key_delete_confirmed", false)) {
            // The presenter is looked up when the result arrives; it must implement
            // BatchOperationListener and second must be a long[], or the casts throw.
            DownloadedListFragment fragment = (DownloadedListFragment) first;
            ((BatchOperationListener) fragment.presenterDelegate.getPresenter()).deleteTasks((long[]) second);
        }
    }
}
