/*
 * One click listener class serves two views, choosing its action from an integer given at
 * construction. Value 0 reports a fixed choice code through the parent fragment manager's result
 * API and closes the chooser dialog. Any other value finishes the activity of the fragment held by
 * a video bottom bar.
 */
package app.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.videoplayer.VideoBottomBar;

public final class ChooseClickListener implements View.OnClickListener {
    public final int sub;
    public final Object reference;

    public ChooseClickListener(Object obj, int mask) {
        this.sub = mask;
        this.reference = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (sub) {
            case 0:
                ChooseAppDialogFragment fragment = (ChooseAppDialogFragment) reference;
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_key_choose", 1002);
                // The parent fragment manager delivers this bundle to a listener registered under
                // the same request key.
                fragment.getParentFragmentManager().setFragmentResult("request_key_choose_result", bundle);
                fragment.dismiss();
                break;
            default:
                Fragment fragment2 = ((VideoBottomBar) reference).listener;
                Activity activity = null;
                // Either a missing listener fragment or one with no activity leaves activity null,
                // and then nothing happens.
                if (fragment2 != null) {
                    activity = fragment2.getActivity();
                }
                if (activity != null) {
                    activity.finish();
                }
                break;
        }
    }
}
