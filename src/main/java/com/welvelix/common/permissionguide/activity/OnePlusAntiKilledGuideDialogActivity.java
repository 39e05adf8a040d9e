/*
 * Hosts a how-to dialog fragment that cannot be cancelled by back or an outside tap, shown under
 * the tag "HowToDoDialogFragment". The fragment extends the raw HostDialogFragment type, with no
 * host type argument. Its onDismiss finishes the host activity, so the activity closes with the
 * dialog.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.permission.InstanceHolder;
import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

public class OnePlusAntiKilledGuideDialogActivity extends DialogFragmentActivity {

    @Override
    public final void showDialogFragment() {
        OnePlusAntiKilledHowToDoDialogFragment fragment = new OnePlusAntiKilledHowToDoDialogFragment();
        // Set before the fragment is shown, so the dialog starts out non-cancelable.
        fragment.setCancelable(false);
        fragment.showSafely(this, "HowToDoDialogFragment");
    }

    public static class OnePlusAntiKilledHowToDoDialogFragment extends ThinkDialogFragment.HostDialogFragment {
        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            InstanceHolder.getInstance();
            InstanceHolder.ensureInitialized();
            throw null;
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            // After the base dismissal, the host activity is finished if the fragment is still
            // attached to one.
            super.onDismiss(dialog);

            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
