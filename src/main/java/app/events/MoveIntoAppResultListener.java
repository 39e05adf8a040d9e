/*
 * Reacts to the move-into-app dialog's result. It returns early on no confirmation, a missing
 * adapter or an empty selection. Otherwise it passes a copy of the selected paths to the
 * fragment's presenter, and the Android version decides which presenter method gets them.
 */
package app.events;

import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.download.ui.LocalVideoListFragment;

/**
 * Once the move-into-app dialog is confirmed, moves the selected device videos (by path) into
 * the app, as a single video's move does.
 */
public final class MoveIntoAppResultListener implements androidx.fragment.app.FragmentResultListener {
    public final Fragment fragment;

    public MoveIntoAppResultListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        // A missing key counts as not confirmed, so the move is skipped.
        if (!bundle.getBoolean("bundle_key_confirmed", false)) {
            return;
        }
        // The fragment given at construction must be a LocalVideoListFragment, otherwise this cast
        // throws.
        LocalVideoListFragment frag = (LocalVideoListFragment) this.fragment;
        if (frag.adapter == null) {
            return;
        }
        // The paths are copied, so later changes to the adapter's selection do not alter the list
        // handed to the presenter.
        ArrayList<String> selectedPaths = new ArrayList<>(frag.adapter.getSelectedItems());
        if (selectedPaths.isEmpty()) {
            return;
        }
        // SDK_INT above 30 means Android 12 (API 31) or later, which uses onSelectionChanged;
        // older versions get onSelectionCleared.
        if (Build.VERSION.SDK_INT > 30) {
            frag.presenterProvider.getPresenter().onSelectionChanged(selectedPaths);
        } else {
            frag.presenterProvider.getPresenter().onSelectionCleared(selectedPaths);
        }
    }
}
