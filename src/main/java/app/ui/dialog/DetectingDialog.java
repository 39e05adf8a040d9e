/*
 * Dialog shown while detection runs. It is created through newInstance, which stores a normalized
 * app type in the arguments. The view wires a cancel button and, only in debug mode, a long-click
 * handler on the progress bar. onStart sizes the window and makes the dialog cancelable by the
 * back key but not by touches outside it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import links.AppTypeMapper;

import app.support.ConfigPrefs;

import com.welvelix.common.ui.dialog.CommonDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class DetectingDialog extends CommonDialogFragment {

    public static DetectingDialog newInstance(@NonNull int appType) {
        DetectingDialog dialog = new DetectingDialog();
        Bundle args = new Bundle();
        // The type is normalized before it is stored, so anything reading "app_type" sees only
        // AppTypeMapper's mapped value.
        appType = AppTypeMapper.normalize(appType);
        args.putInt("app_type", appType);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_detecting, container);
        ProgressBar loadingProgressBar = view.findViewById(R.id.loading_progress_bar);
        Button cancelButton = view.findViewById(R.id.btn_cancel);
        // The cancel button uses action 0 of its listener and gets this dialog as the target.
        cancelButton.setOnClickListener(new TrackOrCancelClickListener(this, 0));
        if (ConfigPrefs.isDebugEnabled(getContext())) {
            loadingProgressBar.setOnLongClickListener(new DetectLongClickListener(this));
        }
        return view;
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Width is 80% of the display width, truncated to an int; a 1080 px display gives 864
            // px. The -2 passed as height wraps the content.
            float width = (float) displayMetrics.widthPixels * 0.8F;
            dialog.getWindow().setLayout((int) width, -2);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            // A back-key cancel goes through this listener, which gets this dialog.
            dialog.setOnCancelListener(new DialogCancelListener(this));
            // Called only when both the dialog and its window exist, so without a window the base
            // onStart is skipped.
            super.onStart();
        }
    }
}
