/*
 * Hosts a non-cancelable how-to dialog fragment shown under the tag "HowToDoDialogFragment". The
 * activity has no UI of its own in this code, and it lives only as long as the fragment, because
 * the fragment's onDismiss finishes it.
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

public class HuaweiAntiKilledGuideDialogActivity extends DialogFragmentActivity {
    @Override
    public final void showDialogFragment() {
        HuaweiAntiKilledHowToDoDialogFragment fragment = new HuaweiAntiKilledHowToDoDialogFragment();
        // Cancelable is turned off before showing, so the back key and outside taps cannot dismiss
        // the dialog.
        fragment.setCancelable(false);
        fragment.showSafely(this, "HowToDoDialogFragment");
    }

    public static class HuaweiAntiKilledHowToDoDialogFragment extends ThinkDialogFragment {
        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            InstanceHolder.getInstance();
            InstanceHolder.ensureInitialized();
            throw null;
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            // Fragment cleanup runs in super first. The host is then finished, with a null check
            // for a fragment that is already detached.
            super.onDismiss(dialog);

            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
