/*
 * Hosts a non-cancelable how-to dialog fragment under the tag "HowToDoDialogFragment". The
 * activity is a DialogFragmentActivity parameterised with Presenter, and the fragment is a
 * HostDialogFragment typed to it. Dismissing the fragment finishes the activity, and the fragment
 * also overrides onStart and onStop.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.mvp.Presenter;
import app.permission.InstanceHolder;
import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

public class MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity extends DialogFragmentActivity<Presenter> {
    @Override
    public final void showDialogFragment() {
        MiuiOldAndHuaweiNewAntiKilledHowToDoDialogFragment fragment = new MiuiOldAndHuaweiNewAntiKilledHowToDoDialogFragment();
        // Turning off cancel means back and outside taps leave the dialog open.
        fragment.setCancelable(false);
        fragment.showSafely(this, "HowToDoDialogFragment");
    }

    public static class MiuiOldAndHuaweiNewAntiKilledHowToDoDialogFragment
            extends ThinkDialogFragment.HostDialogFragment<MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity> {
        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            InstanceHolder.getInstance();
            InstanceHolder.ensureInitialized();
            throw null;
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            // super.onDismiss comes first. getActivity returns null once the fragment is detached,
            // so the finish call is guarded.
            super.onDismiss(dialog);

            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public final void onStart() {
            // The base onStart runs before anything else here.
            super.onStart();
            throw null;
        }

        @Override
        public final void onStop() {
            throw null;
        }
    }
}
