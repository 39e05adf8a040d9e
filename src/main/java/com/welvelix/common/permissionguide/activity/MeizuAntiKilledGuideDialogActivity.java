/*
 * Shows a guide dialog that the user cannot cancel, then closes the host activity once the dialog
 * goes away. showDialogFragment builds the fragment, turns off cancelling and shows it under a
 * fixed tag, and the fragment's onDismiss finishes whatever activity holds it.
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

/**
 * 此Activity展示一个不可取消的dialog，引导用户在魅族手机上关闭本应用的后台限制，dialog关闭时此Activity会被finish掉。
 */
public class MeizuAntiKilledGuideDialogActivity extends DialogFragmentActivity {
    @Override
    public final void showDialogFragment() {
        MeizuAntiKilledGuideDialogFragment guideDialogFragment = new MeizuAntiKilledGuideDialogFragment();
        // With cancelling off, back presses and outside taps leave the dialog up.
        guideDialogFragment.setCancelable(false);
        guideDialogFragment.showSafely(this, "HowToDoDialogFragment");
    }

    public static class MeizuAntiKilledGuideDialogFragment extends ThinkDialogFragment {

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

            // getActivity is null once the fragment is detached, so the check skips finishing in
            // that case.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

}
