// The app's own merged class under the BidMachine SDK package: only the cases its callers use.
package io.bidmachine;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;

import java.util.ArrayList;

import app.cast.DetectCastDevicesFragment;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.VideoPlayManager;

/**
 * One fragment result listener whose first is cast by kind.
 */
public class n_2 implements FragmentResultListener {
    public Object first;
    public int kind;

    public n_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    /**
     * Kind 1 ("re_detect_triggered" from the cast device dialog, first = FullScreenVideoController):
     * the open dialog's error view is hidden, its list emptied, and detection starts again.
     */
    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        // Other kinds return without touching first.
        if (kind != 1) {
            return;
        }
        // first must be a FullScreenVideoController with its callback set; a null callback throws
        // NullPointerException here.
        VideoPlayManager videoPlayManager = ((FullScreenVideoController) first).callback.owner;
        // With no widget controller the dialog reset is skipped, but detection still restarts
        // below.
        if (videoPlayManager.widgetController != null) {
            // The dialog is looked up under the widget controller's fragment, which need not be
            // the controller in first.
            Fragment fragment = ((FullScreenVideoController) videoPlayManager.widgetController).fragmentHolder;
            // The child fragment manager is touched only while the fragment is attached.
            if (fragment.isAdded() && fragment.getContext() != null) {
                // The lookup is by tag; when no dialog is open it returns null and only detection
                // restarts.
                DetectCastDevicesFragment dialog = (DetectCastDevicesFragment) fragment.getChildFragmentManager().findFragmentByTag("DetectCastDevicesFragment");
                if (dialog != null) {
                    // Both views must exist before they are toggled; otherwise the dialog only has
                    // its list emptied.
                    if (dialog.errorView != null && dialog.recyclerContainer != null) {
                        // errorState 0 with the error view GONE and the list VISIBLE puts the
                        // dialog back into its listing state.
                        dialog.errorState = 0;
                        dialog.errorView.setVisibility(View.GONE);
                        dialog.recyclerContainer.setVisibility(View.VISIBLE);
                    }
                    // An empty list clears devices found earlier before new results arrive.
                    dialog.onDevicesDetected(new ArrayList<>());
                }
            }
        }
        // Runs for every kind 1 result, whether or not a dialog was found.
        videoPlayManager.startTvDetection();
    }
}
