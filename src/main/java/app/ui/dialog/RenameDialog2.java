/*
 * A rename dialog at the bottom of the screen whose name field starts with the given file name.
 * The name and a Serializable callback travel in the arguments, so both are restored with the
 * fragment. The confirm and cancel buttons are wired to listeners that hold the callback, and a
 * task posted 100 ms after setup receives the edit field.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.dialog.CommonDialogFragment;

import java.io.Serializable;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class RenameDialog2 extends CommonDialogFragment {
    public static RenameDialog2 newInstance(String fileName, RenameCallback callback) {
        Bundle args = new Bundle();
        RenameDialog2 dialogFragment = new RenameDialog2();
        args.putString("args_file_name", fileName);
        // Stored as Serializable, so the callback and everything it holds must serialize whenever
        // the arguments are saved.
        args.putSerializable("dialog_click_callback", callback);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_rename, container, false);
    }

    @Override
    public final void onStart() {
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // Full width, anchored to the bottom of the screen.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(layoutParams);
            // The keyboard neither resizes nor pans the window.
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            );

            // The base start step runs only when a dialog with a window exists.
            super.onStart();
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, the buttons get no listeners and the field is not filled.
        if (getArguments() == null) {
            return;
        }

        Button btnPositive = view.findViewById(R.id.btn_positive);
        Button btnNegative = view.findViewById(R.id.btn_negative);
        EditText edtInfo = view.findViewById(R.id.edt_rename);

        final RenameCallback callback = (RenameCallback) getArguments().get("dialog_click_callback");

        String fileName = getArguments().getString("args_file_name");
        // Null or empty names leave the field as the layout made it.
        if (!android.text.TextUtils.isEmpty(fileName)) {
            edtInfo.setText(fileName);
        }

        btnPositive.setOnClickListener(new RenameConfirmClickListener(this, edtInfo, callback));
        btnNegative.setOnClickListener(new ActionClickListener(callback, 0));
        // A Handler built without arguments posts to the current thread's looper; onViewCreated
        // runs on the main thread.
        final Handler handler = new Handler();
        handler.postDelayed(new com.mbridge.msdk.setting.n_2(1, this, edtInfo), 100L);
    }

    /**
     * Receives the new name or a cancel. It extends Serializable so it can be stored in the
     * arguments.
     */
    public interface RenameCallback extends Serializable {
        void onRenamed(String newName);

        void onCancelled();
    }
}
