/*
 * Hosts a dialog fragment over an empty full-size layout, so the activity exists only to carry it.
 * onCreate sets a bare LinearLayout as the content view, gives it a click listener, and shows the
 * fragment under a fixed tag. The fragment inflates its own layout with an OK and a Cancel button.
 * Any dismissal, whether by Cancel or otherwise, finishes the host activity, so the dialog and the
 * activity close together.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import app.download.ui.ActivityFinishClickListener;
import app.mvp.Presenter;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class FlexibleUpdateByGpDialogActivity extends ThemedBaseActivity<Presenter> {
    public static final int initialValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is built in code, so no layout resource sits behind the dialog; it fills the
        // window and takes taps outside the dialog.
        View view = new LinearLayout(this);
        view.setOnClickListener(new ActivityFinishClickListener(this, 1));
        setContentView(view);

        // The tag matches the fragment's class name, so the fragment can be found by that tag in
        // the host's fragment manager.
        new UpdateByGpFlexibleDialogFragment().showSafely(this, "UpdateByGpFlexibleDialogFragment");
    }

    public static class UpdateByGpFlexibleDialogFragment extends ThinkDialogFragment.HostDialogFragment<FlexibleUpdateByGpDialogActivity> {
        @Nullable
        @Override
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_update_by_gp_flexible, container, false);
            ((AppCompatButton) view.findViewById(R.id.btn_ok)).setOnClickListener(new com.vungle.ads.c_2(this, 3));
            ((AppCompatButton) view.findViewById(R.id.btn_cancel)).setOnClickListener(v -> dismissSafely(getActivity()));
            return view;
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            Activity activity = getActivity();
            // The isFinishing check keeps finish from being called again when the activity is
            // already closing.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            // Here the host is finished before super.onDismiss runs.
            super.onDismiss(dialog);
        }
    }
}
