/*
 * Shows a non-cancelable error dialog with retry and exit buttons. Each button dismisses the
 * dialog and reports the choice to the parent fragment manager as a fragment result under the key
 * cast_error.
 */
package app.player.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mvp.Presenter;
import app.util.DimenUtils;

import mvpview.MvpDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class CastErrorDialog extends MvpDialogFragment<Presenter> {

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // With a non-null container, this two-argument inflate attaches the layout to it and
        // returns the container.
        return layoutInflater.inflate(R.layout.cast_error_page, viewGroup);
    }

    @Override
    public final void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                // Width is fixed at 312 dp converted to pixels, and gravity 17 is Gravity.CENTER,
                // so the dialog sits centred at that width.
                layoutParams.width = DimenUtils.dpToPx(312.0f);
                layoutParams.gravity = 17;
                dialog.getWindow().setAttributes(layoutParams);
                super.onStart();
            }
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Back presses and outside touches cannot close the dialog, so the user leaves only
        // through a button, and each button posts a result.
        setCancelable(false);
        TextView tvRetry = (TextView) view.findViewById(R.id.tv_retry);
        TextView tvExit = (TextView) view.findViewById(R.id.tv_exit);
        tvRetry.setOnClickListener(new CastErrorRetryListener(this));
        tvExit.setOnClickListener(new CastErrorExitListener(this));
    }
}
