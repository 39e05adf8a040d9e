/*
 * A loading dialog that cannot be cancelled, with an optional message. newInstance puts the
 * message in the arguments under "dialog_message". onViewCreated copies it to the text view when
 * it is not empty; otherwise the layout's own text stays.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.LogFormatter;
import com.welvelix.common.ui.dialog.CommonDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class LoadingProgressDialog extends CommonDialogFragment {

    public static LoadingProgressDialog newInstance(String message) {
        Bundle b = LogFormatter.bundleOf("dialog_message", message);

        LoadingProgressDialog dialog = new LoadingProgressDialog();
        // Back presses and outside taps cannot close it, so the code that shows it must dismiss
        // it.
        dialog.setCancelable(false);
        dialog.setArguments(b);

        return dialog;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_loading_progress, container, false);
    }

    @Override
    public final void onStart() {
        // The base start step, which shows the dialog, runs only when a dialog with a window
        // exists.
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            super.onStart();
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String message = null;
        if (getArguments() != null) {
            message = getArguments().getString("dialog_message");
        }

        TextView tvMessage = view.findViewById(R.id.tv_message);
        // Null and empty messages both keep the layout's text.
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
    }
}
