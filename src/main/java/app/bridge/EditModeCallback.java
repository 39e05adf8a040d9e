/*
 * Toggles the main activity's tab bar from a fragment result: hideTabViews when the flag is true,
 * showTipViews otherwise. Nothing happens when the fragment has no activity or the activity is not
 * a MainActivity.
 */
package app.bridge;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drasavik.main.ui.activity.MainActivity;

/**
 * Result listener for "request_key_change_edit_mode": while a child list is in edit mode the
 * main tab bar is hidden, and it comes back when edit mode ends.
 */
public final class EditModeCallback implements androidx.fragment.app.FragmentResultListener {
    public final Fragment fragment;
    public final int kind;

    public EditModeCallback(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        FragmentActivity activity = fragment.getActivity();
        // instanceof also rejects null, so a detached fragment is skipped.
        if (!(activity instanceof MainActivity)) {
            return;
        }
        MainActivity mainActivity = (MainActivity) activity;
        // A bundle without this key reads as false and takes the else branch.
        if (result.getBoolean("fragment_result_bundle_key_change_edit_mode")) {
            mainActivity.hideTabViews();
        } else {
            mainActivity.showTipViews();
        }
    }
}
