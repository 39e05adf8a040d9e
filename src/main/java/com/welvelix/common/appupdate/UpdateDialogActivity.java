/*
 * Shows an update dialog fragment on top of an otherwise empty activity and passes along the
 * version info the activity was started with. The parcelable from the "version_info" extra is
 * stored in the fragment arguments under the different key "versionInfo". When the fragment is
 * dismissed, the host activity finishes.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.mvp.Presenter;
import app.update.UpdateDialog;

import com.welvelix.common.appupdate.model.LatestVersionInfo;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

public class UpdateDialogActivity extends ThemedBaseActivity<Presenter> {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = new LinearLayout(this);
        // Tapping the empty area around the dialog finishes the activity directly.
        view.setOnClickListener(v -> finish());
        setContentView(view);

        // If the extra is missing this is null, and null is what goes into the fragment arguments.
        LatestVersionInfo parcelableExtra = getIntent().getParcelableExtra("version_info");

        UpdateDialogFragment fragment = new UpdateDialogFragment();
        Bundle bundle = new Bundle();
        // The key differs from the intent extra name, so readers of the arguments must use
        // "versionInfo".
        bundle.putParcelable("versionInfo", parcelableExtra);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "UpdateDialogFragmentInDialogActivity");

    }


    public static class UpdateDialogFragment extends UpdateDialog {
        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);

            // Finishing comes after super.onDismiss and has only a null check, with no isFinishing
            // test.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
