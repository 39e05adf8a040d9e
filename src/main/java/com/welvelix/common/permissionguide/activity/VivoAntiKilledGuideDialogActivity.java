/*
 * Hosts a non-cancelable dialog fragment and finishes the host activity as soon as the dialog is
 * dismissed, so the activity lives exactly as long as the dialog.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.permission.InstanceHolder;

public class VivoAntiKilledGuideDialogActivity extends DialogFragmentActivity {

    @Override
    public final void showDialogFragment() {
        AntiKilledGuideDialogFragment instance = new AntiKilledGuideDialogFragment();
        // Non-cancelable, so back presses and outside taps do not dismiss it.
        instance.setCancelable(false);
        instance.showSafely(this, "HowToDoDialogFragment");
    }

    public static class AntiKilledGuideDialogFragment extends ThinkDialogFragment {
        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            InstanceHolder.getInstance();
            InstanceHolder.ensureInitialized();
            throw null;
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            // getActivity can be null once the fragment is detached, so the host is finished only
            // if it is still attached.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
