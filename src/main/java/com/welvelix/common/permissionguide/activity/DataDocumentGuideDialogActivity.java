/*
 * Hosts a how-to dialog for document access, built in onCreateDialog with a title, a guide image,
 * a message and an OK button. The fragment keeps the default cancelable setting, so the back key
 * or a tap outside the dialog can close it. Every dismissal, however caused, finishes the host
 * activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import res.DrawableHelper;
import wdownloader.webpage.picture.saver.video.downloader.R;

public class DataDocumentGuideDialogActivity extends DialogFragmentActivity {
    @Override
    public final void showDialogFragment() {
        DocumentGuideDialogFragment fragment = new DocumentGuideDialogFragment();
        fragment.showSafely(this, "DocumentGuideDialogFragment");
    }

    public static class DocumentGuideDialogFragment extends ThinkDialogFragment {
        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // The activity serves both as the builder's context and as the context for resolving
            // the drawable.
            FragmentActivity activity = getActivity();
            Builder builder = new Builder(activity);
            builder.setTitle(R.string.dialog_title_how_to_do);
            // The icon is assigned directly to the builder's field.
            builder.icon = DrawableHelper.getDrawable(R.drawable.img_document_access_guide, activity);
            builder.setMessage(R.string.dialog_msg_click_bottom_button);
            // The OK label comes from a different package's R class than the other strings here.
            builder.setPositiveButton(com.ironsource.adqualitysdk.sdk.R.string.ok, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            // super runs first, then the host is finished if the fragment still has one.
            super.onDismiss(dialog);

            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
